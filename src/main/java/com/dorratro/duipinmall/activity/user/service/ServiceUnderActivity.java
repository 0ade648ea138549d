/*
 * Lists the offline users tied to the logged-in user, ten per page, through the same pull-up
 * paging pattern as the invited-members screen but on a different endpoint. initData needs a
 * non-empty token before requesting page 1. The first success builds the adapter and enables
 * load-more. Each load-more raises page and appends. Here a failed request does not roll page
 * back, and a failed first page leaves load-more disabled.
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
import com.dorratro.duipinmall.activity.user.service.adapter.ServiceUnderAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ServiceUnderBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ServiceUnderActivity extends BaseActivity {


    private RelativeLayout mToolbar_iv_back;
    private XRecyclerView mRecycleview;
    private ProgressBar mPb_jiazai;
    private String mToken;
    private ServiceUnderAdapter mSua;
    private Handler mHandler = new Handler();
    /**
     * One-based page sent with each request. It only goes up, so after a failed load-more the next
     * scroll asks for the following page.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_under;
    }

    @Override
    public void initViews() {
        mPb_jiazai = findView(R.id.pb_jiazai);
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("线下用户");
        initRecy();
    }

    //下拉加载
    private void initRecy() {

        mRecycleview = (XRecyclerView) findView(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);
        // 刷新时，指示器旋转后变化的样式
        mRecycleview.setRefreshProgressStyle(22);
        //加载更多时，指示器旋转后变化的样式
        mRecycleview.setLoadingMoreProgressStyle(27);

        mRecycleview.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);

        // Load-more stays off until the first page succeeds, because only the success branch
        // enables it.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLoadingMoreEnabled(false);

        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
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
                // Without a token the footer is ended and nothing is requested; since load-more is
                // enabled only after a successful token request, this branch guards a token that
                // is read as empty.
                if(!TextUtils.isEmpty(mToken)){
                    page++;
                    setDatas(false);
                }else {
                    if (mRecycleview != null){
                        mRecycleview.refreshComplete();
                    }
                }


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
            Toast.makeText(getApplicationContext(),"请先登录！",Toast.LENGTH_SHORT).show();
        }else {
            setDatas(true);
        }

    }



    /**
     * Overloaded with setDatas(ServiceUnderBean). Calls with a bean argument inside the callback
     * resolve to the adapter-building overload by argument type, not back to this request method.
     */
    private void setDatas(final boolean isRefresh) {
        OkGo.<ServiceUnderBean>get("http://api.shop.example/?r=manage/get-store-member&token="+mToken)
        .params("page",page)
        .params("pagesize",10)
                .tag(this)
                .execute(new DialogCallback<ServiceUnderBean>(getApplicationContext(),ServiceUnderBean.class) {
            @Override
            public void onSuccess(Response<ServiceUnderBean> response) {
                ServiceUnderBean mData = response.body();
                mPb_jiazai.setVisibility(View.GONE);
                if(mData.isStatus()){
                    // The first-page path does not call refreshComplete; the load-more path below
                    // does before appending.
                    if(isRefresh){
                        if(mRecycleview != null){
                            if(mRecycleview != null){
                                mRecycleview.setLoadingMoreEnabled(true);
                            }
                        }
                        setDatas(mData);
                    }else {
                        if(mRecycleview != null){
                            mRecycleview.refreshComplete();
                        }
                        addDatas(mData);
                    }
                }else {
                    // A status-false reply ends the indicator, closes the base class's
                    // mPromptDialog and shows the server's msg.
                    if(mRecycleview != null){
                        mRecycleview.refreshComplete();
                    }
                    mPromptDialog.dismiss();
                    Toast.makeText(ServiceUnderActivity.this,mData.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<ServiceUnderBean> response) {
                // Network or parse failures end the indicator and show "no more", but leave page
                // at its raised value.
                super.onError(response);
                Log.i("520it","66");
                mPb_jiazai.setVisibility(View.GONE);
                if(mRecycleview != null){
                    mRecycleview.refreshComplete();
                }
                Toast.makeText(ServiceUnderActivity.this,"没有更多",Toast.LENGTH_SHORT).show();

            }
        });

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

    private void addDatas(ServiceUnderBean mData) {
        // Drops the page when no adapter exists yet or the bean is null.
        if(mSua !=null && mData != null){
            mSua.addData(mData.getData().getList());
        }
    }

    public void setDatas(ServiceUnderBean datas) {
         // Uses the base context for the adapter and replaces any earlier adapter with the first
         // page's list.
         mSua = new ServiceUnderAdapter(getBaseContext(), datas.getData().getList());
        mRecycleview.setAdapter(mSua);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field makes in-flight callbacks skip their list calls through the null
        // checks.
        if (mRecycleview != null) {
            mRecycleview.destroy();
            mRecycleview = null;
        }

    }


}
