/*
 * Reads the progress of one refund: the steps taken so far and some goods to suggest. Both lists
 * sit under data. Everything in them stays a string, as the server sends it.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of order/refund-order: the steps of one refund and some goods to suggest.
 */
public class RefundProgressBean {

    /**
     * status : true
     * data : {"buzhou":[{"content":"买家申请退款","time":"2018-05-01 12:00:00"}],"guesslike":[{"model_id":"8","goods_title":"保温杯","goods_image":"http://img.shop.example/cup.jpg","goods_price":"59.00","price":"69.00","goods_points":"10"}]}
     */

    private boolean status;
    /**
     * May be null when status is false; read isStatus first.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * buzhou : [{...}]
         * guesslike : [{...}]
         */

        private List<BuzhouBean> buzhou;
        /**
         * buzhou and guesslike are separate lists. Either can be null when its key is absent, so
         * check each before use.
         */
        private List<GuesslikeBean> guesslike;

        public List<BuzhouBean> getBuzhou() {
            return buzhou;
        }

        public List<GuesslikeBean> getGuesslike() {
            return guesslike;
        }

        /**
         * One step of the refund, for the time line (RefundLineAdapter).
         */
        public static class BuzhouBean {
            /**
             * content : 买家申请退款
             * time : 2018-05-01 12:00:00
             */

            private String content;
            /**
             * Preformatted with seconds ("2018-05-01 12:00:00"), ready to show as it is.
             */
            private String time;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * A nested class with its own fields. It is not the package's goods bean, so goods from
         * here cannot be passed where that bean is expected.
         */
        public static class GuesslikeBean {
            /**
             * model_id : 8
             * goods_title : 保温杯
             * goods_image : http://img.shop.example/cup.jpg
             * goods_price : 59.00
             * price : 69.00
             * goods_points : 10
             */

            private String model_id;
            private String goods_title;
            private String goods_image;
            /**
             * Two prices arrive, 59.00 and 69.00 in the sample. Both stay strings, and points too,
             * so parse them before any arithmetic.
             */
            private String goods_price;
            private String price;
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

            public String getPrice() {
                return price;
            }

            public String getGoods_points() {
                return goods_points;
            }
        }
    }
}
