package com.dorratro.duipinmall.bean;

/**
 * 全部商品金额
 */
public class AllShop {
    /**
     * 人民币
     */
    public String rmb;
    /**
     * 人民币
     */
    public double rmbs;
}
