/*
 * Shows red packet history in two tabs bound to a pager, and opens on the tab chosen by the
 * "redPackTag" extra that RedPackFragment sends. initData sets the title, builds the adapter with
 * two RedPackRecordFragment pages and links the tabs. Only then does it select the starting page.
 */
package com.dorratro.duipinmall.activity.user.property.redpack;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.redpack.RedPackViewPagerAdapter;
import com.dorratro.duipinmall.base.BaseActivity;

public class RedPackRecordActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TabLayout mTlRedPackClassify;
    private ViewPager mVpRedPack;
    private TextView mTvTitle;
    private RedPackViewPagerAdapter redPackViewPagerAdapter;
    private int redPackTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_pack_record;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTlRedPackClassify = (TabLayout) findView(R.id.redPack_tl_classify);
        mVpRedPack = (ViewPager) findView(R.id.redPack_vp_content);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("红包记录");

        // A missing extra defaults to 1, the same tag RedPackFragment uses for online packets.
        redPackTag = getIntent().getIntExtra("redPackTag", 1);

        redPackViewPagerAdapter = new RedPackViewPagerAdapter(getSupportFragmentManager());
        redPackViewPagerAdapter.addFragment(RedPackRecordFragment.newInstance(), "线上红包");
        redPackViewPagerAdapter.addFragment(RedPackRecordFragment.newInstance(), "线下红包");
        mVpRedPack.setAdapter(redPackViewPagerAdapter);
        mTlRedPackClassify.setupWithViewPager(mVpRedPack);

        // Tag 1 selects page 0, and any other value, including 2, selects page 1. This must follow
        // setAdapter, because ViewPager ignores setCurrentItem while it has no adapter.
        if (redPackTag == 1) {
            mVpRedPack.setCurrentItem(0);
        } else {
            mVpRedPack.setCurrentItem(1);
        }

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
