/*
 * Shows a screen where the user enters a password twice after an SMS-code step and submits it to
 * the shop server in one of seven modes, chosen by the "tag" string extra. initViews reads the
 * code, phone number and tag from the launching intent. It sets the button label and which layout
 * sections are visible, and attaches watchers that enable the button only while the required
 * fields hold text. A button click goes through processClick to sendGoPassword. That method
 * validates the input with checkEt or checkEto and sends the register, reset or login request for
 * the current tag. Modes 4 to 7 finish through Sulogin or Sulozfbgin, which save the session with
 * SPUtils, open MainActivity and hand off to loginHuanxin for the chat-server login.
 */
package com.dorratro.duipinmall.activity.user.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dorratro.duipinmall.MainActivity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy3;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.LoginUser;
import com.dorratro.duipinmall.bean.Msmbean;
import com.dorratro.duipinmall.bean.RegisteredBean;
import com.dorratro.duipinmall.bean.UserPaeewordbean;
import com.dorratro.duipinmall.bean.WXbeanl;
import com.dorratro.duipinmall.bean.registerZfbBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * findView and mPromptDialog come from BaseActivity. mPromptDialog is the loading dialog that
 * every request path shows and later dismisses.
 */
public class InputPassword extends BaseActivity {
    /**
     * SMS verification code from the "msmPhone" extra. Every register and reset request sends it
     * as the "code" parameter.
     */
    private String mMsmPhone;
    /**
     * Phone number from the "Phone" extra. Every request sends it as the mobile parameter, and
     * successful register or reset calls pass it back to LoginActivity.
     */
    private String mPhone;
    /**
     * Mode string from the "tag" extra, expected to be "1" through "7". The code calls equals on
     * it directly, so the launching intent must supply this extra.
     */
    private String mTag;
    private ImageView mToolbar_iv_back;
    private Button mLogin_btn_login;
    /**
     * First password entry, despite its name. checkEt requires at least six characters here and a
     * match with the confirmation field.
     */
    private EditText mEt_phone;
    /**
     * Confirmation password entry. Every request sends its trimmed value as the password, and it
     * is the only field modes 5 and 7 check.
     */
    private EditText mEt_phonetwo;
    /**
     * User-agreement checkbox. checkEt refuses to submit while it is unchecked.
     */
    private CheckBox mCbx_select;
    /**
     * Toggles for showing the first (mIv_gong) and second (mIv_gong2) password entry as plain
     * text.
     */
    private ToggleButton mIv_gong;
    private ToggleButton mIv_gong2;
    /**
     * Section shown in modes 1, 2, 3, 4 and 6 and hidden in modes 5 and 7.
     */
    private LinearLayout lpsword;
    /**
     * Section hidden only in modes 5 and 7. The other modes leave it as the layout defines it.
     */
    private LinearLayout yijian;
    /**
     * Tapping this text opens the user-agreement page through processClick.
     */
    private TextView mainredText;

    @Override
    public int getLayoutId() {
        return R.layout.input_password;
    }

