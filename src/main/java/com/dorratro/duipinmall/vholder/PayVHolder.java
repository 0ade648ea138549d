/*
 * Holds one payment-method row: the selection image ivSelect, a logo, a name and an intro text.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * Extends RecyclerView.ViewHolder rather than BaseViewHolder, so the adapter reaches the row's
 * views through these public fields.
 */
public class PayVHolder extends RecyclerView.ViewHolder {
    public ImageView ivSelect;
    public ImageView mPayIvLogo;
    public TextView mPayTvName;
    public TextView mPayTvIntro;

    public PayVHolder(View itemView) {
        super(itemView);
        ivSelect=itemView.findViewById(R.id.ivSelect);
        mPayIvLogo = itemView.findViewById(R.id.pay_iv_logo);
        mPayTvName = itemView.findViewById(R.id.pay_tv_name);
        mPayTvIntro = itemView.findViewById(R.id.pay_tv_intro);
    }
}
