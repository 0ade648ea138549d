/*
 * Static helpers that read and write single values in the private "CONFIG" preferences file. Every
 * method lazily opens the file through the Context it is given and caches it in a static field.
 * Later calls share that one instance, and their Context is used only for the first open. Writes
 * use commit, which blocks until the value is stored. The exception is setEnableMsgRing, which
 * uses apply and returns before the disk write.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Cached on first use from whichever Context arrives first, and never reset afterwards.
     */
    private static SharedPreferences sp;
    private static final String CONFIG = "CONFIG";

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        sp.edit().putString(key, value).commit();
    }

    public static String getString(String key, String value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        return sp.getString(key, value);
    }

    public static void putInt(String key, int value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        return sp.getInt(key, value);
    }

    public static void putDouble(String key, double value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        // Stored as the double's bits in a long, so the value reads back unchanged.
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public static double getDouble(String key, double value, Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

        }
        // The default is converted to bits as well, so a missing key gives back the default
        // exactly; e.g. 1.5 is stored as 0x3FF8000000000000.
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(value)));
    }

    public static boolean isPingbiTongzhi(Context context, String str,String id) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        }
        // The key is str, an underscore, then id; e.g. "group" and "42" give "group_42". Unset
        // keys read false.
        return sp.getBoolean(str+"_"+id, false);
    }

    public static void setIsPingbiTongzhi(Context context, String str,String id, boolean bl) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        }

        sp.edit().putBoolean(str+"_"+id, bl).commit();
    }

    public static boolean isEnableMsgRing(Context context, String str,String str2) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        }
        // Same key form as above, but an unset key reads true, so the ring is on until it is
        // turned off.
        return sp.getBoolean(str+"_"+str2, true);
    }

    public static void setEnableMsgRing(Context context, String str,String str2, boolean isEnableMsgRing) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this already sees the new value.
        sp.edit().putBoolean(str+"_"+str2, isEnableMsgRing).apply();
    }


}
