package com.dorratro.duipinmall.adapter.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorratro.duipinmall.bean.HomeMainClassify;

import java.util.List;

/**
 * The category tabs of the old home page: fragment i shows classify i, titled by its name. Each
 * page gets its category id as the argument "classify_id" (MainClassifyFragment reads it; the
 * first page, 推荐, has an empty id).
 */
public class HomeClassifyAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<HomeMainClassify> mClassifies;

    public HomeClassifyAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeMainClassify> classifies) {
        super(fm);
        mFragments = fragments;
        mClassifies = classifies;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("classify_id", mClassifies.get(position).getClassify_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mClassifies.get(position).getClassify_name();
    }
}
