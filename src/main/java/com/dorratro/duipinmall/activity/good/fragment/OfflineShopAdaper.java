package com.dorratro.duipinmall.activity.good.fragment;

import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.activity.good.ItemTitlePagerAdapter;
import com.dorratro.duipinmall.base.BaseFragment;

import java.util.List;

/**
 * Titled pages of BaseFragments (offline shop detail, bills, my listings): fragmentList and
 * titleArray go by the same index.
 */
public class OfflineShopAdaper extends ItemTitlePagerAdapter {

    public OfflineShopAdaper(FragmentManager fm, List<BaseFragment> fragmentList, String[] titleArray) {
        super(fm, fragmentList, titleArray);
    }
}
