/*
 * Binds each searched goods entry to a row. The title goes into a text view, and Glide loads the
 * image with a loading placeholder and an error image. The price is shown per portion, so a price
 * of 12 reads "¥ 12/份".
 */
package com.dorratro.duipinmall.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.StordGoodsBean;

/**
 * 搜索商品
 */
public class CirclesearchAdapter extends BaseQuickAdapter<StordGoodsBean.DataBean.GoodsListBean, BaseViewHolder> {

    public CirclesearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StordGoodsBean.DataBean.GoodsListBean item) {
        helper.setText(R.id.tv_name,item.getGoods_title());
        // The overlay is set half transparent again on every bind, so recycled rows look the same.
        helper.getView(R.id.relative).setAlpha(0.5f);
        Glide.with(mContext).load(item.getGoods_image()).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_feng,"¥ " + item.getGoods_price() + "/份");
    }
}
