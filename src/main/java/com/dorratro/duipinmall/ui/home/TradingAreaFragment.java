/*
 * Shows a location-based list of offline stores under a header that holds entrance icon pages, a
 * rotating banner, two promo tiles, the district and the weather. initViews builds the views and
 * puts the header into the list adapter, initListener wires clicks, pull-to-refresh and scroll
 * paging, and initData starts the network requests once a connection is seen. onStart and the
 * address picker both write Latitude, Longitude and district into SPUtils, and initDatas and
 * weather read those keys back on their next run. Paging state in mPage and mIsMoreData is shared
 * between the scroll listener and the list request callback.
 */
package com.dorratro.duipinmall.ui.home;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.dolog.PromptDialog;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.SearchStoreActivity;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.adapter.good.ShopListAdapter;
import com.dorratro.duipinmall.adapter.home.CagegoryViewPagerAdapter;
import com.dorratro.duipinmall.adapter.home.EntranceAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.DataInfoBean;
import com.dorratro.duipinmall.bean.GoodHomeBean;
import com.dorratro.duipinmall.bean.GoodsdWheelBean;
import com.dorratro.duipinmall.bean.SeckillBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.bean.TheWeatherBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.bulletin.NetworkImageHolderView;
import com.dorratro.duipinmall.utils.GDLocationUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.AdsorbentScrollView;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.IndicatorView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.ArrayList;
import java.util.List;

