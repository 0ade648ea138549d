package com.dorratro.duipinmall.bean;

import java.util.List;

/**
 * One store of the order/check-goods answer (data.orderList.*), built by hand on the settlement
 * screens from the store's fields and its parsed goods.
 */
public class SettleOrder {

    private String store_id;
    private String store_name;
    private String user_id;
    private String user_name;
    private int num;
    private double total;
    private List<SettleGood> goodList;

    public SettleOrder(String store_id, String store_name, String user_id, String user_name, int num,
                       double total, List<SettleGood> goodList) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.user_id = user_id;
        this.user_name = user_name;
        this.num = num;
        this.total = total;
        this.goodList = goodList;
    }

    public List<SettleGood> getGoodList() {
        return goodList;
    }
}
