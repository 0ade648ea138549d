/*
 * Shows the publish menu, where each option tile opens its own screen. Store transfer, shop rental
 * and shop selling first check for a saved login token: if it is absent or empty, a toast is shown
 * and LoginActivity is opened; otherwise the matching form activity starts. The other three
 * options only show a toast, and iv_delete closes the screen. initViews must run before
 * initListener, because the listener setup uses the fields that initViews fills.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;

public class PublishActivity extends BaseActivity{

    private LinearLayout ll_store_transfer;
    private LinearLayout ll_shops_rental;
    private LinearLayout ll_shops_selling;
    private LinearLayout ll_bath_full_time;
    private LinearLayout ll_part_time_recruitment;
    private LinearLayout ll_carpooling;
    private ImageView iv_delete;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void initViews() {
        ll_store_transfer = (LinearLayout) findView(R.id.ll_store_transfer);
        ll_shops_rental = (LinearLayout) findView(R.id.ll_shops_rental);
        ll_shops_selling = (LinearLayout) findView(R.id.ll_shops_selling);
        ll_bath_full_time = (LinearLayout) findView(R.id.ll_bath_full_time);
        ll_part_time_recruitment = (LinearLayout) findView(R.id.ll_part_time_recruitment);
        ll_carpooling = (LinearLayout) findView(R.id.ll_carpooling);
        iv_delete = (ImageView) findView(R.id.iv_delete);
    }

    @Override
    public void initListener() {
        // Passing this means the activity is itself a View.OnClickListener, so all seven views
        // share one handler, and processClick tells them apart by id.
        ll_store_transfer.setOnClickListener(this);
        ll_shops_rental.setOnClickListener(this);
        ll_shops_selling.setOnClickListener(this);
        ll_bath_full_time.setOnClickListener(this);
        ll_part_time_recruitment.setOnClickListener(this);
        ll_carpooling.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Ids not listed below fall through without doing anything.
        switch (v.getId()){
            case R.id.iv_delete:
                finish();
                break;
//            转让
            case R.id.ll_store_transfer:
                // The token is read with an empty default, so a missing key and an empty value
                // both count as logged out.
                if (TextUtils.isEmpty(SPUtils.getString("token",""))){
                    ToastUtils.showToast(DuiPinApplication.getContext(),"未登录,请登录");
                    // Login is started on top of this screen without finishing it, so leaving the
                    // login screen returns here and the user must tap the option again.
                    startActivity(new Intent(PublishActivity.this, LoginActivity.class));
                }else{
                    Intent intent = new Intent(PublishActivity.this,StoreTransferActivity.class);
                    startActivity(intent);
                }

                break;
//                出租
            case R.id.ll_shops_rental:
                if (TextUtils.isEmpty(SPUtils.getString("token",""))){
                    ToastUtils.showToast(DuiPinApplication.getContext(),"未登录,请登录");
                    startActivity(new Intent(PublishActivity.this, LoginActivity.class));
                }else{
                    Intent intents = new Intent(PublishActivity.this,ShopsRentalActivity.class);
                    startActivity(intents);
                }
                break;
//                出售
            case R.id.ll_shops_selling:
                if (TextUtils.isEmpty(SPUtils.getString("token",""))){
                    ToastUtils.showToast(DuiPinApplication.getContext(),"未登录,请登录");
                    startActivity(new Intent(PublishActivity.this, LoginActivity.class));
                }else{
                    Intent intentss = new Intent(PublishActivity.this,ShopsSellingActivity.class);
                    startActivity(intentss);
                }
                break;
            // These three options open nothing yet; they only show the same toast.
            case R.id.ll_bath_full_time:
                ToastUtils.showToast(getApplication(),"功能持续更新中，尽情期待！");
                break;
            case R.id.ll_part_time_recruitment:
                ToastUtils.showToast(getApplication(),"功能持续更新中，尽情期待！");
                break;
            case R.id.ll_carpooling:
                ToastUtils.showToast(getApplication(),"功能持续更新中，尽情期待！");
                break;
        }
    }
}
