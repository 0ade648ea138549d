package com.dorratro.duipinmall.adapter.me.property.redpack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of RedPackRecordActivity (线上红包/线下红包). Each page added gets, as the argument
 * "url", the route of its record list by its position: the online records, then the offline ones.
 * RedPackRecordFragment appends the token and the paging to it.
 */
public class RedPackViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] URLS = {
            "http://api.example/?r=member/red-pack-log",
            "http://api.example/?r=member/red-pack-log-offline"};
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public RedPackViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", URLS[mFragments.size()]);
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
