/*
 * Hosts the product result tabs: three SearchFtagment pages in a ViewPagerSlide tied to an
 * XTabLayout, one for each ordering. initViews reads tag, searchText, categoryId and DataBean from
 * the intent and builds the tabs. MyAdapter.getItem packs those values, plus a status taken from
 * the tab position, into each fragment's arguments. Tapping the search box opens
 * SearchNewActivityS, and the back button leaves the screen.
 */
package com.dorratro.duipinmall.mall.ui;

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
import com.dorratro.duipinmall.mall.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表搜索结果
 */

public class SearchListActivity extends BaseActivity {
    private XTabLayout tabLayout;
    private ViewPagerSlide viewPager;
    private MyAdapter adapter;
    //Tab的title
    private String[] titles = {"综合", "按销量", "按价格"};
    private String tag;
    private RelativeLayout mIvBack;
    private Fragment mFragment;
    private String searchText;
    private TextView mSearch_edt;
    private TextView mToolbar_tv_title;
    public String goods_name = "";
    public String categoryId = "";
    /**
     * Icon item from the intent, passed on only when the tag is "图标".
     */
    private IconBean.DataBean DataBean;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_search_list;
    }

    @Override
    public void initViews() {
        tag = getIntent().getStringExtra("tag");
        searchText = getIntent().getStringExtra("searchText");
        DataBean = (IconBean.DataBean) getIntent().getSerializableExtra("DataBean");
        categoryId = getIntent().getStringExtra("categoryId");

        viewPager = (ViewPagerSlide) findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) findViewById(R.id.tablayout);
        // The first child of the tab layout holds the tabs; it gets a vertical divider between
        // them, inset by 40 pixels.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(linearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(40);
        TextView toolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("所有商品");


        mIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        mSearch_edt = (TextView) findViewById(R.id.search_edt);
        // Only the search tag puts its query in the search box; the other tags leave it as laid
        // out.
        if (tag.equals("搜索")) {
            mSearch_edt.setText(searchText);
        }

        mSearch_edt.setOnClickListener(this);
        mToolbar_tv_title.setText("所有商品");
//tablayout分页
        adapter = new MyAdapter(getSupportFragmentManager());
        // One new fragment per title; arguments are attached later, in getItem.
        for (int i = 0; i < titles.length; i++) {
            adapter.addFragment(SearchFtagment.newInstance(), titles[i]);
        }

        // A limit of 2 keeps all three pages attached at once, because any page is at most two
        // positions away from the others.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        //绑定在一起
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("520it", "position:" + position);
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
                goods_name = "";
                finish();
                break;
            case R.id.search_edt:
                // Opens the search screen without finishing this one.
                Intent intent = new Intent(this, SearchNewActivityS.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps fragments and their titles in parallel lists, in the order they were added.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public List<Fragment> mFragments = new ArrayList<>();
        private List<String> mTitles = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Arguments are built when the pager asks for a position: the tag's source value, the
            // tag itself, then a status equal to the position. Example: position 2 of a "分类"
            // search gets categoryId, tag "分类" and status "2", which the fragment turns into a
            // price-ordered category request.
            Bundle bundle = new Bundle();
            mFragment = mFragments.get(position);
            // An unknown tag adds no source value, so the fragment gets only tag and status.
            switch (tag) {
                case "搜索":
                    bundle.putString("searchText", searchText);
                    break;
                case "图标":
                    bundle.putSerializable("DataBean", DataBean);
                    break;
                case "分类":
                    bundle.putString("categoryId", categoryId);
                    break;
            }
            bundle.putString("tag", tag);
            //排序规则
            switch (position) {
                case 0:
                    bundle.putString("status", "0");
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
            // Reads the activity's titles array rather than mTitles; both hold the same strings in
            // the same order, since addFragment is fed from titles.
            return titles[position];
        }
    }
}
