// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect URL and scope. */
public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
