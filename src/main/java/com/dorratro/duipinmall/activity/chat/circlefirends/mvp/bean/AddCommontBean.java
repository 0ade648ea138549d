package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean;

/**
 * Answer to adding a like or a comment to a circle entry (huanxin/add-comment).
 */
public class AddCommontBean {

    /**
     * status : true
     * msg : success
     * data : {"comment_id":"35","time":"1500000000"}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * comment_id : 35
         * time : 1500000000
         */

        private String comment_id;
        private String time;

        public String getComment_id() {
            return comment_id;
        }

        public String getTime() {
            return time;
        }
    }
}
