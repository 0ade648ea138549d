/*
 * Single no-argument callback, iclickon, that carries no data to its implementer.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IClickonthemonitor {
    void iclickon();
}
