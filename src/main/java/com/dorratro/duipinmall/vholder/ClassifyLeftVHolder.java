/*
 * Holds one row of the left-hand category list: its text, a view under id view_gone and a
 * LinearLayout container under id lin_back.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class ClassifyLeftVHolder extends BaseViewHolder {
    public TextView mTvLeft;
    public View mView;
    public LinearLayout mLin_back;

    /**
     * A view whose type differs from its field fails with ClassCastException here in the
     * constructor, not later when bound.
     */
    public ClassifyLeftVHolder(View itemView) {
        super(itemView);
        mTvLeft = (TextView) itemView.findViewById(R.id.classify_left_tv_text);
        mView = itemView.findViewById(R.id.view_gone);
        mLin_back = (LinearLayout) itemView.findViewById(R.id.lin_back);
    }
}
