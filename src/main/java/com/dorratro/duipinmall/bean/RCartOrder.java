/*
 * Holds one flattened cart row. Each goods item repeats its store's id and name, so a store with
 * three items gives three rows with the same store_id. Three local flags sit beside the copied
 * server data: the goods tick, the store-header tick and the first-row marker. Together they let a
 * flat list show grouped stores. Several ids and spec fields can only be written through this
 * class, never read back.
 */
package com.dorratro.duipinmall.bean;

/**
 * One cart row for ShopCartAdapter: ShopCartFragment flattens each store of CartOrder into one
 * RCartOrder per goods item, repeating the store's name and ids, plus the row's selection state.
 */
public class RCartOrder {

    private String store_id;
    private String store_name;
    private String user_id;
    private String cart_id;
    private String member_id;
    private String goods_id;
    private String model_id;
    private String goods_name;
    private String goods_image;
    /**
     * The quantity is a String while goods_price is a double. Parse goods_num before multiplying,
     * e.g. "2" and 59.0 give 118.0.
     */
    private String goods_num;
    /**
     * A double, so prices summed across rows carry floating-point rounding.
     */
    private double goods_price;
    /**
     * Points are an int, unlike is_have_point and proportion_return, which stay strings.
     */
    private int goods_points;
    private String is_have_point;
    private String proportion_return;
    private String spec_desc;
    private String spec1_name;
    private String spec1_value;
    private String spec2_name;
    private String spec2_value;
    /**
     * Whether this goods row is ticked.
     */
    private boolean isSelect;
    /**
     * Whether the store header of this row is ticked.
     */
    private boolean isShopSelect;
    /**
     * 1 when this row is the first of its store (it shows the store header), 2 otherwise.
     */
    private int isFirst;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_points() {
        return goods_points;
    }

    public void setGoods_points(int goods_points) {
        this.goods_points = goods_points;
    }

    public void setIs_have_point(String is_have_point) {
        this.is_have_point = is_have_point;
    }

    public void setProportion_return(String proportion_return) {
        this.proportion_return = proportion_return;
    }

    public void setSpec_desc(String spec_desc) {
        this.spec_desc = spec_desc;
    }

    public void setSpec1_name(String spec1_name) {
        this.spec1_name = spec1_name;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public void setSpec2_name(String spec2_name) {
        this.spec2_name = spec2_name;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    /**
     * The getter is named getIsSelect but the setter is setSelect, so search for both names when
     * tracing the goods tick.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The store tick is copied onto every row of the store. Changing it on one row leaves the
     * store's other rows unchanged until they are updated too.
     */
    public boolean getIsShopSelect() {
        return isShopSelect;
    }

    public void setShopSelect(boolean shopSelect) {
        isShopSelect = shopSelect;
    }

    /**
     * Stays 0 until setIsFirst is called, which is neither 1 nor 2. For a store with three goods
     * the rows should carry 1, 2 and 2.
     */
    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }
}
