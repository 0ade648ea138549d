/*
 * Binds one goods entry from a search result to a row: the price after a currency sign, the title,
 * a points value after fixed text, and a cover image that Glide loads asynchronously with a
 * cross-fade. BaseQuickAdapter calls convert for each row it shows and reuses holders, so every
 * field is set again on each bind.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.SearchResultBean;

import java.util.List;

public class AreaGoodsAdapter extends BaseQuickAdapter<SearchResultBean.DataBean.GoodsListBean, BaseViewHolder> {


    public AreaGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<SearchResultBean.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBean.GoodsListBean item) {
        helper.setText(R.id.good_tv_price, "\uffe5" + item.getGoods_price());
        // Glide ties the load to mContext's lifecycle and replaces any earlier load into the same
        // reused ImageView.
        Glide.with(mContext).load(item.getGoods_image()).crossFade().into((ImageView) helper.getView(R.id.good_iv_img));
        helper.setText(R.id.good_tv_name, item.getGoods_title());
        helper.setText(R.id.good_tv_integral, "获得积分:" + item.getProportion_return());
    }
}
