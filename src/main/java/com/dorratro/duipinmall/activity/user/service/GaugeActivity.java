/*
 * Static rule screen that only sets the toolbar title and closes when the back button is tapped.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class GaugeActivity extends BaseActivity {
    private RelativeLayout mToolbar_iv_back;
    private RelativeLayout mToolbar_iv_back1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gauge;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("鼓励金规则");
        // Looks up the same back-button id again; this second reference is the one that gets the
        // click listener.
        mToolbar_iv_back1 = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back1.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Only the back button is handled; the screen loads no data.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
