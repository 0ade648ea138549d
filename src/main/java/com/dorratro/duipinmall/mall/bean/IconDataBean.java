package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * A page of the goods behind one icon (shop-new/icon-info).
 */
public class IconDataBean {

    /**
     * status : true
     * data : [{"model_id":"101","goods_title":"商品","goods_image":"g.jpg","goods_price":20,"goods_points":5}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * model_id : 101
         * goods_title : 商品
         * goods_image : g.jpg
         * goods_price : 20
         * goods_points : 5
         */

        private String model_id;
        private String goods_title;
        private String goods_image;
        /**
         * The cash part of the price; the direct price is goods_price + goods_points.
         */
        private int goods_price;
        private int goods_points;

        public String getModel_id() {
            return model_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public int getGoods_price() {
            return goods_price;
        }

        public int getGoods_points() {
            return goods_points;
        }
    }
}
