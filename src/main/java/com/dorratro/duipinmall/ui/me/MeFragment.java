/*
 * Builds the user's personal-center screen. It looks up the views, wires up click handlers, and
 * fills in the nickname, avatar, balance, points, coupon count and order badges from OkGo GET
 * requests that carry the login token. initData runs on every resume. When a token exists, it
 * calls EssentialInformation and starts two more requests. onStart and pull-to-refresh also call
 * EssentialInformation, so the profile can be requested more than once each time the screen comes
 * back. A successful profile reply is stored in the static DuiPinApplication.userInfo and in
 * mBody, which setPoints and initHong then read. processClick handles each click by view id, and
 * EventBus refreshes only the avatar when a UserInfoChangeEvent is posted.
 */
package com.dorratro.duipinmall.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.MyAccountActivity2;
import com.dorratro.duipinmall.activity.RefundAfterActivity;
import com.dorratro.duipinmall.activity.chat.MyCouponListActiviy;
import com.dorratro.duipinmall.activity.chat.bean.CouponDetailBean;
import com.dorratro.duipinmall.activity.chat.bean.CouponListlBean;
import com.dorratro.duipinmall.activity.user.NewUserEncourageActivity;
import com.dorratro.duipinmall.activity.user.invite.MyInviteActivity;
import com.dorratro.duipinmall.activity.user.pay.ShopCarActivity;
import com.dorratro.duipinmall.activity.user.property.MyPropertyActivity;
import com.dorratro.duipinmall.activity.user.setting.SettingActivity;
import com.dorratro.duipinmall.activity.user.tools.MyIntegral;
import com.dorratro.duipinmall.activity.user.tools.MyToolsActivity;
import com.dorratro.duipinmall.activity.user.tools.address.AddressManagerActivity;
import com.dorratro.duipinmall.activity.user.tools.bank.BankCardActivity;
import com.dorratro.duipinmall.activity.user.tools.collect.CollectFootMarkActivity;
import com.dorratro.duipinmall.activity.user.tools.collect.MyFootprintActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.Aixin;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.UserInfoChangeEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.share.MobShareTools;
import com.dorratro.duipinmall.tabviewpager.Vpg1Activity;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.dorratro.duipinmall.tabviewpager.tabvpg.VpgOrderActivity;
import com.dorratro.duipinmall.ui.home.MyReleaseActivity;
import com.dorratro.duipinmall.ui.home.MyZhaomulingActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.SharePop2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Uses the BaseFragment hooks getLayoutId, initViews, initListener and initData. processClick
 * switches on the id of each clicked view it receives, so a new clickable row needs both a
 * registration in initViews or initListener and a case in processClick.
 */
public class MeFragment extends BaseFragment {

    /**
     * 属性
     */
    private TextView mTvProperty;
    /**
     * 邀请
     */
    private TextView mTvInvite;
    /**
     * 工具
     */
    private TextView mTvTools;
    /**
     * 邻
     */
    private TextView mTvFriend;
    /**
     * 全部订单
     */
    private TextView mTvAllOrder;
    /**
     * Target of three different Glide loads: the profile success path, the profile error path and
     * the UserInfoChangeEvent handler. Whichever finishes last decides the image shown.
     */
    private CircleImageView mCivUserPhoto;
    private TextView mTvPayCenter;
    /**
     * Filled from member_name on success. On error it falls back to the cached name or phone, and
     * it shows "未登录" when there is no token.
     */
    private TextView mTvNick;
    /**
     * Shows cash_amount from the get-aixin request. It is reset to "0" only when logged out.
     */
    private TextView mTvCanUse;
    /**
     * Shows the member points written by setPoints. It is reset to "0" only when logged out.
     */
    private TextView mTvApply;
    /**
     * 待付款
     */
    private LinearLayout mLLWaitPay;
    /**
     * 待发货
     */
    private LinearLayout mLLWaitDeliver;
    /**
     * 待收货
     */
    private LinearLayout mLLWaitGet;
    /**
     * 待评价
     */
    private LinearLayout mLLComment;
    /**
     * 退货/售后
     */
    private LinearLayout mLLBack;
    private ImageView mIvSetting;
    /**
     * Read from UserAuthority in initData and sent as the token parameter of every request in this
     * class.
     */
    private String token;

