/*
 * Second step of the phone flows. It receives a phone number and a tag, shows the number, and
 * starts a 60-second resend countdown right away. Once the SecurityCodeView is fully entered,
 * inputComplete passes the code, the phone and the tag to InputPassword. Pressing resend restarts
 * the countdown and calls registeredSenuser, which picks the SMS endpoint by tag. An empty phone
 * extra skips the whole setup, so time then stays null.
 */
package com.dorratro.duipinmall.activity.user.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.Msmbean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.me.SecurityCodeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MsmcodeActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener{

    private TextView mTv_phone;
    private SecurityCodeView mEt_sc;
    private TextView mTv_gotv;
    private String mPhone;
    /**
     * Flow id from the previous screen. "1", "2", "3", "4" and "6" are handled; other values send
     * no code and open no next screen.
     */
    private String mTag;
    private TimeCount time;
    private ImageView mToolbar_iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msm_code;
    }

    @Override
    public void initViews() {
        mTv_phone = (TextView)findView( R.id.tv_phone);
        mEt_sc = (SecurityCodeView)findView( R.id.et_sc);
        mTv_gotv = (TextView)findView( R.id.tv_gotv);
        mToolbar_iv_back = (ImageView)findView( R.id.toolbar_iv_back);


        mPhone = getIntent().getStringExtra("phone");
        // With no phone extra only an error toast appears. The tag, the timer and the shown number
        // are left unset.
        if (TextUtils.isEmpty(mPhone)){
            Toast.makeText(this, "异常", Toast.LENGTH_SHORT).show();
        }else{
            mTag = getIntent().getStringExtra("tag");
                        // Created only when a phone is present. This is why onDestroy checks time
                        // for null.
                        time = new TimeCount(60000, 1000);
            mTv_phone.setText(mPhone);
            time.start();
        }

    }

    @Override
    public void initListener() {
        mEt_sc.setInputCompleteListener(this);
        mTv_gotv.setOnClickListener(this);
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                 this.onBackPressed();
                 this.finish();
                break;
            case R.id.tv_gotv:
                // The countdown restarts before the request and whatever its result.
                time.start();
                registeredSenuser();
                break;
             }

    }

    @Override
    public void inputComplete() {
        // A null or empty tag means the complete code leads nowhere.
        if (!TextUtils.isEmpty(mTag)){
            //注册
            if (mTag.equals("3")){
                startActivitys();
            }
            //找回商家密码
            if (mTag.equals("2")){
                startActivitys();
            }
            //找回用户密码
            if (mTag.equals("1")){
                startActivitys();
            }
            // The "4" and "6" branches build the same intent as startActivitys, each with the
            // literal tag equal to mTag.
            if (mTag.equals("4")){
                Intent intent = new Intent(this, InputPassword.class);
                intent.putExtra("msmPhone",mEt_sc.getEditContent());
                intent.putExtra("Phone",mPhone);
                intent.putExtra("tag","4");
                startActivity(intent);
            }
            if (mTag.equals("6")){
                Intent intent = new Intent(this,InputPassword.class);
                intent.putExtra("msmPhone",mEt_sc.getEditContent());
                intent.putExtra("Phone",mPhone);
                intent.putExtra("tag","6");
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is null when the phone extra was empty, so the guard avoids cancelling a timer that
        // does not exist.
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }
    /**
     * Passes the entered code as "msmPhone", the number as "Phone", and the current tag. This
     * screen stays open under the next one.
     */
    public void startActivitys() {
        Intent intent = new Intent(this, InputPassword.class);
        intent.putExtra("msmPhone", mEt_sc.getEditContent());
        intent.putExtra("Phone", mPhone);
        intent.putExtra("tag", mTag);
        startActivity(intent);
    }
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTv_gotv.setClickable(false);//设置不能点击
            // With 42300 ms left the text reads "接收短信大约需要42秒".
            mTv_gotv.setText("接收短信大约需要" + millisUntilFinished / 1000 + "秒");//设置倒计时时间
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTv_gotv.setText("重新获取");
            mTv_gotv.setClickable(true);//重新获得点击
        }
    }
    private void registeredSenuser() {
        // Tags "3", "4" and "6" share the registration SMS endpoint. This branch also requires a
        // phone; the "2" and "1" branches do not check for it.
        if ((mTag.equals("3")||mTag.equals("4")||mTag.equals("6"))&&!TextUtils.isEmpty(mPhone)){
            OkGo.<Msmbean>post("http://api.example/?r=sms/user-register")
                    .params("phone",mPhone)
                    .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            Msmbean resultSimple = response.body();
                            if (resultSimple.isStatus()){
                                Toast.makeText(BaseApplication.getContext(),resultSimple.getMsg(),Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                            onSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            Toast.makeText(MsmcodeActivity.this,"提交失败"+response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });

        }
        //服务商忘记密码
        if (mTag.equals("2")){
            OkGo.<Msmbean>get("http://api.example/?r=sms/manage-reset-password"+"&login_type="+mTag+"&phone="+mPhone)
                    .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            Msmbean body = response.body();
                            if (body.isStatus()){
                                Toast.makeText(BaseApplication.getContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(BaseApplication.getContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            Toast.makeText(MsmcodeActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        // User reset sends the phone as a GET parameter. Its toast shows the body message whether
        // status is true or false.
        if (mTag.equals("1")){
            OkGo.<Msmbean>get("http://api.example/?r=sms/reset-password")
                    .params("phone",mPhone)
                    .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                        @Override
                        public void onSuccess(Response<Msmbean> response) {
                            Msmbean body = response.body();
                            if (body.isStatus()){
                            }
                            Toast.makeText(BaseApplication.getContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCacheSuccess(Response<Msmbean> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onError(Response<Msmbean> response) {
                            super.onError(response);
                            Toast.makeText(MsmcodeActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