    @Override
    public void initViews() {
        mIv_gong = (ToggleButton) findView(R.id.iv_gong);
        mIv_gong2 = (ToggleButton) findView(R.id.iv_gong2);
        // The three extras are read before the mode branches below, because those branches compare
        // mTag.
        mMsmPhone = getIntent().getStringExtra("msmPhone");
        mPhone = getIntent().getStringExtra("Phone");
        mTag = getIntent().getStringExtra("tag");
        mLogin_btn_login = (Button) findView(R.id.login_btn_login);
        mEt_phone = (EditText) findView(R.id.et_phone);
        mEt_phonetwo = (EditText) findView(R.id.et_phonetwo);
        mCbx_select = (CheckBox) findView(R.id.cbx_select);
        mToolbar_iv_back = (ImageView) findView(R.id.toolbar_iv_back);
        lpsword = (LinearLayout) findView(R.id.ll_psword);
        yijian = (LinearLayout) findView(R.id.ll_yijian);
        mainredText = (TextView) findView(R.id.tv_yonnghu);
        // Each mode has its own independent if block, and only the block matching mTag runs. For
        // example, tag "3" labels the button as a register action, while tags "5" and "7" hide
        // both sections for the bind-existing-account flow.
        if (mTag.equals("1")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.VISIBLE);

        }
        if (mTag.equals("2")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.VISIBLE);
        }
        if (mTag.equals("3")) {
            mLogin_btn_login.setText("注册");
            lpsword.setVisibility(View.VISIBLE);
        }
        if (mTag.equals("4")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.VISIBLE);
        }
        if (mTag.equals("5")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.GONE);
            yijian.setVisibility(View.GONE);
        }
        if (mTag.equals("6")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.VISIBLE);

        }
        if (mTag.equals("7")) {
            mLogin_btn_login.setText("提交");
            lpsword.setVisibility(View.GONE);
            yijian.setVisibility(View.GONE);
        }

        // After every edit, the button state is recomputed from the current contents of both
        // fields.
        mEt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnColor();
            }
        });
        // Same watcher for the confirmation field, so edits in either field update the button.
        mEt_phonetwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnColor();
            }
        });

        // When checked, HideReturnsTransformationMethod shows the characters as plain text. When
        // unchecked, PasswordTransformationMethod masks them again.
        mIv_gong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEt_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //设置光标
                    mEt_phone.setCursorVisible(true);
                    // Moves the caret back to the end of the text after the transformation method
                    // is swapped, in both branches.
                    mEt_phone.setSelection(mEt_phone.getText().length());
                } else {// 否则隐藏密码
                    mEt_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEt_phone.setSelection(mEt_phone.getText().length());
                }

            }
        });
        // Same show/hide behaviour for the confirmation field, driven by the second toggle.
        mIv_gong2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEt_phonetwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //设置光标
                    mEt_phonetwo.setCursorVisible(true);
                    mEt_phonetwo.setSelection(mEt_phonetwo.getText().length());
                } else {// 否则隐藏密码
                    mEt_phonetwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEt_phonetwo.setSelection(mEt_phonetwo.getText().length());
                }

            }
        });

    }

    /**
     * Chooses the button's background, text colour and clickability from the field contents. Modes
     * 7 and 5 look only at the confirmation field. Every other mode needs a non-blank first field
     * and a non-empty confirmation field.
     */
    public void setBtnColor() {
        if (mTag.equals("7") || mTag.equals("5")) {
            // The trimmed check alone decides the result. For example, a confirmation of "   " is
            // non-empty but blank after trim, so the button stays disabled.
            if (!TextUtils.isEmpty(mEt_phonetwo.getText().toString()) && !TextUtils.isEmpty(mEt_phonetwo.getText().toString().trim())) {
                mLogin_btn_login.setBackgroundResource(R.drawable.shape_logout_red);
                mLogin_btn_login.setTextColor(getResources().getColor(R.color.white));
                mLogin_btn_login.setClickable(true);
            } else {
                mLogin_btn_login.setBackgroundResource(R.drawable.shape_logout_red_unclicked);
                mLogin_btn_login.setTextColor(getResources().getColor(R.color.white_half));
                mLogin_btn_login.setClickable(false);
            }

        } else {
            // Only the first field is trimmed here. With first field "abc123" and confirmation "
            // ", the button turns active, and checkEt then rejects the mismatch on click.
            if (!TextUtils.isEmpty(mEt_phone.getText().toString()) && !TextUtils.isEmpty(mEt_phone.getText().toString().trim()) && !TextUtils.isEmpty(mEt_phonetwo.getText().toString())) {
                mLogin_btn_login.setBackgroundResource(R.drawable.shape_logout_red);
                mLogin_btn_login.setTextColor(getResources().getColor(R.color.white));
                mLogin_btn_login.setClickable(true);
            } else {
                // Disabled look: a greyed background, half-white text, and clicks switched off.
                mLogin_btn_login.setBackgroundResource(R.drawable.shape_logout_red_unclicked);
                mLogin_btn_login.setTextColor(getResources().getColor(R.color.white_half));
                mLogin_btn_login.setClickable(false);
            }

        }
    }

    /**
     * All three clickable views use this activity as their listener, so their clicks arrive in
     * processClick.
     */
    @Override
    public void initListener() {
        mLogin_btn_login.setOnClickListener(this);
        mToolbar_iv_back.setOnClickListener(this);
        mainredText.setOnClickListener(this);
    }


    @Override
    public void initData() {
    }

    /**
     * Routes a click by view id to back navigation, submission, or the agreement page.
     */
    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_back:
                // finish() runs after onBackPressed so the screen closes even if back handling
                // does not close it.
                onBackPressed();
                finish();
                break;
            case R.id.login_btn_login:
                sendGoPassword();
                break;

            case R.id.tv_yonnghu:
                Intent intent = new Intent();
                // WebviewActiviy3 receives the page title through the "title" extra.
                intent.putExtra("title", "用户许可协议");
                intent.setClass(this, WebviewActiviy3.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Runs the request for the current mode. Modes 1, 2, 3, 4 and 6 validate with checkEt, which
     * checks both fields and the agreement. Modes 5 and 7 validate with checkEto, which checks
     * only the confirmation length. Every request sends the SMS code, the phone number and the
     * trimmed confirmation password.
     */
    private void sendGoPassword() {
        // The code itself is not logged, only whether one is present.
        Log.i("520it", "mMsmPhone" + (TextUtils.isEmpty(mMsmPhone) ? "" : "***"));
        Log.i("520it", "mPhone" + mPhone);
        Log.i("520it", "mTag" + mTag);
        //注册接口说明
        if (mTag.equals("3")) {

            // Mode 3 is a plain account registration, sent as a POST to the register endpoint.
            if (checkEt()) {
                // The loading dialog appears only when both the code and the phone are present.
                // Both callbacks still call dismiss.
                if (!TextUtils.isEmpty(mMsmPhone) && !TextUtils.isEmpty(mPhone)) {
                    mPromptDialog.showLoading("加载中");
                }
                OkGo.<RegisteredBean>post("http://api.shop.example/?r=member/register")
                        .params("code", mMsmPhone)
                        .params("member_mobile", mPhone)
                        .params("member_password", mEt_phonetwo.getText().toString().trim())
                        .execute(new DialogCallback<RegisteredBean>(InputPassword.this, RegisteredBean.class) {
                            @Override
                            public void onSuccess(Response<RegisteredBean> response) {
                                RegisteredBean resultSimple = response.body();
                                // Only a true status moves on to LoginActivity, carrying the
                                // phone, the password and the tag, and closes this screen. The
                                // server's message is toasted whatever the status.
                                if (resultSimple.isStatus() == true) {
                                    Intent intent = new Intent(InputPassword.this, LoginActivity.class);
                                    intent.putExtra("Phone", mPhone);
                                    intent.putExtra("Password", mEt_phonetwo.getText().toString().trim());
                                    intent.putExtra("tag", mTag);
                                    startActivity(intent);
                                    finish();
                                }
                                Log.i("520it", "resultSimple.getMsg()：" + resultSimple.getMsg());
                                mPromptDialog.dismiss();
                                Toast.makeText(BaseApplication.getContext(), resultSimple.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            // A cached response is handled exactly like a network response, by
                            // passing it to onSuccess.
                            @Override
                            public void onCacheSuccess(Response<RegisteredBean> response) {
                                super.onCacheSuccess(response);
                                onSuccess(response);
                            }

                            // Network or parse failures show a registration-failed toast and log
                            // the response message, exception and HTTP code.
                            @Override
                            public void onError(Response<RegisteredBean> response) {
                                super.onError(response);
                                Toast.makeText(InputPassword.this, "注册失败！", Toast.LENGTH_SHORT).show();
                                Log.i("520it", "注册提交response：" + response.message());
                                Log.i("520it", "注册提交response：" + response.getException());
                                Log.i("520it", "注册提交response：" + response.code());
                                mPromptDialog.dismiss();
                            }
                        });
            }
        }

        //服务商
        if (mTag.equals("2")) {
            // Mode 2 resets a password through the manage reset endpoint, whose parameter names
            // carry the "manage_" prefix.
            if (checkEt()) {
                mPromptDialog.showLoading("加载中");
                OkGo.<Msmbean>get("http://api.shop.example/?r=manage/reset-password")
                        .params("code", mMsmPhone)
                        .params("manage_mobile", mPhone)
                        .params("manage_password", mEt_phonetwo.getText().toString().trim())
                        .execute(new DialogCallback<Msmbean>(InputPassword.this, Msmbean.class) {
                            @Override
                            public void onSuccess(Response<Msmbean> response) {
                                Msmbean body = response.body();
                                // As in mode 3, a true status opens LoginActivity with the phone,
                                // password and tag. The server message is shown in either case.
                                if (body.isStatus() == true) {
                                    Intent intent = new Intent(InputPassword.this, LoginActivity.class);
                                    intent.putExtra("Phone", mPhone);
                                    intent.putExtra("Password", mEt_phonetwo.getText().toString().trim());
                                    intent.putExtra("tag", mTag);
                                    startActivity(intent);
                                    finish();
                                }
                                Toast.makeText(BaseApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                                mPromptDialog.dismiss();
                            }

                            // In this mode, cached responses go only to the superclass, so they
                            // never trigger navigation.
                            @Override
                            public void onCacheSuccess(Response<Msmbean> response) {
                                super.onCacheSuccess(response);

                            }

                            @Override
                            public void onError(Response<Msmbean> response) {
                                super.onError(response);
                                mPromptDialog.dismiss();
                                Log.i("520it", "服务商修改密码response：" + response.message());
                                Log.i("520it", "服务商修改密码response：" + response.getException());
                                Log.i("520it", "服务商修改密码response：" + response.code());
                                Toast.makeText(InputPassword.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
        //找回密码，重设密码
        if (mTag.equals("1")) {
            // Mode 1 resets a member's password by GET with the "member_" parameters.
            if (checkEt()) {
                mPromptDialog.showLoading("加载中");
                OkGo.<UserPaeewordbean>get("http://api.shop.example/?r=member/reset-password")
                        .params("code", mMsmPhone)
                        .params("member_mobile", mPhone)
                        .params("member_password", mEt_phonetwo.getText().toString().trim())
                        .execute(new DialogCallback<UserPaeewordbean>(InputPassword.this, UserPaeewordbean.class) {
                            @Override
                            public void onSuccess(Response<UserPaeewordbean> response) {
                                UserPaeewordbean body = response.body();
                                // A true status forwards the phone, password and tag to
                                // LoginActivity and closes this screen.
                                if (body.isStatus() == true) {
                                    Intent intent = new Intent(InputPassword.this, LoginActivity.class);
                                    intent.putExtra("Phone", mPhone);
                                    intent.putExtra("Password", mEt_phonetwo.getText().toString().trim());
                                    intent.putExtra("tag", mTag);
                                    startActivity(intent);
                                    finish();
                                }
                                mPromptDialog.dismiss();
                                Toast.makeText(BaseApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            // Cached responses are passed only to the superclass here as well.
                            @Override
                            public void onCacheSuccess(Response<UserPaeewordbean> response) {
                                super.onCacheSuccess(response);

                            }

                            @Override
                            public void onError(Response<UserPaeewordbean> response) {
                                super.onError(response);
                                mPromptDialog.dismiss();
                                Log.i("520it", "用户重设密码response：" + response.message());
                                Log.i("520it", "用户重设密码response：" + response.getException());
                                Log.i("520it", "用户重设密码response：" + response.code());
                                // The failure toast adds the exception's message to the fixed
                                // failure text.
                                Toast.makeText(InputPassword.this, "提交失败" + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }

        }
        //微信注册后登录
        if (mTag.equals("4")) {
            // Mode 4 registers an account linked to a WeChat profile. The avatar, nickname and
            // unionid are stored earlier under the WX keys, and each defaults to an empty string
            // if missing.
            if (checkEt()) {
                mPromptDialog.showLoading("加载中");
                String wXheadimgurl = SPUtils.getString("WXheadimgurl", "");
                String WXnickname = SPUtils.getString("WXnickname", "");
                String WXunionid = SPUtils.getString("WXunionid", "");
                OkGo.<WXbeanl>post("http://api.shop.example/?r=member/register")
                        .params("code", mMsmPhone)
                        .params("member_mobile", mPhone)
                        .params("member_password", mEt_phonetwo.getText().toString().trim())
                        .params("member_avatar", wXheadimgurl)
                        .params("member_name", WXnickname)
                        .params("unionid", WXunionid)
                        .execute(new DialogCallback<WXbeanl>(InputPassword.this, WXbeanl.class) {
                            @Override
                            public void onSuccess(Response<WXbeanl> response) {
                                // After a successful registration, the same credentials log in
                                // through Sulogin. The loading dialog stays up because Sulogin
                                // shows it again.
                                if (response.body().isStatus() == true) {
                                    Sulogin();
                                } else {
                                    mPromptDialog.dismiss();
                                    Toast.makeText(DuiPinApplication.getContext(), "登录失败!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<WXbeanl> response) {
                                super.onError(response);
                                mPromptDialog.dismiss();
                                Toast.makeText(InputPassword.this, "注册失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
        //支付宝注册后登录
        if (mTag.equals("6")) {
            // Mode 6 mirrors mode 4 but uses the ZFB keys and sends the id as "alpay_id" instead
            // of "unionid".
            if (checkEt()) {
                mPromptDialog.showLoading("加载中");
                String zfbHeadimgurl = SPUtils.getString("ZFBheadimgurl", "");
                String zfbNickname = SPUtils.getString("ZFBnickname", "");
                String zfbUnionid = SPUtils.getString("ZFBunionid", "");
                OkGo.<registerZfbBean>post("http://api.shop.example/?r=member/register")
                        .params("code", mMsmPhone)
                        .params("member_mobile", mPhone)
                        .params("member_password", mEt_phonetwo.getText().toString().trim())
                        .params("member_avatar", zfbHeadimgurl)
                        .params("member_name", zfbNickname)
                        .params("alpay_id", zfbUnionid)
                        .execute(new DialogCallback<registerZfbBean>(InputPassword.this, registerZfbBean.class) {
                            @Override
                            public void onSuccess(Response<registerZfbBean> response) {
                                // Here the dialog is dismissed before Sulozfbgin, which shows it
                                // again straight away.
                                if (response.body().isStatus() == true) {
                                    mPromptDialog.dismiss();
                                    Sulozfbgin();
                                } else {
                                    mPromptDialog.dismiss();
                                    Toast.makeText(DuiPinApplication.getContext(), "登录失败!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<registerZfbBean> response) {
                                super.onError(response);
                                mPromptDialog.dismiss();
                                Toast.makeText(InputPassword.this, "注册失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }

        //微信绑定已有账号登录
        if (mTag.equals("5")) {

            // Mode 5 sends no registration. The entered password goes straight to the login call
            // together with the stored WX unionid.
            if (checkEto()) {
                Sulogin();
            }
        }
        //支付宝绑定已有账号登录
        if (mTag.equals("7")) {
            // Mode 7 does the same for the ZFB id through Sulozfbgin.
            if (checkEto()) {
                Sulozfbgin();

            }
        }

    }

    /**
     * Logs in with the phone and confirmation password, sending login_type "1", apicode "0" and
     * the stored WX unionid. A session is accepted only when the status is true, data is present
     * and the token is non-empty. Each rejection dismisses the dialog and toasts the server
     * message. On acceptance, the dialog stays up until loginHuanxin closes it.
     */
    private void Sulogin() {
        String WXunionid = SPUtils.getString("WXunionid", "");
        mPromptDialog.showLoading("加载中");
        OkGo.<LoginUser>get("http://api.shop.example/?r=index/login")
                .params("member_mobile", mPhone)
                .params("member_password", mEt_phonetwo.getText().toString().trim())
                .params("login_type", "1")
                .params("apicode", "0")
                .params("unionid", WXunionid)
                .execute(new DialogCallback<LoginUser>(InputPassword.this, LoginUser.class) {
                    @Override
                    public void onSuccess(Response<LoginUser> response) {

                        Log.i("520it", "1111111111111111");
                        // A null response produces no toast and leaves the loading dialog showing.
                        if (response != null) {
                            Log.i("520it", "2222222");
                            LoginUser loginUser = response.body();
                            if (loginUser.isStatus() == true) {
                                if (loginUser.getData() != null) {
                                    if (!TextUtils.isEmpty(loginUser.getData().getToken())) {

                                        // The session fields are saved with SPUtils before
                                        // MainActivity starts. The chat id saved under "huanxinId"
                                        // is the member's mobile number.
                                        SPUtils.putString("member_name", loginUser.getData().getMember_name());
                                        SPUtils.putString("member_mobile", loginUser.getData().getMember_mobile());
                                        SPUtils.putString("huanxinId", loginUser.getData().getMember_mobile());
                                        SPUtils.putString("token", loginUser.getData().getToken());
                                        SPUtils.putInt("login_type", loginUser.getData().getLogin_type());
                                        SPUtils.putString("kefu", loginUser.getData().getKefu());
                                        SPUtils.putString("headImage", loginUser.getData().getMember_avatar());
                                        // MainActivity starts with Exitstatus "TWO" before the
                                        // chat login finishes. This screen is closed later, in
                                        // loginHuanxin's success callback.
                                        Intent intent = new Intent(InputPassword.this, MainActivity.class);
                                        intent.putExtra("Exitstatus", "TWO");
                                        startActivity(intent);
                                        Log.i("520it", "555");
                                        //环信登录方法
                                        loginHuanxin(loginUser.getData().getMember_mobile(), loginUser.getData().getHxpw(), loginUser.getData().getMember_name(), loginUser.getData().getLogin_type(),
                                                loginUser.getData().getToken(), loginUser.getData().getMember_avatar(), loginUser.getData().getMember_mobile(), loginUser.getData().getKefu());
                                    } else {
                                        mPromptDialog.dismiss();
                                        Toast.makeText(InputPassword.this, loginUser.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    mPromptDialog.dismiss();
                                    Toast.makeText(InputPassword.this, loginUser.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                mPromptDialog.dismiss();
                                Toast.makeText(InputPassword.this, loginUser.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // Any request failure is reported as a wrong-password toast, whatever the
                    // actual cause.
                    @Override
                    public void onError(Response<LoginUser> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                        Toast.makeText(InputPassword.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Works like Sulogin but sends the stored ZFB id as "alpay_id". The missing-data and
     * empty-token cases share one rejection branch.
     */
    private void Sulozfbgin() {
        mPromptDialog.showLoading("加载中");
        String zfbUnionid = SPUtils.getString("ZFBunionid", "");
        OkGo.<LoginUser>get("http://api.shop.example/?r=index/login")
                .params("member_mobile", mPhone)
                .params("member_password", mEt_phonetwo.getText().toString().trim())
                .params("login_type", "1")
                .params("apicode", "0")
                .params("alpay_id", zfbUnionid)
                .execute(new DialogCallback<LoginUser>(InputPassword.this, LoginUser.class) {
                    @Override
                    public void onSuccess(Response<LoginUser> response) {

                        Log.i("520it", "1111111111111111");
                        if (response != null) {
                            Log.i("520it", "2222222");
                            LoginUser loginUser = response.body();
                            if (loginUser.isStatus() == true) {
                                // Both the data object and a non-empty token are required. For
                                // example, a true status with an empty token still falls into the
                                // rejection toast.
                                if (loginUser.getData() != null && !TextUtils.isEmpty(loginUser.getData().getToken())) {
                                    SPUtils.putString("member_name", loginUser.getData().getMember_name());
                                    SPUtils.putString("member_mobile", loginUser.getData().getMember_mobile());
                                    SPUtils.putString("huanxinId", loginUser.getData().getMember_mobile());
                                    SPUtils.putString("token", loginUser.getData().getToken());
                                    SPUtils.putInt("login_type", loginUser.getData().getLogin_type());
                                    SPUtils.putString("kefu", loginUser.getData().getKefu());
                                    // MainActivity again starts with Exitstatus "TWO" before the
                                    // chat login runs.
                                    SPUtils.putString("headImage", loginUser.getData().getMember_avatar());
                                    Intent intent = new Intent(InputPassword.this, MainActivity.class);
                                    intent.putExtra("Exitstatus", "TWO");
                                    startActivity(intent);
                                    Log.i("520it", "555");
                                    //环信登录方法
                                    loginHuanxin(loginUser.getData().getMember_mobile(), loginUser.getData().getHxpw(), loginUser.getData().getMember_name(), loginUser.getData().getLogin_type(),
                                            loginUser.getData().getToken(), loginUser.getData().getMember_avatar(), loginUser.getData().getMember_mobile(), loginUser.getData().getKefu());

                                } else {
                                    mPromptDialog.dismiss();
                                    Toast.makeText(InputPassword.this, loginUser.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                mPromptDialog.dismiss();
                                Toast.makeText(InputPassword.this, loginUser.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    // As in Sulogin, every failure appears as a wrong-password toast.
                    @Override
                    public void onError(Response<LoginUser> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                        Toast.makeText(InputPassword.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Logs into the chat server with the member's mobile as the user name and the password
     * returned by the login call. An empty name or password aborts with a toast and dismisses the
     * dialog. On success, the session is saved again and this screen closes. On failure, a toast
     * is shown and the screen stays open.
     */
    public void loginHuanxin(final String userName, String passWordString1, final String nickName, final int login_type, final String token, final String headImageUrl, final String huanXinId, final String kefu) {
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(passWordString1)) {
            Toast.makeText(this, "登录聊天服务器异常,手机号未注册", Toast.LENGTH_SHORT)
                    .show();
            mPromptDialog.dismiss();
            return;
        }

        // The current user name is registered with DemoHelper before the login call, so it is
        // already set when the callback runs.
        DemoHelper.getInstance().setCurrentUserName(userName);
        EMClient.getInstance().login(userName, passWordString1, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.e("sd01", "环信登录成功");
                // 加载所有本地群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 更新当前用户的nickname
                boolean updatenick = EMClient.getInstance().pushManager()
                        .updatePushNickname(nickName);
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // SPUtils is rewritten from the arguments. For the "huanxinId" key, callers pass
                // the member's mobile number.
                SPUtils.putString("member_name", nickName);
                SPUtils.putString("member_mobile", userName);
                SPUtils.putString("huanxinId", huanXinId);
                SPUtils.putString("token", token);
                SPUtils.putInt("login_type", login_type);
                SPUtils.putString("member_name", nickName);
                SPUtils.putString("kefu", kefu);
                // Profile nickname and avatar are updated only when non-empty. The avatar is still
                // saved to SPUtils even when it is empty.
                if (!TextUtils.isEmpty(nickName)) {
                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
                }
                if (!TextUtils.isEmpty(headImageUrl)) {
                    DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(headImageUrl);
                }

                SPUtils.putString("headImage", headImageUrl);

                // 异步获取当前用户的昵称和头像
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();


                // The dialog and finish() are posted with runOnUiThread so they run on the UI
                // thread, whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPromptDialog.dismiss();
                        finish();
                    }
                });

                // Registers userName as the JPush alias for this device. The int argument is the
                // request sequence number that JPush passes back with the result.
                JPushInterface.setAlias(BaseApplication.getContext(), 12345678, userName);

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // The error text is logged and a toast is shown on the UI thread. This screen stays
            // open, even though MainActivity has already been started.
            @Override
            public void onError(int code, String his_message) {

                Log.e("sd01", his_message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPromptDialog.dismiss();
                        Toast.makeText(InputPassword.this, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }


    /**
     * Checks the input in a fixed order and stops at the first failure, each with its own toast:
     * the untrimmed first field must be at least six characters, the trimmed fields must match,
     * and the agreement must be checked. For example, " abcde" passes the length check at six
     * characters and then matches a confirmation of "abcde" after trimming.
     */
    private boolean checkEt() {
        boolean tag = false;
        String password = mEt_phone.getText().toString().trim();

        // The length check uses the untrimmed text, while the equality check below compares
        // trimmed text.
        if ((mEt_phone.getText().toString().length() < 6)) {
            Toast.makeText(BaseApplication.getContext(), "密码输入不合法", Toast.LENGTH_SHORT).show();

        } else if (!password.equals(mEt_phonetwo.getText().toString().trim())) {
            Toast.makeText(BaseApplication.getContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();

        } else if (!mCbx_select.isChecked()) {
            Toast.makeText(BaseApplication.getContext(), "请勾选用户许可协议", Toast.LENGTH_SHORT).show();

        } else {
            tag = true;
        }

        return tag;
    }

    /**
     * Used by the bind-account modes. The only rule is an untrimmed confirmation length of at
     * least six, and the agreement checkbox is not required. For example, "12345" fails with the
     * invalid-password toast, and "123456" passes.
     */
    private boolean checkEto() {
        boolean tag = false;
        if (mEt_phonetwo.getText().toString().length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码输入不合法", Toast.LENGTH_SHORT).show();

        } else {
            tag = true;
        }

        return tag;
    }

}
