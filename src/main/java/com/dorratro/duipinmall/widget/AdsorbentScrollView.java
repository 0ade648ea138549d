package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that also reports each new vertical scroll position to an OnScrollListener,
 * so the screen can keep a bar stuck ("adsorbed") to the top while the content scrolls under it.
 * setOnScrollChangeListener keeps working beside it.
 */
public class AdsorbentScrollView extends NestedScrollView {
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        /**
         * @param scrollY the new vertical scroll position in pixels
         */
        void onScroll(int scrollY);
    }

    public AdsorbentScrollView(Context context) {
        super(context);
    }

    public AdsorbentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsorbentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }
}
