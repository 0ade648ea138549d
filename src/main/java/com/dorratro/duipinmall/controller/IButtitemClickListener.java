/*
 * Callback contract that receives the int position of a clicked item.
 */
package com.dorratro.duipinmall.controller;

public interface IButtitemClickListener {
    void setItemClicked(int position);
}
