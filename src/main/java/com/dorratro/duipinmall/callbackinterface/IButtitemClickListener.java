/*
 * Callback that reports an item click to its implementer as a single int.
 */
package com.dorratro.duipinmall.callbackinterface;

public interface IButtitemClickListener {
    void setItemClicked(int i);
}
