package com.dorratro.duipinmall.adapter.me.property.redpack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of MyRedPackActivity (线上红包/线下红包). Each page added gets the String argument "flag"
 * by its position: "1" for the online red packets, "2" for the offline ones (RedPackFragment
 * picks its routes by it).
 */
public class RedPackAdapter extends FragmentPagerAdapter {
    private static final String[] FLAGS = {"1", "2"};
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public RedPackAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", FLAGS[mFragments.size()]);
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
