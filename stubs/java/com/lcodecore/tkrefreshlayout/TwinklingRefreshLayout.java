// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written for this project from its callers; not the library's code.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one content child declared in XML (the first child). Pulling the content down at its top
 * past a threshold calls onRefresh and lets it go back; pulling it up at its end calls onLoadMore
 * and keeps a spinner under the content until finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int EDGE_DP = 60;

    private final int mTouchSlop;
    private final int mEdgeHeight;
    private View mContentView;
    private ProgressBar mLoadingView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mLoading;
    private int mOffset;
    private ValueAnimator mAnimator;
    private float mTouchDownY;
    private float mDragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int mDragDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeHeight = (int) (EDGE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        mLoadingView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = mEdgeHeight / 3;
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, lp);
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            if (mDragDirection == 0) {
                animateOffset(0);
            }
        }
    }

    private void animateOffset(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveOffset(int offset) {
        mOffset = offset;
        if (mContentView != null) {
            mContentView.setTranslationY(offset);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep the gesture so a pull can still start.
                mTouchDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragDirection != 0) {
                    int offset = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
                    moveOffset(mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    releaseDrag();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(float y) {
        if (mLoading || mContentView == null) {
            return;
        }
        float dy = y - mTouchDownY;
        if (dy > mTouchSlop && mEnableRefresh && !mContentView.canScrollVertically(-1)) {
            mDragDirection = 1;
            mDragStartY = mTouchDownY + mTouchSlop;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !mContentView.canScrollVertically(1)) {
            mDragDirection = -1;
            mDragStartY = mTouchDownY - mTouchSlop;
        }
        if (mDragDirection != 0 && mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void releaseDrag() {
        if (mOffset >= mEdgeHeight) {
            // The content slides back as soon as onRefresh is called. TwinklingRefreshLayout
            // itself keeps its header open in the refreshing state until finishRefreshing is
            // called; this stub has no header and no refreshing state to hold.
            animateOffset(0);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (-mOffset >= mEdgeHeight) {
            mLoading = true;
            animateOffset(-mEdgeHeight);
            if (mListener != null) {
                mListener.onLoadMore(this);
            } else {
                finishLoadmore();
            }
        } else {
            animateOffset(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
