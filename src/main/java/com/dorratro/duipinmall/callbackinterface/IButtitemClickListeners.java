/*
 * Same single-method shape as IButtitemClickListener, but a separate type, so implementations of
 * one cannot be used as the other.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IButtitemClickListeners {

    void setItemClicked(int i);
}
