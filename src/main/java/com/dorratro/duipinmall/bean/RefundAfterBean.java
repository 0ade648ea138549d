/*
 * Reads the member's refund and return requests. Each request holds one order's money, its states
 * and its own goods lines. The status flag sits beside data, and the requests are nested under
 * data.list. Only order_amount is numeric. Every other amount and state arrives as a string, so
 * arithmetic or comparisons need parsing first.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of order/order-list with state 100: the member's refund and return requests.
 */
public class RefundAfterBean {

    /**
     * status : true
     * data : {"list":[{"order_id":"12","store_name":"小店","order_amount":99.0,"cost_price":"99.00","refund_id":"4","refund_amount":"99.00","refund_state":"1","refund_state_name":"处理中","return_type_name":"退款","reason_info":"不想要了","add_time":"2018-05-02 10:00","pay_time":"2018-05-01 12:05","goodsList":[{...}]}]}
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
         * list : [{...}]
         */

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One refund request, tied to its order by order_id and identified by refund_id.
         */
        public static class ListBean {
            /**
             * order_id : 12
             * store_name : 小店
             * order_amount : 99.0
             * cost_price : 99.00
             * refund_id : 4
             * refund_amount : 99.00
             * refund_state : 1
             * refund_state_name : 处理中
             * return_type_name : 退款
             * reason_info : 不想要了
             * add_time : 2018-05-02 10:00
             * pay_time : 2018-05-01 12:05
             * goodsList : [{"goods_name":"保温杯","goods_image":"http://img.shop.example/cup.jpg","goods_num":"1","goods_pay_price":"99.00","refund_state":"1","spec1_name":"颜色","spec1_value":"红","spec2_name":"","spec2_value":""}]
             */

            private String order_id;
            private String store_name;
            /**
             * A double (99.0), while cost_price and refund_amount are strings ("99.00"). Convert
             * them to one type before comparing, e.g. to check that a refund does not exceed the
             * order.
             */
            private double order_amount;
            private String cost_price;
            private String refund_id;
            private String refund_amount;
            /**
             * The request's own state code, kept as a string ("1"). Each goods line below carries
             * a refund_state of its own.
             */
            private String refund_state;
            /**
             * Display text that goes with refund_state; show this rather than mapping the code
             * locally.
             */
            private String refund_state_name;
            private String return_type_name;
            private String reason_info;
            /**
             * add_time and pay_time are preformatted strings ("2018-05-02 10:00"), ready to show
             * without conversion.
             */
            private String add_time;
            private String pay_time;
            /**
             * Null when the key is absent, so guard before building the goods rows.
             */
            private List<GoodsListBean> goodsList;

            public String getOrder_id() {
                return order_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public double getOrder_amount() {
                return order_amount;
            }

            public String getCost_price() {
                return cost_price;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public String getRefund_state() {
                return refund_state;
            }

            public String getRefund_state_name() {
                return refund_state_name;
            }

            public String getReturn_type_name() {
                return return_type_name;
            }

            public String getReason_info() {
                return reason_info;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPay_time() {
                return pay_time;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * A nested class that shares its simple name with the package's top-level
             * GoodsListBean. Inside this class the nested one wins.
             */
            public static class GoodsListBean {
                /**
                 * goods_name : 保温杯
                 * goods_image : http://img.shop.example/cup.jpg
                 * goods_num : 1
                 * goods_pay_price : 99.00
                 * refund_state : 1
                 * spec1_name : 颜色
                 * spec1_value : 红
                 * spec2_name :
                 * spec2_value :
                 */

                private String goods_name;
                private String goods_image;
                /**
                 * Quantity and paid price are strings ("1", "99.00"). Parse both before
                 * multiplying.
                 */
                private String goods_num;
                private String goods_pay_price;
                /**
                 * A per-line state, so lines of one request can differ from the request's
                 * refund_state.
                 */
                private String refund_state;
                /**
                 * The specs come as name/value pairs; an unused pair is empty, like spec2 in the
                 * sample.
                 */
                private String spec1_name;
                private String spec1_value;
                private String spec2_name;
                private String spec2_value;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_pay_price() {
                    return goods_pay_price;
                }

                public String getRefund_state() {
                    return refund_state;
                }

                public String getSpec1_name() {
                    return spec1_name;
                }

                public String getSpec1_value() {
                    return spec1_value;
                }

                public String getSpec2_name() {
                    return spec2_name;
                }

                public String getSpec2_value() {
                    return spec2_value;
                }
            }
        }
    }
}
