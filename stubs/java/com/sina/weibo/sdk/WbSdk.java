// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Set-up of the Weibo SDK; there is nothing to set up here. */
public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
