// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * The images of one take or pick.
 */
public class TResult {

    private ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first image. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
