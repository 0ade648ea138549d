package com.dorratro.duipinmall.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the text in a short toast.
     */
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
