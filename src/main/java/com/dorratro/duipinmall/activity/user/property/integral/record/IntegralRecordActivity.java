/*
 * Shows the member's online, frozen and offline points above a tabbed pager of points records.
 * initData starts the member-info request, then, without waiting for it, sets the title, builds
 * the pager adapter with one fragment page and binds the tab layout to the pager. The request
 * callback writes points and the frozen figure as "points/frozen" into the online text, and a
 * second points field into the offline text.
 */
package com.dorratro.duipinmall.activity.user.property.integral.record;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.property.integral.RecordViewPagerAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class IntegralRecordActivity extends BaseActivity{
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private ViewPager mVpRecordContent;
    private TabLayout mTlRecordClassify;
    private RecordViewPagerAdapter mAdapter;
    private TextView mTvOnLine;
    private TextView mTvOffline;
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_record;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mVpRecordContent = (ViewPager) findView(R.id.record_vp_content);
        mTlRecordClassify = (TabLayout) findView(R.id.record_tl_classify);
        mTvOnLine = (TextView) findView(R.id.record_tv_online);
        mTvOffline = (TextView) findView(R.id.record_tv_offline);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        // The token comes from UserAuthority and is concatenated into the query string of the
        // member-info URL.
        token = UserAuthority.getToken();
        OkGo.<UserInfo>get("http://api.example/?r=member/info&token="+ token)
                .execute(new DialogCallback<UserInfo>(this,UserInfo.class) {
                    @Override
                    public void onSuccess(Response<UserInfo> response) {
                        UserInfo userInfo = response.body();
                        // The two values are joined with a slash, so points of 300 and a frozen
                        // value of 50 show as "300/50".
                        String online = userInfo.getData().getPoints()   //  在线
                                + "/" + userInfo.getData().getFreeze_predeposit(); //  冻结
                        // The +"" gives setText a String, never a bare int that TextView would
                        // take as a resource id.
                        String offline = userInfo.getData().getPoints2()+"";  //    线下
                        mTvOnLine.setText(online);
                        mTvOffline.setText(offline);
                    }

                    @Override
                    public void onCacheSuccess(Response<UserInfo> response) {
                        super.onCacheSuccess(response);
                        // Cached member info is rendered through onSuccess as well, filling the
                        // same two text views.
                        onSuccess(response);  //接口可缓存
                    }

                    @Override
                    public void onError(Response<UserInfo> response) {
                        super.onError(response);
                    }
                });

        mTvTitle.setText("积分记录");
        // The adapter works with the activity's fragment manager and receives one page, so the tab
        // layout shows a single tab whose title is the second argument.
        mAdapter = new RecordViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(RecordClassifyFragment.newInstance(),"已使用积分记录");
        mVpRecordContent.setAdapter(mAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive; with a single
        // page it changes nothing.
        mVpRecordContent.setOffscreenPageLimit(2);
        // Tabs are built from the pager adapter's pages and titles, so this runs after setAdapter.
        mTlRecordClassify.setupWithViewPager(mVpRecordContent);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
