/*
 * Holds the views of one cart line for a good, which are an image, a name, a price, an integral
 * text and an AmountView quantity control, so an adapter can fill them on each bind without
 * looking them up again.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.widget.AmountView;

public class CartGoodVHolder extends BaseViewHolder {
    public ImageView mIvGoodImg;
    public TextView mTvGoodName;
    public TextView mTvGoodPrice;
    public TextView mTvGoodIntegral;
    public AmountView mAvGoodNumber;

    /**
     * Each lookup runs once per inflated row, and findViewById returns null when the layout lacks
     * that id.
     */
    public CartGoodVHolder(View itemView) {
        super(itemView);
        mIvGoodImg = itemView.findViewById(R.id.cartGood_iv_img);
        mTvGoodName = itemView.findViewById(R.id.cartGood_tv_name);
        mTvGoodPrice = itemView.findViewById(R.id.cartGood_tv_price);
        mTvGoodIntegral = itemView.findViewById(R.id.cartGood_tv_integral);
        mAvGoodNumber = itemView.findViewById(R.id.cartGood_av_number);
    }
}
