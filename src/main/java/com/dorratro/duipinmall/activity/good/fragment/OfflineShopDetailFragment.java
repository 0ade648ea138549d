/*
 * Loads one store's goods, grouped by category, and shows them in three linked lists: a vertical
 * goods list, a category list beside it and a horizontal strip of recommended goods. initViews
 * wires the views and adapters, and initData starts the first request. Each response goes through
 * translateListData, which rebuilds the shared lists in place, and then through
 * setrecycleViewAdapter. Scrolling the goods list selects the matching category through a sticky
 * section decoration, and tapping a category scrolls the goods list to that section. A tap on
 * add-to-cart fetches the goods detail before a SKU popup hands the choice to the host activity,
 * and a RefreshOfflineEvent reloads the data once the first load has finished.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.SharImageActivity;
import com.dorratro.duipinmall.activity.good.OfflineProductSkuPop;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.adapter.OfflineGoodsAdapter;
import com.dorratro.duipinmall.adapter.RecomondShopAdapter;
import com.dorratro.duipinmall.adapter.TypeShopAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.IOnOfflineShopDetailItem;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OfffLineTypeBean;
import com.dorratro.duipinmall.bean.OfflineGoodDataBean;
import com.dorratro.duipinmall.event.RefreshOfflineEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.MyLinearLayout;
import com.dorratro.duipinmall.widget.NotInterRecycleview;
import com.dorratro.duipinmall.widget.pop.SharePop3;
import com.dorratro.duipinmall.widget.stickyheader.StickySectionDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both adapters send add-to-cart and share taps back here through IOnOfflineShopDetailItem. The
 * host must be an OfflineShopDetailActivity, because initViews casts getActivity() to it and most
 * methods read that activity's public fields.
 */
