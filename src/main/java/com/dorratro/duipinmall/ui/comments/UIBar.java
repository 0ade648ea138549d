/*
 * A bottom bar with three TextView tabs that keeps exactly one of them selected and reports each
 * change of tab to a listener. When inflation finishes, the bar clicks the home tab itself, so
 * home starts selected. That first click happens before setIButtitemClickListener can be called on
 * the new view, so no listener hears it.
 */
package com.dorratro.duipinmall.ui.comments;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListener;

public class UIBar extends LinearLayout implements View.OnClickListener {
    /**
     * View.NO_ID matches no view id, so the first click always passes the check.
     */
    private int mCurrnTabId = View.NO_ID;
    private IButtitemClickListener mitemClickListener;
    private TextView mImageView,mImageView1,mImage_message;
    public UIBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUI();
        // performClick runs onClick, which selects home and records its id. mitemClickListener is
        // still null at this point.
        findViewById(R.id.image_hone).performClick();
    }
    private void initUI() {
        findViewById(R.id.image_message).setOnClickListener(this);
        findViewById(R.id.image_hone).setOnClickListener(this);
        findViewById(R.id.image_fenclass).setOnClickListener(this);

        mImage_message = (TextView) findViewById(R.id.image_message);
        mImageView = (TextView) findViewById(R.id.image_hone);
        mImageView1 = (TextView) findViewById(R.id.image_fenclass);
    }
    @Override
    public void onClick(View view) {
        // A click on the tab that is already current is ignored, so the listener only fires on a
        // real change.
        if (mCurrnTabId != view.getId()) {
            mCurrnTabId = view.getId();
            // All three tabs are cleared first, so exactly one is selected once the switch below
            // runs.
            defaults();
            if (mitemClickListener != null) {
                // The listener is called before the new tab's selected state is set.
                mitemClickListener.setItemClicked(view.getId());
            }
            switch (view.getId()) {
                case R.id.image_hone:
                    mImageView.setSelected(true);
                    break;
                case R.id.image_fenclass:
                    mImageView1.setSelected(true);
                    break;
                case R.id.image_message:
                    mImage_message.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }
    private void defaults() {
        mImage_message.setSelected(false);
        mImageView.setSelected(false);
        mImageView1.setSelected(false);
    }
    /**
     * This replaces any earlier listener. Passing null stops reports, because onClick checks for
     * null.
     */
    public void setIButtitemClickListener(IButtitemClickListener  itemClickListener) {
        mitemClickListener = itemClickListener;
    }
}
