/*
 * Fills bulletin rows with each entry's title and cover image, which Glide loads with a
 * cross-fade; the caller supplies the layout and starting list, and the adapter keeps no state
 * beyond BaseQuickAdapter's data.
 */
package com.dorratro.duipinmall.adapter.home.recommend;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecommendBulletin;

import java.util.List;

public class BulletinAdapter extends BaseQuickAdapter<RecommendBulletin.DataBean, BaseViewHolder> {

    /**
     * The list may be null, in which case BaseQuickAdapter starts with an empty list.
     */
    public BulletinAdapter(@LayoutRes int layoutResId, @Nullable List<RecommendBulletin.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBulletin.DataBean item) {
        helper.setText(R.id.bulletin_tv_title, item.getTitle());
        Glide.with(mContext).load(item.getCover_img()).crossFade()
                .into((ImageView) helper.getView(R.id.bulletin_iv_img));
    }
}
