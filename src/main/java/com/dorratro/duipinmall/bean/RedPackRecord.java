/*
 * Reads one page of opened red-packet records and the number of pages. The top-level status has no
 * field, so only data is kept. Money and counts stay as strings, as the server sends them.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of the red packet record list: one page of opened packets and the page count.
 */
public class RedPackRecord {

    /**
     * status : true
     * data : {"totalPages":1,"list":[{"create_time":"2018-05-01 12:00","event_nums":"2","t_redpack_money":"1.50","redpack_money":"3.00"}]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalPages : 1
         * list : [{...}]
         */

        private int totalPages;
        /**
         * Null when the page has no list key, so check it before adding rows.
         */
        private List<ListBean> list;

        /**
         * A count of pages, not of items. In the sample one page holds one entry and totalPages is
         * 1.
         */
        public int getTotalPages() {
            return totalPages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * create_time : 2018-05-01 12:00
             * event_nums : 2
             * t_redpack_money : 1.50
             * redpack_money : 3.00
             */

            private String create_time;
            /**
             * The count arrives as a string ("2"); parse it before using it as a number.
             */
            private String event_nums;
            /**
             * Both amounts stay strings ("1.50" and "3.00"), so they need parsing before they are
             * compared or summed.
             */
            private String t_redpack_money;
            private String redpack_money;

            public String getCreate_time() {
                return create_time;
            }

            public String getEvent_nums() {
                return event_nums;
            }

            public String getT_redpack_money() {
                return t_redpack_money;
            }

            public String getRedpack_money() {
                return redpack_money;
            }
        }
    }
}
