package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of index/business-banner: the store banners of the trading area, each naming the store
 * (url holds the store id) it opens.
 */
public class SeckillBean {

    /**
     * status : true
     * data : [{"title":"小店","image":"http://img.shop.example/store3.jpg","url":"3"}]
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
         * title : 小店
         * image : http://img.shop.example/store3.jpg
         * url : 3
         */

        private String title;
        private String image;
        private String url;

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