public class OfflineShopDetailFragment extends BaseFragment implements IOnOfflineShopDetailItem {
    private OfflineShopDetailActivity mActivity;
    private LinearLayout mLLtMylayout, mLLtRecommond;
    private RecyclerView mRecyclerViewRecommond, mRecyclerViewTppe;
    private OfflineGoodsAdapter mAdapter;
    private NestedScrollView mNestScrollView;
    private TextView mTvEmpty;
    private NotInterRecycleview mRecyclerView;
    /**
     * mData holds every good in one flat list, each category's goods next to each other, and each
     * good is stamped with its category id so jumpRecycle and setLeftType can match it.
     * mRecomondDatas holds the same objects again when they are flagged as recommended.
     */
    private List<GoodItemListBean> mData, mRecomondDatas;
    /**
     * Category entries: one for each category that has goods, followed by one trailing entry with
     * id "-1".
     */
    private List<OfffLineTypeBean> mTypeDataBean;
    private int offsetdp = 14, offsetpx10,offsetpx6;
    /**
     * Set once the first request ends, whether it succeeds or fails; onRefresh does nothing until
     * then.
     */
    private boolean hasLoaded;
    private String storeId;
    /**
     * True while a goods-detail request is running, so onAddShopCar drops repeated taps; it is
     * cleared on both success and error.
     */
    private boolean shopDetailIsLoading;
    private RecomondShopAdapter recomondShopAdapter;
    private TypeShopAdapter typeShopAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_detail;
    }

    @Override
    public void initViews() {
        // This is balanced by unregister in onDestroy. EventBus throws if the same object is
        // registered twice, so this should run once per fragment lifetime.
        EventBus.getDefault().register(this);
        mTypeDataBean = new ArrayList<>();
        // Pixel spacing, converted from dp, that the recommended strip's item decoration uses.
        offsetpx10 = ScreenUtil.dp2px(10, getActivity());
        offsetpx6 = ScreenUtil.dp2px(6, getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("storeId");
        }
        mRecomondDatas = new ArrayList<>();
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (OfflineShopDetailActivity) getActivity();
        // This wrapper's height is set later by getScreenHeight, after the host's header views
        // have been measured.
        mLLtMylayout = (MyLinearLayout) findView(R.id.llt_all_scroll);
        mNestScrollView = (NestedScrollView) findView(R.id.nest_scroolview);
        mTvEmpty = (TextView) findView(R.id.tv_empty);
        mRecyclerView = (NotInterRecycleview) findView(R.id.recyclerview);
        mData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        //类型
        mRecyclerViewTppe = (RecyclerView) findView(R.id.recycleview_type);

        //推荐商品recycleview
        mLLtRecommond = (LinearLayout) findView(R.id.llt_recommond);
        mRecyclerViewRecommond = (RecyclerView)findView(R.id.recycleview_recommend);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewRecommond.setLayoutManager(layoutManager1);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        recomondShop();


        //右面
        mRecyclerView.addItemDecoration(new StickySectionDecoration(getActivity(), new StickySectionDecoration.GroupInfoCallback() {
            @Override
            public GoodItemListBean getGroupInfo(int position) {
                GoodItemListBean goodsType = null;
                // A position outside mData gives null here instead of an exception, and the
                // decoration then receives null.
                try {
                    goodsType = mData.get(position);
                } catch (Exception e) {

                }
                return goodsType;
            }

            @Override
            public void changeTyoe(GoodItemListBean groupinfo) {
                setLeftType(groupinfo);
            }
        }));

        LinearLayoutManager layoutManagertype = new LinearLayoutManager(getActivity());
        mRecyclerViewTppe.setLayoutManager(layoutManagertype);
        mRecyclerViewTppe.setHasFixedSize(true);
        typeShopAdapter = new TypeShopAdapter(R.layout.item_shop_type, mTypeDataBean);
        mRecyclerViewTppe.setAdapter(typeShopAdapter);


        typeShopAdapter.setOnItermClickListerner(new TypeShopAdapter.OnItermClickListerner() {
            @Override
            public void itemClick(int position) {
                // Keeps exactly one category selected: the tapped one is set and all others are
                // cleared.
                for (int j = 0; j < mTypeDataBean.size(); j++) {
                    if (j == position) {
                        mTypeDataBean.get(position).setSelected(true);
                    } else {
                        mTypeDataBean.get(j).setSelected(false);
                    }
                }
                typeShopAdapter.notifyDataSetChanged();
                // jumpRecycle moves the goods list first. Then the app bar collapses and the outer
                // scroll view scrolls a fixed 1700 px, so the goods list comes into view.
                jumpRecycle(position);
                mActivity.appbarlayout.setExpanded(false);
                mNestScrollView.smoothScrollBy(0, 1700);
            }
        });

        // Runs after a delay so the host's header views have real heights.
        getScreenHeight();
    }

    //自营店铺中的推荐商品
    public void recomondShop() {

    }


    /**
     * Finds the first good whose category id equals the tapped category's id. Because each
     * category's goods are next to each other, that good starts the section. With categories A (3
     * goods) and B (2 goods), tapping B gives k = 3. If nothing matches, the list does not move.
     */
    public void jumpRecycle(int position) {
        for (int k = 0; k < mData.size(); k++) {
            if (mData.get(k).getStore_category_id().equals(mTypeDataBean.get(position).getStore_category_id())) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(k, 0);
                mLayoutManager.setStackFromEnd(true);
                break;
            }
        }
    }

    /**
     * Selects each category whose id equals the reported good's id and clears the rest. An empty
     * id leaves every flag as it was, but the adapter is still notified.
     */
    public void setLeftType(GoodItemListBean info) {
        for (int i = 0; i < mTypeDataBean.size(); i++) {
            String goodsType = info.getStore_category_id();
            if (!TextUtils.isEmpty(goodsType)) {
                if (goodsType.equals(mTypeDataBean.get(i).getStore_category_id())) {
                    mTypeDataBean.get(i).setSelected(true);
                }else{
                    mTypeDataBean.get(i).setSelected(false);
                }
            }
        }
        typeShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only when the list is at its top, and the
                // custom RecyclerView uses that flag.
                if (mRecyclerView.canScrollVertically(-1)) {
                    Log.e("is,top", "=========");
                    mRecyclerView.setIsTop(false);
                } else {
                    mRecyclerView.setIsTop(true);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // When the custom list reports a downward gesture, the app bar is expanded again 100 ms
        // later.
        mRecyclerView.setintsertDownListenter(new NotInterRecycleview.OnInserTouchListener() {
            @Override
            public void down() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.appbarlayout.setExpanded(true);
                    }
                }, 100);
            }
        });


        // Compares screen Y positions: while the goods list sits below the ViewPager's top,
        // intercepting is turned on. For example, with the pager top at 300 and the list at 520 it
        // is true; once the list scrolls up to 300 it is false.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                int[] viewpagerL = new int[2];
                mActivity.mViewPager.getLocationOnScreen(viewpagerL);

                int[] recyclLayout = new int[2];
                mRecyclerView.getLocationOnScreen(recyclLayout);

                //右边可能要滑动了
                if (recyclLayout[1] > viewpagerL[1]) {
                    mRecyclerView.setNeedIntercept(true);
                } else {
                    mRecyclerView.setNeedIntercept(false);
                }


            }
        });

    }

    @Override
    public void initData() {
        getTypeAndData();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Reloads only after the first request has ended, so an early refresh event does not start a
     * second load.
     */
    public void onRefresh() {
        if (hasLoaded) {
            getTypeAndData();
        }
    }

    /**
     * The GET request sends store_id and isapp=1 and is tagged with this fragment. A body with
     * status true and non-null data is passed to translateListData, a false status shows the
     * server message, and a null body does nothing.
     */
    private void getTypeAndData() {
        OkGo.<OfflineGoodDataBean>get("http://api.shop.example/?r=store-new/cat-goods")
                .params("store_id", storeId)
                .params("isapp", "1")
                .tag(this).execute(new DialogCallback<OfflineGoodDataBean>(getActivity(), OfflineGoodDataBean.class) {

            @Override
            public void onSuccess(Response<OfflineGoodDataBean> response) {
                hasLoaded = true;
                OfflineGoodDataBean mBody = response.body();
                if (mBody != null) {
                    if (mBody.isStatus()) {
                        if (mBody.getData() != null) {
                            OfflineGoodDataBean.DataBean data = mBody.getData();
                            translateListData(data);
                        }
                    } else {
                        Toast.makeText(DuiPinApplication.getContext(), "" + mBody.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<OfflineGoodDataBean> response) {
                super.onError(response);
                hasLoaded = true;
                // On a network error the scroll content is hidden and the empty text view shows
                // the error message instead.
                mTvEmpty.setText("网络异常");
                mNestScrollView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //整理列表数据
    public void translateListData(OfflineGoodDataBean.DataBean bean) {
        //第一步:
        mData.clear();
        // The lists are cleared in place, not replaced, because the adapters were built with these
        // same list references. Each response therefore replaces the previous content.
        mTypeDataBean.clear();
        mRecomondDatas.clear();

        //第二步:
        if (bean != null) {
            //添加具体的类型数据
            if ((bean.getCat() != null && bean.getCat().size() != 0) || (bean.getNocat() != null && bean.getNocat().size() != 0)) {
                // hiddenJiesuan(false) runs when any goods exist, and hiddenJiesuan(true) runs in
                // the branch where both lists are empty.
                mActivity.hiddenJiesuan(false);
                mNestScrollView.setVisibility(View.VISIBLE);
                //如果是tab 的数据的话
                List<OfflineGoodDataBean.DataBean.CatBean> catList = bean.getCat();
                // A category with no goods gets no entry. Each good is stamped with its category's
                // id, name and description so the sticky header and the jump can match it.
                if (catList != null && catList.size() > 0) {
                    for (int i = 0; i < catList.size(); i++) {
                        OfflineGoodDataBean.DataBean.CatBean catBean = catList.get(i);
                        List<GoodItemListBean> goods = catBean.getGoods();
                        if (goods != null && goods.size() > 0) {
                            //tab添加进去.
                            OfffLineTypeBean offfLineTypeBean = new OfffLineTypeBean();
                            offfLineTypeBean.setDesc(catBean.getDesc());
                            offfLineTypeBean.setStore_category_id(catBean.getStore_category_id());
                            offfLineTypeBean.setStore_category_name(catBean.getStore_category_name());
                            mTypeDataBean.add(offfLineTypeBean);

                            for (int j = 0; j < goods.size(); j++) {
                                goods.get(j).setStore_category_id(catBean.getStore_category_id());
                                goods.get(j).setStore_category_name(catBean.getStore_category_name());
                                goods.get(j).setDesc(catBean.getDesc());

                                //如果推荐的话,添加到推荐的list里面
                                if (!TextUtils.isEmpty(goods.get(j).getIs_store_recommend()) && goods.get(j).getIs_store_recommend().equals("1")) {
                                    mRecomondDatas.add(goods.get(j));
                                }
                            }

                            mData.addAll(goods);
                        }
                    }

                }

                //自定义recycleview中调用使用
                //如果包含推荐, 就设置一下开关
                if (mRecomondDatas == null || mRecomondDatas.size() == 0) {
                    mRecyclerView.setIsHasRecommond(false);
                    mRecyclerView.setNestedScrollingEnabled(true);
                } else {
                    mRecyclerView.setIsHasRecommond(true);
                    mRecyclerView.setNestedScrollingEnabled(false);
                }

                //添加标签类型:
                List<GoodItemListBean> nocat = bean.getNocat();
                // Uncategorized goods get id "-1" and are appended after all category sections.
                // They are named "其他" if category entries exist, otherwise "全部". For example, 2
                // non-empty categories plus 4 uncategorized goods give entries A, B and 其他, and
                // mData holds A's goods, then B's goods, then the 4 extra goods.
                if (nocat != null && nocat.size() > 0) {
                for (int k = 0; k < nocat.size(); k++) {
                    nocat.get(k).setStore_category_id("-1");
                    //是否存在标签
                    if (mTypeDataBean.size() > 0) {
                        nocat.get(k).setStore_category_name("其他");
                    } else {
                        nocat.get(k).setStore_category_name("全部");
                    }
                    nocat.get(k).setDesc("");
                    mData.add(nocat.get(k));

                    if (!TextUtils.isEmpty(nocat.get(k).getIs_store_recommend()) && nocat.get(k).getIs_store_recommend().equals("1")) {
                        mRecomondDatas.add(nocat.get(k));
                    }
                }

                OfffLineTypeBean offfLineTypeBean = new OfffLineTypeBean();
                offfLineTypeBean.setStore_category_id("-1");
                //是否存在标签
                if (mTypeDataBean.size() > 0) {
                    offfLineTypeBean.setStore_category_name("其他");
                } else {
                    offfLineTypeBean.setStore_category_name("全部");
                }
                mTypeDataBean.add(offfLineTypeBean);
                } else {
                    // Without uncategorized goods a "-1" entry is still added. Its name is set
                    // only when it is the only entry; otherwise it is left unset.
                    OfffLineTypeBean offfLineTypeBean = new OfffLineTypeBean();
                    offfLineTypeBean.setStore_category_id("-1");
                    //是否存在标签
                    if (mTypeDataBean.size() == 0) {
                        offfLineTypeBean.setStore_category_name("全部");
                    }
                    mTypeDataBean.add(offfLineTypeBean);
                }

                //如果没有推荐, 那么就隐藏推荐布局
                if (mRecomondDatas.size() == 0) {
                    mLLtRecommond.setVisibility(View.GONE);
                } else {
                    mLLtRecommond.setVisibility(View.VISIBLE);
                }

                // setrecycleViewAdapter always creates recomondShopAdapter, so the notify call
                // that follows acts on a non-null adapter.
                setrecycleViewAdapter();
                recomondShopAdapter.notifyDataSetChanged();

                //数据添加完毕
                typeShopAdapter.notifyDataSetChanged();


            } else {
                //如果是data为空的话.
                mTvEmpty.setText("暂无商品");
                // Both cat and nocat are null or empty, so the empty message is shown.
                mNestScrollView.setVisibility(View.GONE);
                mActivity.hiddenJiesuan(true);
            }


        } else {
            //如果是data为空的话.
            mTvEmpty.setText("暂无商品");
            // With a null bean, hiddenJiesuan is not called, unlike the empty-lists branch.
            mNestScrollView.setVisibility(View.GONE);
        }
    }


    //主要内容
    public void setrecycleViewAdapter() {
        //加载商品推荐的recycleView列表
        boolean firstSetup = recomondShopAdapter == null;
        // The recommendation adapter is rebuilt on every call with the current pay_online value
        // from mActivity.mStoreInfo, which must be non-null here. firstSetup checks the adapter
        // before it is replaced, so the spacing decoration is added only once; each
        // addItemDecoration call stacks another one.
        recomondShopAdapter = new RecomondShopAdapter(R.layout.item_recomond_shop, mRecomondDatas, mActivity, mActivity.mStoreInfo.getPay_online());
        recomondShopAdapter.setOnItemDetailListener(this);
        mRecyclerViewRecommond.setAdapter(recomondShopAdapter);
        if (firstSetup) {
            mRecyclerViewRecommond.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The first item gets 10 dp on the left and 6 dp on the right, and later items
                    // get only 6 dp on the right, so the outer edge has extra margin.
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = offsetpx10;
                        outRect.right = offsetpx6;
                    } else {
                        outRect.left = 0;
                        outRect.right = offsetpx6;
                    }
                }
            });
        }


        //加载右侧商品选择的recycleview列表
        if (mAdapter == null) {
            // The goods adapter is built once around mData; later loads only notify it, because
            // mData is refilled in place. Its empty view shows a "no goods" message.
            mAdapter = new OfflineGoodsAdapter(R.layout.item_offline_fragment, mData, mActivity, mActivity.mStoreInfo.getPay_online());
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null, false);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_textview);
            textView.setText("暂无商品");
            mAdapter.setOnItemDetailListener(this);

            mAdapter.setEmptyView(headerView);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which onRefresh needs because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOfflineEvent event) {
        onRefresh();
    }


    /**
     * The flag is raised before the request. If the goods is deleted, only a message is shown. If
     * it is off sale (is_on_sale empty or "0"), a message is shown and the SKU popup still opens.
     * A true status means getData() is read without a null check.
     */
    public void getGoodDetail(String modleId, GoodItemListBean shopCarItem) {
        shopDetailIsLoading = true;
        OkGo.<NewGoodDeatail>get("http://api.shop.example/?r=goods/infox")
                .params("id", modleId)
                .params("is_online", "0")
                .params("isapp", "1")
                .tag(this).execute(new DialogCallback<NewGoodDeatail>(getActivity(), NewGoodDeatail.class) {

            @Override
            public void onSuccess(Response<NewGoodDeatail> response) {
                shopDetailIsLoading = false;
                NewGoodDeatail goodDetail = response.body();
                if (goodDetail != null) {
                    if (goodDetail.isStatus()) {
                        String is_on_sale = goodDetail.getData().getIs_on_sale();
                        String is_delete = goodDetail.getData().getIs_delete();
                        if (!TextUtils.isEmpty(is_delete) && is_delete.equals("1")) {
                          Toast.makeText(getActivity(),"该商品已删除",Toast.LENGTH_SHORT).show();
                        }else{
                            if (TextUtils.isEmpty(is_on_sale) || is_on_sale.equals("0")) {
                                Toast.makeText(getActivity(),"该商品已下架",Toast.LENGTH_SHORT).show();
                            }
                            showShopCarDialog(goodDetail, shopCarItem);
                        }
                    } else {
                        Toast.makeText(getActivity(), "" + goodDetail.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Response<NewGoodDeatail> response) {
                super.onError(response);
                shopDetailIsLoading = false;
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                Log.e("sds", "" + response.getException());
            }
        });

    }

    /**
     * Buy type 0 is used, and the Callback's onAdded does nothing. The cart addition goes through
     * OnAddShopCarListener, which passes the tapped list item to the activity together with the
     * choice. The popup is centred over the activity's mCoordMain.
     */
    public void showShopCarDialog(NewGoodDeatail newGoodDetail, GoodItemListBean shopCarItem) {
        OfflineProductSkuPop productSkuPop = new OfflineProductSkuPop(getActivity());
        productSkuPop.setBuyType(0, true);
        productSkuPop.setData(newGoodDetail, new OfflineProductSkuPop.Callback() {
            @Override
            public void onAdded(Sku sku, int quantity) {

            }
        });
        productSkuPop.setOnAddShopCarListener(new OfflineProductSkuPop.OnAddShopCarListener() {
            @Override
            public void addSelected(NewGoodDeatail.DataBean.SkusBean selectSkusBean, List<SkuAttribute> tedian, int quantity) {
                // The chosen SKU, its attributes and quantity go to the activity together with the
                // list item that was tapped.
                mActivity.addShopCar(shopCarItem, selectSkusBean, tedian, quantity);
            }
        });
        productSkuPop.showAtLocation(mActivity.mCoordMain, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onAddShopCar(final String modleId, final GoodItemListBean item) {
        // A tap while a detail request is running is dropped, so only one request and one popup
        // are active at a time.
        if (shopDetailIsLoading == false) {
            getGoodDetail(modleId, item);
        }
    }

    @Override
    public void onSharedGood(String modleId, GoodItemListBean item) {
        // The popup uses the activity's shareHandler and a share URL plus page path. Only
        // shareWechatCircle does anything: it opens SharImageActivity, and the other options have
        // empty bodies.
        SharePop3 sharePop = new SharePop3(getActivity(), mActivity.shareHandler, 0);
        String url = "https://share.shop.example/wap5.0/Business.html?id=";
        sharePop.setUrl(url, "pages/Business/Business?id=");
        sharePop.setOnSharedListener(new SharePop3.OnSharedListener() {
            @Override
            public void shareWechatCircle() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SharImageActivity.class);
                startActivity(intent);
            }

            @Override
            public void shareWechatFirends() {

            }

            @Override
            public void shareQQ() {

            }

            @Override
            public void sharedWeibo() {

            }
        });
        // Store name, id and image come from mDataBean, or from mStoreInfo if that is null. If
        // both are null, no popup is shown.
        if (mActivity.mDataBean != null) {
            sharePop.setData(getActivity(), mActivity.mDataBean.getStore_name(), mActivity.mDataBean.getStore_id(), mActivity.mDataBean.getStore_heard());
            sharePop.showAtLocation(mActivity.mLltMain, Gravity.CENTER, 0, 0);
        } else {
            if (mActivity.mStoreInfo != null) {
                sharePop.setData(getActivity(), mActivity.mStoreInfo.getStore_name(), mActivity.mStoreInfo.getStore_id(), mActivity.mStoreInfo.getStore_heard());
                sharePop.showAtLocation(mActivity.mLltMain, Gravity.CENTER, 0, 0);
            }
        }

    }

    /**
     * Posted 200 ms later so the host's top layout and tab strip have been laid out; before
     * layout, getHeight() returns 0. The wrapper's height becomes the display height minus both
     * heights plus 3 px. For example, 1920 - 400 - 120 = 1400, which gives 1403.
     */
    public void getScreenHeight() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) { // the screen was left before the delay ended
                    return;
                }
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();

                Point outPoint = new Point();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 可能有虚拟按键的情况
                    display.getRealSize(outPoint);
                } else {
                    // 不可能有虚拟按键
                    display.getSize(outPoint);
                }

                // The height used is display.getHeight(); outPoint is filled above but not read
                // afterwards.
                int screenHeight = display.getHeight();

                int height_top = mActivity.mLltTop.getHeight();
                Log.e("height_top", "" + height_top);
                int height_tab = mActivity.mTabStrip.getHeight();
                Log.e("height_tab", "" + height_tab);
                int height_finaal = screenHeight - height_top - height_tab;
                Log.e("height_finaal", "" + height_finaal);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_finaal + 3);
                mLLtMylayout.setLayoutParams(layoutParams);
            }
        }, 200);
    }

}
