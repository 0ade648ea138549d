/*
 * Holds the views of one title row, looked up once when the holder is created, so binding needs no
 * further searches.
 */
package com.dorratro.duipinmall.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class ViewHolderTitle extends RecyclerView.ViewHolder{

    TextView mOpenRecordDateTv;
    LinearLayout ll_item1 ;
    public ViewHolderTitle(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks either id.
        mOpenRecordDateTv = (TextView) itemView.findViewById(R.id.open_record_date_tv);
        ll_item1 = (LinearLayout) itemView.findViewById(R.id.ll_item1);

    }
}
