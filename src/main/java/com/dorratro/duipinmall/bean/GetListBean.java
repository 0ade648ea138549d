/*
 * Holds one page of notices: the status and msg envelope with data.list, whose ListBean rows mix
 * section titles and notices as told by sort. A list screen reads getData().getList() and branches
 * on each row's sort, then on its state. All fields are text and only getters exist.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of v1/publish/getlist: one page of shop notices. sort "2" rows are titles, sort
 * "1" rows are notices; state "2" means taken down (offline_reason says why).
 */
public class GetListBean {
    /**
     * status : true
     * msg : success
     * data : {"list":[...]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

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
             * id : 9
             * sort : 1
             * type : 1
             * state : 1
             * offline_reason : 
             * title : 临街旺铺
             * imgs : ["http://img.example/1.png"]
             * area : 80
             * rent : 5000
             * sale_price : 20000
             * pay_info : 押一付三
             * city_name : 广州市
             * area_name : 天河区
             * address_info : 体育西路1号
             */

            private String id;
            /**
             * sort is text, so a row is told apart with "2".equals(sort) for a title and
             * "1".equals(sort) for a notice. Any other value matches neither test.
             */
            private String sort;
            private String type;
            private String state;
            /**
             * offline_reason is empty text in the sample for a live row, so it is only worth
             * showing when state is "2".
             */
            private String offline_reason;
            private String title;
            /**
             * The row keeps the main notice fields but has no create_time or contact fields; only
             * GetDetailBean.DataBean holds those.
             */
            private String[] imgs;
            private String area;
            private String rent;
            private String sale_price;
            private String pay_info;
            private String city_name;
            private String area_name;
            private String address_info;

            public String getId() {
                return id;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getState() {
                return state;
            }

            public String getOffline_reason() {
                return offline_reason;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the stored array, which is null when the answer lacks imgs, so check it
             * before reading index 0.
             */
            public String[] getImgs() {
                return imgs;
            }

            public String getArea() {
                return area;
            }

            public String getRent() {
                return rent;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getPay_info() {
                return pay_info;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getAddress_info() {
                return address_info;
            }
        }
    }
}
