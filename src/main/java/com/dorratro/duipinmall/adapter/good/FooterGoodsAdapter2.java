/*
 * Binds a NewTuijianBean list item into the same recommended-goods cell: "¥" + price + "+", title,
 * and points with a fixed suffix in blue #3f9cfb. Glide loads the goods image with the ic_default
 * placeholder at 300×200.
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
import com.dorratro.duipinmall.bean.NewTuijianBean;

import java.util.List;

public class FooterGoodsAdapter2 extends BaseQuickAdapter<NewTuijianBean.DataBean.ListBean, BaseViewHolder> {

    public FooterGoodsAdapter2(@LayoutRes int layoutResId, @Nullable List<NewTuijianBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTuijianBean.DataBean.ListBean item) {
        // For example, a price of "59.9" shows as "¥59.9+". The points text is the number followed
        // by the fixed suffix.
        helper.setText(R.id.recommend_good_tv_price, "¥" + item.getGoods_price() + "+");
        helper.setText(R.id.recommend_good_tv_title, item.getGoods_title());
        helper.setText(R.id.recommend_good_tv_integral, item.getGoods_points() + "积分");
        helper.setTextColor(R.id.recommend_good_tv_integral, Color.parseColor("#3f9cfb"));

        // The placeholder fills the view while the image loads; override sets a fixed 300×200
        // decode size.
        Glide.with(mContext)
                .load(item.getGoods_image())
                .placeholder(R.drawable.ic_default)
                .override(300, 200) //设置宽和高，必须同时存在
                .into((ImageView) helper.getView(R.id.recommend_good_iv_img));
    }
}
