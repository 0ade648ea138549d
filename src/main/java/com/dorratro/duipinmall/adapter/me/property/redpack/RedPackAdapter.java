package com.dorratro.duipinmall.adapter.me.property.redpack;

import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.tabviewpager.tabvpg.MyAdapter;

/**
 * The tabs of MyRedPackActivity (线上红包/线下红包). Each page added gets the String argument "flag"
 * by its position: "1" for the online red packets, "2" for the offline ones (RedPackFragment
 * picks its routes by it).
 */
public class RedPackAdapter extends MyAdapter {

    public RedPackAdapter(FragmentManager fm) {
        super(fm, "flag", new String[]{"1", "2"});
    }
}
