/*
 * Holds the home guide answer: a status flag and a flat list of entries. Each entry has a name, an
 * image, a link, and the type and position pair that decides where it is placed.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Home icons and backgrounds from index/guide-icon. type and position pick where an entry
 * goes (type "4" is an entrance icon, "8" and "6" are backgrounds).
 */
public class GoodHomeBean {

    /**
     * status : true
     * data : [{"name":"n","img":"a.png","url":"u","type":"4","position":"1"}]
     */

    private boolean status;
    /**
     * data is one flat list, so entries of every type arrive together and a reader has to split
     * them by type itself.
     */
    private List<DataBean> data;

    /**
     * status is a primitive boolean, so it reads false when the answer does not set it.
     */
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

        private String name;
        private String img;
        private String url;
        /**
         * type and position are text, so they are compared as strings such as "4", not as numbers.
         */
        private String type;
        private String position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
