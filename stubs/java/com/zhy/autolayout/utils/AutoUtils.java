// Stand-in for AutoLayout (com.zhy.autolayout), written for this project from its callers; not the library's code.
package com.zhy.autolayout.utils;

import android.view.View;

/**
 * AutoLayout scales px sizes from a design size to the screen. The layouts here are written in
 * dp, which Android scales already, so both calls leave the view as it is.
 */
public class AutoUtils {

    private AutoUtils() {
    }

    public static void autoSize(View view) {
    }

    public static void auto(View view) {
    }
}
