/*
 * Shows the signed-in user's stores in an XRecyclerView, fetching pages through a dialog-backed
 * callback. Pull-to-refresh is turned off, and load-more starts off and is turned on only after
 * the first response arrives. initData reads the token once and calls setData(true), which builds
 * a new adapter. onLoadMore advances page and calls setData(false), which appends to the existing
 * adapter. onDestroy releases the list view and nulls its field, and the callbacks check that
 * field before using it.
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
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.MerchantstBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MerchantstActivity extends BaseActivity {

    private XRecyclerView mRecycleview;
    /**
     * Used only to end the refresh animation after a delay.
     */
    private Handler mHandler = new Handler();
    /**
     * One-based page number; onLoadMore raises it, and onError lowers it again for load-more
     * requests.
     */
    private int page = 1;
    private String mToken;
    private ServiceMerchantsAdapter mSma;
    private RelativeLayout mToolbar_iv_back;
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_under;
    }

    @Override
    public void initViews() {
        mPb_jiazai=(ProgressBar)findView(R.id.pb_jiazai);
        TextView toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("我的商户");
        mToolbar_iv_back = findView(R.id.toolbar_iv_back);
        initRecy();
    }

    private void initRecy() {
        mRecycleview = (XRecyclerView) findView(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);
        mRecycleview.setRefreshProgressStyle(22);
        mRecycleview.setLoadingMoreProgressStyle(27);
        mRecycleview.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);
        // The list starts with both gestures off; load-more is turned on in the request callbacks.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLoadingMoreEnabled(false);
        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("520it", "我被调用了上拉1111");
                // Refresh fetches nothing. It only closes the header after 1500 ms, and the null
                // check covers a view already released in onDestroy.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (mRecycleview != null) {
                            mRecycleview.refreshComplete();
                        }
                    }
                }, 1500);
            }
            @Override
            public void onLoadMore() {
                Log.i("520it", "我被调用了下拉2222");
                // The page advances before the request, so a failed load-more must roll it back in
                // onError.
                page++;
                setData(false);

            }
        });
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The token is cached here, and every later request puts it in the query string.
        mToken = UserAuthority.getToken();
        if(TextUtils.isEmpty(mToken)){
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        }else{
//            获取商家列表
            setData(true);
        }
    }

    private void setData(boolean tag) {
        // The request is labelled with this activity through tag(this); page and pagesize are sent
        // as parameters.
        OkGo.<MerchantstBean>get("http://mall.example/?r=manage/get-stores&token="+mToken).
                params("pagesize", 10).
                params("page", page).
                tag(this).execute(new DialogCallback<MerchantstBean>(getApplicationContext(), MerchantstBean.class) {
            @Override
            public void onSuccess(Response<MerchantstBean> response) {
                MerchantstBean mData = response.body();
                mPb_jiazai.setVisibility(View.GONE);
                if (mRecycleview != null) {
                    mRecycleview.refreshComplete();
                }
                if (mData.isStatus()) {
                    if(mRecycleview!=null){
                        // Load-more becomes available only once a page has loaded with a
                        // successful status.
                        mRecycleview.setLoadingMoreEnabled(true);
                    }
                    // The captured tag decides whether this response builds a fresh adapter or
                    // appends to the current one.
                    if (tag) {
                        setDatas(mData);
                    }else{
                        addDatas(mData);
                    }
                } else {
                    Toast.makeText(MerchantstActivity.this, mData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<MerchantstBean> response) {
                super.onError(response);
                // For example, if loading page 2 fails, page goes back to 1, so the next swipe
                // asks for page 2 again.
                if (!tag) {
                    page--;
                }
                Toast.makeText(getBaseContext(), "没有更多", Toast.LENGTH_SHORT).show();//获取数据失败
                if (mRecycleview != null) {
                    // Load-more is turned on even after a failure, so the user can retry.
                    mRecycleview.setLoadingMoreEnabled(true);
                    mRecycleview.refreshComplete();
                }
                mPb_jiazai.setVisibility(View.GONE);
            }
        });
    }

    private void addDatas(MerchantstBean mData) {
        // Nothing is appended if no adapter exists yet, which happens when the first page never
        // loaded successfully, or if the page holds no rows.
        if (mSma != null&&mData!=null) {
            if(mData.getData().getList().size()>0){
                mSma.addData(mData.getData().getList());
            }
        }
    }

    public void setDatas(MerchantstBean datas) {
        // Each call creates a new adapter and replaces the old one, dropping any rows added
        // before.
        mSma=new ServiceMerchantsAdapter(this,datas.getData().getList());
        mRecycleview.setAdapter(mSma);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecycleview != null) {
            // The view is released and the field nulled, so callbacks that arrive later skip their
            // view calls.
            mRecycleview.destroy();
            mRecycleview = null;
        }
    }
}
