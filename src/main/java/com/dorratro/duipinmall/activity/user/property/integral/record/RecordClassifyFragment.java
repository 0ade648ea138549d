/*
 * Lists one kind of points record in a pull-to-refresh list, paged by page number and page size.
 * initViews finds the list, the no-data text and the refresh layout, and initData shows the
 * no-data text. loadData picks an endpoint from the "flag" argument, requests page index with
 * pageSize count, and on success installs a new adapter with the returned records, advances index
 * and stores the total page count; on error it shows the no-data text. The refresh listener only
 * ends the refresh animation, and the load-more listener has an empty body.
 */
package com.dorratro.duipinmall.activity.user.property.integral.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.integral.RecordClassifyAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.Integral;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RecordClassifyFragment extends BaseFragment{
    private RecyclerView mRvClassifyRecord;
    private TextView mTvNoData;
    private SmartRefreshLayout mRefreshLayout;
    private RecordClassifyAdapter mAdapter;
    /**
     * One-based page number sent as "page"; each successful response raises it by one.
     */
    private int index = 1;
    /**
     * Page size sent as "pageSize"; eight records per request.
     */
    private int count = 8;
    private String token;
    /**
     * Page count taken from the most recent successful response.
     */
    private int totalPage;
    private int flag;
    private String URL;

    public static RecordClassifyFragment newInstance() {
        RecordClassifyFragment fragment = new RecordClassifyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_record_classify;
    }

    @Override
    public void initViews() {
        mRvClassifyRecord = (RecyclerView) findView(R.id.classify_rv_record);
        mTvNoData = (TextView) findView(R.id.view_tv_noData);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the pull-to-refresh animation after a 2000 ms delay; no request is made
                // here.
                refreshlayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
    }

    @Override
    public void initData() {
        mTvNoData.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        token = SPUtils.getString("token", "");
        // Bundle.getInt returns 0 when the "flag" key is absent, and 0 selects the point log
        // endpoint.
        flag = getArguments().getInt("flag");

        // Only 0, 1 and 2 assign URL; any other value leaves it unchanged, which is null on a
        // first call.
        switch (flag){
            case 0:
                URL = "http://api.example/?r=member/point-log";  //积分记录
                break;
            case 1:
                URL = "http://api.example/?r=member/freeze-point-log"; //冻结积分记录
                break;
            case 2:
                URL = "http://api.example/?r=member/point-log-offline";  //线下积分记录
                break;
        }

        // URL already has a query string, so the token is joined with &, while page and pageSize
        // go through params().
        OkGo.<Integral>get(URL + "&token=" + token)
                .params("page",index)
                .params("pageSize",count)
                .execute(new DialogCallback<Integral>(getContext(), Integral.class) {
                    @Override
                    public void onSuccess(Response<Integral> response) {
                        Integral integral = response.body();
                        // The adapter holds only this response's list, so loading page 2 replaces
                        // page 1 rather than extending it.
                        mAdapter = new RecordClassifyAdapter(R.layout.item_integral_record,integral.getData().getList());
                        mRvClassifyRecord.addItemDecoration(new DividerItemDecoration(RecordClassifyFragment.this.getContext(),LinearLayoutManager.VERTICAL));
                        mRvClassifyRecord.setLayoutManager(new LinearLayoutManager(RecordClassifyFragment.this.getContext()));
                        mRvClassifyRecord.setAdapter(mAdapter);
                        // After the first page, index goes from 1 to 2, so a later call asks for
                        // page 2.
                        index++;
                        totalPage = integral.getData().getTotalPages();
                    }

                    @Override
                    public void onError(Response<Integral> response) {
                        super.onError(response);
                        // On failure only the no-data text changes; any adapter already attached
                        // stays in place.
                        mTvNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCacheSuccess(Response<Integral> response) {
                        super.onCacheSuccess(response);
                        // A cached page is also passed to onSuccess, so it advances index by one
                        // as well.
                        onSuccess(response);
                    }
                });
    }

    @Override
    public void processClick(View v) {

    }
}
