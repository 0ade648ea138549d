// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A plain header: a progress ring in a white disc, with an optional curved band at the top.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private static final int HEIGHT_DP = 60;
    private static final int RING_COLOR = 0xFF2196F3;
    private static final int WAVE_COLOR = 0xFFEEEEEE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final RectF mArcRect = new RectF();
    private boolean mShowBezierWave;

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        mShowBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (mShowBezierWave) {
            mWavePath.reset();
            mWavePath.moveTo(0, 0);
            mWavePath.lineTo(w, 0);
            mWavePath.lineTo(w, h / 4f);
            mWavePath.quadTo(w / 2f, h * 0.75f, 0, h / 4f);
            mWavePath.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(WAVE_COLOR);
            canvas.drawPath(mWavePath, mPaint);
        }
        float radius = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy = h / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 4f);
        mPaint.setColor(RING_COLOR);
        float r = radius * 0.6f;
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);
        // The arc is fixed at 270 degrees from the top and changes only when the view is redrawn,
        // so it never spins; the library's MaterialHeader spins its progress ring while
        // refreshing.
        canvas.drawArc(mArcRect, -90, 270, false, mPaint);
    }
}
