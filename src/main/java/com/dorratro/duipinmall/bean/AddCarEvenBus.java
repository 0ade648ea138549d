package com.dorratro.duipinmall.bean;

/**
 * 加入购物车
 */

public class AddCarEvenBus {

}
