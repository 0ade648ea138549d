/*
 * Describes one goods line of an order. It holds the ids tying it to its order, goods, model,
 * store and member, together with the name, image, quantity, prices, points, commission rate, two
 * spec name and value pairs, the refund state and the creation time. Every field is a String or a
 * primitive, so default Java serialization carries the whole line with no custom code.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

/**
 * One goods line of an order. Serializable: order screens pass it in an Intent
 * ("return_goods") and it sits in the order beans that travel the same way.
 */
public class GoodsListBean implements Serializable {

    /**
     * order_id : 1
     * order_goods_id : 1
     * goods_id : 1
     * model_id : 1
     * store_id : 1
     * member_id : 1
     * goods_name : n
     * goods_image : a.jpg
     * goods_num : 1
     * goods_price : 10.0
     * goods_pay_price : 10.00
     * goods_point : 0
     * commis_rate : 0
     * spec1_name : s
     * spec1_value : v
     * spec2_name : s
     * spec2_value : v
     * refund_state : 0
     * create_time : 1514764800
     */

    private String order_id;
    /**
     * All ids are kept as text, as the sample's "1" shows, so they are compared with equals rather
     * than ==.
     */
    private String order_goods_id;
    private String goods_id;
    private String model_id;
    private String store_id;
    private String member_id;
    private String goods_name;
    private String goods_image;
    /**
     * goods_num is the quantity as text, so it has to be parsed before any arithmetic: "1" becomes
     * 1.
     */
    private String goods_num;
    /**
     * goods_price is a double (10.0 in the sample) while goods_pay_price stays text ("10.00"). The
     * same amount can therefore appear in two formats, and the two should be compared only after
     * parsing.
     */
    private double goods_price;
    private String goods_pay_price;
    /**
     * goods_point is an int, so it cannot hold a fractional value.
     */
    private int goods_point;
    private String commis_rate;
    /**
     * There are two fixed spec slots, spec1 and spec2, each pairing a name with its value. Either
     * pair stays null if the answer lacks its keys.
     */
    private String spec1_name;
    private String spec1_value;
    private String spec2_name;
    private String spec2_value;
    /**
     * refund_state is text ("0" in the sample), so checks against it use string values.
     */
    private String refund_state;
    /**
     * create_time is kept as the text of a number, as in the sample, and is not parsed into a time
     * value here.
     */
    private String create_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getGoods_pay_price() {
        return goods_pay_price;
    }

    public void setGoods_pay_price(String goods_pay_price) {
        this.goods_pay_price = goods_pay_price;
    }

    public int getGoods_point() {
        return goods_point;
    }

    public void setGoods_point(int goods_point) {
        this.goods_point = goods_point;
    }

    public String getCommis_rate() {
        return commis_rate;
    }

    public void setCommis_rate(String commis_rate) {
        this.commis_rate = commis_rate;
    }

    public String getSpec1_name() {
        return spec1_name;
    }

    public void setSpec1_name(String spec1_name) {
        this.spec1_name = spec1_name;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public String getSpec2_name() {
        return spec2_name;
    }

    public void setSpec2_name(String spec2_name) {
        this.spec2_name = spec2_name;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
