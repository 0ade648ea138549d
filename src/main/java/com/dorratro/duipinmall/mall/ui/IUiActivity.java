/*
 * Activity view contract: receives data of type T or an error message.
 */
package com.dorratro.duipinmall.mall.ui;

public interface IUiActivity<T> {
    void setData(T list);
    void onErron(String msm);
}
