/*
 * Holds a tracking reply whose content sits under the single key showapi_res_body: an int parcel
 * status, the carrier name, the tracking number, a phone number and the list of tracking steps.
 * There is no outer status or msg. Callers reach everything through getShowapi_res_body(), which
 * is null if the body was never set.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Parcel tracking from logistics/get-logistics. status is the parcel state (-1 to 10) that
 * LogisticsActivity switches on.
 */
public class LogisticsBean {

    /**
     * showapi_res_body : {"status":4,"expTextName":"e","mailNo":"1","tel":"1","data":[{"time":"2018-01-01 12:00:00","context":"c"}]}
     */

    private ShowapiResBodyBean showapi_res_body;

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public void setShowapi_res_body(ShowapiResBodyBean showapi_res_body) {
        this.showapi_res_body = showapi_res_body;
    }

    public static class ShowapiResBodyBean {

        /**
         * Unset, it reads 0, which lies inside the switched range, so a reply missing the key
         * cannot be told apart from a real status 0.
         */
        private int status;
        private String expTextName;
        private String mailNo;
        private String tel;
        /**
         * Null when never set. Each entry holds a time and a text, in the list order of the reply.
         */
        private List<DataBean> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExpTextName() {
            return expTextName;
        }

        public void setExpTextName(String expTextName) {
            this.expTextName = expTextName;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One tracking step, for the time line (TimeLineAdapter).
         */
        public static class DataBean {

            /**
             * time stays text, and nothing here parses it.
             */
            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
