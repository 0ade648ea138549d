package com.dorratro.duipinmall.bean;

/**
 * Answer of order/order-info. data is an OrderItemDateBean, the same bean the order lists use,
 * because OrderDetailActivity hands getData() to SettlementCenterActivity2 as the "bean" extra and
 * that screen casts it to OrderItemDateBean.
 */
public class OrderDetail {

    /**
     * status : true
     * msg : success
     * data : {"order_id":"12","order_sn":"2018050112000012","store_id":"3","store_name":"小店","member_id":"7","member_mobile":"13800000000","order_state":10,"refund_state":"0","goods_amount":99.0,"order_amount":99.0,"order_point":0,"hongbao":0.0,"shipping_fee":"0.00","create_time":"2018-05-01 12:00","payment_code_name":"","lastTimevalue":"","delay_time":"","shipping_code":"","shipping_express_id":"0","shipping_express_name":"","consignee_name":"张三","consignee_mobile":"13800000000","pca_info":"广东省广州市天河区","address":"某路1号","contacts_phone":"13900000000","order_name":"小店订单","goodsList":[{...}]}
     */

    private boolean status;
    private String msg;
    private OrderItemDateBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public OrderItemDateBean getData() {
        return data;
    }
}
