/*
 * Shows a home screen of nearby offline stores, with a scrolling header that holds a banner
 * carousel, paged entrance icons, two promotion slots and the weather. initData checks the
 * location providers and starts a single AMap location fix, then inifFragmen sends the banner,
 * icon, promotion and first store-page requests right away. At that point no coordinates are known
 * yet, so the store page goes out with an empty point and the weather is skipped. When a fix
 * arrives, the listener fills mLocationBean, saves the coordinates in SPUtils, uploads them, loads
 * the weather and reloads page 1. Picking an address in the popup geocodes it into the same
 * mLocationBean. Paging state lives in mPage and mIsMoreData, which the load-more listener and the
 * initDatas callbacks both change.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.SearchStoreActivity;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.adapter.good.ClassGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.ShopHomeFragmentAdapter;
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
import com.dorratro.duipinmall.bean.LocationBean;
import com.dorratro.duipinmall.bean.SeckillBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.bean.TheWeatherBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.bulletin.NetworkImageHolderView;
import com.dorratro.duipinmall.utils.OKGOUTS;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.AppBarStateChangeListener;
import com.dorratro.duipinmall.widget.IndicatorView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Store rows are opened through onItemClick. The view ids handled in processClick match the four
 * views that initListener registers with setOnClickListener(this).
 */
