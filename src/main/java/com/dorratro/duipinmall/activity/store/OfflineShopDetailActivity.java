/*
 * Shows one offline store's detail page and keeps a per-user, per-store shopping cart on the
 * device. initViews takes the store from the launching intent (a serialized list bean, or a bare
 * id and title), restores the saved cart, then starts three requests: store info, comment
 * eligibility and a share image. The store-info response builds the three tab fragments and
 * refills the header. Each cart change goes through addShopCar, deleteShopCar or the clear button,
 * which rewrite the JSON under "offlineshopcar:<mobile>:<storeId>" and redraw the bottom bar
 * through setShopcar. The popup cart list is toggled by showShopCarPop and dismissShopCarPop,
 * which share the isDismissing flag.
 */
package com.dorratro.duipinmall.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gxz.PagerSlidingTabStrip;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.OfflineSettlActivity;
import com.dorratro.duipinmall.activity.SharImageActivity;
import com.dorratro.duipinmall.activity.good.EvaluationNewActivity;
import com.dorratro.duipinmall.activity.good.fragment.OfflInePIcGoodFragment;
import com.dorratro.duipinmall.activity.good.fragment.OfflineGoodsCommentFragment;
import com.dorratro.duipinmall.activity.good.fragment.OfflineShopAdaper;
import com.dorratro.duipinmall.activity.good.fragment.OfflineShopDetailFragment;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.adapter.OfflineShopcarITtemAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseStringBean;
import com.dorratro.duipinmall.bean.CanAssessBean;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OfflineShopCarItemBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.event.RefreshOfflineEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.SharePop3;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the platform refresh callback and the share SDK's result callback; share outcomes arrive
 * through onNewIntent.
 */
