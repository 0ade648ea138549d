/*
 * Shows the user's coupon list screen. It binds the toolbar back and title views and sets the
 * title during view setup rather than in initData. initData then requests the coupon list from the
 * server, passing the token kept in SPUtils. DialogCallback parses the response into
 * PreferentialListBean, and a back click goes through processClick to leave the screen.
 */
package com.dorratro.duipinmall.activity.user.tools.help;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.PreferentialListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * @Function 用户 -> 优惠券 -> 优惠券列表页面
 */
public class MyPreferentialListActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;

    public int getLayoutId() {
        return R.layout.activity_mypreferentallist;
    }

    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        // The title is fixed here, so nothing in initData depends on it.
        mToolbar_tv_title.setText("我的优惠卷");
    }

    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    public void initData() {
        // Falls back to an empty string when no token is stored, so the request is still sent.
        String token = SPUtils.getString("token", "");

        OkGo.get("http://shop.example/?r=member/coupon-list&token=" + token)
                .execute(new DialogCallback<PreferentialListBean>(MyPreferentialListActivity.this, PreferentialListBean.class) {
                    @Override
                    public void onSuccess(Response<PreferentialListBean> response) {
                        PreferentialListBean body = response.body();
                        // Only a true status enters this branch; a false status does nothing.
                        if (body.isStatus()) {

                        }
                    }

                    @Override
                    public void onError(Response<PreferentialListBean> response) {
                        // Leaves error handling entirely to DialogCallback's own onError.
                        super.onError(response);
                    }
                });
    }

    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
