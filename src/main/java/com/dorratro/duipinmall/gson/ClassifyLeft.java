package com.dorratro.duipinmall.gson;

import java.util.List;

/**
 * The top-level goods categories (category/prt-list), the left column of the category screen.
 */
public class ClassifyLeft {

    /**
     * status : true
     * msg : success
     * data : [{"classify_id":"12","classify_name":"服装","img":"c.jpg"}]
     */

    private boolean status;
    private String msg;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * classify_id : 12
         * classify_name : 服装
         * img : c.jpg
         */

        private String classify_id;
        private String classify_name;
        /**
         * The banner image shown above the category's subcategories.
         */
        private String img;

        public String getClassify_id() {
            return classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public String getImg() {
            return img;
        }
    }
}
