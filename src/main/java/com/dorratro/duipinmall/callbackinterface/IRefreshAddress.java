/*
 * Single no-argument callback, refreshAddress, that carries no data to its implementer.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IRefreshAddress {
    void refreshAddress();
}
