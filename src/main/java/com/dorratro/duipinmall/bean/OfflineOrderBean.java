/*
 * Holds a page of in-store orders. data.tongji carries a summed amount as a formatted string, and
 * data.list holds the orders, each with ids, state, times, amounts, contacts, a payment countdown
 * in offtime and the goods bought. An order row, ListBean, is passed on by Java serialization, so
 * it and every type it holds by field implement Serializable: ListBean holds Offtime and
 * GoodsBean, and GoodsBean holds GoodInfoBean. A field added later with a type that is not
 * serializable would make serializing a row throw NotSerializableException.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of store-new/store-order: a page of in-store orders, with their total in tongji.
 */
public class OfflineOrderBean {

    /**
     * status : true
     * msg : success
     * data : {"tongji":{"zonghe":"90.00"},"list":[{"order_id":"1","order_state":"10","store_id":"1","store_name":"store","create_time":"2019-01-01 12:00:00","payment_time":"1546315200","shipping_time":"","goods_amount":100,"order_amount":90,"voucher_price":10,"order_pointscount":"9","pay_type":"1","contacts_phone":"13800000000","consignee_mobile":"13900000000","order_message":"","offtime":{"status":1,"msg":"1800"},"goods":[{"id":"11","num":"1","trait":["sweet"],"good_info":{"goods_title":"title","goods_image":"a.png","goods_price":100,"goods_market_price":"120.00"}}]}]}
     */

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * tongji is one object for the whole page, not one per order.
         */
        private TongjiBean tongji;
        private List<ListBean> list;

        public TongjiBean getTongji() {
            return tongji;
        }

        public void setTongji(TongjiBean tongji) {
            this.tongji = tongji;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class TongjiBean {

            /**
             * zonghe is a string already formatted with two decimals, so it can be shown as is,
             * while math on it needs a parse. In the sample the only order has order_amount 90 and
             * zonghe is "90.00".
             */
            private String zonghe;

            public String getZonghe() {
                return zonghe;
            }

            public void setZonghe(String zonghe) {
                this.zonghe = zonghe;
            }
        }

        /**
         * Serializable: it is put in an Intent as the "bean" extra. explan is not in the answer:
         * it records whether the row's swipe menu is open.
         */
        public static class ListBean implements Serializable {

            /**
             * order_id, order_state, store_id and pay_type are strings even where the sample
             * values are digits, so checks on them compare text, for example "10" rather than 10.
             */
            private String order_id;
            private String order_state;
            private String store_id;
            private String store_name;
            /**
             * create_time is a formatted date-time string, payment_time is a string of digits in
             * the sample, and shipping_time may be empty, so each needs its own handling before
             * display.
             */
            private String create_time;
            private String payment_time;
            private String shipping_time;
            /**
             * goods_amount and order_amount are doubles but voucher_price is an int. In the
             * sample, 100 minus the voucher of 10 gives the order_amount of 90, and a fractional
             * voucher could not be held here.
             */
            private double goods_amount;
            private double order_amount;
            private int voucher_price;
            /**
             * order_pointscount is a string ("9" in the sample), unlike the int goods_points in
             * NewTuijianBean.
             */
            private String order_pointscount;
            private String pay_type;
            private String contacts_phone;
            private String consignee_mobile;
            private String order_message;
            /**
             * offtime stays null when the key is absent, so check it for null before reading
             * status and msg.
             */
            private Offtime offtime;
            /**
             * goods is serialized along with the row, so the runtime List object must be
             * serializable as well, as ArrayList is.
             */
            private List<GoodsBean> goods;
            /**
             * explan starts false on every parsed row and is written out with the row, so a
             * serialized copy keeps the value it had at that moment.
             */
            private boolean explan;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public void setPayment_time(String payment_time) {
                this.payment_time = payment_time;
            }

            public String getShipping_time() {
                return shipping_time;
            }

            public void setShipping_time(String shipping_time) {
                this.shipping_time = shipping_time;
            }

            public double getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(double goods_amount) {
                this.goods_amount = goods_amount;
            }

            public double getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(double order_amount) {
                this.order_amount = order_amount;
            }

            public int getVoucher_price() {
                return voucher_price;
            }

            public void setVoucher_price(int voucher_price) {
                this.voucher_price = voucher_price;
            }

            public String getOrder_pointscount() {
                return order_pointscount;
            }

            public void setOrder_pointscount(String order_pointscount) {
                this.order_pointscount = order_pointscount;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getContacts_phone() {
                return contacts_phone;
            }

            public void setContacts_phone(String contacts_phone) {
                this.contacts_phone = contacts_phone;
            }

            public String getConsignee_mobile() {
                return consignee_mobile;
            }

            public void setConsignee_mobile(String consignee_mobile) {
                this.consignee_mobile = consignee_mobile;
            }

            public String getOrder_message() {
                return order_message;
            }

            public void setOrder_message(String order_message) {
                this.order_message = order_message;
            }

            public Offtime getOfftime() {
                return offtime;
            }

            public void setOfftime(Offtime offtime) {
                this.offtime = offtime;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public boolean isExplan() {
                return explan;
            }

            public void setExplan(boolean explan) {
                this.explan = explan;
            }

            /**
             * status 1: msg holds the seconds left to pay; status 0: msg is a text.
             */
            public static class Offtime implements Serializable {

                /**
                 * status is an int, so an unset value reads 0 and falls into the text case.
                 */
                private int status;
                /**
                 * msg is a string in both cases. In the countdown case it must be parsed to get
                 * the seconds, for example "1800" gives 1800 seconds, which is 30 minutes.
                 */
                private String msg;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }
            }

            public static class GoodsBean implements Serializable {

                private String id;
                /**
                 * num is a string quantity. Multiplying it by goods_price needs a parse first, for
                 * example "2" times 100.0 gives 200.0.
                 */
                private String num;
                /**
                 * trait holds text labels for this item, such as ["sweet"], and may be null or
                 * empty.
                 */
                private List<String> trait;
                /**
                 * good_info is a nested object, so a missing key leaves it null and must be
                 * checked before any of its getters are called.
                 */
                private GoodInfoBean good_info;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public List<String> getTrait() {
                    return trait;
                }

                public void setTrait(List<String> trait) {
                    this.trait = trait;
                }

                public GoodInfoBean getGood_info() {
                    return good_info;
                }

                public void setGood_info(GoodInfoBean good_info) {
                    this.good_info = good_info;
                }

                public static class GoodInfoBean implements Serializable {

                    private String goods_title;
                    private String goods_image;
                    /**
                     * goods_price is a double while goods_market_price is a string such as
                     * "120.00". Comparing them, for example showing 120.00 next to 100, needs the
                     * market price parsed first.
                     */
                    private double goods_price;
                    private String goods_market_price;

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

                    public String getGoods_market_price() {
                        return goods_market_price;
                    }

                    public void setGoods_market_price(String goods_market_price) {
                        this.goods_market_price = goods_market_price;
                    }
                }
            }
        }
    }
}
