/*
 * Renders order rows grouped by store on the order manager tabs and wires each row's buttons.
 * convert reads the current tab from the shared ViewPager in DuiPinApplication. Tab 0 lists every
 * order labelled by its state, while tabs 1 to 5 fill a row only when its state is 10, 20, 30, 40
 * or 50 respectively. setOrder fills the store name and a nested OrderGoodAdapter list, and
 * stateClickListener attaches the pay, cancel, detail, evaluation and confirm-receipt handlers.
 * Confirm receipt sends a request carrying the user token, then either opens the order manager on
 * tab 3 or first shows a bonus dialog.
 */
package com.dorratro.duipinmall.adapter.me.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.activity.user.order.OrderManagerActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.UserEceuvung;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.vholder.OrderStoreVHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OrderStoreAdapter extends BaseQuickAdapter<OrderItemDateBean, OrderStoreVHolder> {
    /**
     * Holds the first goods id when paying and the order id when confirming receipt; it is written
     * just before each use.
     */
    private String mMgoods_id;
    /**
     * The last nested goods adapter built by setOrder; each bind replaces it.
     */
    private OrderGoodAdapter mGoodAdapter;
    private int mCurrentItem;
    /**
     * The bonus dialog from the latest successful confirm-receipt that had a positive cash reward;
     * its close handlers dismiss it through this field.
     */
    public Dialog mDialog;
    public UserEceuvung hotWordBean;
    /**
     * Original text colors of the pay-state label, taken from the first bound holder. They are
     * restored on each bind because paid orders turn the label red, and a recycled row would
     * otherwise keep that color.
     */
    private ColorStateList mDefaultPayStateColors;

    public OrderStoreAdapter(@LayoutRes int layoutResId, @Nullable List<OrderItemDateBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(OrderStoreVHolder holder, final OrderItemDateBean data) {
        String refund_state = data.getRefund_state();
        String evalseller_state = data.getEvalseller_state();
        int order_state = data.getOrder_state();
        Log.i("520it", "状\u600111111111111111111111111退款状态：" + refund_state+"   买家状态："+evalseller_state+"   定单状态："+
                order_state);
        int state = data.getOrder_state();
        Log.i("520it", "当前状态是：" + state);
        // Read on every bind, so rows bound after a tab switch follow the new tab;
        // DuiPinApplication.viewPager must be set before the list binds.
        mCurrentItem = DuiPinApplication.viewPager.getCurrentItem();
        if (mDefaultPayStateColors == null) {
            mDefaultPayStateColors = holder.mTvPayState.getTextColors();
        }
        holder.mTvPayState.setTextColor(mDefaultPayStateColors);
        // All three optional action panels are hidden first, so a recycled row shows only the
        // panels its state switches back on.
        holder.mOrder_rl_pay_ss.setVisibility(View.GONE);
        holder.mRder_rl_pay_goods.setVisibility(View.GONE);
        holder.mOrder_rl_pay_goods_evaluation.setVisibility(View.GONE);
        Log.i("520it","当前是第"+mCurrentItem+"页");
        // On tab 0, stateClickListener is attached only for unpaid orders (state 10).
        if (mCurrentItem == 0) {
            setOrder(holder,data);
            switch (state) {
                case 10:     //未付款
                    holder.mTvPayState.setText("未付款");
                    holder.mRlPay.setVisibility(View.VISIBLE);
                    holder.order_rl_pay.setVisibility(View.VISIBLE);
                    stateClickListener(holder,data);
                    break;
                case 20:    //已付款
                    holder.mTvPayState.setText("已付款");
                    holder.mOrder_rl_pay_ss.setVisibility(View.VISIBLE);
                    holder.mRlPay.setVisibility(View.GONE);
                    holder.order_rl_pay.setVisibility(View.VISIBLE);

                    // Paid orders get a red label; the reset above undoes this for the next row
                    // that reuses the view.
                    holder.mTvPayState.setTextColor(Color.parseColor("#FF0000"));
                    break;
                case 30:     //已发货
                    holder.mTvPayState.setText("已发货");
                    holder.mRlPay.setVisibility(View.VISIBLE);
                    holder.order_rl_pay.setVisibility(View.VISIBLE);
                    holder.mOrder_rl_pay_ss.setVisibility(View.VISIBLE);
                    break;
                case 40:       //已收货
                    holder.mTvPayState.setText("已收货");
                    holder.mRlPay.setVisibility(View.VISIBLE);
                    holder.order_rl_pay.setVisibility(View.VISIBLE);
                    break;
                case 50:        //已评价
                    holder.mTvPayState.setText("已评价");
                    holder.mRlPay.setVisibility(View.VISIBLE);
                    holder.order_rl_pay.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            // Each case checks the tab that matches its state, e.g. state 30 is filled only when
            // mCurrentItem is 3. An order whose state does not match the tab gets no setOrder call
            // and no label text.
            switch (state) {
                case 10:     //未付款
                    if(mCurrentItem==1) {
                        setOrder(holder,data);
                        holder.mTvPayState.setText("订单未付款");
                        holder.mRlPay.setVisibility(View.VISIBLE);
                        holder.order_rl_pay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20:    //已付款
                    if(mCurrentItem==2) {
                        setOrder(holder,data);
                        holder.mTvPayState.setText("订单已付款");
                        holder.mTvPayState.setTextColor(Color.parseColor("#FF0000"));
                        holder.mRlPay.setVisibility(View.GONE);
                        holder.order_rl_pay.setVisibility(View.VISIBLE);
                        holder.mOrder_rl_pay_ss.setVisibility(View.VISIBLE);
                    }
                    break;
                case 30:     //已发货
                    if(mCurrentItem==3) {
                        setOrder(holder,data);
                        holder.mTvPayState.setText("订单已发货");
                        // Shipped orders show the confirm-receipt panel, whose button is wired in
                        // stateClickListener.
                        holder.mRder_rl_pay_goods.setVisibility(View.VISIBLE);
                        Log.i("520it","我到这里了吗4");
                        holder.order_rl_pay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 40:       //已收货
                    if(mCurrentItem==4) {
                        setOrder(holder,data);
                        holder.mTvPayState.setText("订单已收货");
                        holder.mRlPay.setVisibility(View.GONE);
                        holder.order_rl_pay.setVisibility(View.GONE);
                        // Received orders show the evaluation panel.
                        holder.mOrder_rl_pay_goods_evaluation.setVisibility(View.VISIBLE);
                        holder.order_rl_pay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 50:
                    if(mCurrentItem==5) {
                        setOrder(holder,data);
                        holder.mTvPayState.setText("订单已评价");
                        holder.mRlPay.setVisibility(View.VISIBLE);
                        holder.order_rl_pay.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Outside tab 0, the handlers are attached to every row, whatever its state.
            stateClickListener(holder,data);
        }
    }

    /**
     * Attaches click handlers to the row and its buttons. Each handler captures this row's order
     * bean, so it must run on every bind to replace the listeners a recycled view kept from its
     * previous order.
     */
    private void stateClickListener(OrderStoreVHolder holder, final OrderItemDateBean data) {

        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first entry of the order's goods list is used, e.g. goods id "123"
                // becomes goodsinfo "123:1" for the settlement screen.
                mMgoods_id = data.getGoodsList().get(0).getGoods_id();
                Intent settleOrderIntent = new Intent(mContext, SettlementCenterActivity.class);
                String goodsInfo = mMgoods_id+":1"  ;//俩个值

                Log.i("520it", "2222商品id是：" + data.getOrder_id());
                settleOrderIntent.putExtra("goodsinfo", goodsInfo);
                mContext.startActivity(settleOrderIntent);
                ToastUtils.showToast(mContext, "立即付款");
            }
        });

        // Cancel only shows a toast.
        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, "取消订单");
            }
        });

        /**
         * 点击订单Item跳转到详情界面并传递订单号
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order detail screen with the order id under the "orderid" extra, the
                // same key OrderGoodAdapter uses.
                Intent orderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                Log.i("520it","我被点击了");
                String orderid = data.getOrder_id();
                orderDetailIntent.putExtra("orderid",orderid);
                mContext.startActivity(orderDetailIntent);

            }
        });

        /**
         * 商品评价的点击事件
         */
        holder.mOrder_btn_pay_goods_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext,"商品评价这个功能还没有处理",Toast.LENGTH_SHORT).show();
            }
        });
        /**
         * 确认收货的点击事件
         */
        holder.mOrder_btn_pay_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token goes into the query string and the order id is added as the "orderid"
                // parameter. OkGo runs the GET through a DialogCallback that parses the body into
                // UserEceuvung.
                String token = UserAuthority.getToken();
                String url = "http://pd.shop.example/?r=order/receive&token=" + token;
                mMgoods_id = data.getOrder_id();
                // Only the part before "&token=" is logged, which keeps the token out of the log.
                Log.i("520it", "url是：" + url.split("&token=")[0]);
                Log.i("520it", "定单号是："+mMgoods_id);

                OkGo.<UserEceuvung>get(url)
                        .params("orderid",mMgoods_id)
                        .execute(new DialogCallback<UserEceuvung>(mContext, UserEceuvung.class) {
                            @Override
                            public void onSuccess(Response<UserEceuvung> response) {
                                    UserEceuvung integral = response.body();

                                Log.i("520it","body"+String.valueOf(response.body()));
                                UserEceuvung.DataBean data = integral.getData();
                                // Missing data counts as zero cash here, for the log line only.
                                double cash = data != null ? data.getCash() : 0;
                                Log.i("520it","奖励有："+cash);
                                boolean status = integral.isStatus();
                                Log.i("520it","Boolean:"+status);
                                String msg = integral.getMsg();
                                Log.i("520it","MSG:"+msg);

                                    // A false status ends the handler with no message and no
                                    // navigation.
                                    if (integral.isStatus()) {
                                        Log.i("520it", "成功");
                                        Toast.makeText(mContext, "收货成功", Toast.LENGTH_SHORT).show();

                                        double bonus = data.getCash();
                                        // A reward of zero or less goes straight to the order
                                        // manager with "current" set to 3, e.g. cash 0.0. A
                                        // positive reward such as 5.0 first shows the dialog
                                        // reading "5.0元".
                                        if (bonus<=0){
                                            Intent waitGetIntent = new Intent(mContext, OrderManagerActivity.class);
                                            waitGetIntent.putExtra("current", 3);
                                            mContext.startActivity(waitGetIntent);
                                        }else {
                                            // Both the close icon and the image dismiss the dialog
                                            // and open the order manager on tab 3. Their listeners
                                            // read mDialog at click time, after it is assigned
                                            // below.
                                            View view = View.inflate(mContext, R.layout.dlog, null);
                                            TextView textViewbonus = (TextView) view.findViewById(R.id.bonus);
                                            textViewbonus.setText(String.valueOf(bonus) + "元");
                                            view.findViewById(R.id.iv_guan).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mDialog.dismiss();
                                                    //跳转指定页
                                                    Intent waitGetIntent = new Intent(mContext, OrderManagerActivity.class);
                                                    waitGetIntent.putExtra("current", 3);
                                                    mContext.startActivity(waitGetIntent);
                                                }
                                            });
                                            view.findViewById(R.id.iv_imageview).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mDialog.dismiss();
                                                    //跳转指定页
                                                    Intent waitGetIntent = new Intent(mContext, OrderManagerActivity.class);
                                                    waitGetIntent.putExtra("current", 3);
                                                    mContext.startActivity(waitGetIntent);
                                                }
                                            });
                                            mDialog = new Dialog(mContext);
                                            mDialog.setContentView(view);
                                            // Outside touches do not close the dialog, but back
                                            // does, and in that case no navigation happens.
                                            mDialog.setCanceledOnTouchOutside(false);
                                            mDialog.setCancelable(true);
                                            // The transparent window background lets only the
                                            // inflated layout show.
                                            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            mDialog.show();
                                        }
                                    }
                            }

                            @Override
                            public void onError(Response<UserEceuvung> response) {
                                // Keeps the parent callback's error handling, then logs the
                                // message, code, body and exception.
                                super.onError(response);
                                Log.i("520it", "报错了");
                                Log.i("520it", "看看报什么错1" + response.message());
                                Log.i("520it", "看看报什么错2" + response.toString());
                                Log.i("520it", "看看报什么错3" + String.valueOf(response.body()));
                                Log.i("520it", "看看报什么错4" + response.code());
                                Log.i("520it", "看看报什么错5" + response.getException());
                            }

                        });
                    }
        });
    }

    /**
     * On every call, fills the store name and builds a fresh OrderGoodAdapter with a linear layout
     * manager for the nested list, so a recycled row shows this order's goods.
     */
    private void setOrder(OrderStoreVHolder holder, OrderItemDateBean data) {
        holder.mTvStoreName.setText(data.getStore_name());
        mGoodAdapter = new OrderGoodAdapter(R.layout.item_order_good, data.getGoodsList());
        holder.mRvGood.setAdapter(mGoodAdapter);
        holder.mRvGood.setLayoutManager(new LinearLayoutManager(mContext));

    }
}
