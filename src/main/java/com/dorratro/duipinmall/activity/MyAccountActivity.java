/*
 * Shows a member's bill as a paged list of payments under a header with totals. initViews builds
 * the adapter over mData with the header attached, then calls onRefresh, which resets to page 0
 * and calls getHttpData. Each successful response updates the header totals, then either replaces
 * the list (page 0) or extends it, and advances pageIndex. Pull-to-refresh runs onRefresh again.
 * The callbacks stop both refresh indicators, and 1500 ms timers also clear them.
 */
package com.dorratro.duipinmall.activity;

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
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.MyAcconutBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private TextView mTvTitle;
    private RecyclerView mRecycleView;
    private SwipeRefreshLayout mSwipeRefresh;
    private SmartRefreshLayout mSmartRefresh;
    private View headView;
    private BaseQuickAdapter<MyAcconutBean.DataBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * The same list instance backs the adapter, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    List<MyAcconutBean.DataBean.ListBean> mData;
    /**
     * Page number sent with the next request. onRefresh resets it to 0, and it advances only after
     * a page that returned items.
     */
    private int pageIndex = 0;
    private TextView mTvNums;
    private TextView mTvMoneys;
    private String memberId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initViews() {
        memberId = getIntent().getStringExtra("memberId");
        mSwipeRefresh = findView(R.id.swipe_reflesh);
        mSmartRefresh = findView(R.id.smart_refresh);
        mRecycleView = findView(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("我的账单");
        findView(R.id.iv_back).setOnClickListener(this);
        mData = new ArrayList<>();
        // Inflated without a parent. It becomes the adapter's header, so the payment rows start
        // after it.
        headView = LayoutInflater.from(this).inflate(R.layout.head_item_account, null);
        mTvNums = headView.findViewById(R.id.tv_num);
        mTvMoneys = headView.findViewById(R.id.tv_moneys);
        mAdapter = new BaseQuickAdapter<MyAcconutBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_account,mData) {
            @Override
            protected void convert(BaseViewHolder helper, MyAcconutBean.DataBean.ListBean item) {
                helper.setText(R.id.store_name, TextUtils.isEmpty(item.getStore_name())?"":item.getStore_name());
                helper.setText(R.id.tv_interger,TextUtils.isEmpty(item.getOrder_points())?"":item.getOrder_points());
                helper.setText(R.id.tv_pay_num,item.getOrder_amount()+"元");
                // The payment time is shown as received, turned into text by concatenation.
                helper.setText(R.id.tv_time,""+item.getPayment_time());
            }

            @Override
            protected BaseViewHolder createBaseViewHolder(View view) {
                // Each row view, like the header below, is scaled by AutoUtils before its holder
                // is created.
                AutoUtils.autoSize(view);
                return super.createBaseViewHolder(view);
            }
        };
        AutoUtils.autoSize(headView);
        mAdapter.setHeaderView(headView);
        mRecycleView.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A load-more still in progress is stopped, since the list is about to be reloaded from
        // page 0.
        if (mSmartRefresh!=null&&mSmartRefresh.isLoading())mSmartRefresh.finishLoadmore();
        // Clears the pull-to-refresh spinner after 1500 ms even if no request callback has done so
        // yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh!=null&&mSwipeRefresh.isRefreshing()){
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        },1500);
        pageIndex = 0;
        getHttpData();
    }

    public void getHttpData() {
        GetRequest<MyAcconutBean> params = OkGo.<MyAcconutBean>get("http://pd.store.example/?r=excitation/getpaylist")
                .params("page",pageIndex)
                .params("member_id","" + memberId);
        params.execute(new DialogCallback<MyAcconutBean>(this, MyAcconutBean.class) {
            @Override
            public void onSuccess(Response<MyAcconutBean> response) {
                // Both indicators are stopped before the body is checked, so they end even when
                // the status is false.
                if (mSmartRefresh!=null&&mSmartRefresh.isLoading()) mSmartRefresh.finishLoadmore();
                if (mSwipeRefresh!=null&&mSwipeRefresh.isRefreshing())mSwipeRefresh.setRefreshing(false);
                if (response != null) {
                    if (response.body() != null){
                        MyAcconutBean body = response.body();
                        if (body.isStatus()) {
                            MyAcconutBean.DataBean data = body.getData();
                            mTvNums.setText(""+data.getNums());
                            mTvMoneys.setText(""+data.getMoneys());
                            List<MyAcconutBean.DataBean.ListBean> list = data.getList();
                            if (list != null && list.size() > 0) {
                                // A non-empty page 0 replaces the list, and later pages are
                                // appended. For example, page 0 with 10 rows leaves 10 rows and
                                // pageIndex 1; page 1 with 5 rows then leaves 15 rows and
                                // pageIndex 2.
                                if (pageIndex == 0) mData.clear();
                                mData.addAll(list);
                                pageIndex++;
                                mAdapter.notifyDataSetChanged();
                            } else if (pageIndex == 0) {
                                mData.clear();
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(MyAccountActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(MyAccountActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<MyAcconutBean> response) {
                super.onError(response);
                Toast.makeText(MyAccountActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                if (mSmartRefresh!=null&&mSmartRefresh.isLoading())mSmartRefresh.finishLoadmore();
                if (mSwipeRefresh!=null&&mSwipeRefresh.isRefreshing())mSwipeRefresh.setRefreshing(false);
            }
        });

    }

    @Override
    public void initListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        // Shows the pull-to-refresh spinner at once. The request callbacks or the 1500 ms timer in
        // onRefresh clear it.
        mSwipeRefresh.setRefreshing(true);
        // SmartRefreshLayout is used here only for load-more; its own pull-to-refresh is turned
        // off so it does not overlap with the SwipeRefreshLayout.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more only stops the footer animation after 1500 ms; this listener makes no
                // request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefresh != null && mSmartRefresh.isLoading())
                            mSmartRefresh.finishLoadmore();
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
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
