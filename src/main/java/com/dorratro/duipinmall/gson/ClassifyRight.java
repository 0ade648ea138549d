/*
 * Holds the subcategory response: a status flag and msg, then second-level entries that each carry
 * a name and a list of third-level categories. The field names equal the JSON keys shown, and
 * there are no setters, so values arrive only through the fields.
 */
package com.dorratro.duipinmall.gson;

import java.util.List;

/**
 * The subcategories of one category (category/chd-list): second-level entries, each with its
 * third-level categories.
 */
public class ClassifyRight {

    /**
     * status : true
     * msg : success
     * data : [{"classify_name":"上衣","category3":[{"classify_id":"35","classify_name":"T恤","img":"t.jpg"}]}]
     */

    private boolean status;
    private String msg;
    /**
     * The getters return the fields as stored, with no defaults applied.
     */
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
         * classify_name : 上衣
         * category3 : [{"classify_id":"35","classify_name":"T恤","img":"t.jpg"}]
         */

        private String classify_name;
        /**
         * Only these third-level entries carry a classify_id and an img; the second-level entry
         * itself has just a name.
         */
        private List<Category3Bean> category3;

        public String getClassify_name() {
            return classify_name;
        }

        public List<Category3Bean> getCategory3() {
            return category3;
        }

        /**
         * One third-level category: its id, name and image, all kept as strings.
         */
        public static class Category3Bean {
            /**
             * classify_id : 35
             * classify_name : T恤
             * img : t.jpg
             */

            private String classify_id;
            private String classify_name;
            private String img;

            public String getClassify_id() {
                return classify_id;
            }

            public String getClassify_name() {
                return classify_name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
