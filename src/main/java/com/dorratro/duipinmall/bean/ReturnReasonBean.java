package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of order/refund-reason-list: the reasons a member can pick for a refund.
 */
public class ReturnReasonBean {

    /**
     * status : true
     * data : [{"reason_id":1,"reason_info":"不想要了"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * reason_id : 1
         * reason_info : 不想要了
         */

        private int reason_id;
        private String reason_info;

        public int getReason_id() {
            return reason_id;
        }

        public String getReason_info() {
            return reason_info;
        }
    }
}
