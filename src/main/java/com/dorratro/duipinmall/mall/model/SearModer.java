/*
 * Fetches the hot search words with one GET and passes the caller only their keyword strings. The
 * listener is stored in a field before the request and read when the reply arrives, and mList is
 * rebuilt on each successful reply.
 */
package com.dorratro.duipinmall.mall.model;

import com.dorratro.duipinmall.bean.HotWord;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SearModer implements IsearModer {
    private IsearModerSA mIsearModerS;
    /**
     * Holds the keywords from the latest successful reply. A new list replaces it each time, so a
     * list already handed to the listener is not changed later.
     */
    private List<String> mList;

    @Override
    public void gethttps(IsearModerSA isearModerS) {
        mIsearModerS =isearModerS;
         OkGo.<HotWord>get("http://api.shop.example/?r=index/hot-word&type=2")
                     .execute(new JsonCallback<HotWord>(HotWord.class) {
                         @Override
                         public void onSuccess(Response<HotWord> response) {
                             if(response!=null){
                                 HotWord hotWordBean = response.body();
                                 if(hotWordBean.isStatus()){
                                     mList =new ArrayList<>();
                                     // A true status with no hot words, a false status and a null
                                     // response all end without a listener call, and only a
                                     // transport error calls onError.
                                     if(hotWordBean.getData().size()>0){
                                         for (int i = 0; i < hotWordBean.getData().size(); i++) {
                                             String text =hotWordBean.getData().get(i).getKeyword();
                                             mList.add(text);
                                         }
                                         mIsearModerS.onData(mList);
                                     }
                                 }
                             }
                         }

                         @Override
                         public void onError(Response<HotWord> response) {
                             super.onError(response);
                             mIsearModerS.onError("异常");
                         }
                     });
    }
}
