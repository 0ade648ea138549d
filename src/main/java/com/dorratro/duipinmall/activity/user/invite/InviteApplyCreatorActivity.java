/*
 * Collects an application form with name, ID number, address, phone and remark, and posts it to
 * the server along with the user's token. initData reads the token once. The submit button calls
 * applyCreator, which reads all five fields, requires every one to be non-empty and checks the
 * phone with verifyTel before building the POST. Toasts report a missing field, a bad phone
 * number, a successful submission or a request error.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ResultSimple;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申请创客
 */
public class InviteApplyCreatorActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private EditText mApplyEdtName;
    private EditText mApplyEdtID;
    private EditText mApplyEdtAddress;
    private EditText mApplyEdtTel;
    private EditText mApplyEdtRemark;
    private Button mBtnSubmit;
    /**
     * These string fields are overwritten on each submit and only hold the values of the latest
     * attempt.
     */
    private String nameString;
    private String idString;
    private String addressString;
    private String telString;
    private String remarkString;
    /**
     * The token is read once in initData, so a token that changes while this screen is open is not
     * picked up.
     */
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_apply_creator;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        // The view ids come from the add-bank layout: addBank_edt_cardId holds the ID number,
        // addBank_tv_bank_show the address and addBank_edt_id the phone.
        mApplyEdtName = (EditText) findView(R.id.addBank_edt_name);
        mApplyEdtID = (EditText) findView(R.id.addBank_edt_cardId);
        mApplyEdtAddress = (EditText) findView(R.id.addBank_tv_bank_show);
        mApplyEdtTel = (EditText) findView(R.id.addBank_edt_id);
        mApplyEdtRemark = (EditText) findView(R.id.apply_edt_remark);
        mBtnSubmit = (Button) findView(R.id.apply_btn_submit);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mBtnSubmit);
    }

    @Override
    public void initData() {
        mTvTitle.setText("申请创客");
        token = UserAuthority.getToken();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;

            case R.id.apply_btn_submit:
                applyCreator();
                break;
        }
    }

    //申请创客
    private void applyCreator() {
        nameString = mApplyEdtName.getText().toString();
        idString = mApplyEdtID.getText().toString();
        addressString = mApplyEdtAddress.getText().toString();
        telString = mApplyEdtTel.getText().toString();
        remarkString = mApplyEdtRemark.getText().toString();

        // All five fields, remark included, must be non-empty. Text made only of spaces still
        // passes, because TextUtils.isEmpty checks only for null or zero length.
        if (!TextUtils.isEmpty(nameString) && !TextUtils.isEmpty(idString)
                && !TextUtils.isEmpty(addressString) && !TextUtils.isEmpty(telString)
                && !TextUtils.isEmpty(remarkString)) {
            boolean isTel = verifyTel(telString);

            if (isTel) {
                // The token goes in the query string, and the form values are sent as member_card,
                // member_mobile, member_address, member_remark and true_name.
                OkGo.<ResultSimple>post("http://api.shop.example/?r=maker/apply-makere&token=" + token)
                        .params("member_card", idString)
                        .params("member_mobile", telString)
                        .params("member_address", addressString)
                        .params("member_remark", remarkString)
                        .params("true_name", nameString)
                        .execute(new DialogCallback<ResultSimple>(this, ResultSimple.class) {
                            @Override
                            public void onSuccess(Response<ResultSimple> response) {
                                ResultSimple resultSimple = response.body();
                                // When status is false no toast is shown, so the user gets no
                                // message when the server rejects the application.
                                if (resultSimple.isStatus()) {
                                    ToastUtils.showToast(InviteApplyCreatorActivity.this, "提交成功，请纳耐心等待");
                                }

                            }

                            @Override
                            public void onCacheSuccess(Response<ResultSimple> response) {
                                super.onCacheSuccess(response);
                                // A cached response takes the same path as a fresh one, so it can
                                // also show the success toast.
                                onSuccess(response);
                            }

                            @Override
                            public void onError(Response<ResultSimple> response) {
                                super.onError(response);
                                // The error toast appends the message of the exception that OkGo
                                // attached to the response.
                                ToastUtils.showToast(InviteApplyCreatorActivity.this, "提交失败" + response.getException().getMessage());
                            }
                        });

            } else {
                ToastUtils.showToast(this, "请正确填写手机号");
            }
        } else {
            ToastUtils.showToast(this, "请正确完善信息");
        }
    }


    //验证手机号
    private boolean verifyTel(String telNumString) {
        // Empty input returns false without compiling the pattern.
        boolean isMatch = false;
        if (!TextUtils.isEmpty(telNumString)) {
            // The number must be one of the listed prefixes followed by exactly 8 digits and
            // nothing else. For example, "13812345678" matches as "138" plus "12345678", 11
            // characters in all, while a 12-character string fails at the $ anchor.
            String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(19[0-9])|(17[0-8])|(147|145))\\d{8}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(telNumString);
            // Because the pattern is anchored with ^ and $, find() succeeds only when the whole
            // string matches.
            isMatch = m.find();
        }
        return isMatch;
    }

}
