/*
 * Screen where a mobile number is entered to start one of several SMS-code flows, chosen by the
 * "typeCode" intent extra: password reset for users ("1") or service providers ("2"), registration
 * ("3"), or phone binding ("4", "6"). initViews reads the code and relabels the title and action
 * button, and a text watcher greys the button out until at least 11 characters are typed. A click
 * on the button checks the number against a pattern and requires the agreement checkbox to be
 * ticked, then shows a loading dialog and calls userRegistered, which sends the request for that
 * code. A successful response passes the number and a tag to MsmcodeActivity and closes this
 * screen, and each error path dismisses the dialog and shows a toast.
 */
package com.dorratro.duipinmall.activity.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy3;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.Msmbean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户输入手机号
 */
public class PhoneRegisteredActivity extends BaseActivity {

    private ImageView mToolbarIvBack;
    private Button mLoginBtnLogin;
    private EditText mEtPhone;
    /**
     * Agreement checkbox; the action button will not proceed while it is unticked.
     */
    private CheckBox mCbxSelect;
    /**
     * Both this field and mIvDelete are bound to the same iv_delete view; only this one gets the
     * click listener in initListener.
     */
    private ImageView mIv_delete;
    private ImageView mIvDelete;
    private TextView mTv_user_envt;
    /**
     * Flow selector read from the launching intent. userRegistered branches on it and passes it on
     * as the tag for the next screen. The values handled here are "1", "2", "3", "4" and "6"; any
     * other value keeps the layout's default labels and matches no request branch.
     */
    private String typeCode;
    private TextView mTvInstru;

    @Override
    public int getLayoutId() {
        return R.layout.activityphone_registered;
    }

