/*
 * Holds one sellable item of an offline store: its prices and points, sales, rating count, unit
 * and recommend flag, plus the category fields used to group items. Every field is a String or a
 * primitive, so default Java serialization covers the whole object with no custom code.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * One goods item of an offline store (goods/store-goods-list2 and the store goods lists).
 * It is Serializable because OfflineShopCarItemBean holds it and cart lines travel in Intents.
 * store_category_id, store_category_name and desc are also set by the client when it groups
 * the items under their category.
 */
public class GoodItemListBean implements Serializable {

    /**
     * model_id : 1
     * goods_title : t
     * goods_image : a.jpg
     * goods_price : 10.0
     * goods_points : 0.0
     * goods_market_price : 12
     * point_discount : 0
     * sale_num : 0
     * haoping : 0
     * unit : kg
     * is_store_recommend : 0
     * store_category_id : 1
     */

    private String model_id;
    private String goods_title;
    private String goods_image;
    /**
     * goods_price and goods_points are doubles here (10.0 and 0.0 in the sample), while GoodDetail
     * keeps the same keys as text.
     */
    private double goods_price;
    private double goods_points;
    /**
     * goods_market_price is an int, so it can hold only whole numbers; the sample gives 12,
     * whereas goods_price beside it is a double.
     */
    private int goods_market_price;
    /**
     * point_discount, sale_num, haoping and is_store_recommend stay text even though the sample
     * values are digits, so checks on them use string values such as "0".
     */
    private String point_discount;
    private String sale_num;
    private String haoping;
    /**
     * unit is the sale unit as text, "kg" in the sample.
     */
    private String unit;
    private String is_store_recommend;
    private String store_category_id;
    /**
     * store_category_name and desc have no key in the sample answer. On a freshly parsed item they
     * stay null until something sets them.
     */
    private String store_category_name;
    private String desc;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public double getGoods_points() {
        return goods_points;
    }

    public void setGoods_points(double goods_points) {
        this.goods_points = goods_points;
    }

    public int getGoods_market_price() {
        return goods_market_price;
    }

    public void setGoods_market_price(int goods_market_price) {
        this.goods_market_price = goods_market_price;
    }

    public String getPoint_discount() {
        return point_discount;
    }

    public void setPoint_discount(String point_discount) {
        this.point_discount = point_discount;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getHaoping() {
        return haoping;
    }

    public void setHaoping(String haoping) {
        this.haoping = haoping;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIs_store_recommend() {
        return is_store_recommend;
    }

    public void setIs_store_recommend(String is_store_recommend) {
        this.is_store_recommend = is_store_recommend;
    }

    public String getStore_category_id() {
        return store_category_id;
    }

    public void setStore_category_id(String store_category_id) {
        this.store_category_id = store_category_id;
    }

    public String getStore_category_name() {
        return store_category_name;
    }

    public void setStore_category_name(String store_category_name) {
        this.store_category_name = store_category_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
