/*
 * Empty marker interface that presenter contracts extend, such as CircleContract.Presenter.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.contract;

public interface BasePresenter {
}
