/*
 * Binds a recommended Goods item into its cell. The price is shown as "¥" + price + "+", then come
 * the title, the points with a fixed suffix in blue #3f9cfb, and the goods image. Glide loads the
 * image with a default placeholder at a fixed 300×200.
 */
package com.dorratro.duipinmall.adapter.good;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.Goods;

import java.util.List;

public class FooterGoodsAdapter extends BaseQuickAdapter<Goods.DataBean.GoodsListBean, BaseViewHolder> {

    public FooterGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<Goods.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods.DataBean.GoodsListBean item) {
        // For example, a price of "99" shows as "¥99+" and 200 points show as "200" followed by
        // the points suffix.
        helper.setText(R.id.recommend_good_tv_price, "¥" + item.getGoods_price() + "+");
        helper.setText(R.id.recommend_good_tv_title, item.getGoods_title());
        helper.setText(R.id.recommend_good_tv_integral, item.getGoods_points() + "积分");
        helper.setTextColor(R.id.recommend_good_tv_integral, Color.parseColor("#3f9cfb"));

        // ic_default shows until the load finishes. The inline note says width and height must
        // both be given to override.
        Glide.with(mContext)
                .load(item.getGoods_image())
                .placeholder(R.drawable.ic_default)
                .override(300, 200) //设置宽和高，必须同时存在
                .into((ImageView) helper.getView(R.id.recommend_good_iv_img));
    }
}
