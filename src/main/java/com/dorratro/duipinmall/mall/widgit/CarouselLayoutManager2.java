package com.dorratro.duipinmall.mall.widgit;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: the item at the scroll position sits in the middle of the RecyclerView, and up to
 * maxVisibleItems items on each side of it are laid out next to it (along the orientation given to
 * the constructor: 0 horizontal, 1 vertical). All items take the size of the first one. After each
 * layout the PostLayoutListener, if set, gives each item its scale and shift from its distance to
 * the middle (in items, negative before it). Use CenterScrollListener2 to settle on an item when a
 * scroll ends.
 */
public class CarouselLayoutManager2 extends RecyclerView.LayoutManager {
    private static final int VERTICAL = 1;

    private final int mOrientation;
    private int mMaxVisibleItems = 2;
    private PostLayoutListener mPostLayoutListener;
    /**
     * The size of one item along the orientation; 0 until the first layout.
     */
    private int mItemSize;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * The scroll position in pixels: item i is in the middle when it is i * mItemSize.
     */
    private int mScrollOffset;
    private int mPendingPosition = RecyclerView.NO_POSITION;

    public interface PostLayoutListener {
        ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation);
    }

    public CarouselLayoutManager2(int orientation) {
        mOrientation = orientation;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation != VERTICAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        mItemSize = 0;
        mScrollOffset = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        if (mItemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            mItemHeight = getDecoratedMeasuredHeight(first);
            mItemSize = mOrientation == VERTICAL ? mItemHeight : mItemWidth;
            detachAndScrapView(first, recycler);
            if (mItemSize == 0) {
                return;
            }
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mScrollOffset = (int) Math.min((long) mPendingPosition * mItemSize, Integer.MAX_VALUE);
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mScrollOffset = clampOffset(mScrollOffset, state);
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? 0 : scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || mItemSize == 0 || delta == 0) {
            return 0;
        }
        int newOffset = clampOffset((int) Math.max(Integer.MIN_VALUE,
                Math.min(Integer.MAX_VALUE, (long) mScrollOffset + delta)), state);
        int consumed = newOffset - mScrollOffset;
        mScrollOffset = newOffset;
        fill(recycler, state);
        return consumed;
    }

    private int clampOffset(int offset, RecyclerView.State state) {
        long max = (long) (state.getItemCount() - 1) * mItemSize;
        return (int) Math.max(0, Math.min(offset, Math.min(max, Integer.MAX_VALUE)));
    }

    /**
     * Lays out the items around the middle one, the farthest first so that the middle one is
     * drawn on top.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        float center = (float) mScrollOffset / mItemSize;
        int centerPosition = Math.round(center);
        int first = Math.max(0, centerPosition - mMaxVisibleItems);
        int last = Math.min(state.getItemCount() - 1, centerPosition + mMaxVisibleItems);
        int parentCenterX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int parentCenterY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        for (int distance = mMaxVisibleItems; distance >= 0; distance--) {
            for (int position : new int[]{centerPosition - distance, centerPosition + distance}) {
                if (position < first || position > last) {
                    continue;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                float diff = position - center;
                int shift = Math.round(diff * mItemSize);
                int left = parentCenterX - mItemWidth / 2;
                int top = parentCenterY - mItemHeight / 2;
                if (mOrientation == VERTICAL) {
                    top += shift;
                } else {
                    left += shift;
                }
                layoutDecoratedWithMargins(child, left, top, left + mItemWidth, top + mItemHeight);
                if (mPostLayoutListener != null) {
                    ItemTransformation transformation = mPostLayoutListener.transformChild(child, diff, mOrientation);
                    child.setScaleX(transformation.mScaleX);
                    child.setScaleY(transformation.mScaleY);
                    child.setTranslationX(transformation.mTranslationX);
                    child.setTranslationY(transformation.mTranslationY);
                }
                if (distance == 0) {
                    break;
                }
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * @return the pixels to scroll so that the item nearest the middle is exactly in the middle
     */
    int getOffsetToCenter() {
        if (mItemSize == 0) {
            return 0;
        }
        return Math.round((float) mScrollOffset / mItemSize) * mItemSize - mScrollOffset;
    }

    int getOrientation() {
        return mOrientation;
    }
}