public class ShopHomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Number of entrance icons on each ViewPager page. With the 5-column grid used in indatIcon, a
     * full page has two rows; for example, 23 entrances give ceil(2.3) = 3 pages.
     */
    public static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    private AllShowRecycleView mRecyclerView;
    private View mViewHeader;
    private ImageView mIv_imgs;
    private ImageView image_goods;
    private TextView mTv_goods_names;
    private TextView mTv_goods_name2;
    private RelativeLayout mRl_choose_address;
    private GoodHomeBean mUserInfo;
    private ImageView mImageView;
    private ProgressBar mPpb;
    private LinearLayout mLin_go_sou;
    private LinearLayout mLin1_goods;
    private LinearLayout mLin2_goods;
    private TextView mOffline_seller_top_tv_area;
    private LinearLayout relatImge;
    private LinearLayout.LayoutParams layoutParams12;
    private TextView mTvWeather;
    private TextView mTvWeat;
    private AppBarLayout mRelativeLayout;
    private LinearLayout mparer;
    private ImageView mIv_x;
    private ClassGoodsAdapter mMAdapter;
    private ConvenientBanner vp_item_goods_img;
    private String mAddress;
    private ViewPager entranceViewPager;
    private IndicatorView entranceIndicatorView;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private String[] mSplitAddress;
    private ShopListAdapter mShopListAdapter;
    private ShopHomeFragmentAdapter mShopHomeFragmentAdapter;
    private SeckillBean mSeckillBean;
    private RelativeLayout homeEntranceLayout;
    /**
     * Set to true after a refresh response that holds a store list. Set to false when a load-more
     * page comes back empty or with a false status. The load-more listener only moves to the next
     * page while this is true.
     */
    private boolean mIsMoreData;
    private SwipeRefreshLayout swiperereshlayout;
    //定位
    private String longitude;
    private String latitude;
    private int tag = 1;
    private AMapLocationClient locationClient = null;
    /**
     * The "longitude,latitude" text sent as the point parameter, or empty while no location is
     * known.
     */
    private String tude;
    private AMapLocationClientOption locationOption = null;
    /**
     * Stays null until a location fix arrives or an address is picked in the popup. weather() does
     * nothing while it is null. It is also passed as it is to the search and store activities.
     */
    private LocationBean mLocationBean;
    /**
     * Current store page, counting from 1. A location fix resets it to 1, load more increments it,
     * and a failed load more decrements it so the next attempt asks for the same page again.
     */
    private int mPage = 1;

    /**
     * Error code 0 is the only success path. On failure the details are only logged. On success
     * the client is stopped after the new location has started the weather and store reloads.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Only the failure branch writes into this buffer, so after a successful fix the
                // log below prints an empty result.
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    Log.i("520it", "定位获取成功");
                    mLocationBean = new LocationBean();
                    mLocationBean.setArea(location.getDistrict());
                    mLocationBean.setLatitude(location.getLatitude());
                    mLocationBean.setLongitude(location.getLongitude());
                    mLocationBean.setAddress(location.getAddress());
                    // Kept for the long-press toast on the address bar and replaced when the user
                    // picks an address.
                    mAddress = location.getAddress();
                    // These keys must be written before setLngLat runs, because it reads the
                    // coordinates back from SPUtils rather than from mLocationBean.
                    SPUtils.putDouble("Latitude", location.getLatitude());
                    SPUtils.putDouble("Longitude", location.getLongitude());
                    SPUtils.putString("Address", mAddress);
                    Log.i("520it", "location.getAddress()" + location.getAddress());
                    setLngLat();//设置用户的位置
                    weather();
                    // Resets paging so the refresh below replaces the list starting from the first
                    // page.
                    mPage = 1;
                    initDatas(true, mPage, true);
                    stopLocation();
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                String result = sb.toString();
                Log.i("520it", "结果是：" + result);
            } else {
                Log.i("520it", "定位失败");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragmemt_home_shop;
    }

    @Override
    public void initViews() {
        // Views found with findView belong to the fragment layout. The header is inflated detached
        // and handed to the adapter, so the banner, entrances and promotion slots scroll as the
        // first row of the store list.
        mRecyclerView = (AllShowRecycleView) findView(R.id.recycler_btn_oks);
        mViewHeader = View.inflate(BaseApplication.context, R.layout.fragment_home_shop_header, null);
        mIv_imgs = (ImageView) mViewHeader.findViewById(R.id.iv_imgs);
        image_goods = (ImageView) mViewHeader.findViewById(R.id.image_goods);
        mTv_goods_names = (TextView) mViewHeader.findViewById(R.id.tv_goods_names);
        mTv_goods_name2 = (TextView) mViewHeader.findViewById(R.id.tv_goods_name2);
        mOffline_seller_top_tv_area = (TextView) findView(R.id.offline_seller_top_tv_area);
        mLin1_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin1_goods);
        mLin2_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin2_goods);
        mRl_choose_address = (RelativeLayout) findView(R.id.rl_choose_address);
        mPpb = (ProgressBar) findView(R.id.pb_jiazai);
        mImageView = (ImageView) findView(R.id.imageView);
        mIv_x = (ImageView) findView(R.id.iv_x);
        mLin_go_sou = (LinearLayout) findView(R.id.lin_go_sou);
        relatImge = (LinearLayout) findView(R.id.relat_imge);
        mRelativeLayout = (AppBarLayout) findView(R.id.appbarlayout);
        mTvWeather = (TextView) findView(R.id.tv_weather);
        mTvWeat = (TextView) findView(R.id.tv_weat);
        mparer = (LinearLayout) findView(R.id.ll_parer);
        //存放类别的Layout布局
        homeEntranceLayout = (RelativeLayout) mViewHeader.findViewById(R.id.home_entrance);
        entranceViewPager = (ViewPager) mViewHeader.findViewById(R.id.main_home_entrance_vp);
        entranceIndicatorView = (IndicatorView) mViewHeader.findViewById(R.id.main_home_entrance_indicator);
        //区域UILinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data. Rows arrive later through setNewData on refresh or addData on load
        // more.
        mShopListAdapter = new ShopListAdapter(R.layout.item_recylist2, null);
        mShopListAdapter.addHeaderView(mViewHeader);
        mRecyclerView.setAdapter(mShopListAdapter);
        vp_item_goods_img = (ConvenientBanner) mViewHeader.findViewById(R.id.vp_item_goods_img);
        // Two indicator images for the banner, centred horizontally below it.
        vp_item_goods_img.setPageIndicator(new int[]{R.mipmap.select_off_a, R.mipmap.select_off_s});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void initListener() {
        mLin1_goods.setOnClickListener(this);
        mLin2_goods.setOnClickListener(this);
        mLin_go_sou.setOnClickListener(this);
        mRl_choose_address.setOnClickListener(this);
        // Shows the full address text from the last location fix or popup pick, and consumes the
        // long press so no click follows.
        mRl_choose_address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(BaseApplication.context, mAddress, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // The collapsed bar mParer is visible only when the app bar is fully collapsed. It is
        // hidden when the bar is expanded and in every state in between.
        mRelativeLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    mparer.setVisibility(View.GONE);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    mparer.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    mparer.setVisibility(View.GONE);
                }
            }
        });
        mShopListAdapter.setOnItemClickListener(this);
        // Each request made here is a non-refresh, non-first request. So an empty page or a false
        // status ends paging through loadMoreEnd, and an error rolls mPage back.
        mShopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mIsMoreData) {
                    mPage++;
                    initDatas(false, mPage, false);
                } else {
                    Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        //开始定位
        if (isLocServiceEnable(getContext())) {
            //打开来了
            Log.i("520it", "定位功能已经打开");
            initLocation();
            startLocation();
        } else {
            Toast.makeText(DuiPinApplication.getContext(), "定位功能没有打开", Toast.LENGTH_SHORT).show();
            Log.i("520it", "定位权限没有打开");
        }
        // Runs whether or not location is available, so the page content loads even without
        // coordinates.
        inifFragmen();
    }

    /**
     * Returns true when either the GPS or the network provider is switched on. It reads only these
     * switches and not the app's permissions.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取定位服务功能开关
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位开关
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Must run before startLocation or stopLocation, since both dereference locationClient. The
     * listener is attached here so the one-shot result reaches locationListener.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        resetOption();
        // resetOption changed the same option object in place, so it is handed to the client again
        // before starting.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Every value set here is the same one getDefaultOption already chose, so the effective
     * settings stay the same: an address is included, GPS comes first, the cache is used, there is
     * a single, most recent fix, and sensors are off.
     */
    private void resetOption() {
        //重新设置定位参数
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(false);
    }

    /**
     * Builds the settings for one high-accuracy fix that includes a reverse-geocoded address. The
     * HTTP timeout is 30000 ms and the interval is 10000 ms.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(10000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true);//设置等待wifi刷新
        // This setter is static, so the HTTP protocol choice applies to the whole AMap location
        // API in the process and not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * The five calls are independent async requests, and their responses can arrive in any order.
     * Each one fills its own part of the header or the list.
     */
    private void inifFragmen() {
        weather();
        initDatas(true, mPage, true);
        indatIcon();
        initBroadcast();
        initSecond();
    }

    /**
     * Fills the two promotion slots in the header. A response with a false status leaves the slots
     * unchanged. A cached response is passed through onSuccess, so it is shown the same way as a
     * network one.
     */
    private void initSecond() {
        String url = "http://api.shop.example/?r=index/business-banner&listRows=5&position=8";
        OkGo.get(url)
                .execute(new DialogCallback<SeckillBean>(getContext(), SeckillBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<SeckillBean> response) {
                        SeckillBean seckillBean = response.body();
                        if (seckillBean.isStatus()) {
                            setDataSeckillOne(seckillBean);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<SeckillBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<SeckillBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Gets the banner JSON as a string on the io scheduler and parses it on the main thread, where
     * setWheelData can touch the banner view. Errors are only logged, so the banner stays empty.
     */
    private void initBroadcast() {

        String url = "http://api.shop.example/?r=index/slide-show3";
        OKGOUTS okgouts = new OKGOUTS();
        Observable<String> ob = okgouts.get(url);
        ob.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        Log.i("520it", "执行完了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("520it", "发生错误了");
                    }

                    @Override
                    public void onNext(String bytes) {
                        Log.i("520it", "subscribe我在哪个线程：" + Thread.currentThread().getName());
                        Gson gson = new Gson();
                        GoodsdWheelBean wheelBean = gson.fromJson(bytes, GoodsdWheelBean.class);
                        if (wheelBean.isStatus()) {
                            setWheelData(wheelBean);
                        }
                    }
                });

    }

    /**
     * Splits the guide icons by type. Type "8" entries become the background image of relatImge,
     * type "4" entries become entrance items, and all other types are ignored. The entrance pager
     * is built only when at least one type "4" entry exists.
     */
    private void indatIcon() {
        String url = "http://api.shop.example/?r=index/guide-icon";
        OkGo.get(url).execute(new DialogCallback<GoodHomeBean>(getContext(), GoodHomeBean.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GoodHomeBean> response) {
                mUserInfo = response.body();
                if (mUserInfo != null) {
                    if (mUserInfo.isStatus()) {
                        List<GoodHomeBean.DataBean> mUserInfoData = mUserInfo.getData();
                        List<DataInfoBean> entranceList = new ArrayList<>();
                        for (int i = 0; i < mUserInfoData.size(); i++) {
                            String type = mUserInfoData.get(i).getType();
                            if (!StringUtils.isEmpty(type) && type.equals("8")) {
                                // Decodes the image at screen width by 600 px and sets it as the
                                // background. If several type "8" entries arrive, the load that
                                // finishes last ends up as the background.
                                Glide.with(ShopHomeFragment.this.getActivity()).load(mUserInfoData.get(i).getImg()).asBitmap().into(new SimpleTarget<Bitmap>(ScreenUtil.getScreenWidth(DuiPinApplication.getContext()), 600) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        //创建BitmapDrawable对象
                                        Drawable drawable = new BitmapDrawable(resource);
                                        // View.setBackground needs API 16, so on older devices the
                                        // image is loaded but never shown.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            //设置给控件即可
                                            relatImge.setBackground(drawable);
                                        }
                                    }
                                });
                            } else if (!StringUtils.isEmpty(type) && type.equals("4")) {
                                entranceList.add(new DataInfoBean(mUserInfoData.get(i).getName(), mUserInfoData.get(i).getImg(), mUserInfoData.get(i).getUrl()));
                            }
                        }
                        if (entranceList.size() > 0) {
                            layoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth(DuiPinApplication.getContext()) / 2f));
                            //每页入口数量
                            int pageSize = HOME_ENTRANCE_PAGE_SIZE;

                            //计算页数
                            int pageCount = (int) Math.ceil(entranceList.size() * 1.0 / pageSize);
                            List<View> viewList = new ArrayList<>();
                            for (int index = 0; index < pageCount; index++) {
                                RecyclerView recyclerView = (RecyclerView) View.inflate(BaseApplication.context, R.layout.item_home_entrance_vp, null);
                                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                                // Each page gets the whole entrance list together with its page
                                // index and page size, rather than a slice of the list.
                                EntranceAdapter entranceAdapter = new EntranceAdapter(getActivity(), entranceList, index, pageSize);
                                recyclerView.setAdapter(entranceAdapter);
                                viewList.add(recyclerView);
                            }
                            CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
                            entranceViewPager.setAdapter(adapter);
                            // The indicator shows one dot per page and starts at the pager's
                            // current item.
                            entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
                            entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
                            entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    entranceIndicatorView.setCurrentIndicator(position);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<GoodHomeBean> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<GoodHomeBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Does nothing until mLocationBean exists. The area label and the two icons are updated right
     * away, and the temperature and type text follow when setWeather gets the response.
     */
    private void weather() {
        if (mLocationBean != null) {
            String url = "http://api.shop.example/?r=weather/get-weather&city=" + mLocationBean.getArea();

            OkGo.get(url).execute(new DialogCallback<TheWeatherBean>(getContext(), TheWeatherBean.class) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<TheWeatherBean> response) {
                    setWeather(response.body());
                }

                @Override
                public void onError(Response<TheWeatherBean> response) {
                    super.onError(response);
                }
            });
            mOffline_seller_top_tv_area.setText(mLocationBean.getArea());
            mImageView.setVisibility(View.VISIBLE);
            mIv_x.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects the image URLs in response order for the carousel. Each holder also receives the
     * whole bean along with the activity.
     */
    private void setWheelData(final GoodsdWheelBean wheelBean) {
        List<String> listImage = new ArrayList<>();
        int size = wheelBean.getData().size();
        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }
        vp_item_goods_img.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView(wheelBean, getActivity());
            }
        }, listImage);
    }

    /**
     * isRefresh decides whether a page replaces the list or is appended to it. isfrat matters only
     * when the status is false: then a non-first request ends paging. Every caller passes the two
     * flags with the same value.
     */
    private void initDatas(final boolean isRefresh, int page, final boolean isfrat) {
        // Without a location the request still goes out, with an empty point.
        if (mLocationBean == null) {
            tude = "";
        } else {
            longitude = "" + mLocationBean.getLongitude();
            latitude = "" + mLocationBean.getLatitude();
            tude = longitude + "," + latitude;
        }
        //配置参数
        String url = "http://api.shop.example/?r=store/offline-list&token=" + SPUtils.getString("token", "");
        OkGo.<ShopListBean>post(url)
                .params("point", tude)
                .params("page", page + "")
                .params("pagesize", 10)
                .params("mobile_type", "android")
                .execute(new DialogCallback<ShopListBean>(getActivity(), ShopListBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ShopListBean> response) {
                        ShopListBean body = response.body();
                        if (body.isStatus()) {
                            List<ShopListBean.DataBean.StoreListBean> storeList = body.getData().getStoreList();
                            if (storeList != null) {
                                if (isRefresh) {
                                    // A refresh that returns an empty list keeps the rows already
                                    // shown, but still reopens paging below.
                                    if (storeList.size() > 0) {
                                        mShopListAdapter.setNewData(storeList);
                                    }
                                    mIsMoreData = true;
                                } else {
                                    // An empty page ends paging. Any rows it does return are
                                    // appended, and the loading footer is marked complete.
                                    if (storeList.size() <= 0) {
                                        mIsMoreData = false;
                                        mShopListAdapter.loadMoreEnd();
                                    } else {
                                        mShopListAdapter.addData(storeList);
                                        mShopListAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            // Refresh calls pass isfrat as true, so a false status on a refresh
                            // leaves the list and mIsMoreData as they were.
                            if (!isfrat) {
                                mIsMoreData = false;
                                mShopListAdapter.loadMoreEnd();
                                //显示结束请求吧，，没有更多数据
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<ShopListBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ShopListBean> response) {
                        super.onError(response);
                        // Only load-more failures roll back. For example, if loading page 3 fails,
                        // mPage returns to 2 and the next load more asks for page 3 again. A
                        // failed refresh leaves mPage unchanged.
                        if (!isRefresh) {
                            mPage--;
                            mShopListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns every 4000 ms only while the fragment is resumed. onPause stops it.
        vp_item_goods_img.startTurning(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        vp_item_goods_img.stopTurning();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.lin_go_sou:
                Intent intent = new Intent(getContext(), SearchStoreActivity.class);
                intent.putExtra("LOCATION", mLocationBean);
                startActivity(intent);
                break;
            case R.id.lin1_goods://转换轮播图的详情
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 0) {
                    startActivityClass(ShopHomeActivity.class, mSeckillBean.getData().get(0).getUrl());
                }
                break;
            case R.id.lin2_goods://转换轮播图的详情
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 1) {
                    startActivityClass(ShopHomeActivity.class, mSeckillBean.getData().get(1).getUrl());
                }
                break;
            case R.id.rl_choose_address://实现选择位置
                popupAddress();
                break;
            default:
                break;
        }
    }

    //弹出地址
    private void popupAddress() {
        // A new popup and picker are built on each click. On confirm, the third space-separated
        // part of the picked address becomes the area and the label. The coordinates are filled in
        // later by the async geocode.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwind_address, null);
        AddressPickerView address = (AddressPickerView) mContentView.findViewById(R.id.apvAddress);
        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                mAddress = address;
                mSplitAddress = address.split(" ");
                // 定位未成功时还没有位置对象
                if (mLocationBean == null) {
                    mLocationBean = new LocationBean();
                }
                //通过地址获取经纬度
                getLatlon(address);
                // The area is set at once, before the geocode callback, so the weather() call made
                // from that callback queries the picked district.
                mLocationBean.setArea(mSplitAddress[2]);
                //address 为以空格分隔的省 市 区，code为省、市、区对应的code
                Log.i("520it", "address:" + address + "     provinceCode:" + provinceCode + "     cityCode" + cityCode +
                        "      districtCode" + districtCode);
                mOffline_seller_top_tv_area.setText(mSplitAddress[2]);
                mPopupWindow.dismiss();
            }
        });
        //初始化PopupWindow分布
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);// 相对于activity mContenView为父窗口
    }

    /**
     * Geocodes the address text and takes the first match. Its latitude and longitude overwrite
     * those in mLocationBean, which the popup has already created, and the weather is refreshed.
     * The store list is not reloaded here; the next initDatas call sends the new point.
     */
    private void getLatlon(String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Any result code other than success is dropped without a log entry.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longititude = address.getLatLonPoint().getLongitude();
                        mLocationBean.setLongitude(longititude);
                        mLocationBean.setLatitude(latitude);
                        weather();
                        tag = 1;
                    } else {
                        Log.i("520it", "地址名出错");
                    }
                }
            }
        });
        // The address text is trimmed before the query is sent.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }


    /**
     * Puts the promotion url under "shuffling" and the current location under "Location". Note
     * that the capitalisation differs from the key used for the search screen.
     */
    private void startActivityClass(Class clazz, String store_id) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("shuffling", store_id);
        intent.putExtra("Location", mLocationBean);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * Keeps the bean so processClick can open the matching url later. Only the slots that have an
     * entry are updated; for example, with one entry the second slot keeps its earlier content.
     */
    public void setDataSeckillOne(SeckillBean dataSeckill) {
        if (dataSeckill == null) return;
        mSeckillBean = dataSeckill;
        if (dataSeckill.getData() != null) {
            if (dataSeckill.getData().size() > 0) {
                mTv_goods_names.setText(dataSeckill.getData().get(0).getTitle());
                Glide.with(getContext()).load(dataSeckill.getData().get(0).getImage()).placeholder(R.drawable.ic_default).into(mIv_imgs);
            }
            if (dataSeckill.getData().size() > 1) {
                mTv_goods_name2.setText(dataSeckill.getData().get(1).getTitle());
                Glide.with(getContext()).load(dataSeckill.getData().get(1).getImage()).placeholder(R.drawable.ic_default).into(image_goods);
            }
        }
    }

    /**
     * Keeps only the last three characters of the low and high values. For example, for a
     * 6-character value, substring(3, 6) keeps indexes 3 to 5. The two results are joined with a
     * dash.
     */
    public void setWeather(TheWeatherBean weather) {
        String low = weather.getLow();
        String high = weather.getHigh();
        low = low.substring(low.length() - 3, low.length());
        high = high.substring(high.length() - 3, high.length());
        mTvWeather.setText(low + "-" + high);
        mTvWeat.setText(weather.getType());
    }

    /**
     * position indexes the adapter's data list. The whole store bean is passed to ShopHomeActivity
     * under "beanan".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ShopListBean.DataBean.StoreListBean> data = adapter.getData();
        Intent intent = new Intent(getActivity(), ShopHomeActivity.class);
        Log.i("520it", "getStore_id()" + data.get(position).getStore_id());
        intent.putExtra("beanan", data.get(position));
        startActivity(intent);
    }

    /**
     * 设置用户的经度和维度
     */
    public void setLngLat() {
        // Proceeds when a token exists or when mLocationBean is null. From the location listener
        // the bean is always set, so there the upload also needs a token. For example, with an
        // empty token nothing is sent.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token) || mLocationBean == null) {
            double lat = SPUtils.getDouble("Latitude", 0);
            double lng = SPUtils.getDouble("Longitude", 0);
            // 0 is the default SPUtils returns when a key is missing, so an exact 0 in either
            // coordinate skips the upload.
            if (lat == 0 || lng == 0) {
                return;
            }
            String url = "http://api.shop.example/?r=member/set-lng-lat&token=" + token;
            OkGo.<BaseBean>get(url)
                    .params("lat", lat)
                    .params("lng", lng)
                    .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<BaseBean> response) {
                            Log.e("sdsd", "" + response.body());
                        }

                        @Override
                        public void onCacheSuccess(Response<BaseBean> response) {
                            // Unlike the other callbacks, a cached response is not passed on to
                            // onSuccess here, so nothing is logged for it.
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
