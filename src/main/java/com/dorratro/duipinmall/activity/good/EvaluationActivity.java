/*
 * Shows a paged list of comments for one item. The header image and name come from the
 * EvaluationBeanc passed in the "mEb" extra, and each page is fetched by the item's model id, 10
 * per page. Pull-down refresh is turned off. Pulling up raises the page number and runs initData
 * again, which passes each page's goods list to the adapter through setDataList.
 */
package com.dorratro.duipinmall.activity.good;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.GoodDatailsAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.EvaluationBeanc;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.Serializable;

public class EvaluationActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private RelativeLayout mToolbar_iv_back;
    private ImageView mIv_img;
    private TextView mTextView;
    private EvaluationBeanc mEb;
    private GoodDatailsAdapter mGda;
    private TextView mToolbar_tv_title;
    private SmartRefreshLayout mRefreshLayout;
    private ProgressBar mPb_jiazai;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluationall;
    }

    @Override
    public void initViews() {
        mTextView = (TextView) findView(R.id.tv_name);
        mIv_img = (ImageView) findView(R.id.iv_img);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mToolbar_tv_title.setText("店铺评价");

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-up loading is active; the header is still set, but refresh cannot be
        // triggered.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        //上拉加载下一页
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The page number goes up before the request, so the first pull-up asks for page
                // 2, since page starts at 1.
                page++;
                initData();


            }
        });

        // mEb is set only when this extra is present, and initData reads mEb.getModel_id(), so
        // callers are expected to pass it.
        Serializable mEvalu = getIntent().getSerializableExtra("mEb");
        if (mEvalu != null) {
            mEb = (EvaluationBeanc) mEvalu;
            Glide.with(this).load(mEb.getUrl()).into(mIv_img);
            mTextView.setText(mEb.getName());
        }

        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);

        mRecycler = (RecyclerView) findView(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mGda = new GoodDatailsAdapter(this);
        mRecycler.setAdapter(mGda);

    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);

    }

    private int page = 1;

    @Override
    public void initData() {
        // The request is tagged with this activity and sends the model id, the current page and a
        // fixed page size of "10".
        OkGo.<GoodComment>get("http://pd.shop.example/?r=evaluate/elt-goods-list").tag(this)
                .params("id", mEb.getModel_id())
                .params("page", page)
                .params("pagesize", "10")
                .execute(new DialogCallback<GoodComment>(this, GoodComment.class) {
                    @Override
                    public void onSuccess(Response<GoodComment> response) {
                        GoodComment comment = response.body();
                        if (comment.isStatus()&&comment.getData()!=null&&comment.getData().getGoodsList()!=null) {
                            mPb_jiazai.setVisibility(View.GONE);
                            // Whether a new page replaces or extends the earlier rows is decided
                            // by the adapter's setDataList.
                            mGda.setDataList(comment.getData().getGoodsList());
                            // finishLoadmore(0) stops the footer animation with no delay. It is
                            // called on the data, no-data and error paths, so the footer does not
                            // keep spinning after a response.
                            mRefreshLayout.finishLoadmore(0);

                        } else {
                            // The progress bar is hidden even when the response has no list.
                            mPb_jiazai.setVisibility(View.GONE);
                            mRefreshLayout.finishLoadmore(0);
                        }
                    }

                    @Override
                    public void onError(Response<GoodComment> response) {
                        super.onError(response);
                        mRefreshLayout.finishLoadmore(0);
                    }
                });

    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Back arrow: leaves the screen.
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;

        }
    }

}
