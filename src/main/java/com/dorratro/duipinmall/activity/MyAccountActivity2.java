/*
 * Shows a member's bills as two swipeable tabs, each a MyAccontFragment for the same member. Each
 * fragment gets the member id from the intent and a type through its arguments bundle: 0 for the
 * first tab and 1 for the second. The pager adapter receives the fragment list and the title array
 * together, and the tab strip is then bound to the pager.
 */
package com.dorratro.duipinmall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.fragment.MyAccontFragment;
import com.dorratro.duipinmall.activity.good.fragment.OfflineShopAdaper;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity2 extends BaseActivity {
    private TextView mTvTitle;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private List<BaseFragment> fragmentList;
    /**
     * Tab titles, in the same order as the fragments added to fragmentList: in-store spending
     * first, then online spending.
     */
    private String[] stringsTitle ={"门店消费","线上消费"};
    private String memberId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account2;
    }

    @Override
    public void initViews() {
        findView(R.id.iv_back).setOnClickListener(this);
        memberId = getIntent().getStringExtra("memberId");
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("账单");
        mViewPager = findView(R.id.view_pager);
        mPagerSlidingTabStrip = findView(R.id.tab_strp);
        fragmentList = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString("memberId",memberId);
        bundle1.putInt("type",0);//类型
        MyAccontFragment myAccontFragment1 = new MyAccontFragment();
        myAccontFragment1.setArguments(bundle1);
        fragmentList.add(myAccontFragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("memberId",memberId);
        bundle2.putInt("type",1);//类型
        MyAccontFragment myAccontFragment2 = new MyAccontFragment();
        myAccontFragment2.setArguments(bundle2);
        fragmentList.add(myAccontFragment2);
        // The fragment list and the title array are passed side by side, and both hold two entries
        // in the same order.
        mViewPager.setAdapter(new OfflineShopAdaper(getSupportFragmentManager(),fragmentList,stringsTitle));
        // The strip is bound after the adapter is set, so it has pages to build its tabs from.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
