package com.dorratro.duipinmall.bean;

/**
 * Answer of member/pre-create-redpack (and its offline twin): how many red packets can still be
 * opened and how many were used.
 */
public class RedPack {

    /**
     * status : true
     * data : {"redpacks":{"current_date":"2018-05-01","enable_open":3,"use":1}}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * redpacks : {"current_date":"2018-05-01","enable_open":3,"use":1}
         */

        private RedpacksBean redpacks;

        public RedpacksBean getRedpacks() {
            return redpacks;
        }

        public static class RedpacksBean {
            /**
             * current_date : 2018-05-01
             * enable_open : 3
             * use : 1
             */

            private String current_date;
            private int enable_open;
            private int use;

            public String getCurrent_date() {
                return current_date;
            }

            public int getEnable_open() {
                return enable_open;
            }

            public int getUse() {
                return use;
            }
        }
    }
}
