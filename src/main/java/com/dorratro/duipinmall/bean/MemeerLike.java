/*
 * Holds suggested goods: status reports the outcome, and data wraps goodsList, whose rows each
 * give a model id, a title, an image, a price and a points value. The field names match the keys
 * of the sample, and nothing here converts or checks the values.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Suggested goods from index/guess-goods.
 */
public class MemeerLike {

    /**
     * status : true
     * data : {"goodsList":[{"model_id":"1","goods_title":"t","goods_image":"a.jpg","goods_price":"10.00","goods_points":0}]}
     */

    private boolean status;
    /**
     * Null when never set. There is no msg field, so a failure carries only status false.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean {

            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * The price is text ("10.00" in the sample) and keeps its two decimals as sent; it
             * needs parsing before any sum.
             */
            private String goods_price;
            /**
             * Points, by contrast, is an int, so an unset value reads 0 and looks the same as the
             * sample's real 0.
             */
            private int goods_points;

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
        }
    }
}
