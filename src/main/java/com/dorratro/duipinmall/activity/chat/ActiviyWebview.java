package com.dorratro.duipinmall.activity.chat;

import android.text.TextUtils;

/**
 * Web page for the 招募令 entries and the in-store activity banners of the 商圈.
 * Extra "type" (a String): for a banner it holds the page's web address (with the banner's
 * "title"); "1" to "4" is one of the four 招募令 entries of MyZhaomulingActivity, whose page
 * address the code does not give, so those show the title and report that there is no address.
 */
public class ActiviyWebview extends WebviewActiviy {

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && type.startsWith("http")) {
            loadWebUrl(type);
        } else {
            if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                setTitleText("招募令");
            }
            loadWebUrl(null);
        }
    }
}
