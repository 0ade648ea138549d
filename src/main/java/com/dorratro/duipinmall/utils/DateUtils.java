package com.dorratro.duipinmall.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a server timestamp, given in seconds since the epoch, with the pattern, e.g.
     * "1514736000" and "yyyy-MM-dd HH:mm" give "2018-01-01 00:00" in UTC+8. An empty pattern
     * means "yyyy-MM-dd HH:mm:ss"; an empty timestamp gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = DEFAULT_FORMAT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }
}
