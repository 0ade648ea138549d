package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of goods/search: one page of goods and the page count. SearchResultActivity reads
 * data.brand from the raw JSON itself, so it has no field here.
 */
public class SearchResultBean {

    /**
     * status : true
     * data : {"totalPages":3,"goodsList":[{"model_id":"8","goods_title":"保温杯","goods_image":"http://img.shop.example/cup.jpg","goods_price":"59.00","goods_points":"10","proportion_return":"5"}],"brand":{...}}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalPages : 3
         * goodsList : [{...}]
         */

        private int totalPages;
        private List<GoodsListBean> goodsList;

        public int getTotalPages() {
            return totalPages;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            /**
             * model_id : 8
             * goods_title : 保温杯
             * goods_image : http://img.shop.example/cup.jpg
             * goods_price : 59.00
             * goods_points : 10
             * proportion_return : 5
             */

            private String model_id;
            private String goods_title;
            private String goods_image;
            private String goods_price;
            private String goods_points;
            private String proportion_return;

            public String getModel_id() {
                return model_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_points() {
                return goods_points;
            }

            public String getProportion_return() {
                return proportion_return;
            }
        }
    }
}
