/*
 * Hosts a two-page tabbed screen. initViews builds the fragment list, hands it to a pager adapter
 * and binds the XTabLayout to the ViewPager, so the tabs, pages and titles all come from that list
 * and the titles array. The toolbar back button closes the activity. initData sets the toolbar
 * title and relies on initViews having already looked up tvTitle.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EncourageTablayoutVp extends BaseActivity {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private MyAdapter adapter;
    /**
     * Page order here is the tab order, and index i of this list pairs with titles[i], so both
     * must keep the same length; a third page without a third title would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private List<Fragment> list;
    private String[] titles = {"回购鼓励金", "鼓励金说明"};
    private RelativeLayout ivBack;
    private TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.tablayout_encourage;

    }

    @Override
    public void initViews() {
        tabLayout = (XTabLayout) findViewById(R.id.my_tablayout);
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        ivBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        tvTitle = (TextView) findViewById(R.id.toolbar_tv_title);

        // The list is filled before setAdapter because the adapter reads its size and items from
        // it from that point on.
        list = new ArrayList<>();
        list.add(new EncourageFragment());
        list.add(new InstructionsFragment());
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initData() {
        tvTitle.setText("我的鼓励金");
    }

    /**
     * Returns the fragments already built in list rather than creating new ones;
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not yet hold that
     * page's fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 yields the first title and position 1 the second, matching the order of
            // the fragments in list.
            return titles[position];
        }
    }
}
