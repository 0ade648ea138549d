package com.dorratro.duipinmall.mall.bean;

import java.util.List;

/**
 * The stores behind one icon of the mall page (shop-new/icon-info, without paging).
 */
public class StoreListBean {

    /**
     * status : true
     * data : [{...}]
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
     * One store. The code reads no field of it yet; the mall adapter that shows it names them.
     */
    public static class DataBean {
    }
}
