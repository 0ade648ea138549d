/*
 * Lists one category of a store's goods in a two-column grid, loading 10 per page with a GET
 * request and appending a page on each load more. The fragment arguments choose the filter:
 * position 0 sends no category, and any other position reads a serialized category bean whose id
 * is sent as categoryId. initData takes the store id from StoreActivity, creates goodsList and
 * fetches page one. getHttpData then merges each page into goodsList, and setData builds the
 * adapter once and only notifies it afterwards. setRefresh resets pageIndex to 1 and fetches
 * again, which replaces the list.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.adapter.store.StoreGoodsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.StoreCateGoryBean;
import com.dorratro.duipinmall.bean.StoreGood;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreFragment extends BaseFragment {
    private String token;
    private RecyclerView mRvStore;
    private StoreGoodsAdapter mStoreGoodsAdapter;
    private SmartRefreshLayout mSmartLatyou;
    private int pageIndex = 1;
    private StoreCateGoryBean.DataBean bean;//分类的数据进行查询
    /**
     * This is the same list the adapter displays. It is created in initData, so getHttpData must
     * not run before initData.
     */
    List<StoreGood.DataBean.GoodsListBean> goodsList;
    /**
     * Tab position from the arguments, where 0 means no category filter and bean is left null.
     */
    private int position;
    private String id;
    private int totalPage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_goods;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            // bean is read only for non-zero positions, matching the same check in getHttpData
            // that dereferences it.
            if (position != 0) {
                bean = (StoreCateGoryBean.DataBean) arguments.getSerializable("bean");
            }
        }
        mRvStore = (RecyclerView)findView(R.id.store_rv_list);
        mSmartLatyou = (SmartRefreshLayout)findView(R.id.smart_layout);
        //默认只上拉加载
        mSmartLatyou.setEnableRefresh(false);
        mSmartLatyou.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A separate timer closes the load-more footer after one second if it is still
                // loading, whether or not the response has arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartLatyou != null && mSmartLatyou.isLoading()) {
                            mSmartLatyou.finishLoadmore();
                        }
                    }
                }, 1000);
                getHttpData();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        StoreActivity activity = (StoreActivity) getActivity();
        // The cast expects the host to be StoreActivity, and its id field becomes the storeId
        // parameter.
        id = activity.id;
        goodsList = new ArrayList<>();
        getHttpData();
    }

    @Override
    public void processClick(View v) {

    }

    public void getHttpData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeId", id);
        hashMap.put("pageSize", "10");
        hashMap.put("page", "" + pageIndex);
        if (position != 0) {
            // Concatenating with "" turns a null category id into the string "null".
            String store_category_id = bean.getStore_category_id();
            hashMap.put("categoryId", "" + store_category_id);
        }
        OkGo.<StoreGood>get("http://pd.shop.example/?r=goods/store-goods-list")
                .params(hashMap)
                .execute(new DialogCallback<StoreGood>(getActivity(), StoreGood.class) {
                    @Override
                    public void onSuccess(Response<StoreGood> response) {
                        StoreGood storeGood = response.body();
                        if (storeGood != null) {
                            if (storeGood.isStatus()) {
                                StoreGood.DataBean data = storeGood.getData();
                                if (data != null) {
                                    if (storeGood.getData().getGoodsList() != null  && storeGood.getData().getGoodsList().size() > 0) {
                                    List<StoreGood.DataBean.GoodsListBean> goodsListData = storeGood.getData().getGoodsList();
                                        // Page one clears the list first, so a refresh replaces
                                        // the goods instead of appending to them.
                                        if (pageIndex ==1){
                                            goodsList.clear();
                                        }
                                        goodsList.addAll(goodsListData);

                                        setData();

                                        // pageIndex only advances on a non-empty page. For
                                        // example, page 1 with 10 items gives 10 goods and
                                        // pageIndex 2, page 2 with 4 items gives 14 and pageIndex
                                        // 3, and an empty page 3 shows a toast and leaves it at 3.
                                        pageIndex++;
                                    }else {
                                        // An empty first page clears the list and still calls
                                        // setData, so the empty view is shown.
                                        if (pageIndex ==1 ){
                                            goodsList.clear();
                                            setData();
                                        }else {
                                            Toast.makeText(getActivity(), "没有更多商品了", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With a false status the server message is shown, and the list
                                // and pageIndex are unchanged.
                                Toast.makeText(getActivity(), storeGood.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<StoreGood> response) {
                        super.onError(response);
                        // The application context is used for this toast. pageIndex is unchanged,
                        // so the next load asks for the same page.
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    public void setRefresh() {
        // Any load more still showing is closed before the reset, so its footer does not stay open
        // during the reload.
        if (mSmartLatyou != null && mSmartLatyou.isLoading()) {
            mSmartLatyou.finishLoadmore();
        }
        pageIndex =1;
        getHttpData();
    }

    public void setData() {
        if (mStoreGoodsAdapter == null) {
            // The adapter keeps a reference to goodsList, so changes made by getHttpData appear
            // through notifyDataSetChanged in the else branch.
            mStoreGoodsAdapter = new StoreGoodsAdapter(R.layout.item_good2, goodsList);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_goods, null, false);
            mStoreGoodsAdapter.setEmptyView(view);
            mRvStore.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRvStore.setAdapter(mStoreGoodsAdapter);
            mStoreGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item comes from the adapter's data, which is goodsList, and its
                    // model_id is passed under both the goodId and model_id keys.
                    StoreGood.DataBean.GoodsListBean storeGood = (StoreGood.DataBean.GoodsListBean) adapter.getData().get(position);
                    String goodId = storeGood.getModel_id();
                    String model_id = storeGood.getModel_id();
                    Intent i = new Intent(getActivity(), NewGoodsDetailActivity.class);
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id", model_id);
                    startActivity(i);
                }
            });
        }else {
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }

}
