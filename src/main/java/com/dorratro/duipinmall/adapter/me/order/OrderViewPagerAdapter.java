package com.dorratro.duipinmall.adapter.me.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order tabs of OrderManagerActivity (所有订单/待付款/待发货/待收货/待评价/退货退款). Each page
 * added gets the order state it lists as the String argument "state", by its position: ""
 * (all), "10", "20", "30", "40", "50".
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] STATES = {"", "10", "20", "30", "40", "50"};
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public OrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("state", STATES[mFragments.size()]);
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
