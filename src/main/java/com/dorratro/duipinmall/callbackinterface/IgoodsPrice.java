/*
 * Price callbacks: setAdd and setDelete pass an id with an amount, and setZrmb passes a total with
 * a flag.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IgoodsPrice {
    void setAdd(String id, double addprice);
    void setDelete(String id, double delprice);
    void setZrmb(double totalprice, boolean iszhmb);
}
