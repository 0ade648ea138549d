/*
 * Holds the parsed reply of a recommended-goods request: a status flag and a message at the top,
 * and in data a list of goods rows. Each row has a title, image, price, points and the store that
 * sells it. The nesting of NewTuijianBean, DataBean and ListBean follows the JSON sample below,
 * and each field name equals its JSON key, so a renamed field would no longer match its key.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of goods/xcx-goods: recommended goods.
 */
public class NewTuijianBean {

    /**
     * status : true
     * msg : success
     * data : {"list":[{"model_id":"1","goods_title":"title","goods_image":"a.png","goods_price":10.5,"goods_points":5,"store_id":"1","store_name":"store"}]}
     */

    private boolean status;
    private String msg;
    /**
     * data stays null until it is set, so getData().getList() needs a null check first; status
     * reads false when unset.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * list stays null when it is unset, and an empty list means a reply with no goods, so both
         * cases need handling before indexing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * model_id and store_id are strings even though the sample values are digits, so they
             * compare as text, not as numbers.
             */
            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * goods_price is a double, so 10.5 keeps its fraction; goods_points is an int, so it
             * holds only whole points.
             */
            private double goods_price;
            private int goods_points;
            private String store_id;
            private String store_name;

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

            public int getGoods_points() {
                return goods_points;
            }

            public void setGoods_points(int goods_points) {
                this.goods_points = goods_points;
            }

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
        }
    }
}
