/*
 * Binds each suggested goods item into a row: the image through Glide with an error drawable as
 * fallback, then the title, price, points and direct-purchase price. Each text is set only when
 * its value is non-empty.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RefundProgressBean;

public class  RefundProgressLikeAdapter extends BaseQuickAdapter<RefundProgressBean.DataBean.GuesslikeBean, BaseViewHolder>{


    public RefundProgressLikeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundProgressBean.DataBean.GuesslikeBean age) {

        ImageView image_goods = (ImageView) helper.getView(R.id.image_goods);
        String goods_image = age.getGoods_image();
        if (!TextUtils.isEmpty(goods_image)) {
            // Values that already start with "http" are loaded as they are. Others are treated as
            // relative paths and prefixed with the image server base, so "a/b.jpg" loads from that
            // host's a/b.jpg.
            if (goods_image.startsWith("http")) {
                Glide.with(mContext).load(goods_image).error(R.drawable.load_erron).into(image_goods);
            }else {
                Glide.with(mContext).load("http://img.shop.example/" + goods_image).error(R.drawable.load_erron).into(image_goods);
            }
        }
        String goods_title = age.getGoods_title();
        if (!TextUtils.isEmpty(goods_title)) {
            helper.setText(R.id.refud_titem, goods_title);
        }

        String goods_price = age.getGoods_price();
        String price = age.getPrice();
        String goods_points = age.getGoods_points();
        if (!TextUtils.isEmpty(goods_price)) {
            // Prices get a "¥" prefix, and points are shown as "+" and the value followed by "积分".
            helper.setText(R.id.tv_refund_priont,"¥"+ goods_price);
        }
        if (!TextUtils.isEmpty(goods_points)) {
            helper.setText(R.id.tv_refunl_jifen,"+"+goods_points+"积分");
        }
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.tv_zhigou_jia,"¥"+price);
        }

    }
}
