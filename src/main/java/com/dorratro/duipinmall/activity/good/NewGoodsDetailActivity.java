/*
 * Shows one product's detail screen as three swipeable pages (product, details, reviews) under a
 * tab strip, with a bottom bar for chat, cart, favorites, adding to cart, buying now and point
 * buying, plus a share button. initViews builds the views, registers with EventBus and the Weibo
 * share handler, and attaches a page listener that fades the title bar; onDestroy unregisters from
 * EventBus. mNewGoodDetail stays null until it is assigned from outside this class, so each action
 * that needs product data checks it first. Callers fade the bar through setAplach and
 * setBackImageApla, and the values these save are restored when the user returns to the first
 * page.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gxz.PagerSlidingTabStrip;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.domain.LineChatBean;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.chat.event.LoginSuccessEvent;
import com.dorratro.duipinmall.activity.good.fragment.GoodsCommentFragment;
import com.dorratro.duipinmall.activity.good.fragment.GoodsDetailFragment;
import com.dorratro.duipinmall.activity.good.fragment.GoodsInfoFragment;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.StoreCollectionEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.cart.NewShopCarActivity;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.SharePop2;
import com.dorratro.duipinmall.widget.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGoodsDetailActivity extends BaseActivity {

    /**
     * Holds the pages in tab order (info, detail, comment), so index 2 is the comment page that
     * goGoodAssest selects.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public PagerSlidingTabStrip psts_tabs;
    public NoScrollViewPager vp_content;
    private TextView mTvStare, phone, goShop, addCart, btnPay, mTvPointBuy, mTvDownAndDelete;
    private ImageView mIvback;

    private RelativeLayout mRelatLayout;

    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    /**
     * Title-bar state last set by callers. onPageSelected reapplies it when page 0 is shown again,
     * so leaving and returning to the first tab keeps the fade the user had scrolled to.
     */
    private boolean befoleIsShowWhite;
    private float beforeAlpha = 0, beforeImageAlphaF = 0, beforeImageAlphaV = 0;
    private ImageView mIvShared;
    public boolean isStare;
    /**
     * Null until product data arrives. Chat, favorites, add to cart, buy now, point buy and share
     * all check it before reading getData().
     */
    public NewGoodDeatail mNewGoodDetail;
    public TextView tv_title;
    /**
     * Created on the first add-to-cart tap and then reused, so setData runs only once with the
     * product data present at that moment.
     */
    private ProductSkuDialog dialog;/**新增加入购物车dialog处理**/
    private String goodId, token;
    public List<GoodComment.DataBean.GoodsListBean> goodsList;


    @Override
    public int getLayoutId() {
        return R.layout.new_goods_activty;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }


    @Override
    public void initViews() {

        // Registers the Weibo SDK with the app key, redirect URL and the SCOPE permissions before
        // the share handler is built. SharePop2 later receives shareHandler.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", SCOPE));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        mTvDownAndDelete = (TextView) findView(R.id.tv_down_or_delete);

        mLltMain = (LinearLayout) findViewById(R.id.llt_main);
        // Defaults to 0 when the extra is missing. Only the value 1 makes callShopCar() open the
        // point-buy picker.
        callShopCar = getIntent().getIntExtra("call_shopcar", 0);

        mViewUnClick = findViewById(R.id.view_un_click);
        // Paired with the unregister in onDestroy. Without that call EventBus would keep a
        // reference to this finished activity.
        EventBus.getDefault().register(this);
        token = SPUtils.getString("token", "");

        mTopView = findView(R.id.view_top);
        // Sizes the placeholder view to the status bar height so ImmersionBar can draw the status
        // bar colour behind it and the content starts below it.
        int statusBarHeight = getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                statusBarHeight);
        mTopView.setLayoutParams(layoutParams);
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .statusBarDarkFont(true, 0.2f)
                .init();

        mIvShared = (ImageView) findView(R.id.iv_shared);
        mTvPointBuy = (TextView) findView(R.id.tv_point_buy);
        psts_tabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
        mTvStare = (TextView) findViewById(R.id.detail_tv_star);
        mRelatLayout = (RelativeLayout) findViewById(R.id.rl_status_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        phone = (TextView) findView(R.id.detail_tv_phone);
        goShop = (TextView) findView(R.id.detail_tv_goStore);
        addCart = (TextView) findView(R.id.detail_btn_addCart);
        btnPay = (TextView) findView(R.id.detail_btn_pay);
        mIvback = (ImageView) findView(R.id.iv_back);
        // Creation order fixes the page index of each fragment. The three titles passed to the
        // adapter must stay in the same order.
        fragmentList.add(goodsInfoFragment = new GoodsInfoFragment());
        fragmentList.add(goodsDetailFragment = new GoodsDetailFragment());
        fragmentList.add(goodsCommentFragment = new GoodsCommentFragment());
        vp_content.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(),
                fragmentList, new String[]{"商品", "详情", "评价"}));
        // With only three pages, a limit of 3 keeps every fragment alive, so none is destroyed and
        // recreated while the user switches tabs.
        vp_content.setOffscreenPageLimit(3);
        psts_tabs.setViewPager(vp_content);
        // Starts with a fully transparent tab strip and white title background. Passing false
        // means beforeAlpha is not overwritten.
        setAplach(0, false);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 restores the fade values saved earlier. Every other page forces an opaque
                // bar and the dark icons at full alpha, because those pages have no header image
                // behind the bar.
                if (position == 0) {
                    setAplach(beforeAlpha, false);
                    setBackImageApla(beforeImageAlphaF, beforeImageAlphaV, befoleIsShowWhite, false);
                } else {
                    setAplach(1, false);
                    setBackImageApla(1, 1, false, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void initListener() {
        phone.setOnClickListener(this);
        goShop.setOnClickListener(this);
        addCart.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        mTvStare.setOnClickListener(this);
        mIvback.setOnClickListener(this);
        mTvPointBuy.setOnClickListener(this);
        mIvShared.setOnClickListener(this);

    }


    @Override
    public void initData() {

    }

    private View mTopView;

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.detail_tv_phone: {
                //跳转至聊天窗口
                token = UserAuthority.getToken();
                if (!TextUtils.isEmpty(UserAuthority.getToken())) {
                    if (mNewGoodDetail != null) {
                        // The store's contact phone serves as the chat userId. If it is empty, no
                        // chat is opened and a toast is shown instead.
                        if (!TextUtils.isEmpty(mNewGoodDetail.getData().getContacts_phone())) {
                            //参数 userId 使用 NewGoodDeatail 信息中的 contacts_phone
                            LineChatBean bean = new LineChatBean();
                            double goPrice = mNewGoodDetail.getData().getGoods_price();
                            int goPoint = mNewGoodDetail.getData().getGoods_points();
                            bean.setPoint(mNewGoodDetail.getData().getGoods_points() + "");
                            bean.setBuyPointPrice(mNewGoodDetail.getData().getGoods_price() + "");
                            // Adds points and price numerically before converting to text. For
                            // example, 100 points and price 9.9 give "109.9".
                            bean.setBuyPrice((goPoint + goPrice) + "");
                            bean.setGoodName(mNewGoodDetail.getData().getGoods_title());
                            bean.setGoodId(mNewGoodDetail.getData().getModel_id());
                            bean.setStoreId(mNewGoodDetail.getData().getStore_id());
                            bean.setStoreLogo(mNewGoodDetail.getData().getGoods_image());
                            bean.setType(1);
                            Intent intent = new Intent();
                            intent.setClass(this, ChatActivity.class);
                            intent.putExtra("chatType", 1);
                            intent.putExtra("nickName", mNewGoodDetail.getData().getStore_name() + "");
                            intent.putExtra("userId", mNewGoodDetail.getData().getContacts_phone());
                            intent.putExtra("comeFrom", 2);
                            intent.putExtra("bean", bean);
                            intent.putExtra("toUserPic", mNewGoodDetail.getData().getStore_logo());
                            startActivity(intent);
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), "未获取到该联系人", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "数据尚未加载完成,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    nextActivity(LoginActivity.class);
                }
            }
            break;
            case R.id.detail_tv_goStore: {


                //跳转购物车
                String token = com.hyphenate.easeui.utils.SPUtils.getString("token", "", this);
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewShopCarActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                    nextActivity(LoginActivity.class);
                }

            }
            break;
            case R.id.detail_tv_star: {//收藏
                if (mNewGoodDetail != null) {
                    String token = UserAuthority.getToken();
                    if (!TextUtils.isEmpty(UserAuthority.getToken())) {
                        // The same request is sent whether the product is being added to or
                        // removed from favorites. The client decides the new state only by
                        // flipping isStare after a successful reply.
                        OkGo.<SimpleBean>post("http://shop.example/?r=goods/favorites&token=" + token)
                                .params("goods_id", mNewGoodDetail.getData().getModel_id())
                                .execute(new DialogCallback<SimpleBean>(this, SimpleBean.class) {
                                    @Override
                                    public void onSuccess(Response<SimpleBean> response) {
                                        SimpleBean simpleBean = response.body();
                                        if (simpleBean.isStatus()) {
                                            Toast.makeText(NewGoodsDetailActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                                            // Flips the local flag and the star label together so
                                            // they stay in sync. A failed reply leaves both
                                            // unchanged and only shows the server message.
                                            if (isStare) {
                                                isStare = false;
                                                setCollection(false);
                                            } else {
                                                isStare = true;
                                                setCollection(true);
                                            }
                                        } else {
                                            Toast.makeText(NewGoodsDetailActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        nextActivity(LoginActivity.class);
                    }
                } else {
                    Toast.makeText(this, "数据尚未加载完成,请稍后重试", Toast.LENGTH_SHORT).show();
                }


            }
            break;
            case R.id.detail_btn_addCart:

                if (mNewGoodDetail != null) {
                    if (dialog == null) {
                        dialog = new ProductSkuDialog(this);
                        dialog.setData(mNewGoodDetail, new ProductSkuDialog.Callback() {
                            @Override
                            public void onAdded(Sku sku, int amount) {
                            }
                        });
                    }
                    // Binds ImmersionBar to the bottom dialog with keyboard handling enabled, so
                    // the dialog content can move when the soft keyboard opens. This runs on every
                    // show, not only when the dialog is first created.
                    mImmersionBar = ImmersionBar.with(this, dialog, "Bottom");
                    mImmersionBar.keyboardEnable(true).init();
                    dialog.show();
                } else {
                    Toast.makeText(this, "数据尚未加载完成,请稍后重试", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.detail_btn_pay://立即购买

                if (mNewGoodDetail != null) {
                    // A new picker is built on each tap. Buy type 0 here means buy now, while the
                    // point-buy case below uses type 1 with the same setup.
                    ProductSkuPop productSkuPop = new ProductSkuPop(this);
                    productSkuPop.setBuyType(0, true);
                    productSkuPop.setData(mNewGoodDetail, new ProductSkuPop.Callback() {
                        @Override
                        public void onAdded(Sku sku, int amount) {
                        }
                    });
                    productSkuPop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                } else {
                    Toast.makeText(this, "数据尚未加载完成,请稍后重试", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_back:

                finish();
                break;
            case R.id.iv_shared:

                if (mNewGoodDetail != null) {
                    // Shares the title, model id and image of the loaded product through the Weibo
                    // handler created in initViews.
                    SharePop2 sharePop = new SharePop2(this, shareHandler, 0);
                    sharePop.setData(this, mNewGoodDetail.getData().getGoods_title(),
                            mNewGoodDetail.getData().getModel_id(),
                            mNewGoodDetail.getData().getGoods_image());
                    sharePop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                } else {

                    Toast.makeText(DuiPinApplication.getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_point_buy://集分购

                // Unlike the other actions, a tap before the data has loaded does nothing and
                // shows no toast.
                if (mNewGoodDetail != null) {
                    ProductSkuPop productSkuPop = new ProductSkuPop(this);
                    productSkuPop.setBuyType(1, true);
                    productSkuPop.setData(mNewGoodDetail, new ProductSkuPop.Callback() {
                        @Override
                        public void onAdded(Sku sku, int amount) {
                        }
                    });
                    productSkuPop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                }


                break;

        }
    }

    public int state;
    public int callShopCar; // 1 则弹出集分购规格选择
    private LinearLayout mLltMain;
    public GoodComment.DataBean.AllZan mAllZan;
    private View mViewUnClick;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }


    /**
     * Switches the favorite label and icon. The icon is passed in the top slot of
     * setCompoundDrawables, so it is drawn above the text.
     */
    public void setCollection(boolean isCollection) {
        if (isCollection) {
            mTvStare.setText("已收藏");
            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_yiguanzhu);
// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            mTvStare.setCompoundDrawables(null, drawableLeft, null, null);
        } else {
            mTvStare.setText("收藏");
            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_guanzhu);
// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            mTvStare.setCompoundDrawables(null, drawableLeft, null, null);
        }


    }

    /**
     * Dials only when the data, its payload and the contact phone are all present. Otherwise it
     * returns silently.
     */
    public void callPhone() {
        if (mNewGoodDetail != null) {
            if (mNewGoodDetail.getData() != null) {
                if (!TextUtils.isEmpty(mNewGoodDetail.getData().getContacts_phone())) {
                    PhoneUtils.callTo(BaseApplication.getContext(), mNewGoodDetail.getData().getContacts_phone());

                }
            }

        }


    }

    /**
     * alpha 0 means transparent and 1 means opaque. Only calls with isScroll true record
     * beforeAlpha, and repeated scroll calls at full opacity are skipped once both values are 1.
     */
    public void setAplach(float alpha, boolean isScroll) {
        if (isScroll && beforeAlpha == 1 && alpha == 1) {//已完全不透明,不处理

        } else {
            if (isScroll) {
                beforeAlpha = alpha;
            }

            psts_tabs.setAlpha(alpha);
            if (alpha != 1) {
                int red = 255;
                int green = 255;
                int blue = 255;
                // Converts the 0–1 fraction to a 0–255 channel value. For example, alpha 0.5 gives
                // (int) 127.5 = 127, a half-transparent white.
                int newAlpha = (int) (255 * alpha);
                int mCometBackgroundColor = Color.argb(newAlpha, red, green, blue);
                mRelatLayout.setBackgroundColor(mCometBackgroundColor);
            } else {
                // At full opacity a colour resource is used instead of a computed white.
                mRelatLayout.setBackgroundColor(getResources().getColor(R.color.white2));
            }

        }

    }

    /**
     * Chooses between two icon sets. The white icons fade out as alpha rises (for alpha 0.3 they
     * are drawn at 0.7), while the dark icons are drawn directly at alphaV. Only the value for the
     * chosen set is saved.
     */
    public void setBackImageApla(float alpha, float alphaV, boolean isShowWhite, boolean isScroll) {
        if (isScroll) {
            befoleIsShowWhite = isShowWhite;
        }
        if (isShowWhite) {
            beforeImageAlphaF = alpha;
            mIvback.setImageResource(R.mipmap.icon_back_white);
            mIvback.setAlpha(1 - alpha);
            mIvShared.setImageResource(R.mipmap.icon_shared_white);

            mIvShared.setAlpha(1 - alpha);

        } else {
            beforeImageAlphaV = alphaV;
            mIvback.setImageResource(R.mipmap.icon_big_back);
            mIvback.setAlpha(alphaV);
            mIvShared.setImageResource(R.mipmap.icon_big_share);
            mIvShared.setAlpha(alphaV);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so both EventBus handlers stop receiving events once
        // the activity is gone.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Copies a favorite change from elsewhere into the loaded data as "1" or "0". The event is
     * ignored before the data has loaded, and the star label is not updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void omEventMainThread(StoreCollectionEvent event) {
        if (mNewGoodDetail == null) {
            return;
        }
        if (event.isCollection()) {
            mNewGoodDetail.getData().setIs_fav("1");
        } else {
            mNewGoodDetail.getData().setIs_fav("0");
        }
    }


    /**
     * 微博分享处理器
     **/
    private WbShareHandler shareHandler;
    /**
     * 微博授权范围
     **/
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";

    /**
     * 跳转评论详情用到
     */
    public void goGoodAssest(int position) {
        // Index 2 is the comment fragment because of the order used in initViews. The position is
        // then passed on to that fragment's own pager.
        vp_content.setCurrentItem(2);
        goodsCommentFragment.setCurrentItem(position);

    }

    /**
     * Opens the point-buy picker by sending a click through processClick. It only does something
     * when the launching intent carried call_shopcar = 1 and the data has already loaded, since
     * that case does nothing while mNewGoodDetail is null.
     */
    public void callShopCar() {//如果是那么就吊起选择规格
        if (callShopCar == 1) {
            processClick(mTvPointBuy);

        }

    }

    public void setDownAndView(int type) {//0 下架 1 删除  其他 活动

        // Disables the purchase buttons, switches their backgrounds to the unselected images and
        // shows the banner, but the screen stays open.
        if (type == 0) {
            mTvDownAndDelete.setVisibility(View.VISIBLE);
            mTvDownAndDelete.setText("该商品已下架");
            addCart.setSelected(false);
            addCart.setClickable(false);
            mTvPointBuy.setSelected(false);
            mTvPointBuy.setClickable(false);

            mTvPointBuy.setBackgroundResource(R.mipmap.icon_jifengou_unselected);
            btnPay.setBackgroundResource(R.mipmap.icon_buy_unselected);

            btnPay.setClickable(false);
            if (goodsInfoFragment != null) {
                goodsInfoFragment.mparmenter.setClickable(false);
            }
            mViewUnClick.setVisibility(View.VISIBLE);

        } else if (type == 1) {//删除
            // Needs mNewGoodDetail to be loaded, because the model id is read from it. The
            // not-exist screen is started and this activity finishes.
            mTvDownAndDelete.setVisibility(View.VISIBLE);
            mTvDownAndDelete.setText("该商品不存在");
            btnPay.setSelected(false);

            btnPay.setClickable(false);
            mTvPointBuy.setSelected(false);
            mTvPointBuy.setClickable(false);
            addCart.setClickable(false);
            mTvPointBuy.setBackgroundResource(R.mipmap.icon_jifengou_unselected);
            btnPay.setBackgroundResource(R.mipmap.icon_buy_unselected);

            if (goodsInfoFragment != null) {
                goodsInfoFragment.setDelteGoodsView();
                goodsInfoFragment.mparmenter.setClickable(false);
            }
            // 跳转到商品不存在页面
            Intent intent = new Intent();
            intent.putExtra("model_id", mNewGoodDetail.getData().getModel_id());
            intent.setClass(this, GoodsNotExitActivity.class);
            startActivity(intent);
            finish();

        } else {//活动
            // Any other type hides the banner and leaves the purchase buttons as they are.
            mTvDownAndDelete.setVisibility(View.GONE);


        }
        // Runs after every branch, including after finish() in the delete case, so the blocking
        // overlay is always shown once this method is called.
        mViewUnClick.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent messageEvent) {
        // Guards the call in case the fragment was never created. It is created in initViews, so
        // this only matters for an event that arrives before that.
        if (goodsInfoFragment != null) {
            goodsInfoFragment.GoodsPrticulars();// 登录成功后重新请求商品信息
        }

    }
}
