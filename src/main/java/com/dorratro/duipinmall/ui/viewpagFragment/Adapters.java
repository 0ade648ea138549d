package com.dorratro.duipinmall.ui.viewpagFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three pages of JdActavity's tab row (优惠券), each a coupon list.
 */
public class Adapters extends FragmentPagerAdapter {

    public Adapters(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new ProductCommentFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
