package com.dorratro.duipinmall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorratro.duipinmall.application.DuiPinApplication;

/**
 * The app's settings and session (token, login_type, member_*, the last position, ...), kept in
 * the preference file "CONFIG" of the application context. It is the file that
 * com.hyphenate.easeui.utils.SPUtils uses too, so the token read there is the one stored here.
 */
public class SPUtils {

    private static final String CONFIG = "CONFIG";

    private static SharedPreferences getSp() {
        return DuiPinApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Doubles are stored as the bits of a long, so a coordinate reads back exactly as written.
     */
    public static double getDouble(String key, double defValue) {
        SharedPreferences sp = getSp();
        if (!sp.contains(key)) {
            return defValue;
        }
        return Double.longBitsToDouble(sp.getLong(key, 0L));
    }

    public static void putDouble(String key, double value) {
        getSp().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
