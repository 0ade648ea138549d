/*
 * Mall page view contract: type parameters carry each section's data; goods-list failures have
 * their own callback, listerroe.
 */
package com.dorratro.duipinmall.mall.ui;

/**
 * function:加载数据的狠接口
 **/

public interface IMallUi  <A, B, C, D, E, F> {
    void refreshs(A url);
   void banners(B banners);
   void icons(D icon);
   void bannerTwo();
   void bannerThree(E str);
   void bannerFour(F f);
   void goodsLists(C str);
   void listerroe(String msm);
   void error(String msm);
   void  success();


}
