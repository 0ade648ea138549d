package com.dorratro.duipinmall.activity.user.service.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.activity.good.ItemTitlePagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the service provider's user centre (有效用户/消费记录). The titles are read when the
 * adapter is made, so the list must be filled before.
 */
public class UserCenterTabAdapter extends ItemTitlePagerAdapter {

    public UserCenterTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles.toArray(new String[titles.size()]));
    }
}
