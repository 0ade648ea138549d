/*
 * Shows a user's store orders as two lists fetched from the same endpoint: rows requested with
 * istoday=1 fill a nested RecyclerView that sits as a header inside the main list, and paged rows
 * requested with istoday=0 fill the main list below it. A refresh resets the page and asks for the
 * istoday=1 rows first; that request's success or error callback then requests the paged rows, so
 * the two calls always run one after the other. Load-more asks only for the next page. Both
 * callbacks share the two lists, pageIndex and whether the header is attached, and the paged
 * callback recomputes the empty view and load-more switch from both list sizes. Row buttons route
 * back through the adapter listener to open screens or post cancel and delete calls, and login,
 * payment and evaluation events trigger a silent refresh.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.LoginSuccessEvent;
import com.dorratro.duipinmall.activity.good.EvaluationNewActivity;
import com.dorratro.duipinmall.activity.offline.OfflineOrderActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.adapter.OfflineOrderAdapter2;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.OfflineOrderBean;
import com.dorratro.duipinmall.event.AssestEvent;
import com.dorratro.duipinmall.event.OffLinepayEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.Vpg1Activity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.DeleteOrderPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineOrderList4Fragment extends BaseFragment implements OfflineOrderAdapter2.OnOrderClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerViewHistory;
    /**
     * Paged rows shown below the header; only getHistorylist fills it, and deleteOrder removes
     * rows from it when type is not 0.
     */
    private List<OfflineOrderBean.DataBean.ListBean> mHistoryDatas;
    private OfflineOrderAdapter2 mHistotyAdapter;
    private OfflineOrderAdapter2 mTodayAdapter;
    private TextView mTvFragmentTitle;
    private View mViewHeader;
    private RecyclerView mRecycleViewToday;
    /**
     * Rows from the istoday=1 request; its size decides whether mViewHeader stays attached to
     * mHistotyAdapter and whether the empty view is shown.
     */
    private List<OfflineOrderBean.DataBean.ListBean> mTodayDatas;
    /**
     * Next page to request for the paged list, starting at 1; onMyRefresh resets it and
     * getHistorylist advances it only after a non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Host activity, used by deleteItem to find the view the confirm popup is anchored to.
     */
    private Vpg1Activity mActivity;
    private LinearLayout mLLtEmptyView;
    private LinearLayout mLltMain2;

    @Override
    public int getLayoutId() {
        // Registration happens here, when the layout id is read, and is undone in onDestroy; the
        // isRegistered guard keeps a repeat call from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_offline_order;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void initViews() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity, so
        // this fragment can only live inside Vpg1Activity.
        mActivity = (Vpg1Activity) getActivity();
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh);
        mRecyclerViewHistory = (RecyclerView) findView(R.id.recyclerview);
        mTvFragmentTitle = (TextView) findView(R.id.tv_fragment_title);
        mTvFragmentTitle.setText("商圈订单");
        mTodayDatas = Collections.synchronizedList(new ArrayList<OfflineOrderBean.DataBean.ListBean>());
        mHistoryDatas = Collections.synchronizedList(new ArrayList<OfflineOrderBean.DataBean.ListBean>());
        mLLtEmptyView = (LinearLayout) findView(R.id.llt_empty_view);
        mLLtEmptyView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewHistory.setLayoutManager(linearLayoutManager);
        // The header view is inflated once and reused: later code detaches and re-attaches this
        // same instance as the first list's contents come and go.
        mViewHeader = View.inflate(BaseApplication.context, R.layout.head_fragment_offorder, null);
        initHeadView();
        //history list
        mHistotyAdapter = new OfflineOrderAdapter2(R.layout.item_history_order2, mHistoryDatas, 1, getActivity());
        mHistotyAdapter.setOnOrderClickListener(this);
        mHistotyAdapter.addHeaderView(mViewHeader);
        //去掉动画效果
        mRecyclerViewHistory.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) mRecyclerViewHistory.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerViewHistory.setAdapter(mHistotyAdapter);
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void initListener() {
        // Pull-down runs the full chained refresh, while pull-up fetches only the next page of the
        // paged list using the current pageIndex.
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getHistorylist(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onMyRefresh(true);
            }
        });
    }

    @Override
    public void initData() {
        onMyRefresh(true);
    }

    @Override
    public void processClick(View v) {
    }


    /**
     * Does nothing without a stored token, so a logged-out user keeps whatever is on screen.
     * pageIndex is set to 1 before the chain starts so the following paged request replaces the
     * list instead of appending to it.
     */
    public void onMyRefresh(boolean isShowToast) {
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            pageIndex = 1;
            getTodayList(true, isShowToast);
        }
    }

    /*******************
     * 今日
     ****************/
    public void initHeadView() {
        mRecycleViewToday = (RecyclerView) mViewHeader.findViewById(R.id.recyclerview_today);
        //today list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mTodayAdapter = new OfflineOrderAdapter2(R.layout.item_history_order2, mTodayDatas, 0, getActivity());
        mTodayAdapter.setOnOrderClickListener(this);
        mRecycleViewToday.setLayoutManager(linearLayoutManager);
        //去掉动画效果
        ((SimpleItemAnimator) mRecycleViewToday.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleViewToday.setAdapter(mTodayAdapter);

    }

    public void getTodayList(boolean isRefresh, boolean isShowToast) {
        String phone = SPUtils.getString("member_mobile", "");
        // Fetches at most 100 rows in a single request with no paging; member_mobile comes from
        // preferences and is sent as is, even when empty.
        PostRequest todayRequest = OkGo.<OfflineOrderBean>post("http://shop-api.example/?r=store-new/store-order").params("member_mobile", phone)
                .params("istoday", "1").params("page", "1").params("pagesize", 100).params("order_come", 2)
                .params("order_state", 0);
        todayRequest.execute(new DialogCallback<OfflineOrderBean>(getActivity(), OfflineOrderBean.class) {
            @Override
            public void onSuccess(Response<OfflineOrderBean> response) {
                // Finishes the pull-down spinner as soon as the first request returns; the
                // load-more spinner is left for the paged callback to finish.
                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                OfflineOrderBean body = response.body();
                if (response.body() != null) {
                    if (body.isStatus()) {
                        OfflineOrderBean.DataBean data = body.getData();
                        if (data != null) {
                            // Shows the list even when no rows came back; the paged callback that
                            // follows makes the final choice between the list and the empty view.
                            mRecyclerViewHistory.setVisibility(View.VISIBLE);
                            mLLtEmptyView.setVisibility(View.GONE);
                            List<OfflineOrderBean.DataBean.ListBean> list = data.getList();
                            // Clearing before addAll makes each refresh replace the rows; a null
                            // or empty list leaves the header list empty.
                            mTodayDatas.clear();
                            if (list != null && list.size() > 0) {
                                mTodayDatas.addAll(list);
                            }
                            mTodayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isShowToast) {
                            Toast.makeText(DuiPinApplication.getContext(), "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isShowToast) {
                        Toast.makeText(DuiPinApplication.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }
                // Chains to the paged request whether or not this call succeeded, so the page
                // always fills in after a refresh.
                if (isRefresh) {
                    getHistorylist(isShowToast);
                }
            }

            @Override
            public void onError(Response<OfflineOrderBean> response) {
                super.onError(response);
                // On failure the header list keeps its old rows; the header is dropped only if it
                // had none, and the paged request still runs so the rest of the page loads.
                if (isRefresh) {
                    if (mTodayDatas.size() == 0) {
                        mHistotyAdapter.removeHeaderView(mViewHeader);
                    }
                    getHistorylist(isShowToast);
                }
                if (isShowToast) {
                    Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }

                // Both spinners are finished here because this callback can end the pull-down
                // gesture that started the chain.
                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadmore();
                }
                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }

            }
        });


    }

    public void getHistorylist(boolean isShowToast) {
        String phone = SPUtils.getString("member_mobile", "");
        // Same endpoint with istoday=0, paged 10 rows at a time from pageIndex.
        PostRequest historyRequest = OkGo.<OfflineOrderBean>post("http://shop-api.example/?r=store-new/store-order").params("member_mobile", phone)
                .params("istoday", "0").params("page", pageIndex).params("pagesize", 10).params("order_come", 2)
                .params("order_state", 0);
        historyRequest.execute(new DialogCallback<OfflineOrderBean>(getActivity(), OfflineOrderBean.class) {
            @Override
            public void onSuccess(Response<OfflineOrderBean> response) {
                // The header stays attached only while the header list has rows; the
                // getHeaderLayoutCount check keeps the same view from being added twice after an
                // earlier removal.
                if (mTodayDatas.size() == 0) {
                    mHistotyAdapter.removeHeaderView(mViewHeader);
                    mHistotyAdapter.notifyDataSetChanged();
                } else {
                    if (mHistotyAdapter.getHeaderLayoutCount() == 0) {
                        mHistotyAdapter.addHeaderView(mViewHeader);
                        mTodayAdapter.notifyDataSetChanged();
                    }


                }

                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadmore();
                }

                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                OfflineOrderBean body = response.body();
                if (response.body() != null) {
                    if (body.isStatus()) {
                        OfflineOrderBean.DataBean data = body.getData();
                        if (data != null) {
                            List<OfflineOrderBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                mLLtEmptyView.setVisibility(View.GONE);
                                mRecyclerViewHistory.setVisibility(View.VISIBLE);
                                // Example: a refresh sets pageIndex to 1, page 1 returns 10 rows,
                                // the list is cleared and refilled and pageIndex becomes 2; the
                                // next pull-up requests page 2 and appends its rows.
                                if (pageIndex == 1) {
                                    mHistoryDatas.clear();
                                }
                                pageIndex++;

                                mHistoryDatas.addAll(list);
                                mHistotyAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page leaves pageIndex unchanged, so the next pull-up
                                // asks for the same page again; only on page 1 is the list
                                // cleared, since that means the user has no rows at all.
                                if (pageIndex == 1) {
                                    mHistoryDatas.clear();
                                    if (isShowToast) {
                                    }
                                } else {
                                    if (isShowToast) {
                                        Toast.makeText(DuiPinApplication.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        if (mTodayDatas.size() == 0 && mHistoryDatas.size() == 0) {
                            mLLtEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerViewHistory.setVisibility(View.GONE);
                        } else {
                            mLLtEmptyView.setVisibility(View.GONE);
                            mRecyclerViewHistory.setVisibility(View.VISIBLE);
                        }
                        mHistotyAdapter.notifyDataSetChanged();
                        mTodayAdapter.notifyDataSetChanged();
                    } else {
                        if (isShowToast) {
                            Toast.makeText(DuiPinApplication.getContext(), "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isShowToast) {
                        Toast.makeText(DuiPinApplication.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }

                // Repeated outside the status check so the empty view is also set when the server
                // reports failure or the body is null.
                if (mTodayDatas.size() == 0 && mHistoryDatas.size() == 0) {
                    mLLtEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerViewHistory.setVisibility(View.GONE);
                } else {
                    mLLtEmptyView.setVisibility(View.GONE);
                    mRecyclerViewHistory.setVisibility(View.VISIBLE);
                }

                // Load-more is disabled only when the header list has rows and the paged list has
                // none. For example, 3 header rows and 0 paged rows turn it off; 0 header rows and
                // 0 paged rows leave it on.
                if (mTodayDatas.size() == 0 || (mTodayDatas.size() != 0 && mHistoryDatas.size() != 0)) {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                }
            }

            @Override
            public void onError(Response<OfflineOrderBean> response) {
                super.onError(response);
                // Logs the message of the exception carried by the failed response.
                Log.e("sd", "" + response.getException().getMessage());
                if (isShowToast) {
                    Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isLoading()) {
                    mSmartRefreshLayout.finishLoadmore();
                }
                if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // Decides between the empty view and the list from the rows already held, since a
                // failed page adds nothing.
                if (mTodayDatas.size() == 0 && mHistoryDatas.size() == 0) {
                    mLLtEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerViewHistory.setVisibility(View.GONE);
                } else {
                    mLLtEmptyView.setVisibility(View.GONE);
                    mRecyclerViewHistory.setVisibility(View.VISIBLE);
                }
                // Keeps the header in step with the header list, the same way the success path
                // does.
                if (mTodayDatas.size() == 0) {
                    mHistotyAdapter.removeHeaderView(mViewHeader);
                    mHistotyAdapter.notifyDataSetChanged();
                } else {
                    if (mHistotyAdapter.getHeaderLayoutCount() == 0) {
                        mHistotyAdapter.addHeaderView(mViewHeader);
                    }
                }
            }
        });


    }


    @Override
    public void clickMainItem(OfflineOrderBean.DataBean.ListBean item) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OfflineOrderActivity.class);
        // The whole row object is passed as an extra, so ListBean must be Serializable or
        // Parcelable for this putExtra overload to compile.
        intent.putExtra("bean", item);
        startActivity(intent);
    }

    @Override
    public void clickCancleOrder(OfflineOrderBean.DataBean.ListBean item, int type) {
        // Forwards the type from the listener unchanged; cancleOrder uses it only to pick which
        // adapter to redraw.
        cancleOrder(item, type);
    }

    @Override
    public void clickGoPay(OfflineOrderBean.DataBean.ListBean item) {
        //去支付逻辑
        Intent intent = new Intent();
        // Opens the same screen, with the same extra, as a tap on the row itself.
        intent.setClass(getActivity(), OfflineOrderActivity.class);
        intent.putExtra("bean", item);
        startActivity(intent);
    }

    @Override
    public void clickGoShop(OfflineOrderBean.DataBean.ListBean item) {
        //去店铺逻辑
        Intent intent = new Intent();
        intent.setClass(getActivity(), OfflineShopDetailActivity.class);
        // Passes the store name as the screen title and the store id so the shop detail screen can
        // load that store.
        intent.putExtra("title", item.getStore_name());
        intent.putExtra("storeId", item.getStore_id());
        startActivity(intent);
    }

    @Override
    public void goAssest(OfflineOrderBean.DataBean.ListBean item) {
        Intent intent = new Intent();
        // Sends the order and store ids to the evaluation screen; an AssestEvent posted later
        // triggers a silent refresh through the subscriber below.
        intent.putExtra("order_id", item.getOrder_id());
        intent.setClass(getActivity(), EvaluationNewActivity.class);
        intent.putExtra("store_id", item.getStore_id());
        startActivity(intent);

    }

    /**
     * 删除商圈订单
     */
    @Override
    public void deleteItem(final OfflineOrderBean.DataBean.ListBean item, final int type) {
        //删除操作
        DeleteOrderPopup deleteOrderPopup = new DeleteOrderPopup(getActivity());
        // The delete request is sent only after the user confirms in the popup; dismissing it
        // sends nothing.
        deleteOrderPopup.setOnComfirListerner(new DeleteOrderPopup.OnConfirmListener() {
            @Override
            public void onConfimr() {
                //确定删除
                deleteOrder(item, type);
            }
        });
        // Anchors the popup to the host activity's llt_main view, so that view must exist in
        // Vpg1Activity's layout.
        deleteOrderPopup.showAtLocation((View) mActivity.findViewById(R.id.llt_main), Gravity.CENTER, 0, 0);
    }

    public void deleteOrder(final OfflineOrderBean.DataBean.ListBean item, final int type) {
        String token = SPUtils.getString("token", "");
        // Without a stored token no request is made and no feedback is shown. The token goes in
        // the URL query while order_id is sent as a form parameter.
        if (!TextUtils.isEmpty(token)) {
            PostRequest post = OkGo.post("http://shop-api.example/?r=store-new/order-del&token=" + token)
                    .params("order_id", "" + item.getOrder_id());
            post.execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            Toast.makeText(DuiPinApplication.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // Sets the row's state to "0" before removing it, so any other list
                            // that holds the same row object sees the change too.
                            item.setOrder_state("0");
                            if (type == 0) {
                                // List.remove(Object) drops the first row equal to item. When that
                                // empties the header list the header is detached, and both
                                // adapters are redrawn so the paged rows move up.
                                mTodayDatas.remove(item);
                                if (mTodayDatas.size() == 0) {
                                    mHistotyAdapter.removeHeaderView(mViewHeader);
                                    mTodayAdapter.notifyDataSetChanged();
                                    mHistotyAdapter.notifyDataSetChanged();
                                } else {
                                    mTodayAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A type other than 0 is treated as a row of the paged list;
                                // pageIndex is not changed, so the next page request uses the same
                                // page number as before.
                                mHistoryDatas.remove(item);
                                mHistotyAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    // Any transport or parse failure shows a single fixed toast and leaves the row
                    // in place.
                    Toast.makeText(DuiPinApplication.getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void cancleOrder(final OfflineOrderBean.DataBean.ListBean item, final int type) {
        String token = SPUtils.getString("token", "");
        // Like deleteOrder, this is a silent no-op without a token and sends the token in the URL.
        if (!TextUtils.isEmpty(token)) {
            PostRequest post = OkGo.post("http://shop-api.example/?r=store-new/order-off&token=" + token).params("order_id", "" + item.getOrder_id());
            post.execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    if (response.body() != null) {

                        if (response.body().isStatus()) {
                            Toast.makeText(DuiPinApplication.getContext(), "已取消", Toast.LENGTH_SHORT).show();
                            // The row stays in its list with its state changed to "0"; redrawing
                            // the adapter chosen by type rebinds it with the new state.
                            item.setOrder_state("0");
                            if (type == 0) {
                                mTodayAdapter.notifyDataSetChanged();
                            } else {
                                mHistotyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    // On failure the row keeps its old state because setOrder_state is only called
                    // in the success path.
                    Toast.makeText(DuiPinApplication.getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs on the main thread so the refresh touches views safely; passing false suppresses toasts
     * during the background reload after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent messageEvent) {
        onMyRefresh(false);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in getLayoutId so the destroyed fragment no longer
        // receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OffLinepayEvent messageEvent) {
        onMyRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AssestEvent messageEvent) {
        // Reloads after an evaluation event so the evaluated order shows its new state.
        onMyRefresh(false);
    }

}
