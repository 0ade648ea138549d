/*
 * Shows a list of paid records fetched by member_id and type, with a date-range label and a detail
 * screen for each tapped row. initViews builds the adapter over mData and the header, and
 * onRefresh resets pageIndex to 0 before getHttpData sends a GET whose page parameter is
 * pageIndex. A successful non-empty reply replaces mData when pageIndex is 0 and appends
 * otherwise, then increments pageIndex. Unlike the order list, pull-to-refresh is enabled here,
 * and the date dialog only records the chosen range without changing the query.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.MyAccountDetailActivity;
import com.dorratro.duipinmall.activity.user.service.time.DoubleTimeSelectDialog;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.MyAcconutBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as a SwipeRefreshLayout listener; the SmartRefreshLayout refresh callback forwards to
 * onRefresh.
 */
public class MyAccontShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as member_id; with no arguments it stays null, and the empty-string concatenation sends
     * the text null.
     */
    private String memberId;
    /**
     * Sent as ordercome; defaults to 1 when the key is missing.
     */
    private int type;

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycleView;
    /**
     * Sent as page; onRefresh sets it to 0 and each non-empty reply increments it.
     */
    private int pageIndex = 0;
    private BaseQuickAdapter<MyAcconutBean.DataBean.ListBean, BaseViewHolder> mAdapter;
    List<MyAcconutBean.DataBean.ListBean> mData;
    private TextView mTvSelectTime;
    private String time;
    /**
     * Set by initHeadTime for the label and the dialog's initial range; these values are not sent
     * with the request.
     */
    public String defaultWeekBegin;
    public String defaultWeekEnd;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_account2;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            memberId = arguments.getString("memberId", "");
            type = arguments.getInt("type", 1);
        }

        mSmartRefresh = (SmartRefreshLayout) findView(R.id.smart_refresh);
        mRecycleView = (RecyclerView) findView(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mData = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<MyAcconutBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_account, mData) {
            @Override
            protected void convert(BaseViewHolder helper, final MyAcconutBean.DataBean.ListBean item) {
                helper.setText(R.id.store_name, TextUtils.isEmpty(item.getStore_name()) ? "" : item.getStore_name());
                // Points come from order_points as text, blank when empty, and the amount gets a
                // yuan suffix.
                helper.setText(R.id.tv_interger, TextUtils.isEmpty(item.getOrder_points()) ? "" : item.getOrder_points());
                helper.setText(R.id.tv_pay_num, item.getOrder_amount() + "元");
                // payment_time is shown exactly as received, with no conversion.
                helper.setText(R.id.tv_time, "" + item.getPayment_time());

                helper.getView(R.id.rlt_item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyAccountDetailActivity.class);
                        // The row bean goes out as the bean extra, which compiles only because
                        // ListBean is Serializable or Parcelable.
                        intent.putExtra("bean", item);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected BaseViewHolder createBaseViewHolder(View view) {
                // Scales each inflated row with AutoUtils once, when its holder is created.
                AutoUtils.autoSize(view);
                return super.createBaseViewHolder(view);
            }
        };

        mTvSelectTime = (TextView) findView(R.id.tv_selected_time);
        // Must follow the findView of mTvSelectTime because it writes the label.
        initHeadTime();

        mTvSelectTime.setOnClickListener(this);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_account, null, false);
        // Shown by the adapter while mData is empty.
        mAdapter.setEmptyView(emptyView);
        mRecycleView.setAdapter(mAdapter);
        // Initial load. initListener also calls onRefresh, and each call resets pageIndex to 0 and
        // sends its own request.
        onRefresh();
    }

    @Override
    public void initListener() {
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyAccontShopFragment.this.onRefresh();
                // The header closes after 1500 ms whatever the request outcome.
                refreshlayout.finishRefresh(1500);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends no request; the footer is closed after 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefresh != null) {
                            mSmartRefresh.finishLoadmore();
                        }
                    }
                }, 1500);
            }
        });
        onRefresh();
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected_time:
                this.clickTime();
                break;
        }
    }

    public void initHeadTime() {
        // Same default range as the order list, one month back to today, with Calendar.add
        // clamping a day that does not exist in the earlier month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        defaultWeekEnd = format.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        defaultWeekBegin = format.format(calendar.getTime());
        mTvSelectTime.setText(defaultWeekBegin + " -  " + defaultWeekEnd);
    }

    public void clickTime() {
        String beginDeadTime = "2016-01-01";
        if (mDoubleTimeSelectDialog == null) {
            // Built once, with the range current at that moment; later opens reuse it.
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getActivity(), beginDeadTime, defaultWeekBegin, defaultWeekEnd);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    // A selection updates only this string; the label, defaultWeekBegin,
                    // defaultWeekEnd and the list are unchanged.
                    time = startTime + "至" + endTime;
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.recoverButtonState();
            mDoubleTimeSelectDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
            // Any load-more footer is closed at once before reloading.
            mSmartRefresh.finishLoadmore();
        }
        // 0 makes the success handler replace mData instead of appending.
        pageIndex = 0;
        getHttpData();
    }

    public void getHttpData() {
        // page carries pageIndex, which is 0 after onRefresh; the date range is not part of this
        // query.
        GetRequest<MyAcconutBean> params = OkGo.<MyAcconutBean>get("http://api.store.example/?r=excitation/getpaylist")
                .params("page", pageIndex)
                .params("ordercome", type)
                .params("member_id", "" + memberId);

        params.execute(new DialogCallback<MyAcconutBean>(getActivity(), MyAcconutBean.class) {
            @Override
            public void onSuccess(Response<MyAcconutBean> response) {
                // The footer is stopped before the body is checked.
                if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore();
                }
                if (response != null) {
                    if (response.body() != null) {
                        MyAcconutBean body = response.body();
                        if (body.isStatus()) {
                            MyAcconutBean.DataBean data = body.getData();
                            List<MyAcconutBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                //返回数据表示还有数据
                                if (pageIndex == 0) {
                                    mData.clear();
                                }
                                mData.addAll(list);
                                pageIndex++;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list so the empty view appears;
                                // an empty later page leaves the rows and skips the notify.
                                if (pageIndex == 0) {
                                    mData.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // When status is false, the server msg is toasted and the list is
                            // untouched.
                            Toast.makeText(DuiPinApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null body shows a network-error toast; a null response does nothing.
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<MyAcconutBean> response) {
                super.onError(response);
                // A failed request shows a network-error toast and closes any running footer.
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore();
                }
            }
        });
    }
}
