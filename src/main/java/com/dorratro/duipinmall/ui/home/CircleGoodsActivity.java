/*
 * Hosts three copies of CircleFtagment as tabs ("all", "by sales", "by price") in a ViewPagerSlide
 * linked to an XTabLayout. The pager adapter hands each fragment a "status" argument equal to its
 * position when the pager first asks for it. Selecting a page tells that fragment to reload. The
 * intent's tag and searchText decide whether the search box shows the search text, and clicking
 * the box opens the search screen.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.mall.ui.ViewPagerSlide;
import com.dorratro.duipinmall.search.SearchShang;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺圈搜索
 */

public class CircleGoodsActivity extends BaseActivity {

    private MyAdapter adapter;
    private Fragment mFragment;
    private ViewPagerSlide viewPager;
    private XTabLayout tabLayout;
    private String[] titles = {"综合", "按销量", "按价格"};
    private RelativeLayout mIvBack;
    private TextView mToolbar_tv_title;
    private TextView mSearch_edt;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_search_list;
    }

    private String tag;
    private String searchText;

    @Override
    public void initViews() {
        // tag must be present in the intent, because equals is called on it below.
        tag = getIntent().getStringExtra("tag");
        searchText = getIntent().getStringExtra("searchText");
        viewPager = (ViewPagerSlide) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tablayout);
        // The cast requires the tab layout's first child to be a LinearLayout holding the tabs.
        // Vertical dividers are drawn between tabs with 40 px padding.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(40);
        TextView toolbarTv = (TextView) findViewById(R.id.toolbar_tv_title);

        toolbarTv.setText("所有商品");

        mIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        mSearch_edt = (TextView) findViewById(R.id.search_edt);
        if (tag.equals("搜索")) {
            mSearch_edt.setText(searchText);
        }
        mSearch_edt.setOnClickListener(this);
        mToolbar_tv_title.setText("所有商品");
        adapter = new MyAdapter(getSupportFragmentManager());
        // One fragment is created per title, giving three pages.
        for (int i = 0; i < titles.length; i++) {
            adapter.addFragment(CircleFtagment.newInstance(), titles[i]);
        }


        // A limit of 2 keeps all three pages alive, so switching tabs does not destroy them. The
        // reload comes from onPageSelected instead.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        /**
         * 给TabLayout设置适配器
         */
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("520it", "position:" + position);
                // The fragment is taken from mFragments by position. The first page, shown at
                // start, loads through its own initData rather than through this callback.
                adapter.mFragments.get(position).setReflesh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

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
                // goods_name is cleared when leaving through the back button.
                goods_name = "";
                finish();
                break;
            case R.id.search_edt:
                Intent intent = new Intent(this, SearchShang.class);
                startActivity(intent);
                break;
        }
    }


    class MyAdapter extends FragmentPagerAdapter {
        /**
         * Fragments are created up front in addFragment. getItem hands back these same instances
         * rather than building new ones.
         */
        public List<CircleFtagment> mFragments = new ArrayList<>();

        private List<String> mTitles = new ArrayList<>();


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(CircleFtagment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The stored instance is reused and given a bundle whose status is the position as a
            // string; for example, position 2 gets "2", the price sort.
            mFragment = mFragments.get(position);


            bundle.putString("searchText", tag);
            switch (position) {
                case 0:
                    bundle.putString("status", "0");
                    // Arguments are set here, before the pager adds the fragment, which is when
                    // CircleFtagment reads them.
                    mFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putString("status", "1");
                    mFragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putString("status", "2");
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
            // Titles come from the outer titles array by position, not from mTitles.
            return titles[position];
        }

    }

    public String goods_name = "";
}
