/*
 * Runs two paged POST requests through OkGo, a goods keyword search and an icon-info list, and
 * turns each reply into one listener call. Each method stores its listener in a field before
 * sending, and the callback reads that field when the reply arrives. If the same method is called
 * again before the first reply comes back, both replies go to the newer listener. A reply with a
 * true status and a non-empty list goes to onData or onDataIC, and every other outcome goes to
 * onError with a message.
 */
package com.dorratro.duipinmall.mall.model;

import android.util.Log;

import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.IconDataBean;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class FragmentModel implements IFragmentModel {
    /**
     * Listener for gethttps replies, replaced on every call.
     */
    private IFragmentHttp mSearchListener;
    private IFragmentHttp mIconListener;

    @Override
    public void gethttps(String goods_name, int page, String sort, String categoryId, IFragmentHttp http) {
        mSearchListener =http;
       // Sends a fixed page size of 10 and empty strings for the brand, price range, return and
       // store filters, so only keyword, sort, category and page narrow the search.
       OkGo.<GoodsBeanList>post("http://api.shop.example/?r=goods/search")
                .params("keywords",goods_name)
                .params("brand_id","")
                .params("listRows",10)
                .params("sort",sort)
                .params("categoryId",categoryId)
                .params("priceArea","")
                .params("return","")
                .params("page",page)
                .params("store_id","")
                .execute(new JsonCallback<GoodsBeanList>(GoodsBeanList.class) {
                    @Override
                    public void onSuccess(Response<GoodsBeanList> response) {
                        // A null response and a false status give the same failure message, and
                        // only a successful reply with zero goods gives the separate empty-list
                        // message.
                        if(response!=null){
                            GoodsBeanList searchBean = response.body();
                            if(searchBean.isStatus()){
                                if(searchBean.getData().getGoodsList().size()>0){
                                    // Logs at info level before handing over the goods list.
                                    Log.i("520it","chengg");
                                    mSearchListener.onData(searchBean.getData().getGoodsList());
                                }else{
                                    mSearchListener.onError("没有有更多了");
                                }
                            }else{
                                mSearchListener.onError("获取失败");
                            }
                        }else{
                            mSearchListener.onError("获取失败");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsBeanList> response) {
                        // The base callback's handling runs first, and then the listener gets the
                        // failure message.
                        super.onError(response);
                        mSearchListener.onError("获取失败");
                    }


                });
    }

    @Override
    public void httpListIcon(int page, String sort, IconBean.DataBean dataBean, IFragmentHttp http) {
        // Kept apart from mSearchListener, so a goods search and an icon request can be pending at once
        // without one taking the other's listener.
        mIconListener =http;
        // Asks for the given page of the icon list with 10 items per page, taking type and url
        // from the chosen icon entry, so dataBean must not be null.
        OkGo.<IconDataBean>post("http://api.shop.example/?r=shop-new/icon-info")
                .params("page",page)
                .params("pagesize",10)
                .params("sort",sort)
                .params("type",dataBean.getType())
                .params("url",dataBean.getUrl())
                .execute(new JsonCallback<IconDataBean>(IconDataBean.class) {
                    @Override
                    public void onSuccess(Response<IconDataBean> response) {
                        if(response!=null){
                            IconDataBean searchBean = response.body();

                            if(searchBean.isStatus()){

                                // Same outcome split as the search, but non-empty data goes to
                                // onDataIC instead of onData, while an empty list and a false
                                // status each end in onError.
                                if(searchBean.getData().size()>0){

                                    mIconListener.onDataIC(searchBean.getData());
                                }else{
                                    mIconListener.onError("没有有更多了");
                                }
                            }else{
                                mIconListener.onError("获取失败");
                            }
                        }else{
                            mIconListener.onError("获取失败");
                        }
                    }

                    @Override
                    public void onError(Response<IconDataBean> response) {
                        super.onError(response);
                        // This text differs from the search path's transport-error text, so the
                        // two failures can be told apart.
                        mIconListener.onError("获取失败44");
                    }
                });
    }


}
