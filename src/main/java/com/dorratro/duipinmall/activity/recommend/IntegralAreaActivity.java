/*
 * Builds the points-area screen as a set of tabs, one per child category, each backed by its own
 * goods fragment. initData requests the child categories of a fixed parent id, takes the category3
 * list of the first data entry, and for each entry adds an IntegralArea (name and id) and a new
 * fragment. Both lists are then handed to IntegralAreaAdapter, which drives the ViewPager, and the
 * TabLayout is linked to that pager. The two lists are parallel: index i in each belongs to the
 * same category.
 */
package com.dorratro.duipinmall.activity.recommend;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.home.recommend.IntegralAreaAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.IntegralArea;
import com.dorratro.duipinmall.gson.ClassifyRight;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分专区
 */

public class IntegralAreaActivity extends BaseActivity{


    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private TabLayout mTlClassify;
    private ViewPager mVpContent;
    /**
     * Parallel to fragments; each entry holds the display name and id of one category.
     */
    private List<IntegralArea> areaList;
    private IntegralAreaAdapter integralAreaAdapter;
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_area;
    }

    @Override
    public void initViews() {
        mTvTitle = findView(R.id.toolbar_tv_title);
        mIvBack = findView(R.id.toolbar_iv_back);
        mTlClassify = findView(R.id.integral_tl_classify);
        mVpContent = findView(R.id.integral_vp_content);

    }

    @Override
    public void initListener() {

        setOnClick(mIvBack);

    }

    @Override
    public void initData() {
        areaList = new ArrayList<>();
        fragments = new ArrayList<>();
        mTvTitle.setText("积分专区");

        OkGo.<ClassifyRight>get("http://api.shop.example/?r=category/chd-list")
                .params("parentId", "14957923293305210000")
                .params("typeId", 1)
                .tag(this)
                .execute(new DialogCallback<ClassifyRight>(this, ClassifyRight.class) {
                    @Override
                    public void onSuccess(Response<ClassifyRight> response) {

                        ClassifyRight integralBean = response.body();
                        List<ClassifyRight.DataBean.Category3Bean> dataBean = integralBean.getData().get(0).getCategory3();
                        for (int i = 0; i < dataBean.size(); i++) {
                            areaList.add(new IntegralArea(dataBean.get(i).getClassify_name(), dataBean.get(i).getClassify_id()));
                            fragments.add(IntegralGoodsFragment.newInstance());
                        }

                        integralAreaAdapter = new IntegralAreaAdapter(getSupportFragmentManager(),fragments,areaList);
                        mVpContent.setAdapter(integralAreaAdapter);
                        // A limit of one less than the page count keeps every tab alive; with 5
                        // categories the limit is 4.
                        mVpContent.setOffscreenPageLimit(areaList.size()-1);
                        // Called after the adapter is set so the tabs are built from that
                        // adapter's pages.
                        mTlClassify.setupWithViewPager(mVpContent);
                        mTlClassify.setTabMode(TabLayout.MODE_SCROLLABLE);

                    }

                    // A cached response is handled by the same code as a network one.
                    @Override
                    public void onCacheSuccess(Response<ClassifyRight> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


}
