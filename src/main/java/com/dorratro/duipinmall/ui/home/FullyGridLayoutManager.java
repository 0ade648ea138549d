package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid for lists nested in a scrolling parent. It does not scroll vertically, so the
 * list measures to the height of all of its rows and the parent takes every vertical drag.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
