/*
 * Shows a store's goods as a paged vertical list. The store id arrives as an intent extra read in
 * initViews; initData then requests page 1, and the pull-to-refresh and load-more listeners
 * request page 1 or the next page through goRequst. Each successful response goes through
 * setGoodsData, where the tags flag chooses between replacing the adapter's items and appending to
 * them. The successful flag, set in onSuccess, gates load-more so that a new page is requested
 * only after a success since the last load-more.
 */
package com.dorratro.duipinmall.activity.good;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.RecyclerVIewAdapterGoods;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.ListofGoods;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OurStoreActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the store id; its value becomes the storeId
     * request parameter.
     */
    public static final String STORE = "tag_goods_id";
    private RelativeLayout mReturn_on;  // 返回
    private RecyclerView recyclerview;
    private RecyclerVIewAdapterGoods mAdapterGoods;
    private RefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent with each request; reset to 1 on the initial load and on refresh,
     * and raised by one for each accepted load-more.
     */
    private int page ;//请求页数
    private String mstore_id;
    private ProgressBar mPb_jiazai; //进度条
    private LinearLayout mIv_no;//暂无数据

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_our_store;
    }

    private Handler mHandler = new Handler();
    /**
     * True when the next successful response should replace the list (first page), false when it
     * should be appended to it.
     */
    private boolean tags = true;
    /**
     * Set by onSuccess and cleared when load-more starts a request, so a second load-more is
     * ignored until the pending page comes back successfully.
     */
    private boolean successful = false;

    @Override
    public void initViews() {
        mstore_id = getIntent().getStringExtra(STORE);
        mRefreshLayout = findView(R.id.refreshLayout);
        mReturn_on = findView(R.id.toolbar_iv_back);
        mPb_jiazai = findView(R.id.pb_jiazai);
        TextView toolbar_tv_title = findView(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("本店有售");
        toolbar_tv_title.setTextColor(Color.parseColor("#FFFFFF"));
        recyclerview = findView(R.id.xrecy_view);
        mIv_no = findView(R.id.iv_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mAdapterGoods = new RecyclerVIewAdapterGoods(this);
        recyclerview.setAdapter(mAdapterGoods);
    }

    @Override
    public void initListener() {
        mReturn_on.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(OurStoreActivity.this)) {
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(OurStoreActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    page = 1;
                    tags = true;
                    goRequst();
                    // finishRefresh runs right after starting the asynchronous request, so the
                    // refresh indicator closes without waiting for the response; the list is
                    // updated later by the callback.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(OurStoreActivity.this)) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(OurStoreActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Without a success since the last load-more, for example while page 2 is
                    // still loading, the gesture is just closed and page stays unchanged.
                    if (successful){
                        successful = false;
                        page++;
                        tags = false;
                        goRequst();
                        refreshlayout.finishLoadmore(0);
                    }else {
                        refreshlayout.finishLoadmore(0);
                    }


                }

            }
        });
    }

    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            page =1;
            tags = true;
            // Only the initial load shows the progress bar; both onSuccess and onError hide it.
            mPb_jiazai.setVisibility(View.VISIBLE);
            goRequst();

        }
    }

    private void goRequst() {
        // Each request asks for 10 items of the current page and passes the stored token, or an
        // empty string if none is stored, in the query.
        OkGo.<ListofGoods>get("https://pd.shop.example/?r=goods/store-goods-list2&token=" + SPUtils.getString("token", ""))
                .params("storeId", mstore_id)
                .params("page", page)
                .params("pagesize", 10)
                .execute(new DialogCallback<ListofGoods>(this, ListofGoods.class) {

                    @Override
                    public void onSuccess(Response<ListofGoods> response) {
                        successful = true;
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            ListofGoods mBody = response.body();
                            // A page counts as filled only when status is true and the goods list
                            // is non-empty; anything else falls through to the empty-page
                            // branches.
                            if (mBody.isStatus() && mBody.getData() != null && mBody.getData().getGoodsList() != null && mBody.getData().getGoodsList().size() > 0) {
                                mIv_no.setVisibility(View.GONE);
                                setGoodsData(mBody.getData().getGoodsList());
                            } else if (page == 1){
                               mIv_no.setVisibility(View.VISIBLE);
                               mAdapterGoods.newData(new ArrayList<GoodItemListBean>());
                            } else {
                                Toast.makeText(OurStoreActivity.this, mBody.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ListofGoods> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        // A failed first page shows the no-data view; a failed later page leaves
                        // the current list in place.
                        if (page == 1) {
                           mIv_no.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 添加数据
     */
    private void setGoodsData(List<GoodItemListBean> mBody) {
        // tags was set by the caller of goRequst: true for the initial load or a refresh
        // (replace), false for a load-more (append).
        if (tags) {
            mAdapterGoods.newData(mBody);
        } else {
            mAdapterGoods.addData(mBody);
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
}
