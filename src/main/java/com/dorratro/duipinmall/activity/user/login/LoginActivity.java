/*
 * Signs a shop member in by phone and password, WeChat authorization or Alipay authorization,
 * caches the returned profile and token through SPUtils, then opens MainActivity and, for member
 * accounts, signs into the Hyphenate chat client. The password path sends the chosen account type
 * as login_type: service-provider accounts stop after caching, and member accounts go on to
 * loginHuanxin. The WeChat path runs ShareSDK callbacks into loginByThree and LoginMesdate. The
 * Alipay path runs PayTask on a worker thread, hands the result to mHandler, and then goes through
 * initZFB and LoginAPLMesdate. Both third-party paths end in the same member lookup and chat
 * login. One PromptDialog is shared by every path, and each success or failure branch is
 * responsible for dismissing it.
 */
package com.dorratro.duipinmall.activity.user.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dorratro.duipinmall.MainActivity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.LoginSuccessEvent;
import com.dorratro.duipinmall.activity.user.pay.AuthResult;
import com.dorratro.duipinmall.adapter.common.StringAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.AiPayBean;
import com.dorratro.duipinmall.bean.LoginUser;
import com.dorratro.duipinmall.bean.WxAccessTokenBean;
import com.dorratro.duipinmall.bean.ZfbLoginBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The checked-change listener drives the show/hide password toggle, and the PlatformActionListener
 * receives the WeChat authorization results started in processClick.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PlatformActionListener {
    /**
     * Account type sent to the server and to PhoneRegisteredActivity: "1" means user and "2" means
     * service provider. It starts as user and is changed by the "tag" extra or by the type popup.
     */
    private String typeCode = "1";
    private EditText mEdtUserPhone, mEdtUserPass;
    private Button mBtnLogin;
    private TextView mTvReset, mTvRegister, mTvLoginWx;
    private PopupWindow mPopWindow;
    /**
     * The order matters: popup row position plus one becomes typeCode, so "用户" must stay first
     * (code "1") and "服务商" second (code "2").
     */
    private List<String> typeList;
    private PromptDialog mPromptDialog;
    /**
     * Snapshot of the entered password, taken when the login button is tapped rather than updated
     * while typing.
     */
    private String passWordString;
    private String userNameString;
    private ImageView mIvBack;
    private LinearLayout mTvLoginType;
    private TextView mTv_type;
    /**
     * Optional launch extras: the tag preselects the account type, and the phone and password
     * prefill the fields in initData only when both are non-empty.
     */
    private String mTag, mPhone, mPassword;
    private ToggleButton mIv_gong;
    /**
     * Containers that start the WeChat and Alipay sign-in flows in processClick.
     */
    private LinearLayout loginWei, loginZhifu;
    private long lastBack = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Binds views, reads the launch extras, builds typeList and initialises MobSDK. initData
     * relies on typeList and mTv_type being set here first.
     */
    @Override
    public void initViews() {
        mPromptDialog = new PromptDialog(this);
        mIvBack = (ImageView) findView(R.id.toolbar_iv_back);
        mTvRegister = (TextView) findView(R.id.toolbar_iv_register);
        mEdtUserPhone = (EditText) findView(R.id.login_edt_userName);
        mEdtUserPass = (EditText) findView(R.id.login_edt_userPass);
        mTvReset = (TextView) findView(R.id.login_tv_reset);
        mBtnLogin = (Button) findView(R.id.login_btn_login);
        mTvLoginType = (LinearLayout) findView(R.id.login_tv_type);
        mTv_type = (TextView) findView(R.id.tv_type);
        mIv_gong = (ToggleButton) findView(R.id.iv_gong);
        loginWei = (LinearLayout) findView(R.id.image_login_wei);
        loginZhifu = (LinearLayout) findView(R.id.image_login_zhifu);

        // Any of these extras may be absent; a null tag is handled by the isEmpty check below, and
        // null phone or password just skips the prefill.
        mTag = getIntent().getStringExtra("tag");
        mPhone = getIntent().getStringExtra("Phone");
        mPassword = getIntent().getStringExtra("Password");
        Log.i("520it", "mTag：" + mTag);
        Log.i("520it", "mPhone：" + mPhone);

        // Tags "1" and "3" both select user and "2" selects service provider. Any other non-empty
        // tag leaves the default "1" while the label keeps its layout text.
        if (!TextUtils.isEmpty(mTag)) {
            if (mTag.equals("1") || mTag.equals("3")) {
                mTv_type.setText("用户");
                typeCode = "1";
            }
            if (mTag.equals("2")) {
                mTv_type.setText("服务商");
                typeCode = "2";
            }
        }

        // This list is both the popup's row text and the source of mTv_type's label after a pick.
        typeList = new ArrayList<>();
        typeList.add("用户");
        typeList.add("服务商");


        //调用sharesdk里面的初始化方法
        MobSDK.init(DuiPinApplication.getContext());
        //启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Routes taps on the back, register, reset, login, type, toggle and third-party views to
     * processClick. It also attaches the toggle listener and two text watchers so the login button
     * state follows both fields.
     */
    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRegister);
        setOnClick(mTvReset);
        setOnClick(mBtnLogin);
        setOnClick(mTvLoginType);
        setOnClick(mIv_gong);
        setOnClick(loginWei);
        setOnClick(loginZhifu);
        mIv_gong.setOnCheckedChangeListener(this);

        // The phone field re-evaluates in onTextChanged and the password field in
        // afterTextChanged. Both run on every edit, so the button state is current after any
        // keystroke in either field.
        mEdtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setBtnColor();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEdtUserPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtnColor();
            }
        });
    }

    /**
     * Enables the login button only when both fields contain something other than whitespace. For
     * example, phone "138" with password "   " trims to empty, so the button is greyed and made
     * unclickable. Phone "138" with password "a1" gets the red style, white text and becomes
     * clickable.
     */
    public void setBtnColor() {
        if (!TextUtils.isEmpty(mEdtUserPhone.getText().toString()) & !TextUtils.isEmpty(mEdtUserPhone.getText().toString().trim()) & !TextUtils.isEmpty(mEdtUserPass.getText().toString()) & !TextUtils.isEmpty(mEdtUserPass.getText().toString().trim())) {
            mBtnLogin.setBackgroundResource(R.drawable.shape_logout_red);
            mBtnLogin.setTextColor(getResources().getColor(R.color.white));
            mBtnLogin.setClickable(true);
        } else {
            mBtnLogin.setBackgroundResource(R.drawable.shape_logout_red_unclicked);
            mBtnLogin.setTextColor(getResources().getColor(R.color.white_half));
            mBtnLogin.setClickable(false);
        }
    }

    /**
     * Prefills credentials passed in by the caller and builds the account-type popup once. The
     * popup is reused on every tap of the type row.
     */
    @Override
    public void initData() {
        // Setting the text fires the watchers from initListener, so with both extras present the
        // login button becomes enabled straight away.
        if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mPassword)) {
            mEdtUserPhone.setText(mPhone);
            mEdtUserPass.setText(mPassword);
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.view_single_string_pop, null);

        final RecyclerView mRvList = contentView.findViewById(R.id.recyclerview);
        // The adapter shares typeList, so the row order here is the order used to derive typeCode.
        final StringAdapter mAdapter = new StringAdapter(R.layout.item_single_string, typeList);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));

        mPopWindow = new PopupWindow(this);
        mPopWindow.setContentView(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input such as the back key while it is shown.
        mPopWindow.setFocusable(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Log.i("520it", "position:" + position);

                mPopWindow.dismiss();
                mTv_type.setText(typeList.get(position));
                // Position 0 gives "1" (user) and position 1 gives "2" (service provider). The
                // popup is dismissed before the label is updated.
                typeCode = String.valueOf(position + 1);
                Log.i("520it", "我被点击了");
                Log.i("520it", "" + typeCode);

            }
        });
    }

    /**
     * Single click dispatcher for every view registered in initListener, chosen by view id.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Starts MainActivity and then leaves this screen through the normal back
                // handling.
                Intent intents = new Intent(this, MainActivity.class);
                startActivity(intents);
                onBackPressed();
                break;
            case R.id.login_tv_type:
                mPopWindow.showAsDropDown(mTvLoginType);
                break;
            case R.id.login_btn_login:

                // Values are read at tap time, so edits made while a request is in flight do not
                // affect that request.
                userNameString = mEdtUserPhone.getText().toString();
                passWordString = mEdtUserPass.getText().toString();

                // Empty fields are checked again here; whitespace-only input passes this check
                // even though setBtnColor treats it as empty.
                if (!TextUtils.isEmpty(userNameString) && !TextUtils.isEmpty(passWordString)) {

                    // The loading dialog shown here is dismissed in onSuccess or onError, or, for
                    // member accounts, later by loginHuanxin's callbacks.
                    mPromptDialog.showLoading("正在登录");

                    String APIURL;
                    String mobile;
                    String password;

                    // Chooses the endpoint and the request parameter names for the phone and
                    // password by account type. typeCode itself is also sent as login_type.
                    if (typeCode.equals("2")) {
                        APIURL = "http://pd.shop.example/?r=index/login";
                        mobile = "member_mobile";
                        password = "member_password";
                    } else {
                        APIURL = "http://pd.shop.example/?r=index/login";
                        mobile = "member_mobile";
                        password = "member_password";
                    }

                    // Credentials go out as GET query parameters with a fixed apicode of "0".
                    // DialogCallback parses the reply into LoginUser.
                    OkGo.<LoginUser>get(APIURL)
                            .params(mobile, userNameString)
                            .params(password, passWordString)
                            .params("login_type", typeCode)
                            .params("apicode", "0")
                            .execute(new DialogCallback<LoginUser>(this, LoginUser.class) {
                                @Override
                                public void onSuccess(Response<LoginUser> response) {
                                    // Only a true status with a data block holding a non-empty
                                    // token counts as signed in. Every other outcome shows a toast
                                    // or nothing, then reaches the dismiss at the end.
                                    if (response != null) {
                                        LoginUser data = response.body();
                                        if (data != null) {
                                            if (data.isStatus()) {
                                                if (data.getData() != null) {
                                                    if (!TextUtils.isEmpty(data.getData().getToken())) {
                                                        // Service-provider accounts cache their profile,
                                                        // close every tracked activity and open
                                                        // MainActivity, with no chat login.
                                                        if (typeCode.equals("2")) {
                                                            Log.i("520it", "444");
                                                            SPUtils.putString("member_name", data.getData().getMember_name());
                                                            SPUtils.putString("member_mobile", data.getData().getMember_mobile());
                                                            SPUtils.putString("token", data.getData().getToken());
                                                            SPUtils.putInt("login_type", data.getData().getLogin_type());
                                                            SPUtils.putString("headImage", data.getData().getMember_avatar());
                                                            mPromptDialog.dismiss();
                                                            AppManager.getAppManager().finishAllActivity();
                                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        } else {
                                                            SPUtils.putString("member_name", data.getData().getMember_name());
                                                            SPUtils.putString("member_mobile", data.getData().getMember_mobile());
                                                            SPUtils.putString("huanxinId", data.getData().getMember_mobile());
                                                            SPUtils.putString("token", data.getData().getToken());
                                                            SPUtils.putInt("login_type", data.getData().getLogin_type());
                                                            SPUtils.putString("kefu", data.getData().getKefu());
                                                            SPUtils.putString("headImage", data.getData().getMember_avatar());
                                                            AppManager.getAppManager().finishAllActivity();
                                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                            intent.putExtra("Exitstatus", "TWO");
                                                            startActivity(intent);
                                                            Log.i("520it", "555");
                                                            // The hxpw value is the chat password. The early
                                                            // return skips the dismiss below, leaving it to
                                                            // loginHuanxin's callbacks.
                                                            loginHuanxin(data.getData().getMember_mobile(), data.getData().getHxpw(), data.getData().getMember_name(), data.getData().getLogin_type(), data.getData().getToken(), data.getData().getMember_avatar(), data.getData().getMember_mobile(), data.getData().getKefu());
                                                            // 聊天登录完成后再关闭加载框
                                                            return;
                                                        }
                                                    }
                                                } else {
                                                    // Status was true but the data block was missing.
                                                    Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // Status false: the server's own message is shown.
                                                Toast.makeText(LoginActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // Reached by every non-returning branch, including a data
                                    // block with an empty token, which shows no toast.
                                    if (mPromptDialog != null) {
                                        mPromptDialog.dismiss();
                                    }
                                }


                                @Override
                                public void onError(Response<LoginUser> response) {
                                    super.onError(response);
                                    if (mPromptDialog != null) {
                                        mPromptDialog.dismiss();
                                    }
                                    Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_tv_reset:
                // The password reset screen receives the current typeCode so it knows which
                // account type is resetting.
                Intent intent = new Intent(this, PhoneRegisteredActivity.class);
                intent.putExtra("typeCode", typeCode);
                startActivity(intent);
                break;
            case R.id.toolbar_iv_register:
                // Only user accounts may register, and they open the phone screen with typeCode
                // "3". Service providers get a toast instead.
                if (typeCode.equals("1")) {
                    intent = new Intent(this, PhoneRegisteredActivity.class);
                    intent.putExtra("typeCode", "3");
                    startActivity(intent);
                } else {
                    Toast.makeText(BaseApplication.getContext(), "服务商不能自主注册", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_login_wei://点击微信登陆
                // ShareSDK resolves the WeChat platform. A null result makes the tap do nothing.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

                if (wechat != null) {
                    // With a still-valid authorization the tap only clears it and does not sign
                    // in; the next tap takes the else branch and launches the client. The result
                    // arrives in onComplete, onError or onCancel.
                    if (wechat.isAuthValid()) {
                        wechat.removeAccount(true);//清理授权，下次可以重新选择账号
                    } else {
                        wechat.setPlatformActionListener(this);
                        wechat.SSOSetting(false);//false使用客户端，true使用网页
                        wechat.showUser(null);//获取用户资料，拉起微信客户端
                    }
                }
                break;

            case R.id.image_login_zhifu:

                // Asks the server for a signed authorization string. The string is passed to
                // PayTask.payV2, and the result returns through mHandler with SDK_AUTH_FLAG.
                OkGo.<ZfbLoginBean>get("http://pd.shop.example/?r=alipay2/pay-torsa")
                        .execute(new DialogCallback<ZfbLoginBean>(this, ZfbLoginBean.class) {
                            @Override
                            public void onSuccess(Response<ZfbLoginBean> response) {
                                if (response.body().isStatus()) {

                                    final String data = response.body().getData();

                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread and sends its result map as a Message to the
                                    // main-thread handler.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(LoginActivity.this);
                                            Map<String, String> result = alipay.payV2(data, true);
                                            Message msg = new Message();
                                            msg.what = SDK_AUTH_FLAG;
                                            msg.obj = result;
                                            // msg.what is set to SDK_AUTH_FLAG so handleMessage
                                            // can route the result; msg.obj carries the raw result
                                            // map.
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                }
                            }
                        });


                break;
        }
    }

    /**
     * Message tag shared by the Alipay worker thread and mHandler; its value only has to match
     * between the two.
     */
    private static final int SDK_AUTH_FLAG = 222;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may show toasts and start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case SDK_AUTH_FLAG: {
                    // AuthResult wraps the result map. Only resultStatus "9000" together with
                    // result code "200" proceeds to initZFB with the auth code; any other pair
                    // shows the cancelled toast.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        String authCode = authResult.getAuthCode();

                        // initZFB exchanges this auth code with the server for the Alipay account
                        // id.
                        initZFB(authCode);

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(LoginActivity.this, "已取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }


                default:
                    break;
            }
        }

        ;
    };


    /**
     * Signs into the Hyphenate chat client with the member's mobile and chat password, then caches
     * the profile again and updates chat-profile data. Callers leave the loading dialog open, so
     * each exit from this method must dismiss it.
     */
    public void loginHuanxin(final String userName, String passWordString, final String nickName, final int login_type, final String token, final String headImageUrl, final String huanXinId, final String kefu) {

        // A missing mobile or chat password cannot sign in to chat. The dialog is closed here
        // because callers return without closing it.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWordString)) {
            Toast.makeText(this, "登录聊天服务器异常,手机号未注册", Toast.LENGTH_SHORT).show();
            if (mPromptDialog != null) {
                mPromptDialog.dismiss();
            }
            return;
        }

        //保存当前的用户名
        DemoHelper.getInstance().setCurrentUserName(userName);

        //执行登录操作
        EMClient.getInstance().login(userName, passWordString, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sd02", "环信登录成功");
                // Loads cached groups and conversations after sign-in so chat lists are populated
                // before any chat screen reads them.
                EMClient.getInstance().groupManager().loadAllGroups();  //加载群聊
                EMClient.getInstance().chatManager().loadAllConversations(); //加载个人或单聊

                // A failed push-nickname update is only logged; sign-in still continues.
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(nickName);
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // Rewrites the same preference keys the caller already stored, using the arguments
                // passed in. member_name is written twice with the same value.
                SPUtils.putString("member_name", nickName);
                SPUtils.putString("member_mobile", userName);
                SPUtils.putString("huanxinId", huanXinId);
                SPUtils.putString("token", token);
                SPUtils.putInt("login_type", login_type);
                SPUtils.putString("member_name", nickName);
                SPUtils.putString("kefu", kefu);


                // Profile nickname and avatar are pushed only when non-empty, but headImage is
                // cached even when it is empty or null.
                if (!TextUtils.isEmpty(nickName)) {


                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
                }

                if (!TextUtils.isEmpty(headImageUrl)) {
                    DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(headImageUrl);
                }
                SPUtils.putString("headImage", headImageUrl);


                // Starts a background refresh of the current user's chat profile.
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();


                // Dialog and activity calls are posted to the UI thread, whatever thread the chat
                // SDK uses for this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mPromptDialog != null) {
                            mPromptDialog.dismiss();
                        }

                        // Closes this screen with RESULT_OK and posts LoginSuccessEvent only when
                        // AppManager reports a MainActivity. Otherwise this screen stays open
                        // behind the MainActivity started earlier.
                        boolean hasMainActivity = AppManager.getAppManager().isHasMainActivity();
                        if (hasMainActivity) {
                            setResult(RESULT_OK);
                            finish();
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }

                    }
                });

                //设置推送别名
                JPushInterface.setAlias(BaseApplication.getContext(), 12345678, userName);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, final String s) {

                // On chat sign-in failure the cached account data stays written. Only the dialog
                // is closed and a toast is shown.
                Log.e("sd02", s);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPromptDialog != null) {
                            mPromptDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Toggle on shows the password as plain text and toggle off masks it again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 选中，显示密码
            mEdtUserPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEdtUserPass.setCursorVisible(true);//设置输入框中的光标可见
            // Moves the caret to the end of the password after swapping the transformation, so
            // typing continues after the last character.
            mEdtUserPass.setSelection(mEdtUserPass.getText().length());
        } else {
            mEdtUserPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEdtUserPass.setSelection(mEdtUserPass.getText().length());
        }
    }


    /**
     * 授权回调
     *
     * @param platform
     * @param i
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The ShareSDK user-info map is serialised whole to a JSON string and posted as the single
        // "data" parameter.
        JSONObject jsonObj = new JSONObject(hashMap);
        final String content = jsonObj.toString();

        //请求后台数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the dialog call is posted to the UI thread; loginByThree starts an OkGo
                // request that completes asynchronously.
                mPromptDialog.showLoading("正在登录");
            }
        });
        // Hands the WeChat profile JSON to the server, which replies with the WeChat identity used
        // for the member lookup.
        loginByThree(content);
    }

    /**
     * 授权回调
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Authorization failure: the message is logged, and the dialog is dismissed and a toast
        // shown on the UI thread.
        Log.e("999999", String.valueOf(throwable.getMessage()));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPromptDialog.dismiss();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 授权取消
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled authorization is reported to the user the same way as a failure.
        Log.e("sdsd", "" + action);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPromptDialog.dismiss();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the serialised WeChat profile. Success continues in LoginMesdate, and failure only
     * closes the dialog.
     */
    private void loginByThree(String s) {
        OkGo.<WxAccessTokenBean>post("http://m2.shop.example/yfpay/wxlogin")
                .params("data", s)
                .execute(new DialogCallback<WxAccessTokenBean>(this, WxAccessTokenBean.class) {

                    @Override
                    public void onSuccess(Response<WxAccessTokenBean> response) {
                        // The response is handed on whole; LoginMesdate reads body().getData()
                        // without null checks.
                        LoginMesdate(response);
                    }

                    @Override
                    public void onError(Response<WxAccessTokenBean> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                    }
                });
    }

    /**
     * Caches the WeChat avatar, nickname and unionid under WX-prefixed keys, skipping any that are
     * empty. It then either looks up the member by unionid or sends the user to phone
     * registration.
     */
    private void LoginMesdate(Response<WxAccessTokenBean> response) {
        WxAccessTokenBean body = response.body();
        String headimgurl = body.getData().getHeadimgurl();
        String nickname = body.getData().getNickname();
        final String unionid = body.getData().getUnionid();

        // Each WX key is written only when non-empty, so a previous value survives a reply that
        // leaves that field blank.
        if (!TextUtils.isEmpty(headimgurl)) {
            SPUtils.putString("WXheadimgurl", headimgurl);

        }
        if (!TextUtils.isEmpty(nickname)) {
            SPUtils.putString("WXnickname", nickname);

        }
        if (!TextUtils.isEmpty(unionid)) {

            SPUtils.putString("WXunionid", unionid);

        }


        // A true status means the server resolved a WeChat identity, and the member login is
        // queried with its unionid.
        if (body.isStatus()) {
            OkGo.<LoginUser>get("http://pd.shop.example/?r=member/login")
                    .params("unionid", unionid)
                    .execute(new DialogCallback<LoginUser>(this, LoginUser.class) {
                        @Override
                        public void onSuccess(Response<LoginUser> response) {
                            Log.i("520it", "1111111111111111");


                            if (response != null) {
                                Log.i("520it", "2222222");
                                LoginUser data = response.body();

                                // A data block with a token counts as a member sign-in. It follows
                                // the same caching, MainActivity launch and chat login as the
                                // password path for users.
                                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getToken())) {

                                    SPUtils.putString("member_name", data.getData().getMember_name());
                                    SPUtils.putString("member_mobile", data.getData().getMember_mobile());
                                    SPUtils.putString("huanxinId", data.getData().getMember_mobile());
                                    SPUtils.putString("token", data.getData().getToken());
                                    SPUtils.putInt("login_type", data.getData().getLogin_type());
                                    SPUtils.putString("kefu", data.getData().getKefu());
                                    SPUtils.putString("headImage", data.getData().getMember_avatar());
                                    // Every tracked activity is closed before MainActivity is
                                    // started, so this path leaves one fresh MainActivity.
                                    AppManager.getAppManager().finishAllActivity();

                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("Exitstatus", "TWO");
                                    startActivity(intent);

                                    Log.i("520it", "555");
                                    loginHuanxin(data.getData().getMember_mobile(), data.getData().getHxpw(), data.getData().getMember_name(), data.getData().getLogin_type(), data.getData().getToken(), data.getData().getMember_avatar(), data.getData().getMember_mobile(), data.getData().getKefu());

                                } else {
                                    // No member is linked to this identity, or the token is empty.
                                    // The server's message is shown and the dialog closed.
                                    mPromptDialog.dismiss();
                                    Toast.makeText(LoginActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    Log.i("520it", "666");
                                }

                            }

                        }

                        @Override
                        public void onError(Response<LoginUser> response) {
                            super.onError(response);
                            mPromptDialog.dismiss();
                            // Any request failure here shows the password-error toast.
                            Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // A false status skips the member lookup and opens PhoneRegisteredActivity with
            // typeCode "4".
            mPromptDialog.dismiss();

            Intent intent = new Intent(this, PhoneRegisteredActivity.class);
            intent.putExtra("typeCode", "4");
            startActivity(intent);
        }
    }


    /**
     * Sends the Alipay auth code to the server. Success goes to LoginAPLMesdate; no onError is
     * overridden here, so only DialogCallback's own handling applies to failures.
     */
    private void initZFB(String auth_code) {


        OkGo.<AiPayBean>post("http://pd.shop.example/?r=alipay2/pay-tologin")
                .params("auth_code", auth_code)
                .execute(new DialogCallback<AiPayBean>(this, AiPayBean.class) {
                    @Override
                    public void onSuccess(Response<AiPayBean> response) {
                        LoginAPLMesdate(response);
                    }
                });
    }

    /**
     * Alipay counterpart of LoginMesdate: it caches avatar, nickname and account id under
     * ZFB-prefixed keys when non-empty, then looks the member up by alpay_id.
     */
    private void LoginAPLMesdate(Response<AiPayBean> response) {
        AiPayBean body = response.body();
        String headimgurl = body.getData().getAvatar();
        String nickname = body.getData().getNick_name();
        final String unionid = body.getData().getAlpay_id();

        if (!TextUtils.isEmpty(headimgurl)) {
            SPUtils.putString("ZFBheadimgurl", headimgurl);

        }
        if (!TextUtils.isEmpty(nickname)) {
            SPUtils.putString("ZFBnickname", nickname);

        }
        if (!TextUtils.isEmpty(unionid)) {

            SPUtils.putString("ZFBunionid", unionid);

        }

        // A true status triggers the member lookup with the Alipay id sent as alpay_id.
        if (body.isStatus()) {
            OkGo.<LoginUser>get("http://pd.shop.example/?r=member/login")
                    .params("alpay_id", unionid)
                    .execute(new DialogCallback<LoginUser>(this, LoginUser.class) {
                        @Override
                        public void onSuccess(Response<LoginUser> response) {
                            Log.i("520it", "1111111111111111");


                            if (response != null) {
                                Log.i("520it", "2222222");
                                LoginUser data = response.body();

                                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getToken())) {

                                    SPUtils.putString("member_name", data.getData().getMember_name());
                                    SPUtils.putString("member_mobile", data.getData().getMember_mobile());
                                    SPUtils.putString("huanxinId", data.getData().getMember_mobile());
                                    SPUtils.putString("token", data.getData().getToken());
                                    SPUtils.putInt("login_type", data.getData().getLogin_type());
                                    SPUtils.putString("kefu", data.getData().getKefu());
                                    SPUtils.putString("headImage", data.getData().getMember_avatar());


                                    // Unlike the WeChat path, no finishAllActivity call comes
                                    // before MainActivity is started here. The chat login that
                                    // follows still closes the dialog.
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("Exitstatus", "TWO");
                                    startActivity(intent);

                                    Log.i("520it", "555");
                                    loginHuanxin(data.getData().getMember_mobile(), data.getData().getHxpw(), data.getData().getMember_name(), data.getData().getLogin_type(), data.getData().getToken(), data.getData().getMember_avatar(), data.getData().getMember_mobile(), data.getData().getKefu());

                                } else {
                                    mPromptDialog.dismiss();
                                    Toast.makeText(LoginActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    Log.i("520it", "666");
                                }

                            }

                        }

                        @Override
                        public void onError(Response<LoginUser> response) {
                            super.onError(response);
                            mPromptDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // A false status opens PhoneRegisteredActivity with typeCode "6", distinct from the
            // WeChat value "4".
            mPromptDialog.dismiss();

            Intent intent = new Intent(this, PhoneRegisteredActivity.class);
            intent.putExtra("typeCode", "6");
            startActivity(intent);
        }
    }


}
