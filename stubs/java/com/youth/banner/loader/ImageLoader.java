// Stand-in for youth Banner 1.4.x (com.youth.banner), written for this project from its callers; not the library's code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner image. The banner asks {@link #createImageView} for each page's view and then
 * {@link #displayImage} to fill it from that page's item of the image list.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
