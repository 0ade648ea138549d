/*
 * Holds one specification group in a popup: a TextView for the current selection and a
 * TagFlowLayout, from the flowlayout library, that lays out the group's values as wrapping tags.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PopSpecVHolder extends BaseViewHolder {
    public TextView mTvSpecSelect;
    public TagFlowLayout mTflSpecValue;

    public PopSpecVHolder(View itemView) {
        super(itemView);
        mTvSpecSelect = itemView.findViewById(R.id.popSpecs_tv_select);
        mTflSpecValue = itemView.findViewById(R.id.popSpecs_tfl_values);
    }
}
