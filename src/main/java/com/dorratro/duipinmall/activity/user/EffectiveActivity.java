/*
 * Lists the user's active members. initData sends one token-authorised GET for page 1 with a page
 * size of 10 and, on a true status, hands the returned list to an EffectiveAdapter.
 * Pull-to-refresh and load-more start disabled, and load-more is enabled only after a successful
 * response. The loading listener fetches nothing; it only ends the refresh indicator after 1.5
 * seconds. onDestroy releases the list view and nulls the field, which the delayed tasks check
 * before touching it.
 */
package com.dorratro.duipinmall.activity.user;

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
import com.dorratro.duipinmall.activity.user.service.EffectiveAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.EffectiveBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class EffectiveActivity extends BaseActivity {
    private RelativeLayout mToolbar_iv_back;

    /**
     * Created with the activity, so the delayed tasks below run on the thread that built it.
     */
    private Handler mHandler = new Handler();

    private XRecyclerView mRecycleview;
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_under;
    }


    @Override
    public void initViews() {
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        ((TextView) findView(R.id.toolbar_tv_title)).setText("有效用户");
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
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
        //禁用下拉刷新
        mRecycleview.setPullRefreshEnabled(false);
        //禁用上拉加载
        mRecycleview.setLoadingMoreEnabled(false);

        // Neither callback requests data: each waits 1500 ms and then calls refreshComplete,
        // skipping the call if onDestroy has already cleared the view.
        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("520it", "我被调用了上拉1111");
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
                Log.i("520it", "我被调用了下拉2222");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecycleview != null) {
                            mRecycleview.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without a token only a toast is shown, no request is sent, and the progress bar stays
        // visible.
        final String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            GetRequest<EffectiveBean> params = OkGo.<EffectiveBean>get("http://pd.mall.example/?r=manage/get-active-member&token=" + token)
                    .params("page", 1)
                    .params("pagesize", 10);
            // The request is tagged with this activity so it can be identified by that tag through
            // OkGo.
            params.tag(this);
            params.execute(new DialogCallback<EffectiveBean>(getApplicationContext(), EffectiveBean.class) {
                @Override
                public void onSuccess(Response<EffectiveBean> response) {
                    final EffectiveBean mData = response.body();
                    // The progress bar is hidden on every successful response, whatever the
                    // status.
                    mPb_jiazai.setVisibility(View.GONE);
                    // Only a true status enables load-more and fills the list; a false status
                    // shows the server's message and leaves the list empty.
                    if (mData.isStatus()) {
                        mRecycleview.setLoadingMoreEnabled(true);
                        setDatas(mData);
                    } else {
                        Toast.makeText(EffectiveActivity.this, mData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<EffectiveBean> response) {
                    super.onError(response);
                    mPb_jiazai.setVisibility(View.GONE);
                    // Any request failure hides the progress bar and shows a "no more" toast.
                    Toast.makeText(EffectiveActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
                }


            });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the XRecyclerView and clears the field, so pending delayed tasks find null and
        // do nothing.
        if (mRecycleview != null) {
            mRecycleview.destroy();
            mRecycleview = null;
        }
    }

    public void setDatas(EffectiveBean datas) {
        // A new adapter is built from the response's data list on each call, replacing any earlier
        // one.
        EffectiveAdapter ea = new EffectiveAdapter(getBaseContext(), datas.getData().getList());
        mRecycleview.setAdapter(ea);
    }

}
