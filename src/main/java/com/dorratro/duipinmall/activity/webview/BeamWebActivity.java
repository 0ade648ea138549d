package com.dorratro.duipinmall.activity.webview;

import android.text.TextUtils;

import com.dorratro.duipinmall.activity.chat.WebviewActiviy;

/**
 * Web page behind the mall's banners and icons (extra "weburl") and the 商圈's "beijyan" entry
 * (extra "url"). The title is the page's own.
 */
public class BeamWebActivity extends WebviewActiviy {

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("weburl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        loadWebUrl(url);
    }
}
