// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.share;

/** The outcome of a Weibo share. */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
