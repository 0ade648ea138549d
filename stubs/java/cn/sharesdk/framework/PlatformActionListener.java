// Stand-in for ShareSDK (cn.sharesdk), written for this project from its callers; not the library's code.
package cn.sharesdk.framework;

import java.util.HashMap;

/** What a platform action reports to. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
