/*
 * Lets the user transfer points to another member, identified by a mobile number. initData reads
 * the token and calls memberInfo, which fetches the member's balances and writes them into three
 * text views. The radio group sets transType. A submit click checks the phone number and amount
 * before donation posts the transfer. After a successful post, memberInfo runs again so the shown
 * balances reflect the transfer. Both request URLs append the token read in initData, so it must
 * be set before either request runs.
 */
package com.dorratro.duipinmall.activity.user.property.integral.trans;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.TransEncourageMoneyDonationBean;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class TransIntegralActivity extends BaseActivity {
    private RelativeLayout mIvBack;
    private TextView mTvTitle, mTvOnLine, mTvOffline, mTvOfflineUsed;
    private RadioGroup rg;
    private RadioButton lineUp, lineDown,lineDownUsed;
    private EditText etPhone, etSize;
    private Button btnSubmit;
    /**
     * Session token from UserAuthority, read once in initData and appended to both request URLs.
     */
    private String token;
    /**
     * Transfer type sent as give_type: 1 for lineUp, 0 for lineDown and 2 for lineDownUsed. It
     * starts at 0, the same value as lineDown, and keeps that value until a button is checked.
     */
    private int transType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_trans;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvOnLine = (TextView) findView(R.id.trans_tv_integral_online);
        mTvOffline = (TextView) findView(R.id.trans_tv_integral_offline);
        mTvOfflineUsed = (TextView) findView(R.id.trans_tv_integral_offline_used);
        rg = (RadioGroup) findView(R.id.trans_rg);
        lineUp = (RadioButton) findView(R.id.trans_rb_line_up);
        lineDown = (RadioButton) findView(R.id.trans_rb_line_down);
        lineDownUsed = (RadioButton)findView(R.id.trans_rb_line_down_used);
        etPhone = (EditText) findView(R.id.trans_et_phone);
        etSize = (EditText) findView(R.id.trans_et_size);
        btnSubmit = (Button) findView(R.id.trans_btn_submit);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(btnSubmit);
        // Only the three known button ids change transType; any other id leaves it as it was.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == lineUp.getId()) {
                    System.out.println("@@@线上积分");
                    transType = 1;
                } else if (checkedId == lineDown.getId()) {
                    transType = 0;
                    System.out.println("@@@线下积分");
                }else if(checkedId == lineDownUsed.getId()){
                    transType = 2;
                    System.out.println("@@@线下旧积分");
                }
            }
        });
    }

    @Override
    public void initData() {
        mTvTitle.setText("积分转赠");
        token = UserAuthority.getToken();
        memberInfo();
    }

    private void memberInfo() {
        String memberInfo = "http://api.example/?r=member/info&token=" + token;
        OkGo.<UserInfo>get(memberInfo).execute(new DialogCallback<UserInfo>(this, UserInfo.class) {
            @Override
            public void onSuccess(Response<UserInfo> response) {
                UserInfo userInfo = response.body();

                // The online line joins two numbers with a slash, points then freeze_predeposit,
                // so 500 and 20 give "500/20".
                String points = userInfo.getData().getPoints() + "/" + userInfo.getData().getFreeze_predeposit();
                String points2 = userInfo.getData().getPoints2() + "";
                String frozenPoints = userInfo.getData().getPoints_freeze() + "";
                mTvOnLine.setText("现有线上积分：" + points);
                mTvOffline.setText("现有线下积分：" + points2);
                mTvOfflineUsed.setText("现有线下冻结积分："+frozenPoints);
            }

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
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.trans_btn_submit:
                // The phone number is checked first; an invalid number shows the phone toast
                // without looking at the amount.
                if (BaseUtils.isMobile(etPhone.getText().toString())) {
                    int size;
                    try {
                        size = Integer.parseInt(etSize.getText().toString());
                    } catch (NumberFormatException e) {
                        size = 0;
                    }
                    // The amount must be a positive multiple of 100: 300 passes, while 250 and 0
                    // show the toast and send nothing.
                    if (size >= 1 && size % 100 == 0) {
                        donation(etPhone.getText().toString(), etSize.getText().toString());
                    } else {
                        Toast.makeText(this, "鼓励金数量必须为100的整数倍", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void donation(String phone, String money) {
        String url = "http://api.example/?r=give-point/do-give&token=" + token;
        // give_points carries the amount as typed, while actual_points is that amount parsed again
        // and multiplied by 0.95 as a double, so 300 gives 285.0. It relies on processClick having
        // already checked that the text parses.
        OkGo.<TransEncourageMoneyDonationBean>post(url)
                .params("give_type", transType)
                .params("give_mobile", phone)
                .params("actual_points", Integer.parseInt(etSize.getText().toString()) * 0.95)
                .params("give_points", money)
                .execute(new DialogCallback<TransEncourageMoneyDonationBean>(TransIntegralActivity.this, TransEncourageMoneyDonationBean.class) {
                    @Override
                    public void onSuccess(Response<TransEncourageMoneyDonationBean> response) {
                        TransEncourageMoneyDonationBean result = response.body();
                        Toast.makeText(TransIntegralActivity.this, result.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        // Reloads the balances so the views show the amounts left after the
                        // transfer.
                        memberInfo();
                    }

                });
    }
}
