/*
 * Holds one section of the right-hand category panel: a heading TextView and a MyRecyclerView
 * under id classify_gridview_gv, which the binding code fills with that section's items.
 */
package com.dorratro.duipinmall.vholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;

public class ClassifyRightVHolder extends BaseViewHolder {
    public TextView mTvRight;
    public MyRecyclerView mGvRight;

    public ClassifyRightVHolder(View itemView) {
        super(itemView);
        mTvRight = itemView.findViewById(R.id.classify_gridview_tv);
        mGvRight = itemView.findViewById(R.id.classify_gridview_gv);
    }
}
