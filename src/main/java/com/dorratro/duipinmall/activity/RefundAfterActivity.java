/*
 * Lists the user's refund and after-sales orders in a RecyclerView that loads by page and supports
 * pull-to-refresh. Every load goes through initdate, which checks the network, posts to the
 * order-list endpoint with state 100 and a page size of 8, and then either replaces the adapter
 * data (refresh) or appends to it (load more). The refresh, load-more and request callbacks share
 * mPage and mIsMoreData, and finishRequest rolls mPage back when a load-more fails.
 * MultipleStatusView switches between the loading, content, empty, error and no-network views, and
 * its retry buttons lead into processClick. Tapping a child view in a row opens either the refund
 * progress screen or the refund detail screen, depending on refund_state.
 */
package com.dorratro.duipinmall.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.order.RefundAfterAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.RefundAfterBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.DetailsRefundsActivity;
import com.dorratro.duipinmall.tabviewpager.RefundProgressActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundAfterActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mRecyclerView;
    private RefundAfterAdapter mRefundAfterAdapter;
    /**
     * Holds the next page to request, where 1 is the first page. onLoadmore increments it before
     * sending the request, and finishRequest decrements it if that request fails.
     */
    private int mPage = 1;
    /**
     * Starts false, so a load-more before the first successful refresh only shows the no-more-data
     * toast. Any refresh that returns a non-null list sets it to true, and a load-more that
     * returns an empty list sets it to false.
     */
    private boolean mIsMoreData;
    private RelativeLayout toobleBack;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.refund_after_activity;
    }
    @Override
    public void initViews() {
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.all_coupon_refreshLayout);
        mMultipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);
        mRecyclerView = (RecyclerView) findView(R.id.rv_refundafterView);
        toobleBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        //设置为一列的垂直列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefundAfterAdapter = new RefundAfterAdapter(R.layout.item_refund_after);
        mRecyclerView.setAdapter(mRefundAfterAdapter);
        // The loading view stays until the first response switches it to content, empty or error.
        mMultipleStatusView.showLoading();
        mTvTitle.setText("退换/售后订单");
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        mRefundAfterAdapter.setOnItemClickListener(this);
        mMultipleStatusView.setOnRetryClickListener(this);
        mRefundAfterAdapter.setOnItemChildClickListener(this);
        toobleBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The first load asks for page 1 as a refresh, so it replaces the adapter data instead of
        // appending to it.
        initdate(smartRefreshLayout, true, 1);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //去购物
            case R.id.empty_retry_view:
                Toast.makeText(this, "去购物", Toast.LENGTH_SHORT).show();
                finish();
                // finish() only schedules the close, so the event is still posted after it.
                EventBus.getDefault().post(new GoShopEvenBus());
                break;
            //重试
            case R.id.error_retry_view:
                initdate(smartRefreshLayout, true, 1);
                break;
            //网络重试
            case R.id.no_network_retry_view:
                initdate(smartRefreshLayout, true, 1);
                break;
            case R.id.toolbar_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after page 1 loads, mIsMoreData is true, so the first load-more sets mPage to 2
        // and requests page 2 with isRefresh false.
        if (mIsMoreData) {
            mPage++;
            initdate(refreshlayout, false, mPage);
        } else {
            refreshlayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes later load-mores count up from the first page again.
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current list, which holds every page loaded so far.
        List<RefundAfterBean.DataBean.ListBean> data = adapter.getData();
        String orderid = data.get(position).getOrder_id();
        String refund_state = data.get(position).getRefund_state();
        // A refund_state of "3" opens the progress screen with only the order id. Any other value,
        // including null or empty, opens the detail screen with the refund fields copied in as
        // string extras.
        if (!TextUtils.isEmpty(refund_state) && refund_state.equals("3")) {
            Intent mRefundProgressActivity = new Intent(RefundAfterActivity.this, RefundProgressActivity.class);
            mRefundProgressActivity.putExtra("orderid", orderid);
            startActivity(mRefundProgressActivity);
        } else {
            Intent orderDetailIntent = new Intent(RefundAfterActivity.this, DetailsRefundsActivity.class);
            String cost_price = data.get(position).getCost_price();
            String reason_info = data.get(position).getReason_info();
            String add_time = data.get(position).getAdd_time();
            String refund_id = data.get(position).getRefund_id();
            String pay_time = data.get(position).getPay_time();
            String refund_amount = data.get(position).getRefund_amount();
            orderDetailIntent.putExtra("orderid", orderid);
            orderDetailIntent.putExtra("cost_price", cost_price);
            orderDetailIntent.putExtra("reason_info", reason_info);
            orderDetailIntent.putExtra("add_time", add_time);
            orderDetailIntent.putExtra("refund_id", refund_id);
            orderDetailIntent.putExtra("pay_time", pay_time);
            orderDetailIntent.putExtra("refund_amount", refund_amount);
            startActivity(orderDetailIntent);
        }
    }
    private void initdate(final RefreshLayout refreshlayout, final boolean isRefresh, int mPage) {
        // With no connection, no request is sent. The no-network view is shown and finishRequest
        // stops the refresh or load-more indicator.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            mMultipleStatusView.showNoNetwork();
            finishRequest(refreshlayout, isRefresh);
        } else {
            // Reads the stored token, or an empty string if none is stored, and appends it to the
            // URL query. The paging values are sent as POST parameters.
            String token = SPUtils.getString("token", "");
            // The state of 100 and the page size of 8 are fixed. Only the page changes between
            // calls, and it comes from the parameter, which hides the field of the same name.
            OkGo.<RefundAfterBean>post("http://pd.shop.example/?r=order/order-list&token=" + token)
                    .params("state", "100")
                    .params("pageSize", "8")
                    .params("page", "" + mPage)
                    .execute(new DialogCallback<RefundAfterBean>(this, RefundAfterBean.class) {
                        @Override
                        public void onSuccess(Response<RefundAfterBean> response) {
                            RefundAfterBean myOrder = response.body();
                            // A false status is handled like a failed request: the error view is
                            // shown and the indicator is stopped.
                            if (myOrder.isStatus()) {
                                mMultipleStatusView.showContent();
                                RefundAfterBean.DataBean myOrderData = myOrder.getData();
                                List<RefundAfterBean.DataBean.ListBean> dataBeen = myOrderData.getList();
                                if (dataBeen != null) {
                                    // On a refresh, a non-empty list replaces the adapter data and
                                    // an empty list switches to the empty view.
                                    if (isRefresh) {
                                        if (dataBeen.size() > 0) {
                                            mRefundAfterAdapter.setNewData(dataBeen);
                                            refreshlayout.finishRefresh();
                                        } else {
                                            mMultipleStatusView.showEmpty();
                                            refreshlayout.finishRefresh();
                                        }
                                        // This is set even when the list is empty, so the next
                                        // load-more still requests page 2.
                                        mIsMoreData = true;
                                    } else {
                                        // On a load-more, an empty page clears mIsMoreData, so
                                        // further load-mores only show the toast until a refresh
                                        // sets it again.
                                        if (dataBeen.size() > 0) {
                                            mRefundAfterAdapter.addData(dataBeen);
                                        } else {
                                            mIsMoreData = false;
                                        }
                                        refreshlayout.finishLoadmore();
                                    }
                                } else {
                                    // A null list is handled like an empty result, and if this was
                                    // a load-more, finishRequest also rolls mPage back.
                                    mMultipleStatusView.showEmpty();
                                    finishRequest(refreshlayout, isRefresh);
                                }
                            } else {
                                mMultipleStatusView.showError();
                                finishRequest(refreshlayout, isRefresh);
                            }
                        }

                        @Override
                        public void onError(Response<RefundAfterBean> response) {
                            // A failed request ends the same way as a false status.
                            super.onError(response);
                            mMultipleStatusView.showError();
                            finishRequest(refreshlayout, isRefresh);
                        }
                    });
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs at launch and again each time the screen comes back into view, for example
        // after returning from a detail screen, so the list is reloaded from page 1 each time.
        mPage = 1;
        initdate(smartRefreshLayout,true,1);
    }

    /**
     * Stops the indicator that belongs to the request. For a load-more it also undoes the
     * increment made in onLoadmore, e.g. a failed request for page 3 leaves mPage at 2, so the
     * next load-more asks for page 3 again.
     */
    private void finishRequest(RefreshLayout refreshlayout, boolean isRefresh) {
        if (isRefresh) {
            refreshlayout.finishRefresh();
        } else {
            mPage--;
            refreshlayout.finishLoadmore();
        }
    }
}
