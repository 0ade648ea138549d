/*
 * Holds the goods details answer: one data object carrying the item's id, title, price, points,
 * stock and sales counts, main image, image album, HTML description and its store's id and name.
 * Callers reach every value through getData(), and the outer object adds nothing else. The field
 * names equal the keys in the sample answer above.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Goods details from goods/info, as read by GoodDetailActivity. goods_price and goods_num
 * are text that the screen parses (Double.parseDouble, Integer.parseInt).
 */
public class GoodDetail {

    /**
     * data : {"model_id":"1","goods_title":"t","goods_price":"10.00","goods_points":"0","goods_num":"5","sale_num":"0","goods_image":"a.jpg","goods_album":["a.jpg"],"goods_desc":"<p></p>","store_id":"1","store_name":"s"}
     */

    private DataBean data;

    /**
     * Returns the single goods object under data. It is null until setData or a parser fills it,
     * so readers of its fields should check it first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Ten of the eleven values are held as text, including the ids, price, points and counts; only
     * goods_album is a list.
     */
    public static class DataBean {

        private String model_id;
        private String goods_title;
        /**
         * Kept as text, so the two decimals sent in the sample ("10.00") survive as they are until
         * the screen parses them.
         */
        private String goods_price;
        private String goods_points;
        private String goods_num;
        private String sale_num;
        private String goods_image;
        /**
         * goods_album is a list of image names. In the sample its first entry equals goods_image.
         */
        private List<String> goods_album;
        /**
         * goods_desc is an HTML fragment, as the sample's "<p></p>" shows, not plain text.
         */
        private String goods_desc;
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

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_points() {
            return goods_points;
        }

        public void setGoods_points(String goods_points) {
            this.goods_points = goods_points;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public List<String> getGoods_album() {
            return goods_album;
        }

        public void setGoods_album(List<String> goods_album) {
            this.goods_album = goods_album;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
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
