package com.dorratro.duipinmall.adapter.me.property.redpack;

import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.tabviewpager.tabvpg.MyAdapter;

/**
 * The tabs of RedPackRecordActivity (线上红包/线下红包). Each page added gets, as the argument
 * "url", the route of its record list by its position: the online records, then the offline ones.
 * RedPackRecordFragment appends the token and the paging to it.
 */
public class RedPackViewPagerAdapter extends MyAdapter {

    public RedPackViewPagerAdapter(FragmentManager fm) {
        super(fm, "url", new String[]{
                "http://api.example/?r=member/red-pack-log",
                "http://api.example/?r=member/red-pack-log-offline"});
    }
}
