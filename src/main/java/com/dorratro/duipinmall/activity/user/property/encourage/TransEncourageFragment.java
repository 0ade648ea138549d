/*
 * Fragment for transferring encourage money to another user's mobile number. initData stores the
 * UserAuthority token and fills the balance label from the member/get-aixin endpoint. processClick
 * checks the phone number and the amount before calling donation. donation posts the phone number,
 * the raw amount, and 0.95 times that amount. The token field is set only in initData, so initData
 * must run before any transfer.
 */
package com.dorratro.duipinmall.activity.user.property.encourage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.Aixin;
import com.dorratro.duipinmall.bean.TransEncourageMoneyDonationBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 转让鼓励金
 */
public class TransEncourageFragment extends BaseFragment{

    private EditText etPhone;
    private EditText etSize;
    private Button btnGive;
    /**
     * Set in initData and reused by donation's request URL.
     */
    private String token;
    private TextView mTvEncourageHave;

    /**
     * Takes no arguments and sets no fragment arguments.
     */
    public static TransEncourageFragment newInstance() {
        TransEncourageFragment fragment = new TransEncourageFragment();
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_trans_encourage;
    }

    @Override
    public void initViews() {
        mTvEncourageHave = (TextView)findView(R.id.encourage_tv_have);
        etPhone = (EditText) findView(R.id.encourage_et_phone);
        etSize = (EditText) findView(R.id.encourage_et_size);
        btnGive = (Button) findView(R.id.encourage_btn_give);

    }

    @Override
    public void initListener() {
        btnGive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        token = UserAuthority.getToken();

        //刷新现有鼓励金
        OkGo.<Aixin>get("http://shop.example/?r=member/get-aixin&token=" + token)
                .execute(new DialogCallback<Aixin>(getContext(), Aixin.class) {
                    @Override
                    public void onSuccess(Response<Aixin> response) {
                        // Shows the server's cash_amount after a fixed label prefix.
                        Aixin aixin = response.body();
                            mTvEncourageHave.setText("现有鼓励金："+aixin.getData().getCash_amount());
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.encourage_btn_give:
                // The phone check comes first, then the amount check. An amount is rejected if it
                // is empty, below 1, or not a multiple of 100: 0 fails the below-1 test, 150 fails
                // because 150 % 100 = 50, and 300 passes. The amount is not compared with the
                // displayed balance here.
                if(!BaseUtils.isMobile(etPhone.getText().toString())) {//号码不对
                    ToastUtils.showToast(DuiPinApplication.getContext(), "请输入正确的手机号码");
                }else if(etSize.getText().toString().isEmpty()||Integer.parseInt(etSize.getText().toString())<1||Integer.parseInt(etSize.getText().toString())%100!=0){
                    ToastUtils.showToast(DuiPinApplication.getContext(), "鼓励金数量必须为100的整数倍");
                }else{
                    donation(etPhone.getText().toString(),etSize.getText().toString());
                }
                break;
        }
    }

    private void donation(String phone,String money){
        // actual_cash is the edit-text value times 0.95, for example 300 gives 285.0. give_cash
        // sends the raw text passed in as money.
        OkGo.<TransEncourageMoneyDonationBean>post("http://shop.example/?r=give-cash/do-give&token=" + token)
                .params("give_mobile",phone)
                .params("actual_cash",Integer.parseInt(etSize.getText().toString())*0.95)
                .params("give_cash",money)
                .execute(new DialogCallback<TransEncourageMoneyDonationBean>(getContext(), TransEncourageMoneyDonationBean.class) {
                    @Override
                    public void onSuccess(Response<TransEncourageMoneyDonationBean> response) {
                        TransEncourageMoneyDonationBean result = response.body();
                            // Shows the server message whatever the result status is.
                            ToastUtils.showToast(DuiPinApplication.getContext(),result.getMsg().toString());
                    }
                });
    }
}
