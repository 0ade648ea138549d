/*
 * Holds the type 2 answer as status, then data.list, each entry a store with two amounts and the
 * time they were added. Its list fields differ from the type 1 answer, which StoreDetailed1Bean
 * parses.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * A service provider's store list of type 2 (manage/get-store-list, type=2): the takings of each
 * store.
 */
public class StoreDetailed2Bean {

    /**
     * status : true
     * data : {"list":[{"store_name":"店铺","consumption_amount":"100.00","amount":"5.00","add_time":"2018-01-01 12:00"}]}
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * store_name : 店铺
             * consumption_amount : 100.00
             * amount : 5.00
             * add_time : 2018-01-01 12:00
             */

            private String store_name;
            /**
             * Both amounts stay two-decimal text as sent, for example "100.00" and "5.00"; any
             * arithmetic on them needs a parse first.
             */
            private String consumption_amount;
            private String amount;
            /**
             * Time text such as "2018-01-01 12:00", stored as it comes.
             */
            private String add_time;

            public String getStore_name() {
                return store_name;
            }

            public String getConsumption_amount() {
                return consumption_amount;
            }

            public String getAmount() {
                return amount;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
