package com.dorratro.duipinmall.bean;

/**
 * 加入购物车页面修改数量
 * 去首页
 */
public class GoShopCarEvenBus {

}
