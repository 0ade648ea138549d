/*
 * Collects the holder name, card number, ID number, phone and SMS code needed to bind a bank card,
 * and posts them with the login token to the member-bank add endpoint. Typing a card number of 16
 * or more characters asks the server which bank it belongs to. That lookup fills the bank label
 * and logo and records the logo URL that submit later sends. The SMS button starts a countdown and
 * requests a code for the phone, and a captcha image is loaded on creation and reloaded on tap.
 * The host activity must call setThis before a submit succeeds, because the success path calls
 * back into it.
 */
package com.dorratro.duipinmall.ui.viewpagFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.AddBanksActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.BankInfo;
import com.dorratro.duipinmall.bean.Captcha;
import com.dorratro.duipinmall.bean.SimpleBean2;
import com.dorratro.duipinmall.bean.SmsCodeResult;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.CountDownButtonHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Clicks on the send, submit and captcha views all come to onClick, which dispatches on the view
 * id.
 */
public class AddBankFragment extends Fragment implements View.OnClickListener {

    private EditText mEdtName;
    private EditText mEdtCardId;
    private EditText mEdtIdentifyId;
    private EditText mEdtPhone;
    private EditText mEdtSmsCode;
    private TextView mTvBank;
    private ImageView ivLogo;
    private TextView mBtnSendSCode;
    private TextView mBtnSubmit;
    /**
     * Host activity, set only through setThis; it stays null until then, and the successful submit
     * callback dereferences it.
     */
    private AddBanksActivity mThis;
    private View mView;
    private ImageView mIvCaptcha;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.add_bank_fragment, container, false);

        // initViews must run first, since the listeners and the captcha callback use the view
        // fields it assigns.
        initViews();
        initListener();
        initData();
        return mView;
    }

    private void initData() {
        initCaptcha();
    }

    private void initListener() {
        mBtnSendSCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mIvCaptcha.setOnClickListener(this);
        mEdtCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int
                    after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A lookup fires on every edit that leaves 16 or more characters, not just once:
                // typing a 19-digit number sends requests at lengths 16, 17, 18 and 19, and
                // deleting back from 19 to 16 sends more.
                int min = 16;
                int length = s.toString().length();
                System.out.println("####min " + min);
                System.out.println("####length " + length);

                if (length >= min) {
                    getBankCardInfo(s.toString());
                }
            }
        });
    }

    /**
     * 银行卡信息
     */
    private String nameString;
    private String cardString;
    private String identifyIdString;
    private String bankString;
    private String token;
    private String phoneString;
    private String smsCodeString;
    /**
     * Logo URL of the last bank lookup that returned data. It is never cleared, so it keeps an
     * earlier bank's logo when a later lookup returns none, and it stays null if no lookup has
     * succeeded.
     */
    private String logoString;

    private void initViews() {

        mEdtName = (EditText) mView.findViewById(R.id.addBank_edt_name);
        mEdtCardId = (EditText) mView.findViewById(R.id.addBank_edt_cardId);
        mEdtIdentifyId = (EditText) mView.findViewById(R.id.addBank_edt_id);
        mEdtPhone = (EditText) mView.findViewById(R.id.addBank_edt_phone);
        mEdtSmsCode = (EditText) mView.findViewById(R.id.addBank_edt_smsCode);

        mBtnSendSCode = (TextView) mView.findViewById(R.id.addBank_btn_sendSms);
        mTvBank = (TextView) mView.findViewById(R.id.addBank_tv_bank_show);
        ivLogo = (ImageView) mView.findViewById(R.id.addBank_iv_logo);
        mBtnSubmit = (TextView) mView.findViewById(R.id.addBank_btn_submit);
        mIvCaptcha = (ImageView) mView.findViewById(R.id.addBank_iv_captcha);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Fields are checked in a fixed order and only the first empty one is reported; the
            // request goes out only when all six are non-empty after trimming. The bank value is
            // read from mTvBank, the label the card lookup fills.
            case R.id.addBank_btn_submit://提交表单
                token = UserAuthority.getToken();
                nameString = mEdtName.getText().toString().trim();
                cardString = mEdtCardId.getText().toString().trim();
                identifyIdString = mEdtIdentifyId.getText().toString().trim();
                bankString = mTvBank.getText().toString().trim();
                phoneString = mEdtPhone.getText().toString().trim();
                smsCodeString = mEdtSmsCode.getText().toString().trim();

                if (TextUtils.isEmpty(nameString)) {
                    Toast.makeText(getActivity(), "请填写持卡人姓名！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cardString)) {
                    Toast.makeText(getActivity(), "请填写银行卡号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(identifyIdString)) {
                    Toast.makeText(getActivity(), "请填写身份证号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(bankString)) {
                    Toast.makeText(getActivity(), "请填写银行！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phoneString)) {
                    Toast.makeText(getActivity(), "请填写手机号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(smsCodeString)) {
                    Toast.makeText(getActivity(), "短信验证码！", Toast.LENGTH_SHORT).show();
                } else {

                    // The token travels in the query string while the form fields go as POST
                    // parameters; bank_logo is the value recorded by the last successful lookup.
                    OkGo.<SimpleBean2>post("http://mall-api.example/?r=member-bank/add&token=" + token)
                            .params("phone_num", phoneString)
                            .params("acct_name", nameString)
                            .params("acct_pan", cardString)
                            .params("code", smsCodeString)
                            .params("bank_name", bankString)
                            .params("bank_logo", logoString)
                            .params("bank_owner_no", identifyIdString)
                            .execute(new DialogCallback<SimpleBean2>(getContext(), SimpleBean2.class) {
                                @Override
                                public void onSuccess(final Response<SimpleBean2> response) {
                                    SimpleBean2 simpleBean2 = response.body();
                                    // A false status leaves the form as it is and shows the
                                    // server's message.
                                    if (simpleBean2.isStatus()) {
                                        mThis.showSuccessful();
                                        Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), simpleBean2.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
            case R.id.addBank_btn_sendSms://发送短信验证码
                // Unlike the submit path, the number is not trimmed here, so text made only of
                // spaces counts as filled in.
                phoneString = mEdtPhone.getText().toString();

                if (TextUtils.isEmpty(phoneString)) {

                    Toast.makeText(getActivity(), "  手机号不能为空  ", Toast.LENGTH_SHORT).show();
                } else {

                    //手机号非空，才可以触发倒计时
                    startSmsCountdown();

                    // The countdown has already started before this request, so it runs whether or
                    // not sending succeeds.
                    OkGo.<SmsCodeResult>post("http://mall-api.example/?r=sms/user-bank-card")
                            .params("phone", phoneString)
                            .execute(new DialogCallback<SmsCodeResult>(getContext(), SmsCodeResult.class) {
                                @Override
                                public void onSuccess(final Response<SmsCodeResult> response) {
                                    SmsCodeResult smsCodeResult = response.body();
                                    if (smsCodeResult.getIsSuccess()) {
                                        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), smsCodeResult.getMsg(), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                }
                break;
            // Tapping the captcha image fetches a fresh one.
            case R.id.addBank_iv_captcha:
                initCaptcha();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void initCaptcha() {
        // Each call issues a new request. The image is set only when the reply has a true status
        // and the fragment still has a context, so a reply arriving after the fragment is detached
        // does nothing.
        OkGo.<Captcha>get("http://mall-api.example/?r=index/get-captcha")
                .execute(new DialogCallback<Captcha>(getContext(), Captcha.class) {
                    @Override
                    public void onSuccess(final Response<Captcha> response) {
                        Captcha captcha = response.body();
                        if (captcha.isStatus() && getContext() != null) {
                            String url = captcha.getData().getUrl();
                            Glide.with(getContext()).load(url).into(mIvCaptcha);
                        }
                    }
                });
    }

    private void getBankCardInfo(String bankCardNumber) {
        token = UserAuthority.getToken();
        // The token is re-read on each lookup and the card number is appended to the query string;
        // an empty number sends nothing.
        if (!TextUtils.isEmpty(bankCardNumber)) {
            OkGo.<BankInfo>get("http://mall-api.example/?r=member-bank/get-card-info&token=" + token +
                    "&bankCard=" + bankCardNumber)
                    .execute(new DialogCallback<BankInfo>(getContext(), BankInfo.class) {
                        @Override
                        public void onSuccess(final Response<BankInfo> response) {
                            BankInfo bankInfo = response.body();
                            // With no data the bank label is cleared, which makes the submit check
                            // on the bank fail, but the logo image and logoString keep their
                            // earlier values.
                            if (bankInfo.getData() != null) {
                                Glide.with(BaseApplication.context)
                                        .load(bankInfo.getData().getLogo())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                                        .into(ivLogo);
                                // The logo view is made visible only here; nothing in this class
                                // hides it again.
                                ivLogo.setVisibility(View.VISIBLE);
                                mTvBank.setText(bankInfo.getData().getBank());

                                logoString = bankInfo.getData().getLogo();
                            } else {
                                mTvBank.setText("");
                            }

                        }

                        @Override
                        public void onCacheSuccess(final com.lzy.okgo.model.Response<BankInfo> response) {
                            super.onCacheSuccess(response);
                            // A cached reply is handed to onSuccess, so it fills the label and
                            // logo just as a network reply does.
                            onSuccess(response);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<BankInfo> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    private void startSmsCountdown() {
        // A new helper is built on each tap; once it finishes, the listener puts the button label
        // back.
        CountDownButtonHelper helper = new CountDownButtonHelper(mBtnSendSCode, "倒计时", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

            @Override
            public void finish() {
                mBtnSendSCode.setText("获取");
            }
        });
        helper.start();
    }


    /**
     * Called by the host activity to register itself; this is required before a submit can
     * succeed.
     */
    public void setThis(AddBanksActivity addBanksActivity) {
        mThis = addBanksActivity;
    }
}
