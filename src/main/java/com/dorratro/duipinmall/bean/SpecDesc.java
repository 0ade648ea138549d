/*
 * Holds a status flag, a message and one DataBean of goods fields: ids, image and goods_num as
 * Strings, two prices as doubles, points and qg_price as ints, and qg_id as an untyped Object.
 * Both classes are plain mutable holders with getters and setters, and both implement Serializable
 * so the pair can be written out together.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;

public class SpecDesc implements Serializable {
    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null until setData runs, so callers must check before reading any goods field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String goods_id;
        private String model_id;
        /**
         * goods_price and goods_market_price are binary doubles, so a value like 0.1 is stored
         * only approximately, and sums or comparisons of them can be off in the last digits.
         * qg_price, by contrast, is an int and holds whole numbers only.
         */
        private double goods_price;
        private double goods_market_price;
        private String goods_spec_image;
        /**
         * goods_num is a String, so it must be parsed before any arithmetic.
         */
        private String goods_num;
        private String is_have_point;
        private int goods_points;
        private String proportion_return;
        /**
         * qg_id accepts any Object, so readers must check its type before casting. If it holds a
         * non-serializable object, serializing the enclosing SpecDesc throws
         * NotSerializableException.
         */
        private Object qg_id;
        private int qg_price;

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

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public double getGoods_market_price() {
            return goods_market_price;
        }

        public void setGoods_market_price(double goods_market_price) {
            this.goods_market_price = goods_market_price;
        }

        public String getGoods_spec_image() {
            return goods_spec_image;
        }

        public void setGoods_spec_image(String goods_spec_image) {
            this.goods_spec_image = goods_spec_image;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public int getGoods_points() {
            return goods_points;
        }

        public void setGoods_points(int goods_points) {
            this.goods_points = goods_points;
        }

        public String getIs_have_point() {
            return is_have_point;
        }

        public void setIs_have_point(String is_have_point) {
            this.is_have_point = is_have_point;
        }

        public String getProportion_return() {
            return proportion_return;
        }

        public void setProportion_return(String proportion_return) {
            this.proportion_return = proportion_return;
        }

        public Object getQg_id() {
            return qg_id;
        }

        public void setQg_id(Object qg_id) {
            this.qg_id = qg_id;
        }

        public int getQg_price() {
            return qg_price;
        }

        public void setQg_price(int qg_price) {
            this.qg_price = qg_price;
        }
    }
}
