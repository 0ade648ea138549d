/*
 * Maps the reward answer into status and msg, then a DataBean that splits into an AmountBean with
 * the current cash total and a DetailBean with the list of records. The total is a double, while
 * every record field, amounts included, is text, so sums across records need parsing first.
 * ListBean is the only Serializable type here, so one record can be passed on alone while the rest
 * of the answer cannot.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of excitation/getamount1 for the user's reward money and its records.
 */
public class NewEncourageBean {

    /**
     * status : true
     * msg : success
     * data : {"amount":{"cash_amount":50.5},"detail":{"list":[{"id":"1","type":"11","from":"order","add_time":"2019-01-01 12:00:00","amount":"5.00","order_amount":"100.00"}]}}
     */

    private boolean status;
    private String msg;
    /**
     * Null when the answer carries no data object; amount and detail can then not be reached.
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

        private AmountBean amount;
        private DetailBean detail;

        public AmountBean getAmount() {
            return amount;
        }

        public void setAmount(AmountBean amount) {
            this.amount = amount;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class AmountBean {

            /**
             * Numeric here, e.g. 50.5 in the sample; NewGLJBean maps the same key as text, so
             * values cannot be moved between the two beans without conversion.
             */
            private double cash_amount;

            public double getCash_amount() {
                return cash_amount;
            }

            public void setCash_amount(double cash_amount) {
                this.cash_amount = cash_amount;
            }
        }

        public static class DetailBean {

            /**
             * Null when detail has no list key; each element is one reward record.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Serializable: it is put in an Intent as the "encourage" extra.
             */
            public static class ListBean implements Serializable {

                private String id;
                /**
                 * Type code kept as text, e.g. "11"; compare it with equals, because == on strings
                 * tests identity.
                 */
                private String type;
                private String from;
                /**
                 * Formatted time text as in the sample, "2019-01-01 12:00:00"; not parsed here.
                 */
                private String add_time;
                /**
                 * Reward amount as text, e.g. "5.00" beside an order_amount of "100.00";
                 * Double.parseDouble gives 5.0 and 100.0, and throws on null or empty text.
                 */
                private String amount;
                private String order_amount;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getFrom() {
                    return from;
                }

                public void setFrom(String from) {
                    this.from = from;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public void setAdd_time(String add_time) {
                    this.add_time = add_time;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getOrder_amount() {
                    return order_amount;
                }

                public void setOrder_amount(String order_amount) {
                    this.order_amount = order_amount;
                }
            }
        }
    }
}
