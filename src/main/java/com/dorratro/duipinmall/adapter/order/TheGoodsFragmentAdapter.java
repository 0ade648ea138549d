/*
 * Shows the orders that are awaiting receipt as RecyclerView rows, and each row displays only the
 * first goods entry of its order. Tapping the goods area opens OrderDetailActivity with that
 * entry's order id. The confirm button sends a receive request through OkGo, carrying the user
 * token and the order id. On success, a returned cash value of zero or less removes the row at
 * once; a positive value first shows a bonus dialog, and the row is removed when either image in
 * that dialog is tapped. The list given to the constructor is changed in place, and mDialog holds
 * the bonus dialog most recently shown.
 */
package com.dorratro.duipinmall.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.UserEceuvung;
import com.dorratro.duipinmall.callbackinterface.IClickonthemonitor;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * The adapter is declared with the raw RecyclerView.Adapter type, so every use of the holder casts
 * it to MyHolder.
 */
public class TheGoodsFragmentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<OrderItemDateBean> mlist;
    private IClickonthemonitor mListening;
    /**
     * Holds the last position bound; the listeners below read the final parameter of
     * onBindViewHolder, which hides this field.
     */
    private int position;
    /**
     * Shared between the dialog's two image listeners, which dismiss whatever dialog this field
     * holds when they are tapped.
     */
    private Dialog mDialog;

    /**
     * Keeps the caller's list by reference, so rows removed after a confirm also disappear from
     * that list.
     */
    public TheGoodsFragmentAdapter(Context mContext,
                                   List<OrderItemDateBean> data) {
        this.mlist = data;
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot takes the layout params from the parent but leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.thegoods_fragment_adapter_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        this.position = position;
        String store_name = mlist.get(position).getStore_name();
        String store_name1 = mlist.get(position).getStore_name();
        // Only index 0 of getGoodsList is read here and below, so an empty goods list throws, and
        // an order with several items shows the first item's name, count, price and image.
        String goodsName = mlist.get(position).getGoodsList().get(0).getGoods_name();
        String goods_num = mlist.get(position).getGoodsList().get(0).getGoods_num();
        Log.i("520it", "s是：" + store_name + "      " + store_name1 + "           " + goodsName + "     " + goods_num);
        ((MyHolder) holder).mTvOrderTvPayState.setText("待收货");
        ((MyHolder) holder).mTvTheOrderInstructions.setText(mlist.get(position).getGoodsList().get(0).getGoods_name());
        ((MyHolder) holder).mTvOrderTime.setText(DateUtils.timeStamp2Date(mlist.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
        ((MyHolder) holder).mTvOrderNum.setText("共" + mlist.get(position).getGoodsList().get(0).getGoods_num() + "件");
        ((MyHolder) holder).mTvOrderRmb.setText("购买金额：" + mlist.get(position).getGoodsList().get(0).getGoods_pay_price());
        //加载商品图片
        Glide.with(mContext).load(mlist.get(position).getGoodsList().get(0).getGoods_image()).override(300, 200).into(((MyHolder) holder).mIvImageOrder);

        ((MyHolder) holder).lin_goodsdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                Log.i("520it", "我被点击了");
                // The detail screen receives the order id of the first goods entry under the extra
                // key "orderid".
                String orderid = mlist.get(position).getGoodsList().get(0).getOrder_id();
                intent.putExtra("orderid", orderid);
                mContext.startActivity(intent);
            }
        });
        //确认收货
        ((MyHolder) holder).mButOrderBtnPay.setOnClickListener(new View.OnClickListener() {
            // This is a field of the listener object, and each click overwrites it.
            public String orderId;

            @Override
            public void onClick(View v) {
                String token = UserAuthority.getToken();
                // The token is placed in the query string, and the order id is added as a separate
                // parameter below.
                String url = "https://pd.store.example/?r=order/receive&token=" + token;
                //获取id，
                orderId = mlist.get(position).getGoodsList().get(0).getOrder_id();
                OkGo.<UserEceuvung>get(url)
                        .params("orderid", orderId)
                        .execute(new DialogCallback<UserEceuvung>(mContext, UserEceuvung.class) {
                            @Override
                            public void onSuccess(Response<UserEceuvung> response) {
                                UserEceuvung body = response.body();
                                Log.i("520it", "body" + response.body());
                                // data is read before status is checked, but it is dereferenced
                                // only in the success branch.
                                UserEceuvung.DataBean data = body.getData();
                                boolean status = body.isStatus();
                                Log.i("520it", "Boolean:" + status);
                                String msg = body.getMsg();
                                Log.i("520it", "MSG:" + msg);
                                // When status is false, only a failure toast is shown and the row
                                // stays in the list.
                                if (body.isStatus()) {
                                    Log.i("520it", "成功");
                                    Toast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();
                                    //拿到数据
                                    double bonus = data.getCash();
                                    if (bonus <= 0) {
                                        // The index removed is the position captured when the row
                                        // was bound; notifyDataSetChanged then rebinds every row,
                                        // which attaches new listeners with the shifted positions.
                                        mlist.remove(position);
                                        Log.i("520it", "position:" + position);
                                        notifyDataSetChanged();
                                    } else {
                                        // The layout is inflated with no parent because it becomes
                                        // the content of the Dialog created below.
                                        View view_dailog = View.inflate(mContext, R.layout.dlog, null);
                                        TextView textViewbonus = (TextView) view_dailog.findViewById(R.id.bonus);
                                        textViewbonus.setText(String.valueOf(bonus) + "元");
                                        // The iv_guan image closes the dialog and removes the row.
                                        view_dailog.findViewById(R.id.iv_guan).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mlist.remove(position);
                                                Log.i("520it", "position:" + position);
                                                notifyDataSetChanged();
                                                mDialog.dismiss();
                                            }
                                        });
                                        //清楚点击领取的时候，因为领取的时候，也会删除
                                        view_dailog.findViewById(R.id.iv_imageview).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mlist.remove(position);
                                                Log.i("520it", "position:" + position);
                                                notifyDataSetChanged();
                                                mDialog.dismiss();
                                            }
                                        });
                                        // The dialog is created after both listeners are attached,
                                        // which works because those listeners read mDialog only
                                        // when tapped, and by then it holds this dialog.
                                        mDialog = new Dialog(mContext);
                                        mDialog.setContentView(view_dailog);
                                        // Touches outside the dialog are ignored, but the back key
                                        // still cancels it; cancelling that way skips the
                                        // listeners, so the row stays.
                                        mDialog.setCanceledOnTouchOutside(false);
                                        mDialog.setCancelable(true);
                                        // A transparent window background leaves only the dlog
                                        // layout visible.
                                        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        mDialog.show();
                                    }

                                } else {
                                    Toast.makeText(mContext, "确认收货失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<UserEceuvung> response) {
                                // Errors are passed only to DialogCallback's handling; nothing
                                // here changes the row.
                                super.onError(response);
                            }
                        });
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so a removal shows up once
        // notifyDataSetChanged runs.
        return mlist.size();
    }

    //设置回调
    public void setListening(IClickonthemonitor mListening) {
        this.mListening = mListening;
    }


    /**
     * Each view is looked up once per inflated row and then reused on every rebind.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mOrderStateName;
        public TextView mTvOrderTvStoreName;
        public TextView mTvOrderTvPayState;
        public ImageView mIvImageOrder;
        public TextView mTvTheOrderInstructions;
        public TextView mTvOrderTime;
        public TextView mTvOrderNum;
        public TextView mTvOrderRmb;
        public RelativeLayout mOrderRlPay;
        public Button mButOrderBtnCancel;
        public Button mButOrderBtnPay;
        public LinearLayout lin_goodsdetails;

        public MyHolder(View itemView) {
            super(itemView);
            //商家名字
            mOrderStateName = itemView.findViewById(R.id.order_state_name);
            mTvOrderTvStoreName = itemView.findViewById(R.id.tv_order_tv_store_name);
            //支付状态
            mTvOrderTvPayState = itemView.findViewById(R.id.tv_order_tv_pay_state);
            //图片
            mIvImageOrder = itemView.findViewById(R.id.iv_image_order);
            //说明
            mTvTheOrderInstructions = itemView.findViewById(R.id.tv_the_order_instructions);
            //下单时间
            mTvOrderTime = itemView.findViewById(R.id.tv_order_time);
            //数量
            mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
            //钱
            mTvOrderRmb = itemView.findViewById(R.id.tv_order_rmb);
            //取消，支付数组
            mOrderRlPay = itemView.findViewById(R.id.order_rl_pay);
            //支付
            mButOrderBtnPay = itemView.findViewById(R.id.but_order_btn_pay10);
            //取消
            mButOrderBtnCancel = itemView.findViewById(R.id.but_order_btn_cancel10);
            lin_goodsdetails = itemView.findViewById(R.id.lin_goodsdetails);
        }
    }



}
