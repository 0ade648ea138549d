/*
 * Builds the home screen: a tab strip over a pager whose first page is a recommendation page,
 * followed by one page per category fetched from the server. initData seeds two parallel lists
 * (pages and tab titles) with the recommendation entry. The network callback then appends one
 * entry per category to both lists and only after that attaches the adapter, so the pager has no
 * adapter until the request succeeds with a true status. Clicks open search, the all-categories
 * screen, or the cart, which requires login.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.search.SearchActivity;
import com.dorratro.duipinmall.activity.user.invite.ClassificationActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.pay.ShopCarActivity;
import com.dorratro.duipinmall.adapter.home.HomeClassifyAdapter;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.HomeMainClassify;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.gson.ClassifyLeft;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends BaseFragment {

    private TabLayout mTlClassify;
    private ViewPager mVpContent;
    private TextView mTvSearch;
    private ImageView mIvShopping;
    /**
     * Parallel to homeMainClassifyList: index i in each list describes the same tab, and both are
     * passed together to the adapter.
     */
    private List<Fragment> fragments;
    private List<HomeMainClassify> homeMainClassifyList;
    private HomeClassifyAdapter homeClassifyAdapter;
    private ImageView mImg_class;
    private ProgressBar mPpb;
    private RelativeLayout mRelativeLayout;
    /**
     * Bound to the same view id as mIvShopping, so both fields refer to one view.
     */
    private ImageView mHome_iv_shopping;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        mTlClassify = (TabLayout) findView(R.id.home_tl_classify);
        mVpContent = (ViewPager) findView(R.id.home_vp_content);
        mTvSearch = (TextView) findView(R.id.home_tv_search);
        mIvShopping = (ImageView) findView(R.id.home_iv_shopping);
        mImg_class = (ImageView) findView(R.id.img_class);
        mPpb = (ProgressBar) findView(R.id.pb_jiazai);
        mRelativeLayout = (RelativeLayout) findView(R.id.reclatve_class);
        mHome_iv_shopping = (ImageView) findView(R.id.home_iv_shopping);
    }

    @Override
    public void initListener() {
        setOnClick(mTvSearch);
        setOnClick(mIvShopping);
        setOnClick(mImg_class);
        setOnClick(mHome_iv_shopping);
    }
 
    @Override
    public void initData() {
        // Both lists are recreated here, so each call to initData starts again from just the
        // recommendation tab.
        fragments = new ArrayList<>();
        homeMainClassifyList = new ArrayList<>();
        //推荐界面的fragment
        fragments.add(HomeRecommendFragment.newInstance());
        // The recommendation tab gets an empty id because it is not a server category.
        homeMainClassifyList.add(new HomeMainClassify("", "推荐"));

        //分类总接口
        OkGo.<ClassifyLeft>get("http://pd.store.example/?r=category/prt-list")
                .params("typeId", "1")
                .execute(new DialogCallback<ClassifyLeft>(getContext(), ClassifyLeft.class) {
                    @Override
                    public void onSuccess(Response<ClassifyLeft> response) {
                        ClassifyLeft classifyLeft = response.body();
                        // When the status is false nothing else runs: the progress bar stays
                        // visible and no adapter is attached.
                        if(classifyLeft.isStatus()){
                            mPpb.setVisibility(View.GONE);
                            for (int i = 0; i < classifyLeft.getData().size(); i++) {
                                String classify_id = classifyLeft.getData().get(i).getClassify_id();
                                String classify_name = classifyLeft.getData().get(i).getClassify_name();
                                homeMainClassifyList.add(new HomeMainClassify(classify_id, classify_name));
                                // Each category page is a fresh MainClassifyFragment created
                                // without arguments; its category id is stored only in the
                                // matching title entry.
                                fragments.add(MainClassifyFragment.newInstance());
                            }
                            homeClassifyAdapter = new HomeClassifyAdapter(getChildFragmentManager(), fragments, homeMainClassifyList);
                            mVpContent.setAdapter(homeClassifyAdapter);
                            // Keeps every page except the current one alive offscreen. For
                            // example, the recommendation tab plus 5 categories gives 6 tabs and a
                            // limit of 5, so swiping never destroys a page.
                            mVpContent.setOffscreenPageLimit(homeMainClassifyList.size() - 1);
                            // Must run after setAdapter, because the tabs are built from the
                            // pager's adapter.
                            mTlClassify.setupWithViewPager(mVpContent);
                            // Scrollable mode lets any number of category tabs fit in the strip.
                            mTlClassify.setTabMode(TabLayout.MODE_SCROLLABLE);

                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // This id covers both cart image fields, since they share one view.
            case R.id.home_iv_shopping:
                boolean isLogin = UserAuthority.isLogin();
                if (isLogin) {
                    startActivity(new Intent(getContext(), ShopCarActivity.class));
                } else {
                    // When not logged in, the login screen opens with the application context and
                    // a login prompt is shown; the cart is not opened afterwards.
                    Intent intent = new Intent(BaseApplication.getContext(),
                            LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(getContext(), "请登录", Toast.LENGTH_SHORT).show();
                }

                break;

            //跳转到全部分类界面
            case R.id.img_class:
                startActivity(new Intent(getContext(), ClassificationActivity.class));
                break;

            case R.id.home_tv_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }
}
