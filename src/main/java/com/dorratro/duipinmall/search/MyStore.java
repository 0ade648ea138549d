/*
 * Lists the stores that match a search keyword, ten per page, with pull-to-refresh and load-more.
 * initViews reads the keyword from the intent and the saved coordinates, and initData sends the
 * first request. The refresh and load-more listeners set the shared page counter and isRefresh
 * flag before calling httpgetData. The callback then either replaces the adapter's rows (refresh)
 * or appends them (load-more). When a later page comes back empty or fails, it steps the counter
 * back so that page is asked for again.
 */
package com.dorratro.duipinmall.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.SearchShopListBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyStore extends BaseActivity {

    private RelativeLayout mToolbarIvBack;
    private TextView mSearchEdt;
    private RecyclerView mRecycleview;
    private RelativeLayout mImage_no_goods;
    /**
     * Page number sent to the server. It starts at 1, is reset by refresh and raised by load-more,
     * and is lowered again when a later page is empty or fails.
     */
    private int page = 1;
    /**
     * Tells setData whether to replace or append; it is set before every request.
     */
    private boolean isRefresh = true;
    private XStoreAdapter mStoreAdapter;
    private Gson gson;
    private String mSearchText;
    private double Longitude;
    private double Latitude;
    private TextView mToolbarTvTitle;
    private RelativeLayout mRelative_http;
    private ProgressBar mPb_jiazai;
    private RefreshLayout mRefreshLayout;


    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_store_list;
    }

    @Override
    public void initViews() {
        mSearchText = getIntent().getStringExtra("searchText");
        // Coordinates come from shared preferences and default to 0.0 when none were saved; every
        // request sends them as store_lat and store_lng.
        Latitude = SPUtils.getDouble("Latitude", 0.0);
        Longitude = SPUtils.getDouble("Longitude", 0.0);

        mToolbarIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mRelative_http = (RelativeLayout) findViewById(R.id.relative_http);
        mPb_jiazai = (ProgressBar) findViewById(R.id.pb_jiazai);
        mToolbarTvTitle.setText("店铺");
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mSearchEdt = (TextView) findViewById(R.id.search_edt);
        mSearchEdt.setText(mSearchText);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        mImage_no_goods = (RelativeLayout) findViewById(R.id.relative_layout);
        mStoreAdapter = new XStoreAdapter(R.layout.item_recylist2);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecycleview.setAdapter(mStoreAdapter);
        gson = new Gson();
    }

    @Override
    public void initListener() {
        mToolbarIvBack.setOnClickListener(this);
        mSearchEdt.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(MyStore.this)) {
                    // When offline the spinner closes at once, and page and isRefresh keep their
                    // old values.
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(MyStore.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    isRefresh = true;
                    page = 1;
                    httpgetData();
                    // The request is asynchronous, so the refresh indicator closes right away
                    // rather than when the data arrives.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        /**
         * 加载更多
         */
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(MyStore.this)) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(MyStore.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Load-more appends instead of replacing; the callbacks undo the page
                    // increment if that page turns out empty or fails.
                    isRefresh = false;
                    //page跳转下一页
                    page++;
                    httpgetData();
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            // The retry panel shown here is hidden again at the start of every request.
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            isRefresh = true;
            // Only the first load shows the progress bar; onSuccess and onError both hide it.
            mPb_jiazai.setVisibility(View.VISIBLE);
            httpgetData();
        }
    }

    private void httpgetData() {
        mRelative_http.setVisibility(View.GONE);
        // Each call asks for listRows = 10 rows of the current page for the keyword and
        // coordinates; DialogCallback parses the body into SearchShopListBean.
        OkGo.<SearchShopListBean>get("http://shop.example/?r=store/search")
                .params("page", page)
                .params("listRows", 10)
                .params("keyword", mSearchText)
                .params("store_lat", Latitude)
                .params("store_lng", Longitude)
                .execute(new DialogCallback<SearchShopListBean>(this, SearchShopListBean.class) {
                    @Override
                    public void onSuccess(Response<SearchShopListBean> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            SearchShopListBean body = response.body();
                            // A false status, a null list and an empty list all go to judgeGone; a
                            // null data object changes nothing on screen.
                            if (body.isStatus()) {
                                if (body.getData() != null) {
                                    if (body.getData().getList() != null) {
                                        if (body.getData().getList().size() > 0) {
                                            mImage_no_goods.setVisibility(View.GONE);
                                            setData(body.getData().getList());
                                        } else {
                                            judgeGone(body);
                                        }
                                    } else {
                                        judgeGone(body);
                                    }
                                }
                            } else {
                                judgeGone(body);
                            }
                        } else {
                            // With no response, page 1 shows the empty view and a later page only
                            // toasts; this path leaves the page counter unchanged.
                            if (page == 1) {
                                mImage_no_goods.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(MyStore.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SearchShopListBean> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        // Only a failed load-more beyond page 1 is rolled back. A failed page 3
                        // leaves page at 2, so the next load-more asks for 3 again; a failed
                        // refresh keeps page 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        Toast.makeText(MyStore.this, "解析异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Page 1 shows the empty view plus the server's message; later pages keep their rows, toast
     * "no more" and step the page back, so the next load-more asks for that page again.
     */
    public void judgeGone(SearchShopListBean body) {
        if (page == 1) {
            mImage_no_goods.setVisibility(View.VISIBLE);
            Toast.makeText(this, body.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            page--;
        }
    }

    @Override
    public void processClick(View v) {
        // Both the back button and the search field close this screen, returning to the screen
        // that started it.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.search_edt:
                onBackPressed();
                finish();
                break;
        }
    }

    public void setData(final List<SearchShopListBean.DataBean.ListBean> data) {
        // On refresh, the click listener is bound to this page's list and the rows are replaced;
        // later pages are only appended.
        if (isRefresh) {
            mStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MyStore.this, OfflineShopDetailActivity.class);
                    // The search row becomes the store-list bean through a Gson JSON round trip,
                    // so only fields with matching JSON names carry over. The detail screen
                    // receives it under "dataBean".
                    String jsonstr = gson.toJson(data.get(position));
                    ShopListBean.DataBean.StoreListBean storeBean = gson.fromJson(jsonstr, ShopListBean.DataBean.StoreListBean.class);
                    intent.putExtra("dataBean", storeBean);
                    startActivity(intent);
                }
            });
            mStoreAdapter.setNewData(data);
        } else {
            mStoreAdapter.addData(data);
        }
    }
}
