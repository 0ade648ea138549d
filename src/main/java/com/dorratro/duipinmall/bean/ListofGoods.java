/*
 * Wraps a store's goods list: status and msg report the outcome, and data holds goodsList. Its
 * rows reuse the GoodItemListBean type rather than a nested class of their own.
 */
package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * A store's goods from goods/store-goods-list2.
 */
public class ListofGoods {

    /**
     * status : true
     * msg : success
     * data : {"goodsList":[GoodItemListBean...]}
     */

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set. Rows are GoodItemListBean, so changing that class changes how this
         * reply is read.
         */
        private List<GoodItemListBean> goodsList;

        public List<GoodItemListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodItemListBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
