/*
 * Holds a banner ImageView and a nested RecyclerView for a recommended category block, using the
 * same home_iv_banner and home_recommend_classify ids that RecommendMultiVHolder also reads.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class RecommendClassifyVHolder extends BaseViewHolder {
    public ImageView mIvBanner;
    public RecyclerView mRVRClassify;

    public RecommendClassifyVHolder(View itemView) {
        super(itemView);
        mIvBanner = itemView.findViewById(R.id.home_iv_banner);
        mRVRClassify = itemView.findViewById(R.id.home_recommend_classify);
    }
}
