package com.dorratro.duipinmall.activity.good;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments under a title each, like StoreActivity.ItemTitlePagerAdapter but for any
 * kind of fragment (the 商品/详情/评价 pages of NewGoodsDetailActivity). fragmentList and
 * titleArray go by the same index.
 */
public class ItemTitlePagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragmentList;
    private String[] titleArray;

    public ItemTitlePagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, String[] titleArray) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleArray = titleArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    @Override
    public int getCount() {
        return titleArray.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
