package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Articles published for shops (appinfo/get-article), listed in ShopPublishActivity.
 */
public class ShopPublichBean {

    /**
     * status : true
     * msg : success
     * data : [{"title":"标题","cover_img":"cover.jpg","create_time":"1514736000","content":"http://www.shop.example/article/1"}]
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
         * title : 标题
         * cover_img : cover.jpg
         * create_time : 1514736000
         * content : http://www.shop.example/article/1
         */

        private String title;
        private String cover_img;
        private String create_time;
        /**
         * The address of the article page, opened in a web view.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}
