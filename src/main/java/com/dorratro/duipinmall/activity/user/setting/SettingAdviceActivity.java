/*
 * Sends user feedback. A text watcher cuts the input to 200 characters and keeps the counter in
 * step. Submit reads the text and the token from UserAuthority, and posts the text only when both
 * are non-empty. The reply's status picks a success or failure toast, and on success the screen
 * closes.
 */
package com.dorratro.duipinmall.activity.user.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 设置意见反馈
 */

public class SettingAdviceActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private Button mBtnSubmit;

    private EditText mEdtAdviceContent;

    private String token;

    private String content;
    private TextView mTv_text_nub;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_advice;
    }

    @Override
    public void initViews() {
        //标题栏
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTv_text_nub = (TextView) findView(R.id.tv_text_nub);
        mEdtAdviceContent = (EditText) findView(R.id.advice_edt_content);
        mBtnSubmit = (Button) findView(R.id.advice_btn_submit);

    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mBtnSubmit);
        mEdtAdviceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged",editable.toString());
                // Example: pasting text that makes 205 characters deletes 200 to 205. That edit
                // fires this watcher again with length 200, so nothing more is deleted and the
                // counter reads "200/200".
                if ( editable.length()>200){
                    // 删除多出字数
                    editable.delete(200,editable.length());
                }
                mTv_text_nub.setText(String.valueOf(editable.length()) + "/200");

            }
        });
    }

    @Override
    public void initData() {
        mTvTitle.setText("意见反馈");

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.advice_btn_submit:
                // Content and token are read only when the button is clicked, so they always match
                // the current text and login state.
                content = mEdtAdviceContent.getText().toString();
                token = UserAuthority.getToken();

                // TextUtils.isEmpty checks only for null or zero length, so content made only of
                // spaces still passes.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(token)) {
                    // The token goes in the URL query string, and the feedback text is sent as the
                    // feedback_content form parameter.
                    PostRequest<SimpleBean> postRequest = OkGo.<SimpleBean>post("http://mall.example/?r=feedback/add&token=" + token)
                            .params("feedback_content", content);
                    // DialogCallback is given SimpleBean.class, and onSuccess reads the parsed
                    // body's status to choose between the two toasts.
                    postRequest.execute(new DialogCallback<SimpleBean>(this, SimpleBean.class) {
                        @Override
                        public void onSuccess(Response<SimpleBean> response) {
                            SimpleBean simpleBean = response.body();
                            if (simpleBean.isStatus()) {
                                Toast.makeText(SettingAdviceActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                // The screen closes only when the status is true; on failure it
                                // stays open with the text kept.
                                onBackPressed();
                            } else {
                                Toast.makeText(SettingAdviceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // One message covers both a missing token and empty content.
                    Toast.makeText(this, "请登录或者检查反馈信息", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
