/*
 * Binds each recommended goods entry to a grid cell. It fills in the price and title text and an
 * optional points label, loads the product image with Glide, and makes a tap on the cell open the
 * goods detail screen for that entry's model id.
 */
package com.dorratro.duipinmall.activity.user.pay;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.MemeerLike;

public class LikeGoodsAdapter extends BaseQuickAdapter<MemeerLike.DataBean.GoodsListBean, BaseViewHolder> {
    public LikeGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemeerLike.DataBean.GoodsListBean data) {
        // The price always gets a trailing "+", so a price of 99 shows as "¥99+".
        helper.setText(R.id.recommend_good_tv_price, "¥" + data.getGoods_price() + "+");
        helper.setText(R.id.recommend_good_tv_title, data.getGoods_title());
        // A zero points value blanks the label instead of showing "0积分". A value of 200 shows
        // "200积分" in blue.
        if (data.getGoods_points() != 0) {
            helper.setText(R.id.recommend_good_tv_integral, data.getGoods_points() + "积分");
            helper.setTextColor(R.id.recommend_good_tv_integral, Color.parseColor("#3f9cfb"));
        } else {
            helper.setText(R.id.recommend_good_tv_integral, "");
        }
        helper.getView(R.id.line_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same model id is sent under both the "goodId" and "model_id" extras, and the
                // activity is started from the adapter's own context.
                Intent mIntent = new Intent(BaseApplication.getContext(), NewGoodsDetailActivity.class);
                mIntent.putExtra("goodId", data.getModel_id());
                mIntent.putExtra("model_id", data.getModel_id());
                mContext.startActivity(mIntent);

            }
        });
        Glide.with(mContext).load(data.getGoods_image()).into((ImageView) helper.getView(R.id.recommend_good_iv_img));

    }
}
