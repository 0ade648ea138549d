/*
 * Shows a five-page tabbed screen of mall order fragments with a back button, starting on the page
 * named by the "current" intent extra. The fragment list built in initViews and the titles array
 * feed the inner adapter by position, and setupWithViewPager turns the adapter's pages into tabs.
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

import java.util.ArrayList;
import java.util.List;

public class VpgActivity extends BaseActivity implements View.OnClickListener{
    private MyAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> list;
    private TextView tvOderTite;
    /**
     * Indexed by page position in getPageTitle; must hold at least as many entries as list.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价"};

    private int mCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.viewpag_main;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, so the pager stays on the first page, AllFragment.
        mCurrent = getIntent().getIntExtra("current", 0);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tvOderTite = findView(R.id.tv_orderTite);
        tvOderTite.setText("我的商城订单");
        findViewById(R.id.butt_return).setOnClickListener(this);

        list = new ArrayList<>();
        list.add(new AllFragment());
        list.add(new AllordersFragment());
        list.add(new PaymentFragment());
        list.add(new TheGoodsFragment());
        list.add(new EvaluationFragment());

        adapter = new MyAdapter(getSupportFragmentManager());
        // No offscreen limit is set, so the ViewPager default of one page on each side applies and
        // farther pages can have their views destroyed and rebuilt.
        viewPager.setAdapter(adapter);



        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.settlte_red));
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setupWithViewPager(viewPager);

        // Example: current=4 selects the fifth page, EvaluationFragment under the fifth title;
        // values not listed leave page 0.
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
       // The return button is the only view given this listener, so every click is treated as
       // back.
       onBackPressed();
    }
}
