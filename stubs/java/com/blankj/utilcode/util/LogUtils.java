// Stand-in for blankj utilcode (com.blankj.utilcode.util), written for this project from its callers; not the library's code.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Logging without a tag of one's own.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs the values at error level: one value as it is, several as a list. */
    public static void e(Object... contents) {
        String text = contents == null ? "null"
                : contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents);
        Log.e(TAG, text);
    }
}
