/*
 * Draws the dots with sizes taken from the screen density: a 3 dp radius, 8 dp gaps, and 4 dp of
 * vertical padding when none is given. setIndicatorCount asks for a new layout because the width
 * depends on the count, while setCurrentIndicator only redraws. onMeasure sizes the view to fit
 * the row plus padding, and onDraw centres the row inside the padding.
 */
package com.dorratro.duipinmall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a ViewPager: one dot per page, centred in a row, with the current page's dot in
 * the highlight colour.
 */
public class IndicatorView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_SELECTED = Color.parseColor("#E83A3A");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotSpacing;
    private int mIndicatorCount;
    private int mCurrentIndicator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotRadius = 3 * density;
        mDotSpacing = 8 * density;
        int padding = (int) (4 * density);
        // Only applies when the layout gives no vertical padding, so padding set in XML wins.
        if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }
    }

    /**
     * Sets how many dots are drawn, one per page; with one page or none, no dot is drawn.
     */
    public void setIndicatorCount(int count) {
        mIndicatorCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        // No range check: a position outside 0..count-1 leaves every dot in the normal colour.
        mCurrentIndicator = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A negative count is treated as zero, so the width is then just the padding.
        int count = Math.max(mIndicatorCount, 0);
        // Example at density 2 with 3 dots: radius 6 and spacing 16 give 3*12 + 2*16 = 68 px, plus
        // the horizontal padding.
        int width = (int) (count * mDotRadius * 2 + Math.max(count - 1, 0) * mDotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mDotRadius * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller size from the parent replace the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page needs no indicator.
        if (mIndicatorCount <= 1) {
            return;
        }
        float rowWidth = mIndicatorCount * mDotRadius * 2 + (mIndicatorCount - 1) * mDotSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is the centre of the first dot: left padding, plus half the leftover width, plus
        // one radius. If the view is narrower than the row, the leftover is negative and the row
        // spills out evenly on both sides.
        float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mDotRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mIndicatorCount; i++) {
            mPaint.setColor(i == mCurrentIndicator ? COLOR_SELECTED : COLOR_NORMAL);
            // Each dot's centre is one diameter plus one gap to the right of the previous one.
            canvas.drawCircle(startX + i * (mDotRadius * 2 + mDotSpacing), cy, mDotRadius, mPaint);
        }
    }
}
