/*
 * Shows a store's user reviews in a paged list with a summary header (average score, star bar, and
 * high, mid and low counts), and opens CommentActivity to add one. Three fields carry the paging
 * state: tagpage is the page requested, tags says whether the next reply replaces the list and
 * header or appends to it, and listeningTag says whether another page may be requested.
 * Pull-to-refresh and returning from CommentActivity reset to page 1 through initData; load-more
 * bumps the page and calls httpComments directly. A reply that carries rows ends in setDatas, and
 * every other outcome ends in error.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.domain.ShopComments;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.UserEvaluationAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.RatingBars;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 用户评论
 */

public class UserEvaluationActivitys extends BaseActivity {

    public static final String STORE_ID = "STORE_ID";
    private RecyclerView recyclerview;
    private RatingBars mLibrary_tinted_normal_ratingbar3;
    private TextView mTv_goods_fen;
    private TextView mTvHigh;
    private TextView mTvMid;
    private TextView mTvLow;
    private UserEvaluationAdapter mMAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page number sent as page. It is never decremented, so after an empty page it stays
     * past the end until a refresh resets it to 1.
     */
    private int tagpage = 1;
    /**
     * True means replace the list and rebuild the header; false means append rows and leave the
     * header alone.
     */
    private boolean tags = true;
    private RelativeLayout mReturn_on;
    private ImageView mImage_add_comments;
    private String store_id;
    private LinearLayout mIndex_title;
    private ProgressBar mPb_jiazai;
    private LinearLayout mLine1_shop_gong;
    /**
     * Stays false until a page with rows arrives. It blocks load-more before the first load and
     * after any empty or failed page.
     */
    private boolean listeningTag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_evaluate;
    }

    @Override
    public void initViews() {
        store_id = getIntent().getStringExtra(STORE_ID);
        recyclerview = findView(R.id.user_evaluation_recy);
        mLibrary_tinted_normal_ratingbar3 = findView(R.id.library_tinted_normal_ratingbar3);
        mLine1_shop_gong = findView(R.id.line1_shop_gong);
        mLibrary_tinted_normal_ratingbar3.setClickable(false);
        mTv_goods_fen = findView(R.id.tv_goods_fen);
        mPb_jiazai = findView(R.id.pb_jiazai);
        mTvHigh = findView(R.id.tv_high);
        mTvMid = findView(R.id.tv_mid);
        mTvLow = findView(R.id.tv_low);
        mReturn_on = findView(R.id.return_on);
        mImage_add_comments = findView(R.id.image_add_comments);
        mIndex_title = findView(R.id.index_title);
        mRefreshLayout = findView(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        mMAdapter = new UserEvaluationAdapter(this);
        recyclerview.setAdapter(mMAdapter);
    }

    @Override
    public void initListener() {
        mReturn_on.setOnClickListener(this);
        mImage_add_comments.setOnClickListener(this);
        //刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(UserEvaluationActivitys.this)) {
                    // Offline, the refresh indicator closes at once and the list is left
                    // unchanged.
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(UserEvaluationActivitys.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Paging is reset before reloading so the reply replaces the list.
                    // listeningTag stays false until that reply brings rows.
                    listeningTag = false;
                    tagpage = 1;
                    tags = true;
                    initData();
                    // finishRefresh runs right after the request is queued, not when the reply
                    // comes back.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        //加载监听器
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(UserEvaluationActivitys.this)) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(UserEvaluationActivitys.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // When no page with rows has arrived yet, or the last page was empty or
                    // failed, the footer closes without any request.
                    if (!listeningTag) {
                        refreshlayout.finishLoadmore(0);
                    } else {
                        // Append mode: going from page 1 to 2 adds the reply below the existing
                        // rows and leaves the header as it is.
                        tags = false;
                        tagpage++;
                        httpComments();
                        refreshlayout.finishLoadmore(0);
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // Forces replace mode so the reply rebuilds the header and list. Both response callbacks
        // hide the progress bar shown here.
        tags = true;
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            mPb_jiazai.setVisibility(View.VISIBLE);
            httpComments();
        }
    }


    private void httpComments() {
        String URL = "http://mall-api.example/?r=evaluate/comment-list&token=" + SPUtils.getString("token", "");
        // Asks for 10 reviews of page tagpage for store_id.
        GetRequest<ShopComments> shopCommentsGetRequest = OkGo.<ShopComments>get(URL)
                .params("store_id", store_id)
                .params("page", tagpage)
                .params("per_page", 10);
        shopCommentsGetRequest.execute(new DialogCallback<ShopComments>(this, ShopComments.class) {

            @Override
            public void onSuccess(Response<ShopComments> response) {
                mPb_jiazai.setVisibility(View.GONE);
                if (response != null) {
                    ShopComments mMBody = response.body();
                    if (mMBody.isStatus()) {
                        // A successful status with zero rows is treated as the end of data, the
                        // same as a failed status.
                        if (mMBody.getData() != null && mMBody.getData().getPage_data() != null && mMBody.getData().getPage_data().size() != 0) {
                            setDatas(mMBody);
                        } else {
                            error();
                        }
                    } else {
                        error();
                    }
                } else {
                    error();
                }
            }

            @Override
            public void onError(Response<ShopComments> response) {
                super.onError(response);
                error();
            }
        });
    }

    /**
     * Shared end-of-data and failure handler; clearing listeningTag stops load-more until a
     * refresh. For example, an empty page 3 leaves tagpage at 3 and shows "没有更多了", while an empty
     * page 1 shows the empty-state view instead.
     */
    private void error() {
        listeningTag = false;
        mPb_jiazai.setVisibility(View.GONE);
        if (tagpage == 1) {
            mLine1_shop_gong.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(UserEvaluationActivitys.this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.return_on:
                onBackPressed();
                finish();
                break;
            case R.id.image_add_comments:
                //启动评论
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("STORE_ID", store_id);
                // Uses request code 1. onActivityResult reloads from page 1 whatever codes come
                // back, including a cancel.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置用户评论
     *
     * @param datas 传入的评论数据
     */
    public void setDatas(ShopComments datas) {

        // Rows arrived, so the next load-more may request another page.
        listeningTag = true;
        if (tags) {
            mLine1_shop_gong.setVisibility(View.GONE);
            mIndex_title.setVisibility(View.VISIBLE);
            // The star bar gets the score truncated to int while the text shows the full value:
            // 4.7 gives 4 stars and "4.7分".
            mLibrary_tinted_normal_ratingbar3.setStar((int) datas.getData().getAvg_score());
            mTv_goods_fen.setText(String.valueOf(datas.getData().getAvg_score()) + "分");
            mTvHigh.setText("好评" + datas.getData().getComment_score().getHigh());
            mTvMid.setText("中评" + String.valueOf(datas.getData().getComment_score().getMid()));
            mTvLow.setText("差评" + String.valueOf(datas.getData().getComment_score().getLow()));
            mMAdapter.newData(datas.getData().getPage_data());
        } else {
            mMAdapter.addData(datas.getData().getPage_data());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a started activity reloads from page 1, and initData also switches back
        // to replace mode.
        tagpage = 1;
        initData();
    }
}
