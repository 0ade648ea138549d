/*
 * Keeps the current item index and a pixel offset for the rows. A GestureDetector feeds touches
 * into doScroll, which moves the offset and steps the current item each time it passes half a row.
 * Flings and the final settle run on a Scroller, and computeScroll turns its positions into the
 * same doScroll deltas. The rows live in a LinearLayout that is never attached: buildItems
 * rebuilds it around the current item and onDraw paints it shifted. mJustifying tells
 * computeScroll whether the Scroller's end closes a fling, which then settles, or a settle, which
 * then finishes.
 */
package com.dorratro.duipinmall.activity.chat.util.time.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.chat.util.time.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel for picking one item of a list (a year, a month, an hour...). It shows five
 * rows with the current item in the middle, between two lines.
 * Dragging or flinging turns the wheel, which then settles on the nearest item; with setCyclic(true)
 * the list wraps around. The items come from a {@link WheelViewAdapter} (views) or a
 * {@link WheelAdapter} (texts); all rows take the height of the first one.
 * <p>Listeners: {@link OnWheelChangedListener} on each change of the current item (by turning or
 * by setCurrentItem), {@link OnWheelScrollListener} when turning starts and when it has settled.
 */
public class WheelView extends View {
    /**
     * Fixes the wanted height at five rows and sets the row range: buildItems makes three rows on
     * each side of the current item, one more than can be seen, so a row is ready as the wheel
     * turns.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the Scroller run that slides the current item back into the
     * middle.
     */
    private static final int JUSTIFY_DURATION = 400;

    private WheelViewAdapter mViewAdapter;
    /**
     * Index into the adapter, from 0 to count - 1. It is 0 when the list is empty.
     */
    private int mCurrentItem;
    private boolean mCyclic;

    /**
     * The rows from position mLayoutFirst to mLayoutLast (positions may lie outside the list when
     * cyclic); drawn, not attached.
     */
    private final LinearLayout mItemsLayout;
    private int mLayoutFirst;
    private int mLayoutLast;
    /**
     * Forces buildItems to rebuild even when the row range is unchanged, as after a new adapter or
     * a change to cyclic.
     */
    private boolean mItemsInvalid = true;
    /**
     * The width at which the rows were last measured, or -1. onMeasure resets it because it
     * measures only up to a maximum width, so onDraw then measures again at the real width.
     */
    private int mItemsLaidOutWidth = -1;
    private final List<View> mRecycledViews = new ArrayList<>();
    /**
     * Height of the first row. While it is 0, touches and scrolling are ignored and nothing is
     * drawn.
     */
    private int mItemHeight;

