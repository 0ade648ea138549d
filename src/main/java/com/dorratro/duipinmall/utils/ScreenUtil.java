package com.dorratro.duipinmall.utils;

import android.content.Context;

public class ScreenUtil {

    /** Two clicks closer than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * Converts dp to whole px for the context's screen density, rounding to nearest.
     */
    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the previous accepted click was less than a second ago, so a double tap submits
     * once. A click that is not fast is remembered as the last one.
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}
