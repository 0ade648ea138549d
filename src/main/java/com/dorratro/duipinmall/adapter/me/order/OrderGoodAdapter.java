/*
 * Binds each goods entry of an order into a row with name, image, creation time, item count and
 * paid amount, and makes the whole row open the order detail screen. OrderStoreAdapter nests one
 * of these inside every store row to show that store's goods.
 */
package com.dorratro.duipinmall.adapter.me.order;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.utils.DateUtils;
import com.dorratro.duipinmall.vholder.OrderGoodVHolder;

import java.util.List;

public class OrderGoodAdapter extends BaseQuickAdapter<GoodsListBean, OrderGoodVHolder> {
    public OrderGoodAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(OrderGoodVHolder holder, final GoodsListBean data) {
        data.getRefund_state();

        holder.mTvGoodName.setText(data.getGoods_name());
        // Glide loads the image resized to 300 by 200, into a view looked up by id rather than
        // through a holder field.
        Glide.with(mContext).load(data.getGoods_image()).override(300, 200).into((ImageView)holder.getView(R.id.order_iv_good_img));
        holder.mTvDate.setText(DateUtils.timeStamp2Date(data.getCreate_time(),"yyyy-MM-dd HH:mm:ss"));

        // Shows "共N件" (N items in total), so goods_num 3 gives "共3件".
        holder.mTvNums.setText("共" + data.getGoods_num() + "件");
        holder.mTvPrice.setText(data.getGoods_pay_price()+"");//商品实际金额

        /**
         * 点击订单Item跳转到详情界面并传递订单号
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("520it","我被点击了哦");
                Intent orderDetailIntent = new Intent(mContext, OrderDetailActivity.class);
                String orderid = data.getOrder_id();
                // The order id travels under the "orderid" key, the same key OrderStoreAdapter's
                // row click uses.
                orderDetailIntent.putExtra("orderid",orderid);
                mContext.startActivity(orderDetailIntent);

            }
        });


    }
}
