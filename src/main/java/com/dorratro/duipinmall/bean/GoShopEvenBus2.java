package com.dorratro.duipinmall.bean;

/**
 * 加入购物车页面修改数量
 * 立即购买页面商品数量的增加减少
 * 以及直接回首页回执数据
 */

public class GoShopEvenBus2 {

}
