/*
 * Holds one category block on the main screen: a banner ImageView and a nested RecyclerView of
 * goods.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class MainClassifyGoodVHolder extends BaseViewHolder {
    public RecyclerView mRvClassifyGood;
    public ImageView mIvClassifyBanner;

    /**
     * mRvClassifyGood shows nothing until binding code gives it its own adapter and layout
     * manager.
     */
    public MainClassifyGoodVHolder(View itemView) {
        super(itemView);
        mRvClassifyGood = itemView.findViewById(R.id.classify_rv_good);
        mIvClassifyBanner = itemView.findViewById(R.id.classify_iv_banner);
    }
}
