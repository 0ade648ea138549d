/*
 * Handles three phone-based account flows on one screen: user password reset, service-provider
 * password reset, and user registration. The flow is chosen by the typeCode intent extra and kept
 * in tag. The code button and the confirm button both branch on tag. Each branch first runs
 * hasInvalidInput to check the phone and password. The code button then starts the 60-second
 * TimeCount and sends the SMS request for that flow. The confirm button also requires a non-empty
 * code before it submits the flow's reset or register request through OkGo. On a successful reset
 * or registration the screen closes.
 */
package com.dorratro.duipinmall.activity.user.login;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.Msmbean;
import com.dorratro.duipinmall.bean.RegisteredBean;
import com.dorratro.duipinmall.bean.UserPaeewordbean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordActivcity extends BaseActivity {
    private RelativeLayout mToolbarIvBack;
    private TextView mToolbarTvTitle;
    private EditText mEtPhone;
    private EditText mEtPasswd;
    private EditText mEditQuery;
    private TextView mTvGotv;
    private Button mBtOk;
    /**
     * Bound to the same view id as mToolbarIvBack. This field is the one that gets the click
     * listener, and the title text is set through mToolbar_tv_title instead of mToolbarTvTitle.
     */
    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;
    /**
     * Selects the flow: "1" user reset, "2" service-provider reset, "3" registration. It defaults
     * to "1" and is replaced by any non-empty typeCode, so a value such as "5" leaves both buttons
     * doing nothing.
     */
    private String tag="1";
    /**
     * Trimmed phone number cached by hasInvalidInput. senyanzm builds its URL from this field
     * rather than from the EditText, so it must run after a validation call.
     */
    private String mPhone;
    /**
     * Shared by all three flows. It disables the code button while counting and is cancelled in
     * onDestroy.
     */
    private TimeCount time;
    @Override
    public int getLayoutId() {
        return R.layout.modify_password;
    }

    @Override
    public void initViews() {
        mToolbarIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPasswd = (EditText) findViewById(R.id.et_passwd);
        mEditQuery = (EditText) findViewById(R.id.edit_query);
        mTvGotv = (TextView) findViewById(R.id.tv_gotv);
        mBtOk = (Button) findViewById(R.id.bt_ok);
        mToolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        mToolbar_iv_back = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        // 60000 ms in total with a tick every 1000 ms, so the button counts down from about 59 to
        // 0 before it can be pressed again.
        time = new TimeCount(60000,1000);
        // The titles are chosen on the trimmed value, while tag takes the untrimmed value. " 2"
        // therefore shows the provider title but sets tag to " 2", which no branch below matches.
        String typeCode = getIntent().getStringExtra("typeCode");
        if (typeCode.trim().equals("1")){
            mToolbar_tv_title.setText("用户忘记密码");
        }
        if (typeCode.trim().equals("2")){
            mToolbar_tv_title.setText("服务商忘记密码");
        }
        if (typeCode.trim().equals("3")){
            mToolbar_tv_title.setText("用户注册");
        }

        // An empty extra keeps the default "1", so the screen then behaves as user password reset.
        if (!typeCode.equals("")){
            tag = typeCode;
        }
        Log.i("520it","tag是："+tag);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
        mTvGotv.setOnClickListener(this);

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
            // Even only requesting a code requires a valid phone and a password of at least 6
            // characters. The countdown starts before the request, so the button is locked whether
            // or not the send succeeds.
            case R.id.tv_gotv://获取短信验证码
                if (tag.equals("1")){
                    if (hasInvalidInput()){
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            time.start();//开始计时
                            senuser();
                        }
                    }.start();
                }
                // This branch calls senyanzm, which reads mPhone. hasInvalidInput just stored
                // mPhone, so the number sent matches the field.
                if (tag.equals("2")){//服务商忘记密码
                    if (hasInvalidInput()){
                        return;
                    }

                    new Thread() {
                        @Override
                        public void run() {
                            time.start();//开始计时
                            senyanzm();
                        }
                    }.start();

                }
                if (tag.equals("3")){//用户注册
                    if (hasInvalidInput()){
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            time.start();//开始计时
                            registeredSenuser();
                        }
                    }.start();

                }
                break;
            // Confirm checks in this order: phone and password first, then a non-empty code, and
            // only then the flow's submit call. Only the code check's toast comes from this
            // method; hasInvalidInput shows its own toasts.
            case R.id.bt_ok:
                if (tag.equals("1")){
                    if (hasInvalidInput()){
                        return;
                    }else if (mEditQuery.getText().toString().equals("")){
                        Toast.makeText(BaseApplication.getContext(),"验证码输入不合法",Toast.LENGTH_SHORT).show();
                    }else{
                        sendUserPassword();
                    }


                }
                if (tag.equals("2")){
                    if (hasInvalidInput()){
                        return;
                    }else if (mEditQuery.getText().toString().equals("")){
                        Toast.makeText(BaseApplication.getContext(),"验证码输入不合法",Toast.LENGTH_SHORT).show();
                    }else{
                        sendPassword();
                    }


                }
                if (tag.equals("3")){
                    if (hasInvalidInput()){
                        return;
                    }else if (mEditQuery.getText().toString().equals("")){
                        Toast.makeText(BaseApplication.getContext(),"验证码输入不合法",Toast.LENGTH_SHORT).show();
                    }else{
                        sendGoPassword();
                    }

                }
                break;

        }
    }
    /**
     * 注册提交
     */
    private void sendGoPassword() {
        // Registration uses POST. The code, phone and password are trimmed, so a password padded
        // with spaces is sent without them.
        OkGo.<RegisteredBean>post("http://api.example/?r=member/register")
                .params("code", mEditQuery.getText().toString().trim())
                .params("member_mobile", mEtPhone.getText().toString().trim())
                .params("member_password", mEtPasswd.getText().toString().trim())
                .execute(new DialogCallback<RegisteredBean>(this,RegisteredBean.class) {
                    @Override
                    public void onSuccess(Response<RegisteredBean> response) {
                        RegisteredBean resultSimple = response.body();
                        // Only a true status shows the server message and leaves the screen. A
                        // false status shows nothing and keeps the form for another try.
                        if (resultSimple.isStatus()){
                            Toast.makeText(BaseApplication.getContext(),resultSimple.getMsg(),Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            finish();
                        }


                    }

                    // A cached reply is passed to onSuccess, so it is handled exactly like a
                    // network reply.
                    @Override
                    public void onCacheSuccess(Response<RegisteredBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<RegisteredBean> response) {
                        super.onError(response);
                        // Gives the same generic failure text whatever the cause of the error.
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 获取注册短信验证码
     */
    private void registeredSenuser() {
        Log.i("520it","tag是："+tag);
        OkGo.<Msmbean>post("http://api.example/?r=sms/user-register")
                .params("phone",mEtPhone.getText().toString().trim())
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
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 提交密码
     */
    private void sendUserPassword() {
        // The user reset goes as GET, so the code, phone and new password travel as query
        // parameters.
        OkGo.<UserPaeewordbean>get("http://api.example/?r=member/reset-password")
                .params("code",mEditQuery.getText().toString().trim())
                .params("member_mobile",mEtPhone.getText().toString().trim())
                .params("member_password",mEtPasswd.getText().toString().trim())
                .execute(new DialogCallback<UserPaeewordbean>(this,UserPaeewordbean.class) {
                    @Override
                    public void onSuccess(Response<UserPaeewordbean> response) {
                        UserPaeewordbean body = response.body();
                        if (body.isStatus()){
                            Toast.makeText(BaseApplication.getContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            finish();
                        }
                    }

                    // Only the base handler runs here, so a cached reply neither shows a message
                    // nor closes the screen.
                    @Override
                    public void onCacheSuccess(Response<UserPaeewordbean> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<UserPaeewordbean> response) {
                        super.onError(response);
                        // The failure toast adds the exception message taken from the response.
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败"+response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 获取短信验证码
     */
    private void senuser() {

        OkGo.<Msmbean>get("http://api.example/?r=sms/reset-password")
                .params("phone",mEtPhone.getText().toString().trim())
                .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                    @Override
                    public void onSuccess(Response<Msmbean> response) {
                        Msmbean body = response.body();
                        // This tests the HTTP result, not the body's status flag. The server
                        // message is therefore shown for every successful HTTP reply, including
                        // refusals.
                        if (response.isSuccessful()){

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
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败"+response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void sendPassword() {
        // Provider reset uses the manage_* parameter names, unlike the member_* names the user
        // reset uses.
        OkGo.<Msmbean>get("http://api.example/?r=manage/reset-password")
                .params("code",mEditQuery.getText().toString().trim())
                .params("manage_mobile",mEtPhone.getText().toString().trim())
                .params("manage_password",mEtPasswd.getText().toString().trim())
                .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                    @Override
                    public void onSuccess(Response<Msmbean> response) {
                        Msmbean body = response.body();
                        if (body.isStatus()){
                            Toast.makeText(BaseApplication.getContext(),body.getMsg(),Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            finish();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<Msmbean> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<Msmbean> response) {
                        super.onError(response);
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败"+response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 检查手机号码和密码是否符合
     * @return
     */
    private boolean hasInvalidInput() {

        // Stores the trimmed phone for senyanzm as a side effect, even when the check then fails.
        mPhone = mEtPhone.getText().toString().trim();
        if (!checkCellphone(mPhone)) {
            Toast.makeText(BaseApplication.getContext(), "手机号码输入不合法", Toast.LENGTH_SHORT).show();
        } else if (mEtPasswd.getText().toString().length() < 6) {
            Toast.makeText(BaseApplication.getContext(), "密码输入不合法", Toast.LENGTH_SHORT).show();

        } else {
            // Returns true, after a toast, when the phone or the password fails. Callers stop on
            // true.
            return false;
        }
        return true;
    }

    /**
     * 获取服务商验证码
     */
    private void senyanzm() {
        Log.i("520it","tag="+tag+"mPhone："+mPhone);
        // Parameters are joined into the URL by hand. With tag "2" and phone 13812345678 the query
        // ends with "&login_type=2&phone=13812345678".
        OkGo.<Msmbean>get("http://api.example/?r=sms/manage-reset-password"+"&login_type="+tag+"&phone="+mPhone)
                .execute(new DialogCallback<Msmbean>(this,Msmbean.class) {
                    @Override
                    public void onSuccess(Response<Msmbean> response) {
                        Msmbean body = response.body();
                        // Both outcomes show the server message, so the user sees why a request
                        // was refused.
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
                        Toast.makeText(ModifyPasswordActivcity.this,"提交失败"+response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed screen.
        time.cancel();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, so the button stays unclickable for the whole countdown.
            mTvGotv.setClickable(false);//设置不能点击
            // Integer division drops the fraction: 58700 ms remaining shows "58".
            mTvGotv.setText(millisUntilFinished / 1000 + "");//设置倒计时时间
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvGotv.setText("重新获取");
            mTvGotv.setClickable(true);//重新获得点击
        }
    }
    /**
     *验证手机号
     */
    public boolean checkCellphone(String cellphone) {
        // Accepts 11-digit numbers that start with "1" and an allowed second digit. "13812345678"
        // matches the first group "138" followed by 8 digits. "12345678901" fails because no group
        // allows "12".
        String regex = "^((1[3,7,8,5,4,9][0-9])|(14[5|7])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8}$";

        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(cellphone);

        // The regex has ^ and $ anchors, so find() succeeds only when the whole string matches.
        return m.find();
    }
}
