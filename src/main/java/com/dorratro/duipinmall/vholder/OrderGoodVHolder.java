/*
 * Holds one good row in an order list, with name, date, quantity and price texts and an image,
 * each found once by id when the row is created.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class OrderGoodVHolder extends BaseViewHolder {
    public TextView mTvGoodName;
    public TextView mTvDate;
    public TextView mTvNums;
    public TextView mTvPrice;
    public ImageView mIvGoodImg;

    /**
     * The fields are public and never reassigned after this constructor, so the adapter reads and
     * writes these same view instances on every bind.
     */
    public OrderGoodVHolder(View itemView) {
        super(itemView);
        mTvGoodName = itemView.findViewById(R.id.order_tv_good_name);
        mTvDate = itemView.findViewById(R.id.order_tv_date);
        mTvNums = itemView.findViewById(R.id.order_tv_numbers);
        mTvPrice = itemView.findViewById(R.id.order_tv_price);
        mIvGoodImg = itemView.findViewById(R.id.order_iv_good_img);
    }
}
