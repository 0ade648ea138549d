// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.model;

/**
 * One image taken: the original file and, when compression is on, the compressed copy. An
 * image taken here is not on the server yet, so it is never "pushed".
 */
public class TImage {

    private String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Null when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Whether the image was uploaded already: never for an image taken here. */
    public boolean isHasPush() {
        return false;
    }
}
