// Stand-in for html-textview (org.sufficientlysecure.htmltextview), written for this project from its callers; not the library's code.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the images of an HTML text over HTTP (with Glide). Each image starts empty and, once
 * loaded, is shown at its size, scaled down to the text view's width, and the text is laid out
 * again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mContainer;

    public HtmlHttpImageGetter(TextView textView) {
        mContainer = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContainer.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable image = new BitmapDrawable(mContainer.getResources(), resource);
                int width = image.getIntrinsicWidth();
                int height = image.getIntrinsicHeight();
                int maxWidth = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                image.setBounds(0, 0, width, height);
                urlDrawable.mDrawable = image;
                urlDrawable.setBounds(0, 0, width, height);
                mContainer.setText(mContainer.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Stands in the text for an image until it has loaded.
     */
    @SuppressWarnings("deprecation")
    private static class UrlDrawable extends BitmapDrawable {

        Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
