package com.dorratro.duipinmall.bean;

/**
 * One goods item of a store in the order/check-goods answer (data.orderList.*.goods_list[i]). The
 * settlement screens parse it with fastjson's JSON.parseObject, which fills a bean through its
 * setters, so every field has one.
 */
public class SettleGood {

    /**
     * model_id : 8
     * goods_title : 保温杯
     * goods_image : http://img.shop.example/cup.jpg
     * goods_price : 59.00
     * goods_points : 10
     * buy_num : 2
     * spec1_value : 红
     * spec2_value : 500ml
     * qg_price : 0.0
     */

    private String model_id;
    private String goods_title;
    private String goods_image;
    private String goods_price;
    private int goods_points;
    private String buy_num;
    private String spec1_value;
    private String spec2_value;
    /**
     * Freight of this item; the settlement screens add these up into the shown freight.
     */
    private double qg_price;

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_points() {
        return goods_points;
    }

    public void setGoods_points(int goods_points) {
        this.goods_points = goods_points;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public double getQg_price() {
        return qg_price;
    }

    public void setQg_price(double qg_price) {
        this.qg_price = qg_price;
    }
}
