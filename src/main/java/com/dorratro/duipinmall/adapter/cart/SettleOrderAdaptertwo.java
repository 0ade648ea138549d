/*
 * Binds settlement rows from ShoppingBean list items, but the only thing it sets is each row's
 * goods image.
 */
package com.dorratro.duipinmall.adapter.cart;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.bean.ShoppingBean;
import com.dorratro.duipinmall.vholder.OrderDetailGoodVHolder;

import java.util.List;

public class SettleOrderAdaptertwo extends BaseQuickAdapter<ShoppingBean.DataBean.ListBean, OrderDetailGoodVHolder> {


    public SettleOrderAdaptertwo(int layoutResId, @Nullable List<ShoppingBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(OrderDetailGoodVHolder helper, ShoppingBean.DataBean.ListBean item) {
        // The image is requested at a fixed 300×200 size into the holder's image view.
        Glide.with(mContext).load(item.getGoods_image()).override(300, 200).into(helper.mIvGoodImg);
    }
}