    /**
     * Set only from a profile reply whose data is non-null. The llt_my_account case refuses to
     * open the account screen while this is empty.
     */
    private String memberId;

    /**
     * Badge views created in initViews and attached to the order rows by initHong. Each is hidden
     * while its count is 0.
     */
    private QBadgeView mDaifuk;
    private QBadgeView mDaifahuo;
    private QBadgeView mDaihuo;
    private QBadgeView mDaipj;
    //退款/售后
    private QBadgeView mTuik;
    // 优惠券
    private LinearLayout mLinearLayout;
    /**
     * Body of the last profile reply with status true. setPoints reads the points value from it.
     */
    private UserInfo mBody;

    /**
     * Shows how many entries the coupon-list reply holds in its keyong list.
     */
    private TextView mTvCouponSize;

    /**
     * Snapshot taken from UserAuthority each time initData runs. The login-gated cases in
     * processClick check this value rather than the token, so a change in login state takes effect
     * on the next resume or refresh.
     */
    private boolean isLogin;


    //更多功能
    private LinearLayout mLltMyAccount;//我的账户
    private LinearLayout mMyCollection;//我的收藏
    private LinearLayout mMyFootprint;//我的足迹
    private LinearLayout mMyAddress;//收货地址
    private LinearLayout mMyBank;//我的银行卡
    private LinearLayout mMyFriends;//我的朋友
    private LinearLayout mMyEntrepreneurship;//我的创业
    private LinearLayout mMyTenants;//商户入驻
    private LinearLayout mMyHelp;//帮助

    private LinearLayout ll_zhaomuling;//招募令
    private SwipeRefreshLayout mShuaxin;//下拉刷新

    private LinearLayout mLin_encourage;//新人活动
    private LinearLayout mLin_record;//积分记录

    /**
     * Filled once in initViews from the cached member_mobile. No later request updates it.
     */
    private TextView mTvPhoneNum;

    /**
     * Looked up from the same view id as mLLWaitPay. initHong binds badges to these mMe* rows,
     * while the mLL* fields are the ones registered for clicks.
     */
    private LinearLayout mMeLlWaitPay;
    private LinearLayout mMeLlWaitDeliver;//待发货
    private LinearLayout mMeLlBack;//退货 售后
    private LinearLayout mMeLlWaitGet;//待收货
    private LinearLayout mMeLlWaitComment;//待评价
    /**
     * Second row of order entries. Each one opens Vpg1Activity with its own current extra in
     * processClick.
     */
    private LinearLayout me_tv_allOrder1;
    private LinearLayout me_ll_waitPay1;
    private LinearLayout ll_daishiyong;
    private LinearLayout me_ll_waitComment1;
    private LinearLayout me_ll_back1;






    @Override

    public int getLayoutId() {
        // Registers this fragment with EventBus when the layout id is requested, and onDestroy
        // unregisters it. Registration has to happen before a UserInfoChangeEvent is posted for
        // onEventMainThread to receive it.
        EventBus.getDefault().register(this);
        return R.layout.fragment_me;
    }

