/*
 * Lists the goods of one order, one row per goods entry, showing image, name, quantity, price,
 * spec text and points. The order state and refund state passed to the constructor apply to every
 * row, so all rows share the same refund button label or hide it. Taps on that button go to the
 * owner through BaseQuickAdapter's child-click mechanism.
 */
package com.dorratro.duipinmall.adapter.me.order;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.vholder.OrderDetailGoodVHolder;

import java.util.List;

/**
 * 订单的商品列表
 */

public class OrderDetailGoodAdapter extends BaseQuickAdapter<GoodsListBean, OrderDetailGoodVHolder> {
    /**
     * There is no setter, so showing a new state means building a new adapter.
     */
    private int order_state, refund_state;

    public OrderDetailGoodAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsListBean> data, int order_state, int refund_state) {
        super(layoutResId, data);
        this.order_state = order_state;
        this.refund_state = refund_state;
    }

    @Override
    protected void convert(OrderDetailGoodVHolder holder, GoodsListBean data) {
        Glide.with(mContext).load(data.getGoods_image()).override(300, 200).into(holder.mIvGoodImg);
        holder.mTvGoodName.setText(data.getGoods_name());
        holder.mTvGoodNumber.setText("X\t"+data.getGoods_num());
        holder.mTvGoodPrice.setText("¥"+data.getGoods_price());
        // The four spec fields are joined with single spaces after a leading space, e.g. " Color
        // Red Size L".
        holder.mTvGoodSize.setText(" "+data.getSpec1_name()+" "+data.getSpec1_value()+" "+data.getSpec2_name()+" "+data.getSpec2_value());
        holder.mTvGoodIntegral.setText(data.getCommis_rate() + "积分");
        holder.mTvGoodIntegral.setTextColor(Color.parseColor("#3f9cfb"));
        //按订单状态显示退款按钮：已付款且refund_state==0申请退款，已发货且refund_state==0申请退货，已收货申请售后
        Button BtRefund = holder.getView(R.id.bt_refund);
        // Example: order_state 30 with refund_state 1 falls to the else branch and hides the
        // button. Order_state 40 shows the after-sales label whatever the refund state.
        if (order_state == 20 && refund_state == 0) {
            BtRefund.setVisibility(View.VISIBLE);
            BtRefund.setText("申请退款");
        } else if (order_state == 30 && refund_state == 0) {
            BtRefund.setVisibility(View.VISIBLE);
            BtRefund.setText("申请退货");
        } else if (order_state == 40) {
            BtRefund.setText("申请售后");
            BtRefund.setVisibility(View.VISIBLE);
        } else {
            BtRefund.setVisibility(View.GONE);
        }
        // This is registered on every bind, even when the button is hidden.
        holder.addOnClickListener(R.id.bt_refund);
    }
}
