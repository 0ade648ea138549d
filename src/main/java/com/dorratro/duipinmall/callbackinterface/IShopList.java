/*
 * Callback that pairs one ShoppingBean list entry with a boolean selection flag.
 */
package com.dorratro.duipinmall.callbackinterface;

import com.dorratro.duipinmall.bean.ShoppingBean;

public interface IShopList {
    void beanListid(ShoppingBean.DataBean.ListBean listBean, boolean isselect);  //购物车的回调
}
