package com.dorratro.duipinmall.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mall page's icons and feature slots (shop-new/shop-icon).
 */
public class IconBean {

    /**
     * status : true
     * data : [{"name":"热销","img":"i.png","position":"4","type":"3","url":"hot","classify_id":"12"}]
     */

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable because it travels in an Intent and a Bundle.
     */
    public static class DataBean implements Serializable {
        /**
         * name : 热销
         * img : i.png
         * position : 4
         * type : 3
         * url : hot
         * classify_id : 12
         */

        private String name;
        private String img;
        /**
         * The page slot the entry fills, such as "4" to "7".
         */
        private String position;
        /**
         * What a tap does: "1"/"8" web page (url + classify_id), "3"/"4"/"7" icon goods list,
         * "5" goods list with url as the id. Callers switch on it, so it must not be null.
         */
        private String type;
        private String url;
        private String classify_id;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getClassify_id() {
            return classify_id;
        }
    }
}
