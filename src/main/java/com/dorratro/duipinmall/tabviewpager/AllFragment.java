/*
 * Shows the user's orders as a paged, pull-to-refresh list and turns taps on rows into order
 * actions. initViews wires the list, refresh layout and status view to this fragment.
 * onVisibleToUser, onRefresh and the retry path load page 1 through initdate, while onLoadmore
 * asks for the next page; all of them share the page counter mPage and the mIsMoreData flag. Each
 * row's two buttons act according to the order's numeric state: they either open a screen (store,
 * settlement, logistics, evaluation) or, after a confirm dialog, call deleteOrder, cancelOrder or
 * ConfirmReceipt. Those three send a request with the stored token and, on a true status, call
 * autoRefresh so the list reloads from page 1.
 */
package com.dorratro.duipinmall.tabviewpager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.PinDuiEnvelopesActivity;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity2;
import com.dorratro.duipinmall.activity.user.tools.evaluation.NewEvaluationActivity;
import com.dorratro.duipinmall.adapter.order.AllFragmentAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.MyOrder;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.bean.ReturnGoods;
import com.dorratro.duipinmall.bean.RevokeGoods;
import com.dorratro.duipinmall.bean.UserEceuvung;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing these listener interfaces makes this fragment the single handler for refresh,
 * load-more, row taps and taps on buttons inside a row; initViews hands `this` to the refresh
 * layout and the adapter.
 */