public class OfflineShopDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , WbShareCallback {
    /**
     * Store id used in every request and in the cart storage key, taken from mDataBean or from the
     * "storeId" extra.
     */
    public String mStoreId;
    private List<BaseFragment> fragmentList;
    /**
     * Tab titles, paired by index with the fragments that getShopDetail2 adds in order.
     */
    private String[] stringsTitle = {"商品", "评论", "商家"};
    public PagerSlidingTabStrip mTabStrip;
    public LinearLayout mLltTop;
    public CoordinatorLayout mCoordMain;
    public RelativeLayout mRltJiesuan;
    private RecyclerView mShopCarRecycleview;
    private TextView mTvShopTag, mTvShopname, mTvFirst, mTvTitle, mTvJian, mTvShopIntegrat;
    private ImageView mIvHeader;
    private LinearLayout mLltJian;
    private LinearLayout mLltShou;
    public ViewPager mViewPager;
    public AppBarLayout appbarlayout;
    /**
     * Store passed in by the launching screen under "dataBean"; null when the caller passed only
     * "storeId" and "title".
     */
    public ShopListBean.DataBean.StoreListBean mDataBean;
    private OfflineShopDetailFragment mOfflineShopDetailFragment;
    private OfflineGoodsCommentFragment mOfflineGoodsCommentFragment;
    private OfflInePIcGoodFragment mOfflInePIcGoodFragment;
    private ImageView mIvRight;
    public LinearLayout mLltMain;
    private TextView mTvCleanShopCar;
    private ImageView mIvShopCar;
    private TextView mTvShopCarNum,mTvGoodNum;
    private TextView mTvPayNum;
    private RelativeLayout mRltGoBuy;
    private LinearLayout mLLtShopcarPop;
    /**
     * In-memory cart. Every change is followed by a JSON write to SPUtils so the next visit
     * restores it. The list is shared with offlineShopcarITtemAdapter, so the adapter must be
     * notified after edits.
     */
    public ArrayList<OfflineShopCarItemBean> mShopCharData;
    private Gson gson;
    public OfflineShopcarITtemAdapter offlineShopcarITtemAdapter;
    /**
     * Set just before the eligibility POST and cleared in both onSuccess and onError.
     */
    public boolean isGetHttpCanAssest = false;//是否正在获取是否可评论
    /**
     * Last code from the eligibility check: -90 means no purchase record at this store, and it is
     * set to -100 after the evaluation screen has been launched.
     */
    public int codeCanAssess;
    /**
     * Filled only by a successful getShopDetail2. Share, checkout and setStoreData read it, and
     * once loaded it overrides header data from mDataBean.
     */
    public StoreInfo.DataBean mStoreInfo;
    private SmartRefreshLayout mSmartRefreshLayoutAll;
    public WbShareHandler shareHandler;
    /**
     * Permission scope string handed to the share SDK's AuthInfo during initViews.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
    private View mBlackView;
    /**
     * Image string from getSharedImag, forwarded to SharImageActivity; stays null if that request
     * failed or returned empty data.
     */
    private String imagStr;
    /**
     * Online-pay flag, first from mDataBean and then from mStoreInfo. hiddenJiesuan shows the
     * checkout bar only when it equals "1".
     */
    private String isPayOnLine;
    private static final int INVALID = -1;
    /**
     * Index of the tab last selected, updated by the tab strip listener.
     */
    private int pageSelected;



    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initViews() {
        // Registration is paired with unregister in onDestroy; without it the @Subscribe handler
        // would never fire.
        EventBus.getDefault().register(this);
        // Animations are loaded up front because showShopCarPop and dismissShopCarPop use these
        // fields without checking them.
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
        // Both must exist before the cart restore below, which parses with gson and fills
        // mShopCharData.
        gson = new Gson();
        mShopCharData = new ArrayList<>();
        // The share SDK must be installed before WbShareHandler is created and registered.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", SCOPE));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        mDataBean = (ShopListBean.DataBean.StoreListBean) getIntent().getSerializableExtra("dataBean");
        mLltTop = findView(R.id.llt_top);
        mTabStrip = findView(R.id.tab_strp);
        mCoordMain = findView(R.id.main_content);
        mRltJiesuan = findView(R.id.rlt_jiesuan);
        mViewPager = findView(R.id.viewpager);
        appbarlayout = findView(R.id.appbarlayout);
        mIvHeader = findView(R.id.iv_header);
        mTvShopTag = findView(R.id.tv_shop_tag);
        mTvJian = findView(R.id.tv_jian);
        mTvShopname = findView(R.id.shop_name);
        mTvFirst = findView(R.id.tv_first);
        mTvTitle = findView(R.id.tv_title);
        mLltJian = (LinearLayout) findViewById(R.id.llt_jian);
        mLltShou = (LinearLayout) findViewById(R.id.llt_shou);
        mSmartRefreshLayoutAll = findView(R.id.smart_refresh_all);
        mTvShopIntegrat = findView(R.id.shop_integration);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setBackgroundResource(R.mipmap.icon_shared_white2);
        mIvRight.setOnClickListener(this);
        mLltMain = (LinearLayout) findViewById(R.id.llt_main);
        mTvCleanShopCar = findView(R.id.tv_clean_shopcar);
        mTvCleanShopCar.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        mIvShopCar = findView(R.id.iv_shop_car);
        mTvShopCarNum = findView(R.id.tv_shop_car_num);
        mRltGoBuy = findView(R.id.rlt_go_buy);
        mRltGoBuy.setOnClickListener(this);
        mBlackView = findView(R.id.blackview);
        mBlackView.setOnClickListener(this);
        mTvPayNum = findView(R.id.tv_pay_num);
        mLLtShopcarPop = findView(R.id.llt_shop_car_pop);
        mShopCarRecycleview = findView(R.id.recyclerview_shop_car);
        mTvGoodNum=findView(R.id.tv_good_num);
        // The cart list is laid out vertically in a fixed-size RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mShopCarRecycleview.setLayoutManager(linearLayoutManager);
        mShopCarRecycleview.setHasFixedSize(true);
        mSmartRefreshLayoutAll.setEnableLoadmore(false);
        // Pull-to-refresh only; load-more is switched off just above.
        mSmartRefreshLayoutAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 1500 ms whatever happens, and refresh work is left to
                // RefreshOfflineEvent subscribers, this activity included.
                refreshlayout.finishRefresh(1500);
                EventBus.getDefault().post(new RefreshOfflineEvent());
            }
        });
        // When a full store bean is present the header is filled right away; otherwise only the
        // title is known until getShopDetail2 returns.
        if (mDataBean != null) {
            mStoreId = mDataBean.getStore_id();
            mTvTitle.setText(TextUtils.isEmpty(mDataBean.getStore_name()) ? "" : mDataBean.getStore_name());
            String store_heard = mDataBean.getStore_heard();
            if (!TextUtils.isEmpty(store_heard)) {
                // Relative image paths get the image host prepended, and any path containing
                // "http" is used as is. Example: "a/b.jpg" becomes host + "a/b.jpg".
                Glide.with(this).load(store_heard.contains("http") ? store_heard : "http://img.shop.example/" + store_heard).error(R.drawable.img_err).into(mIvHeader);
            }
            mTvShopname.setText(TextUtils.isEmpty(mDataBean.getStore_name()) ? "" : mDataBean.getStore_name());
            mTvShopTag.setText(mDataBean.getStore_tag());
            mDataBean.getStore_actives();
            isPayOnLine=mDataBean.getPay_online();
       } else {
            // Fallback launch: the caller passed only "storeId" and "title".
            String title = getIntent().getStringExtra("title");
            mStoreId = getIntent().getStringExtra("storeId");
            // A literal "null" title, as produced when null is concatenated into a string, is
            // treated like an empty one and the generic "店铺详情" heading is shown.
            if (!TextUtils.isEmpty(title)&&!title.equals("null")) {
                mTvTitle.setText("" + title);
                mTvShopname.setText(title);

            } else {
                mTvTitle.setText("店铺详情");
                mTvShopname.setText("");
            }
        }
        // The cart is restored only for a logged-in user, identified by the stored mobile number;
        // each other case leaves the cart empty and greyed out.
        String userName = SPUtils.getString("member_mobile", "");
        if (!TextUtils.isEmpty(userName)) {
            // The key combines user and store, so each user keeps a separate cart per store.
            String gsonStr = SPUtils.getString("offlineshopcar:" + userName + ":" + mStoreId, "");
            if (!TextUtils.isEmpty(gsonStr)) {
                try {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds OfflineShopCarItemBean objects rather than maps.
                    List<OfflineShopCarItemBean> datas = gson.fromJson(gsonStr, new com.google.gson.reflect.TypeToken<List<OfflineShopCarItemBean>>() {
                    }.getType());
                    if (datas != null && datas.size() > 0) {
                        mShopCharData.addAll(datas);
                        if (mShopCharData.size() > 0) {
                            setShopcar(true);
                        } else {
                            setShopcar(false);
                        }
                    } else {
                        setShopcar(false);
                    }

                } catch (Exception e) {
                    Log.e("解析异常", "offlineShopDetailCar");
                    setShopcar(false);
                }

            } else {
                setShopcar(false);
            }
        } else {
            setShopcar(false);
        }
        // The adapter holds the same list object, so later edits to mShopCharData show after
        // notifyDataSetChanged.
        offlineShopcarITtemAdapter = new OfflineShopcarITtemAdapter(R.layout.item_offline_shop_car, mShopCharData, this);
        mShopCarRecycleview.setAdapter(offlineShopcarITtemAdapter);

        mIvShopCar.setOnClickListener(this);
        // These three requests run in parallel and finish in any order; only getShopDetail2
        // creates the fragments.
        getShopDetail2();
        isCanAssess(false);
        getSharedImag();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The share popup gets a web URL prefix plus a mini-program page path. Only the
                // circle option does anything here: it opens the image share screen.
                SharePop3 sharePop = new SharePop3(this, shareHandler, 0);
                String url = "https://sp.shop.example/wap5.0/Business.html?id=";
                sharePop.setUrl(url, "pages/Business/Business?id=");
                sharePop.setOnSharedListener(new SharePop3.OnSharedListener() {
                    @Override
                    public void shareQQ() {

                    }

                    @Override
                    public void shareWechatFirends() {

                    }

                    @Override
                    public void shareWechatCircle() {
                        Intent intent = new Intent();
                        intent.setClass(OfflineShopDetailActivity.this, SharImageActivity.class);
                        // imagStr may still be null if getSharedImag has not succeeded.
                        intent.putExtra("imageStr",imagStr);
                        intent.putExtra("bean", mDataBean);
                        startActivity(intent);

                    }

                    @Override
                    public void sharedWeibo() {

                    }
                });
                // Prefers the intent bean and falls back to fetched store info; when both are null
                // the popup is never shown.
                if (mDataBean != null) {
                    sharePop.setData(this, mDataBean.getStore_name(), mDataBean.getStore_id(), mDataBean.getStore_heard());
                    sharePop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                } else {
                    if (mStoreInfo != null) {
                        sharePop.setData(this, mStoreInfo.getStore_name(), mStoreInfo.getStore_id(), mStoreInfo.getStore_heard());
                        sharePop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                    }
                }

                break;
            // Checkout always passes the cart list, even when empty. Store info is added only once
            // it has loaded.
            case R.id.rlt_go_buy:
                Intent intent = new Intent();
                intent.setClass(this, OfflineSettlActivity.class);
                intent.putExtra("storeId", mStoreId);
                intent.putExtra("shapCarBean", mShopCharData);
                if (mStoreInfo != null) {
                    intent.putExtra("storeInfo", mStoreInfo);
                }
                startActivity(intent);
                break;
            case R.id.iv_shop_car:
                // getShopCarNum also rewrites the badge as a side effect. An empty cart (total 0)
                // ignores the tap.
                int shopCarNum = getShopCarNum();
                if (shopCarNum != 0) {
                    // isDismissing true means the popup is hidden, so the tap opens it; otherwise
                    // the tap closes it. The dim overlay follows the same state.
                    if (isDismissing) {
                        showShopCarPop();
                        mBlackView.setVisibility(View.VISIBLE);

                    } else {
                        dismissShopCarPop();
                        mBlackView.setVisibility(View.GONE);

                    }
                }
                break;
            case R.id.blackview:
                dismissShopCarPop();
                mBlackView.setVisibility(View.GONE);

                break;
            // Clearing empties the list, closes the popup, resets the bar and blanks the stored
            // JSON for this user and store.
            case R.id.tv_clean_shopcar:
                mShopCharData.clear();
                dismissShopCarPop();
                mBlackView.setVisibility(View.GONE);
                setShopcar(false);
                String userName = SPUtils.getString("member_mobile", "");
                SPUtils.putString("offlineshopcar:" + userName + ":" + mStoreId, "");
                break;
        }
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Loads store info with the saved token. Only a non-null body with a true status and non-null
     * data builds the tabs and refreshes the header; each failure leaves the ViewPager without an
     * adapter.
     */
    public void getShopDetail2() {
        String token = SPUtils.getString("token", "");
        OkGo.<StoreInfo>get("http://pd.shop.example/?r=store/info").params("id", mStoreId).params("token", token).execute(new DialogCallback<StoreInfo>(this, StoreInfo.class) {
            @Override
            public void onSuccess(Response<StoreInfo> response) {
                StoreInfo storeInfo = response.body();
                if (storeInfo != null) {
                    if (storeInfo.isStatus()) {
                        StoreInfo.DataBean data = storeInfo.getData();
                        if (data != null) {
                            mStoreInfo = storeInfo.getData();
                            // A new fragment list is built on every successful call, and the first
                            // two fragments share one Bundle holding the store id.
                            fragmentList=new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString("storeId", mStoreId);
                            mOfflineShopDetailFragment = new OfflineShopDetailFragment();
                            mOfflineShopDetailFragment.setArguments(bundle);
                            fragmentList.add(mOfflineShopDetailFragment);
                            mOfflineGoodsCommentFragment = new OfflineGoodsCommentFragment();
                            mOfflineGoodsCommentFragment.setArguments(bundle);
                            fragmentList.add(mOfflineGoodsCommentFragment);
                            // The third fragment gets no arguments. hiddenJiesuan reads its
                            // mButtomVIew, so that method needs this line to have run first.
                            mOfflInePIcGoodFragment = new OfflInePIcGoodFragment();
                            fragmentList.add(mOfflInePIcGoodFragment);
                            // Titles and fragments are matched by position, so both arrays must
                            // keep the same order and length (3).
                            mViewPager.setAdapter(new OfflineShopAdaper(getSupportFragmentManager(), fragmentList, stringsTitle));
                            mTabStrip.setViewPager(mViewPager);
                            mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    pageSelected = position;


                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });


                            setStoreData();
                        }

                    }
                }


            }
        });
    }

    /**
     * Copies mStoreInfo into the header and the two offer rows, and updates the online-pay flag.
     * Precondition: mStoreInfo is non-null, which getShopDetail2 guarantees before calling.
     */
    public void setStoreData() {
        String store_heard = mStoreInfo.getStore_heard();
        isPayOnLine=mStoreInfo.getPay_online();
        if (!TextUtils.isEmpty(store_heard)) {
            Glide.with(this).load(store_heard.contains("http") ? store_heard : "http://img.shop.example/" + store_heard).error(R.drawable.img_err).into(mIvHeader);
        }
        mTvShopname.setText(TextUtils.isEmpty(mStoreInfo.getStore_name()) ? "" : mStoreInfo.getStore_name());
        mTvTitle.setText(TextUtils.isEmpty(mStoreInfo.getStore_name()) ? "" : mStoreInfo.getStore_name());
        mTvShopTag.setText(mStoreInfo.getStore_tag());
        List<String> store_actives = mStoreInfo.getStore_actives();


        // Offer entry 0 fills the first row (mLltShou) and entry 1 the second (mLltJian). A blank
        // entry shows the placeholder text and hides its row.
        if (store_actives != null) {
            // The second row is filled only when the list has exactly 2 entries. With ["A", ""]
            // the first row shows "A" and the second row is hidden; with 3 entries the second row
            // is left untouched.
            if (store_actives.size() == 2)
            {
                mTvJian.setText(TextUtils.isEmpty(mStoreInfo.getStore_actives().get(1)) ? "商家暂无优惠" : mStoreInfo.getStore_actives().get(1));
                if (TextUtils.isEmpty(mStoreInfo.getStore_actives().get(1))){
                    mLltJian.setVisibility(View.GONE);
                }else {
                    mLltJian.setVisibility(View.VISIBLE);
                }
            }
            if (store_actives.size() > 0)
            {
                mTvFirst.setText(TextUtils.isEmpty(mStoreInfo.getStore_actives().get(0)) ? "商家暂无优惠" : mStoreInfo.getStore_actives().get(0));
                if (TextUtils.isEmpty(mStoreInfo.getStore_actives().get(0))){
                    mLltShou.setVisibility(View.GONE);
                }else {
                    mLltShou.setVisibility(View.VISIBLE);
                }

            }
        } else {
            mTvFirst.setText("商家暂无优惠");
            mTvJian.setText("商家暂无优惠");
        }

    }

    /**
     * Asks the server whether this user may review the store by posting an empty review. With
     * isGoAssess false it only records codeCanAssess; with true it also shows a message or opens
     * the review screen. Without a token it skips the request and, if isGoAssess, opens login
     * instead.
     */
    public void isCanAssess(boolean isGoAssess) {
        //判断用户是否已登录
        String token = SPUtils.getString("token", "");
        String member_mobile = SPUtils.getString("member_mobile", "");
        if (!TextUtils.isEmpty(token)) {
            isGetHttpCanAssest = true;
            // The token goes in the query string and each review field is sent empty; only the
            // returned code is used.
            OkGo.<CanAssessBean>post("http://pd.shop.example/?r=evaluate/store-add&token="+token)
                    .params("store_id", ""+mStoreId)
                    .params("desccredit", "")
                    .params("seval_content", "")
                    .params("seval_img", "")
                    .params("seval_comment", "")
                    .execute(new DialogCallback<CanAssessBean>(this, CanAssessBean.class) {
                        @Override
                        public void onSuccess(Response<CanAssessBean> response) {
                            isGetHttpCanAssest = false;
                            CanAssessBean canAssess = response.body();
                            if (canAssess != null) {
                                CanAssessBean.DataBean data = canAssess.getData();
                                if (data != null) {
                                    codeCanAssess = data.getCode();
                                    // -90 blocks reviewing; the message is shown only when the
                                    // user actually tried to review.
                                    if (codeCanAssess == -90) {
                                        if (isGoAssess) {
                                            Toast.makeText(DuiPinApplication.getContext(), "未获取您的商家消费记录，暂不支持评论", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        if (isGoAssess) {
                                            // Any other code counts as allowed. The -100 marker is
                                            // set before launching, and request code 10 is sent
                                            // through the comment fragment, so the result reaches
                                            // that fragment rather than this activity.
                                            codeCanAssess = -100;
                                            Intent intent = new Intent();
                                            intent.setClass(mOfflineGoodsCommentFragment.getActivity(), EvaluationNewActivity.class);
                                            intent.putExtra("store_id", mStoreId);
                                            if (mOfflineGoodsCommentFragment != null) {
                                                mOfflineGoodsCommentFragment.startActivityForResult(intent, 10);
                                            }
                                        }
                                    }
                                } else {
                                    // A body without data is reported as a network problem; a null
                                    // body is ignored silently.
                                    Toast.makeText(DuiPinApplication.getContext(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CanAssessBean> response) {
                            super.onError(response);
                            isGetHttpCanAssest = false;
                        }
                    });
        } else {
            // Silent checks never open login; only a user-started review does.
            if (isGoAssess) {
                getLoginActiviy();
            }
        }
    }

    /**
     * Request code 10 matches onActivityResult, which re-runs the eligibility check and reloads
     * the cart after a successful login.
     */
    public void getLoginActiviy() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent,10);
    }

    /**
     * After login (code 10, RESULT_OK) the user may differ, so eligibility is checked again and
     * the cart is reloaded from that user's storage key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            isCanAssess(false);
            String userName = SPUtils.getString("member_mobile", "");
            if (!TextUtils.isEmpty(userName)) {
                String gsonStr = SPUtils.getString("offlineshopcar:" + userName + ":" + mStoreId, "");
                if (!TextUtils.isEmpty(gsonStr)) {
                    try {
                        List<OfflineShopCarItemBean> datas = gson.fromJson(gsonStr, new com.google.gson.reflect.TypeToken<List<OfflineShopCarItemBean>>() {
                        }.getType());
                        if (datas != null && datas.size() > 0) {
                            // The list is replaced only when the stored cart has items. When it is
                            // empty or unreadable, the old items stay in memory while the bar is
                            // drawn as empty.
                            mShopCharData.clear();
                            mShopCharData.addAll(datas);
                            if (mShopCharData.size() > 0) {
                                setShopcar(true);
                            } else {
                                setShopcar(false);
                            }
                        } else {
                            setShopcar(false);
                        }

                    } catch (Exception e) {
                        Log.e("解析异常", "offlineShopDetailCar");
                        setShopcar(false);
                    }

                } else {
                    setShopcar(false);
                }
            } else {
                setShopcar(false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(DuiPinApplication.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(DuiPinApplication.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(DuiPinApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when any RefreshOfflineEvent is posted, including the one this
     * activity's own pull-to-refresh sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOfflineEvent event) {
        onRefresh();

    }

    /**
     * Redraws the bottom bar from mShopCharData. hasGoods true shows the quantity badge, total
     * price and line count; false shows a grey icon and zeros. Callers decide the flag, usually
     * from whether the list is empty.
     */
    public void setShopcar(boolean hasGoods) {
        if (hasGoods) {
            mIvShopCar.setBackgroundResource(R.mipmap.icon_shop_car_bg);
            mIvShopCar.setClickable(true);
            mTvShopCarNum.setVisibility(View.VISIBLE);
            mRltGoBuy.setClickable(true);
            mRltGoBuy.setBackgroundResource(R.drawable.shape_go_buy);
            // The badge shows total quantity, while mTvGoodNum further down shows the number of
            // distinct lines. Items of 2 and 3 units show 5 and 2.
            int shopCarNum = getShopCarNum();
            mTvShopCarNum.setText("" + shopCarNum);


            double totalPrice = getTotalPrice();
            // BigDecimal(double) takes the exact binary value and rounds it half-up to two places.
            // 3 × 9.99 sums to 29.970000000000002 as a double and displays as "¥ 29.97".
            double totalStr = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mTvPayNum.setText("¥ " + totalStr);
            mTvGoodNum.setText(""+mShopCharData.size());


        } else {
            mIvShopCar.setBackgroundResource(R.mipmap.icon_shop_car_gray);
            mIvShopCar.setClickable(false);
            mTvShopCarNum.setVisibility(View.GONE);
            mTvShopCarNum.setText("0");
            mTvPayNum.setText("¥ 0.00");
            mRltGoBuy.setClickable(true);
            mRltGoBuy.setBackgroundColor(getResources().getColor(R.color.gray_bg_buy));
            mTvGoodNum.setText("0");


        }
    }

    /**
     * Sums quantities over all lines and also writes the sum into the badge. An empty list gives
     * 0, which the cart icon click uses to ignore taps.
     */
    public int getShopCarNum() {
        int total = 0;
        for (int i = 0; i < mShopCharData.size(); i++) {
            int shopCarNum = mShopCharData.get(i).getShopCarNum();
            total += shopCarNum;
        }
        mTvShopCarNum.setText("" + total);
        return total;
    }

    /**
     * Sum of sku price times quantity for each line. Example: 12.5 × 2 + 3.0 × 1 = 28.0. Each line
     * must have a non-null sku.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < mShopCharData.size(); i++) {
            int shopCarNum = mShopCharData.get(i).getShopCarNum();
            double goods_price = mShopCharData.get(i).getSku().getGoods_price();
            double allPrice = goods_price * shopCarNum;
            totalPrice += allPrice;
        }
        return totalPrice;
    }

    /**
     * Adds quantity units of a product to the cart. A matching line has its count raised and moves
     * to the front; otherwise a new line goes to the front. The cart is then persisted and
     * redrawn. Any exception, such as a null skuBean, is logged, and the changes made up to that
     * point remain.
     */
    public void addShopCar(GoodItemListBean goodItemBean, NewGoodDeatail.DataBean.SkusBean skuBean, List<SkuAttribute> tedianList, int quantity) {
        try {
            if (mShopCharData != null) {
                if (mShopCharData.size() != 0) {
                    boolean found = false;
                    for (int i = 0; i < mShopCharData.size(); i++) {
                        OfflineShopCarItemBean offlineShopCarItemBean = mShopCharData.get(i);
                        if (offlineShopCarItemBean != null
                                && !TextUtils.isEmpty(offlineShopCarItemBean.getGoodId())
                                && !TextUtils.isEmpty(skuBean.getGoods_id())) {

                            // Lines are matched by goods id, not sku id, followed by the spec
                            // comparison below.
                            if (offlineShopCarItemBean.getGoodId().equals(skuBean.getGoods_id())) {

                                // Neither side has specs: same goods id is enough. Example: cart
                                // [A×1, B×2] plus A×2 gives [A×3, B×2].
                                if ((offlineShopCarItemBean.getSpeList() == null || offlineShopCarItemBean.getSpeList().size() == 0) && (tedianList == null || tedianList.size() == 0)) {
                                    int shopCarNum = offlineShopCarItemBean.getShopCarNum();
                                    offlineShopCarItemBean.setShopCarNum(shopCarNum + quantity);

                                    found = true;
                                    mShopCharData.remove(i);
                                    mShopCharData.add(0, offlineShopCarItemBean);

                                    break;
                                } else if (offlineShopCarItemBean.getSpeList() != null && tedianList != null && tedianList.size() == offlineShopCarItemBean.getSpeList().size()) {
                                    if (offlineShopCarItemBean.getSpeList().size() > 0) {
                                        // 规格列表未因取交集而改变，即两者规格相同
                                        ArrayList<SkuAttribute> temp = new ArrayList<SkuAttribute>(tedianList);

                                        // retainAll returns false when nothing was removed, so
                                        // every selected spec is in the line's list (by equals).
                                        // Order is ignored: [red, L] matches [L, red].
                                        boolean b = temp.retainAll(offlineShopCarItemBean.getSpeList());
                                        if (!b) {
                                            int shopCarNum = offlineShopCarItemBean.getShopCarNum();
                                            offlineShopCarItemBean.setShopCarNum(shopCarNum + quantity);
                                            found = true;
                                            mShopCharData.remove(i);
                                            mShopCharData.add(0, offlineShopCarItemBean);

                                            break;
                                        }

                                    }
                                }
                            }

                        }
                    }
                    // No line matched, so a new one is inserted at index 0 to keep the newest item
                    // on top.
                    if (!found) {
                        OfflineShopCarItemBean shopCarItemBean = new OfflineShopCarItemBean();
                        shopCarItemBean.setGoodId(skuBean.getGoods_id());
                        shopCarItemBean.setGoodItemListBean(goodItemBean);
                        shopCarItemBean.setSku(skuBean);
                        shopCarItemBean.setShopCarNum(quantity);
                        shopCarItemBean.setSpeList(tedianList);
                        mShopCharData.add(0, shopCarItemBean);
                    }
                } else {
                    // With an empty cart, appending and inserting at the front give the same
                    // result.
                    OfflineShopCarItemBean offlineShopCarItemBean = new OfflineShopCarItemBean();
                    offlineShopCarItemBean.setGoodId(skuBean.getGoods_id());
                    offlineShopCarItemBean.setGoodItemListBean(goodItemBean);
                    offlineShopCarItemBean.setSku(skuBean);
                    offlineShopCarItemBean.setShopCarNum(quantity);
                    offlineShopCarItemBean.setSpeList(tedianList);
                    mShopCharData.add(offlineShopCarItemBean);
                }

                // After any change the bar is drawn as non-empty, the whole list is saved as JSON
                // under the user and store key, and the popup list is refreshed.
                setShopcar(true);
                String gsonStr = gson.toJson(mShopCharData);
                String userName = SPUtils.getString("member_mobile", "");
                SPUtils.putString("offlineshopcar:" + userName + ":" + mStoreId, gsonStr);
                offlineShopcarITtemAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            Log.e("ffff", e.getMessage() + "=========");
        }


    }

    /**
     * Call this after an item has already been removed from or changed in mShopCharData. It saves
     * the list, and when the list is empty it also closes the popup and blanks the stored value.
     */
    public void deleteShopCar() {
        if (mShopCharData.size() == 0) {
            dismissShopCarPop();
            mBlackView.setVisibility(View.GONE);
            String userName = SPUtils.getString("member_mobile", "");
            SPUtils.putString("offlineshopcar:" + userName + ":" + mStoreId, "");
            offlineShopcarITtemAdapter.notifyDataSetChanged();
            setShopcar(false);
        } else {
            String gsonStr = gson.toJson(mShopCharData);
            String userName = SPUtils.getString("member_mobile", "");
            SPUtils.putString("offlineshopcar:" + userName + ":" + mStoreId, gsonStr);
            offlineShopcarITtemAdapter.notifyDataSetChanged();
            setShopcar(true);
        }
    }

    /**
     * Loaded in initViews and reused; each show or hide call installs a new listener on them.
     */
    private Animation inAnim;
    private Animation outAnim;

    /**
     * Runs the slide-out animation only when the popup is showing, and hides the view once the
     * animation ends so it no longer takes touches. A second call while hidden is a no-op.
     */
    public void dismissShopCarPop() {
        if (!isDismissing) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLLtShopcarPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLLtShopcarPop.startAnimation(outAnim);
            isDismissing = true;
        }

    }

    /**
     * Starts true because the popup is hidden when the layout is first shown.
     */
    private boolean isDismissing = true;

    /**
     * Slides the popup in and marks it showing. Unlike dismiss, there is no guard, so a repeated
     * call restarts the animation.
     */
    public void showShopCarPop() {
        mLLtShopcarPop.startAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is made VISIBLE only when the slide-in ends.
                mLLtShopcarPop.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        isDismissing = false;
    }

    public Animation getInAnimation() {
        int res = getAnimationResource(true);
        return AnimationUtils.loadAnimation(this, res);
    }

    public Animation getOutAnimation() {
        int res = getAnimationResource(false);
        return AnimationUtils.loadAnimation(this, res);
    }

    /**
     * true picks the slide-in-from-bottom resource, false the slide-out one.
     */
    public int getAnimationResource(boolean isInAnimation) {
        return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
    }

    /**
     * flag true hides the checkout bar and the third fragment's bottom view. flag false shows both
     * only when the store takes online payment ("1") and hides them otherwise. Requires
     * getShopDetail2 to have created mOfflInePIcGoodFragment.
     */
    public void hiddenJiesuan(boolean flag) {
        if (flag) {
            mRltJiesuan.setVisibility(View.GONE);
            if (mOfflInePIcGoodFragment.mButtomVIew != null) {
                mOfflInePIcGoodFragment.mButtomVIew.setVisibility(View.GONE);
            }

        } else {
            if (!TextUtils.isEmpty(isPayOnLine)&&isPayOnLine.equals("1")){
                mRltJiesuan.setVisibility(View.VISIBLE);
                if (mOfflInePIcGoodFragment.mButtomVIew != null) {
                    mOfflInePIcGoodFragment.mButtomVIew.setVisibility(View.VISIBLE);
                }
            }else {
                mRltJiesuan.setVisibility(View.GONE);
                if (mOfflInePIcGoodFragment.mButtomVIew != null) {
                    mOfflInePIcGoodFragment.mButtomVIew.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Asks for a 200-pixel share image for this store's page, with the store id as the scene
     * value. The result is kept for the circle share option.
     */
    public void getSharedImag() {

        OkGo.<BaseStringBean>get("https://sp.shop.example/miniappnew/miniappcode").params("scene", ""+mStoreId).params("page", "pages/Business/Business").params("width", "200").execute(new DialogCallback<BaseStringBean>(this, BaseStringBean.class) {
            @Override
            public void onSuccess(Response<BaseStringBean> response) {
                BaseStringBean body = response.body();
                if (body != null) {
                    String data = body.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // An empty or missing data field leaves the earlier value, null at first,
                        // in place.
                        imagStr = data;
                    }
                }
            }

            @Override
            public void onError(Response<BaseStringBean> response) {
                super.onError(response);
            }
        });
    }
}
