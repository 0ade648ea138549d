/*
 * Contract for paged list models, where each request takes the caller's IFragmentHttp and reports
 * through onData, onDataIC or onError.
 */
package com.dorratro.duipinmall.mall.model;

import com.dorratro.duipinmall.mall.bean.IconBean;

public interface IFragmentModel {
    public  interface IFragmentHttp<T,D>{
        void onData(T datar);
        void onDataIC(D datas);
        void onError(String msg);
    }
     void gethttps(String goods_name, int page, String sort, String categoryId, IFragmentHttp http);
     void httpListIcon(int page, String sort, IconBean.DataBean dataBean, IFragmentHttp http);
}
