/*
 * Gives chat code one place for string preferences. Reads, writes and clears all go through the
 * application context to the file "pindui_liaotian", opened in a mode chosen by API level.
 */
package com.dorratro.duipinmall.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dorratro.duipinmall.application.DuiPinApplication;

@SuppressLint("NewApi")
public class SpHxUtil {
    /**
     * MODE_MULTI_PROCESS exists only from API 11. On API 10 and below the mode is MODE_PRIVATE.
     */
    private static final int MODE_SPEC = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;

    /**
     * Opens the preferences file whose name is the given string.
     */
    public static SharedPreferences getSharedPreferences(String userName){
        return DuiPinApplication.getContext().getSharedPreferences(userName, MODE_SPEC);
    }

    public static SharedPreferences getAppSharedPreferences(){
       return getSharedPreferences("pindui_liaotian");
    }

    /**
     * Returns the given value as the default when the key is absent.
     */
    public static String getValueFromPrefrences(String keyText,String value){
        SharedPreferences appSharedPreferences = getAppSharedPreferences();
        return  appSharedPreferences.getString(keyText, value);
    }

    /**
     * commit writes synchronously. Exceptions are printed and swallowed, so callers never see a
     * failure.
     */
    public static void setValueToPrefrences(String key,String value){
        try {
            SharedPreferences preferences=getAppSharedPreferences();
            if (preferences!=null)
                preferences.edit().putString(key,value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every key in the shared file, not just one user's keys.
     */
    public static void clean(){
        try {
            SharedPreferences preferences=getAppSharedPreferences();
            if(getAppSharedPreferences()!=null)
            getAppSharedPreferences().edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
