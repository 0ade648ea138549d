/*
 * Decides on each move whether the ancestor five levels above this list may intercept: a drag more
 * horizontal than vertical from the press point keeps the gesture here, otherwise the ancestor may
 * take it.
 */
package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class RecomondRecycleView extends RecyclerView {
    private int move_y;
    private int move_x;

    public RecomondRecycleView(Context context) {
        super(context);
    }

    public RecomondRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecomondRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ViewParent parent = getParent();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                move_x = (int) e.getX();
                move_y = (int) e.getY();
                break;
            case MotionEvent.ACTION_UP:
                move_x = 0;
                move_y = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int m_y = (int) e.getY();
                int m_x = (int) e.getX();

                // Example: press at (100, 200) and move to (160, 220) gives 60 > 20, so the
                // ancestor is blocked and this list scrolls sideways.
                if (Math.abs(m_x - move_x) > Math.abs(m_y - move_y)) {
                    parent.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                move_x = 0;
                move_y = 0;
                break;
        }
        // Always returns RecyclerView's result; the method only changes the ancestor's permission.
        return super.onTouchEvent(e);
    }
}