public class AllFragment extends OrderTabFragment implements OnLoadmoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Whether load-more may request another page. It becomes true after every refresh reply that
     * carries a list and false only when a load-more page comes back empty; it starts false, so a
     * load-more before the first successful refresh only shows the no-more toast.
     */
    private boolean mIsMoreData;
    private AllFragmentAdapter allFragmentAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private MultipleStatusView multipleStatusView;
    /**
     * Login token, read once in initViews and appended to every request URL below; a token saved
     * later is not picked up until initViews runs again.
     */
    private String token;
    /**
     * Image of the first goods item, kept across clicks and sent to the logistics screen; if the
     * current order has no goods, the value left by an earlier click is sent instead.
     */
    private String goods_image;
    /**
     * Same role as goods_image, but written and read only by the state-40 logistics branch of the
     * cancel button, so the two fields can hold images from different orders.
     */
    private String goods_ima;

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
        // Divider between rows: 20 is passed as its size, and its color comes from the
        // prompt_button_color resource.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getActivity(), R.color.prompt_button_color)));
        allFragmentAdapter = new AllFragmentAdapter(R.layout.allfragment_adapter_item);
        mRecyclerView.setAdapter(allFragmentAdapter);
        // The loading view stays until the first reply arrives; initdate then replaces it with the
        // content, empty, error or no-network view.
        multipleStatusView.showLoading();
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        allFragmentAdapter.setOnItemChildClickListener(this);
        allFragmentAdapter.setOnItemClickListener(this);
        // The status view's retry buttons call back into this fragment; their ids are the ones
        // processClick switches on.
        multipleStatusView.setOnRetryClickListener(this);
        token = SPUtils.getString("token", "");


    }

    /**
     * Left empty: every listener is attached in initViews.
     */
    @Override
    public void initListener() {
    }

    /**
     * Left empty: loading starts from onVisibleToUser instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // The empty view's button closes the hosting activity and posts GoShopEvenBus; the error
        // and no-network buttons show loading again and reload page 1.
        switch (v.getId()) {
            case R.id.empty_retry_view:
                Toast.makeText(getContext(), "去购物", Toast.LENGTH_SHORT).show();
                // finish() returns at once, so the event is still posted in this same call after
                // the activity has been asked to close.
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
    protected void onVisibleToUser() {
        // Entering the tab always restarts at page 1 in refresh mode, so the adapter's rows are
        // replaced rather than appended to.
        mPage = 1;
        initdate(refreshLayout, true, mPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh takes the same page-1 path as the first display; the layout passed in is
        // the one whose refresh is finished once the reply is handled.
        mPage = 1;
        initdate(refreshlayout, true, mPage);
    }

    /**
     * Loads one page of orders into the adapter. The mPage parameter shadows the field of the same
     * name, so the page sent is the value passed in. isRefresh chooses between replacing and
     * appending rows, and it also chooses how the gesture ends: finishRefresh for a refresh,
     * finishLoadmore for a load-more, and finishFailed with the same flag on any failure.
     */
    private void initdate(final RefreshLayout refreshlayout, final boolean isRefresh, int mPage) {
        // With no connection, no request is sent: the no-network view is shown and the pending
        // gesture is ended through finishFailed.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            multipleStatusView.showNoNetwork();
            finishFailed(refreshlayout, isRefresh);
        } else {
            String url = "http://pd.shop.example/?r=order/order-list&token=" + token;

            // Both values go as string form parameters: pageSize is always "8", and page is the
            // number passed in, for example "2" on the first load-more after a refresh.
            OkGo.<MyOrder>post(url)
                    .params("pageSize", "8")
                    .params("page", mPage + "")
                    .execute(new DialogCallback<MyOrder>(getActivity(), MyOrder.class) {
                        @Override
                        public void onSuccess(Response<MyOrder> response) {
                            // All reply handling sits inside the try, so a null body, null data or
                            // any other exception ends in the error view instead of leaving the
                            // gesture running.
                            try {
                                MyOrder myOrder = response.body();
                                // A false status from the server is handled the same way as a
                                // transport failure: the error view is shown and finishFailed is
                                // called.
                                if (myOrder.isStatus()) {

                                    MyOrder.DataBean myOrderData = myOrder.getData();
                                    List<OrderItemDateBean> dataBeen = myOrderData.getList();
                                    // A null list shows the empty view; an empty but non-null list
                                    // is handled below according to the mode.
                                    if (dataBeen != null) {
                                        // Content is shown first; in the empty refresh case,
                                        // showEmpty then replaces it.
                                        multipleStatusView.showContent();
                                        // Refresh: an empty list shows the empty view, otherwise
                                        // setNewData replaces the rows. Either way mIsMoreData
                                        // becomes true, even when the first page has fewer than 8
                                        // rows, so the next load-more still sends a request.
                                        if (isRefresh) {
                                            if (dataBeen.size() <= 0) {
                                                //展示没有数据界面，
                                                multipleStatusView.showEmpty();
                                                refreshlayout.finishRefresh();
                                            } else {
                                                //添加刷新数据
                                                allFragmentAdapter.setNewData(dataBeen);
                                                refreshlayout.finishRefresh();
                                            }
                                            mIsMoreData = true;
                                        } else {
                                            // Load-more appends rows, and an empty page turns
                                            // mIsMoreData off. Trace: a refresh returns 8 rows; a
                                            // load-more sends page 2 and appends 3 rows; the next
                                            // sends page 3 and gets 0 rows, so the following pull
                                            // only shows the no-more toast.
                                            if (dataBeen.size() <= 0) {
                                                mIsMoreData = false;
                                            } else {
                                                //添加加载数据
                                                allFragmentAdapter.addData(dataBeen);
                                            }
                                            refreshlayout.finishLoadmore();
                                        }
                                    } else {
                                        multipleStatusView.showEmpty();
                                        finishFailed(refreshlayout, isRefresh);
                                    }
                                } else {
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
                            // super.onError runs first, so DialogCallback's own error handling
                            // takes place before the view switches to the error view.
                            super.onError(response);
                            multipleStatusView.showError();
                            finishFailed(refreshlayout, isRefresh);
                        }
                    });
        }
    }

    /**
     * Handles the store name and the two buttons in a row. Each field is read from the tapped row
     * before the switch, and midelid comes from getGoodsList().get(0), so every row needs at least
     * one goods item even for a tap on the store name. What a button does depends on order_state;
     * states other than those listed do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The list and position captured here are the ones the dialog callbacks below use once the
        // user confirms.
        final List<OrderItemDateBean> listBeanList = adapter.getData();
        final String order_id = listBeanList.get(position).getOrder_id();
        final String store_id = listBeanList.get(position).getStore_id();
        final int order_state = listBeanList.get(position).getOrder_state();
        final String shipping_code = listBeanList.get(position).getShipping_code();
        final String shipping_ex_name = listBeanList.get(position).getShipping_express_name();
        String midelid = listBeanList.get(position).getGoodsList().get(0).getModel_id();
        switch (view.getId()) {
            // The store name opens the store screen with the order's store id under the key "id".
            case R.id.tv_order_tv_store_name:
                Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                storeIntent.putExtra("id", store_id);
                startActivity(storeIntent);
                break;
            // Primary button, by state: 0 and 50 delete after confirmation, 10 opens settlement,
            // 20 shows logistics, 30 confirms receipt after confirmation, and 40 opens evaluation.
            case R.id.but_order_btn_pay10:
                final List<GoodsListBean> goodsList = listBeanList.get(position).getGoodsList();
                switch (order_state) {
                    case 0:
                        //删除订单
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        // An exception thrown while starting the request is
                                        // printed and swallowed, and the dialog is still
                                        // dismissed.
                                        deleteOrder(order_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("你确定要删除订单吗？").show();
                        break;
                    case 10:
                        //去结算
                        StringBuffer permission = new StringBuffer();
                        if (goodsList.size() > 0) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (i == 0) {
                                    permission.append(goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                                } else {
                                    permission.append("," + goodsList.get(i).getGoods_id() + ":" + goodsList.get(i).getGoods_num() + ":" + goodsList.get(i).getGoods_point());
                                }
                            }
                        }
                        // The settlement screen receives the whole tapped order bean together with
                        // comeFrom set to 1, not just an id.
                        Intent settleOrderIntent = new Intent(getActivity(), SettlementCenterActivity2.class);
                        settleOrderIntent.putExtra("comeFrom", 1);
                        settleOrderIntent.putExtra("bean", listBeanList.get(position));
                        getActivity().startActivity(settleOrderIntent);

                        break;
                    case 20:
                        //查看物流信息
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_ex_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (goodsList.size() > 0) {
                                goods_image = goodsList.get(0).getGoods_image();
                            }
                            Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_ex_name);
                            logistics.putExtra("goods_images", goods_image);
                            getActivity().startActivity(logistics);
                        }
                        break;
                    case 30:
                        //确认收货
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        // ConfirmReceipt receives the tapped position and list,
                                        // plus midelid, which was read from the first goods item.
                                        ConfirmReceipt(position, listBeanList, midelid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("你确定要确定收货吗？").show();
                        break;
                    case 40:
                        //评价商品
                        Intent intent1 = new Intent(getActivity(), NewEvaluationActivity.class); //评论页面

                        // The evaluation screen uses the first goods item's image, so this branch
                        // also needs a non-empty goods list.
                        intent1.putExtra("goods_image", goodsList.get(0).getGoods_image());
                        intent1.putExtra("order_name", listBeanList.get(position).getOrder_name());
                        intent1.putExtra("order_id", listBeanList.get(position).getOrder_id());
                        getActivity().startActivity(intent1);

                        break;
                    case 50:
                        //删除订单
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        deleteOrder(order_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("你确定要删除订单吗？").show();
                        break;
                }
                break;
            // Secondary button, by state: 0 deletes after confirmation, 10 cancels after
            // confirmation, and 30, 40 and 50 each show logistics the same way as the primary
            // button does for state 20.
            case R.id.but_order_btn_cancel10:
                switch (order_state) {
                    case 0:
                        //删除订单
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        deleteOrder(order_id);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("你确定要删除订单吗？").show();
                        break;
                    case 10:
                        //取消订单
                        new CommomDialog(getActivity(), R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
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
                    case 30:
                        //查看物流信息
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_ex_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            List<GoodsListBean> goodsList1 = listBeanList.get(position).getGoodsList();
                            if (goodsList1.size() > 0) {
                                goods_image = goodsList1.get(0).getGoods_image();
                            }
                            Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_ex_name);
                            logistics.putExtra("goods_images", goods_image);
                            getActivity().startActivity(logistics);
                        }
                        break;
                    case 40:
                        //查看物流信息
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_ex_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            List<GoodsListBean> gooList = listBeanList.get(position).getGoodsList();
                            if (gooList.size() > 0) {
                                goods_ima = gooList.get(0).getGoods_image();
                            }
                            Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_ex_name);
                            logistics.putExtra("goods_images", goods_ima);
                            getActivity().startActivity(logistics);
                        }
                        break;
                    case 50:
                        //查看物流信息
                        if (StringUtils.isEmpty(shipping_code) && StringUtils.isEmpty(shipping_ex_name)) {
                            Toast.makeText(DuiPinApplication.getContext(), "没有物流信息", Toast.LENGTH_SHORT).show();
                        } else {
                            List<GoodsListBean> gooList = listBeanList.get(position).getGoodsList();
                            if (gooList.size() > 0) {
                                goods_image = gooList.get(0).getGoods_image();
                            }
                            Intent logistics = new Intent(getContext(), LogisticsActivity.class);
                            logistics.putExtra("CODE", shipping_code);
                            logistics.putExtra("Name", shipping_ex_name);
                            logistics.putExtra("goods_images", goods_image);
                            getActivity().startActivity(logistics);
                        }
                        break;
                }
                break;
        }
    }

    //确定收货
    private void ConfirmReceipt(final int position, List<OrderItemDateBean> listBeanList, final String member_id) {
        // Confirms receipt for the tapped order. The order id sent is read from the order's first
        // goods item, and the request is a GET with orderid as a parameter.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://pd.shop.example/?r=order/receive" + "&token=" + token;
            final String orderId = listBeanList.get(position).getGoodsList().get(0).getOrder_id();
            OkGo.<UserEceuvung>get(url)
                    .params("orderid", orderId)
                    .execute(new DialogCallback<UserEceuvung>(getActivity(), UserEceuvung.class) {
                        @Override
                        public void onSuccess(Response<UserEceuvung> response) {
                            UserEceuvung integral = response.body();
                            UserEceuvung.DataBean data1 = integral.getData();
                            // On a true status the list reloads through autoRefresh, and the
                            // reward screen opens. cash is sent as a double, point as a string
                            // (5.0 becomes "5.0"), and member_id under the order_id key.
                            if (integral.isStatus()) {//成功
                                Toast.makeText(DuiPinApplication.getContext(), "收货成功！", Toast.LENGTH_SHORT).show();
                                refreshLayout.autoRefresh(); //自动刷新
                                // 收货成功 奖励红包
                                double bonus = data1.getCash();
                                double point = data1.getPoint();
                                Intent intent = new Intent(getContext(), PinDuiEnvelopesActivity.class);
                                intent.putExtra("cash", bonus);//红包
                                intent.putExtra("point", point + "");//积分
                                intent.putExtra("order_id", member_id);
                                getActivity().startActivity(intent);
                            } else {
                                // Any other status only shows a failure toast; there is no onError
                                // override here, so transport errors are left to DialogCallback.
                                Toast.makeText(DuiPinApplication.getContext(), "收货失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    //删除订单
    private void deleteOrder(String id) {
        // Deletes by order id with a POST; on a true status, autoRefresh reloads page 1, and a
        // toast reports the result either way.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://pd.shop.example/?r=order/del-order" + "&token=" + token;
            OkGo.<RevokeGoods>post(url)
                    .params("order_id", id)
                    .execute(new DialogCallback<RevokeGoods>(getActivity(), RevokeGoods.class) {
                        @Override
                        public void onSuccess(Response<RevokeGoods> response) {
                            RevokeGoods mBody = response.body();
                            if (mBody.isStatus()) {
                                //删除刷新
                                refreshLayout.autoRefresh();
                                Toast.makeText(DuiPinApplication.getContext(), "订单删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "订单删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }

    }

    //取消订单
    private void cancelOrder(List<OrderItemDateBean> listBeanList, int position) {
        // Cancels using the tapped row's order id, sent under the key "id", whereas the delete
        // request uses "order_id".
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://pd.shop.example/?r=order/cancel-order" + "&token=" + token;
            OkGo.<ReturnGoods>post(url)
                    .params("id", listBeanList.get(position).getOrder_id())
                    .execute(new DialogCallback<ReturnGoods>(getActivity(), ReturnGoods.class) {
                        @Override
                        public void onSuccess(Response<ReturnGoods> response) {
                            ReturnGoods mBody = response.body();
                            if (mBody.isStatus()) {
                                //取消成功刷新数据
                                refreshLayout.autoRefresh();
                                Toast.makeText(DuiPinApplication.getContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "订单取消失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap elsewhere on a row opens the order detail screen, passing only that row's order
        // id.
        final List<OrderItemDateBean> listBeanList = adapter.getData();
        Intent orderDetailIntent = new Intent(getContext(), OrderDetailActivity.class);
        Log.i("520it", "我被点击了");
        String orderid = listBeanList.get(position).getOrder_id();
        orderDetailIntent.putExtra("orderid", orderid);
        getContext().startActivity(orderDetailIntent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // mPage is increased before the request, so the page sent is one past the last page
        // requested; when mIsMoreData is off, the gesture ends at once and a no-more toast is
        // shown.
        if (mIsMoreData) {
            mPage += 1;
            initdate(refreshLayout, false, mPage);
        } else {
            refreshLayout.finishLoadmore();
            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        }
    }


}
