/*
 * Shows a five-page tabbed screen of order-list fragments with a back button, opening on the page
 * named by the "current" intent extra. initViews builds the fragment list, gives it to the inner
 * pager adapter and binds the tab strip to the pager. The adapter reads the activity's list and
 * titles by position, so both must stay in the same order.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.ui.home.OfflineOrderList1Fragment;
import com.dorratro.duipinmall.ui.home.OfflineOrderList2Fragment;
import com.dorratro.duipinmall.ui.home.OfflineOrderList3Fragment;
import com.dorratro.duipinmall.ui.home.OfflineOrderList4Fragment;
import com.dorratro.duipinmall.ui.home.OfflineOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class Vpg1Activity extends BaseActivity implements View.OnClickListener{
    private MyAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> list;
    private TextView tvOderTite;
    /**
     * Tab titles by page index; getPageTitle indexes this array with the pager position, so it
     * needs at least as many entries as list or titles[position] throws.
     */
    private String[] titles = {"待付款", "待使用", "待评价","退款/售后","全部订单"};
    private int mCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.viewpag_main;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, which leaves the pager on its first page.
        mCurrent = getIntent().getIntExtra("current", 0);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tvOderTite = findView(R.id.tv_orderTite);
        tvOderTite.setText("我的商圈订单");
        findViewById(R.id.butt_return).setOnClickListener(this);

        list = new ArrayList<>();
        list.add(new OfflineOrderListFragment());
        list.add(new OfflineOrderList1Fragment());
        list.add(new OfflineOrderList2Fragment());
        list.add(new OfflineOrderList3Fragment());
        list.add(new OfflineOrderList4Fragment());


        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // A limit of 5 covers the other four pages, so no page's fragment is taken down when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(5);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.settlte_red));
        tabLayout.setSelectedTabIndicatorHeight(4);
        // Runs after setAdapter so the tabs are built from the adapter's count and page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Example: current=3 runs setCurrentItem(3) and opens the fourth page,
        // OfflineOrderList3Fragment; 0 or an unmatched value takes the default branch and stays on
        // page 0.
        switch (mCurrent) {
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
            case 4:
                viewPager.setCurrentItem(4);
                break;
            case 5:
                viewPager.setCurrentItem(5);
                break;
            default:
                break;
        }


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Inner adapter reading the enclosing activity's list and titles, so it serves pages only once
     * initViews has filled list.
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
            return titles[position];
        }
    }

    @Override
    public void onClick(View v) {
      // Only the return button registers this listener, so every click is handled as back.
      onBackPressed();
    }
}
