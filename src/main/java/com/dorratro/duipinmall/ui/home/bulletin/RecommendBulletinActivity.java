/*
 * Shows the latest mall bulletins in a list. initViews binds the toolbar and RecyclerView, and
 * initListener registers the back button through the base class so taps reach processClick.
 * initData sets the title and requests the bulletins with OkGo. Fresh and cached responses both go
 * through onSuccess, which builds a BulletinAdapter over the returned data and attaches it with a
 * vertical layout manager.
 */
package com.dorratro.duipinmall.ui.home.bulletin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.home.recommend.BulletinAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.RecommendBulletin;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

// 推荐页面-最新公告
public class RecommendBulletinActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    /**
     * Replaced on each successful or cached response; null before the first one.
     */
    private BulletinAdapter mAdapter;
    private RecyclerView mRvBulletin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bulletin;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRvBulletin = (RecyclerView) findView(R.id.bulletin_rv);
    }

    @Override
    public void initListener() {

        setOnClick(mIvBack);
    }

    @Override
    public void initData() {

        mTvTitle.setText("商城头条");
        // Unlike the headlines screen, this request sends no type parameter; tagging it with this
        // activity groups it under that tag.
        OkGo.<RecommendBulletin>get("http://mall.example/?r=index/pub-notice").tag(this)
                .execute(new DialogCallback<RecommendBulletin>(this, RecommendBulletin.class) {
                    @Override
                    public void onSuccess(Response<RecommendBulletin> response) {
                        RecommendBulletin data = response.body();
                        // Only a null body is filtered out; the status flag is not checked here,
                        // so whatever data list the body carries goes to the adapter.
                        if (data != null) {
                            mAdapter = new BulletinAdapter(R.layout.item_recommend_bulletin, data.getData());
                            mRvBulletin.setAdapter(mAdapter);
                            // The layout manager is set after the adapter, and each response
                            // installs a new one along with a new adapter.
                            mRvBulletin.setLayoutManager(new LinearLayoutManager(RecommendBulletinActivity.this));


                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<RecommendBulletin> response) {
                        super.onCacheSuccess(response);
                        // Forwarding to onSuccess makes a cached body render exactly like a
                        // network one; if both arrive, the later call replaces the list's adapter.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<RecommendBulletin> response) {
                        // Adds nothing to the base handling, so the list keeps its previous
                        // adapter, if it has one.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Only runs the normal back handling, without the extra finish call that the
                // headlines screen makes.
                onBackPressed();
                break;
        }
    }
}
