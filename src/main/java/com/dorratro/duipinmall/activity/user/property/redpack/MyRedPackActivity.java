/*
 * Shows the red packet screen: a toolbar with a back button, and a tab strip bound to a pager that
 * holds two RedPackFragment pages. initData builds the RedPackAdapter and adds the pages with
 * their tab titles. It then sets the adapter on the pager and links the TabLayout to it, so the
 * tab labels come from the adapter's titles.
 */
package com.dorratro.duipinmall.activity.user.property.redpack;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.redpack.RedPackAdapter;
import com.dorratro.duipinmall.base.BaseActivity;

public class MyRedPackActivity extends BaseActivity {
    private TabLayout mTLRed;
    private ViewPager mVpRedContent;
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RedPackAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_pack;
    }

    @Override
    public void initViews() {
        mTLRed = (TabLayout) findView(R.id.red_tl_money);
        mVpRedContent = (ViewPager) findView(R.id.red_vp_content);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的红包");
        mAdapter = new RedPackAdapter(getSupportFragmentManager());
        // Pages are added in order, so the first title labels tab 0 and the second labels tab 1.
        mAdapter.addFragment(RedPackFragment.newInstance(), "线上红包");
        mAdapter.addFragment(RedPackFragment.newInstance(), "线下红包");
        mVpRedContent.setAdapter(mAdapter);
        mTLRed.setupWithViewPager(mVpRedContent);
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
