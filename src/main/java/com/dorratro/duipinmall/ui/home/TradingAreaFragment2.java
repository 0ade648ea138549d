/*
 * Drives a store-list screen: the list header holds an icon grid, an image banner and two featured
 * tiles, and nearby stores are paged in below it. On first load it checks the network and asks
 * GDLocationUtil for a location fix. A successful fix is saved to SPUtils as latitude, longitude,
 * address and district, reported through setLngLat, and then used by initDatas to load stores.
 * indatIcon, initBroadcast and initSecond fill the header without waiting for the fix. The state
 * they share is mPage and the SPUtils coordinates, which each store request reads afresh. Picking
 * an address in the popup geocodes it, overwrites those coordinates and reloads from page one.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.adapter.good.ShopListAdapter;
import com.dorratro.duipinmall.adapter.home.GrivewAdapte2;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.DataInfoBean;
import com.dorratro.duipinmall.bean.GoodHomeBean;
import com.dorratro.duipinmall.bean.GoodsdWheelBean;
import com.dorratro.duipinmall.bean.SeckillBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.search.SearchShang;
import com.dorratro.duipinmall.ui.home.bulletin.NetworkImageHolderView;
import com.dorratro.duipinmall.utils.GDLocationUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.IndicatorView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping a store row arrives in onItemClick. Views given setOnClickListener(this) are handled in
 * processClick, which switches on the view id.
 */
