/*
 * Lists the user's orders, requested with state "40" eight at a time, and drives a
 * SmartRefreshLayout for pull-to-refresh and load-more plus a MultipleStatusView for the loading,
 * content, empty, error and no-network screens. onVisibleToUser, onRefresh and the retry buttons
 * reset mPage to 1 and replace the list, while onLoadmore advances mPage and appends. Both paths
 * go through initdate, whose isRefresh flag decides which refresh-layout animation to finish.
 * mIsMoreData is shared between the response handler and onLoadmore, and it stops paging once an
 * empty page arrives. Item buttons open the store, the evaluation screen or LogisticsActivity for
 * the clicked order.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.tools.evaluation.NewEvaluationActivity;
import com.dorratro.duipinmall.adapter.order.AllFragmentAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.GoodsListBean;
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

public class EvaluationFragment extends OrderTabFragment implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView mRecyclerView;
    private AllFragmentAdapter allFragmentAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * True after every successful refresh and false once a load-more request returns an empty
     * page; while it is false, onLoadmore only shows a toast and sends nothing.
     */
    private boolean mIsMoreData;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the first goods image of the last clicked order that had goods, and is passed to
     * LogisticsActivity as goods_images.
     */
    private String goods_image;

    @Override
    public int getLayoutId() {
        return R.layout.fragmenta_allorders;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findView(R.id.order_rv_tab);
        refreshLayout = (SmartRefreshLayout) findView(R.id.all_coupon_refreshLayout);
        multipleStatusView = (MultipleStatusView) findView(R.id.refresh_multiple_status_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getActivity(), R.color.prompt_button_color)));
        allFragmentAdapter = new AllFragmentAdapter(R.layout.allfragment_adapter_item);
        mRecyclerView.setAdapter(allFragmentAdapter);
        // The loading screen stays until the first response or failure in initdate switches the
        // status view.
        multipleStatusView.showLoading();
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        allFragmentAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void initListener() {
        // The retry buttons of the status view carry the ids handled in processClick.
        multipleStatusView.setOnRetryClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onVisibleToUser() {
        // Requests page 1 with isRefresh true, so the response replaces the adapter data instead
        // of appending to it.
        mPage = 1;
        initdate(refreshLayout, true, mPage);
    }

    /**
     * Loads one page. With isRefresh true it sets the adapter data and finishes the refresh
     * animation; with false it appends and finishes the load-more animation. Every failure path
     * calls finishFailed with the same flag so the matching animation is stopped. The mPage
     * parameter is the page to send, not the field.
     */
    private void initdate(RefreshLayout refreshlayout, boolean isRefresh, int mPage) {
        String token = SPUtils.getString("token", "");
        // With no network the request is never sent: a toast appears, the no-network view is shown
        // and the pending refresh or load-more is ended.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            //没有网络
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
            finishFailed(refreshlayout, isRefresh);
        } else {
            // The stored token is appended to the URL, while state, page size and page go as POST
            // parameters; the page is sent as text, so page 3 becomes "3".
            OkGo.<MyOrder>post("http://api.shop.example/?r=order/order-list&token=" + token).params("state", "40").params("pageSize", "8").params("page", mPage + "")
                    .execute(new DialogCallback<MyOrder>(getActivity(), MyOrder.class) {
                        @Override
                        public void onSuccess(Response<MyOrder> myOrderResponse) {
                            try {
                                MyOrder myOrder = myOrderResponse.body();
                                boolean status = myOrder.isStatus();
                                if (status) {
                                    MyOrder.DataBean myOrderData = myOrder.getData();
                                    List<OrderItemDateBean> dataBeen = myOrderData.getList();
                                    if (dataBeen != null) {
                                        // Content is shown first so that later branches, such as
                                        // an empty refresh, can replace it with the empty view.
                                        multipleStatusView.showContent();
                                        if (isRefresh) {
                                            if (dataBeen.size() <= 0) {
                                                multipleStatusView.showEmpty();
                                                refreshlayout.finishRefresh();
                                            } else {
                                                allFragmentAdapter.setNewData(dataBeen);
                                                refreshlayout.finishRefresh();
                                            }
                                            // A successful refresh turns paging back on, even
                                            // after an earlier load-more reached the end.
                                            mIsMoreData = true;
                                        } else {
                                            // An empty load-more page stops further paging while
                                            // mPage keeps its incremented value; if page 3 comes
                                            // back empty, mPage stays 3 and later pulls send no
                                            // request until a refresh resets it.
                                            if (dataBeen.size() <= 0) {

                                                mIsMoreData = false;
                                            } else {
                                                allFragmentAdapter.addData(dataBeen);
                                            }
                                            refreshlayout.finishLoadmore();
                                        }
                                    } else {
                                        // A missing list is handled like an empty response, and
                                        // the pending animation is ended.
                                        multipleStatusView.showEmpty();
                                        finishFailed(refreshlayout, isRefresh);
                                    }

                                } else {
                                    // A response whose status is false shows the error view.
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
                            // The DialogCallback handling runs first, and then this fragment shows
                            // its own error state.
                            super.onError(response);
                            multipleStatusView.showError();
                            finishFailed(refreshlayout, isRefresh);
                        }
                    });

        }
    }

    @Override
    public void processClick(View view) {
        // The empty view's button closes the host activity and posts GoShopEvenBus for any
        // EventBus subscriber. The error and no-network buttons show loading again and reload page
        // 1.
        switch (view.getId()) {
            case R.id.empty_retry_view:
                Toast.makeText(getContext(), "去购物", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                EventBus.getDefault().post(new GoShopEvenBus());
                break;
            case R.id.error_retry_view:
            case R.id.no_network_retry_view:
                multipleStatusView.showLoading();
                onVisibleToUser();
                break;

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mIsMoreData) {
            // The page number is raised before the request, so after page 1 the next pull asks for
            // page 2.
            mPage++;
            initdate(refreshLayout, false, mPage);
        } else {
            refreshLayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every value is read from the adapter's current data at the clicked position, so it
        // matches the row the user tapped.
        List<OrderItemDateBean> listBeanList = adapter.getData();
        String shipping_code = listBeanList.get(position).getShipping_code();
        String shipping_ex_name = listBeanList.get(position).getShipping_express_name();
        List<GoodsListBean> gooList = listBeanList.get(position).getGoodsList();
        String store_id = listBeanList.get(position).getStore_id();
        // Guards against an order with no goods before reading the first image.
        if (gooList.size() > 0) {
            goods_image = gooList.get(0).getGoods_image();
        }
        switch (view.getId()) {
            case R.id.tv_order_tv_store_name:
                // 跳转到店铺
                Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                storeIntent.putExtra("id", store_id);
                startActivity(storeIntent);
                break;
            case R.id.but_order_btn_pay10:
                //评价
                List<GoodsListBean> goodsList = listBeanList.get(position).getGoodsList();
                Intent intent = new Intent(getActivity(), NewEvaluationActivity.class);
                intent.putExtra("goods_image", goodsList.get(0).getGoods_image());//商品图片
                intent.putExtra("order_name", listBeanList.get(position).getOrder_name());//订单名称
                intent.putExtra("order_id", listBeanList.get(position).getOrder_id());//订单id
                getActivity().startActivity(intent);
                break;
            case R.id.but_order_btn_cancel10:
                //物流
                if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_ex_name)) {
                    Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                } else {
                    Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                    logistics.putExtra("CODE", shipping_code);
                    logistics.putExtra("Name", shipping_ex_name);
                    logistics.putExtra("goods_images", goods_image);
                    getActivity().startActivity(logistics);
                }
                break;
        }
    }
}
