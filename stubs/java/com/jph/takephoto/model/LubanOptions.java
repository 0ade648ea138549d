// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.model;

/**
 * Limits for the Luban-style compression: largest width and height in pixels, largest size in bytes.
 */
public class LubanOptions {

    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    private LubanOptions() {
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
