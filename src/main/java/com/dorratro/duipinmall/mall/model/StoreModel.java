/*
 * Runs a paged store search through OkGo and reports the store list to an IFragmentHttp listener,
 * using the same contract as the goods search model. The listener is stored before the request and
 * read when the reply arrives, so a second search sent before the first reply returns takes over
 * both replies.
 */
package com.dorratro.duipinmall.mall.model;

import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.StoreBean;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class StoreModel implements IFragmentModel {
    private IFragmentHttp mIFragmentHttp;

    @Override
    public void gethttps(String goods_name, int page, String sort, String categoryId, IFragmentHttp http) {
        mIFragmentHttp =http;
        // Fixes is_online to 1 and the page size to 10, while keyword and page come from the
        // caller.
        OkGo.<StoreBean>get("http://api.shop.example/?r=store/search")
                .params("page",page)
                .params("listRows",10)
                .params("keyword",goods_name)
                .params("is_online",1)
                .execute(new JsonCallback<StoreBean>(StoreBean.class) {
                    @Override
                    public void onSuccess(Response<StoreBean> response) {
                        // Unlike FragmentModel, a null response calls no listener here.
                        if(response!=null){
                          StoreBean storeBean = response.body();
                            if(storeBean.isStatus()){
                                // An empty list or an unsuccessful status goes to onError, as in
                                // FragmentModel.
                                if(storeBean.getData().getList().size()>0){
                                    mIFragmentHttp.onData(storeBean.getData().getList());

                                }else{
                                    mIFragmentHttp.onError("没有更多店铺");
                                }
                            }else{
                                mIFragmentHttp.onError("获取失败");
                            }

                        }
                    }

                    @Override
                    public void onError(Response<StoreBean> response) {
                        super.onError(response);
                        // Transport errors get their own text, separate from the false-status
                        // message above.
                        mIFragmentHttp.onError("异常");
                    }
                });
    }

    @Override
    public void httpListIcon(int page, String sort, IconBean.DataBean dataBean, IFragmentHttp http) {

    }



}