    private TextView mTvdaifukuan;
    private TextView mTvdaifahuo;
    private TextView mTvdaishoujuo;
    private TextView mTvdaipinjai;
    private TextView mTvShouhuo;
    /**
     * Last points value copied from mBody by setPoints. It starts at 0.
     */
    private double points = 0;
    /**
     * Comma-separated scope list handed to the Weibo AuthInfo when the SDK is installed in
     * initViews.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write";
    /**
     * Created and registered in initViews, then passed to SharePop2 when the merchant-join row is
     * tapped.
     */
    private WbShareHandler  shareHandler;
    @Override
    public void initViews() {
        // Installs the Weibo SDK with the auth info and SCOPE before the share handler below is
        // created and registered.
        WbSdk.install(getActivity(),new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY","http://www.sina.com",SCOPE));
        shareHandler=new WbShareHandler(getActivity());
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33B5E5);
        // Every view is looked up once here. initListener, the request callbacks and processClick
        // all dereference these fields, so initViews has to run before any of them.
        mTvProperty = (TextView) findView(R.id.me_tv_property);
        mTvInvite = (TextView) findView(R.id.me_tv_invite);
        mTvTools = (TextView) findView(R.id.me_tv_tools);
        mTvFriend = (TextView) findView(R.id.me_tv_friend);
        mTvAllOrder = (TextView) findView(R.id.me_tv_allOrder);
        me_tv_allOrder1 = (LinearLayout) findView(R.id.me_tv_allOrder1);
        mCivUserPhoto = (CircleImageView) findView(R.id.me_civ_userPhoto);
        mTvPayCenter = (TextView) findView(R.id.me_tv_pay_center);
        mTvNick = (TextView) findView(R.id.me_tv_nick);
        mTvCanUse = (TextView) findView(R.id.me_canUse_laiendou);
        mTvApply = (TextView) findView(R.id.me_apply_laiendou);
        mLLWaitPay = (LinearLayout) findView(R.id.me_ll_waitPay);
        me_ll_waitPay1 = (LinearLayout) findView(R.id.me_ll_waitPay1);
        mLLWaitDeliver = (LinearLayout) findView(R.id.me_ll_waitDeliver);
        ll_daishiyong = (LinearLayout) findView(R.id.ll_daishiyong);
        mLLWaitGet = (LinearLayout) findView(R.id.me_ll_waitGet);
        mLLComment = (LinearLayout) findView(R.id.me_ll_waitComment);
        me_ll_waitComment1 = (LinearLayout) findView(R.id.me_ll_waitComment1);
        mLLBack = (LinearLayout) findView(R.id.me_ll_back);
        me_ll_back1 = (LinearLayout) findView(R.id.me_ll_back1);
        mIvSetting = (ImageView) findView(R.id.iv_setting);
        // Toolbar icon stored in mIvMessage. Its click opens the shopping cart.
        mIvMessage = (RelativeLayout) findView(R.id.toolbar_iv_message);

        mTvCouponSize = (TextView) findView(R.id.my_coupons);

        //更多功能
        mLltMyAccount = (LinearLayout) findView(R.id.llt_my_account);
        // The account row is bound here, while the other more-functions rows are bound in
        // initListener. Both paths lead to processClick through this fragment as the listener.
        mLltMyAccount.setOnClickListener(this);
        ll_my_fabu = (LinearLayout) findView(R.id.ll_my_fabu);
        mMyCollection = (LinearLayout) findView(R.id.my_collection);
        mMyFootprint = (LinearLayout) findView(R.id.my_footprint);
        mMyAddress = (LinearLayout) findView(R.id.my_address);
        mMyBank = (LinearLayout) findView(R.id.my_bank);
        mMyFriends = (LinearLayout) findView(R.id.my_friends);
        mMyEntrepreneurship = (LinearLayout) findView(R.id.my_entrepreneurship);

        mMyTenants = (LinearLayout) findView(R.id.my_tenants);
        mMyHelp = (LinearLayout) findView(R.id.my_help);
        mShuaxin = (SwipeRefreshLayout) findView(R.id.shuaxin);
        // 优惠券
        mLinearLayout = (LinearLayout) findView(R.id.ll_preferential);


        mMeLlWaitPay = (LinearLayout) findView(R.id.me_ll_waitPay);
        mMeLlWaitDeliver = (LinearLayout) findView(R.id.me_ll_waitDeliver);
        mMeLlWaitGet = (LinearLayout) findView(R.id.me_ll_waitGet);
        mMeLlWaitComment = (LinearLayout) findView(R.id.me_ll_waitComment);
        mMeLlBack=(LinearLayout) findView(R.id.me_ll_back);

        mLin_encourage=(LinearLayout) findView(R.id.lin_encourage);
        mLin_record=(LinearLayout) findView(R.id.lin_record);
        mTvPhoneNum=(TextView) findView(R.id.tv_phone_num);

        mTvdaifukuan=(TextView) findView(R.id.tv_daifukuan);
        mTvdaifahuo=(TextView) findView(R.id.tv_daifahuo);
        mTvdaishoujuo=(TextView) findView(R.id.tv_daishouhuo);
        mTvdaipinjai=(TextView) findView(R.id.tv_daipinjia);
        mTvShouhuo=(TextView) findView(R.id.tv_shouhuo);
        ll_zhaomuling = (LinearLayout) findView(R.id.ll_zhaomuling);

        //订单状态的小红点
        mDaifuk=new QBadgeView(getContext());
        mDaifahuo=new QBadgeView(getContext());
        mDaihuo=new QBadgeView(getContext());
        mDaipj=new QBadgeView(getContext());
        mTuik=new QBadgeView(getContext());

        //全部订单页面
        findView(R.id.butt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),VpgOrderActivity.class);
                startActivity(intent);
            }
        });


        // When member_mobile is missing, the default "" makes the label blank instead of showing
        // "null".
        String str= SPUtils.getString("member_mobile","");
        mTvPhoneNum.setText(""+str);
    }

    @Override
    public void initListener() {
        // The top entries and order rows are registered through BaseFragment's setOnClick. The
        // more-functions rows below call setOnClickListener(this) directly.
        setOnClick(mTvProperty);
        setOnClick(mTvInvite);
        setOnClick(mTvTools);
        setOnClick(mTvFriend);
        setOnClick(mTvAllOrder);
        setOnClick(me_tv_allOrder1);
        setOnClick(mCivUserPhoto);
        setOnClick(mTvPayCenter);
        setOnClick(mLLWaitPay);
        setOnClick(me_ll_waitPay1);
        setOnClick(mLLWaitDeliver);
        setOnClick(ll_daishiyong);
        setOnClick(mLLWaitGet);
        setOnClick(mLLComment);
        setOnClick(me_ll_waitComment1);
        setOnClick(mLLBack);
        setOnClick(me_ll_back1);
        setOnClick(mIvSetting);
        setOnClick(mIvMessage);

        //更多功能
        ll_zhaomuling.setOnClickListener(this);
        ll_my_fabu.setOnClickListener(this);
        mMyCollection.setOnClickListener(this);
        mMyFootprint.setOnClickListener(this);
        mMyAddress.setOnClickListener(this);
        mMyBank.setOnClickListener(this);
        mMyFriends.setOnClickListener(this);
        mMyEntrepreneurship.setOnClickListener(this);
        mMyTenants.setOnClickListener(this);
        mMyHelp.setOnClickListener(this);

        //优惠券
        mLinearLayout.setOnClickListener(this);
        mLin_encourage.setOnClickListener(this);
        mLin_record.setOnClickListener(this);
        // Pull-to-refresh reruns initData, which already calls EssentialInformation when a token
        // exists, and then calls EssentialInformation once more. The spinner is stopped inside
        // that method's success and error callbacks.
        mShuaxin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initData();
                EssentialInformation();
            }
        });
    }

    @Override
    public void initData() {

        // Login state and token are re-read on every call, so logging in or out on another screen
        // shows up on the next resume or refresh.
        isLogin = UserAuthority.isLogin();
         token = UserAuthority.getToken();
        // A non-empty token starts the profile, balance and coupon requests. With no token, only
        // the nickname, balance and points labels are reset, and the coupon count, badges and
        // avatar keep whatever they last showed.
        if (!TextUtils.isEmpty(token)) {
            EssentialInformation();

            //成长币（爱心）
            OkGo.<Aixin>get("http://pd.storefront.example/?r=member/get-aixin")
                    .params("token",token)
                    .execute(new DialogCallback<Aixin>(getContext(),Aixin.class) {
                        @Override
                        public void onSuccess(Response<Aixin> response) {
                            Aixin body = response.body();
                                if(body!=null){
                                    if(body.getData()!=null) {
                                        if(body.getData().getCash_amount()==0){
                                        mTvCanUse.setText("0");
                                        }else{
                                            mTvCanUse.setText(""+body.getData().getCash_amount());
                                        }
                                    }
                                }

                        }
                        @Override
                        public void onError(Response<Aixin> response) {
                            super.onError(response);
                        }

                        // A cached response is passed through onSuccess, so a cache hit updates
                        // the label the same way a network reply does.
                        @Override
                        public void onCacheSuccess(Response<Aixin> response) {
                            super.onCacheSuccess(response);
                            onSuccess(response);
                        }



                    });
            //优惠券数量
            OkGo.<CouponListlBean>get("http://pd.storefront.example/?r=member/coupon-list").
                    params("token",token)
                    .execute(new DialogCallback<CouponListlBean>(getActivity(),CouponListlBean.class) {
                        @Override
                        public void onSuccess(Response<CouponListlBean> response) {
                            if (response != null && response.body() != null) {
                                CouponListlBean body = response.body();
                                if (body.isStatus()) {
                                    CouponListlBean.DataBean data = body.getData();
                                    if (data != null) {
                                        List<CouponDetailBean.DataBean> keyong = data.getKeyong();

                                        if (keyong != null) {
                                            if (mTvCouponSize != null) {
                                                Log.i("520it","22："+keyong.size());
                                                mTvCouponSize.setText(""+keyong.size());
                                            }
                                        }
                                    }
                                }else{
                                    Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        @Override
                        public void onError(Response<CouponListlBean> response) {
                            super.onError(response);
                        }

                    });
        } else {
            // Logged-out placeholders. The coupon count, badges, avatar and phone label are not
            // touched here.
            mTvNick.setText("未登录");
            mTvCanUse.setText("0");
            mTvApply.setText("0");

        }
    }



    @Override
    public void onStart() {
        super.onStart();

        // Requests the profile every time the fragment starts. onResume follows and calls
        // initData, which requests it again when a token exists.
        EssentialInformation();

    }
    /**
     * Loads member info with the current token and spreads the reply into memberId,
     * DuiPinApplication.userInfo, mBody, the nickname, points, avatar and order badges. On error
     * it falls back to cached SPUtils values for the nickname and avatar. Both paths stop the
     * refresh spinner.
     */
    private void EssentialInformation(){
        //基本信息
        OkGo.<UserInfo>get("http://pd.storefront.example/?r=member/info")
                .params("token",token)
                .execute(new DialogCallback<UserInfo>(getContext(), UserInfo.class) {
                    @Override
                    public void onSuccess(Response<UserInfo> response) {
                        // The spinner is stopped before any checks, so it clears even when the
                        // body is null or the status is false.
                        mShuaxin.setRefreshing(false);
                        if (response != null && response.body() != null) {
                            UserInfo body = response.body();
                            if (body.isStatus()) {
                                if(body.getData()!=null){
                                      // memberId changes only when data is present. Otherwise it
                                      // keeps its earlier value.
                                      memberId= body.getData().getMember_id();
                                }
                                mShuaxin.setRefreshing(false);
                                // The global copy and mBody are both assigned before the UI
                                // updates. setPoints reads mBody, so that assignment has to stay
                                // ahead of the setPoints call below.
                                DuiPinApplication.userInfo = response.body();
                                mBody = response.body();
                                if (DuiPinApplication.userInfo.isStatus()) {
                                    mTvNick.setText(DuiPinApplication.userInfo.getData().getMember_name());
                                    setPoints();

                                    // A relative avatar path is prefixed with the image host, and
                                    // a value starting with "http" is used as-is. getContext() is
                                    // checked because the reply can arrive after the fragment has
                                    // detached, and Glide.with needs a context.
                                    String avater = DuiPinApplication.userInfo.getData().getMember_avatar();
                                    if (getContext() != null && !TextUtils.isEmpty(DuiPinApplication.userInfo.getData().getMember_avatar())) {
                                        RequestManager requestManager = Glide.with(getContext());
                                        if (!avater.startsWith("http")) {
                                            avater = "http://img.storefront.example/" + avater;
                                        }
                                        requestManager
                                                .load(avater)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(mCivUserPhoto);


                                    }

                                  // Hands the per-state order counts to initHong, which shows or
                                  // hides each badge.
                                  initHong(DuiPinApplication.userInfo.getData().getOrder_nums());

                                }
                            } else {
                                // A status of false surfaces the server's message, and none of the
                                // fields above are changed.
                                Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null response or body falls here instead, showing a generic
                            // network-error toast.
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<UserInfo> response) {
                        super.onCacheSuccess(response);
                        // Cache hits reuse the full success path, including storing the global
                        // user info.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<UserInfo> response) {
                        // Error path: stop the spinner and show whatever the cache holds, because
                        // no profile data arrived.
                        super.onError(response);
                        mShuaxin.setRefreshing(false);
                        // For example, an empty cached member_name with member_mobile set shows
                        // the phone number as the nickname. When both are empty, the label becomes
                        // blank.
                        String headimage = SPUtils.getString("headImage", "");

                        String nick_name = SPUtils.getString("member_name", "");
                        String phone = SPUtils.getString("member_mobile", "");
                        if(!TextUtils.isEmpty(nick_name)){
                            mTvNick.setText(nick_name);
                        }else{
                            mTvNick.setText(phone);
                        }

                        // This path gives Glide the error drawable ic_default. The success path
                        // sets no error image, so a failed load there leaves the view's previous
                        // image.
                        if (getContext() != null && !TextUtils.isEmpty(headimage)) {
                            RequestManager requestManager = Glide.with(getContext());
                            if (!headimage.startsWith("http")) {
                                headimage = "http://img.storefront.example/" + headimage;
                            }
                            requestManager
                                    .load(headimage)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.ic_default)
                                    .into(mCivUserPhoto);
                        }
                    }
                });
    }

    //小红点
    private void initHong(UserInfo.DataBean.OrderNumsBean order_nums) {

        // Each count in order_nums drives one badge: 10 is wait-pay, 20 wait-deliver, 30 wait-get,
        // 40 wait-comment and 100 the refund row. Zero hides the badge, and any other value binds
        // it to its row and shows the number. A null order_nums leaves every badge as it was.
        if(order_nums!=null){
            int num_10 = order_nums.get_$10();
            int num_20 = order_nums.get_$20();
            int num_30 = order_nums.get_$30();
            int num_40 = order_nums.get_$40();
            int nums_100 = order_nums.get_$100();
            if(num_10==0){
                mDaifuk.setVisibility(View.GONE);
            }else{
                mDaifuk.setVisibility(View.VISIBLE);
                getContext().getResources().getDrawable(R.drawable.shape_red_cire);
                // All five badges share the same gravity, text size and offset, so they line up at
                // the top-end corner of their rows. A count of 3 shows "3" on the wait-pay row.
                mDaifuk.bindTarget(mMeLlWaitPay)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgeTextSize(10,true)
                        .setGravityOffset(3f,-2f,true)
                        .setBadgeNumber(num_10);


            }
            if(num_20==0){
                // Hiding a badge keeps its binding, so a later non-zero count only needs to rebind
                // and set the number.
                mDaifahuo.setVisibility(View.GONE); // 隐藏角标
            }else{
                mDaifahuo.setVisibility(View.VISIBLE);
                mDaifahuo.bindTarget(mMeLlWaitDeliver)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgeTextSize(10,true)
                        .setGravityOffset(3f,-2f,true)
                        .setBadgeNumber(num_20);
            }
            if(num_30==0){
                mDaihuo.setVisibility(View.GONE); // 隐藏角标
            }else{
                mDaihuo.setVisibility(View.VISIBLE);
                mDaihuo.bindTarget(mMeLlWaitGet)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgeTextSize(10,true)
                        .setGravityOffset(3f,-2f,true)
                        .setBadgeNumber(num_30);
            }
            if(num_40==0){
                mDaipj.setVisibility(View.GONE); // 隐藏角标
            }else{
                mDaipj.setVisibility(View.VISIBLE);
                mDaipj.bindTarget(mMeLlWaitComment)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgeTextSize(10,true)
                        .setGravityOffset(3f,-2f,true)
                        .setBadgeNumber(num_40);
            }
            // The refund badge uses key 100 rather than the next value in the sequence.
            if(nums_100==0){
                mTuik.setVisibility(View.GONE); // 隐藏角标
            }else{
                mTuik.setVisibility(View.VISIBLE);
                mTuik.bindTarget(mMeLlBack)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setShowShadow(false)
                        .setBadgeTextSize(10,true)
                        .setGravityOffset(3f,-2f,true)
                        .setBadgeNumber(nums_100);
            }

        }
    }


    /**
     * Copies points from mBody into the field and label, so it runs only after mBody is set.
     * Because points is a double, 150 displays as "150.0". The zero branch writes "0" instead of
     * "0.0".
     */
    private void setPoints() {
        points = mBody.getData().getPoints();
        Log.i("520it","33："+points);
        if (points != 0) {
            mTvApply.setText(String.valueOf(points));
        } else {
            mTvApply.setText("0");
        }
    }
        /**
         * Toolbar cart icon, looked up in initViews and registered in initListener.
         */
        private RelativeLayout mIvMessage;
        /**
         * "My posts" row, bound with setOnClickListener(this) in initListener.
         */
        private LinearLayout ll_my_fabu;

    /**
     * Order rows open VpgActivity with current values 0 to 4 for all, wait-pay, wait-deliver,
     * wait-get and wait-comment. The second row set opens Vpg1Activity with 0 to 4. Login-gated
     * cases read the isLogin snapshot and toast "请先登录" otherwise. Rows routed through stactAvity
     * open without a login check.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //设置
            case R.id.iv_setting:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),SettingActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //爱心记录
            case R.id.lin_record:
                stactAvity(MyIntegral.class);
                break;
            //新人有礼
            case R.id.lin_encourage:
                // The new-user screen requires a network connection. This case returns instead of
                // breaking, which ends the method the same way.
                boolean b = EaseCommonUtils.isNetWorkConnected(getActivity());

                if(!b){
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                    return;
                }
                stactAvity(NewUserEncourageActivity.class);
                break;
            //优惠券
            case R.id.ll_preferential:
                stactAvity(MyCouponListActiviy.class);
                break;
            //全部订单
            case R.id.me_tv_allOrder:
                // Opens the order list with current 0, the "all orders" entry.
                if (isLogin) {
                    Intent intent1 =new Intent(getContext(),VpgActivity.class);
                    intent1.putExtra("current",0);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待付款
            case R.id.me_ll_waitPay:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),VpgActivity.class);
                    intent.putExtra("current",1);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待发货
            case R.id.me_ll_waitDeliver:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),VpgActivity.class);
                    intent.putExtra("current",2);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待收货
            case R.id.me_ll_waitGet:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),VpgActivity.class);
                    intent.putExtra("current",3);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待评价
            case R.id.me_ll_waitComment:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),VpgActivity.class);
                    intent.putExtra("current",4);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //退款/售后
            case R.id.me_ll_back:
                if (isLogin) {
                    // Refund/after-sales opens its own screen instead of a VpgActivity tab.
                    Intent intent =new Intent(getContext(),RefundAfterActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待支付
            case R.id.me_ll_waitPay1:
                if (isLogin) {
                    // The second row starts at current 0 for wait-pay. Its "all" entry,
                    // me_tv_allOrder1, uses 4, which is the reverse of the first row's order.
                    Intent intent =new Intent(getContext(),Vpg1Activity.class);
                    intent.putExtra("current",0);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待使用
            case R.id.ll_daishiyong:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),Vpg1Activity.class);
                    intent.putExtra("current",1);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //待评价
            case R.id.me_ll_waitComment1:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),Vpg1Activity.class);
                    intent.putExtra("current",2);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //退货/退款
            case R.id.me_ll_back1:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),Vpg1Activity.class);
                    intent.putExtra("current",3);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.me_tv_allOrder1:
                if (isLogin) {
                    Intent intent =new Intent(getContext(),Vpg1Activity.class);
                    intent.putExtra("current",4);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //收款账户
            case R.id.llt_my_account:
                // Needs both a login and a memberId from a profile reply. Until that reply has
                // arrived, the user is asked to retry.
                if(isLogin){
                    if(!TextUtils.isEmpty(memberId)){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),MyAccountActivity2.class);
                        intent.putExtra("memberId",""+memberId);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //收货地址
            case R.id.my_address:
                    stactAvity(AddressManagerActivity.class);

                break;
            //我的收藏
            case R.id.my_collection:
                    stactAvity(CollectFootMarkActivity.class);

                break;
            //我的银行卡
            case R.id.my_bank:
                    stactAvity(BankCardActivity.class);
                break;
            //我的足迹
            case R.id.my_footprint:
                    stactAvity(MyFootprintActivity.class);

                break;

            //我的朋友
            case R.id.my_friends:
                //判断是否安装微信
                String mobile = SPUtils.getString("member_mobile", "");
                if(isWeixinAvilible(getContext())) {
                    String url="https://sp.storefront.example/wap5.0/product/product-detail-new-needtem.html?id="+mobile;
                    //传微信小程序
                    MobShareTools mobShareTools=new MobShareTools();
                    mobShareTools.shardXiaochengxu(getActivity(), "用品兑,享优惠","pages/Shop/Shop?meId="+mobile,url);
                }else{
                    // Uses the application context for the toast, so it shows even if the
                    // fragment's activity is not at hand.
                    Toast.makeText(DuiPinApplication.getContext(),"该功能仅支持微信分享,您尚未安装",Toast.LENGTH_SHORT).show();
                }
                break;
            //商户入驻
            case R.id.my_tenants:
                // SharePop2 receives the Weibo handler registered in initViews. It is given a
                // title, an icon and a link, then shown centred over the refresh layout.
                SharePop2 sharePop = new SharePop2(getActivity(), shareHandler, 1);
                sharePop.setData(getActivity(), "商家入驻,下载最新品兑商户版", "", "http://pd.storefront.example/icon/fx-sh.png");

                sharePop.setUrl("http://m2.storefront.example/web4.0/index_two.html", "");
                sharePop.showAtLocation(mShuaxin, Gravity.CENTER, 0, 0);

                break;
            //帮助
            case R.id.my_help:
                    stactAvity(HelpActivity.class);

                break;
            //我的创业
            case R.id.my_entrepreneurship:
                Toast.makeText(getContext(),"该功能正在开发中",Toast.LENGTH_SHORT).show();
                break;
            //我的发布
            case R.id.ll_my_fabu:
                stactAvity(MyReleaseActivity.class);
                break;
            case R.id.ll_zhaomuling:
                stactAvity(MyZhaomulingActivity.class);
                break;
            //去购物车
            case R.id.toolbar_iv_message:
                // The cart opens only when logged in.
                if (isLogin) {
                    startActivity(new Intent(getContext(), ShopCarActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //我的属性
            case R.id.me_tv_property:
                if (isLogin) {
                    startActivity(new Intent(getContext(), MyPropertyActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //邀请
            case R.id.me_tv_invite:
                if (isLogin) {
                    startActivity(new Intent(getContext(), MyInviteActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            //工具
            case R.id.me_tv_tools:
                if (isLogin) {
                    startActivity(new Intent(getContext(), MyToolsActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否安装微信
     */
    public boolean isWeixinAvilible(Context context) {
        // Scans the installed-package list for the com.tencent.mm package name and returns true on
        // the first match. A null or empty list returns false. The whole list is fetched on every
        // tap of the friends row.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the given activity with an Intent built from the application context but launched
     * through the fragment's startActivity. It adds no extras and does no login check.
     */
    private void stactAvity(Class acitvity){
        Intent intent = new Intent(BaseApplication.getContext(),acitvity);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the login state and reloads the balance, coupons and profile, so
        // returning from login, settings or order screens refreshes the page.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId. Without it, EventBus would keep a reference
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when a UserInfoChangeEvent arrives. It reloads only the avatar: the
     * cached headImage, with relative paths prefixed by the image host, or icon_user_defaut when
     * nothing is cached. The nickname and other labels are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangeEvent event) {
        String headImage = SPUtils.getString("headImage", "");
        if (!TextUtils.isEmpty(headImage)) {
            RequestManager requestManager = Glide.with(getContext());
            if (!headImage.startsWith("http")) {
                headImage = "http://img.storefront.example/" + headImage;
            }
            requestManager.load(headImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mCivUserPhoto);
        }else{
            Glide.with(getContext()).load(R.mipmap.icon_user_defaut).diskCacheStrategy(DiskCacheStrategy.ALL).into(mCivUserPhoto);
        }
    }
}
