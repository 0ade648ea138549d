/*
 * Finds each view of a content row once, in the constructor, so that binding a row later only sets
 * data on these fields and never searches the row again. The fields are package-private, so only
 * code in this package can reach them.
 */
package com.dorratro.duipinmall.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * Holder for the content rows of OpenRecordAddapter (layout open_record_content): one shop
 * listing, with the take-down overlay and reason that the adapter shows for state "2".
 */
public class ViewHolderContent extends RecyclerView.ViewHolder {

    ImageView iv_img;
    ImageView iv_xiajia;
    LinearLayout ll_xiajia;
    TextView tv_title;
    TextView tv_adress;
    TextView tv_text1;
    TextView tv_text2;
    TextView tv_text3;
    TextView tv_xiajia;

    /**
     * findViewById gives null for an id the inflated layout lacks, and the cast lets that null
     * through. A wrong layout therefore fails only when a field is used, while a different view
     * type under the same id fails here with a ClassCastException.
     */
    public ViewHolderContent(View itemView) {
        super(itemView);
        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        iv_xiajia = (ImageView) itemView.findViewById(R.id.iv_xiajia);
        ll_xiajia = (LinearLayout) itemView.findViewById(R.id.ll_xiajia);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);
        tv_text1 = (TextView) itemView.findViewById(R.id.tv_text1);
        tv_text2 = (TextView) itemView.findViewById(R.id.tv_text2);
        tv_text3 = (TextView) itemView.findViewById(R.id.tv_text3);
        tv_xiajia = (TextView) itemView.findViewById(R.id.tv_xiajia);
    }
}
