package com.dorratro.duipinmall.activity.chat;

import android.text.TextUtils;

/**
 * Web page for the 招募令 entries and the in-store activity banners of the 商圈.
 * Extra "type" (a String): "1" to "4" is one of the four 招募令 pages of MyZhaomulingActivity;
 * for a banner it holds the page's web address (with the banner's "title").
 */
public class ActiviyWebview extends WebviewActiviy {

    private static final String RECRUIT_PAGE = "http://m2.store.example/recruit/recruit";

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.startsWith("http")) {
            loadWebUrl(type);
        } else {
            if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                setTitleText("招募令");
            }
            loadWebUrl(TextUtils.isEmpty(type) ? null : RECRUIT_PAGE + type + ".html");
        }
    }
}