public class TradingAreaFragment2 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mAllShowRecycleView;
    private ShopListAdapter mShopListAdapter;
    /**
     * Handed to the adapter when it is built; later pages go through setNewData and addData on the
     * adapter rather than through this field.
     */
    private List<ShopListBean.DataBean.StoreListBean> mData;
    private View mViewHeader;

    private ImageView mIv_imgs;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Inner refresh layout, used only for load-more: initViews turns its pull-to-refresh off, and
     * turns load-more off on the outer one.
     */
    private SmartRefreshLayout mSmartRefreshLayoutLoadMore;

    /**
     * Set to true after a refresh, and to false when a load-more page comes back empty or a later
     * page returns an unsuccessful status.
     */
    private boolean mIsMoreData;
    /**
     * Next page to request. It starts at 1, is set back to 1 before a pull-to-refresh or a
     * geocoded reload, and goes up only when a response holds at least one store. Example: a
     * refresh returns 10 stores, mPage becomes 2, so the first load-more asks for page 2.
     */
    private int mPage = 1;

    private PromptDialog mPromptDialog;

    private TextView mOffline_seller_top_tv_area;
    private RelativeLayout mLinGoSou;
    private LinearLayout mLin1_goods;
    private LinearLayout mLin2_goods;
    private ImageView image_goods;
    private TextView mTv_goods_names;
    private TextView mTv_goods_name2;

    //轮播图
    private ConvenientBanner vp_item_goods_img;


    /**
     * Link from the guide-icon entry with type 8 and position 1; it stays null until that response
     * arrives and is opened in BeamWebActivity on the ll_beijyan click.
     */
    private String BeiURL;
    /**
     * Point parameter for the store request, longitude first, then latitude, joined by a comma,
     * e.g. "120.1,30.2".
     */
    private String tude;
    private double longitude;
    private double latitude;
    private RelativeLayout mRl_choose_address;
    private LinearLayout mparentlayout;
    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * Space-separated parts of the address confirmed in the picker; onSureClick treats index 2 as
     * the district.
     */
    private String[] mSplitAddress;
    private String imageurl;
    public static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    private GridView mGridView;
    private IndicatorView entranceIndicatorView;
    private ViewPager entranceViewPager;
    private RelativeLayout homeEntranceLayout;
    private GoodHomeBean mUserInfo;
    /**
     * Last successful business-banner response; the two featured tiles read entries 0 and 1 from
     * it when clicked.
     */
    private SeckillBean mSeckillBean;
    private String imageimg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_taading_area2;
    }

    /**
     * Binds the views, inflates the list header and attaches it to the adapter. It has to run
     * before initListener, which registers listeners on these views and on the adapter.
     */
    @Override
    public void initViews() {

        mData = new ArrayList<>();
        //搜索
        mLinGoSou = (RelativeLayout) findView(R.id.lin_go_sou);
        mparentlayout = (LinearLayout) findView(R.id.parent_layout);
        mAllShowRecycleView = (RecyclerView) findView(R.id.recycler_btn_oks);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh);
        mSmartRefreshLayoutLoadMore = (SmartRefreshLayout) findView(R.id.smart_refresh2);
        // The two refresh layouts split the work: the inner one only loads more, and the outer one
        // only refreshes.
        mSmartRefreshLayoutLoadMore.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mPromptDialog = new PromptDialog(getActivity());

        // The header is inflated with no parent and its views are looked up on it directly; it
        // enters the list only through addHeaderView below.
        mViewHeader = View.inflate(BaseApplication.context, R.layout.fragment_home_shop_header, null);
        mIv_imgs = (ImageView) mViewHeader.findViewById(R.id.iv_imgs);

        image_goods = (ImageView) mViewHeader.findViewById(R.id.image_goods);


        mTv_goods_names = (TextView) mViewHeader.findViewById(R.id.tv_goods_names);
        mTv_goods_name2 = (TextView) mViewHeader.findViewById(R.id.tv_goods_name2);
        mOffline_seller_top_tv_area = (TextView) findView(R.id.offline_seller_top_tv_area);
        mLin1_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin1_goods);
        mLin2_goods = (LinearLayout) mViewHeader.findViewById(R.id.lin2_goods);
        mRl_choose_address = (RelativeLayout) findView(R.id.rl_choose_addressk);

        //首页滚动图标
        homeEntranceLayout = (RelativeLayout) mViewHeader.findViewById(R.id.home_entrance);
        entranceViewPager = (ViewPager) mViewHeader.findViewById(R.id.main_home_entrance_vp);
        entranceIndicatorView = (IndicatorView) mViewHeader.findViewById(R.id.main_home_entrance_indicator);
        mGridView = (GridView) mViewHeader.findViewById(R.id.gridview_fenlei);


        vp_item_goods_img = (ConvenientBanner) mViewHeader.findViewById(R.id.vp_item_goods_img);
        // Two drawables for the banner dots: the first is used for pages that are not shown, the
        // second for the current page.
        vp_item_goods_img.setPageIndicator(new int[]{R.drawable.shape_circle_not_selected, R.drawable.shape_circle_selected});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllShowRecycleView.setLayoutManager(layoutManager);

        mShopListAdapter = new ShopListAdapter(R.layout.item_recylist2, mData);
        // With nested scrolling off, the list does not dispatch nested-scroll events to its
        // scrolling parent.
        mAllShowRecycleView.setNestedScrollingEnabled(false);
        mShopListAdapter.addHeaderView(mViewHeader);
        mAllShowRecycleView.setAdapter(mShopListAdapter);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);

        // Shows the district saved by an earlier fix or pick, or a fixed placeholder label when
        // none has been saved yet.
        String district = SPUtils.getString("district", "");

        mOffline_seller_top_tv_area.setText(TextUtils.isEmpty(district) ? "定位" : district);

    }


    @Override
    public void initListener() {

        mLin1_goods.setOnClickListener(this);
        mLin2_goods.setOnClickListener(this);
        mShopListAdapter.setOnItemClickListener(this);
        mLinGoSou.setOnClickListener(this);
        mRl_choose_address.setOnClickListener(this);

        // A pull-to-refresh goes back to page 1 and reissues the store, icon, banner and
        // featured-tile requests together.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                initDatas(true);
                indatIcon();
                initBroadcast();
                initSecond();

                // The refresh indicator closes after a fixed 1500 ms, whether or not the requests
                // have answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                }, 1500);
            }
        });
        mSmartRefreshLayoutLoadMore.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator is likewise closed 1500 ms later, regardless of how the
                // request ends; initDatas(false) then appends the next page.
                if (mSmartRefreshLayoutLoadMore != null) {
                    mSmartRefreshLayoutLoadMore.finishLoadmore(1500);
                }
                initDatas(false);
            }
        });

    }

    @Override
    public void initData() {
        // The first load goes through inifFragmen, which starts locating and the header requests.
        inifFragmen();

    }

    private void inifFragmen() {
        // Without a network, only a toast is shown and nothing is requested; the loading dialog is
        // opened only on the connected path.
        boolean networkConnected = EaseCommonUtils.isNetWorkConnected(getActivity());
        if (networkConnected) {
            mPromptDialog.showLoading(R.mipmap.icon_load, "正在加载...");

            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation aMapLocation) {

                    // Error code 0 means success. The coordinates and district are written to
                    // SPUtils before setLngLat and initDatas run, because both read them back from
                    // there.
                    if (aMapLocation.getErrorCode() == 0) {

                        String address = aMapLocation.getAddress();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        String district = aMapLocation.getDistrict();
                        SPUtils.putDouble("Latitude", latitude);
                        SPUtils.putDouble("Longitude", longitude);
                        SPUtils.putString("Address", address);
                        SPUtils.putString("district", district);
                        mOffline_seller_top_tv_area.setText(TextUtils.isEmpty(district) ? "定位" : district);


                        //定位成功后、，将更新经纬度
                        setLngLat();

                        initDatas(true);

                    } else {
                        // On a failed fix it falls back to coordinates saved earlier. If both are
                        // 0.0, nothing has been saved, so it only closes the dialog and loads no
                        // stores.
                        double Latitude = SPUtils.getDouble("Latitude", 0.0);
                        double Longitude = SPUtils.getDouble("Longitude", 0.0);
                        if (Latitude == 0.0 && Longitude == 0.0) {
                            mPromptDialog.dismiss();
                        } else {
                            initDatas(true);
                        }
                    }
                }

                @Override
                public void onErrorLovation() {
                    // Calls initDatas directly; if no coordinates are saved, initDatas asks for a
                    // location fix again itself.
                    initDatas(true);
                }
            });

            indatIcon();
            //轮播图的滚动数据
            initBroadcast();
            //第二个
            initSecond();
        } else {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled, and false only
     * when both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 加载商店数据
     */
    private void initDatas(final boolean isRefresh) {

        // Coordinates come from SPUtils rather than from the fields, so values written by a
        // location fix or by geocoding both take effect here. When both are 0.0, a new fix is
        // requested; on success it saves the position and calls initDatas again with the same
        // isRefresh, and this time the saved coordinates are found. When that fix fails, only the
        // dialog is closed.
        double Latitude = SPUtils.getDouble("Latitude", 0.0);
        double Longitude = SPUtils.getDouble("Longitude", 0.0);
        if (Latitude == 0.0 && Longitude == 0.0) {
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation aMapLocation) {

                    if (aMapLocation.getErrorCode() == 0) {

                        String address = aMapLocation.getAddress();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        String district = aMapLocation.getDistrict();
                        SPUtils.putDouble("Latitude", latitude);
                        SPUtils.putDouble("Longitude", longitude);
                        SPUtils.putString("Address", address);
                        SPUtils.putString("district", district);

                        //定位成功后、，将更新经纬度
                        setLngLat();

                        initDatas(isRefresh);

                    } else if (mPromptDialog != null) {
                        mPromptDialog.dismiss();
                    }
                }

                @Override
                public void onErrorLovation() {
                    if (mPromptDialog != null) {
                        mPromptDialog.dismiss();
                    }
                }
            });
        } else {
            tude = Longitude + "," + Latitude;
            Log.i("金纬度----->", "initDatas:-----> " + tude);
            // Requests 10 stores per page. The stored token is appended to the query and is empty
            // when none is saved.
            PostRequest<ShopListBean> request = OkGo.<ShopListBean>post("http://api.shop.example/?r=store/offline-list&token=" + SPUtils.getString("token", ""))
                    .params("point", tude)
                    .params("page", "" + mPage)
                    .params("pagesize", 10)
                    .params("mobile_type", "android");
            request.execute(new DialogCallback<ShopListBean>(getActivity(), ShopListBean.class) {
                @Override
                public void onSuccess(Response<ShopListBean> response) {
                    if (mPromptDialog != null) {
                        mPromptDialog.dismiss();
                    }

                    ShopListBean body = response.body();

                    if (body.isStatus()) {
                        List<ShopListBean.DataBean.StoreListBean> storeListBeans = body.getData().getStoreList();

                        // Each returned store is stamped with the coordinates used for this query.
                        for (int i = 0; storeListBeans != null && i < storeListBeans.size(); i++) {
                            storeListBeans.get(i).setLongitude(Longitude);
                            storeListBeans.get(i).setLatitude(Latitude);
                        }
                        if (storeListBeans != null) {
                            mPromptDialog.dismiss();

                            // A refresh replaces the rows only when stores came back, so an empty
                            // refresh keeps the old list. After a non-empty refresh mPage moves
                            // on, e.g. from 1 to 2.
                            if (isRefresh) {
                                if (storeListBeans.size() > 0) {
                                    mPage++;
                                    mShopListAdapter.setNewData(storeListBeans);
                                }
                                mIsMoreData = true;
                            } else {  //加载更多
                                // On load-more, an empty page marks the end and leaves mPage
                                // alone; otherwise the rows are appended and mPage moves to the
                                // following page.
                                if (storeListBeans.size() <= 0) {
                                    mIsMoreData = false;

                                } else {
                                    mPage++;
                                    mShopListAdapter.addData(storeListBeans);
                                    mShopListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            mPromptDialog.dismiss();
                        }
                    } else {
                        // An unsuccessful status on page 1 empties the list. On a later page it is
                        // treated as the end of the data and a toast is shown.
                        if (mPage == 1) {
                            mShopListAdapter.setNewData(null);
                            mPromptDialog.dismiss();
                        } else {
                            mPromptDialog.dismiss();
                            mIsMoreData = false;
                            Toast.makeText(DuiPinApplication.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onError(Response<ShopListBean> response) {
                    // After a failed request mPage keeps its value, so the next load-more asks for
                    // the same page again.
                    super.onError(response);
                    if (mPromptDialog != null) {
                        mPromptDialog.dismiss();
                    }
                }
            });
        }
    }

    private void indatIcon() {
        // Sorts guide-icon entries by type. Type 8 with position 1 gives BeiURL and imageimg, type
        // 4 becomes a grid cell, and type 6 with position 2 gives the entrance background. Other
        // entries are skipped, and a later match overwrites an earlier one.
        OkGo.<GoodHomeBean>get("http://api.shop.example/?r=index/guide-icon").execute(new DialogCallback<GoodHomeBean>(getContext(), GoodHomeBean.class) {
            @Override
            public void onSuccess(Response<GoodHomeBean> response) {
                mUserInfo = response.body();

                if (mUserInfo != null && mUserInfo.isStatus()) {
                    //设置滚动图标
                    List<GoodHomeBean.DataBean> mUserInfoData = mUserInfo.getData();
                    List<DataInfoBean> dataInfoBeanList = new ArrayList<>();
                    for (int i = 0; i < mUserInfoData.size(); i++) {
                        String type = mUserInfoData.get(i).getType();
                        String position = mUserInfoData.get(i).getPosition();
                        if (!StringUtils.isEmpty(type) && type.equals("8") && !StringUtils.isEmpty(position) && position.equals("1")) {
                            BeiURL = mUserInfoData.get(i).getUrl();
                            imageimg = mUserInfoData.get(i).getImg();
                        } else if (!StringUtils.isEmpty(type) && type.equals("4")) {
                            dataInfoBeanList.add(new DataInfoBean(mUserInfoData.get(i).getName(), mUserInfoData.get(i).getImg(), mUserInfoData.get(i).getUrl()));
                        } else if (!StringUtils.isEmpty(type) && type.equals("6") && !StringUtils.isEmpty(position) && position.equals("2")) {
                            imageurl = mUserInfoData.get(i).getImg();
                            Glide.with(getActivity())
                                    .load(imageurl).asBitmap().into(new SimpleTarget<Bitmap>(ScreenUtil.getScreenWidth(DuiPinApplication.getContext()), 600) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(resource);
                                    // setBackground exists only from API 16, so on older devices
                                    // no background is applied.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        homeEntranceLayout.setBackground(drawable);
                                    }
                                }
                            });
                        }
                    }

                    // The grid adapter is replaced only when at least one type 4 entry arrived; an
                    // empty result keeps the grid that was there before.
                    if (dataInfoBeanList.size() > 0) {
                        mGridView.setAdapter(new GrivewAdapte2(getActivity(), dataInfoBeanList));
                    }

                }
            }
        });
    }

    private void initBroadcast() {
        OkGo.<GoodsdWheelBean>get("http://api.shop.example/?r=index/slide-show3")
                .execute(new DialogCallback<GoodsdWheelBean>(getContext(), GoodsdWheelBean.class) {
                    @Override
                    public void onSuccess(Response<GoodsdWheelBean> response) {
                        final GoodsdWheelBean wheelBean = response.body();

                        // Banner pages change only on a non-null body with a true status;
                        // otherwise the current banner stays.
                        if (wheelBean != null && wheelBean.isStatus()) {
                            setWheelData(wheelBean);
                        }
                    }
                });
    }


    private void setWheelData(final GoodsdWheelBean wheelBean) {
        // Collects one image URL per data entry, in response order, as the banner's page list.
        // Every holder the banner creates also receives the whole response and the activity.
        List<String> listImage = new ArrayList<>();

        int size = wheelBean.getData().size();

        for (int i = 0; i < size; i++) {
            listImage.add(wheelBean.getData().get(i).getImage());
        }

        vp_item_goods_img.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(wheelBean,getActivity());
                    }
                },
                listImage);
    }

    private void initSecond() {
        // The query asks for five rows, but setDataSeckillOne shows at most the first two.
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

    public void setDataSeckillOne(SeckillBean dataSeckill) {
        // Keeps the response for click handling even when its data list is null or empty. Entry 0
        // fills the first tile and entry 1 the second, each checked against the size, so a single
        // entry leaves the second tile as it was.
        if (dataSeckill != null) {
            mSeckillBean = dataSeckill;
            if (dataSeckill.getData() != null) {
                if (dataSeckill.getData().size() > 0) {
                    mTv_goods_names.setText(dataSeckill.getData().get(0).getTitle());
                    String image = dataSeckill.getData().get(0).getImage();
                    Glide.with(getContext()).load(image)
                            .placeholder(R.drawable.ic_default)//占位图
                            .into(mIv_imgs);
                }
                if (dataSeckill.getData().size() > 1) {
                    mTv_goods_name2.setText(dataSeckill.getData().get(1).getTitle());
                    String image = dataSeckill.getData().get(1).getImage();
                    Glide.with(getContext()).load(image)
                            .placeholder(R.drawable.ic_default)//占位图
                            .into(image_goods);
                }
            }

        }
    }

    @Override
    public void processClick(View v) {

        // This intent is built on every click but used only by the ll_buy case.
        Intent intent = new Intent(getContext(), SearchStoreActivity.class);

        switch (v.getId()) {
            case R.id.lin_go_sou:  //去搜索
                startActivity(new Intent(getContext(), SearchShang.class));
                break;
            case R.id.lin1_goods:
                // A tile does nothing until a banner response with enough entries has arrived. The
                // entry's url is passed on as the storeId extra.
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 0) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), OfflineShopDetailActivity.class);
                    // Concatenating with an empty string makes both extras Strings, so a null
                    // title or url is passed as the text "null".
                    intent1.putExtra("title", "" + mSeckillBean.getData().get(0).getTitle());
                    intent1.putExtra("storeId", "" + mSeckillBean.getData().get(0).getUrl());
                    startActivity(intent1);
                }
                break;
            case R.id.lin2_goods:
                if (mSeckillBean != null && mSeckillBean.getData() != null && mSeckillBean.getData().size() > 1) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), OfflineShopDetailActivity.class);
                    intent1.putExtra("title", "" + mSeckillBean.getData().get(1).getTitle());
                    intent1.putExtra("storeId", "" + mSeckillBean.getData().get(1).getUrl());
                    startActivity(intent1);
                }

                break;
            case R.id.ll_beijyan:
                Intent inte = new Intent(getContext(), BeamWebActivity.class);
                // BeiURL is null until the guide-icon response has provided a type 8, position 1
                // entry.
                inte.putExtra("url", BeiURL);
                startActivity(inte);

                break;
            case R.id.rl_choose_addressk:
                popupAddress();
                break;
            case R.id.ll_buy:
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择地址的Popupdialog
     */
    private void popupAddress() {
        // Every call builds a new content view and a new PopupWindow and stores them in fields.
        // The confirm listener dismisses whichever window mPopupWindow holds at that moment.
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwind_address, null);
        AddressPickerView address = (AddressPickerView) mContentView.findViewById(R.id.apvAddress);

        // On confirm, geocoding of the full address starts first; the reload it triggers runs
        // later, when the asynchronous result arrives, after the district label has already
        // changed.
        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {

                //在这里设置它的 上面的地址要改变

                mSplitAddress = address.split(" ");

                //根据输入的地址名，获取经纬度 ，刷新网络数据
                getLatlon(address);

                // The third space-separated part is taken as the district; e.g. "A B C" gives "C".
                // It is saved so that initViews shows it the next time.
                String mS = mSplitAddress[2];
                if (!StringUtils.isEmpty(mS)) {
                    SPUtils.putString("district", mS);
                    mOffline_seller_top_tv_area.setText(mS);
                }

                Log.i("520it", "address:" + address + "     provinceCode:" + provinceCode + "     cityCode" + cityCode + "      districtCode" + districtCode);
                mPopupWindow.dismiss();
            }
        });
        // The window is full width and 600 px high, and it is shown against the bottom of the
        // screen.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Focusable, with a background drawable and outside touches enabled, so tapping outside
        // the window or pressing back closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 异步获取经纬度
     */
    private void getLatlon(String cityName) {

        // Only forward geocoding is requested, so the reverse-geocode callback stays empty. The
        // first match overwrites the saved coordinates and the store list reloads from page 1. A
        // failed code or an empty match list leaves both as they were. Unlike a location fix, this
        // path neither calls setLngLat nor updates the saved address or anything except the
        // coordinates.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                double latitude2, longititude2;
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        latitude2 = geocodeAddress.getLatLonPoint().getLatitude();//纬度
                        longititude2 = geocodeAddress.getLatLonPoint().getLongitude();//经度
                        SPUtils.putDouble("Latitude", latitude2);
                        SPUtils.putDouble("Longitude", longititude2);
                        Log.e("sdsd",latitude2+"=="+longititude2);
                        mPage=1;
                        initDatas(true);
                    } else {
                        Log.i("520it", "地址名出错");
                    }
                }
            }
        });
        // The trimmed address is the place name, and the second argument limits the search to the
        // given city code.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");//名字加区域码
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }


    private void startActivityClass(Class clazz, String store_id) {
        // Opens the given activity, with the id passed in the "shuffling" extra.
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra("shuffling", store_id);
        startActivity(intent);
    }

    //线下商店的跳转
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used as an index into the adapter's data. The store bean is passed whole
        // as the dataBean extra, which needs it to be Serializable or Parcelable.
        List<ShopListBean.DataBean.StoreListBean> data = adapter.getData();
        Intent intent = new Intent(getActivity(), OfflineShopDetailActivity.class);
        intent.putExtra("dataBean", data.get(position));
        startActivity(intent);
    }

    public void setLngLat() {
        // Reports the saved position to the member endpoint only when a token is stored and both
        // latitude and longitude are non-zero; the response or error is only logged. It reads
        // SPUtils, so callers must save the coordinates first.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            double lat = SPUtils.getDouble("Latitude", 0);
            double lng = SPUtils.getDouble("Longitude", 0);
            if (lat != 0 && lng != 0) {
                PostRequest<BaseBean> setLngLat = OkGo.<BaseBean>post("http://api.shop.example/?r=member/set-lng-lat&token=" + token);
                setLngLat.params("lat", lat).params("lng",lng).execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        Log.e("sdsd",""+response.body());

                    }

                    @Override
                    public void onCacheSuccess(Response<BaseBean> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        Log.e("sdsd",""+response.body());
                    }
                });

            }
        }
    }

}
