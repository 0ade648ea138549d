/*
 * Hosts a tabbed pager of five OrderFragment pages, one per title, plus a two-column goods grid
 * filled from a paged guess-goods request. onCreate runs initView, initListening and initData in
 * that order: initView finds the views and sets up grid, refresh layout and pager, initListening
 * needs the back view initView found, and initData fetches page 1. The shared page counter ties
 * load-more to the request: it is raised before a load-more call and lowered again if that call
 * fails.
 */
package com.dorratro.duipinmall.tabviewpager.tabvpg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MemeerLike;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VpgOrderActivity extends FragmentActivity implements View.OnClickListener {

    private RelativeLayout mToolbar_iv_back;
    private MyRecyclerView mRecycleview;
    private SmartRefreshLayout mMRefreshlayout;
    /**
     * Page number sent with the next guess-goods request; starts at 1 for the first load.
     */
    private int page = 1;
    /**
     * Stays null until the first successful load creates it in setDatas.
     */
    private VpgOrderAdapter mVoa;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MyAdapter adapter;
    private String[] titles = {"所有订单","待付款", "待发货", "待收货", "待评价"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpag_ordersall);


        initView();
        initListening();
        initData();

    }

    private void initListening() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    private void initData() {
        likeDate(true);


    }


    private void initView() {
        viewPager= (CustomViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        mRecycleview = (MyRecyclerView) findViewById(R.id.recycleview);
        mToolbar_iv_back = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        TextView toolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        toolbarTvTitle.setText("我的订单");


        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mRecycleview.setLayoutManager(layoutManager);

        mMRefreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //下拉刷新
        mMRefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only closes its indicator after 2000 ms; no request is sent and
                // the grid keeps its data.
                mMRefreshlayout.finishRefresh(2000);
            }
        });
        //上拉加载更多
        mMRefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so likeDate asks for the next page; onError undoes it.
                page++;
                likeDate(false);
            }
        });
        viewPager.setScanScroll(false);
        adapter = new MyAdapter(getSupportFragmentManager());
        for (int i =0;i<titles.length;i++)
        {
           // Each title gets its own new OrderFragment, added in title order.
           adapter.addFragment(OrderFragment.newInstance(), titles[i]);
        }


        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the second tab.
        viewPager.setCurrentItem(1);
    }


    /**
     * tag true marks the first load, which replaces the grid's adapter; false marks load-more,
     * which appends to the current adapter. The token is read from SPUtils, with an empty string
     * when none is stored.
     */
    private void likeDate(final boolean tag) {
        String token = SPUtils.getString("token", "");

        OkGo.<MemeerLike>get("https://shop.example/?r=index/guess-goods")
                .params("page", "" + page)
                .params("listRows", "10")
                .params("token", token)
                .execute(new DialogCallback<MemeerLike>(this, MemeerLike.class) {
                    @Override
                    public void onSuccess(Response<MemeerLike> response) {
                        MemeerLike body = response.body();
                        if (body != null) {
                            MemeerLike.DataBean data = body.getData();
                            boolean status = body.isStatus();
                            if (status) {
                                if (tag) {
                                    setDatas(data.getGoodsList());

                                } else {
                                    addDatas(data.getGoodsList());
                                }
                            } else {
                                Log.i("520it", "没有数据");
                            }

                        }
                        // Only a load-more starts the load-more indicator, so only that path
                        // closes it here.
                        if (!tag && mMRefreshlayout != null) {

                            mMRefreshlayout.finishLoadmore(0);
                        }
                    }

                    @Override
                    public void onError(Response<MemeerLike> response) {
                        Log.i("520it", "出现错误了");
                        if (!tag) {
                            // Example: page is 2 after a swipe; on failure it drops back to 1, so
                            // the next swipe asks for page 2 again instead of skipping it.
                            page--;
                        }
                        if (mMRefreshlayout != null) {

                            mMRefreshlayout.finishLoadmore(0);
                        }
                    }

                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();

                break;
            default:
                break;

        }
    }

    /**
     * If the first load has not yet created mVoa, the appended goods are dropped.
     */
    private void addDatas(List<MemeerLike.DataBean.GoodsListBean> datas) {
        if (mVoa != null) {
            mVoa.insertData(datas);
        }
    }

    /**
     * Builds a new adapter each time, so earlier rows are discarded and the grid shows only datas.
     */
    public void setDatas(List<MemeerLike.DataBean.GoodsListBean> datas) {
        mVoa = new VpgOrderAdapter(datas, VpgOrderActivity.this);
        mRecycleview.setAdapter(mVoa);
    }
}
