/*
 * Loading and error callbacks a view must implement; CircleContract.View inherits them.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.contract;

public interface BaseView {
    public void showLoading(String title);
    public  void hideLoading();
    public void showError(String msg);
}
