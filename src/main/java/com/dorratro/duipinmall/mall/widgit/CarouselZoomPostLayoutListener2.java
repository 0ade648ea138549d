/*
 * Computes each carousel child's zoom and shift from its distance to the center position. The
 * scale shrinks smoothly as that distance grows, and the child is shifted along the layout axis
 * toward the side it lies on. Orientation 1 moves it on Y; any other value moves it on X.
 */
package com.dorratro.duipinmall.mall.widgit;

import android.support.annotation.NonNull;
import android.view.View;

public class CarouselZoomPostLayoutListener2 implements CarouselLayoutManager2.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation) {
        // Base scale is 2·(1 − 2·atan(|d|+1)/π): d = 0 gives 1, d = 1 gives about 0.59, and it
        // nears 0 far out. The 0.22 added at return makes the applied scale run from 1.22 down
        // toward 0.22.
        final float scale = (float) (2d * (-(2 * StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) / Math.PI) + 1));


        final float translationXY;
        final float translationX;
        final float translationY;
        // 1: vertical orientation, shift along Y
        if (1 == orientation) {
            translationXY = child.getMeasuredHeight() * (1 - scale) / 2f;
            translationX = 0f;
            translationY = Math.signum(itemPositionToCenterDiff) * translationXY;
        }
        else {
            // Shift is half the size lost at the base scale, signed by d. A child 100 px wide at d
            // = 1 moves about +20.5 px on X.
            translationXY = child.getMeasuredWidth() * (1 - scale) / 2f;
            translationX = Math.signum(itemPositionToCenterDiff) * translationXY;
            translationY = 0f;
        }
        return new ItemTransformation(scale + 0.22f,
                scale + 0.22f,
                translationX,
                translationY
        );
    }
}
