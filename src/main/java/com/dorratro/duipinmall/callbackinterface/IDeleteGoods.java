/*
 * Callback that receives a String-keyed HashMap of ShoppingBean list entries; the implementer
 * decides what removing them means.
 */
package com.dorratro.duipinmall.callbackinterface;

import com.dorratro.duipinmall.bean.ShoppingBean;

import java.util.HashMap;

public interface IDeleteGoods {
    void deletegoods(HashMap<String, ShoppingBean.DataBean.ListBean> maps);   //删除购物车的商品
}
