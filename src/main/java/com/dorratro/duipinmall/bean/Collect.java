package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of member/my-favorites: the member's saved goods and stores.
 */
public class Collect {
    /**
     * status : true
     * msg : success
     * data : {"list":[...]}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * fav_type is "goods" for goods; for a store, is_online tells "1" online from "0"
         * offline.
         */
        public static class ListBean {
            /**
             * fav_id : 6
             * fav_type : goods
             * type_id : 40
             * type_name : 保温杯
             * type_image : http://img.example/cup.png
             * is_online : 1
             */

            private String fav_id;
            private String fav_type;
            private String type_id;
            private String type_name;
            private String type_image;
            private String is_online;

            public String getFav_id() {
                return fav_id;
            }

            public String getFav_type() {
                return fav_type;
            }

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getType_image() {
                return type_image;
            }

            public String getIs_online() {
                return is_online;
            }
        }
    }
}
