/*
 * Shows one store's page: a header with the store's name, logo and favourite state, plus a
 * ViewPager of StoreFragment tabs made of a leading "all goods" tab and one tab per store
 * category. initViews fills the header at once from the launching Intent. initData then asks the
 * server for the category list, whose reply builds the tabs through initFragments, and for the
 * store info, whose reply overwrites the header and the favourite flag. The isStare flag, the
 * collection label and the star icon are kept in step by the favourite toggle, by store info
 * replies and by StoreCollectionEvent posts through EventBus, which the activity joins in
 * initViews and leaves in onDestroy. A swipe refresh is forwarded to the tab recorded in
 * currentPostion.
 */
package com.dorratro.duipinmall.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gxz.PagerSlidingTabStrip;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.LoginSuccessEvent;
import com.dorratro.duipinmall.activity.good.fragment.StoreFragment;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.adapter.store.StoreGoodsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.bean.StoreCateGoryBean;
import com.dorratro.duipinmall.bean.StoreGood;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.StoreCollectionEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends BaseActivity {
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page number sent with each load-more request; it only advances after a successful reply, so
     * a failed request asks for the same page again.
     */
    private int index = 1;
    /**
     * Page size sent with each load-more request.
     */
    private int count = 20;
    /**
     * Load-more sends a request only while index is below this value; otherwise it just ends the
     * loading animation.
     */
    private int totalPage;
    private String store_name;
    /**
     * Store id taken from the store info reply.
     */
    public String store_id;
    private TextView mTvStoreName;
    private TextView mTvStoreCount;
    private ImageView mIvStoreStar;
    private TextView mToolbar_tv_title;
    private RecyclerView mRvStore;
    private StoreGoodsAdapter mStoreGoodsAdapter;
    /**
     * Store id from the Intent extra "id"; sent with every request here and passed on to
     * StoreDetailDesActivity.
     */
    public String id;
    private TextView mTvCollentiton;
    /**
     * Whether the current user has favourited the store; every place that changes it also sets the
     * label and star icon to match.
     */
    private boolean isStare;
    private String token;
    private List<StoreFragment> fragmentList;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private View storeHeaderView;
    /**
     * Index of the selected tab, written by the tab strip's page listener and read by swipe
     * refresh to pick the fragment.
     */
    private int currentPostion;
    /**
     * Tab data in tab order: slot 0 holds null for the "all goods" tab, so the list size always
     * equals the tab count.
     */
    private List<StoreCateGoryBean.DataBean> mFragmentHttpData;
    /**
     * Name and logo are kept up to date so the logo click can forward them to the detail screen.
     */
    private String mStoreName;
    private String mLogo;
    private ImageView mIvLogo;
    private SwipeRefreshLayout mSwiperefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initViews() {
        // Registration lets LoginSuccessEvent and StoreCollectionEvent reach this activity; it
        // must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSwiperefresh = (SwipeRefreshLayout) findView(R.id.swiperereshlayout);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRvStore = (RecyclerView) findView(R.id.store_rv_list);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mTabStrip = (PagerSlidingTabStrip) findView(R.id.tab_strp);
        mToolbar_tv_title.setText("店家商品");
        mViewPager = (ViewPager) findView(R.id.viewpager);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Inflated without a parent; only the goods count view is read from this header, while the
        // other header views come from the activity layout through findView.
        storeHeaderView = LayoutInflater.from(this).inflate(R.layout.view_store_header, null);
        mTvStoreName = (TextView) findView(R.id.store_tv_name);
        mTvStoreCount = (TextView) storeHeaderView.findViewById(R.id.store_tv_goodCount);
        mIvStoreStar = (ImageView) findView(R.id.store_iv_star);
        mIvLogo = (ImageView) findView(R.id.store_iv_logo);


        //获取传递的值
        mStoreName = getIntent().getStringExtra("storeName");
        mLogo = getIntent().getStringExtra("logo");
        isStare = getIntent().getBooleanExtra("isStare", false);
        // Intent values fill the header right away so the page shows something before the store
        // info reply arrives; a missing name shows as blank text.
        mTvStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);

        mTvCollentiton = (TextView) findView(R.id.tv_collection);

        // This favourite state from the Intent is provisional; the store info reply replaces it
        // with the server's is_fav value.
        if (isStare) {
            mTvCollentiton.setText("已收藏");
            mIvStoreStar.setImageResource(R.drawable.ic_star_after);
        } else {
            mTvCollentiton.setText("收藏店铺");
            mIvStoreStar.setImageResource(R.drawable.ic_star_before);
        }

        // A logo starting with "http" is loaded as given; any other value is treated as a relative
        // path and appended to the image host prefix. A failed load shows the default user icon.
        if (!TextUtils.isEmpty(mLogo)) {
            //加载LOGO的图片
            Glide.with(this).load(
                    mLogo.startsWith("http") ? mLogo :
                            "http://img.mall.example/" + mLogo)
                    .error(R.mipmap.icon_user_defaut).into(mIvLogo);
        }

        // Starts empty and is filled by initFragments; swipe refresh checks its size, so a refresh
        // before the category reply does nothing.
        fragmentList = new ArrayList<StoreFragment>();

        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after a fixed 1000 ms whether or not the fragment has
                // finished reloading; the null and isRefreshing checks keep this from touching a
                // view that is gone or already idle.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwiperefresh != null) {
                            //判断是否在刷新
                            if (mSwiperefresh.isRefreshing()) {
                                //将下拉进度收起来
                                mSwiperefresh.setRefreshing(false);
                            }
                        }
                    }
                }, 1000);

                // Refreshes only when currentPostion is a valid index; with three tabs and
                // position 2 the third tab reloads, and with an empty list nothing happens.
                if (!(fragmentList == null || fragmentList.size() <= currentPostion)) {
                    StoreFragment storeFragment = fragmentList.get(currentPostion);
                    storeFragment.setRefresh();
                }

            }
        });


    }


    @Override
    public void initListener() {
        mIvLogo.setOnClickListener(this);
        setOnClick(mIvBack);
        // This pull refresh fetches nothing; it only closes the header after 2000 ms.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With index 2 and totalPage 3, page 2 is requested and index becomes 3, after
                // which load-more only finishes the animation.
                if (index < totalPage) {

                    OkGo.<StoreGood>get("http://pd.mall.example/?r=goods/store-goods-list")
                            .params("storeId", id)
                            .params("pageSize", count)
                            .params("page", index)
                            .execute(new DialogCallback<StoreGood>(StoreActivity.this, StoreGood.class) {
                                @Override
                                public void onSuccess(Response<StoreGood> response) {
                                    // Appends the new page to the list already shown, then
                                    // advances index and ends the loading state.
                                    mStoreGoodsAdapter.addData(response.body().getData().getGoodsList());
                                    index++;
                                    refreshlayout.finishLoadmore();

                                }
                            });
                } else {
                    refreshlayout.finishLoadmore();
                }

            }
        });

        mIvStoreStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the current login token; without one the user is sent to LoginActivity,
                // and the LoginSuccessEvent that follows reloads the store info.
                if (!TextUtils.isEmpty(UserAuthority.getToken())) {
                    OkGo.<SimpleBean>post("http://pd.mall.example/?r=store/favorites&token=" + token)
                            .params("store_id", id)
                            .params("store_name", store_name)
                            .params("store_logo", "")
                            .execute(new DialogCallback<SimpleBean>(StoreActivity.this, SimpleBean.class) {
                                @Override
                                public void onSuccess(Response<SimpleBean> response) {
                                    SimpleBean data = response.body();
                                    String msg = data.getMsg();

                                    StoreCollectionEvent storeCollectionEvent = new StoreCollectionEvent();
                                    // The new state is decided by the message text alone: exactly
                                    // "收藏成功" means favourited, and any other message, errors
                                    // included, resets to not favourited. The event is posted
                                    // either way so other screens update; this activity's own
                                    // subscriber receives it as well and sets the same state.
                                    if (msg.equals("收藏成功")) {
                                        isStare = true;
                                        mTvCollentiton.setText("已收藏");
                                        mIvStoreStar.setImageResource(R.drawable.ic_star_after);
                                        storeCollectionEvent.setCollection(true);
                                        EventBus.getDefault().post(storeCollectionEvent);
                                    } else {
                                        storeCollectionEvent.setCollection(false);
                                        EventBus.getDefault().post(storeCollectionEvent);
                                        mIvStoreStar.setImageResource(R.drawable.ic_star_before);
                                        isStare = false;
                                        mTvCollentiton.setText("收藏店铺");
                                    }
                                    // The server's message is shown in both branches.
                                    ToastUtils.showToast(StoreActivity.this, msg);
                                }

                            });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(StoreActivity.this, LoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast(DuiPinApplication.getContext(), "请先登录再收藏!");
                }
            }
        });
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        mFragmentHttpData = new ArrayList<StoreCateGoryBean.DataBean>();
        // Category request; its reply decides how many tabs the pager gets.
        OkGo.<StoreCateGoryBean>get("http://pd.mall.example/?r=store/category")
                .params("store_id", id)
                .execute(new DialogCallback<StoreCateGoryBean>(StoreActivity.this, StoreCateGoryBean.class) {
                    @Override
                    public void onSuccess(Response<StoreCateGoryBean> response) {
                        StoreCateGoryBean cateGory = response.body();
                        if (cateGory != null) {
                            if (cateGory.isStatus()) {
                                List<StoreCateGoryBean.DataBean> data = cateGory.getData();
                                // Clearing first keeps a repeated reply from stacking entries; the
                                // leading null makes index 0 the "all goods" tab, so three
                                // categories give four entries and four tabs.
                                mFragmentHttpData.clear();
                                if (data == null || cateGory.getData().size() <= 0) {
                                    mFragmentHttpData.add(null);
                                } else {
                                    mFragmentHttpData.add(null);
                                    mFragmentHttpData.addAll(data);
                                }


                                initFragments();

                            } else {
                                // A false status shows the server's message; a null body shows a
                                // network error message.
                                String msg = cateGory.getMsg();
                                ToastUtils.showToast(StoreActivity.this, msg);
                            }
                        } else {

                            ToastUtils.showToast(StoreActivity.this, "网络异常");
                        }
                    }
                });

        // Token read here is also the one put into the favourites request URL.
        token = UserAuthority.getToken();
        OkGo.<StoreInfo>get("http://pd.mall.example/?r=store/info")
                .params("token", token)
                .params("id", id)
                .execute(new DialogCallback<StoreInfo>(StoreActivity.this, StoreInfo.class) {
                    @Override
                    public void onSuccess(Response<StoreInfo> response) {
                        StoreInfo storeInfo = response.body();
                        if (!(storeInfo == null || storeInfo.getData() == null)) {
                            store_id = storeInfo.getData().getStore_id();
                            store_name = storeInfo.getData().getStore_name();
                            // mStoreName is updated so the detail screen gets the server's name
                            // rather than the Intent's.
                            mStoreName = store_name;
                            mTvTitle.setText(storeInfo.getData().getStore_name());
                            mTvStoreName.setText(storeInfo.getData().getStore_name());
                            mTvStoreCount.setText("全部宝贝：" + storeInfo.getData().getGoods_count());
                            String store_logo = storeInfo.getData().getStore_logo();

                            mLogo = store_logo;

                            if (!TextUtils.isEmpty(mLogo)) {
                                //加载LOGO的图片
                                Glide.with(StoreActivity.this).load(
                                        mLogo.startsWith("http") ? mLogo :
                                                "http://img.mall.example/" + store_logo)
                                        .error(R.mipmap.icon_user_defaut).into(mIvLogo);
                            }


                            // Only an is_fav value of exactly "1" counts as favourited; empty or
                            // any other value means not favourited.
                            if (!TextUtils.isEmpty(storeInfo.getData().getIs_fav()) && storeInfo.getData().getIs_fav().equals("1")) {
                                isStare = true;
                                mTvCollentiton.setText("已收藏");
                                mIvStoreStar.setImageResource(R.drawable.ic_star_after);
                            } else {
                                isStare = false;
                                mTvCollentiton.setText("收藏店铺");
                                mIvStoreStar.setImageResource(R.drawable.ic_star_before);
                            }

                        }


                    }
                });


    }

    /**
     * Builds one StoreFragment per entry of mFragmentHttpData, each given its "position" and, from
     * position 1 on, its category bean as "bean"; the title array has the same length, so the
     * adapter count matches the fragments.
     */
    public void initFragments() {
        // No category data means no tabs are built and the pager stays without an adapter.
        if ((mFragmentHttpData == null || mFragmentHttpData.size() <= 0)) return;

        String[] stringsTitle = new String[mFragmentHttpData.size()];

        for (int i = 0; i < mFragmentHttpData.size(); i++) {
            StoreFragment storeFragment = new StoreFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            //First Fragment
            stringsTitle[0] = "全部商品";

            // Slot 0 holds null, so it is skipped before any getter is called on it.
            if (i != 0) {
                StoreCateGoryBean.DataBean dataBean = mFragmentHttpData.get(i);
                stringsTitle[i] = dataBean.getStore_category_name();
                bundle.putSerializable("bean", dataBean);
            }
            storeFragment.setArguments(bundle);
            fragmentList.add(storeFragment);
        }

        mViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, stringsTitle));

        if (!(mFragmentHttpData == null || mFragmentHttpData.size() <= 0)) {

            // The offscreen limit is capped at 5: eight tabs give 5, three tabs give 3.
            if (mFragmentHttpData.size() > 5) {
                mViewPager.setOffscreenPageLimit(5);
            } else {
                mViewPager.setOffscreenPageLimit(mFragmentHttpData.size());
            }

        }

        mTabStrip.setViewPager(mViewPager);

        // The listener goes on the tab strip, which relays page changes from the pager it was
        // bound to just above.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Takes its page count from the titles and its pages from the fragment list by position, so
     * both must be the same length; the setters replace one of them and ask the pager to rebuild.
     */
    public class ItemTitlePagerAdapter extends FragmentPagerAdapter {
        private List<StoreFragment> fragmentList;
        private String[] titleArray;

        public ItemTitlePagerAdapter(FragmentManager fm, List<StoreFragment> fragmentList, String[] titleArray) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleArray = titleArray;
        }

        public void setFramentData(List<StoreFragment> fragmentList) {
            this.fragmentList = fragmentList;
            this.notifyDataSetChanged();
        }

        public void setTitleData(String[] titleArray) {
            this.titleArray = titleArray;
            this.notifyDataSetChanged();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below the title array's length.
            return titleArray[position];
        }

        @Override
        public int getCount() {
            // Count comes from the titles, so getItem relies on fragmentList being at least this
            // long.
            return titleArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.store_iv_logo:
                Intent intent = new Intent();
                intent.setClass(this, StoreDetailDesActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("logo", mLogo);
                intent.putExtra("storeName", mStoreName);
                intent.putExtra("isStare", isStare);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving EventBus here keeps events from reaching a destroyed activity's views.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent messageEvent) {

        token = UserAuthority.getToken();
        OkGo.<StoreInfo>get("http://pd.mall.example/?r=store/info")
                .params("token", token)
                .params("id", id)
                .execute(new DialogCallback<StoreInfo>(StoreActivity.this, StoreInfo.class) {
                    @Override
                    public void onSuccess(Response<StoreInfo> response) {
                        StoreInfo storeInfo = response.body();
                        if (!(storeInfo == null || storeInfo.getData() == null)) {
                            store_id = storeInfo.getData().getStore_id();
                            store_name = storeInfo.getData().getStore_name();
                            mTvTitle.setText(storeInfo.getData().getStore_name());
                            mTvStoreName.setText(storeInfo.getData().getStore_name());
                            mTvStoreCount.setText("全部宝贝：" + storeInfo.getData().getGoods_count());
                            String store_logo = storeInfo.getData().getStore_logo();

                            mLogo = store_logo;

                            if (!TextUtils.isEmpty(mLogo)) {
                                //加载LOGO的图片
                                Glide.with(StoreActivity.this).load(
                                        mLogo.startsWith("http") ? mLogo :
                                                "http://img.mall.example/" + store_logo)
                                        .error(R.mipmap.icon_user_defaut).into(mIvLogo);
                            }


                            if (!TextUtils.isEmpty(storeInfo.getData().getIs_fav()) && storeInfo.getData().getIs_fav().equals("1")) {
                                isStare = true;
                                mTvCollentiton.setText("已收藏");
                                mIvStoreStar.setImageResource(R.drawable.ic_star_after);
                            } else {
                                isStare = false;
                                mTvCollentiton.setText("收藏店铺");
                                mIvStoreStar.setImageResource(R.drawable.ic_star_before);
                            }

                        }


                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreCollectionEvent event) {
        if (event.isCollection()) {
            isStare = true;
            mTvCollentiton.setText("已收藏");
            mIvStoreStar.setImageResource(R.drawable.ic_star_after);
        } else {
            isStare = false;
            mTvCollentiton.setText("收藏店铺");
            mIvStoreStar.setImageResource(R.drawable.ic_star_before);
        }

    }
}
