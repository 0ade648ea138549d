/*
 * Shows the withdrawal rules for user encouragement funds as formatted text. initViews binds the
 * views and starts the request at once. On a successful response, the callback scans the returned
 * activity entries for one whose article id matches a fixed id and renders that entry's HTML
 * content into the text view. The back image finishes the activity.
 */
package com.dorratro.duipinmall.activity;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AgreementBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class EncouragingRulesActivity extends BaseActivity {

    private TextView tixian;
    private TextView sHop;
    private ImageView imageback;
    private String shequ;
    private String id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_encouraging_rule;
    }

    @Override
    public void initViews() {
        shequ = getIntent().getStringExtra("shequ");
        tixian = (TextView) findView(R.id.tixian);
        tixian.setText("用户鼓励金提现规则");
        sHop = (TextView) findView(R.id.tv_shop_tiem);
        imageback = (ImageView) findView(R.id.image_back);
        initDate();
    }

    @Override
    public void initListener() {
        imageback.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            default:
        }

    }

    private void initDate() {
        // The request parameter here and the article id compared in the callback are both fixed
        // values.
        GetRequest<AgreementBean> request = OkGo.<AgreementBean>get("http://m2.store.example/waps/wapinfo")
                .params("id", "15589199593741280000");
        request.execute(new DialogCallback<AgreementBean>(this, AgreementBean.class) {
            @Override
            public void onSuccess(Response<AgreementBean> response) {
                if (response.body() != null) {
                    // A missing body or a false status leaves the text view unchanged.
                    if (response.body() != null && response.body().isStatus()) {
                        id = "15589201693745790000";
                        AgreementBean agreementBean = response.body();
                        List<AgreementBean.DataBean.ActivityBean> activity = agreementBean.getData().getActivity();
                        // Entries with an empty article id are skipped. The loop does not stop at
                        // a match, so if several entries match, the last one's content is what
                        // stays shown.
                        for (int i = 0; i < activity.size(); i++) {
                            String article_id = activity.get(i).getArticle_id();
                            if (!StringUtils.isEmpty(article_id)) {
                                if (article_id.equals(id)) {
                                    String content = activity.get(i).getContent();
                                    // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists
                                    // only from API 24 (Android N); older devices use the
                                    // single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        sHop.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        sHop.setText(Html.fromHtml(content));
                                    }

                                }
                            }

                        }

                    }
                }


            }

            @Override
            public void onError(Response<AgreementBean> response) {
                super.onError(response);
                // Only a toast is shown, and the text view keeps its layout text.
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

            }


        });
    }

}