public class TradingAreaFragment extends BaseFragment implements AdsorbentScrollView.OnScrollListener,
        ViewTreeObserver.OnGlobalLayoutListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Number of entrance icons on each ViewPager page; it sets the page count and is handed to
     * every EntranceAdapter. With the 5-column grid it gives two rows, and 23 icons make ceil(2.3)
     * = 3 pages.
     */
    public static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    private AdsorbentScrollView mAdsorbentScrollView;
    private LinearLayout mLLbuy;
    private ShopListAdapter mShopListAdapter;
    /**
     * Last scrollY passed to onScroll, which compares it with the bar height to fade the bar in.
     */
    private int mDistanceY;
    private LinearLayout mLinGoSou;
    private AllShowRecycleView mAllShowRecycleView;
    private LinearLayout mparentlayout;
    /**
     * Latest guide-icon response, replaced on each indatIcon success.
     */
    private GoodHomeBean mUserInfo;
    private PromptDialog mPromptDialog;
    private TextView mTvWeather;
    private TextView mTvWeat;
    /**
     * Promo response kept so the two tile clicks can read their URLs later; it is null until
     * initSecond succeeds, which is why processClick checks it first.
     */
    private SeckillBean mSeckillBean;
    private TextView mTv_goods_names;
    private TextView mTv_goods_name2;
    private ConvenientBanner vp_item_goods_img;
    private LinearLayout mBeujintu;

    private PopupWindow mPopupWindow;//弹窗
    /**
     * Picker text split on spaces; index 2 is read as the district.
     */
    private String[] mSplitAddress;
    private TextView mOffline_seller_top_tv_area;
    private RelativeLayout mRl_choose_address;
    private ViewPager entranceViewPager;
    private View mContentView;
    private IndicatorView entranceIndicatorView;
    private View homeEntranceLayout;
    private String imageurl;  //入口banner图片
    private double latitude;
    private double longitude;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reset to 1 on pull-to-refresh and raised by the scroll listener before each load-more
     * request.
     */
    private int mPage = 1;  //页数
    /**
     * Gate for load-more: set true after every refresh response with a list, and false when a
     * load-more gets an empty list or a false status.
     */
    private boolean mIsMoreData;
    private View mViewHeader;
    private ImageView mIv_imgs;
    private ImageView image_goods;
    private LinearLayout mLin1_goods;
    private LinearLayout mLin2_goods;
    private String imageimg;  //分区导航
    /**
     * Set on the first upward scroll, and nothing here clears it, so bottom paging waits until the
     * user has scrolled up at least once.
     */
    private boolean isUPdeta;
    /**
     * URL from the type "8", position "1" icon; it is opened in the web page when ll_beijyan is
     * tapped.
     */
    private String BeiURL;
    /**
     * Point sent to the store list as "longitude,latitude".
     */
    private String tude;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_taading_area;
    }

    @Override
    public void initViews() {
        mAdsorbentScrollView = (AdsorbentScrollView) findView(R.id.scrollView);
        mLLbuy = (LinearLayout) findView(R.id.ll_buy);
        mLinGoSou = (LinearLayout) findView(R.id.lin_go_sou);
        mparentlayout = (LinearLayout) findView(R.id.parent_layout);
        mAllShowRecycleView = (AllShowRecycleView) findView(R.id.recycler_btn_oks);
        mPromptDialog = new PromptDialog(getActivity());
        // The header is inflated on its own and added to the adapter, so its children are found
        // through mViewHeader rather than findView.
        mViewHeader = View.inflate(BaseApplication.context, R.layout.fragment_home_shop_header, null);
        mIv_imgs = (ImageView) mViewHeader.findViewById(R.id.iv_imgs);
        image_goods = (ImageView) mViewHeader.findViewById(R.id.image_goods);
        mTv_goods_names = (TextView) mViewHeader.findViewById(R.id.tv_goods_names);
        mTv_goods_name2 = (TextView) mViewHeader.findViewById(R.id.tv_goods_name2);
        mOffline_seller_top_tv_area = (TextView) findView(R.id.offline_seller_top_tv_area);
        mLin1_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin1_goods);
        mLin2_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin2_goods);
        mTvWeather = (TextView) findView(R.id.tv_weather);
        mTvWeat = (TextView) findView(R.id.tv_weat);
        mBeujintu = (LinearLayout) findView(R.id.ll_beijyan);
        mRl_choose_address = (RelativeLayout) findView(R.id.rl_choose_addressk);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiperereshlayout);
        homeEntranceLayout = mViewHeader.findViewById(R.id.home_entrance);
        entranceViewPager = (ViewPager)mViewHeader. findViewById(R.id.main_home_entrance_vp);
        entranceIndicatorView = (IndicatorView)mViewHeader. findViewById(R.id.main_home_entrance_indicator);
        vp_item_goods_img = (ConvenientBanner) mViewHeader.findViewById(R.id.vp_item_goods_img);
        // One drawable for each indicator state of the banner.
        vp_item_goods_img.setPageIndicator(new int[]{
                R.mipmap.select_off_a, R.mipmap.select_off_s});
        //设置指示器的方向
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllShowRecycleView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the outer AdsorbentScrollView does all scrolling; paging is
        // therefore detected from that view's scroll events.
        mAllShowRecycleView.setNestedScrollingEnabled(false);

        // Data starts as null and is filled by initDatas; the header is added before setAdapter so
        // it sits above every store row.
        mShopListAdapter = new ShopListAdapter(R.layout.item_recylist2, null);
        mShopListAdapter.addHeaderView(mViewHeader);
        mAllShowRecycleView.setAdapter(mShopListAdapter);
        mAdsorbentScrollView.scrollTo(0, 0);
    }

    @Override
    public void initListener() {
        // onScroll places the pinned bar by hand with layout(); onGlobalLayout below runs it again
        // after each layout pass, which would otherwise put the bar back at its XML position.
        mAdsorbentScrollView.setOnScrollListener(this);
        mparentlayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // These clicks are handled by processClick, which switches on the view id.
        mLin1_goods.setOnClickListener(this);
        mLin2_goods.setOnClickListener(this);
        mShopListAdapter.setOnItemClickListener(this);
        mLinGoSou.setOnClickListener(this);
        mLLbuy.setOnClickListener(this);
        mBeujintu.setOnClickListener(this);
        mRl_choose_address.setOnClickListener(this);

        // Refresh reloads only page 1 of the store list and the icons, not weather, banner or
        // promos. The spinner is stopped right away, and the PromptDialog shown by initDatas
        // covers the wait instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                initDatas(true, mPage, false);
                indatIcon();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        /**
         * 不能通过下拉刷新组件来判断是否滚动到底部，因为这个scrollView就是不拦截事件，把事件传到了父布局，就无法判断显示在界面上的条目了。
         * 所以只能用NestedscrollView的监听事件来判断
         */
        mAdsorbentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A smaller scrollY than before means the user moved up.
                if (scrollY < oldScrollY) {
                    isUPdeta = true;
                }

                //已经出现最后一个item条目
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && isUPdeta) {

                    if (mIsMoreData) {
                        // The page is raised before the request, so the callback's append matches
                        // the page that was asked for.
                        mPage++;
                        initDatas(false, mPage, false);
                    } else {
                        Toast.makeText(DuiPinApplication.getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Location is requested on every start. A zero error code means success, and the
        // coordinates, address and district are saved for initDatas and weather to read. The
        // coordinates are then posted by setLngLat. The list is not reloaded here; it uses the
        // saved point on its next request.
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设定相关消息
                    String address = location.getAddress();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    String district = location.getDistrict();
                    SPUtils.putDouble("Latitude", latitude);
                    SPUtils.putDouble("Longitude", longitude);
                    SPUtils.putString("Address", address);
                    SPUtils.putString("district", district);
                    setLngLat();
                }
            }

            @Override
            public void onErrorLovation() {

            }
        });
    }

    @Override
    public void initData() {
        inifFragmen();

    }

    private void inifFragmen() {

        // Without a connection only a toast is shown and none of the requests below start;
        // pull-to-refresh can still reload the list and icons later.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
        }else{
            weather();
            // isfrat is true only here, so a false status on this first load closes the dialog
            // without the "no more data" toast.
            initDatas(true, mPage, true);
            indatIcon();
            initBroadcast();
            initSecond();
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 判断网络是否正常启动
        if (gps || network) {
            return true;
        }
        return false;
    }

    private void weather() {
        // Shows the saved district even when it is empty, but asks for weather only when it is not
        // empty. The name goes into the query string as it is.
        String city = SPUtils.getString("district", "");
        mOffline_seller_top_tv_area.setText(city);
        if (!StringUtils.isEmpty(city)) {
            OkGo.<TheWeatherBean>get("http://api.shop.example/?r=weather/get-weather&city=" + city)
                    .execute(new DialogCallback<TheWeatherBean>(getContext(), TheWeatherBean.class) {
                        @Override
                        public void onSuccess(Response<TheWeatherBean> response) {
                            setWeather(response.body());
                        }
                    });
        }
    }
    /**
     * isRefresh chooses replace over append, page is the page number sent, and isfrat marks the
     * first load. The loading dialog shown here is dismissed in each callback path.
     */
    private void initDatas(boolean isRefresh, int page, boolean isfrat) {
        mPromptDialog.showLoading(R.mipmap.icon_load, "正在加载...");
        // With nothing saved both values default to 0.0, so the point becomes "0.0,0.0". A saved
        // latitude of 31.5 and longitude of 120.3 give "120.3,31.5", longitude first.
        double Latitude = SPUtils.getDouble("Latitude", 0.0);
        double Longitude = SPUtils.getDouble("Longitude", 0.0);
        tude = Longitude + "," + Latitude;
        Log.i("金纬度----->", "initDatas:-----> " + tude);
        // Ten stores are asked for per page, with the saved token (an empty string if none) in the
        // URL.
        PostRequest<ShopListBean> request = OkGo.<ShopListBean>post("http://api.shop.example/?r=store/offline-list&token=" + SPUtils.getString("token", "")).params("point", tude)
                        .params("page", page + "").params("pagesize", 10)
                .params("mobile_type", "android");
        request.execute(new DialogCallback<ShopListBean>(getActivity(), ShopListBean.class) {
            @Override
            public void onSuccess(Response<ShopListBean> response) {
                ShopListBean body = response.body();
                if (body.isStatus()) {
                    List<ShopListBean.DataBean.StoreListBean> storeList = body.getData().getStoreList();
                    // A null store list only closes the dialog and leaves the rows and paging flag
                    // as they were.
                    if (storeList != null) {
                        mPromptDialog.dismiss();
                        if (isRefresh) {
                            // An empty refresh keeps the old rows, but paging is still enabled
                            // again.
                            if (storeList.size() > 0) {
                                mShopListAdapter.setNewData(storeList);
                            }
                            mIsMoreData = true;
                        } else {
                            //如果是上拉加载  并且数据小于0无数据
                            if (storeList.size() <= 0) {
                                mIsMoreData = false;
                                //数据大于0, 则加载
                            } else {
                                mShopListAdapter.addData(storeList);
                                mShopListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        mPromptDialog.dismiss();
                    }
                } else {
                    // A false status on any later load, refresh or load-more, is treated as the
                    // end of the data with a toast and paging turned off.
                    if (isfrat) {
                        mPromptDialog.dismiss();
                    } else {
                        mPromptDialog.dismiss();
                        mIsMoreData = false;
                        Toast.makeText(DuiPinApplication.getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<ShopListBean> response) {
                // Cached responses go through onSuccess, so a cached list is applied by the same
                // rules as a network one.
                super.onCacheSuccess(response);
                onSuccess(response);
                mPromptDialog.dismiss();
            }

            @Override
            public void onError(Response<ShopListBean> response) {
                super.onError(response);
                // Closes the loading dialog on failure so it does not stay on screen.
                mPromptDialog.dismiss();
            }

        });

    }



    private void indatIcon() {
        // One endpoint returns mixed items, and each item's type and position choose its slot.
        // Type "8" with position "1" sets the ll_beijyan background and click URL, type "4"
        // becomes an entrance icon, and type "6" with position "2" sets the entrance area
        // background. Other items are skipped, and a later match overwrites an earlier one.
        OkGo.<GoodHomeBean>get("http://api.shop.example/?r=index/guide-icon")
                .execute(new DialogCallback<GoodHomeBean>(getContext(), GoodHomeBean.class) {
                    @Override
                    public void onSuccess(Response<GoodHomeBean> response) {
                        mUserInfo = response.body();
                        if (mUserInfo != null && mUserInfo.isStatus()) {
                            List<GoodHomeBean.DataBean> data = mUserInfo.getData();
                            List<DataInfoBean> entranceList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                String type = data.get(i).getType();
                                String position = data.get(i).getPosition();
                                if (!StringUtils.isEmpty(type)&&type.equals("8")&&!StringUtils.isEmpty(position)&&position.equals("1")){
                                    BeiURL = data.get(i).getUrl();
                                    imageimg = data.get(i).getImg();
                                    // Glide decodes the image as a bitmap sized to screen width by
                                    // 600 and sets it as a background. View.setBackground exists
                                    // only from API 16, so older devices keep the layout's own
                                    // background.
                                    Glide.with(getActivity()).load(imageimg).asBitmap().into(new SimpleTarget<Bitmap>(ScreenUtil.getScreenWidth(DuiPinApplication.getContext()), 600) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Drawable drawable = new BitmapDrawable(resource);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                mBeujintu.setBackground(drawable);
                                            }
                                        }
                                    });
                                }else if (!StringUtils.isEmpty(type)&&type.equals("4")){
                                    entranceList.add(new DataInfoBean(data.get(i).getName(), data.get(i).getImg(), data.get(i).getUrl()));
                                }else if (!StringUtils.isEmpty(type)&&type.equals("6")&&!StringUtils.isEmpty(position)&&position.equals("2")){
                                    imageurl = data.get(i).getImg();
                                    Glide.with(getActivity()).load(imageurl).asBitmap().into(new SimpleTarget<Bitmap>(ScreenUtil.getScreenWidth(DuiPinApplication.getContext()), 600) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Drawable drawable = new BitmapDrawable(resource);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                homeEntranceLayout.setBackground(drawable);
                                            }
                                        }
                                    });
                                }
                            }

                            // With no type "4" items the pager and indicator are left as they
                            // were.
                            if (entranceList.size()>0) {
                                // The 1.0 makes the division real so ceil rounds up; 10 icons give
                                // 1 page and 11 give 2.
                                int pageCount = (int) Math.ceil(entranceList.size() * 1.0 /HOME_ENTRANCE_PAGE_SIZE);
                                List<View> viewList = new ArrayList<>();
                                for (int index = 0; index < pageCount; index++) {
                                    RecyclerView recyclerView = (RecyclerView) View.inflate(BaseApplication.context, R.layout.item_home_entrance_vp, null);
                                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                                    // Every page gets the full icon list together with its own
                                    // page index and the page size.
                                    EntranceAdapter entranceAdapter = new EntranceAdapter(getActivity(), entranceList, index, HOME_ENTRANCE_PAGE_SIZE);
                                    recyclerView.setAdapter(entranceAdapter);
                                    viewList.add(recyclerView);
                                }
                                CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
                                entranceViewPager.setAdapter(adapter);
                                // Indicator dots match the adapter's page count and start at the
                                // pager's current page.
                                entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
                                entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
                                // Old listeners are removed first, so a refresh that rebuilds the
                                // pager does not stack several listeners that all move the
                                // indicator.
                                entranceViewPager.clearOnPageChangeListeners();
                                entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        entranceIndicatorView.setCurrentIndicator(position);
                                    }
                                });
                            }
                        }
                    }
                });

    }

    private void initBroadcast() {
        // Loads the banner images; only a non-null body with a true status reaches setWheelData.
        OkGo.<GoodsdWheelBean>get("http://api.shop.example/?r=index/slide-show3")
                .execute(new DialogCallback<GoodsdWheelBean>(getContext(), GoodsdWheelBean.class) {
                    @Override
                    public void onSuccess(Response<GoodsdWheelBean> response) {
                        GoodsdWheelBean wheelBean = response.body();
                        if (wheelBean != null && wheelBean.isStatus()) {
                            setWheelData(wheelBean);
                        }
                    }
                });
    }

    private void setWheelData(GoodsdWheelBean wheelBean) {
        // Image URLs are collected in server order; each holder is also given the whole bean.
        List<String> listImage = new ArrayList<>();
        int size = wheelBean.getData().size();
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }
        vp_item_goods_img.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(wheelBean, getActivity());
                    }
                }, listImage);

    }

    private void initSecond() {
        // Requests the promo items, of which setDataSeckillOne uses at most the first two.
        OkGo.<SeckillBean>get("http://api.shop.example/?r=index/business-banner&listRows=5&position=8")
                .execute(new DialogCallback<SeckillBean>(getContext(), SeckillBean.class) {
                    @Override
                    public void onSuccess(Response<SeckillBean> response) {
                        SeckillBean seckillBean = response.body();
                        if (seckillBean != null && seckillBean.isStatus()) {
                            setDataSeckillOne(seckillBean);
                        }
                    }
                });
    }

    /**
     * Item 0 fills the first tile and item 1 the second. With only one item the second tile keeps
     * whatever it showed before. The bean is stored so tile clicks can find their URLs.
     */
    public void setDataSeckillOne(SeckillBean dataSeckill) {
        if (dataSeckill != null) {
            mSeckillBean = dataSeckill;
            if (dataSeckill.getData() != null) {
                if (dataSeckill.getData().size() > 0) {
                    mTv_goods_names.setText(dataSeckill.getData().get(0).getTitle());
                    Glide.with(getContext())
                            .load(dataSeckill.getData().get(0).getImage()).placeholder(R.drawable.ic_default)
                            .into(mIv_imgs);
                }
                if (dataSeckill.getData().size() > 1) {
                    mTv_goods_name2.setText(dataSeckill.getData().get(1).getTitle());
                    Glide.with(getContext())
                            .load(dataSeckill.getData().get(1).getImage()).placeholder(R.drawable.ic_default)
                            .into(image_goods);
                }
            }
        }
    }

    public void setWeather(TheWeatherBean weather) {
        String low = weather.getLow();
        String high = weather.getHigh();
        // Keeps the last three characters of each value, so a low ending in "12C" and a high
        // ending in "20C" show as "12C-20C".
        low = low.substring(low.length() - 3, low.length());
        high = high.substring(high.length() - 3, high.length());
        mTvWeather.setText(low + "-" + high);
        mTvWeat.setText(weather.getType());
    }


    @Override
    public void processClick(View v) {
        // Built before the switch and used for both the search row and the pinned bar, which open
        // the same store search.
        Intent intent = new Intent(getContext(), SearchStoreActivity.class);
        switch (v.getId()) {
            case R.id.lin_go_sou:
                startActivity(intent);
                break;
            case R.id.lin1_goods:
                // The size checks make a tap before the promos load, or with too few items, do
                // nothing.
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 0) {
                    startActivityClass(ShopHomeActivity.class, mSeckillBean.getData().get(0).getUrl());
                }
                break;
            case R.id.lin2_goods:
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 1) {
                    startActivityClass(ShopHomeActivity.class, mSeckillBean.getData().get(1).getUrl());
                }
                break;
            case R.id.ll_beijyan:
                Intent inte = new Intent(getContext(), BeamWebActivity.class);
                // Sends the URL taken from the type "8" icon in indatIcon.
                inte.putExtra("url",BeiURL);
                startActivity(inte);
                break;
            case R.id.rl_choose_addressk:
                popupAddress();
                break;
            case R.id.ll_buy:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void popupAddress() {
        // A new view and popup are made on each call, and the field keeps the latest so the sure
        // callback can dismiss it.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwind_address, null);
        AddressPickerView address = (AddressPickerView) mContentView.findViewById(R.id.apvAddress);

        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                //江苏省 无锡市 惠山区
                mSplitAddress = address.split(" ");
                // The geocode runs asynchronously, and its callback saves new coordinates and
                // calls weather. By then the district saved below is already stored, so the
                // weather request uses the picked district.
                getLatlon(address);
                // Index 2 is the third space-separated part, as in the sample; only a non-empty
                // part replaces the saved and shown district.
                String s = mSplitAddress[2];
                if (!StringUtils.isEmpty(s)) {
                    SPUtils.putString("district", s);
                    mOffline_seller_top_tv_area.setText(s);
                }
                Log.i("520it", "address:" + address + "     provinceCode:" + provinceCode + "     cityCode" + cityCode + "      districtCode" + districtCode);
                mPopupWindow.dismiss();
            }
        });
        // The popup is full width and 600 px high, at the bottom. An empty background drawable
        // together with outside-touchable lets a tap outside close it.
        mPopupWindow = new PopupWindow(mContentView, ActionBar.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Turns the picked address into coordinates with the first geocode match. Those coordinates
     * replace the saved ones and the weather is fetched again. The store list is not reloaded here
     * and picks up the point on its next request.
     */
    private void getLatlon(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Any non-success code is ignored without a log; success with no matches logs
                // instead.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        // These locals shadow the latitude and longitude fields, so only SPUtils
                        // gets the new values.
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//获取纬度
                        double longititude = geocodeAddress.getLatLonPoint().getLongitude();//获取经度

                        SPUtils.putDouble("Latitude", latitude);
                        SPUtils.putDouble("Longitude", longititude);
                        weather();

                    } else {
                        Log.i("520it", "地址名出错");
                    }

                }
            }
        });
        // The address is trimmed before the query; the second argument is passed as written.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    private void startActivityClass(Class clazz, String store_id) {
        Intent intent = new Intent(getContext(), clazz);
        // The value goes under the "shuffling" key whatever the parameter name says.
        intent.putExtra("shuffling", store_id);
        startActivity(intent);
    }


    @Override
    public void onScroll(int scrollY) {
        // The bar stays at the search row's top until scrolling passes it, then follows scrollY so
        // it stays at the top of the viewport. With the row at 200, scrollY 50 gives 200 and
        // scrollY 500 gives 500.
        int mBuyLayout2ParentTop = Math.max(scrollY, mLinGoSou.getTop());
        mLLbuy.layout(0, mBuyLayout2ParentTop, mLLbuy.getWidth(), mBuyLayout2ParentTop + mLLbuy.getHeight());
        //记录当前滚动的距离
        mDistanceY = scrollY;
        //当滚动的距离 <= 头部的高度时，设置背景色
        int toolbarHeight = mLLbuy.getMeasuredHeight();
        // If the bar is not measured yet its height is 0, so any scrollY of 0 or more takes this
        // branch and the division below never sees a zero.
        if (mDistanceY >= toolbarHeight) {
            mLLbuy.setBackgroundResource(R.drawable.shape_gradient_main);
        } else {
            // Alpha grows with scroll distance, so a bar of height 150 at scrollY 75 gets 0.5 ×
            // 255 = 127.5, cast to 127, over the fixed red.
            float alpha = ((float) mDistanceY / toolbarHeight) * 255;
            mLLbuy.setBackgroundColor(Color.argb((int) alpha, 229, 62, 66));
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs after every layout so the pinned bar is placed again for the current scroll
        // position.
        int scrollY = mAdsorbentScrollView.getScrollY();
        onScroll(scrollY);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped store bean is passed whole under the "beanan" key.
        List<ShopListBean.DataBean.StoreListBean> data = adapter.getData();
        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
        intent.putExtra("beanan", data.get(position));
        startActivity(intent);
    }

    public void setLngLat() {
        // Coordinates are posted only when a token exists and both values are nonzero. Missing
        // values read as 0.0, so they are never sent, and neither is a point lying exactly on the
        // equator or the prime meridian.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            double lat = SPUtils.getDouble("Latitude", 0.0);
            double lng = SPUtils.getDouble("Longitude", 0.0);
            if(lat!=0.0&&lng!=0.0){
                OkGo.<BaseBean>post("http://api.shop.example/?r=member/set-lng-lat&token=" + token)
                        .params("lat", lat)
                        .params("lng", lng)
                        .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                // The response is only logged; nothing on screen changes.
                                Log.e("sdsd", "" + response.body());
                            }

                            @Override
                            public void onCacheSuccess(Response<BaseBean> response) {
                                super.onCacheSuccess(response);
                            }

                            @Override
                            public void onError(Response<BaseBean> response) {
                                super.onError(response);
                                Log.e("sdsd", "" + response.body());
                            }
                        });
            }

        }
    }
}
