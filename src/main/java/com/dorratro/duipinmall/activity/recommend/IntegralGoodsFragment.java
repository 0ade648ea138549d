/*
 * Shows one category's goods in a two-column grid from the search endpoint, 20 items per page.
 * initData reads categoryId from the fragment arguments, requests the first page, then creates the
 * adapter with those goods, records the total page count and advances index. Load-more requests
 * the next page only while index is at most totalPage, appends the goods, and advances index only
 * on success, so a failed page is asked for again next time. Refresh does not reload; it only
 * closes the animation after a delay. The adapter only exists once the first response arrives, and
 * load-more relies on it.
 */
package com.dorratro.duipinmall.activity.recommend;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.adapter.home.recommend.AreaGoodsAdapter;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.SearchResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class IntegralGoodsFragment extends BaseFragment{

    private RecyclerView mRvGood;
    private AreaGoodsAdapter areaGoodAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request; 1 before the first load, 2 after it succeeds.
     */
    private int index = 1;
    /**
     * Stays 0 until the first response, so a load-more before then finds 1 <= 0 false and just
     * closes.
     */
    private int totalPage;
    private String categoryId;
    /**
     * Page size sent as listRows.
     */
    private int count = 20;


    /**
     * Used by IntegralAreaActivity to create one fragment per tab.
     */
    public static IntegralGoodsFragment newInstance(){
        IntegralGoodsFragment fragment = new IntegralGoodsFragment();
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_goods;
    }

    @Override
    public void initViews() {
        mRvGood = findView(R.id.good_rv_list);
        mRefreshLayout = findView(R.id.refreshLayout);

    }

    @Override
    public void initListener() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {



                // Closes the refresh animation after 2000 ms without requesting data again.
                refreshlayout.finishRefresh(2000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {

                // Further pages are requested until index passes totalPage.
                if (index <= totalPage){

                    // With totalPage 3, pages 2 and 3 are loaded in turn, then index 4 stops
                    // further requests.
                    OkGo.<SearchResultBean>post("http://api.shop.example/?r=goods/search")
                            .params("listRows",count)
                            .params("categoryId", categoryId)
                            .params("page", index)
                            .tag(this)
                            .execute(new DialogCallback<SearchResultBean>(getContext(), SearchResultBean.class) {
                                @Override
                                public void onSuccess(Response<SearchResultBean> response) {

                                    SearchResultBean searchResultBean = response.body();

                                    areaGoodAdapter.addData(searchResultBean.getData().getGoodsList());

                                    // Advanced only after the page is appended; onError leaves
                                    // index unchanged, so the same page is requested again.
                                    index++;

                                    refreshlayout.finishLoadmore();
                                }

                                @Override
                                public void onError(Response<SearchResultBean> response) {
                                    super.onError(response);
                                    refreshlayout.finishLoadmore();
                                }
                            });
                }else{
                    refreshlayout.finishLoadmore();
                }

            }
        });
    }

    @Override
    public void initData() {

        // The category to search is taken from the arguments bundle.
        categoryId = getArguments().getString("categoryId");

        OkGo.<SearchResultBean>post("http://api.shop.example/?r=goods/search")
                .params("listRows",count)
                .params("categoryId", categoryId)
                .params("page", index)
                .tag(this)
                .execute(new DialogCallback<SearchResultBean>(getContext(), SearchResultBean.class) {
                    @Override
                    public void onSuccess(Response<SearchResultBean> response) {


                        final SearchResultBean searchResultBean = response.body();

                        // The adapter is created here, in the first response, holding page 1's
                        // goods.
                        areaGoodAdapter = new AreaGoodsAdapter(R.layout.item_good, searchResultBean.getData().getGoodsList());

                        mRvGood.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        mRvGood.setAdapter(areaGoodAdapter);
                        // Page 1 has loaded, so the next load-more asks for page 2.
                        index++;

                        // Upper bound for load-more, taken from the server's reported page count.
                        totalPage = searchResultBean.getData().getTotalPages();

                        areaGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String goodId = searchResultBean.getData().getGoodsList().get(position).getModel_id();
                                String model_id = searchResultBean.getData().getGoodsList().get(position).getModel_id();
                                // Built with the application context from BaseApplication, then
                                // started from this fragment.
                                Intent i = new Intent(BaseApplication.getContext(), NewGoodsDetailActivity.class);
                                i.putExtra("goodId", goodId);
                                i.putExtra("model_id",model_id);
                                startActivity(i);
                            }
                        });

                    }

                    // A cached first page goes through the same path, creating and setting a new
                    // adapter and advancing index.
                    @Override
                    public void onCacheSuccess(Response<SearchResultBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * This fragment registers no click views, so nothing is handled here.
     */
    @Override
    public void processClick(View v) {

    }
}
