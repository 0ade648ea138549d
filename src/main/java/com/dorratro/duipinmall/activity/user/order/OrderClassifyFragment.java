/*
 * Shows a paged list of the user's orders, filtered by a state string taken from the fragment
 * arguments. initData loads page 1 with the token saved in SPUtils, then creates the adapter and
 * records the total page count. The load-more listener reuses index, totalPage, token, state and
 * storeAdapter to append later pages to that same adapter, so it fetches nothing until the first
 * load has filled them in. Pull-to-refresh only closes its indicator.
 */
package com.dorratro.duipinmall.activity.user.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.order.OrderStoreAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class OrderClassifyFragment extends BaseFragment {

    private RecyclerView mRvOrder;
    private TextView mTvNoData;
    /**
     * Order state filter sent with every list request, read from the arguments in initData.
     */
    private String state;
    private SmartRefreshLayout mRefreshLayout;
    private OrderStoreAdapter storeAdapter;
    /**
     * Next page to request, starting at 1 and raised by one after each successful load.
     */
    private int index = 1;
    private int count = 8;
    private String token;
    /**
     * Page count from the first response; it stays 0 until that response arrives.
     */
    private int totalPage;

    public static OrderClassifyFragment newInstance() {
        OrderClassifyFragment fragment = new OrderClassifyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initViews() {

        mRefreshLayout = findView(R.id.refreshLayout);
        mRvOrder = findView(R.id.order_rv);
        mTvNoData = findView(R.id.view_tv_noData);

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No reload is made; the indicator closes after a 2000 ms delay.
                refreshlayout.finishRefresh(2000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Fetches only while the next page is in range. With totalPage 3, pages 2 and 3
                // load, and then index 4 stops further requests. Before the first load succeeds,
                // totalPage is 0, so index 1 fails the check and the footer just closes.
                if (index <= totalPage) {
                    OkGo.<MyOrder>get("http://shop.example/?r=order/order-list&token=" + token)
                            .tag(this)
                            .params("state", state)
                            .params("pageSize", count)
                            .params("page", index)
                            .execute(new DialogCallback<MyOrder>(getContext(), MyOrder.class) {

                                @Override
                                public void onSuccess(Response<MyOrder> response) {
                                    MyOrder.DataBean myOrder = response.body().getData();

                                    Log.i("520it", "我的订单是：" + myOrder.toString());

                                    // Appends the new page to the adapter built in initData,
                                    // keeping the earlier rows.
                                    storeAdapter.addData(response.body().getData().getList());

                                    index++;

                                    refreshlayout.finishLoadmore();


                                }

                                @Override
                                public void onError(Response<MyOrder> response) {
                                    super.onError(response);
                                    // Closes the footer on failure as well, leaving index
                                    // unchanged so the same page is requested next time.
                                    refreshlayout.finishLoadmore();
                                }
                            });
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        state = getArguments().getString("state");

        Log.i("520it", "state" + state);

        token = SPUtils.getString("token", "");
        // With no saved token no request is made, and the list gets no adapter.
        if (!TextUtils.isEmpty(token)) {
            OkGo.<MyOrder>get("http://shop.example/?r=order/order-list&token=" + token)
                    .tag(this)
                    .params("state", state)
                    .params("pageSize", count)
                    .params("page", index)
                    .execute(new DialogCallback<MyOrder>(getContext(), MyOrder.class) {

                        @Override
                        public void onSuccess(Response<MyOrder> response) {

                            MyOrder myOrder = response.body();

                            // When the data part is null, the no-data view is shown, and index and
                            // totalPage stay at 1 and 0, so load-more fetches nothing.
                            if (myOrder.getData() != null) {
                                storeAdapter = new OrderStoreAdapter(R.layout.item_order_store, myOrder.getData().getList());

                                mRvOrder.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
                                mRvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
                                mRvOrder.setAdapter(storeAdapter);
                                mTvNoData.setVisibility(View.GONE);
                                // Page 1 is now shown, so the first load-more asks for page 2.
                                index++;

                                totalPage = myOrder.getData().getTotalPages();

                            } else {
                                mTvNoData.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onCacheSuccess(Response<MyOrder> response) {
                            super.onCacheSuccess(response);
                            // A cached response goes through the same onSuccess path as a network
                            // one, and then the no-data view is hidden.
                            onSuccess(response);
                            mTvNoData.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Response<MyOrder> response) {
                            super.onError(response);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    });
        }


    }


}
