/*
 * Holds the views of one recommendation row: tip and title texts, four theme images, a banner and
 * a nested RecyclerView.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class RecommendMultiVHolder extends BaseViewHolder {
    public TextView mTvTip;
    public TextView mTvTitle;
    public ImageView mIvTheme01;
    public ImageView mIvTheme02;
    public ImageView mIvTheme03;
    public ImageView mIvTheme04;
    public ImageView mIvBanner;
    public RecyclerView mRVRClassify;

    /**
     * If a layout inflated for this holder lacks some of these ids, those fields stay null, so
     * binding code should touch only the views that layout defines. The last two ids match the
     * ones RecommendClassifyVHolder reads.
     */
    public RecommendMultiVHolder(View itemView) {
        super(itemView);
        mTvTip = itemView.findViewById(R.id.recommend_good_tip);
        mTvTitle = itemView.findViewById(R.id.recommend_good_title);
        mIvTheme01 = itemView.findViewById(R.id.theme_iv_01);
        mIvTheme02 = itemView.findViewById(R.id.theme_iv_02);
        mIvTheme03 = itemView.findViewById(R.id.theme_iv_03);
        mIvTheme04 = itemView.findViewById(R.id.theme_iv_04);
        mIvBanner = itemView.findViewById(R.id.home_iv_banner);
        mRVRClassify = itemView.findViewById(R.id.home_recommend_classify);
    }
}
