package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The order tabs of VpgOrderActivity (所有订单/待付款/待发货/待收货/待评价). Each page added gets the
 * order state it lists as the String argument "order_state", by its position: "" (all), "10",
 * "20", "30", "40". Other tabbed screens give their pages another argument the same way.
 */
public class MyAdapter extends FragmentPagerAdapter {
    private static final String[] ORDER_STATES = {"", "10", "20", "30", "40"};
    private final String mKey;
    private final String[] mValues;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public MyAdapter(FragmentManager fm) {
        this(fm, "order_state", ORDER_STATES);
    }

    /** Each page added gets the String argument key, the value at its position. */
    protected MyAdapter(FragmentManager fm, String key, String[] values) {
        super(fm);
        mKey = key;
        mValues = values;
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        putArgument(bundle, mFragments.size());
        fragment.setArguments(bundle);
        mFragments.add(fragment);
        mTitles.add(title);
    }

    /** The argument of the page at this position: the String under the key, the value at the position. */
    protected void putArgument(Bundle bundle, int position) {
        bundle.putString(mKey, mValues[position]);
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
