/*
 * Holds one good line on an order detail screen, caching its image and five TextViews for name,
 * quantity, size, price and integral so the adapter sets them by field on each bind.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class OrderDetailGoodVHolder extends BaseViewHolder {
    public ImageView mIvGoodImg;
    public TextView mTvGoodName;
    public TextView mTvGoodNumber;
    public TextView mTvGoodSize;
    public TextView mTvGoodPrice;
    public TextView mTvGoodIntegral;

    /**
     * Every id carries the order_detail prefix, so this holder fits only a layout that defines
     * them, and any absent id leaves a null field.
     */
    public OrderDetailGoodVHolder(View itemView) {
        super(itemView);
        mIvGoodImg = itemView.findViewById(R.id.order_detail_iv_good_img);
        mTvGoodName = itemView.findViewById(R.id.order_detail_good_name);
        mTvGoodNumber = itemView.findViewById(R.id.order_detail_good_number);
        mTvGoodSize = itemView.findViewById(R.id.order_detail_good_size);
        mTvGoodPrice = itemView.findViewById(R.id.order_detail_good_price);
        mTvGoodIntegral = itemView.findViewById(R.id.order_detail_good_integral);
    }
}
