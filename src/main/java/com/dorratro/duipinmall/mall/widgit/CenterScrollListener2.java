package com.dorratro.duipinmall.mall.widgit;

import android.support.v7.widget.RecyclerView;

/**
 * When a scroll of a CarouselLayoutManager2 list comes to rest, slides the item nearest the
 * middle exactly into the middle.
 */
public class CenterScrollListener2 extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager2)) {
            return;
        }
        CarouselLayoutManager2 carousel = (CarouselLayoutManager2) layoutManager;
        int offset = carousel.getOffsetToCenter();
        if (offset != 0) {
            if (carousel.getOrientation() == 1) {
                recyclerView.smoothScrollBy(0, offset);
            } else {
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }
}
