package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of CollectFootMarkActivity (商品收藏/店铺收藏). Each page added gets the favorites type it
 * lists as the String argument "type", by its position: "goods", then "store".
 */
public class CollectViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TYPES = {"goods", "store"};
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public CollectViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("type", TYPES[mFragments.size()]);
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
