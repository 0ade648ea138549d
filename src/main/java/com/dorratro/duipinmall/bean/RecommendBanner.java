package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of index/slide-show2: the home banners, each with the slot (position) it fills.
 */
public class RecommendBanner {

    /**
     * status : true
     * msg : success
     * data : [{"position":"22","title":"最新活动","image":"http://img.shop.example/banner1.jpg","url":"5"}]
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
         * position : 22
         * title : 最新活动
         * image : http://img.shop.example/banner1.jpg
         * url : 5
         */

        private String position;
        private String title;
        private String image;
        private String url;

        public String getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
