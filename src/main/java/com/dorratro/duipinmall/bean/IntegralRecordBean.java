/*
 * Holds the reply that carries a user's points: a status flag and a data object with two parts,
 * amount for the running totals and detail for the list of single records. The nesting follows the
 * JSON sample below, and each field name matches its key. A parser fills data first, then amount
 * and detail, then each list row.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Points totals and records from excitation/getpoint.
 */
public class IntegralRecordBean {

    /**
     * status : true
     * data : {"amount":{"points":"10","in_point":"10","out_point":"0"},"detail":{"list":[{"create_time":"2018-01-01 12:00:00","order_from":"t","symbol":"+","points":"10"}]}}
     */

    private boolean status;
    /**
     * Null until set, so getData().getAmount() throws NullPointerException when data was never
     * filled.
     */
    private DataBean data;

    /**
     * An unset boolean is false too, so a reply without the status key reads the same as a
     * failure.
     */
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
             * All three totals are kept as text, as in the sample ("10", "10", "0"), so a caller
             * must parse them before any arithmetic.
             */
            private String points;
            private String in_point;
            private String out_point;

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getIn_point() {
                return in_point;
            }

            public void setIn_point(String in_point) {
                this.in_point = in_point;
            }

            public String getOut_point() {
                return out_point;
            }

            public void setOut_point(String out_point) {
                this.out_point = out_point;
            }
        }

        public static class DetailBean {

            /**
             * Null when never set. An empty list and a null one need separate checks before
             * iterating.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * create_time is split at the space into date and time.
             */
            public static class ListBean {

                private String create_time;
                private String order_from;
                /**
                 * The sign is a field of its own: in the sample, symbol "+" and points "10"
                 * together express a change of +10, and points itself holds no sign.
                 */
                private String symbol;
                private String points;

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getOrder_from() {
                    return order_from;
                }

                public void setOrder_from(String order_from) {
                    this.order_from = order_from;
                }

                public String getSymbol() {
                    return symbol;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public String getPoints() {
                    return points;
                }

                public void setPoints(String points) {
                    this.points = points;
                }
            }
        }
    }
}
