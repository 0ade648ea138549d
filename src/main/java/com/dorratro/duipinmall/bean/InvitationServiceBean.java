/*
 * Wraps the reply that carries an invitation link: status and msg report the outcome, and data
 * holds a single url field.
 */
package com.dorratro.duipinmall.bean;

/**
 * Invitation link from manage/code, manage/code1 and manage/code2.
 */
public class InvitationServiceBean {

    /**
     * status : true
     * msg : success
     * data : {"url":"u"}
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
         * Text as the reply sends it. It is null while data or url is unset, so check both before
         * using it.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
