/*
 * Shows the payment page: it sets the toolbar title while finding the views, loads no data, and
 * closes when the toolbar back area is tapped.
 */
package com.dorratro.duipinmall.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class MyPayCenterActivity extends BaseActivity {
    private RelativeLayout mIvBack;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_center;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        // The title is set in initViews right after the view is found, so initData has nothing
        // left to do.
        mTvTitle.setText("支付页面");
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {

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
