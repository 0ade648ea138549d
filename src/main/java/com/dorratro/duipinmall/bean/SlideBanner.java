package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Banner slides at the top of the recommend page (index/index-banner).
 */
public class SlideBanner {

    /**
     * status : true
     * data : [{"image":"banner.jpg","url":"12","type":"2"}]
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
         * type : 2
         */

        private String image;
        /**
         * For type "2" this is the goods id that a tap opens.
         */
        private String url;
        private String type;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
