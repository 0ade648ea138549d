/*
 * Fetches one app text page from the server by its info_type and hands its HTML to the inherited
 * loadHtml. It replaces the parent's initData, so the extras "type" and "url" play no part here.
 * The title still comes from the parent's initViews. The request runs through OkGo with a
 * DialogCallback that is given WebBean.class for the answer.
 */
package com.dorratro.duipinmall.activity.chat;

import android.widget.Toast;

import com.dorratro.duipinmall.activity.chat.bean.WebBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Company info and about page, from the settings. Extras "title" and "aboutType" (2 公司信息,
 * 3 关于我们): the page is the app text of that info_type (appinfo/get-one), as the user
 * agreement (info_type 1) is in WebviewActiviy3.
 */
public class WebviewAboutActiviy extends WebviewActiviy {

    @Override
    public void initData() {
        // When the extra is missing, the default of 2 is used.
        int aboutType = getIntent().getIntExtra("aboutType", 2);
        // info_type goes out as a text query parameter, for example "3" for aboutType 3.
        OkGo.<WebBean>get("http://api.shop.example/?r=appinfo/get-one")
                .params("info_type", String.valueOf(aboutType))
                .execute(new DialogCallback<WebBean>(this, WebBean.class) {
                    @Override
                    public void onSuccess(Response<WebBean> response) {
                        WebBean body = response.body();
                        if (body == null) {
                            Toast.makeText(WebviewAboutActiviy.this, "网络异常", Toast.LENGTH_SHORT).show();
                        } else if (!body.isStatus()) {
                            Toast.makeText(WebviewAboutActiviy.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            List<WebBean.Data> data = body.getData();
                            // The null list, the empty list and a null first element all lead to
                            // the "暂无内容" toast instead of a crash; entries after the first are
                            // ignored.
                            if (data != null && data.size() > 0 && data.get(0) != null) {
                                loadHtml(data.get(0).getContent());
                            } else {
                                Toast.makeText(WebviewAboutActiviy.this, "暂无内容", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<WebBean> response) {
                        // The callback's own error handling runs before the toast is added.
                        super.onError(response);
                        Toast.makeText(WebviewAboutActiviy.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