    @Override
    public void initViews() {
        findView(R.id.tv_instruction).setOnClickListener(this);
        mToolbarIvBack = (ImageView) findViewById(R.id.toolbar_iv_back);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mLoginBtnLogin = (Button) findViewById(R.id.login_btn_login);
        mCbxSelect = (CheckBox) findViewById(R.id.cbx_select);
        mIv_delete = (ImageView) findView(R.id.iv_delete);

        mTv_user_envt = (TextView) findViewById(R.id.tv_user_envt);
        typeCode = getIntent().getStringExtra("typeCode");
        Log.i("520it", "intExtra：" + typeCode);
        // Codes 1 and 2 both show a forgot-password title with a submit label; code 3 shows a
        // registration title and label.
        if (typeCode.trim().equals("1")) {
            mTv_user_envt.setText("用户忘记密码");
            mLoginBtnLogin.setText("提交");
        }
        if (typeCode.trim().equals("2")) {
            mTv_user_envt.setText("服务商忘记密码");
            mLoginBtnLogin.setText("提交");
        }
        if (typeCode.trim().equals("3")) {
            mTv_user_envt.setText("手机号注册");
            mLoginBtnLogin.setText("注册");
        }
        // Codes 4 and 6 share the same binding title and next-step label; they differ only in the
        // tags passed on after the server replies.
        if (!TextUtils.isEmpty(typeCode) && typeCode.equals("4")) {
            mTv_user_envt.setText("手机号绑定");
            mLoginBtnLogin.setText("下一步");
        }
        if (!TextUtils.isEmpty(typeCode) && typeCode.equals("6")) {
            mTv_user_envt.setText("手机号绑定");
            mLoginBtnLogin.setText("下一步");
        }
        // Re-evaluates the button state after every edit, including the clear done by the delete
        // icon.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtnColor();
            }
        });
    }

    /**
     * Enables the action button only when the trimmed text has at least 11 characters. For
     * example, "1381234567" (10) leaves it greyed and non-clickable, while "13812345678" enables
     * it. Only the length is checked here; the click handler applies the full phone pattern.
     */
    public void setBtnColor() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString()) || TextUtils.isEmpty(mEtPhone.getText().toString().trim()) || mEtPhone.getText().toString().trim().length() < 11) {
            mLoginBtnLogin.setBackgroundResource(R.drawable.shape_logout_red_unclicked);
            mLoginBtnLogin.setTextColor(getResources().getColor(R.color.white_half));
            mLoginBtnLogin.setClickable(false);
        } else {
            mLoginBtnLogin.setBackgroundResource(R.drawable.shape_logout_red);
            mLoginBtnLogin.setTextColor(getResources().getColor(R.color.white));
            mLoginBtnLogin.setClickable(true);
        }
    }

    @Override
    public void initListener() {
        mToolbarIvBack.setOnClickListener(this);
        mLoginBtnLogin.setOnClickListener(this);
        mIv_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                mEtPhone.setText("");
                break;
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_instruction:
                //user-agreement
                Intent intent = new Intent();
                // The title is the only extra passed to the agreement web screen.
                intent.putExtra("title", "用户许可协议");
                intent.setClass(PhoneRegisteredActivity.this, WebviewActiviy3.class);
                startActivity(intent);
                break;
            case R.id.login_btn_login:

                // The pattern check runs again on click because the button can be clickable before
                // any edit has triggered setBtnColor.
                boolean b = checkCellphone(mEtPhone.getText().toString().trim());
                if (!b) {
                    Toast.makeText(PhoneRegisteredActivity.this, "手机号输入不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mCbxSelect.isChecked()) {
                    Toast.makeText(PhoneRegisteredActivity.this, "请勾选许可协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog shown here is dismissed by the response callbacks in
                // userRegistered and its helpers.
                mPromptDialog.showLoading("加载中");
                userRegistered();
                break;
        }
    }

    private void userRegistered() {
        Log.i("520it", "tagtag：" + typeCode);
        // These are separate if blocks, not else-if; because typeCode holds a single value, at
        // most one branch runs.
        if (typeCode.equals("3")) {
            // 手机号注册
            OkGo.<Msmbean>post("http://api.shop.example/?r=sms/user-register")      // 请求方式和请求url
                    .params("phone", mEtPhone.getText().toString().trim())
                    .execute(new DialogCallback<Msmbean>(this, Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            // A true status moves on to the code-entry screen. The server message
                            // is toasted either way, through the application context, which
                            // outlives this activity after startActivitys has finished it.
                            Msmbean resultSimple = response.body();
                            if (resultSimple.isStatus()) {
                                startActivitys("3");
                            }
                            mPromptDialog.dismiss();
                            Log.i("520it", "MsmbeantoString:" + resultSimple.toString());
                            Toast.makeText(BaseApplication.getContext(), resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                            // Cached responses are routed through onSuccess, so they advance the
                            // registration flow exactly like a network response.
                            onSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            Toast.makeText(PhoneRegisteredActivity.this, "提交失败" + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            mPromptDialog.dismiss();
                        }
                    });
        }
        // The service-provider reset sends a GET with login_type and phone concatenated into the
        // URL, so login_type is "2" whenever this branch runs.
        if (typeCode.equals("2")) {
            // 修改登录密码
            OkGo.<Msmbean>get("http://api.shop.example/?r=sms/manage-reset-password&login_type=" + typeCode + "&phone=" + mEtPhone.getText().toString().trim())      // 请求方式和请求url
                    .execute(new DialogCallback<Msmbean>(this, Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            Msmbean resultSimple = response.body();
                            if (resultSimple.isStatus()) {
                                startActivitys("2");
                            }
                            mPromptDialog.dismiss();
                            Toast.makeText(BaseApplication.getContext(), resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            Toast.makeText(PhoneRegisteredActivity.this, "提交失败" + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            mPromptDialog.dismiss();
                        }
                    });
        }
        if (typeCode.equals("1")) {
            // The user reset sends a GET with phone as a query parameter, whereas registration
            // above posts it as a form parameter.
            OkGo.<Msmbean>get("http://api.shop.example/?r=sms/reset-password")      // 请求方式和请求url
                    .params("phone", mEtPhone.getText().toString().trim())
                    .execute(new DialogCallback<Msmbean>(this, Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            Msmbean resultSimple = response.body();
                            if (resultSimple.isStatus()) {
                                startActivitys("1");
                            }
                            Log.i("520it", "response.isSuccessful()：" + response.isSuccessful());
                            mPromptDialog.dismiss();
                            Toast.makeText(BaseApplication.getContext(), resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            mPromptDialog.dismiss();
                            // Logs the message, exception and status code of the failed response,
                            // then shows a generic toast without those details.
                            Log.i("520it", "用户忘记密码response：" + response.message());
                            Log.i("520it", "用户忘记密码response：" + response.getException());
                            Log.i("520it", "用户忘记密码response：" + response.code());
                            Toast.makeText(BaseApplication.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        // Codes 4 and 6 delegate to helpers that post to the registration endpoint and handle an
        // already registered number differently.
        if (typeCode.equals("4")) {// 微信绑定手机
            wezxflogin();
        }
        if (typeCode.equals("6")) {//支付宝绑定手机
            zfbflogin();
        }
    }

    /**
     * 微信绑定手机
     */
    private void wezxflogin() {
        // Posts the number to the same registration endpoint that code 3 uses.
        OkGo.<Msmbean>post("http://api.shop.example/?r=sms/user-register")      // 请求方式和请求url
                .params("phone", mEtPhone.getText().toString().trim())
                .execute(new DialogCallback<Msmbean>(this, Msmbean.class) {
                    @Override
                    public void onSuccess(Response<Msmbean> response) {
                        Msmbean resultSimple = response.body();
                        // Success continues to the code screen with tag "4". On failure, the exact
                        // server message for an already registered number sends the user to
                        // InputPassword with tag "5" instead. Any other non-empty message is
                        // toasted, and an empty or null one shows nothing.
                        if (resultSimple.isStatus()) {
                            mPromptDialog.dismiss();
                            startActivitys("4");
                            Toast.makeText(PhoneRegisteredActivity.this, resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            mPromptDialog.dismiss();
                            String msg = resultSimple.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.equals("该手机号码已被注册")) {
                                    Intent intente = new Intent(PhoneRegisteredActivity.this, InputPassword.class);
                                    String mPhone = mEtPhone.getText().toString().trim();
                                    // InputPassword receives the number under "Phone" with a
                                    // capital P, unlike the "phone" key that startActivitys uses
                                    // for MsmcodeActivity.
                                    intente.putExtra("Phone", mPhone);
                                    intente.putExtra("tag", "5");
                                    startActivity(intente);
                                } else {
                                    Toast.makeText(PhoneRegisteredActivity.this, resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // This final dismiss covers every branch, including the one where the
                        // message is empty.
                        mPromptDialog.dismiss();
                    }

                    @Override
                    public void onCacheSuccess(Response<Msmbean> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<Msmbean> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                        Toast.makeText(PhoneRegisteredActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 支付宝绑定手机
     */
    private void zfbflogin() {
        // Same flow as wezxflogin, but with tag "6" on success and "7" for an already registered
        // number; keep the two in step when changing either.
        OkGo.<Msmbean>post("http://api.shop.example/?r=sms/user-register")      // 请求方式和请求url
                .params("phone", mEtPhone.getText().toString().trim())
                .execute(new DialogCallback<Msmbean>(this, Msmbean.class) {
                    @Override
                    public void onSuccess(Response<Msmbean> response) {
                        Msmbean resultSimple = response.body();
                        if (resultSimple.isStatus()) {
                            mPromptDialog.dismiss();
                            startActivitys("6");
                            Toast.makeText(PhoneRegisteredActivity.this, resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            mPromptDialog.dismiss();
                            String msg = resultSimple.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.equals("该手机号码已被注册")) {

                                    Intent intente = new Intent(PhoneRegisteredActivity.this, InputPassword.class);
                                    String mPhone = mEtPhone.getText().toString().trim();
                                    intente.putExtra("Phone", mPhone);
                                    intente.putExtra("tag", "7");
                                    startActivity(intente);
                                } else {
                                    Toast.makeText(PhoneRegisteredActivity.this, resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        mPromptDialog.dismiss();
                    }

                    @Override
                    public void onCacheSuccess(Response<Msmbean> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<Msmbean> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                        Toast.makeText(PhoneRegisteredActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void startActivitys(String tag) {
        // Hands the trimmed number and the tag to MsmcodeActivity; for example, registration
        // passes "3", which arrives there as the "tag" extra.
        Intent intent = new Intent(this, MsmcodeActivity.class);
        intent.putExtra("phone", mEtPhone.getText().toString().trim());
        intent.putExtra("tag", tag);
        // finish() only schedules this activity's teardown, so startActivity still runs
        // afterwards. This screen is then dropped from the back stack and is not shown again on
        // back from the code screen.
        finish();
        startActivity(intent);
    }

    /**
     * 验证手机号
     */
    public boolean checkCellphone(String cellphone) {
        // The ^ and $ anchors make find() accept only the whole string: a three-digit prefix from
        // the listed alternatives followed by exactly eight digits, eleven in total. "13812345678"
        // matches through prefix 138, while "12812345678" fails because every alternative needs 1
        // followed by a digit from 3 to 9, and "+8613812345678" fails on the leading characters.
        String regex = "^((1[3,7,6,8,5,4,9][0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(cellphone);
        return m.find();
    }

}
