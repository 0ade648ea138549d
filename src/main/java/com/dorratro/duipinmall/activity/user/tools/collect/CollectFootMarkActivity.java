/*
 * Hosts the favorites screen: a ViewPager with two CollectContentFragment pages under the tab
 * labels, a TabLayout bound to it, and a toolbar back button that closes the screen.
 */
package com.dorratro.duipinmall.activity.user.tools.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.collect.CollectViewPagerAdapter;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * 收藏&足迹
 */
public class CollectFootMarkActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TabLayout mTlGuide;
    private ViewPager mVpContent;
    private CollectViewPagerAdapter mCollectViewPagerAdapter;
    private TextView mToolbar_tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_collect_footmark;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTlGuide = (TabLayout) findView(R.id.toolbar_tl_guide);
        mVpContent = (ViewPager) findView(R.id.collect_vp_content);
        mToolbar_tv_title= (TextView) findView(R.id.toolbar_tv_title);
        mToolbar_tv_title.setText("收藏");
        mToolbar_tv_title.setTextSize(15);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mCollectViewPagerAdapter = new CollectViewPagerAdapter(getSupportFragmentManager());

        // Pages are added in order, so the first tab is the first fragment added.
        mCollectViewPagerAdapter.addFragment(CollectContentFragment.newInstance(), "商品收藏");
        mCollectViewPagerAdapter.addFragment(CollectContentFragment.newInstance(), "店铺收藏");

        mVpContent.setAdapter(mCollectViewPagerAdapter);// 给ViewPager设置适配器
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate a page and refetch its data.
        mVpContent.setOffscreenPageLimit(2);// 设置缓存的页面数量

        // Runs after setAdapter so that the tabs and their titles are read from the adapter
        // already attached.
        mTlGuide.setupWithViewPager(mVpContent);// 将TabLayout和ViewPager关联起来。
    }


    @Override
    public void processClick(View view) {
        // The back view was registered through setOnClick in initListener, so its click arrives
        // here.
        switch (view.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }

    }
}
