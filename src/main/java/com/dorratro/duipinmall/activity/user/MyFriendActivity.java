/*
 * Shows the social page: it sets the toolbar title in initData and closes the screen when the
 * toolbar back area is tapped.
 */
package com.dorratro.duipinmall.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

//我的好友
public class MyFriendActivity extends BaseActivity {
    private RelativeLayout mIvBack;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
    }

    @Override
    public void initListener() {
        // setOnClick from the base activity is used here so that the back area's click reaches
        // processClick.
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的社交");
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
