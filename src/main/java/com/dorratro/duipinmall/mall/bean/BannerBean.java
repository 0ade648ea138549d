package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * The mall page's top banner (index/index-banner).
 */
public class BannerBean {

    /**
     * status : true
     * data : [{"image":"banner.jpg","url":"12"}]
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
         * image : banner.jpg
         * url : 12
         */

        private String image;
        /**
         * The goods id that a tap on the slide opens.
         */
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
