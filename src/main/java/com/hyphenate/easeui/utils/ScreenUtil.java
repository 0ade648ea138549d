package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * Screen sizes for the EaseUI code; the app's own {@link com.dorratro.duipinmall.utils.ScreenUtil}
 * does the conversion.
 */
public class ScreenUtil {

    /**
     * Converts dp to whole px for the context's screen density, rounding to nearest.
     */
    public static int dp2px(float dp, Context context) {
        return com.dorratro.duipinmall.utils.ScreenUtil.dp2px(dp, context);
    }
}
