/*
 * Shows the user agreement screen: it sets the toolbar title to "用户协议" (user agreement) and closes
 * when the toolbar back button is tapped, with all other content coming from its layout.
 */
package com.dorratro.duipinmall.activity.user.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * 用户协议页面
 */
public class SettingUserLicenseActivity extends BaseActivity{
    private TextView mTvTitle;
    private RelativeLayout mIvBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_license;
    }

    @Override
    public void initViews() {
        mTvTitle =  (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("用户协议");
    }

    @Override
    public void processClick(View v) {
        // Only the back button is registered in initListener, so it is the only id handled here.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
