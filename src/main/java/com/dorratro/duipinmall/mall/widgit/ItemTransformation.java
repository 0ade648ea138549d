/*
 * Holds one child's scale and translation on both axes, as returned by a post-layout listener; the
 * fields are final and package-visible.
 */
package com.dorratro.duipinmall.mall.widgit;

public class ItemTransformation {
    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }

    }
