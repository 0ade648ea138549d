/*
 * Shows the signed-in user's asset summary. After the views are looked up and click handlers
 * registered, initData sends three GET requests, each carrying the stored token, and writes
 * points, the openable red-pack count and the cash amount into three TextViews. Each response
 * fills only its own view, so the requests can finish in any order. processClick turns taps on the
 * three rows and the toolbar back area into navigation. initViews must run before initData,
 * because the title write and the callbacks use the fields it assigns.
 */
package com.dorratro.duipinmall.activity.user.property;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.property.integral.MyIntegralActivity;
import com.dorratro.duipinmall.activity.user.property.redpack.MyRedPackActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.Money;
import com.dorratro.duipinmall.bean.RedPack;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.tabviewpager.EncourageTablayoutVp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyPropertyActivity extends BaseActivity {

    /**
     * Toolbar back area, typed as a RelativeLayout; processClick routes a tap on it to
     * onBackPressed.
     */
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRLProperty;//我的积分
    private RelativeLayout mRLRed;//我的红包
    private RelativeLayout mRLEncourage;//我的奖励积分
    private TextView mTvIntegral;//我的积分
    private TextView mTvRedPack;//红包
    private TextView mTvEncourage;//奖励积分

    @Override
    public int getLayoutId() {
        return R.layout.acticity_my_property;
    }

    @Override
    public void initViews() {
        // Every later method reads these fields, so the lookups must happen before listeners are
        // set or any response arrives.
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRLProperty = (RelativeLayout) findView(R.id.property_rl_integral);
        mRLRed = (RelativeLayout) findView(R.id.property_rl_red);
        mRLEncourage = (RelativeLayout) findView(R.id.property_rl_encourage);
        mTvIntegral = (TextView) findView(R.id.property_tv_integral);
        mTvRedPack = (TextView) findView(R.id.property_tv_red_pack);
        mTvEncourage = (TextView) findView(R.id.property_tv_encourage);
    }

    @Override
    public void initListener() {
        // Registering each view sends its clicks to processClick, which switches on the view id.
        setOnClick(mIvBack);
        setOnClick(mRLProperty);
        setOnClick(mRLRed);
        setOnClick(mRLEncourage);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的资产");
        // The same token is appended to all three request URLs, so every request is made for the
        // same signed-in user.
        String token = UserAuthority.getToken();

        String url = "http://api.store.example/?r=member/info&token=" + token;
        OkGo.<UserInfo>get(url).execute(new DialogCallback<UserInfo>(this, UserInfo.class) {
            @Override
            public void onSuccess(Response<UserInfo> response) {
                UserInfo userInfo = response.body();
                // Concatenation turns the points value into a String, so setText receives text to
                // display.
                String points = userInfo.getData().getPoints() + "";
                mTvIntegral.setText(points);


            }

            // Cached responses are passed on to onSuccess, so they fill the view the same way
            // network responses do.
            @Override
            public void onCacheSuccess(Response<UserInfo> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<UserInfo> response) {
                super.onError(response);
            }
        });
        String url2 = "http://api.store.example/?r=member/pre-create-redpack&token=" + token;
        OkGo.<RedPack>get(url2).execute(new DialogCallback<RedPack>(this, RedPack.class) {
            @Override
            public void onSuccess(Response<RedPack> response) {
                RedPack redPack = response.body();
                // The openable red-pack count is shown with a unit suffix, so a count of 3 appears
                // as 3个.
                mTvRedPack.setText(redPack.getData().getRedpacks().getEnable_open() + "个");


            }

            @Override
            public void onCacheSuccess(Response<RedPack> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<RedPack> response) {
                super.onError(response);
            }
        });

        String url3 = "http://api.store.example/?r=member/get-money&token=" + token;
        // Unlike the two requests above, this callback does not override onCacheSuccess to forward
        // cached responses to onSuccess.
        OkGo.<Money>get(url3).execute(new DialogCallback<Money>(this,Money.class){
            @Override
            public void onSuccess(Response<Money> response) {
                Money money=response.body();
                // The cash amount is converted to text and shown without a unit suffix.
                mTvEncourage.setText(money.getData().getCash_amount()+"");
            }
        });

    }

    @Override
    public void processClick(View v) {
        // A view id not listed below matches no case, so the tap does nothing.
        switch (v.getId()) {
            case R.id.property_rl_integral:
                nextActivity(MyIntegralActivity.class);
                break;

            case R.id.property_rl_red://我的红包
                nextActivity(MyRedPackActivity.class);
                break;
            case R.id.property_rl_encourage://我的奖励积分
                nextActivity(EncourageTablayoutVp.class);

                break;
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
