/*
 * Drives the mall home page: it creates a MaillModel, starts one model request per section
 * (banners, icons, stores, selling items, goods list) and passes each result list to the matching
 * IMallUi method. Each request takes an anonymous callback whose onData forwards data only when
 * the view is non-null and whose onError hands the message to the view.
 */
package com.dorratro.duipinmall.mall.presenter;

import com.dorratro.duipinmall.mall.bean.BannerBean;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.SellingBean;
import com.dorratro.duipinmall.mall.bean.StoreListBean;
import com.dorratro.duipinmall.mall.model.IMallModel;
import com.dorratro.duipinmall.mall.model.MaillModel;
import com.dorratro.duipinmall.mall.ui.IMallUi;

import java.util.List;

/**
 *   function:   MaillPresenter
 **/

public class MaillPresenter implements IMallPresenter<IconBean.DataBean> {
    /**
     * Declared as a raw IMallUi, so the section lists reach the view without the interface's type
     * parameters being checked at compile time.
     */
    private IMallUi mIMallUi;
    private IMallModel mIMallModel;

    public MaillPresenter(IMallUi mallFragment) {
        mIMallUi = mallFragment;
        mIMallModel = new MaillModel();
    }

    @Override
    public void refreshs() {

    }

    @Override
    public void banners() {
        mIMallModel.banners(new IMallModel.IhttpListBanner<List<BannerBean.DataBean>>() {
            @Override
            public void onData(List<BannerBean.DataBean> dataBeans) {
                if (mIMallUi != null) {
                    mIMallUi.banners(dataBeans);
                }
            }

            @Override
            public void onError(String s) {
                mIMallUi.error(s);
            }
        });
    }

    @Override
    public void icons() {

        mIMallModel.icons(new IMallModel.IhttpIcons<List<IconBean.DataBean>>() {
            @Override
            public void onData(List<IconBean.DataBean> dataBeans) {
                if (mIMallUi != null) {
                    mIMallUi.icons(dataBeans);
                }
            }

            @Override
            public void onError(String s) {
                mIMallUi.error(s);
            }
        });
    }


    @Override
    public void bannerTwo() {

    }

    /**
     * The icon entry is handed to the model along with the callback; the store list the model
     * returns reaches the view's bannerThree.
     */
    @Override
    public void bannerThree(IconBean.DataBean dataBean) {
        mIMallModel.bannerThree(dataBean, new IMallModel.IhttpListBanner<List<StoreListBean.DataBean>>() {
            @Override
            public void onData(List<StoreListBean.DataBean> storeListBean) {
                if (mIMallUi != null) {
                    mIMallUi.bannerThree(storeListBean);
                }
            }

            @Override
            public void onError(String s) {
                mIMallUi.error(s);
            }
        });
    }

    /**
     * Same shape as bannerThree, but the model returns selling items, which the view gets through
     * bannerFour.
     */
    @Override
    public void bannerFour(IconBean.DataBean dataBean) {
        mIMallModel.bannerFour(dataBean, new IMallModel.IhttpListBanner<List<SellingBean.DataBean>>() {
            @Override
            public void onData(List<SellingBean.DataBean> storeListBean) {
                if (mIMallUi != null) {
                    mIMallUi.bannerFour(storeListBean);
                }
            }

            @Override
            public void onError(String s) {
                mIMallUi.error(s);
            }
        });
    }

    /**
     * page and list_rows go to the model unchanged as the paging arguments; failures go to
     * listerroe rather than error, so the view can handle a failed goods list apart from the other
     * sections.
     */
    @Override
    public void goodsLists(int page, int list_rows) {

        mIMallModel.goodsLists(page, list_rows, new IMallModel.IhttpgoodsList<List<GoodsBeanList.DataBean.GoodsListBean>>() {
            @Override
            public void onData(List<GoodsBeanList.DataBean.GoodsListBean> goodsBeanList) {
                if (mIMallUi != null) {
                    mIMallUi.goodsLists(goodsBeanList);
                }
            }

            @Override
            public void onError(String s) {
                mIMallUi.listerroe(s);

            }
        });

    }
}
