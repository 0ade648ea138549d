/*
 * Shows the coupon details layout with no data loading; its only behaviour is that the toolbar
 * back button closes the screen.
 */
package com.dorratro.duipinmall.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class CouponsDetailsActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons_details;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // This runs the normal back handling and then closes the activity.
                onBackPressed();
                finish();
                break;
        }
    }
}
