/*
 * Callback that receives an alpha value as a float while scrolling.
 */
package com.dorratro.duipinmall.mall.ui;

public interface IScrollListener{
    void scrollOritention(float alpha);
}
