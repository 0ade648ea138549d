/*
 * Shows four tabs, each a fragment listing the user's own posts, under the title "我的发布". initViews
 * builds the four fragments in the same order as the tab titles. It hands both to the pager
 * adapter and then links the tab strip to the pager. The only click handled is the back icon,
 * which finishes the activity.
 */
package com.dorratro.duipinmall.ui.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.fragment.OfflineShopAdaper;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class MyReleaseActivity extends BaseActivity {



    /**
     * Title i labels fragmentList entry i, so this array and the add order in initViews must stay
     * the same length and in step.
     */
    private String[] stringsTitle = {"全部", "出租/出售", "招聘", "拼车"};
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private TextView mTvTitle;
    private List<BaseFragment> fragmentList;
    private String memberId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initViews() {

        //返回
        findView(R.id.iv_back).setOnClickListener(this);

        //标题
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("我的发布");

        //初始化
        mViewPager = (ViewPager) findView(R.id.view_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tab_strp);


        //装fragment的list集合
        fragmentList = new ArrayList<>();
        // Each fragment gets an empty Bundle. No keys are put in it, so the fragments do not rely
        // on argument values.
        Bundle bundle = new Bundle();
        MyReleaseFragment fragment =new MyReleaseFragment();
        fragment.setArguments(bundle);
        fragmentList.add(fragment);

        Bundle bundle1 = new Bundle();
        MyReleaseFragment1 fragment1 =new MyReleaseFragment1();
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        Bundle bundle2 = new Bundle();
        MyReleaseFragment2 fragment2 =new MyReleaseFragment2();
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);

        Bundle bundle3 = new Bundle();
        MyReleaseFragment3 fragment3 =new MyReleaseFragment3();
        fragment3.setArguments(bundle3);
        fragmentList.add(fragment3);


        //适配
        mViewPager.setAdapter(new OfflineShopAdaper(getSupportFragmentManager(), fragmentList, stringsTitle));
        // Links the tab strip to the pager once the adapter exists, so tapping a tab and swiping
        // stay in step.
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
        // Only the back icon is registered with this click handler; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
