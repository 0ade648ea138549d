// Stand-in for daimajia SwipeLayout (com.daimajia.swipe), written for this project from its callers; not the library's code.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The last child is the surface; the child before it is the bottom view, lying under the surface
 * at its layout_gravity side (left/start, otherwise right). Dragging the surface sideways away
 * from that side uncovers the bottom view; on release it snaps open or shut. Only sideways
 * swiping is built here.
 */
public class SwipeLayout extends FrameLayout {

    private final int mTouchSlop;
    private boolean mLeftSwipeEnabled = true;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a bottom view at the left may be uncovered. */
    public void setLeftSwipeEnabled(boolean leftSwipeEnabled) {
        mLeftSwipeEnabled = leftSwipeEnabled;
    }

    /** Vertical edges are not built here, so there is nothing to switch. */
    public void setBottomSwipeEnabled(boolean bottomSwipeEnabled) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                View surface = getSurface();
                mStartTranslation = surface == null ? 0 : surface.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && getBottomView() != null) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurface();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return super.onTouchEvent(ev);
        }
        boolean bottomAtLeft = isAtLeft(bottom);
        boolean enabled = !bottomAtLeft || mLeftSwipeEnabled;
        int width = bottom.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (enabled) {
                    float x = mStartTranslation + ev.getX() - mDownX;
                    surface.setTranslationX(bottomAtLeft ? Math.max(0, Math.min(width, x)) : Math.min(0, Math.max(-width, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean open = Math.abs(surface.getTranslationX()) > width / 2f;
                surface.animate().translationX(open ? (bottomAtLeft ? width : -width) : 0).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }

    private View getSurface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    private boolean isAtLeft(View bottom) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) bottom.getLayoutParams()).gravity, getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }
}
