/*
 * Shows a screen titled 公司信息 whose only control is the back button in the title bar. The title is
 * set in initData from the field that initViews assigns.
 */
package com.dorratro.duipinmall.activity.user.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * 关于公司
 */

public class SettingCompanyActivity extends BaseActivity{
    private TextView mTvTitle;
    private RelativeLayout mIvBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_company;
    }

    @Override
    public void initViews() {
        //标题栏
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("公司信息");

    }

    @Override
    public void processClick(View v) {
        // Only the back button is registered, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
