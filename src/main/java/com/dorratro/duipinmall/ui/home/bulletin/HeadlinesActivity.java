/*
 * Shows the mall headline list. It fetches bulletin data with OkGo and hands the returned list to
 * a HeadlinesAdapter on a vertical RecyclerView. The base class hooks share state through fields.
 * initViews binds the views that the later hooks use, and initListener sends back-button clicks to
 * processClick. initData starts the request, and its success callback calls setRollingData.
 */
package com.dorratro.duipinmall.ui.home.bulletin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.home.recommend.HeadlinesAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.RecommendBulletin;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 头条activity
 */

public class HeadlinesActivity extends BaseActivity {

    /**
     * Gets its adapter only from setRollingData, so it shows no rows until a usable response
     * arrives.
     */
    private RecyclerView mRecycleview;
    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;
    /**
     * Holds the body of the most recent successful response.
     */
    private RecommendBulletin mBody;

    @Override
    public int getLayoutId() {
        return R.layout.activity_headlines;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRecycleview = (RecyclerView) findView(R.id.recycleview);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);

        // A LinearLayoutManager with default settings lays the rows out vertically in one column.
        mRecycleview.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        mToolbar_tv_title.setText("商城头条");
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // The request sends type=1 and is tagged with this activity, which groups it under that
        // tag in OkGo.
        OkGo.<RecommendBulletin>get("http://mall.example/?r=index/pub-notice").params("type", 1).tag(this)
                .execute(new DialogCallback<RecommendBulletin>(getBaseContext(), RecommendBulletin.class) {
                    @Override
                    public void onSuccess(Response<RecommendBulletin> response) {

                        mBody = response.body();

                        // Only a non-null body whose status flag is true and whose data list has
                        // at least one entry reaches setRollingData; otherwise the list keeps
                        // whatever adapter it already had.
                        if (mBody != null && mBody.isStatus()) {
                            if (mBody.getData().size() > 0) {
                                setRollingData(mBody.getData());
                            }
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {

        switch (v.getId()) {
            // The back button runs the normal back handling and then calls finish on this
            // activity.
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * 设置滚动数据
     *
     * @param rollingData 滚动数据列表
     */
    public void setRollingData(List<RecommendBulletin.DataBean> rollingData) {


        // Each call builds a new adapter over the given list and replaces the previous one, so the
        // latest response is what the list shows.
        HeadlinesAdapter headlinesAdapter = new HeadlinesAdapter(getBaseContext(), rollingData);

        mRecycleview.setAdapter(headlinesAdapter);

    }
}
