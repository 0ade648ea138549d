package com.dorratro.duipinmall.adapter.home.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorratro.duipinmall.bean.IntegralArea;

import java.util.List;

/**
 * The category tabs of the points area: fragment i lists the goods of area i, titled by its name.
 * Each page gets its category id as the argument "categoryId" (IntegralGoodsFragment reads it).
 */
public class IntegralAreaAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<IntegralArea> mAreas;

    public IntegralAreaAdapter(FragmentManager fm, List<Fragment> fragments, List<IntegralArea> areas) {
        super(fm);
        mFragments = fragments;
        mAreas = areas;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", mAreas.get(position).getClassify_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAreas.get(position).getClassify_name();
    }
}
