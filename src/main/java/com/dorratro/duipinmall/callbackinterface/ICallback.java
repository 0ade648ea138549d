/*
 * Callback that passes a double amount through porice and a title string through setname.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface ICallback {
    void porice(double rmb);

    void setname(String titlename1);
}
