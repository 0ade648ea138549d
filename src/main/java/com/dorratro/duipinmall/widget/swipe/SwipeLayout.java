package com.dorratro.duipinmall.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that can be swiped sideways to uncover the view lying under it, such as a delete button.
 * The last child is the surface; the child before it is the bottom view, uncovered at the drag
 * edge (by default the right, by dragging the surface from right to left). In PullOut mode the
 * bottom view slides in beside the surface; in LayDown mode it stays in place under it. On
 * release the row settles open or closed, by fling direction or by whether more than half of the
 * bottom view shows. Listeners hear of every step.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left,
        Right
    }

    public enum ShowMode {
        LayDown,
        PullOut
    }

    private enum Status {
        Open,
        Middle,
        Close
    }

    private final ViewDragHelper mDragHelper;
    private DragEdge mDragEdge = DragEdge.Right;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mRightSwipeEnabled = true;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private Status mLastStatus = Status.Close;
    /**
     * How far the surface is from its closed place, kept so that a new layout pass keeps it there.
     */
    private int mSurfaceOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        mShowMode = showMode;
        requestLayout();
    }

    /**
     * Whether the bottom view at the right edge may be uncovered.
     */
    public void setRightSwipeEnabled(boolean rightSwipeEnabled) {
        mRightSwipeEnabled = rightSwipeEnabled;
    }

    /**
     * Slides the surface back over the bottom view. Before the first layout the row is simply
     * closed.
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (!ViewCompat.isLaidOut(this)) {
            mSurfaceOffset = 0;
            requestLayout();
            dispatchSwipeEvent(0);
            return;
        }
        if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft(), getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private boolean isSwipeEnabled() {
        return mDragEdge != DragEdge.Right || mRightSwipeEnabled;
    }

    /**
     * The surface's left edge when fully open: moved left for the right edge, right for the left.
     */
    private int getOpenSurfaceLeft() {
        return getPaddingLeft() + (mDragEdge == DragEdge.Right ? -getDragDistance() : getDragDistance());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + mSurfaceOffset;
        int surfaceTop = getPaddingTop();
        surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(), surfaceTop + surface.getMeasuredHeight());
        layoutBottomView();
    }

    /**
     * Places the bottom view for the surface's current position and the show mode.
     */
    private void layoutBottomView() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int bottomLeft;
        if (mShowMode == ShowMode.PullOut) {
            // Beside the surface, following it.
            bottomLeft = mDragEdge == DragEdge.Right ? surface.getRight() : surface.getLeft() - width;
        } else {
            // Fixed under the surface at the edge.
            bottomLeft = mDragEdge == DragEdge.Right ? getPaddingLeft() + surface.getMeasuredWidth() - width : getPaddingLeft();
        }
        int top = getPaddingTop();
        bottom.layout(bottomLeft, top, bottomLeft + width, top + bottom.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled()) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private Status getOpenStatus() {
        if (mSurfaceOffset == 0) {
            return Status.Close;
        }
        if (getPaddingLeft() + mSurfaceOffset == getOpenSurfaceLeft()) {
            return Status.Open;
        }
        return Status.Middle;
    }

    /**
     * Tells the listeners about a move of the surface: the start of opening or closing when it
     * leaves a resting place, the new offset, and the arrival when it comes to rest open or closed.
     */
    private void dispatchSwipeEvent(int topOffset) {
        Status status = getOpenStatus();
        if (status != mLastStatus && mLastStatus != Status.Middle) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                if (mLastStatus == Status.Close) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        }
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            l.onUpdate(this, mSurfaceOffset, topOffset);
        }
        if (status != mLastStatus) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                if (status == Status.Open) {
                    l.onOpen(this);
                } else if (status == Status.Close) {
                    l.onClose(this);
                }
            }
        }
        mLastStatus = status;
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (!isSwipeEnabled() || getBottomView() == null) {
                return false;
            }
            return child == getSurfaceView() || (mShowMode == ShowMode.PullOut && child == getBottomView());
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // A list around the row must not take the sideways drag.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = getOpenSurfaceLeft();
            if (child == getSurfaceView()) {
                return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
            }
            // The pulled-out bottom view: clamp the surface position it implies.
            int width = child.getWidth();
            int surfaceWidth = getSurfaceView().getWidth();
            int surfaceLeft = mDragEdge == DragEdge.Right ? left - surfaceWidth : left + width;
            surfaceLeft = Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), surfaceLeft));
            return mDragEdge == DragEdge.Right ? surfaceLeft + surfaceWidth : surfaceLeft - width;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return getPaddingTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View surface = getSurfaceView();
            View bottom = getBottomView();
            if (mShowMode == ShowMode.PullOut) {
                // Surface and bottom view move together.
                if (changedView == surface && bottom != null) {
                    bottom.offsetLeftAndRight(dx);
                } else if (changedView == bottom) {
                    surface.offsetLeftAndRight(dx);
                }
            }
            mSurfaceOffset = surface.getLeft() - getPaddingLeft();
            dispatchSwipeEvent(surface.getTop() - getPaddingTop());
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
                l.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            float minVelocity = mDragHelper.getMinVelocity();
            // Positive when moving towards open.
            float openVelocity = mDragEdge == DragEdge.Right ? -xvel : xvel;
            boolean open;
            if (openVelocity > minVelocity) {
                open = true;
            } else if (openVelocity < -minVelocity) {
                open = false;
            } else {
                open = Math.abs(mSurfaceOffset) > getDragDistance() / 2f;
            }
            int target = open ? getOpenSurfaceLeft() : getPaddingLeft();
            if (mDragHelper.smoothSlideViewTo(getSurfaceView(), target, getPaddingTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    };

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /**
         * The surface moved; the offsets are from its closed place.
         */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
