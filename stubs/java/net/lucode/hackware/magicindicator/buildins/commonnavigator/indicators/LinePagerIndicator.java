// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project from its callers; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom under the selected title, as wide as the title, sliding with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title; the only mode built here. */
    public static final int MODE_MATCH_EDGE = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private List<View> mTitleViews = new ArrayList<>();
    private Integer[] mColors;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        // MODE_MATCH_EDGE is the only mode, so there is nothing to switch.
    }

    /** The line takes colours[page % colours.length]. */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty() || mPosition < 0 || mPosition >= mTitleViews.size()) {
            return;
        }
        View current = mTitleViews.get(mPosition);
        View next = mTitleViews.get(Math.min(mPosition + 1, mTitleViews.size() - 1));
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * mOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * mOffset;
        if (mColors != null && mColors.length > 0) {
            mPaint.setColor(mColors[mPosition % mColors.length]);
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
