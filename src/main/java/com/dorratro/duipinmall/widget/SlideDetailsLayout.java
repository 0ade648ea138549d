package com.dorratro.duipinmall.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (the front page,
 * e.g. the goods info) and the second child (the details behind it). Pulling up past the end of
 * the front page, or smoothOpen, slides the details in (Status.OPEN); pulling down at the top of
 * the details, or smoothClose, slides back (Status.CLOSE). A pull of more than a fifth of the
 * height switches the page; a shorter one springs back. The listener hears each change of status.
 */
public class SlideDetailsLayout extends ViewGroup {
    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300;

    public enum Status {
        CLOSE,
        OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private View mFrontView;
    private View mBehindView;
    private Status mStatus = Status.CLOSE;
    /**
     * How far the pages are moved up: 0 when closed, minus the height when open.
     */
    private float mSlideOffset;
    private float mInitMotionX;
    private float mInitMotionY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private OnSlideDetailsListener mOnSlideDetailsListener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    /**
     * Shows the details page.
     *
     * @param smooth whether to slide, rather than jump
     */
    public void smoothOpen(boolean smooth) {
        setStatus(Status.OPEN);
        animateTo(-getMeasuredHeight(), smooth);
    }

    /**
     * Shows the front page again.
     *
     * @param smooth whether to slide, rather than jump
     */
    public void smoothClose(boolean smooth) {
        setStatus(Status.CLOSE);
        animateTo(0, smooth);
    }

    private void setStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mOnSlideDetailsListener != null) {
                mOnSlideDetailsListener.onStatucChanged(status);
            }
        }
    }

    private void animateTo(float target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!smooth) {
            mSlideOffset = target;
            requestLayout();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSlideOffset = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlideDetailsLayout needs exactly two children");
        }
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = (int) mSlideOffset;
        mFrontView.layout(0, offset, width, offset + height);
        mBehindView.layout(0, offset + height, width, offset + 2 * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mInitMotionX;
                float dy = ev.getY() - mInitMotionY;
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                if (mStatus == Status.CLOSE) {
                    // pulling up at the end of the front page
                    return dy < 0 && !canScrollVertically(mFrontView, 1);
                }
                // pulling down at the top of the details
                return dy > 0 && !canScrollVertically(mBehindView, -1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return false;
        }
        int height = getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitMotionX = ev.getX();
                mInitMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitMotionY;
                float start = mStatus == Status.CLOSE ? 0 : -height;
                mSlideOffset = Math.max(-height, Math.min(0, start + dy));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == Status.CLOSE) {
                    if (-mSlideOffset > height * SWITCH_PERCENT) {
                        smoothOpen(true);
                    } else {
                        smoothClose(true);
                    }
                } else {
                    if (mSlideOffset + height > height * SWITCH_PERCENT) {
                        smoothClose(true);
                    } else {
                        smoothOpen(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Whether the view, or a shown view inside it, can still scroll that way (1 down, -1 up).
     */
    private static boolean canScrollVertically(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollVertically(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
