/*
 * Event payload carrying a goods-info string and a tag string; both stay null until their setters
 * run.
 */
package com.dorratro.duipinmall.bean;

/**
 * 加入购物车页面修改数量
 */

public class AddCarNumEvenBus {

	String goodsinfo;
	String tag;
	public String getGoodsinfo() {
		return goodsinfo;
	}

	public String getTag() {
		return tag;
	}

	public void setGoodsinfo(String goodsinfo) {
		this.goodsinfo = goodsinfo;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
