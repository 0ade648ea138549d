package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of index/pub-notice: the notices (headlines) of the home page.
 */
public class RecommendBulletin {

    /**
     * status : true
     * data : [{"ar_id":"1","title":"平台公告","cover_img":"http://img.shop.example/notice1.jpg"}]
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
         * ar_id : 1
         * title : 平台公告
         * cover_img : http://img.shop.example/notice1.jpg
         */

        private String ar_id;
        private String title;
        private String cover_img;

        public String getAr_id() {
            return ar_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
