package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Text with emoji codes for the chat views.
 */
public class EaseSmileUtils {

    /**
     * The text as a Spannable for a TextView. The project holds no emoji pictures, so emoji codes
     * stay as they were typed.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
