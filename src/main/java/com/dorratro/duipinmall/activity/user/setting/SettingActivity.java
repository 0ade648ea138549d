/*
 * Runs the settings screen: it binds a title bar, an exit button and several text rows, then opens
 * other screens by the id of the clicked view. Chat settings, the user agreement and the two info
 * pages get their target and extras from explicit Intents built here. The company and about pages
 * go to the same WebviewAboutActiviy and differ only in their extras. The exit button asks for
 * confirmation, then logs out through DemoHelper. On success it wipes the stored login values,
 * posts LoginOutEvent, calls AppExit and starts LoginActivity. The view fields are assigned in
 * initViews, so initListener and initData must run after it or they see null fields.
 */
package com.dorratro.duipinmall.activity.user.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.SettingChatActivity;
import com.dorratro.duipinmall.activity.chat.WebviewAboutActiviy;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy3;
import com.dorratro.duipinmall.activity.chat.event.LoginOutEvent;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private Button mBtnExit;
    private TextView mTvUserInfo;
    private TextView mTvAdvice;
    private TextView mTvUserLicense;
    private TextView mTvCompany;
    private TextView mTvVersion;
    private TextView mTvSetChat;
    private PromptDialog mPromptDialog;

    /**
     * Besides returning the layout, this switches on the two bar options, so they are set each
     * time the layout id is asked for.
     */
    @Override
    public int getLayoutId() {
        //沉浸式
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // Built once here with this activity and reused by the exit case each time the warning is
        // shown.
        mPromptDialog = new PromptDialog(this);
        //标题栏
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mBtnExit = (Button) findView(R.id.setting_btn_exit);

        mTvUserInfo = (TextView) findView(R.id.setting_tv_userInfo);
        mTvAdvice = (TextView) findView(R.id.setting_tv_advice);
        mTvUserLicense = (TextView) findView(R.id.setting_tv_userLicense);
        mTvCompany = (TextView) findView(R.id.setting_tv_company);
        mTvVersion = (TextView) findView(R.id.setting_tv_version);
        mTvSetChat = (TextView) findViewById(R.id.tv_set_chat);
    }

    @Override
    public void initListener() {
        // Each view registered here has a matching case in processClick below.
        setOnClick(mIvBack);
        setOnClick(mBtnExit);
        setOnClick(mTvUserInfo);
        setOnClick(mTvAdvice);
        setOnClick(mTvUserLicense);
        setOnClick(mBtnExit);
        setOnClick(mTvCompany);
        setOnClick(mTvVersion);
        setOnClick(mTvSetChat);
    }

    @Override
    public void initData() {
        mTvTitle.setText("设置");

    }

    @Override
    public void processClick(View v) {
        // The confirm button is built on every click, whatever view was clicked, but only the exit
        // case passes it to a dialog.
        final PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                final ProgressDialog pd = new ProgressDialog(SettingActivity.this);
                String st = "正在退出";
                pd.setMessage(st);
                // The dialog cannot be dismissed by touching outside it, so it stays up until one
                // of the logout callbacks dismisses it.
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                // Both callbacks wrap their work in runOnUiThread, so the dialog and toast calls
                // run on the main thread whichever thread the callback arrives on.
                DemoHelper.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                // Login values are overwritten with empty strings, not removed,
                                // and login_type is reset to 1.
                                SPUtils.putString("member_name", "");
                                SPUtils.putString("member_mobile", "");
                                SPUtils.putString("huanxinId", "");
                                SPUtils.putString("token", "");
                                SPUtils.putInt("login_type", 1);
                                SPUtils.putString("member_name", "");
                                // The event is posted before AppExit, so any subscriber still
                                // registered at that moment receives it.
                                EventBus.getDefault().post(new LoginOutEvent());

                                Log.i("520it", "嘎嘎嘎");

                                AppManager.getAppManager().AppExit(DuiPinApplication.getContext());
                                // The login screen is started from this activity after AppExit has
                                // returned.
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    // On failure only the dialog is closed and a toast is shown; the stored login
                    // values are left as they were.
                    @Override
                    public void onError(int code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();

                                Toast.makeText(SettingActivity.this, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }


        });


        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.setting_tv_userInfo:
                nextActivity(SettingUserInfoActivity.class);
                break;
            case R.id.tv_set_chat:
                Intent intent = new Intent();
                intent.setClass(this, SettingChatActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_tv_advice:
                nextActivity(SettingAdviceActivity.class);
                break;
            case R.id.setting_tv_userLicense:
                Intent intent2 = new Intent();
                intent2.setClass(this, WebviewActiviy3.class);
                // The agreement page gets only a title extra, with no aboutType.
                intent2.putExtra("title", "用户协议");
                startActivity(intent2);
                break;
            case R.id.setting_tv_company:
                Intent intent1 = new Intent();
                intent1.setClass(this, WebviewAboutActiviy.class);
                // aboutType 2 here and 3 in the version case select what the shared web page
                // shows; the title extra differs too.
                intent1.putExtra("aboutType", 2);
                intent1.putExtra("title", "公司信息");
                startActivity(intent1);
                break;
            case R.id.setting_tv_version:
                Intent intent11 = new Intent();
                intent11.setClass(this, WebviewAboutActiviy.class);
                intent11.putExtra("aboutType", 3);
                intent11.putExtra("title", "关于我们");
                startActivity(intent11);
                break;
            case R.id.setting_btn_exit:
                Log.i("520it", "111111111111111111");

                // Cancel only toasts its own label; only the confirm button built above starts the
                // logout.
                mPromptDialog.showWarnAlert("你确定要退出登录？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        Toast.makeText(SettingActivity.this, button.getText(), Toast.LENGTH_SHORT).show();
                    }
                }), confirm);

                break;
        }
    }
}
