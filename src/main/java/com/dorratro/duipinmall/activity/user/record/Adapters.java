package com.dorratro.duipinmall.activity.user.record;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The three pages of RecordActavity's tab row (提现记录): the withdrawals under review (status 0),
 * paid (1) and rejected (-1).
 */
public class Adapters extends com.dorratro.duipinmall.ui.viewpagFragment.Adapters {
    private static final int[] STATUS = {0, 1, -1};

    public Adapters(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new AuditFragment(STATUS[position]);
    }
}
