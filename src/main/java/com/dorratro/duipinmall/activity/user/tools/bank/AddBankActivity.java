/*
 * Collects a bank card number, cardholder name, ID number, phone and SMS code, and posts them to
 * one of two add-card routes chosen by the "TAG" intent extra: "1" for the member route, "2" for
 * the manage route. Typing at least 16 card characters starts a lookup that fills the bank name
 * label and remembers the logo URL, and both are later sent with the form. The SMS code is
 * requested with the phone number and the text of the image captcha, which is loaded in initData
 * and reloaded by tapping the image. Submitting first checks the card and ID through BankInfoUtil,
 * then the chosen add method checks that the bank was recognized and that no field is empty.
 */
package com.dorratro.duipinmall.activity.user.tools.bank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.BankInfo;
import com.dorratro.duipinmall.bean.Captcha;
import com.dorratro.duipinmall.bean.SimpleBean2;
import com.dorratro.duipinmall.bean.SmsCodeResult;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.BankInfoUtil;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.dorratro.duipinmall.utils.CountDownButtonHelper;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class AddBankActivity extends BaseActivity{
	/**
	 * These fields are copied from the views in nextBank (phone also in sendMsm), and the add
	 * methods read them rather than the views.
	 */
	private String nameString;
	private String cardString;
	private String identifyIdString;//身份证
	private String phoneString;//银行预留手机号
	private String bankString;
	/**
	 * Set only by a lookup that returns data, so it stays null until one does.
	 */
	private String logoString;
	private String smsCodeString;//短信验证码
	private String token;
	/**
	 * Route selector from the "TAG" extra; any value other than "1" or "2" makes submit stop after
	 * the card and ID checks.
	 */
	private String mTag;
	/*图片验证码*/
	private String captchaString;
	private EditText mEdtCaptcha;//图片验证码
	private ImageView mIvCaptcha;//图片验证码

	private TextView mTvTitle,mTvBank,mBtnSubmit,mBtnSendSCode;
	private RelativeLayout mIvBack;
	private ImageView ivLogo;
	private EditText mEdtSmsCode,mEdtCardId,mEdtIdentifyId,mEdtName,mEdtPhone;

	@Override
	public int getLayoutId() {
		return R.layout.activity_tools_add_bank;
	}

	@Override
	public void initViews() {
		mTag = getIntent().getStringExtra("TAG");
		Log.i("520it", mTag);
		mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
		mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);

		mEdtName = (EditText) findView(R.id.addBank_edt_name);
		mEdtCardId = (EditText) findView(R.id.addBank_edt_cardId);
		mEdtIdentifyId = (EditText) findView(R.id.addBank_edt_id);
		mEdtPhone = (EditText) findView(R.id.addBank_edt_phone);
		mEdtSmsCode = (EditText) findView(R.id.addBank_edt_smsCode);
		
		mBtnSendSCode = (TextView) findView(R.id.addBank_btn_sendSms);
		mTvBank = (TextView) findView(R.id.addBank_tv_bank_show);
		ivLogo = (ImageView) findView(R.id.addBank_iv_logo);

		mBtnSubmit = (TextView) findView(R.id.addBank_btn_submit);
		mEdtCaptcha=(EditText)findView(R.id.addBank_edt_captcha);
		mIvCaptcha =(ImageView)findView(R.id.addBank_iv_captcha);
	}

	@Override
	public void initListener() {
		setOnClick(mIvBack);
		setOnClick(mBtnSendSCode);
		setOnClick(mBtnSubmit);
		setOnClick(mIvCaptcha);
		// The watcher fires on every edit, so once the text reaches 16 characters each further
		// keystroke starts another lookup. For example, typing a 19-digit card sends lookups at
		// lengths 16, 17, 18 and 19. Edits that leave fewer than 16 characters send none and keep
		// the last bank label.
		mEdtCardId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.toString().length();
				int min = 16;
				System.out.println("####min "+min);
				System.out.println("####length "+length);
				if(length>=min){
					getBankCardInfo(s.toString());
				}
			}
		});
	}

	@Override
	public void initData() {
		mTvTitle.setText("添加银行卡");

		// The captcha is loaded here so it is ready before the user asks for an SMS code.
		initCaptcha();
	}

	private void initCaptcha() {
		OkGo.<Captcha>get("http://shop-api.example/?r=index/get-captcha")
				.execute(new DialogCallback<Captcha>(this, Captcha.class) {
					@Override
					public void onSuccess(Response<Captcha> response) {
						Captcha captcha = response.body();
						// On status false the image view keeps whatever it showed before.
						if (captcha.isStatus()) {
							String captchaUrl = captcha.getData().getUrl();
							Glide.with(AddBankActivity.this).load(captchaUrl).into(mIvCaptcha);
						}
					}
				});
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_iv_back:
			this.onBackPressed();
			break;
		case R.id.addBank_iv_captcha:
			// Tapping the captcha image fetches a fresh one.
			initCaptcha();
			break;
		case R.id.addBank_btn_sendSms:
			sendMsm();
			break;
		case R.id.addBank_btn_submit:
			nextBank();
			break;

		default:
			break;
		}
	}

	/**
	 * Copies all inputs, checks the card with isCheckBankCard and the ID with isLegalId, and only
	 * when both pass lets the tag pick the member ("1") or manage ("2") request. The first check
	 * that fails shows its toast and ends the method.
	 */
	public void nextBank() {
		token = UserAuthority.getToken();
		nameString = mEdtName.getText().toString();
		cardString = mEdtCardId.getText().toString();
		identifyIdString = mEdtIdentifyId.getText().toString();
		bankString = mTvBank.getText().toString();
		phoneString = mEdtPhone.getText().toString();
		smsCodeString = mEdtSmsCode.getText().toString();
		//银行卡审查
		if (!BankInfoUtil.isCheckBankCard(cardString)) {
			ToastUtils.showToast(this, "银行卡不正确，请检查！");
		}
		//身份证验证检查
		else if (!BankInfoUtil.isLegalId(identifyIdString)) {
			ToastUtils.showToast(this, "请填写正确身份证号码");
		}
		else if (!TextUtils.isEmpty(mTag)&&mTag.equals("1")) {
			accessHttpUser();
		} else if(!TextUtils.isEmpty(mTag)&&mTag.equals("2")){
			serviceHttpBank();
		}
	}

	
	/**
	 * 商家添加银行卡
	 */
	public void serviceHttpBank() {
		Log.i("520it", "tag2:"+mTag);
		// 判断退卡号是否合法
		if (TextUtils.isEmpty(bankString)||bankString.equals("输入卡号后自动判断")) {
			Toast.makeText(getBaseContext(), "未识别出卡号", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(cardString) || TextUtils.isEmpty(identifyIdString)
				|| TextUtils.isEmpty(bankString) || TextUtils.isEmpty(phoneString)
				|| TextUtils.isEmpty(smsCodeString)) {
			ToastUtils.showToast(this, "请正确填写信息");
		} else {
			// 正常请求接口
			mPromptDialog.showLoading("加载中");
			// Same parameters as the member request; only the route differs. The token goes in the
			// query string and the rest go as form params.
			PostRequest<SimpleBean2> post = OkGo
					.<SimpleBean2>post("http://shop-api.example/?r=manage-bank/add&token=" + token)
					.params("phone_num", phoneString).params("acct_name", nameString).params("acct_pan", cardString)
					.params("code", smsCodeString).params("bank_name", bankString).params("bank_logo", logoString)
					.params("bank_owner_no", identifyIdString);
			post.execute(new DialogCallback<SimpleBean2>(this, SimpleBean2.class) {
				@Override
				public void onSuccess(Response<SimpleBean2> response) {
					mPromptDialog.dismiss();
					SimpleBean2 body = response.body();
					// On success the screen closes and shows the server message; BankCardActivity
					// reloads its list in onResume.
					if (body.isStatus()) {
						finish();
						ToastUtils.showToast(AddBankActivity.this, body.getMsg());
					} else {
						ToastUtils.showToast(AddBankActivity.this, "添加失败：" + body.getMsg());
					}

				}

				@Override
				public void onError(Response<SimpleBean2> response) {
					super.onError(response);
					// Dismissed here too so a failed request does not leave the loading dialog on
					// screen.
					mPromptDialog.dismiss();
					Toast.makeText(getApplication(), "出现错误", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
	
	/**
	 * 用户添加银行卡
	 */
	public void accessHttpUser() {
		Log.i("520it", "tag1:"+mTag);
		// 判断退卡号是否合法
		if (TextUtils.isEmpty(bankString)||bankString.equals("输入卡号后自动判断")) {
			Toast.makeText(getBaseContext(), "未识别出卡号", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(cardString) || TextUtils.isEmpty(identifyIdString)
				|| TextUtils.isEmpty(bankString) || TextUtils.isEmpty(phoneString)
				|| TextUtils.isEmpty(smsCodeString)) {
			ToastUtils.showToast(this, "请正确填写信息");
		} else {
			// 正常请求接口
			mPromptDialog.showLoading("加载中");

			// Member route, the one BankCardActivity opens with TAG "1".
			PostRequest<SimpleBean2> post = OkGo
					.<SimpleBean2>post("http://shop-api.example/?r=member-bank/add&token=" + token)
					.params("phone_num", phoneString).params("acct_name", nameString).params("acct_pan", cardString)
					.params("code", smsCodeString).params("bank_name", bankString).params("bank_logo", logoString)
					.params("bank_owner_no", identifyIdString);

			post.execute(new DialogCallback<SimpleBean2>(this, SimpleBean2.class) {
				@Override
				public void onSuccess(Response<SimpleBean2> response) {
					mPromptDialog.dismiss();
					SimpleBean2 body = response.body();
					if (body.isStatus()) {
						finish();
						ToastUtils.showToast(AddBankActivity.this, body.getMsg());
					} else {
						ToastUtils.showToast(AddBankActivity.this, "添加失败：" + body.getMsg());
					}

				}

				@Override
				public void onError(Response<SimpleBean2> response) {
					super.onError(response);
					mPromptDialog.dismiss();
					Toast.makeText(getApplication(), "出现错误", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * Checks that the phone is non-empty, then checks its format with BaseUtils.isMobile. Only
	 * after both pass does it start the countdown and post the phone with the current captcha
	 * text.
	 */
	public void sendMsm() {
		phoneString = mEdtPhone.getText().toString();
		captchaString = mEdtCaptcha.getText().toString();

		if (!TextUtils.isEmpty(phoneString)) {
			if (!BaseUtils.isMobile(phoneString)) {
				ToastUtils.showToast(this, "手机号格式不正确！");
			} else {
				// The countdown starts before the request is sent, so it runs even if sending
				// fails.
				startSmsCountdown();
				PostRequest<SmsCodeResult> postRequest = OkGo
						.<SmsCodeResult>post("http://shop-api.example/?r=sms/user-bank-card")
						.params("phone", phoneString)
						.params("captcha", mEdtCaptcha.getText().toString());
				postRequest.execute(new DialogCallback<SmsCodeResult>(this, SmsCodeResult.class) {
					@Override
					public void onSuccess(Response<SmsCodeResult> response) {
						SmsCodeResult smsCodeResult = response.body();
						// When the result is not a success, the server's own message is shown
						// instead.
						if (smsCodeResult.getIsSuccess()) {
							ToastUtils.showToast(AddBankActivity.this, "验证码发送成功");
						} else {
							ToastUtils.showToast(AddBankActivity.this, smsCodeResult.getMsg());
						}
					}

					@Override
					public void onError(Response<SmsCodeResult> response) {
						super.onError(response);
						Log.i("520it", "发生错误了");
					}
				});
			}
		} else {
			ToastUtils.showToast(this, "  手机号不能为空  ");
		}

	}

	/**
	 * 银行卡信息
	 */
	private void getBankCardInfo(String bankCard) {
		// The token is read again for each lookup so the current login is used.
		token = UserAuthority.getToken();
		if (!TextUtils.isEmpty(bankCard)) {
			OkGo.<BankInfo>get("http://shop-api.example/?r=member-bank/get-card-info&token=" + token + "&bankCard=" + bankCard)
					.execute(new DialogCallback<BankInfo>(this, BankInfo.class) {


						@Override
						public void onSuccess(Response<BankInfo> response) {
							BankInfo bankInfo = response.body();
							// With no data the label is cleared, which makes the add methods
							// reject the form as unrecognized; the logo view and logoString keep
							// their earlier values.
							if (bankInfo.getData() != null) {
								// Loads the logo with a placeholder and full disk caching, and
								// keeps its URL in logoString for the add request.
								Glide.with(BaseApplication.context).load(bankInfo.getData().getLogo())
										.placeholder(R.mipmap.logo1).diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(ivLogo);
								ivLogo.setVisibility(View.VISIBLE);
								mTvBank.setText(bankInfo.getData().getBank());
								logoString = bankInfo.getData().getLogo();
							} else {
								mTvBank.setText("");
							}
						}

						@Override
						public void onCacheSuccess(Response<BankInfo> response) {
							super.onCacheSuccess(response);
							// Cached responses go through the same handler, so a cached lookup
							// fills the label and logo the same way.
							onSuccess(response);
						}

						@Override
						public void onError(Response<BankInfo> response) {
							super.onError(response);
						}
					});
		}
	}
	
	/**
     * 倒计时
     */
    private void startSmsCountdown() {
        // Each send tap creates a new helper on the send button, and when it finishes the button
        // text changes to the retry label.
        CountDownButtonHelper helper = new CountDownButtonHelper(mBtnSendSCode, "倒计时", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
            	mBtnSendSCode.setText("重新获取");
            }
        });
        helper.start();
    }

}
