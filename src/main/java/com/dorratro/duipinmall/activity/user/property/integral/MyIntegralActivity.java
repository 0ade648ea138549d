/*
 * Shows the signed-in member's point balance and opens the points record, transfer and help
 * screens. initViews looks up the toolbar and three entry rows, initListener registers the back
 * button and those rows for clicks, and initData sets the title and requests the member info with
 * the token from UserAuthority. One points value fills both the balance text and the transfer row
 * text. processClick maps each registered view id to going back or to opening one of the three
 * screens.
 */
package com.dorratro.duipinmall.activity.user.property.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.property.integral.help.IntegralHelpActivity;
import com.dorratro.duipinmall.activity.user.property.integral.record.IntegralRecordActivity;
import com.dorratro.duipinmall.activity.user.property.integral.trans.TransIntegralActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyIntegralActivity extends BaseActivity{
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRlRecord;
    private RelativeLayout mRlTrans;
    private RelativeLayout mRlHelp;
    private TextView mTvIntegral;
    private TextView mTvTrans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);

        mRlRecord = (RelativeLayout) findView(R.id.property_rl_record);
        mRlTrans = (RelativeLayout) findView(R.id.property_rl_trans);
        mRlHelp = (RelativeLayout) findView(R.id.property_rl_help);
        mTvIntegral = (TextView) findView(R.id.property_tv_integral);
        mTvTrans = (TextView) findView(R.id.property_tv_trans);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mRlRecord);
        setOnClick(mRlTrans);
        setOnClick(mRlHelp);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的积分");

        // The token is concatenated into the URL string as is rather than added through params(),
        // so an empty token still produces a request.
        String token = UserAuthority.getToken();
        OkGo.<UserInfo>get("http://api.example/?r=member/info&token="+ token)
                .execute(new DialogCallback<UserInfo>(this,UserInfo.class) {
                    @Override
                    public void onSuccess(Response<UserInfo> response) {
                        UserInfo userInfo = response.body();
                        // Concatenating with "" makes a String, so setText never gets a bare int,
                        // which TextView would read as a resource id; points of 120 show as "120"
                        // in both views.
                        String points = userInfo.getData().getPoints()+"";
                        mTvIntegral.setText(points);
                        mTvTrans.setText(points);
                    }

                    @Override
                    public void onCacheSuccess(Response<UserInfo> response) {
                        super.onCacheSuccess(response);
                        // Cached member info goes through the same onSuccess path, so it updates
                        // both text views exactly as a network response does.
                        onSuccess(response);  //接口可缓存
                    }

                    @Override
                    public void onError(Response<UserInfo> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void processClick(View v) {
        // Only the four ids registered in initListener are matched; any other id falls through
        // with no action.
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.property_rl_record:
                nextActivity(IntegralRecordActivity.class);
                break;
            case R.id.property_rl_trans:
                nextActivity(TransIntegralActivity.class);
                break;
            case R.id.property_rl_help:
                nextActivity(IntegralHelpActivity.class);
                break;
        }
    }
}
