package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.tabviewpager.tabvpg.MyAdapter;

/**
 * The tabs of CollectFootMarkActivity (商品收藏/店铺收藏). Each page added gets the favorites type it
 * lists as the String argument "type", by its position: "goods", then "store".
 */
public class CollectViewPagerAdapter extends MyAdapter {

    public CollectViewPagerAdapter(FragmentManager fm) {
        super(fm, "type", new String[]{"goods", "store"});
    }
}
