/*
 * Connects a fragment view to a FragmentModel: the presenter is built with the view, creates its
 * own model, and each of its two request methods hands the model a callback that forwards results
 * to the view. The model's callback carries two result types, one per request: httpList receives
 * goods through onData, httpListIcon receives icon-category data through onDataIC, and both report
 * failures as a message through onError.
 */
package com.dorratro.duipinmall.mall.presenter;

import android.util.Log;

import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.IconDataBean;
import com.dorratro.duipinmall.mall.model.FragmentModel;
import com.dorratro.duipinmall.mall.model.IFragmentModel;
import com.dorratro.duipinmall.mall.ui.IUiFragment;

import java.util.List;

public class FragmentPresenter implements IPresenter {
    /**
     * Set once in the constructor and never reassigned; the callbacks check it for null before
     * forwarding.
     */
    private IUiFragment mIUiFragment;
    private IFragmentModel mIFragmentModel;

    public FragmentPresenter(IUiFragment searchFtagment) {
        this.mIUiFragment = searchFtagment;
        mIFragmentModel = new FragmentModel();
    }

    @Override
    public void httpList( String goods_name, int page, String sort, String categoryId) {
        // The second type argument is Object because this request's results come only through
        // onData.
        mIFragmentModel.gethttps(goods_name,page,sort,categoryId, new IFragmentModel.IFragmentHttp<List<GoodsBeanList.DataBean.GoodsListBean>, Object>() {
            @Override
            public void onData(List<GoodsBeanList.DataBean.GoodsListBean> goodsList) {
                if (mIUiFragment!=null){
                    mIUiFragment.dataLlist(goodsList);
                }
            }

            @Override
            public void onDataIC(Object o) {

            }

            @Override
            public void onError(String msm) {
                if (mIUiFragment != null) {
                    mIUiFragment.onError(msm);
                }
            }
        });

    }

    @Override
    public void httpListIcon(int page, String sortType, IconBean.DataBean dataBean) {
        Log.i("520it","3333");
        // Here the first type argument is Object, since results arrive through onDataIC, which
        // forwards them to dataLIsticon.
        mIFragmentModel.httpListIcon(page,sortType,dataBean,new IFragmentModel.IFragmentHttp<Object,List<IconDataBean.DataBean>>() {



            @Override
            public void onData(Object goodsList) {

            }

            @Override
            public void onDataIC(List<IconDataBean.DataBean> dataBeans) {
                Log.i("520it","111");
                if (mIUiFragment!=null){
                    mIUiFragment.dataLIsticon(dataBeans);
                }
            }

            @Override
            public void onError(String msm) {
                if (mIUiFragment != null) {
                    Log.i("520it",msm);
                    mIUiFragment.onError(msm);
                }
            }
        });
    }
}
