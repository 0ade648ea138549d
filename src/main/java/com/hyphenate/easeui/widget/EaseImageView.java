/*
 * Clips the drawn picture to a circle or a rounded rectangle when the shape attribute asks for
 * one, and otherwise draws it as a plain ImageView.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

/**
 * An ImageView that can show its picture in a circle (ease_shape_type "round") or in a rectangle
 * with rounded corners of ease_radius ("rectangle"). Without a shape type it is a plain ImageView.
 */
public class EaseImageView extends ImageView {

    /**
     * These match the ease_shape_type values; 0, the default when the attribute is absent, draws
     * without a clip.
     */
    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_RECTANGLE = 2;

    private int mShapeType;
    private float mRadius;
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();

    /**
     * Made from code, the shape type stays 0, so this view never clips.
     */
    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseImageView);
        mShapeType = a.getInt(R.styleable.EaseImageView_ease_shape_type, 0);
        mRadius = a.getDimension(R.styleable.EaseImageView_ease_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShapeType == SHAPE_ROUND || mShapeType == SHAPE_RECTANGLE) {
            // Rebuilt on every draw, so a change of size takes effect without any layout hook.
            mBounds.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            if (mShapeType == SHAPE_ROUND) {
                // The radius is half the shorter side: a 100×60 view gets a circle of radius 30
                // centred at (50, 30), which crops the picture's sides.
                mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
            }
            // Saving first lets restore drop the clip once the picture is drawn, so later drawing
            // is not clipped.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
