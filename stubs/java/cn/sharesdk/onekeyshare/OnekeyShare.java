// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written for this project from its callers; not the library's code.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * One share: the setters keep what is to be shared, and {@link #show(Context)} reports, with a
 * toast on the main thread, that the share client is not installed. The code passes no share
 * listener, so the toast is the only report.
 */
public class OnekeyShare {

    private final Map<String, String> mParams = new HashMap<>();

    public void setPlatform(String platform) {
        mParams.put("platform", platform);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, "未安装客户端，分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
