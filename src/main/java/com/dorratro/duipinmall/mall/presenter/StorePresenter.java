/*
 * Fetches a store list for an IUiActivity through a StoreModel, reusing the IPresenter and
 * IFragmentModel contracts so it has the same call shape as FragmentPresenter.
 */
package com.dorratro.duipinmall.mall.presenter;

import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.StoreBean;
import com.dorratro.duipinmall.mall.model.IFragmentModel;
import com.dorratro.duipinmall.mall.model.StoreModel;
import com.dorratro.duipinmall.mall.ui.IUiActivity;

import java.util.List;

/**
 * function:    StorePresenter
 **/

public class StorePresenter implements IPresenter {
    private IUiActivity mIUiActivity;
    private IFragmentModel mIFragmentModel;

    /**
     * The view is stored as given; each presenter creates its own model.
     */
    public StorePresenter(IUiActivity myStoreList) {
        this.mIUiActivity = myStoreList;
        mIFragmentModel = new StoreModel();
    }

    @Override
    public void httpList(String goods_name, int page, String sort, String categoryId) {
        // Only goods_name and page are forwarded; the sort and categoryId parameters are replaced
        // by empty strings. The second callback type is Object because results come through
        // onData.
        mIFragmentModel.gethttps(goods_name,page,"","", new IFragmentModel.IFragmentHttp<List<StoreBean.DataBean.ListBean>, Object>() {
            @Override
            public void onData(List<StoreBean.DataBean.ListBean> listBeans) {
                if (mIUiActivity!=null){
                    mIUiActivity.setData(listBeans);
                }
            }
            @Override
            public void onDataIC(Object o) {

            }
            @Override
            public void onError(String msm) {
                mIUiActivity.onErron(msm);
            }
        });
    }

    @Override
    public void httpListIcon(int page, String sortType, IconBean.DataBean dataBean) {

    }
}
