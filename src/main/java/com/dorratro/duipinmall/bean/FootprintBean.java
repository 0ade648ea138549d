package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of member/browse: goods the member looked at, one page at a time.
 */
public class FootprintBean {
    /**
     * status : true
     * msg : success
     * data : {"list":[...]}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * model_id : 7
             * goods_title : 保温杯
             * goods_image : http://img.example/cup.png
             */

            private String model_id;
            private String goods_title;
            private String goods_image;

            public String getModel_id() {
                return model_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
