/*
 * Two-option rating bar: a click on image_hone or image_fenclass clears both, marks the clicked
 * child selected and reports its id to the registered IZanClickListeners. image_hone is clicked in
 * code once the layout is inflated, so it starts selected.
 */
package com.dorratro.duipinmall.activity.user.tools.evaluation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratro.duipinmall.R;

public class UIZan extends LinearLayout implements View.OnClickListener {

    /**
     * Id of the selected child, -1 before the first click; clicking the child that is already
     * selected is ignored.
     */
    private int mCurrnTabId = -1;

    private IZanClickListeners mitemClickListener;
    private LinearLayout image_hone;
    private LinearLayout image_fenclass;

    public UIZan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initUI must run before the default click, because onClick uses the fields and listeners
        // it sets; no listener can be registered yet at this point, so this first click only sets
        // the selection.
        initUI();
        // 点击第一个赞
        findViewById(R.id.image_hone).performClick();
    }

    private void initUI() {
        findViewById(R.id.image_hone).setOnClickListener(this);
        findViewById(R.id.image_fenclass).setOnClickListener(this);
        image_hone = (LinearLayout) findViewById(R.id.image_hone);
        image_fenclass = (LinearLayout) findViewById(R.id.image_fenclass);
    }

    @Override
    public void onClick(View view) {
        // defaults clears both children before the clicked one is selected, so only one of them
        // stays selected.
        if (mCurrnTabId != view.getId()) {
            mCurrnTabId = view.getId();
            defaults();
            if (mitemClickListener != null) {
                mitemClickListener.setItemClicked(view.getId());
            }
            switch (view.getId()) {
                case R.id.image_hone:
                    image_hone.setSelected(true);
                    break;
                case R.id.image_fenclass:
                    image_fenclass.setSelected(true);
                    break;
                default:
                    break;
            }
        }

    }

    private void defaults() {
        image_hone.setSelected(false);
        image_fenclass.setSelected(false);
    }

    /**
     * Set after inflation, so the initial default selection is never reported and only later
     * clicks reach the listener.
     */
    public void setIButtitemClickListener(IZanClickListeners itemClickListener) {
        mitemClickListener = itemClickListener;
    }

}
