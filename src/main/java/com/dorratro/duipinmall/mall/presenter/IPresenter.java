/*
 * Two list requests shared by FragmentPresenter and StorePresenter: a goods search and an
 * icon-category listing.
 */
package com.dorratro.duipinmall.mall.presenter;

import com.dorratro.duipinmall.mall.bean.IconBean;

public interface IPresenter {
    void httpList(String goods_name,int page,String sort,String categoryId);
    void httpListIcon(int page,  String sort, IconBean.DataBean dataBean);
}
