// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this project from its callers; not the library's code.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Shares through the Weibo client, which is not installed here: {@link #shareMessage} makes a
 * failed result, and when the activity the handler was made for is a {@link WbShareCallback}, it
 * hands that result to {@link #doResultIntent} on the main thread, so the activity's
 * onWbShareFail runs. An activity that is no callback hears nothing, as it would not without the
 * client.
 */
public class WbShareHandler {

    private static final String EXTRA_RESULT = "weibo_share_result";
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 1;
    private static final int RESULT_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!(mActivity instanceof WbShareCallback)) {
            return;
        }
        final WbShareCallback callback = (WbShareCallback) mActivity;
        final Intent result = new Intent().putExtra(EXTRA_RESULT, RESULT_FAIL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doResultIntent(result, callback);
            }
        });
    }

    /** Reports a share result carried by the intent; an intent without one reports nothing. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
