/*
 * Holds one order as read-only data. Every field is private and has only a getter, so values come
 * in from JSON whose keys match the field names, as in the sample. The fields callers calculate
 * with are typed double or int. Ids, most state codes and the shipping fee stay as the server's
 * strings, so they must be parsed before any arithmetic. The order's goods lines hang off
 * goodsList.
 */
package com.dorratro.duipinmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order, as the order lists (MyOrder) and order/order-info (OrderDetail) return it. It travels
 * in Intent extras ("bean", "return_goods"), so it is Serializable, and so must GoodsListBean be.
 */
public class OrderItemDateBean implements Serializable {

    /**
     * order_id : 12
     * order_sn : 2018050112000012
     * pay_sn : 510000000000000012
     * order_name : 小店订单
     * store_id : 3
     * store_name : 小店
     * member_id : 7
     * member_mobile : 13800000000
     * contacts_phone : 13900000000
     * create_time : 1525147200
     * order_state : 10
     * refund_state : 0
     * evalseller_state : 0
     * goods_all_num : 2
     * goods_amount : 99.0
     * order_amount : 99.0
     * order_point : 0
     * hongbao : 0.0
     * shipping_fee : 0.00
     * shipping_code : zto
     * shipping_express_id : 0
     * shipping_express_name : 中通快递
     * payment_code_name :
     * lastTimevalue :
     * delay_time :
     * order_message :
     * consignee_name : 张三
     * consignee_mobile : 13800000000
     * pca_info : 广东省广州市天河区
     * address : 某路1号
     * goodsList : [{...}]
     */

    private String order_id;
    private String order_sn;
    private String pay_sn;
    private String order_name;
    private String store_id;
    private String store_name;
    private String member_id;
    private String member_mobile;
    private String contacts_phone;
    /**
     * Kept as a String because the samples differ: this one shows a bare number (1525147200) and
     * OrderDetail's shows "2018-05-01 12:00". Any caller that formats it must handle both shapes.
     */
    private String create_time;
    /**
     * The only state held as an int (10 in the sample), so it can be compared with numbers
     * directly, unlike refund_state and evalseller_state.
     */
    private int order_state;
    private String refund_state;
    private String evalseller_state;
    /**
     * A count sent as a string ("2"); parse it before using it as a number.
     */
    private String goods_all_num;
    /**
     * goods_amount, order_amount and hongbao are doubles (99.0, 99.0 and 0.0 in the sample), so
     * they need no parsing, but they carry floating-point rounding when summed.
     */
    private double goods_amount;
    private double order_amount;
    private int order_point;
    private double hongbao;
    /**
     * Unlike the amounts above, the fee stays a string ("0.00"); convert it before adding it to
     * order_amount or goods_amount.
     */
    private String shipping_fee;
    private String shipping_code;
    private String shipping_express_id;
    private String shipping_express_name;
    private String payment_code_name;
    private String lastTimevalue;
    private String delay_time;
    private String order_message;
    private String consignee_name;
    private String consignee_mobile;
    private String pca_info;
    private String address;
    /**
     * No default list is assigned here, so check for null before iterating when the answer omits
     * the key.
     */
    private List<GoodsListBean> goodsList;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public String getEvalseller_state() {
        return evalseller_state;
    }

    public String getGoods_all_num() {
        return goods_all_num;
    }

    public double getGoods_amount() {
        return goods_amount;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public int getOrder_point() {
        return order_point;
    }

    public double getHongbao() {
        return hongbao;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getShipping_express_id() {
        return shipping_express_id;
    }

    public String getShipping_express_name() {
        return shipping_express_name;
    }

    public String getPayment_code_name() {
        return payment_code_name;
    }

    public String getLastTimevalue() {
        return lastTimevalue;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public String getOrder_message() {
        return order_message;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public String getPca_info() {
        return pca_info;
    }

    public String getAddress() {
        return address;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }
}
