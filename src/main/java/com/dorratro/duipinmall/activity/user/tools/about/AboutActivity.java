/*
 * Shows a fixed about screen: it inflates its layout, puts a fixed title in the toolbar and goes
 * back to the previous screen when the toolbar back area is tapped.
 */
package com.dorratro.duipinmall.activity.user.tools.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView mTvTitle;
    private RelativeLayout mIvBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_about;
    }

    @Override
    public void initViews() {
        // initData and initListener both use these two fields, so they depend on initViews having
        // run first.
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("了解兑品");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }

}
