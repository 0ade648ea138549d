// Stand-in for blankj utilcode (com.blankj.utilcode.util), written for this project from its callers; not the library's code.
package com.blankj.utilcode.util;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
