/*
 * Shows the signed-in account's profile screen: it fetches the profile with the stored token,
 * shows the name and avatar, and sends taps on to detail, invitation, member and helper screens.
 * initData and pull-to-refresh both check the network and then call loadData. On success, loadData
 * passes the parsed bean to setDatas, which keeps it in mHsnb. The helper-screen tap later reads
 * manage_id from mHsnb. Logging out clears the request cache and the saved login values, and
 * leaving with back needs a second press within two seconds.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.RecyclerRecordActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.HomeServiceNewBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.GlideCircleTransform;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

public class HomeServiceActivity extends BaseActivity {

    private RelativeLayout layoutShopDetails;
    private RelativeLayout layoutInvitationShop;
    private RelativeLayout layoutBuyBackMoneyRecord;
    private RelativeLayout mRela_glj;
    private TextView mTv_name;
    private Button btnExit;
    private ImageView ivHead;
    private SwipeRefreshLayout mShuaxin;
    private RelativeLayout mRe_myuser;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 means
     * the first press always prompts rather than exits.
     */
    private long exitTime=0;

    /**
     * Last bean accepted by setDatas; it stays null until a load succeeds, and the helper-screen
     * tap refuses to open without its manage_id.
     */
    private HomeServiceNewBean mHsnb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_service;
    }

    @Override
    public void initViews() {
        layoutShopDetails = (RelativeLayout) findView(R.id.me_service_layout_shop_details);
        layoutInvitationShop = (RelativeLayout) findView(R.id.me_service_layout_invitation_shop);
        layoutBuyBackMoneyRecord = (RelativeLayout) findView(R.id.me_service_layout_buy_back_money_record);
        mRela_glj = (RelativeLayout) findView(R.id.rela_glj);
        mTv_name = (TextView) findView(R.id.tv_name);
        mShuaxin = (SwipeRefreshLayout) findView(R.id.shuaxin);
        mRe_myuser = (RelativeLayout) findView(R.id.re_myuser);
        btnExit = (Button) findView(R.id.me_service_btn_exit);
        ivHead = (ImageView) findView(R.id.me_service_iv_head);
    }

    @Override
    public void initListener() {
        layoutShopDetails.setOnClickListener(this);
        layoutInvitationShop.setOnClickListener(this);
        layoutBuyBackMoneyRecord.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        mRela_glj.setOnClickListener(this);
        mRe_myuser.setOnClickListener(this);
        // A pull while offline stops the spinner at once, because no request is sent and no
        // callback will come back to stop it.
        mShuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    mShuaxin.setRefreshing(false);
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Same offline check as a pull; setRefreshing(false) makes sure no spinner is left showing
        // when nothing is loaded.
        if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
            mShuaxin.setRefreshing(false);
            Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }
    }

    private void loadData() {
        String token = UserAuthority.getToken();
        // Without a token no request is sent, so the spinner is stopped here; no callback will run
        // to do it.
        if (TextUtils.isEmpty(token)) {
            mShuaxin.setRefreshing(false);
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // The token goes as a query parameter, and DialogCallback turns the response body into
            // a HomeServiceNewBean.
            OkGo.<HomeServiceNewBean>get("http://shop-api.example/?r=manage/infox")
                    .params("token", token)
                    .execute(new DialogCallback<HomeServiceNewBean>(getApplicationContext(), HomeServiceNewBean.class) {
                        @Override
                        public void onSuccess(Response<HomeServiceNewBean> response) {
                            // The spinner is stopped first, so every branch below leaves it off,
                            // including the early return.
                            mShuaxin.setRefreshing(false);
                            if (response == null) {
                                Toast.makeText(HomeServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            HomeServiceNewBean mData = response.body();
                            if (mData != null) {
                                // setDatas is reached only when the status is true and data is
                                // non-null. A false status or missing data shows the server's msg,
                                // and a null body shows a generic failure toast.
                                if (mData.isStatus()) {
                                        if (mData.getData() != null) {
                                            setDatas(mData);
                                        } else {
                                            Toast.makeText(HomeServiceActivity.this, mData.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                } else {
                                    Toast.makeText(HomeServiceActivity.this, mData.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<HomeServiceNewBean> response) {
                            // super runs first, so DialogCallback's own error handling happens
                            // before the spinner is stopped and the failure toast is shown.
                            super.onError(response);
                            mShuaxin.setRefreshing(false);
                            Toast.makeText(HomeServiceActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void processClick(View v) {
        // Each navigation case checks the network first and only shows a toast when offline; the
        // logout button skips that check.
        switch (v.getId()) {
            //购买可回款明细
            case R.id.me_service_layout_buy_back_money_record:
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    nextActivity(RecyclerRecordActivity.class);
                }

                break;
            //店铺详情
            case R.id.me_service_layout_shop_details:
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    nextActivity(ShopDetailsActivity.class);
                }
                break;
            case R.id.re_myuser:
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intents = new Intent(this, MembersActivity.class);
                    startActivity(intents);
                }
                break;
            //金管家
            case R.id.rela_glj:
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // manage_id comes from the last successful load. If there has been no load
                    // yet, or the id is blank, the user is asked to pull to refresh and
                    // MoneyHelpActivity is not opened.
                    if (mHsnb == null || mHsnb.getData() == null || TextUtils.isEmpty(mHsnb.getData().getManage_id())) {
                        Toast.makeText(HomeServiceActivity.this, "请下拉刷新获取服务商信息", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, MoneyHelpActivity.class);
                        intent.putExtra("manage_id", mHsnb.getData().getManage_id());
                        startActivity(intent);
                    }
                }
                break;
            //邀请商家
            case R.id.me_service_layout_invitation_shop:
                if (!EaseCommonUtils.isNetWorkConnected(HomeServiceActivity.this)) {
                    Toast.makeText(HomeServiceActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    nextActivity(InvitationShopActivity.class);
                }

                break;

            case R.id.me_service_btn_exit:
                edit_user();
                break;
            default:
                break;
        }
    }

    /**
     * Logout asks for confirmation first; only the confirm button calls exit(), and the cancel
     * listener does nothing.
     */
    public void edit_user() {
        mPromptDialog.showWarnAlert("你确定要退出登录？",
                new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // 取消按钮的监听事件
                    }
                }), new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        exit();
                    }
                }));
    }

    private void exit() {
        // The cache is cleared first, but its result is only checked after the saved values are
        // reset. That result decides whether the login screen opens.
        boolean isAllClear = CacheManager.getInstance().clear();
        SPUtils.putString("token", "");
        // login_type is reset to 1 along with the blanked token, name, mobile and chat id.
        SPUtils.putInt("login_type", 1);
        SPUtils.putString("member_name", "");

        SPUtils.putString("member_mobile", "");

        SPUtils.putString("huanxinId", "");
        SPUtils.putString("token", "");
        SPUtils.putString("member_name", "");

        // AppExit is called before the cache result is checked, so it runs on both outcomes.
        AppManager.getAppManager().AppExit(HomeServiceActivity.this);
         // Only a successful cache clear opens LoginActivity and finishes this screen; on failure
         // the only result is an error toast.
         if (isAllClear) {
            Intent intent = new Intent(HomeServiceActivity.this,LoginActivity.class);
            startActivity(intent);
            Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();
             finish();
        } else {
            Toast.makeText(this, "clear cache is error", Toast.LENGTH_SHORT).show();
        }
    }

    public void setDatas(HomeServiceNewBean mData) {
        // The bean is stored before any view work, so later helper-screen taps can read its
        // manage_id.
        mHsnb = mData;
        mTv_name.setText(mData.getData().getManage_name());
        if (mData.isStatus()) {
            // A non-empty avatar URL loads as a circle, with a placeholder and full disk caching;
            // an empty one shows the bundled pd_lg image instead.
            if (!TextUtils.isEmpty(mData.getData().getManage_avatar())) {
                Glide.with(getBaseContext()).load(mData.getData().getManage_avatar())
                        .placeholder(R.mipmap.ic_launchers).transform(new GlideCircleTransform(getBaseContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivHead);
            } else {
                Glide.with(getBaseContext()).load(R.mipmap.pd_lg).into(ivHead);
            }
        }else{
            Toast.makeText(this,mData.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen that returns triggers a reload, whatever the request or result code.
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and never passed to super, so leaving goes only through the
        // double-press check in exits().
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exits();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出方法
     */
    public void exits() {
        // Example: a press at t=10000 with exitTime 0 gives 10000 > 2000, so it shows the toast
        // and stores 10000. A press at 11500 gives 1500, which is not above 2000, so the app
        // exits. A press at 12500 instead would show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(HomeServiceActivity.this, "再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(DuiPinApplication.getContext());
        }
    }
}
