/*
 * Binds the left column of category names and highlights the single row whose layout position
 * equals curPositon. Callers move the highlight with setCurPositon and must then trigger a rebind
 * themselves, such as a notify call, because the setter only stores the index.
 */
package com.dorratro.duipinmall.adapter.classify;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.gson.ClassifyLeft;
import com.dorratro.duipinmall.vholder.ClassifyLeftVHolder;

public class ClassifyLeftAdapter extends BaseQuickAdapter<ClassifyLeft.DataBean, ClassifyLeftVHolder> {


    /**
     * Highlighted row index; as an int field it starts at 0, so the first row is highlighted until
     * a caller changes it.
     */
    private int curPositon;

    public ClassifyLeftAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(ClassifyLeftVHolder helper, ClassifyLeft.DataBean item) {
        helper.mTvLeft.setText(item.getClassify_name());


        int position = helper.getLayoutPosition();


        // Both branches set the indicator view, the text colour, the text background and
        // mLin_back, so a recycled holder never keeps the previous row's styling for these views.
        if (position == curPositon) {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            helper.mView.setVisibility(View.VISIBLE);
            helper.mTvLeft.setTextColor(Color.parseColor("#ffe52e31"));
            helper.mTvLeft.setBackgroundResource(R.drawable.shape_classify_left_black);

            helper.mLin_back.setBackgroundColor(Color.parseColor("#FFFFFFFF"));


        } else {
            helper.mView.setVisibility(View.GONE);
            helper.mTvLeft.setTextColor(Color.BLACK);
            helper.mTvLeft.setBackgroundColor(Color.parseColor("#fff0f0f0"));
            helper.mLin_back.setBackgroundColor(Color.parseColor("#fff0f0f0"));
        }
    }


    /**
     * Stores the index only; no row is redrawn until the adapter is notified.
     */
    public void setCurPositon(int curPositon) {
        this.curPositon = curPositon;
    }

    public int getCurPositon() {
        return curPositon;
    }
}
