// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** The image of a Weibo post. */
public class ImageObject {

    private Bitmap mBitmap;

    public void setImageObject(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
