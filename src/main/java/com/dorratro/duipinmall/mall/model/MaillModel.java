/*
 * Loads the mall home-page pieces with OkGo: the banner list, a store list and a hot-selling list
 * for a chosen icon entry, the hot goods page, and the icon set. Each method stores its listener
 * in its own field before sending, and the callback reads that field when the reply arrives. A
 * repeat call of the same method before its reply therefore changes which listener hears it. Only
 * replies with a true status reach onData. A false status, a null response or an empty list
 * reaches no listener, and only a transport error reaches onError.
 */
package com.dorratro.duipinmall.mall.model;

import com.dorratro.duipinmall.mall.bean.BannerBean;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.SellingBean;
import com.dorratro.duipinmall.mall.bean.StoreListBean;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Binds the entity type to IconBean.DataBean, so bannerThree and bannerFour receive an icon entry
 * whose type and url choose what is fetched.
 */
public class MaillModel implements IMallModel<IconBean.DataBean> {
    private IhttpListBanner mBannerListener;
    private IhttpIcons mIconListener;
    /**
     * bannerThree and bannerFour keep separate fields, so both requests can be outstanding at once
     * without taking each other's listener.
     */
    private IhttpListBanner mBannerThreeListener;
    private IhttpListBanner mBannerFourListener;
    private IhttpgoodsList mGoodsListener;

    @Override
    public void refreshs(IhttpListBanner http) {
    }

    @Override
    public void banners(IhttpListBanner http) {
        mBannerListener =http;
        // A GET with no parameters, and the banner data is passed on without a size check, so an
        // empty list still reaches onData.
        OkGo.<BannerBean>get("http://api.shop.example/?r=index/index-banner")
                .execute(new JsonCallback<BannerBean>(BannerBean.class) {
                    @Override
                    public void onSuccess(Response<BannerBean> response) {
                     // A null response is skipped with no listener call.
                     if(response!=null){
                         BannerBean bannerBean = response.body();
                         if(bannerBean.isStatus()){
                             mBannerListener.onData(bannerBean.getData());
                         }
                     }
                    }

                    @Override
                    public void onError(Response<BannerBean> response) {
                        super.onError(response);
                        mBannerListener.onError("异常");
                    }
                });
    }

    @Override
    public void bannerTwo(IhttpListBanner http) {
    }

    @Override
    public void bannerThree(IconBean.DataBean list, IhttpListBanner http) {
        mBannerThreeListener =http;
        // Posts to the same icon-info route as bannerFour but without paging, and parses the reply
        // as a store list.
        OkGo.<StoreListBean>post("http://api.shop.example/?r=shop-new/icon-info")
                .params("type",list.getType())
                .params("url",list.getUrl())
                .execute(new JsonCallback<StoreListBean>(StoreListBean.class) {
                    @Override
                    public void onSuccess(Response<StoreListBean> response) {
                        if(response!=null){
                            StoreListBean bannerBean = response.body();
                            if(bannerBean.isStatus()){
                                mBannerThreeListener.onData(bannerBean.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<StoreListBean> response) {
                        super.onError(response);
                        mBannerThreeListener.onError("异常");
                    }
                });
    }

    @Override
    public void bannerFour(IconBean.DataBean list, IhttpListBanner http) {
        mBannerFourListener =http;
        // Fixed at page 1 with 10 items per page, and only type and url vary with the entry.
        OkGo.<SellingBean>post("http://api.shop.example/?r=shop-new/icon-info")
                .params("type",list.getType())
                .params("url",list.getUrl())
                .params("page",1)
                .params("pagesize",10)
                .execute(new JsonCallback<SellingBean>(SellingBean.class) {
                    @Override
                    public void onSuccess(Response<SellingBean> response) {
                        if(response!=null){
                            SellingBean bannerBean = response.body();
                            if(bannerBean.isStatus()){
                                // An empty list is dropped without any listener call.
                                if(bannerBean.getData().size()>0){
                                    mBannerFourListener.onData(bannerBean.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SellingBean> response) {
                        super.onError(response);
                        mBannerFourListener.onError("异常");
                    }
                });
    }

    @Override
    public void goodsLists(int page, int listRows, IhttpgoodsList http) {

        mGoodsListener =http;
        // The hot-goods category is fixed in the route, while page and listRows come from the
        // caller and are added as parameters.
        OkGo.<GoodsBeanList>get("http://api.shop.example/?r=goods/list&cat=hotGoods")
                .params("page", page)
                .params("listRows", listRows)
                .execute(new JsonCallback<GoodsBeanList>(GoodsBeanList.class) {
                    @Override
                    public void onSuccess(Response<GoodsBeanList> response) {
                        if(response!=null){
                            GoodsBeanList beans = response.body();
                            if(beans.isStatus()){
                                if(beans.getData().getGoodsList().size()>0){
                                    mGoodsListener.onData(beans.getData().getGoodsList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<GoodsBeanList> response) {
                        super.onError(response);
                        // Only transport errors reach this message, and an empty page on a
                        // successful reply calls nothing.
                        mGoodsListener.onError("没有更多的商品");
                    }
                });


    }

    @Override
    public void icons(IhttpIcons http) {
    mIconListener =http;
        // Fetches the whole icon set in one GET, with no paging.
        OkGo.<IconBean>get("http://api.shop.example/?r=shop-new/shop-icon")
                .execute(new JsonCallback<IconBean>(IconBean.class) {
                    @Override
                    public void onSuccess(Response<IconBean> response) {
                        if(response!=null){
                            //获取到内容
                            IconBean beans = response.body();
                            // A false status ends here silently, as does an empty icon list.
                            if(beans.isStatus()){
                                if(beans.getData().size()>0){
                                    mIconListener.onData(beans.getData());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<IconBean> response) {
                        super.onError(response);
                        mIconListener.onError("异常");
                    }
                });
    }


}
