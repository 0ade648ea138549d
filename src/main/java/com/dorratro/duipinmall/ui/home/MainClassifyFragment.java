/*
 * Loads a list of images with links for the category id passed in the arguments and shows it as a
 * vertical list. initViews binds the views first, and initData then sends one GET request. The
 * reply either fills the list or shows the no-data label. The pull-to-refresh and load-more
 * handlers only close their indicators after 1000 ms and never fetch again, so the list is filled
 * once, by initData.
 */
package com.dorratro.duipinmall.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.home.ClassifyGoodAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.RMImageBean;
import com.dorratro.duipinmall.bean.RecommendBanner;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MainClassifyFragment extends BaseFragment {

    private RecyclerView mRvMainClassify;
    private TextView mTvNoData;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Created fresh in initData and filled by onSuccess, so a second initData call starts from an
     * empty list rather than adding duplicates.
     */
    private List<RMImageBean> rmImageBeanList;
    private ClassifyGoodAdapter classifyGoodAdapter;
    /**
     * Read from the argument key "classify_id" and sent unchanged as the request's "classify_id"
     * parameter.
     */
    private String classify_id;
    /**
     * Hidden in both branches of onSuccess, so it stays visible until the server's reply has been
     * parsed.
     */
    private ProgressBar mPpb;

    /**
     * Sets no arguments, so a caller must attach a Bundle holding "classify_id" before initData
     * reads getArguments().
     */
    public static MainClassifyFragment newInstance() {
        MainClassifyFragment fragment = new MainClassifyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home_classify;
    }

    @Override
    public void initViews() {
        mRvMainClassify = (RecyclerView) findView(R.id.main_classify_rv);
        mTvNoData = (TextView) findView(R.id.view_tv_noData);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        mPpb = (ProgressBar) findView(R.id.pb_jiazai);

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after a 1000 ms delay without requesting new data.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
            }
        });


    }

    @Override
    public void initData() {

        rmImageBeanList = new ArrayList<>();
        //获取分类传过来的id
        classify_id = getArguments().getString("classify_id");
        // The category id goes in as a query parameter, and the parsed RecommendBanner body
        // arrives in onSuccess on the callback.
        OkGo.<RecommendBanner>get("http://pd.shop-host.example/?r=index/slide-show2")
                .params("classify_id", classify_id)
                .execute(new DialogCallback<RecommendBanner>(getContext(), RecommendBanner.class) {
                    @Override
                    public void onSuccess(Response<RecommendBanner> response) {
                        RecommendBanner recommendBanner = response.body();
                        if (recommendBanner.isStatus()) {
                            mPpb.setVisibility(View.GONE);
                            // Each entry of getData() becomes one RMImageBean of (image, url). For
                            // example, three entries give three rows, in server order.
                            for (int i = 0; i < recommendBanner.getData().size(); i++) {
                                String image = recommendBanner.getData().get(i).getImage();
                                String aid = recommendBanner.getData().get(i).getUrl();
                                rmImageBeanList.add(new RMImageBean(image, aid));
                            }
                            //适配器
                            classifyGoodAdapter = new
                                    ClassifyGoodAdapter(R.layout.item_classify_good, rmImageBeanList);
                            // The adapter and layout manager are attached only here, after data
                            // arrives, so the RecyclerView shows nothing before the reply.
                            mRvMainClassify.setAdapter(classifyGoodAdapter);
                            mRvMainClassify.setLayoutManager(new LinearLayoutManager(getContext()));
                        } else {
                            // A reply with a false status leaves the RecyclerView without an
                            // adapter and shows the no-data label instead.
                            mPpb.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {

    }



}
