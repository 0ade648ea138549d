/*
 * Holds the second-level store categories: status, and a top-level data array of id and name
 * pairs, with the same shape as the first-level list.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of category/chd-list: the second-level store categories (LifeFragment).
 */
public class OfflineSellerClassifyGridViewBean {

    /**
     * status : true
     * data : [{"classify_id":"11","classify_name":"火锅"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String classify_id;
        /**
         * classify_name has a getter but no setter, so outside this class it can be filled only by
         * a parser that writes fields directly, such as a reflective JSON library.
         */
        private String classify_name;

        public String getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(String classify_id) {
            this.classify_id = classify_id;
        }

        public String getClassify_name() {
            return classify_name;
        }
    }
}
