/*
 * Shows the person to be added and pre-fills a greeting with the member's own name. On send, it
 * files a friend request to userName through the chat client. Success closes the screen; a failure
 * keeps it open with the error shown, so the user can send again.
 */
package com.dorratro.duipinmall.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 好友验证: sends a friend request with a greeting to "userName" (shown with "nickName" and the
 * avatar "url").
 */
public class AddFirendsCheckActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvHead;
    private TextView mTvName;
    private EditText mEdtReason;
    private TextView mTvSend;
    private String userName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_firends_check;
    }

    @Override
    public void initViews() {
        // userName is the chat account the request goes to; nickName and url only change what is
        // shown.
        userName = getIntent().getStringExtra("userName");
        String nickName = getIntent().getStringExtra("nickName");
        String url = getIntent().getStringExtra("url");
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("好友验证");
        mIvHead = findView(R.id.iv_head);
        mTvName = findView(R.id.tv_name);
        mEdtReason = findView(R.id.edt_reason);
        mTvSend = findView(R.id.tv_send);
        // Falls back to the account name when no nickname came with the intent.
        mTvName.setText(TextUtils.isEmpty(nickName) ? userName : nickName);
        if (!TextUtils.isEmpty(url)) {
            // An address without "http" is taken as a path on the image host and prefixed; a
            // failed load shows the default avatar.
            Glide.with(this).load(url.contains("http") ? url : "http://img.shop.example/" + url)
                    .error(R.mipmap.icon_user_defaut).into(mIvHead);
        }
        // The greeting is "我是" followed by the member name stored in SPUtils, and the user may
        // edit it before sending.
        mEdtReason.setText("我是" + SPUtils.getString("member_name", ""));
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvSend);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                try {
                    // The trimmed greeting is sent as the request's reason; addContact reports
                    // failure by throwing HyphenateException, which the catch below shows.
                    EMClient.getInstance().contactManager().addContact(userName, mEdtReason.getText().toString().trim());
                    Toast.makeText(this, "好友申请已发送，请等待对方验证", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (HyphenateException e) {
                    Toast.makeText(this, "发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
