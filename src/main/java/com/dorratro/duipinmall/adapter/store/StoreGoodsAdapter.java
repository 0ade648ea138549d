/*
 * Binds store goods items into cells: the price, the image loaded through Glide with a cross-fade,
 * the title, and a points line. When a good carries points, the cell also shows a red points bonus
 * and a direct-purchase price built from the price and the points. Otherwise both lines are
 * blanked, so a reused cell keeps no text from an earlier good.
 */
package com.dorratro.duipinmall.adapter.store;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.StoreGood;

import java.util.List;

public class StoreGoodsAdapter extends BaseQuickAdapter<StoreGood.DataBean.GoodsListBean,BaseViewHolder> {
    public StoreGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<StoreGood.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreGood.DataBean.GoodsListBean data) {

        holder.setText(R.id.good_tv_price,"¥"+data.getGoods_price());
        Glide.with(mContext).load(data.getGoods_image()).crossFade().into((ImageView) holder.getView(R.id.good_iv_img));
        holder.setText(R.id.good_tv_name,data.getGoods_title());
        // For example, 20 points show "+20积分" in #e53e42; 0 points clear the points line and the
        // direct-purchase line.
        if(data.getGoods_points()!=0){
            holder.setText(R.id.good_tv_integral,"+"+data.getGoods_points()+"积分");
            holder.setTextColor(R.id.good_tv_integral, Color.parseColor("#e53e42"));
            holder.setText(R.id.tv_bug_price,"直购价 ¥" + (data.getGoods_price() +data.getGoods_points()));
        }else{
            holder.setText(R.id.good_tv_integral,"");
            holder.setText(R.id.tv_bug_price,"");
        }

    }
}
