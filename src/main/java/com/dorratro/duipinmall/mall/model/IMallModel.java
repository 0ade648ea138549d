/*
 * Contract for the mall home-page models, where each request method takes a listener that gets
 * data or an error message. The nested listener interfaces declare their own type parameter,
 * separate from the outer T, which only types the entity argument of bannerThree and bannerFour.
 */
package com.dorratro.duipinmall.mall.model;

public interface IMallModel<T> {
    void refreshs(IhttpListBanner http);
    public  interface IhttpListBanner<T>{
        void onData(T datas);
        void onError(String msg);
    }
   public interface IhttpIcons<T>{
        void  onData(T datas);
        void  onError(String msg);
    }
    /**
     * 商品列表
     */
    public interface IhttpgoodsList<T>{
        void onData(T datas);
        void onError(String msg);
    }
    /**
     * 轮播广告
     */
    void banners(IhttpListBanner http);

    void bannerTwo(IhttpListBanner http);

    void bannerThree(T entity, IhttpListBanner http);

    /**
     * 热销
     */
    void bannerFour(T entity, IhttpListBanner http);
    /**
     * icon
     */
     void  icons(IhttpIcons http);

    void goodsLists(int page, int listRows, IhttpgoodsList http);
}
