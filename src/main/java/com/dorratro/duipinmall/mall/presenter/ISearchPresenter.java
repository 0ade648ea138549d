/*
 * Search-page presenter contract with a single request method, http.
 */
package com.dorratro.duipinmall.mall.presenter;

/**
 * function: 搜索页的接口
 */
public interface ISearchPresenter {
    void http();
}
