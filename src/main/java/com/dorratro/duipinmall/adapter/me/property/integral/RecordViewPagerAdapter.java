package com.dorratro.duipinmall.adapter.me.property.integral;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dorratro.duipinmall.tabviewpager.tabvpg.MyAdapter;

/**
 * The tabs of IntegralRecordActivity. Each page added gets its position as the int argument
 * "flag", which RecordClassifyFragment maps to a record list: 0 points, 1 frozen points,
 * 2 offline points.
 */
public class RecordViewPagerAdapter extends MyAdapter {

    public RecordViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void putArgument(Bundle bundle, int position) {
        bundle.putInt("flag", position);
    }
}
