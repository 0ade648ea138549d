/*
 * Shows a paged list of buyback records with one tab per entry in title. initViews creates one
 * RecordClassifyFragment per title, adds them to the inner MyAdapter, and links the pager to the
 * tab strip. The first time the pager asks for a page, MyAdapter puts a "status" argument on that
 * page's fragment, chosen by position, so each tab carries its own status value. Tapping the
 * toolbar back area ends the screen.
 */
package com.dorratro.duipinmall.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.mall.ui.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class RecyclerRecordActivity extends BaseActivity implements View.OnClickListener {

    private ViewPagerSlide viewPager;
    private RelativeLayout mIvBack;
    private XTabLayout tabLayout;
    private MyAdapter adapter;
    /**
     * Tab titles in page order. getItem maps each position to a status value and getPageTitle
     * reads this array by position, so reordering entries changes which status each title gets.
     */
    private String[] title={"审核中","驳回","成功"};
    private Fragment mFragment;

    @Override
    public int getLayoutId() {
        return R.layout.viewpag_service;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPagerSlide) findView(R.id.viewpager);
        tabLayout = (XTabLayout) findView(R.id.tablayout);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        toolbar_tv_title.setText("回购记录");
         adapter = new MyAdapter(getSupportFragmentManager());
        // Adds one fragment per title, so getCount returns title.length, which is 3.
        for (int i = 0; i < title.length; i++) {
            adapter.addFragment(RecordClassifyFragment.newInstance(),title[i]);
        }
        //设置缓存显示个数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }


     /**
      * Keeps fragments and titles in two parallel lists, filled in the same order by addFragment.
      */
     class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment,String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for this position
            // yet, so the arguments are set before the fragment is attached.
            Log.i("520it","当前是："+position);
            Bundle bundle=new Bundle();
            // Stores the page in the activity's shared mFragment field before the arguments are
            // attached.
            mFragment = mFragments.get(position);
            // Position to status: 0 gives 0, 1 gives -1, 2 gives 1. Any other position returns the
            // fragment without arguments.
            switch (position){
                case 0:
                    bundle.putInt("status",0);
                    mFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putInt("status",-1);
                    mFragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putInt("status",1);
                    mFragment.setArguments(bundle);
                    break;
            }

            return mFragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer title array rather than mTitles. Both hold the same strings in the
            // same order, because initViews passes title[i] to addFragment.
            return title[position];
        }
    }


}
