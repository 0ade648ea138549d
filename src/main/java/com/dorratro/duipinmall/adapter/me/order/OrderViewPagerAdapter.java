package com.dorratro.duipinmall.adapter.me.order;

import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.tabviewpager.tabvpg.MyAdapter;

/**
 * The order tabs of OrderManagerActivity (所有订单/待付款/待发货/待收货/待评价/退货退款). Each page
 * added gets the order state it lists as the String argument "state", by its position: ""
 * (all), "10", "20", "30", "40", "50".
 */
public class OrderViewPagerAdapter extends MyAdapter {

    public OrderViewPagerAdapter(FragmentManager fm) {
        super(fm, "state", new String[]{"", "10", "20", "30", "40", "50"});
    }
}
