/*
 * Shows a paged list of the user's orders with state "50", with pull-to-refresh and a status view
 * that switches between loading, content, empty, error and no-network screens. Becoming visible, a
 * pull-down refresh and an error or no-network retry all reset to page 1 and call initdate with
 * isRefresh true, which replaces the adapter's data. A pull-up load calls initdate with the next
 * page and isRefresh false, which appends. The response callback sets mIsMoreData, and onLoadmore
 * reads it to decide whether to request another page.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.order.AllFragmentAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for pull-down refresh, pull-up loading and adapter child clicks.
 */
public class ReturnFragment extends OrderTabFragment implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;
    private AllFragmentAdapter allFragmentAdapter;

    private SmartRefreshLayout refreshLayout;
    //是否有更多数据
    private boolean mIsMoreData;
    private MultipleStatusView multipleStatusView;

    @Override
    public int getLayoutId() {
        return R.layout.fragmenta_allorders;
    }

    @Override
    public void initViews() {
        mRecyclerView = findView(R.id.order_rv_tab);
        refreshLayout = findView(R.id.all_coupon_refreshLayout);
        multipleStatusView = findView(R.id.refresh_multiple_status_view);

        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Separates rows with a RecyclerViewDivider of size 20 drawn in the prompt_button_color
        // colour.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getActivity(), R.color.prompt_button_color)));

        allFragmentAdapter = new AllFragmentAdapter(R.layout.allfragment_adapter_item);
        mRecyclerView.setAdapter(allFragmentAdapter);

        //页面转圈
        multipleStatusView.showLoading();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        allFragmentAdapter.setOnItemChildClickListener(this);
        // Registers this fragment for the status view's retry clicks; processClick below switches
        // on the empty, error and no-network retry view ids.
        multipleStatusView.setOnRetryClickListener(this);

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onVisibleToUser() {
        //设置请求数据
        mPage = 1;
        // The loading screen shown in initViews stays up until this request's callback switches
        // the status view.
        initdate(refreshLayout, true, mPage);
    }

    /**
     * Reads the token again on every call and POSTs state "50", pageSize "8" and the given page;
     * for example, page 3 is sent as "3". The mPage parameter shadows the page field of the same
     * name.
     */
    private void initdate(final RefreshLayout refreshlayout, final boolean isRefresh, int mPage) {
        String token = SPUtils.getString("token", "");
        //先判断网络
        if (!(EaseCommonUtils.isNetWorkConnected(getActivity()))) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
            finishFailed(refreshlayout, isRefresh);
        } else {
            //状态码为 50
            OkGo.<MyOrder>post("http://shop.example/?r=order/order-list&token=" + token)
                    .params("state", "50")
                    .params("pageSize", "8")
                    .params("page", "" + mPage)
                    .execute(new DialogCallback<MyOrder>(getActivity(), MyOrder.class) {
                        @Override
                        public void onSuccess(Response<MyOrder> response) {
                            MyOrder myOrder = response.body();
                            // A null body, a false status and null data all lead to the error
                            // screen.
                            if (myOrder != null && myOrder.isStatus() && myOrder.getData() != null) {
                                MyOrder.DataBean myOrderData = myOrder.getData();
                                List<OrderItemDateBean> dataBeen = myOrderData.getList();
                                if (dataBeen != null) {
                                    // Content is shown first, then replaced by the empty screen if
                                    // a refresh returns no items.
                                    multipleStatusView.showContent();
                                    if (isRefresh) {
                                        if (dataBeen.size() <= 0) {
                                            multipleStatusView.showEmpty();
                                            refreshlayout.finishRefresh();
                                        } else {
                                            allFragmentAdapter.setNewData(dataBeen);
                                            refreshlayout.finishRefresh();
                                        }
                                        // After every refresh, more pages are assumed to exist
                                        // until a load-more returns an empty list.
                                        mIsMoreData = true;
                                    } else {
                                        // Only an empty page ends paging; a short page does not.
                                        // With 13 orders, page 1 gives 8, page 2 gives 5
                                        // (appended), and page 3 gives 0, which sets mIsMoreData
                                        // to false.
                                        if (dataBeen.size() <= 0) {
                                            mIsMoreData = false;
                                        } else {
                                            allFragmentAdapter.addData(dataBeen);
                                        }
                                        refreshlayout.finishLoadmore();
                                    }
                                } else {
                                    // A null list shows the empty screen, not the error screen.
                                    multipleStatusView.showEmpty();
                                    finishFailed(refreshlayout, isRefresh);
                                }
                            } else {
                                multipleStatusView.showError();
                                finishFailed(refreshlayout, isRefresh);
                            }
                        }

                        @Override
                        public void onError(Response<MyOrder> response) {
                            // Calling super first keeps DialogCallback's own error handling before
                            // this callback shows the error screen.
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
            // Retry on the empty screen closes the host activity and posts GoShopEvenBus so that a
            // subscriber can react to it.
            case R.id.empty_retry_view:
                Toast.makeText(getContext(), "去购物", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                EventBus.getDefault().post(new GoShopEvenBus());
                break;
            case R.id.error_retry_view:
            case R.id.no_network_retry_view:
                // Error and no-network retries show the spinner again and rerun the page-1 load.
                multipleStatusView.showLoading();
                onVisibleToUser();
                break;

        }
    }


    //上啦刷新
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!mIsMoreData) {
            refreshLayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        } else {
            //做一个逻辑处理：加载下一页数据
            mPage++;
            // The page is incremented before the request, so from page 1 a pull-up asks for page
            // 2.
            initdate(refreshLayout, false, mPage);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1 and replaces the list.
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }

    /**
     * Child clicks in list items do nothing on this tab.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
