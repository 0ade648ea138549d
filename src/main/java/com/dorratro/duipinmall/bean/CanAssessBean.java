package com.dorratro.duipinmall.bean;

/**
 * Answer of evaluate/store-add when asked whether the member may review a store. A code of
 * -90 means no purchase was found.
 */
public class CanAssessBean {
    /**
     * status : true
     * msg : success
     * data : {"code":-90}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * code : -90
         */

        private int code;

        public int getCode() {
            return code;
        }
    }
}
