/*
 * Shows the user's browsing history as a paged list in an XRecyclerView. initData calls
 * getData(true), which builds a new adapter from the first page. Scrolling to the end raises index
 * and calls getData(false), which appends that page to the existing adapter. The pull-to-refresh
 * handler sends no request; it only ends the refresh animation after 1.5 seconds. getData sends
 * nothing when there is no token.
 */
package com.dorratro.duipinmall.activity.user.tools.collect;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.tools.collect.FootprintAdatper;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.FootprintBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 我的足迹
 */
public class MyFootprintActivity extends BaseActivity {


    private XRecyclerView mRecycler;
    /**
     * Created when the activity is constructed on the main thread, so its delayed runnables run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();
    private FootprintAdatper mFootprintAdatper;
    private RelativeLayout mToolbar_iv_back;
    private TextView toolbar_tv_title;

    /**
     * The page size is sent as "pagesize" and index as the 1-based "page"; for example, after two
     * load-more scrolls index is 3.
     */
    private int count = 10;
    private int index = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activitym_myfootprint;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRecycler = (XRecyclerView) findView(R.id.recycler);
        toolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("我的足迹");
        toolbar_tv_title.setTextSize(15);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setRefreshProgressStyle(22);
        mRecycler.setLoadingMoreProgressStyle(27);
        mRecycler.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The null check is needed because onDestroy clears mRecycler, and this runnable
                // can fire 1.5 seconds later, after the activity is gone.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecycler != null) {
                            mRecycler.refreshComplete();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and it is stepped back if
                // the request fails.
                index++;
                getData(false);
            }
        });

        mRecycler.setPullRefreshEnabled(true);
    }


    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        getData(true);
    }

    private void getData(final boolean tag) {
        String token = UserAuthority.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The token goes into the URL query string and the paging values are added as
            // parameters. With an empty token no request is made, so neither callback runs.
            OkGo.<FootprintBean>get("https://api.shop.example/?r=member/browse&token=" + token)
                    .params("pagesize", count)
                    .params("page", index).execute(new DialogCallback<FootprintBean>(this, FootprintBean.class) {
                @Override
                public void onSuccess(Response<FootprintBean> response) {
                    FootprintBean collect = response.body();
                    if (collect != null) {
                        // tag true replaces the list with a new adapter; tag false appends to the
                        // current one.
                        if (tag) {
                            setData(collect);
                        } else {
                            if (collect != null) {
                                addData(collect);
                            } else {
                                Toast.makeText(MyFootprintActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                            // Only the load-more path and the null-body path end the loading
                            // indicator here; the first load (tag true) does not call
                            // refreshComplete.
                            if (mRecycler != null) {
                                mRecycler.refreshComplete();
                            }
                        }

                    } else {
                        Toast.makeText(MyFootprintActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        if (mRecycler != null) {
                            mRecycler.refreshComplete();
                        }
                    }
                }

                @Override
                public void onError(Response<FootprintBean> response) {
                    super.onError(response);
                    Log.i("520it", "出错了");
                    // Only a failed load-more rolls the page back: if fetching page 3 fails, index
                    // returns to 2, and the next scroll asks for page 3 again.
                    if (!tag) {
                        index--;
                    }
                    if (mRecycler != null) {
                        mRecycler.refreshComplete();
                    }

                }
            });
        }
    }

    private void addData(FootprintBean collect) {
        // Data is appended only after setData has created the adapter; a load-more result that
        // arrives before the first page has succeeded is dropped.
        if (mFootprintAdatper != null) {
            mFootprintAdatper.addData(collect.getData().getList());
        }

    }

    public void setData(FootprintBean data) {

        // Each call builds a new adapter, so any pages appended earlier are discarded.
        mFootprintAdatper = new FootprintAdatper(this, data.getData().getList());
        mRecycler.setAdapter(mFootprintAdatper);
    }


    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_back:

                // Calls finish after onBackPressed so the activity closes.
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the list view, and setting the field to null makes later delayed
        // runnables and network callbacks skip it through their null checks.
        if (mRecycler != null) {
            mRecycler.destroy();
            mRecycler = null;
        }
    }
}
