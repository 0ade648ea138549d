/*
 * Shows a date-filtered list of orders for the mobile number saved in SPUtils, with a running
 * total, and opens a detail screen when a row is tapped. initViews builds the adapter over mData
 * and sets the header to a default range from one month back to today. It then calls onRefresh,
 * which resets pageIndex and calls getHttpData. getHttpData posts the range held in
 * defaultWeekBegin and defaultWeekEnd, and on success either replaces or appends to mData
 * depending on pageIndex. Picking a range in the dialog rewrites those two fields and fetches
 * again, so they are the state shared by the header, the dialog and the request.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.MyAccountDetailActivity;
import com.dorratro.duipinmall.activity.user.service.time.DoubleTimeSelectDialog;
import com.dorratro.duipinmall.activity.user.service.time.TimeUtil;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.OfflineOrderBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
 * Registered as a SwipeRefreshLayout listener, but initListener disables the pull gesture on the
 * SmartRefreshLayout, so onRefresh is called directly instead.
 */
public class MyAccontFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private String memberId;
    /**
     * Sent as is_online; defaults to 1 when the key is missing, and stays 0 when there are no
     * arguments at all.
     */
    private int type;

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycleView;
    /**
     * When this is 0, the next non-empty reply replaces mData; each appended reply increments it,
     * and clickTime sets it to 1 after clearing mData itself.
     */
    private int pageIndex = 0;
    private BaseQuickAdapter<OfflineOrderBean.DataBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * The adapter is constructed with this list, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    List<OfflineOrderBean.DataBean.ListBean> mData;
    private TextView mTvSelectTime;
    private TextView mTvTotalPrice;
    private String time;
    /**
     * These are yyyy-MM-dd strings bounding the query; initHeadTime sets them, the dialog callback
     * overwrites them, and getHttpData reads them.
     */
    public String defaultWeekBegin;
    public String defaultWeekEnd;
    /**
     * Created on the first clickTime and reused on later opens.
     */
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public void initViews() {
        // Arguments are optional; without them memberId stays null.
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
        mAdapter = new BaseQuickAdapter<OfflineOrderBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_account, mData) {
            @Override
            protected void convert(BaseViewHolder helper, final OfflineOrderBean.DataBean.ListBean item) {
                helper.setText(R.id.store_name, TextUtils.isEmpty(item.getStore_name()) ? "" : item.getStore_name());
                // The points cell shows voucher_price with a points suffix, and the amount gets a
                // yuan suffix.
                helper.setText(R.id.tv_interger, item.getVoucher_price() + "积分");
                helper.setText(R.id.tv_pay_num, item.getOrder_amount() + "元");

                String payment_time = item.getPayment_time();
                // When payment_time is empty, the time cell is not set for this row.
                if (!TextUtils.isEmpty(payment_time)) {
                    try {
                        // payment_time is in seconds
                        Long aLong = Long.valueOf(payment_time);
                        // Seconds are turned into milliseconds for TimeUtil.getTime, e.g.
                        // 1500000000 becomes 1500000000000.
                        String time = TimeUtil.getTime(aLong * 1000L);
                        helper.setText(R.id.tv_time, "" + time);
                    } catch (Exception e) {
                        helper.setText(R.id.tv_time, "");
                    }
                }
                helper.getView(R.id.rlt_item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyAccountDetailActivity.class);
                        // The whole row bean is passed as the bean extra, which compiles only
                        // because ListBean is Serializable or Parcelable.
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

        // Shown by the adapter while mData is empty; because it is inflated with a null parent,
        // the root layout params of empty_account are not applied.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_account, null, false);
        mAdapter.setEmptyView(emptyView);

        mTvSelectTime = (TextView) findView(R.id.tv_selected_time);
        mTvTotalPrice = (TextView) findView(R.id.tv_heji);
        // This must run after mTvSelectTime is found, since it writes the label, and before
        // onRefresh, since the request reads the range it sets.
        initHeadTime();

        // processClick handles this view's id by opening the date dialog.
        mTvSelectTime.setOnClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        // First load, using the default range.
        onRefresh();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh is off, so the onRefresh callback below runs only if a refresh is
        // triggered some other way.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyAccontFragment.this.onRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends no request; it only stops the footer after 1500 ms if it is
                // still loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
                            mSmartRefresh.finishLoadmore();
                        }
                    }
                }, 1500);
            }
        });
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
        // The end is today and the begin is the same day one month earlier; Calendar.add clamps
        // the day when the earlier month is shorter, so a 31st becomes the 30th of a 30-day month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        defaultWeekEnd = format.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        defaultWeekBegin = format.format(calendar.getTime());
        // This initial label uses a dash, while a dialog selection rewrites it in the start 至 end
        // form.
        mTvSelectTime.setText(defaultWeekBegin + " -  " + defaultWeekEnd);
    }

    public void clickTime() {
        // A fixed lower bound handed to the dialog as its first date argument.
        String beginDeadTime = "2016-01-01";
        // The range passed here is the one current at first open; later opens reuse the same
        // dialog.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getActivity(), beginDeadTime, defaultWeekBegin, defaultWeekEnd);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    time = startTime + "至" + endTime;
                    mTvSelectTime.setText(time);
                    defaultWeekBegin = startTime;
                    defaultWeekEnd = endTime;
                    // mData is cleared here, so a non-empty reply appends without another clear,
                    // and an empty reply hits the pageIndex 1 branch that clears and notifies.
                    pageIndex = 1;
                    mData.clear();
                    getHttpData();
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
        // A running load-more footer is closed after a 1500 ms delay rather than at once.
        if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
            mSmartRefresh.finishLoadmore(1500);
        }
        // 0 tells the success handler to replace mData rather than append to it.
        pageIndex = 0;
        getHttpData();
    }

    public void getHttpData() {
        // Read from SPUtils under member_mobile, with an empty string if absent; this request is
        // keyed on the phone number, not on memberId.
        String phone = SPUtils.getString("member_mobile", "");
        // Always asks for page 1 with 10 rows, so pageIndex only decides how the reply is merged.
        // is_online carries type, and order_state is fixed at 20.
        PostRequest<OfflineOrderBean> params = OkGo.<OfflineOrderBean>post("http://api.store.example/?r=store-new/store-order")
                .params("member_mobile", "" + phone)
                .params("start_time", defaultWeekBegin)
                .params("end_time", defaultWeekEnd)
                .params("pagesize", 10)
                .params("page", 1)
                .params("is_online", type)
                .params("order_state", 20);

        params.execute(new DialogCallback<OfflineOrderBean>(getActivity(), OfflineOrderBean.class) {
            @Override
            public void onSuccess(Response<OfflineOrderBean> response) {
                // The footer is stopped before parsing, so it ends even when the body is rejected.
                if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore();
                }
                OfflineOrderBean body = response.body();
                if (response.body() != null) {
                    if (body.isStatus()) {
                        OfflineOrderBean.DataBean data = body.getData();
                        if (data != null) {
                            OfflineOrderBean.DataBean.TongjiBean tongji = data.getTongji();
                            if (tongji != null) {
                                // The total comes from tongji.zonghe in the reply, not from
                                // summing the rows shown.
                                mTvTotalPrice.setText("总计: " + tongji.getZonghe());
                            }
                            List<OfflineOrderBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                //返回数据表示还有数据
                                if (pageIndex == 0) {
                                    mData.clear();
                                }
                                mData.addAll(list);
                                pageIndex++;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty reply clears the list only at pageIndex 1, the value
                                // clickTime leaves; at pageIndex 0 after onRefresh, the old rows
                                // stay.
                                if (pageIndex == 1) {
                                    mData.clear();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // When status is false, the server msg is toasted and the rows are left as
                        // they are.
                        Toast.makeText(DuiPinApplication.getContext(), "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null body shows a data-error toast.
                    Toast.makeText(DuiPinApplication.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<OfflineOrderBean> response) {
                super.onError(response);
                // Logs the exception message under tag sd, then shows a network-error toast and
                // closes the footer.
                Log.e("sd", "" + response.getException().getMessage());
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                if (mSmartRefresh != null && mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadmore();
                }
            }
        });
    }
}
