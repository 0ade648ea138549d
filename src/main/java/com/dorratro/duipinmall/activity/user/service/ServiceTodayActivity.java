/*
 * Lists the members invited by the logged-in user, ten per page. initData reads the token; if it
 * is empty it shows a login toast and stops, otherwise it requests page 1. The first response
 * creates the adapter. Each load-more raises page and appends the next response through addDatas.
 * Pull-to-refresh is off, and load-more is switched on only after the first response arrives,
 * success or error.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.adapter.ServiceToadyAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ServiceTodayBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ServiceTodayActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private XRecyclerView mRecycleview;
    private ProgressBar mPb_jiazai;
    private String mToken;
    /**
     * Posts the delayed refreshComplete from onRefresh.
     */
    private Handler mHandler = new Handler();
    private ServiceToadyAdapter mSta;
    /**
     * One-based page sent with each request. It is raised before every load-more and lowered again
     * when a load-more fails, so the next scroll retries the same page.
     */
    private int page = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_under;
    }

    @Override
    public void initViews() {
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mPb_jiazai = findView(R.id.pb_jiazai);
        toolbar_tv_title.setText("邀请人数");
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);

        initRecy();

    }

    //下拉加载
    private void initRecy() {
        mRecycleview = (XRecyclerView) findView(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);
        mRecycleview.setRefreshProgressStyle(22);
        mRecycleview.setLoadingMoreProgressStyle(27);
        mRecycleview.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);

        // Both are off at first, so no load-more fires before the first page comes back; with no
        // token, load-more stays off for good.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLoadingMoreEnabled(false);

        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Log.i("520it","我被调用了上拉1111");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecycleview != null) {
                            mRecycleview.refreshComplete();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {
                Log.i("520it","我被调用了下拉2222");
                page++;
                getData(false);
            }

        });
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mToken = UserAuthority.getToken();
        if(TextUtils.isEmpty(mToken)){
            Toast.makeText(this,"请先登录！",Toast.LENGTH_SHORT).show();
            return;
        }
        getData(true);

    }

    /**
     * tag is true for the first page, which replaces the adapter, and false for load-more, which
     * appends. The token goes in the URL, and page and pagesize go in as params.
     */
    private void getData(final boolean tag) {
        OkGo.<ServiceTodayBean>get("http://api.shop.example/?r=manage/get-members&token="+mToken)
                .params("page",page)
                .params("pagesize",10)
                .tag(this)
                .execute(new DialogCallback<ServiceTodayBean>(getApplicationContext(),ServiceTodayBean.class) {
                    @Override
                    public void onSuccess(Response<ServiceTodayBean> response) {
                        // Ends any refresh indicator before the status check, so a status-false
                        // reply does not leave it spinning.
                        if (mRecycleview != null){
                            mRecycleview.refreshComplete();
                        }
                        mPb_jiazai.setVisibility(View.GONE);
                        ServiceTodayBean mData = response.body();
                        if(mData.isStatus()){
                            if(mRecycleview != null){
                                mRecycleview.setLoadingMoreEnabled(true);
                            }
                            if(tag){
                                setDatas(mData);
                            }else {
                                addDatas(mData);
                            }
                        }else {
                            Toast.makeText(ServiceTodayActivity.this,mData.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<ServiceTodayBean> response) {
                        super.onError(response);
                        // Undoes the page++ from onLoadMore; the first load (tag true) never
                        // raised page, so it is not lowered. Any error, not only an empty page,
                        // shows the "no more" toast.
                        if(!tag){
                            page--;
                        }
                        Toast.makeText(getBaseContext(),"没有更多",Toast.LENGTH_SHORT).show();
                        if(mRecycleview != null){
                            mRecycleview.setLoadingMoreEnabled(true);
                            mRecycleview.refreshComplete();
                        }
                        mPb_jiazai.setVisibility(View.GONE);
                    }
                });

    }

    private void addDatas(ServiceTodayBean mData) {
        // Appends only when an adapter exists. If the first page never arrived, later pages are
        // dropped, though page still advances.
        if(mSta != null && mData != null){
            mSta.addData(mData.getData().getList());
        }
    }



    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }

    public void setDatas(ServiceTodayBean datas) {
         // Builds a fresh adapter over the first page's list, replacing any earlier one.
         mSta = new ServiceToadyAdapter(this, datas.getData().getList());
        mRecycleview.setAdapter(mSta);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field makes later callbacks skip their list calls through the null checks.
        if (mRecycleview != null) {
            mRecycleview.destroy();
            mRecycleview = null;
        }
    }


}
