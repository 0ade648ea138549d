/*
 * Maps one page of the order answer into a status flag and a DataBean with the page count and the
 * list of OrderItemDateBean entries. No msg is read, so a failed answer shows only as status
 * false.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * Answer of order/order-list: one page of the user's orders.
 */
public class MyOrder {

    /**
     * status : true
     * data : {"totalPages":1,"list":[{...}]}
     */

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalPages;
        /**
         * This bean only holds the list and never inspects its entries; null when the key is
         * missing.
         */
        private List<OrderItemDateBean> list;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<OrderItemDateBean> getList() {
            return list;
        }

        public void setList(List<OrderItemDateBean> list) {
            this.list = list;
        }
    }
}
