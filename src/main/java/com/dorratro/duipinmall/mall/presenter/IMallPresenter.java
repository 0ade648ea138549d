/*
 * Mall home-page load actions; T is the argument type of bannerThree and bannerFour.
 */
package com.dorratro.duipinmall.mall.presenter;

public interface IMallPresenter<T> {
    void refreshs();
    void banners();
    void icons();
    void bannerTwo();
    void bannerThree(T t);
    void bannerFour(T t);
    void goodsLists(int b,int type);
}
