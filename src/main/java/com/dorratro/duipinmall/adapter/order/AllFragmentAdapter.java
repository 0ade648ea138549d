/*
 * Binds one order per row through BaseQuickAdapter. Each row shows the creation time, store name,
 * total amount and goods count, and fills a nested RecyclerView with an AllGoodsAapter over the
 * order's goods. order_state, and for states 20 and 30 also refund_state, choose the status text
 * and the text, visibility, colours and layout of the two action buttons. The buttons' original
 * layout params and style are cached on the views and restored at the start of each bind, so one
 * bind's changes do not carry into the next order on a recycled row. The clicks on the buttons and
 * on the store name are handed to the item-child click listener.
 */
package com.dorratro.duipinmall.adapter.order;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.utils.DateUtils;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.AllShowRecycleView;

import java.util.List;

public class AllFragmentAdapter extends BaseQuickAdapter<OrderItemDateBean, BaseViewHolder> {

    public AllFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * View.setBackground needs API 16, which is why the method carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(BaseViewHolder helper, OrderItemDateBean item) {
        if (!StringUtils.isEmpty(item.getCreate_time())) {
            // create_time goes through DateUtils with a full date-and-time pattern. When it is
            // empty, tv_order_time is not set on this bind.
            String s = DateUtils.timeStamp2Date(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.tv_order_time,s);
        }
        helper.setText(R.id.tv_order_tv_store_name, item.getStore_name());
        // For an order_amount of "99.00" the text is "¥ 99.00", with a space after the sign.
        helper.setText(R.id.tv_order_rmb, "¥ " + item.getOrder_amount());

        Button cancell = helper.getView(R.id.but_order_btn_cancel10);
        Button orderbtn = helper.getView(R.id.but_order_btn_pay10);
        // The first bind of a row keeps the layout's own button params and style, and every bind
        // starts again from them.
        if (cancell.getTag(R.id.but_order_btn_cancel10) == null) {
            cancell.setTag(R.id.but_order_btn_cancel10, cancell.getLayoutParams());
            orderbtn.setTag(R.id.but_order_btn_pay10, new Object[]{orderbtn.getTextColors(), orderbtn.getBackground()});
        }
        // Reinstating the cached params undoes the right-aligned fixed-height params that the
        // refund branches of state 30 install.
        cancell.setLayoutParams((ViewGroup.LayoutParams) cancell.getTag(R.id.but_order_btn_cancel10));
        Object[] payStyle = (Object[]) orderbtn.getTag(R.id.but_order_btn_pay10);
        // Resetting the text colours and background from the cache undoes the changes that states
        // 20, 0 and 40 make to the pay button.
        orderbtn.setTextColor((ColorStateList) payStyle[0]);
        orderbtn.setBackground((Drawable) payStyle[1]);
        helper.getView(R.id.but_order_btn_l10);
        AllShowRecycleView ShowRecycleView = helper.getView(R.id.recycle_view);
        // The layout manager and divider are added only when the nested list has none.
        // addItemDecoration would stack another divider on every rebind of a recycled row.
        if (ShowRecycleView.getLayoutManager() == null) {
            ShowRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            ShowRecycleView.addItemDecoration(
                    new RecyclerViewDivider(
                            mContext,
                            LinearLayoutManager.HORIZONTAL,
                            1,
                            ContextCompat.getColor(mContext, R.color.prompt_button_color)));
        }
        int order_state = item.getOrder_state();
        String refund_state = item.getRefund_state();
        // The list is final so that the click listener below can read it. getGoodsList() must not
        // return null, or the size check throws.
        final List<GoodsListBean> itemGoodsList = item.getGoodsList();
        // getGoodsList() must not be null. An empty list clears the nested list's adapter.
        if (itemGoodsList.size() > 0) {
            // A new nested adapter is created on each bind. It receives the order's goods list
            // itself as its data.
            AllGoodsAapter mAllGoodsAapter = new AllGoodsAapter(R.layout.item_goods_listshop, itemGoodsList);
            ShowRecycleView.setAdapter(mAllGoodsAapter);
            mAllGoodsAapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent orderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                    // The order id is read from the clicked goods entry and sent as the "orderid"
                    // extra to OrderDetailActivity.
                    String orderid = itemGoodsList.get(position).getOrder_id();
                    orderDetailIntent.putExtra("orderid",orderid);
                    mContext.startActivity(orderDetailIntent);
                }
            });
        } else {
            ShowRecycleView.setAdapter(null);
        }
        // For a goods_all_num of 3 the text is "共3件商品".
        helper.setText(R.id.tv_order_num,"共"+item.getGoods_all_num()+"件商品");
        // The states handled are 10, 20, 30, 0, 40 and 50. Any other value hides both buttons and
        // leaves the status text unset on this bind.
        switch (order_state) {
            //待付款
            case 10:
                helper.setText(R.id.tv_order_tv_pay_state, "等待买家付款");
                cancell.setVisibility(View.VISIBLE);
                orderbtn.setVisibility(View.VISIBLE);
                cancell.setText("取消订单");
                orderbtn.setText("立即付款");
                break;
            //待发货
            case 20:
                // refund_state must be non-null. "3" means the refund is done, "0" means there is
                // no refund, and any other value shows the refund as in progress.
                if (refund_state.equals("3")) {
                    helper.setText(R.id.tv_order_tv_pay_state, "退款已完成");
                } else if (refund_state.equals("0")) {
                    helper.setText(R.id.tv_order_tv_pay_state, "等待卖家发货");
                } else {
                    helper.setText(R.id.tv_order_tv_pay_state, "退款中...");
                }
                cancell.setVisibility(View.GONE);
                orderbtn.setVisibility(View.VISIBLE);
                cancell.setText("申请退款");
                // Only states 20, 0 and 40 restyle the pay button. The other states keep the style
                // restored from the cache.
                orderbtn.setTextColor(mContext.getResources().getColor(R.color.black3333));
                orderbtn.setBackground(mContext.getResources().getDrawable(R.drawable.selected_butt_witht));
                orderbtn.setText("查看物流");
                break;
            //已发货
            case 30:
                // In states 30 with refund "3" or any refund other than "0", only the cancel
                // button is shown. It is labelled for logistics and given a 30dp height aligned to
                // the parent's right.
                if (refund_state.equals("3")) {
                    helper.setText(R.id.tv_order_tv_pay_state, "退货已完成");
                    cancell.setVisibility(View.VISIBLE);
                    orderbtn.setVisibility(View.GONE);
                    cancell.setText("查看物流");
                    // dp2px turns 30dp into pixels for the current screen density. WRAP_CONTENT
                    // keeps the width fitted to the label.
                    int i = ScreenUtil.dp2px(30f, mContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, i);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cancell.setLayoutParams(layoutParams);

                } else if (refund_state.equals("0")) {
                    helper.setText(R.id.tv_order_tv_pay_state, "卖家已发货");
                    orderbtn.setVisibility(View.VISIBLE);
                    orderbtn.setText("确认收货");
                    cancell.setVisibility(View.VISIBLE);
                    cancell.setText("查看物流");
                } else {
                    helper.setText(R.id.tv_order_tv_pay_state, "退货中...");
                    cancell.setVisibility(View.VISIBLE);
                    orderbtn.setVisibility(View.GONE);
                    cancell.setText("查看物流");
                    int i = ScreenUtil.dp2px(30f, mContext);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, i);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cancell.setLayoutParams(layoutParams);
                }
                break;

            //交易关闭
            case 0:
                // Closed orders hide the cancel button and show only the delete action on the pay
                // button, in the plain style.
                helper.setText(R.id.tv_order_tv_pay_state, "交易关闭");
                cancell.setVisibility(View.GONE);
                orderbtn.setText("删除订单");
                orderbtn.setVisibility(View.VISIBLE);
                orderbtn.setTextColor(mContext.getResources().getColor(R.color.black3333));
                orderbtn.setBackground(mContext.getResources().getDrawable(R.drawable.selected_butt_witht));
                break;
            //交易成功
            case 40:
                helper.setText(R.id.tv_order_tv_pay_state, "交易成功");
                orderbtn.setVisibility(View.VISIBLE);
                cancell.setVisibility(View.VISIBLE);
                cancell.setText("查看物流");
                // Successful orders show the review action in the red main colour with the
                // add-friends background, not the layout's own style.
                orderbtn.setTextColor(mContext.getResources().getColor(R.color.red_main_color));
                orderbtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_add_firens_bg));
                orderbtn.setText("评价");
                break;
            //买家已评价
            case 50:
                // Reviewed orders keep the cached pay-button style and offer delete next to the
                // logistics button.
                helper.setText(R.id.tv_order_tv_pay_state, "买家已评价");
                orderbtn.setVisibility(View.VISIBLE);
                cancell.setVisibility(View.VISIBLE);
                cancell.setText("查看物流");
                orderbtn.setText("删除订单");
                break;
            default:
                cancell.setVisibility(View.GONE);
                orderbtn.setVisibility(View.GONE);
                break;
        }
        // These registrations send clicks on the two buttons and on the store name to the
        // adapter's item-child click listener. Actions for the buttons are decided there, not in
        // this class.
        helper.addOnClickListener(R.id.but_order_btn_cancel10);
        helper.addOnClickListener(R.id.but_order_btn_pay10);
        helper.addOnClickListener(R.id.tv_order_tv_store_name);

    }


}
