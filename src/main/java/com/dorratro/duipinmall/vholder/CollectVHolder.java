/*
 * Holds one row of the collection list: a picture, a title, a price and a cancel icon, which is
 * stored as mIvDel.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * Extends the plain RecyclerView.ViewHolder rather than BaseViewHolder, so its adapter works
 * through these public fields instead of BaseViewHolder helpers.
 */
public class CollectVHolder extends RecyclerView.ViewHolder {
    public ImageView mIvPic;
    public TextView mTvTitle;
    public ImageView mIvDel;
    public TextView mTvPrice;

    public CollectVHolder(View itemView) {
        super(itemView);
        mIvPic = itemView.findViewById(R.id.item_collect_iv_pic);
        mTvTitle = itemView.findViewById(R.id.item_collect_tv_title);
        mIvDel = itemView.findViewById(R.id.item_collect_iv_cancel);
        mTvPrice = itemView.findViewById(R.id.item_collect_tv_price);
    }
}
