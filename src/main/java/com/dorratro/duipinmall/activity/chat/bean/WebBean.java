package com.dorratro.duipinmall.activity.chat.bean;

import java.util.List;

/**
 * An app text page (appinfo/get-one). Only the first entry's content is shown.
 */
public class WebBean {

    /**
     * status : true
     * msg : success
     * data : [{"content":"<p>...</p>"}]
     */

    private boolean status;
    private String msg;
    private List<Data> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * content : <p>...</p>
         */

        private String content;

        public String getContent() {
            return content;
        }
    }
}
