/*
 * Lists the questions and answers for the store named by the VIP_Q extra. questionsList always
 * asks for page 1 with 10 rows and passes a non-empty result to setDataList, which replaces the
 * adapter's contents. The XRecyclerView's pull-refresh and load-more are switched off in
 * initViews. The list is filled by the first load in initData and reloaded by onActivityResult
 * whenever a started activity returns. A Handler holds the delayed load-more completion, and
 * onDestroy clears it before releasing the view.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.UserQuestionAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

/**
 * 用户提问
 */

public class UserQuestionActivity extends BaseActivity {
    private RelativeLayout mIv_return_on;
    public static final String VIP_Q = "vip_q";
    private XRecyclerView mXrecy_view;
    private Handler mHandler = new Handler();
    private String store_id;
    private UserQuestionAdapter mMAdapter;
    private ProgressBar mPb_jiazai;
    private final int tagThis = 2;


    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_user_question;
    }

    @Override
    public void initViews() {
        store_id = getIntent().getStringExtra(VIP_Q);
        if (store_id.equals("")) {

        }
        mIv_return_on = findView(R.id.toolbar_iv_back);
        mXrecy_view = findView(R.id.xrecy_view);
        mPb_jiazai = findView(R.id.pb_jiazai);
        TextView mTv_title = findView(R.id.toolbar_tv_title);
        mTv_title.setText("用户提问");
        mTv_title.setTextColor(Color.parseColor("#FFFFFF"));
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXrecy_view.setLayoutManager(mLayoutManager);

        //关闭下拉刷新
        mXrecy_view.setPullRefreshEnabled(false);

        //关闭加载更多
        mXrecy_view.setLoadingMoreEnabled(false);
        //设置适配器
        mMAdapter = new UserQuestionAdapter(this);
        mXrecy_view.setAdapter(mMAdapter);
    }

    @Override
    public void initListener() {
        mIv_return_on.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //设置刷新样式
        mXrecy_view.setRefreshProgressStyle(22);
        //设置加载更多样式
        mXrecy_view.setLoadingMoreProgressStyle(27);
        //显示刷新时间
        mXrecy_view.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //设置监听器
        mXrecy_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("520it", "我被调用了上拉1111");
                // Refresh reloads page 1 and replaces the list, the same as the first load.
                questionsList(false);
            }

            @Override
            public void onLoadMore() {
                Log.i("520it", "我被调用了下拉2222");
                // Load-more fetches nothing; it only ends the indicator after 1500 ms through
                // mHandler, which onDestroy clears.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mXrecy_view.refreshComplete();
                    }
                }, 1500);

            }
        });
        //网络请求数据
        questionsList(true);
    }

    /**
     * bootag only reaches setDataList. The request is the same either way, always page 1 with
     * per_page 10, so a reload replaces the list rather than extending it.
     */
    private void questionsList(final boolean bootag) {
        String url = "http://mall-api.example/?r=evaluate/answer-list&token=" + SPUtils.getString("token", "");
        GetRequest<AskquestionslistBean> askquestionslistBeanGetRequest = OkGo.<AskquestionslistBean>get(url)
                .params("store_id", store_id)
                .params("page", "1")
                .params("per_page", "10");
        askquestionslistBeanGetRequest.execute(new DialogCallback<AskquestionslistBean>(this, AskquestionslistBean.class) {
            @Override
            public void onSuccess(Response<AskquestionslistBean> response) {
                mPb_jiazai.setVisibility(View.GONE);
                mXrecy_view.refreshComplete();
                if (response != null) {
                    AskquestionslistBean body = response.body();
                    // An empty or failed result leaves the current rows in place and keeps
                    // load-more disabled.
                    if (body.isStatus() && body.getData() != null && body.getData().getPage_data() != null && body.getData().getPage_data().size() > 0) {
                        setDataList(body, bootag);
                    } else {
                        //没有更多数据
                        mXrecy_view.setLoadingMoreEnabled(false);
                    }
                } else {
                    mXrecy_view.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onError(Response<AskquestionslistBean> response) {
                super.onError(response);
                // An error only ends the refresh indicator; the list is not changed.
                mXrecy_view.refreshComplete();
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
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending 1500 ms runnable is removed first, because after this method the list field
        // is null and the runnable would dereference it.
        mHandler.removeCallbacksAndMessages(null);
        if (mXrecy_view != null) {
            mXrecy_view.destroy();
            mXrecy_view = null;
        }
    }

    /**
     * 显示数据
     */

    public void setDataList(AskquestionslistBean dataList, boolean bootag) {
        // Both branches make the same newData call; bootag only decides whether its value is
        // logged.
        if (bootag) {
            mMAdapter.newData(dataList.getData().getPage_data(), tagThis);
        } else if (!bootag) {
            Log.i("520it", "bootag:" + bootag);
            mMAdapter.newData(dataList.getData().getPage_data(), tagThis);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on any return, whatever the requestCode or resultCode.
        questionsList(false);
    }
}
