/*
 * Fragment view contract: T for the goods list, D for icon data, plus an error message callback.
 */
package com.dorratro.duipinmall.mall.ui;

public interface IUiFragment <T,D>{
    void dataLlist(T list);
    void dataLIsticon(D list);
    void onError(String msm);
}
