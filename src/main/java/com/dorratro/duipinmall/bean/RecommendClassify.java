/*
 * Reads one activity's name and a page of its goods. The answer's top-level status has no field
 * here, so it is dropped and only data is kept. Goods use a nested class of their own rather than
 * the package-level goods bean.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of index/activity-info: one activity's name and a page of its goods.
 */
public class RecommendClassify {

    /**
     * status : true
     * data : {"name":"最新推荐","goodsList":[{"model_id":"8","goods_title":"保温杯","goods_image":"http://img.shop.example/cup.jpg","goods_price":"59.00","goods_points":"10"}]}
     */

    private DataBean data;

    /**
     * Null when the answer has no data; check it before calling getName or getGoodsList.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * name : 最新推荐
         * goodsList : [{...}]
         */

        private String name;
        /**
         * Inside this class GoodsListBean means the nested class below, which hides the package's
         * top-level GoodsListBean of the same name.
         */
        private List<GoodsListBean> goodsList;

        public String getName() {
            return name;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * model_id is the goods key here. There is no goods_id field.
         */
        public static class GoodsListBean {
            /**
             * model_id : 8
             * goods_title : 保温杯
             * goods_image : http://img.shop.example/cup.jpg
             * goods_price : 59.00
             * goods_points : 10
             */

            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * Price and points both stay strings ("59.00" and "10"); parse them before any
             * arithmetic.
             */
            private String goods_price;
            private String goods_points;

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
        }
    }
}
