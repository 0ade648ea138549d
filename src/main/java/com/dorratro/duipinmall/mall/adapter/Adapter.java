package com.dorratro.duipinmall.mall.adapter;

/**
 * Item taps of the mall page's lists, reported by position (MallFragment listens).
 */
public class Adapter {

    public interface onItemClick {
        void clickItem(int pos);
    }
}
