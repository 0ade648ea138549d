/*
 * Single no-argument callback; it passes no input value itself.
 */
package com.dorratro.duipinmall.mall.ui;

/**
 * function:  监听输入内容的接口回调
 **/

public interface IsearchListening {
    void secrchListening();
}
