/*
 * Shows store details in two tabs, each a StoreDetailedFragment. onCreate builds the pager
 * adapter, links it to the tab strip and registers the back button. The inner MyAdapter gives each
 * fragment a "status" argument of 1 or 2 by position. StoreDetailedFragment reads that value to
 * choose which list request and which list adapter it uses.
 */
package com.dorratro.duipinmall.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.tabviewpager.tabvpg.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailedActivity extends FragmentActivity implements View.OnClickListener{
    private CustomViewPager viewPager;
    private RelativeLayout mIvBack;
    private XTabLayout tabLayout;
    private MyAdapter adapter;
    /**
     * Page titles in tab order. getPageTitle reads them by position, and getItem ties position 0
     * to status 1 and position 1 to status 2.
     */
    private String[] titles={"商家列表","店铺营业额"};
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpag_services);
        TextView toolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        toolbar_tv_title.setText("商家明细");
        viewPager=(CustomViewPager)findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tablayout);
        adapter = new MyAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            // The same factory is used for both pages. They differ only in the status argument
            // that getItem sets later.
            adapter.addFragment(StoreDetailedFragment.newInstance(),titles[i]);
        }
        //设置缓存显示个数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Of the three callbacks, only page selection does anything, and it only logs the new
        // position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("520it","position:"+position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initEnt();
    }

    /**
     * Registers this activity as the back button's click listener. onClick then handles it.
     */
    private void initEnt() {

        mIvBack.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_back:
                // The back area runs the normal back handling and then also calls finish.
                onBackPressed();
                finish();
                break;
        }
    }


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
        /**
         * Called once per position when the page is first needed. It sets the arguments before the
         * fragment is attached, and the fragment reads them in its initData.
         */
        @Override
        public Fragment getItem(int position) {
            Log.i("520it","当前是："+position);
            Bundle bundle=new Bundle();
            mFragment = mFragments.get(position);
            // Position 0 gives status 1 and position 1 gives status 2. These are the only two
            // values StoreDetailedFragment.initData acts on.
            switch (position){
                case 0:
                    bundle.putInt("status",1);
                    mFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putInt("status",2);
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
            // Reads the outer titles array, which matches mTitles because titles[i] is passed to
            // addFragment.
            return titles[position];
        }
    }
}
