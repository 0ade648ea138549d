/*
 * Holds the single TextView of one cell in the right-hand category grid, looked up once when the
 * holder is created.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class ClassifyRightGvVHolder extends BaseViewHolder {
    public TextView mTvGvRight;

    public ClassifyRightGvVHolder(View itemView) {
        super(itemView);
        mTvGvRight = itemView.findViewById(R.id.classify_right_item_tv);
    }
}
