/*
 * Callback receiving an int when an item is clicked.
 */
package com.dorratro.duipinmall.mall.ui;

public interface IButtitemClickListeners {
    void setItemClicked(int i);
}
