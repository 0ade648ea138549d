/*
 * Holds the fields of one store conversation as plain properties with getters and setters, none of
 * which validate or convert values. It implements Serializable and every field is a String or an
 * int, so a filled instance can be written whole through Java serialization.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * 线下店铺交易 会话信息
 */

public class LineChatBean implements Serializable{

    private String goodId;

    private String storeLogo;//商家LOGO

    private String goodName; //商品名称

    /**
     * Prices and points are kept as text, so no rounding or arithmetic happens here; a buyPrice
     * set to "12.50" comes back exactly as "12.50".
     */
    private String buyPrice ; //现金价格

    private String buyPointPrice;//积分价格

    private String point;//奖励积分

    private String seval_membername;//评价人

    private String seval_content;//评价内容

    private String seval_img;//评价图片

    /**
     * A new instance has type 0, the int default, which matches neither case in the note beside
     * the field, until setType is called; nothing here limits it to 1 or 2.
     */
    private int type; //1、商品界面发起会话   2、评价界面 发起会话

    private String storeId;//店铺ID
    public String getGoodId() {
        return goodId;
    }
    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getBuyPointPrice() {
        return buyPointPrice;
    }

    public void setBuyPointPrice(String buyPointPrice) {
        this.buyPointPrice = buyPointPrice;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSeval_membername() {
        return seval_membername;
    }

    public void setSeval_membername(String seval_membername) {
        this.seval_membername = seval_membername;
    }

    public String getSeval_content() {
        return seval_content;
    }

    public void setSeval_content(String seval_content) {
        this.seval_content = seval_content;
    }

    public String getSeval_img() {
        return seval_img;
    }

    public void setSeval_img(String seval_img) {
        this.seval_img = seval_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
