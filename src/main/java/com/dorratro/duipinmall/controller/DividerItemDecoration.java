/*
 * Separates the items of a linear RecyclerView by reserving a one-pixel gap after each item in
 * getItemOffsets and painting the themed divider into that gap in onDraw. Both methods branch on
 * the same orientation field, so the reserved gap and the drawn line stay on the same side of each
 * item. Any orientation value other than VERTICAL is handled as horizontal.
 */
package com.dorratro.duipinmall.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px divider between the items of a linear RecyclerView, with the theme's
 * android:listDivider drawable. For a VERTICAL list the divider is a line under each item; for a
 * HORIZONTAL list it is a line to the right of each item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute, so the constructor reads its drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * The divider's thickness in pixels.
     */
    private static final int DIVIDER_SIZE = 1;

    private Drawable mDivider;
    private int mOrientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray goes back to the framework's pool here, so every value must be read from
        // it before this call.
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The else branch takes every value that is not VERTICAL, not only HORIZONTAL.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's inner width, from the left padding to the right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only the children currently attached to the RecyclerView are visited, so dividers are
        // drawn just for the items laid out on screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts just past the child's bottom margin, which is where the gap reserved
            // by getItemOffsets begins. For example, bottom 200 with margin 8 gives a band from
            // 208 to 209.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + DIVIDER_SIZE);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement turned sideways: right 300 with margin 4 gives a band from x 304 to
            // 305.
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + DIVIDER_SIZE, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom (or right) side grows, so the last item also gets a gap and a line
            // after it.
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }
}
