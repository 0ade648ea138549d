/*
 * Binds a Goods2 item into the recommended-goods cell. It shows "¥" + price + "+", the title, the
 * points in red #E52E31 and the goods image, loaded at 300×200 with the ic_default placeholder.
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
import com.dorratro.duipinmall.bean.Goods2;

import java.util.List;

public class FooterGoodsAdapter3 extends BaseQuickAdapter<Goods2.DataBean.GoodsListBean, BaseViewHolder> {

    public FooterGoodsAdapter3(@LayoutRes int layoutResId, @Nullable List<Goods2.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods2.DataBean.GoodsListBean item) {
        // For example, a price of "10" and 50 points show as "¥10+" and "50" followed by the
        // points suffix.
        helper.setText(R.id.recommend_good_tv_price, "¥" + item.getGoods_price() + "+");
        helper.setText(R.id.recommend_good_tv_title, item.getGoods_title());
        helper.setText(R.id.recommend_good_tv_integral, item.getGoods_points() + "积分");
        helper.setTextColor(R.id.recommend_good_tv_integral, Color.parseColor("#E52E31"));


        // Glide loads the goods image, shows ic_default until it arrives, and decodes it at
        // 300×200.
        Glide.with(mContext).load(item.getGoods_image()).placeholder(R.drawable.ic_default).override(300, 200).into((ImageView) helper.getView(R.id.recommend_good_iv_img));
    }
}
