// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A sign-in platform. No platform client is installed here: it is never authorized, and
 * {@link #showUser(String)} reports, on the main thread, onError with a Throwable saying so.
 */
public class Platform {

    /** The action code of showUser. */
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, ACTION_USER_INFOR,
                        new Throwable("The " + mName + " client is not installed"));
            }
        });
    }
}
