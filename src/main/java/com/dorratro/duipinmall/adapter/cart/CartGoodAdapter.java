/*
 * Binds one cart goods row with its name, price, optional points text, image and quantity widget.
 * The quantity widget gets a fixed storage of 50, and its starting value is parsed from the item's
 * goods_num string.
 */
package com.dorratro.duipinmall.adapter.cart;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.bean.CartOrder;
import com.dorratro.duipinmall.vholder.CartGoodVHolder;

import java.util.List;

public class CartGoodAdapter extends BaseQuickAdapter<CartOrder.DataBean.ListBean, CartGoodVHolder> {

    public CartGoodAdapter(@LayoutRes int layoutResId, @Nullable List<CartOrder.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(CartGoodVHolder holder, CartOrder.DataBean.ListBean data) {

        holder.mTvGoodName.setText(data.getGoods_name());
        holder.mTvGoodPrice.setText(data.getGoods_price() + "");
        // Points text is shown only when points are nonzero; for example, 20 shows "+20积分" in blue.
        if (data.getGoods_points()!=0){

        holder.mTvGoodIntegral.setText("+" +data.getGoods_points() + "积分");
        holder.mTvGoodIntegral.setTextColor(Color.parseColor("#3f9cfb"));
        } else {
            holder.mTvGoodIntegral.setText("");
        }
        // The image is requested at a fixed 149×186 size.
        Glide.with(mContext).load(data.getGoods_image()).override(149,186).into(holder.mIvGoodImg);
        holder.mAvGoodNumber.setGoods_storage(50);
        // goods_num must be a decimal integer string, because Integer.parseInt throws on anything
        // else, including null.
        holder.mAvGoodNumber.setInitialValue(Integer.parseInt(data.getGoods_num()));

    }

}
