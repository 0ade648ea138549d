/*
 * Shows the user's orders as a paged list and lets the user act on single orders. Each load posts
 * the saved token, a fixed state "10", page size 8 and a page number. Page-1 loads (on becoming
 * visible, on retry or on pull-to-refresh) replace the adapter data, while load-more appends to
 * it. The inherited mPage and the mIsMoreData flag tie these paths together, and
 * multipleStatusView shows loading, content, empty, error or no-network. Item clicks open the
 * store, or, for orders with order_state 10, open settlement or cancel the order after
 * confirmation, which then reloads the list.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity2;
import com.dorratro.duipinmall.adapter.order.AllFragmentAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.ReturnGoods;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部的订单fragment
 */
public class AllordersFragment extends OrderTabFragment implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mrefreshLayout;
    private MultipleStatusView multipleStatusView;

    /**
     * Set true after every successful page-1 load and false once a load-more page comes back
     * empty; while it is false, onLoadmore sends no request.
     */
    private boolean mIsMoreData;
    private AllFragmentAdapter allFragmentAdapter;
    /**
     * Read once in initViews and used only by cancelOrder; list loads read the token again from
     * preferences on each call.
     */
    private String token;


    @Override
    public int getLayoutId() {
        return R.layout.fragmenta_allorders;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findView(R.id.order_rv_tab);
        mrefreshLayout = (SmartRefreshLayout) findView(R.id.all_coupon_refreshLayout);
        multipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 20,
                ContextCompat.getColor(getActivity(), R.color.prompt_button_color)));
        allFragmentAdapter = new AllFragmentAdapter(R.layout.allfragment_adapter_item);
        mRecyclerView.setAdapter(allFragmentAdapter);

        // Loading is shown before any data arrives; the first request is sent from
        // onVisibleToUser, not here.
        multipleStatusView.showLoading();
        mrefreshLayout.setOnLoadmoreListener(this);
        mrefreshLayout.setOnRefreshListener(this);
        allFragmentAdapter.setOnItemChildClickListener(this);
        // The fragment itself is the retry listener; processClick tells the empty, error and
        // no-network retry views apart by id.
        multipleStatusView.setOnRetryClickListener(this);
        token = SPUtils.getString("token", "");

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onVisibleToUser() {
        // Each time the tab becomes visible the list restarts from page 1, so earlier appended
        // pages are replaced rather than kept.
        mPage = 1;
        initdate(mrefreshLayout, true, mPage);
    }

    /**
     * isRefresh selects replace or append and which finish call is made on the refresh layout; the
     * mPage parameter is the page to request and shadows the inherited field.
     */
    private void initdate(RefreshLayout refreshlayout, boolean isRefresh, int mPage) {
        String token = SPUtils.getString("token", "");
        //判断网络
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            // Without a connection no request is made; the no-network view is shown and the
            // pending refresh or load-more is ended through finishFailed.
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
            finishFailed(refreshlayout, isRefresh);
        } else {
            // The token goes in the query string, while state, pageSize and page go as string POST
            // params.
            PostRequest postRequest = OkGo.post("http://mall.example/?r=order/order-list&token=" + token)
                    .params("state", "10")
                    .params("pageSize", "8")
                    .params("page", mPage + "");
            postRequest.execute(new DialogCallback<MyOrder>(getActivity(), MyOrder.class) {
                @Override
                public void onSuccess(Response<MyOrder> response) {
                    // A null body or null data throws inside this block, and the catch turns that
                    // into the error view instead of a crash.
                    try {
                        MyOrder myOrder = response.body();
                        if (myOrder.isStatus()) {
                            MyOrder.DataBean myOrderData = myOrder.getData();
                            List<OrderItemDateBean> dataBeen = myOrderData.getList();
                            if (dataBeen != null) {
                                // Content is shown first, then replaced by the empty view when a
                                // refresh returns no items.
                                multipleStatusView.showContent();
                                //用于刷新
                                if (isRefresh) {
                                    // Example: a pull-to-refresh that returns 5 orders leaves
                                    // exactly those 5 in the adapter; one that returns 0 shows the
                                    // empty view instead.
                                    if (dataBeen.size() <= 0) {
                                        multipleStatusView.showEmpty();
                                        refreshlayout.finishRefresh();

                                    } else {
                                        allFragmentAdapter.setNewData(dataBeen);
                                        refreshlayout.finishRefresh();

                                    }
                                    // A successful refresh re-enables load-more even if an earlier
                                    // load-more run had reached the end.
                                    mIsMoreData = true;
                                    //用于加载更多
                                } else {
                                    // Example: page 2 returns 8 orders, which are appended to give
                                    // 16 rows; page 3 returns 0, so mIsMoreData turns false and
                                    // later load-more gestures only show the toast.
                                    if (dataBeen.size() <= 0) {
                                        mIsMoreData = false;
                                    } else {
                                        allFragmentAdapter.addData(dataBeen);
                                    }
                                    // Load-more is finished in both branches so the footer's
                                    // loading indicator stops.
                                    refreshlayout.finishLoadmore();
                                }
                            } else {
                                // A missing list is treated as empty rather than as an error.
                                multipleStatusView.showEmpty();
                                finishFailed(refreshlayout, isRefresh);
                            }
                        } else {
                            // A reply whose status is false shows the error view, whose retry
                            // button reloads page 1.
                            multipleStatusView.showError();
                            finishFailed(refreshlayout, isRefresh);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleStatusView.showError();
                        finishFailed(refreshlayout, isRefresh);
                    }
                }

                @Override
                public void onError(Response<MyOrder> response) {
                    // Runs DialogCallback's own onError first, then switches to the error view and
                    // ends the pending refresh or load-more.
                    super.onError(response);
                    multipleStatusView.showError();
                    finishFailed(refreshlayout, isRefresh);
                }
            });
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.empty_retry_view:
                Toast.makeText(getContext(), "去购物", Toast.LENGTH_SHORT).show();
                // The empty view's retry button closes the host activity and posts a GoShopEvenBus
                // event for any registered subscriber.
                getActivity().finish();
                //发送去购物事件
                EventBus.getDefault().post(new GoShopEvenBus());
                break;
            case R.id.error_retry_view:
            case R.id.no_network_retry_view:
                // Error and no-network retries show loading again and reload page 1 through the
                // same path used when the tab becomes visible.
                multipleStatusView.showLoading();
                onVisibleToUser();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after page 2, a load-more gesture raises mPage to 3 and requests it; once
        // mIsMoreData is false, the gesture ends at once with a toast and mPage is left unchanged.
        if (mIsMoreData) {
            //mIsMoreData为true,更新数据
            mPage++;
            initdate(refreshlayout, false, mPage);
        } else {
            //mIsMoreData为false,不更新数据
            refreshlayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh resets paging to page 1, so the next load-more asks for page 2.
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's state and store id are read up front because both switches below use them.
        final List<OrderItemDateBean> listBeanList = adapter.getData();
        int order_state = listBeanList.get(position).getOrder_state();
        final String store_id = listBeanList.get(position).getStore_id();
        // The store-name click is handled for every order state and passes store_id as the "id"
        // extra to StoreActivity.
        switch (view.getId()) {
            case R.id.tv_order_tv_store_name: {
                Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                storeIntent.putExtra("id", store_id);
                startActivity(storeIntent);
            }
            break;

        }
        // Only orders with order_state 10 react to the pay and cancel buttons; rows in any other
        // state do nothing beyond the store-name case.
        switch (order_state) {
            case 10:
                switch (view.getId()) {
                    case R.id.but_order_btn_pay10:
                        StringBuffer permission = new StringBuffer();
                        List<GoodsListBean> goodsList = listBeanList.get(position).getGoodsList();
                        final String order_id = listBeanList.get(position).getOrder_id();
                        // The settlement screen opens only if the order has at least one goods
                        // item; it receives the whole order bean under "bean", with comeFrom set
                        // to 1.
                        if (goodsList.size() > 0) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (i == 0) {
                                    permission.append(goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                                } else {
                                    permission.append("," + goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                                }
                            }
                            Intent settleOrderIntent = new Intent(getActivity(), SettlementCenterActivity2.class);
                            settleOrderIntent.putExtra("comeFrom",1);
                            settleOrderIntent.putExtra("bean",listBeanList.get(position));
                            getActivity().startActivity(settleOrderIntent);
                        }

                        break;
                    // Cancelling goes through a confirmation dialog, and only a confirmed click
                    // calls cancelOrder.
                    case R.id.but_order_btn_cancel10:
                        //取消订单
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Any exception from cancelOrder is logged and swallowed, and the
                                // dialog is dismissed after a confirmed click either way.
                                if (confirm) {
                                    try {
                                        cancelOrder(listBeanList, position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }

                            }
                        }).setTitle("你确定要取消订单吗？").show();
                        break;
                }
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(List<OrderItemDateBean> listBeanList, int position) {
        // When offline, the no-network view replaces the list on screen until a retry.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
        } else {
            // Uses the token captured in initViews and posts only the chosen row's order_id as
            // "id".
            String url = "http://mall.example/?r=order/cancel-order&token=" + token;
            PostRequest postBusiness = OkGo.post(url)
                    .params("id", listBeanList.get(position).getOrder_id());
            postBusiness.execute(new DialogCallback<ReturnGoods>(getActivity(), ReturnGoods.class) {
                @Override
                public void onSuccess(Response<ReturnGoods> response) {
                    ReturnGoods mBody = response.body();
                    // On success, autoRefresh triggers onRefresh and reloads page 1 so the
                    // cancelled order's new state shows; a false status only shows a failure toast
                    // and leaves the list as it is.
                    if (mBody.isStatus()) {
                        mrefreshLayout.autoRefresh();
                        Toast.makeText(DuiPinApplication.getContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DuiPinApplication.getContext(), "订单取消失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
