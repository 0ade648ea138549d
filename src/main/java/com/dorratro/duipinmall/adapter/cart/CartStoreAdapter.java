/*
 * Binds one cart row per store. Each row shows the store name and a nested vertical list of that
 * store's goods, drawn by CartGoodAdapter with the item_cart_good layout.
 */
package com.dorratro.duipinmall.adapter.cart;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.CartOrder;
import com.dorratro.duipinmall.vholder.CartStoreVHolder;

import java.util.List;

public class CartStoreAdapter extends BaseQuickAdapter<CartOrder.DataBean, CartStoreVHolder> {


    public CartStoreAdapter(@LayoutRes int layoutResId, @Nullable List<CartOrder.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CartStoreVHolder holder, CartOrder.DataBean data) {
        holder.mTvCartStore.setText(data.getStore_name());
        // Every bind builds a fresh goods adapter and layout manager from this store's own list.
        CartGoodAdapter cartGoodAdapter = new CartGoodAdapter(R.layout.item_cart_good,data.getList());
        holder.mRvCartGood.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRvCartGood.setAdapter(cartGoodAdapter);
    }

}
