/*
 * Reads login state from values saved through SPUtils: a user counts as logged in when a non-empty
 * string is stored under the token key, and the login type falls back to 1 when none is saved.
 */
package com.dorratro.duipinmall.controller;

import android.text.TextUtils;

import com.dorratro.duipinmall.utils.SPUtils;

public class UserAuthority {
    public static boolean isLogin() {
        String token = SPUtils.getString("token", "");
        return !TextUtils.isEmpty(token);
    }

    public static String getToken() {
        String token = SPUtils.getString("token", "");
        return token;
    }

    public static int getLoginType() {
        int loginType = SPUtils.getInt("login_type", 1);
        return loginType;
    }
}
