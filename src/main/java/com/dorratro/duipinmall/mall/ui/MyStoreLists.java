/*
 * Shows a paged list of stores matching the search text passed in the intent under "searchText".
 * initData creates a StorePresenter with this activity and asks for page 1. Pull-to-refresh resets
 * to page 1 and pull-up moves to the next page, and both go through httpgetData. Answers arrive
 * through the IUiActivity methods setData and onErron, which read the shared page and isRefresh
 * fields to decide whether to replace or append the adapter's rows, show the empty view, or step
 * page back. Every path into httpgetData first checks the network, and when offline it shows a
 * toast instead of requesting.
 */
package com.dorratro.duipinmall.mall.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.mall.adapter.StoreAdapter;
import com.dorratro.duipinmall.mall.bean.StoreBean;
import com.dorratro.duipinmall.mall.presenter.StorePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 店铺
 */

public class MyStoreLists extends BaseActivity implements IUiActivity<List<StoreBean.DataBean.ListBean>> {

    private ProgressBar mPb_jiazai;
    private RecyclerView mRecycleview;
    private RefreshLayout mRefreshLayout;
    private TextView mSearchEdt;
    private RelativeLayout mImage_no_goods;
    private RelativeLayout mRelative_http;
    private StoreAdapter mStoreAdapter;
    private StorePresenter mStorePresenter;
    /**
     * Page number of the latest request: 1 at start and after a refresh, raised by one on
     * load-more, and lowered again by onErron when a later page fails.
     */
    private int page = 1;
    /**
     * Tells setData whether the incoming list replaces the adapter contents (first load or
     * refresh) or is appended (load-more); it starts true so the first page replaces.
     */
    private boolean isRefresh = true;
    private String mSearchText;
    private RelativeLayout mToolbarIvBack;
    private TextView mToolbarTvTitle;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_store_list;
    }

    @Override
    public void initViews() {
        //获取搜索的内容
        String searchText = getIntent().getStringExtra("searchText");
        // Kept so httpgetData can resend the same text with every page; getStringExtra gives null
        // when the extra was not supplied.
        mSearchText = searchText;
        mToolbarIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);

        mRelative_http = (RelativeLayout) findViewById(R.id.relative_http);
        mPb_jiazai = (ProgressBar) findViewById(R.id.pb_jiazai);

        mToolbarTvTitle.setText("店铺");
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mSearchEdt = (TextView) findViewById(R.id.search_edt);
        mSearchEdt.setText(searchText);

        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        mImage_no_goods = (RelativeLayout) findViewById(R.id.relative_layout);
        mStoreAdapter = new StoreAdapter(this);

        mRecycleview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecycleview.setAdapter(mStoreAdapter);
    }

    @Override
    public void initListener() {
        mToolbarIvBack.setOnClickListener(this);
        mSearchEdt.setOnClickListener(this);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(MyStoreLists.this);
                if (!networkConnected) {
                    // With no network no request is made, so the indicator is closed at once
                    // instead of waiting for a callback.
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(MyStoreLists.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Page 1 together with isRefresh true makes setData replace the list rather
                    // than add to it.
                    isRefresh = true;
                    page = 1;
                    // The presenter only exists after initData has run; until then the request is
                    // skipped.
                    if (mStorePresenter != null) {
                        httpgetData();
                    }
                    // The indicator is closed as soon as the request starts, not when setData or
                    // onErron runs.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(MyStoreLists.this);
                if (!networkConnected) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(MyStoreLists.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: after page 2 has loaded, a pull-up sets page to 3 with isRefresh
                    // false, so the returned stores are appended below the current ones.
                    isRefresh = false;
                    page = page + 1;
                    if (mStorePresenter != null) {
                        httpgetData();
                    }
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The presenter receives this activity, whose setData and onErron are the IUiActivity
        // callbacks.
        mStorePresenter = new StorePresenter(this);
        boolean networkConnected = EaseCommonUtils.isNetWorkConnected(this);
        if (!networkConnected) {
            // Offline on first open: the network-error view is shown and nothing is requested; a
            // later pull-to-refresh can retry.
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // The progress bar stays until setData or onErron hides it.
            mPb_jiazai.setVisibility(View.VISIBLE);
            httpgetData();
        }
    }

    /**
     * Hides the network-error view so that a retry after an offline start clears it, then requests
     * the current text and page with empty strings for the other two parameters.
     */
    private void httpgetData() {
        mRelative_http.setVisibility(View.GONE);
        mStorePresenter.httpList(mSearchText, page, "", "");
    }

    @Override
    public void processClick(View v) {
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

    @Override
    public void setData(List<StoreBean.DataBean.ListBean> list) {
        mImage_no_goods.setVisibility(View.GONE);
        mPb_jiazai.setVisibility(View.GONE);
        if (mStoreAdapter != null) {
            if (isRefresh) {
                mStoreAdapter.setData(list);
            } else {
                mStoreAdapter.addData(list);
            }
        }
    }

    @Override
    public void onErron(String msm) {
        mPb_jiazai.setVisibility(View.GONE);
        if (page == 1) {
            mStoreAdapter.emptyclear();
            mImage_no_goods.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getBaseContext(), "没有更多店铺", Toast.LENGTH_SHORT).show();
            mImage_no_goods.setVisibility(View.GONE);
            page = page - 1;
        }
    }
}
