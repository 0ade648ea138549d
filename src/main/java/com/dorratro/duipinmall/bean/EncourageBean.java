/*
 * Holds the incentive answer in two branches under data: amount gives the overall and cash totals
 * as numbers, and detail.list gives one ListBean record per entry. A screen reads the totals from
 * getData().getAmount() and the rows from getData().getDetail().getList(); only getters exist.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of excitation/getamount: the incentive totals and their records.
 */
public class EncourageBean {
    /**
     * status : true
     * msg : success
     * data : {"amount":{"all_amount":120.5,"cash_amount":20},"detail":{"list":[...]}}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AmountBean amount;
        private DetailBean detail;

        public AmountBean getAmount() {
            return amount;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public static class AmountBean {
            /**
             * all_amount : 120.5
             * cash_amount : 20
             */

            private double all_amount;
            /**
             * The totals are doubles while each record's cash is text. Comparing records against a
             * total needs each cash parsed first, and a double sum may differ in its last digits
             * from a two-decimal figure.
             */
            private double cash_amount;

            public double getAll_amount() {
                return all_amount;
            }

            public double getCash_amount() {
                return cash_amount;
            }
        }

        public static class DetailBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * create_time is "date time": the adapter splits it at the space.
             */
            public static class ListBean {
                /**
                 * create_time : 2019-05-20 10:00:00
                 * order_from : 小店
                 * cash : 5.00
                 */

                private String create_time;
                private String order_from;
                /**
                 * cash keeps two decimals as text, "5.00" in the sample, which a double would
                 * print as 5.0.
                 */
                private String cash;

                public String getCreate_time() {
                    return create_time;
                }

                public String getOrder_from() {
                    return order_from;
                }

                public String getCash() {
                    return cash;
                }
            }
        }
    }
}