    /**
     * How far the rows are moved down from the rest position, in pixels.
     */
    private int mScrollingOffset;
    /**
     * Set between startScrolling and finishScrolling, so each turn of the wheel sends one started
     * and one finished event.
     */
    private boolean mIsScrolling;
    /**
     * True while the Scroller runs the settle made by justify, not a fling.
     */
    private boolean mJustifying;
    /**
     * The last Scroller y value. It is reset to 0 before each fling and each settle, because both
     * start at y 0.
     */
    private int mLastScrollY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final Paint mLinePaint = new Paint();

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle, so the finger takes over from where the
                // rows are.
                mScroller.forceFinished(true);
                mJustifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so a downward drag gives a
                // positive delta, which moves the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // The fling starts at y 0 with the finger's vertical velocity and very wide
                // limits. computeScroll then turns its positions into doScroll deltas.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        // The divider lines are one density-independent pixel thick.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the adapter whose views are the rows, and shows its first item.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Moves the observer from the old adapter to the new one, so only the current adapter can
        // mark the rows as stale.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // Empties the view pool so that views from the old adapter are not handed to the new one.
        mRecycledViews.clear();
        // The item and offset are reset directly, without calling the change listeners.
        mCurrentItem = 0;
        mScrollingOffset = 0;
        invalidateItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    /**
     * Sets texts as the rows, and shows the first one.
     */
    public void setAdapter(final WheelAdapter adapter) {
        // Wraps the text adapter in a TextAdapter, so each item becomes a one-line TextView.
        setViewAdapter(new TextAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            protected String getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves the wheel to the item at once. Out-of-range indexes are ignored, or wrapped around when
     * cyclic.
     */
    public void setCurrentItem(int index) {
        // Example with 12 items and cyclic on: index -1 becomes ((-1 % 12) + 12) % 12 = 11, and
        // index 13 becomes 1.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        // Stops any fling or settle and clears the offset, so the item sits exactly in the middle.
        // The listeners fire only if the index really changes, and a scroll in progress ends with
        // a finished event.
        mScroller.forceFinished(true);
        mJustifying = false;
        mScrollingOffset = 0;
        changeCurrentItem(index);
        finishScrolling();
    }

    /**
     * @param cyclic whether the first item follows the last one
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // The row range differs between cyclic and non-cyclic, so the rows must be rebuilt.
        invalidateItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Clamps the current item when the list shrinks, without calling the listeners. Going from 31
     * to 30 items with current 30 gives 29, and an empty list gives 0.
     */
    private void invalidateItems() {
        mItemsInvalid = true;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private void changeCurrentItem(int index) {
        // Setting the same index again fires no change event.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Fills the rows around the current item, reusing the views of the rows that left.
     *
     * @return whether the rows changed
     */
    private boolean buildItems() {
        int count = getItemsCount();
        // Example: current 5 gives positions 2 to 8, which is 7 rows. Without cyclic, current 0
        // gives 0 to 3. With cyclic and 12 items, current 0 gives -3 to 3, which the modulo below
        // maps to 9, 10, 11, 0, 1, 2, 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = mCurrentItem - half;
        int last = mCurrentItem + half;
        if (!mCyclic) {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        if (!mItemsInvalid && first == mLayoutFirst && last == mLayoutLast) {
            return false;
        }
        // The old rows go to the pool before they are removed, and the adapter may reuse them
        // through the cached argument.
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            mRecycledViews.add(mItemsLayout.getChildAt(i));
        }
        mItemsLayout.removeAllViews();
        // The count > 0 check leaves no rows for an empty list, even with cyclic on, where first
        // and last are not clamped.
        for (int position = first; position <= last && count > 0; position++) {
            int index = (position % count + count) % count;
            View cached = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
            View item = mViewAdapter.getItem(index, cached, mItemsLayout);
            mItemsLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLayoutFirst = first;
        mLayoutLast = last;
        mItemsInvalid = false;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        buildItems();
        // The rows may be as wide as the space allows, and their height is not limited, so each
        // row takes its own wrapped height.
        mItemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                        : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemsLaidOutWidth = -1;
        mItemHeight = mItemsLayout.getChildCount() > 0 ? mItemsLayout.getChildAt(0).getMeasuredHeight() : 0;

        int width = Math.max(mItemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Without an exact height the wheel asks for five rows: rows 40 px high give 200 px.
        int height = Math.max(mItemHeight * VISIBLE_ITEMS, getSuggestedMinimumHeight());
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // The rows are measured and laid out again at the exact view width whenever they were
        // rebuilt or the width changed since the last layout.
        if (buildItems() || mItemsLaidOutWidth != getWidth()) {
            mItemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemsLayout.layout(0, 0, getWidth(), mItemsLayout.getMeasuredHeight());
            mItemsLaidOutWidth = getWidth();
            if (mItemsLayout.getChildCount() > 0) {
                mItemHeight = mItemsLayout.getChildAt(0).getMeasuredHeight();
            }
        }
        if (mItemHeight == 0) {
            return;
        }
        // The y in the rows that lands at the view's top, so the current row is centred. With
        // current 5, first 2, rows of 40 and height 200: top = 3 × 40 + (40 − 200) / 2 = 40, so
        // the current row's top at 120 is drawn at 80, which is (200 − 40) / 2.
        int top = (mCurrentItem - mLayoutFirst) * mItemHeight + (mItemHeight - getHeight()) / 2;
        canvas.save();
        canvas.translate(0, -top + mScrollingOffset);
        mItemsLayout.draw(canvas);
        canvas.restore();

        // The two lines frame the middle row, the same band that top centres the current item in.
        float centerTop = (getHeight() - mItemHeight) / 2f;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + mItemHeight, getWidth(), centerTop + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when ignored, so a disabled or empty wheel still takes the
        // touch.
        if (!isEnabled() || getItemsCount() == 0 || mItemHeight == 0) {
            return true;
        }
        int action = event.getActionMasked();
        // Keeps a scrolling parent from taking over the drag once the finger moves.
        if (action == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        // A release starts the settle only if no fling is running; a fling settles later, in
        // computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        // The Scroller gives positions measured from 0; the difference from the last position is
        // the delta doScroll takes.
        int delta = y - mLastScrollY;
        mLastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        int count = getItemsCount();
        if (!mCyclic && !mJustifying && ((mCurrentItem == 0 && mScrollingOffset > 0)
                || (mCurrentItem == count - 1 && mScrollingOffset < 0))) {
            // a fling ran past an end: stop and spring back
            mScroller.forceFinished(true);
        }
        // A finished settle ends the scroll. A finished or stopped fling is followed by a settle
        // instead.
        if (mScroller.isFinished()) {
            if (mJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        } else {
            // The Scroller is still running, so a redraw is requested; it calls computeScroll
            // again for the next step.
            invalidate();
        }
    }

    /**
     * Moves the rows by delta pixels, stepping the current item when the middle passes a row.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Example with 40 px rows, current 5 and offset 0: a delta of +55 gives steps =
        // round(1.375) = 1, position 4, and an offset of 55 − 40 = 15. Dragging down moves to
        // earlier items.
        int steps = Math.round((float) mScrollingOffset / mItemHeight);
        int position = mCurrentItem - steps;
        if (mCyclic) {
            position = (position % count + count) % count;
        } else if (position < 0) {
            // At the first item a step before it is dropped and the offset kept, so the rows
            // overshoot. At item 0 with an offset of 30 and 40 px rows, steps rounds to 1 and
            // position -1, which this turns into position 0 with 0 steps.
            steps = mCurrentItem;
            position = 0;
        } else if (position >= count) {
            // The same at the last item: steps is cut so the position is exactly count - 1.
            steps = mCurrentItem - count + 1;
            position = count - 1;
        }
        // Removes the pixels of the steps taken, so the offset is again measured from the new
        // current item.
        mScrollingOffset -= steps * mItemHeight;
        if (!mCyclic) {
            // past an end the rows move at most one row further
            mScrollingOffset = Math.max(-mItemHeight, Math.min(mItemHeight, mScrollingOffset));
        }
        changeCurrentItem(position);
        invalidate();
    }

    private void startScrolling() {
        // Only the first scroll event of a turn notifies the listeners.
        if (!mIsScrolling) {
            mIsScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Slides the current item back into the middle.
     */
    private void justify() {
        if (mScrollingOffset == 0) {
            finishScrolling();
            return;
        }
        mJustifying = true;
        mLastScrollY = 0;
        // Scrolls by -offset from y 0. computeScroll passes the deltas to doScroll until the
        // offset is back at 0, then calls finishScrolling.
        mScroller.startScroll(0, 0, 0, -mScrollingOffset, JUSTIFY_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        mJustifying = false;
        // The finished event goes out only if a started event was sent, so setCurrentItem with no
        // turn in progress sends none.
        if (mIsScrolling) {
            mIsScrolling = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Shows texts as centred one-line rows.
     */
    protected abstract static class TextAdapter implements WheelViewAdapter {

        /**
         * The index is always in 0 to count - 1, because buildItems wraps positions before asking.
         */
        protected abstract String getItemText(int index);

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            TextView textView;
            // A cached view is reused only if it is a TextView; otherwise a new styled one is
            // made.
            if (cachedView instanceof TextView) {
                textView = (TextView) cachedView;
            } else {
                Context context = parent.getContext();
                // 8 dp padding on every side, turned into pixels.
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setPadding(padding, padding, padding, padding);
            }
            textView.setText(getItemText(index));
            return textView;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
