package com.dorratro.duipinmall.ui.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that can be pulled past its top and bottom: the content follows the finger at half
 * speed and springs back when released. Scroll positions are reported to a ScrollViewListener.
 */
public class ElasticScrollew extends ScrollView {

    /**
     * The content moves this fraction of the finger's travel while pulled past an edge.
     */
    private static final float DAMPING = 0.5f;
    private static final long BOUNCE_BACK_DURATION = 300;

    private View mContentView;
    private float mLastY;
    private boolean mPulling;
    private ScrollViewListener mScrollViewListener;

    public ElasticScrollew(Context context) {
        super(context);
    }

    public ElasticScrollew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView != null) {
            handleElastic(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleElastic(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mContentView.animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float deltaY = y - mLastY;
                mLastY = y;
                float translation = mContentView.getTranslationY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // Pulling down at the top or up at the bottom moves the content; moving back
                // first undoes the pull before the view scrolls again.
                if ((atTop && (deltaY > 0 || translation > 0)) || (atBottom && (deltaY < 0 || translation < 0))) {
                    float next = translation + deltaY * DAMPING;
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        next = 0;
                    }
                    mContentView.setTranslationY(next);
                    mPulling = next != 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling || mContentView.getTranslationY() != 0) {
                    mContentView.animate().translationY(0).setDuration(BOUNCE_BACK_DURATION).start();
                }
                mPulling = false;
                break;
            default:
                break;
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ElasticScrollew scrollView, int x, int y, int oldx, int oldy);
    }
}
