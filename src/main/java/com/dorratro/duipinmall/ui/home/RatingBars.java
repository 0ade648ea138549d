package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a whole-number score. While clickable (the default), touching or
 * dragging across the stars sets the score, from 1 to 5, and reports it to the listener;
 * setClickable(false) makes it display only. It starts at 5.
 */
public class RatingBars extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    private final float mStarSize;
    private final float mStarSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private int mStar = STAR_COUNT;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBars(Context context) {
        this(context, null);
    }

    public RatingBars(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 20 * density;
        mStarSpacing = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
        buildStarPath();
        setClickable(true);
    }

    /**
     * A five-pointed star fitted in a mStarSize square with its top left corner at 0,0.
     */
    private void buildStarPath() {
        float r = mStarSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? r : inner;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    /**
     * Shows the given number of full stars, limited to 0..5. The listener is not told.
     */
    public void setStar(int star) {
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mStarSize * STAR_COUNT + mStarSpacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < mStar ? COLOR_FILLED : COLOR_EMPTY);
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (mStarSize + mStarSpacing), getPaddingTop());
            canvas.drawPath(mStarPath, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The star under the finger and every star before it are filled.
                float x = event.getX() - getPaddingLeft();
                int star = (int) (x / (mStarSize + mStarSpacing)) + 1;
                star = Math.max(1, Math.min(STAR_COUNT, star));
                if (star != mStar) {
                    mStar = star;
                    invalidate();
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onRatingChange(mStar);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Keeps a scrolling parent from taking the drag across the stars.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }
}
