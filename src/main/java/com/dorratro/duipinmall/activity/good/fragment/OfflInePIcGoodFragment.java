/*
 * Shows a store's detail page inside OfflineShopDetailActivity. It fills text views, a grid of up
 * to six environment photos and a grid of licence photos from a StoreInfo.DataBean, taken from the
 * host activity's cached mStoreInfo or fetched by store id. Clicks on the address, phone, licence
 * and complaint views branch in processClick. The address opens a sheet for picking a map app,
 * which navigates to the store coordinates LATITUDE_B/LONGTITUDE_B that initRequData2 sets. An
 * AMap location client, started through check(), stores each fix as the origin in the static
 * LATITUDE_A/LONGTITUDE_A and launches Baidu navigation. EventBus registration in initViews and
 * unregistration in onDestroy let a RefreshOfflineEvent reload the data.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.AptitudeActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.LocationBean;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.event.RefreshOfflineEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.AddCompliantActivity;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the map-choice sheet buttons through PromptButtonListener; processClick switches on the
 * ids of the views that initViews gives this fragment as click listener.
 */
public class OfflInePIcGoodFragment extends BaseFragment implements PromptButtonListener {
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleView2;
    private TextView mTvStoreName;
    private TextView mTvOpenTime;
    private TextView mTvStoreInstrud;
    private ImageView mIvPtitudeImage;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter2;
    private OfflineShopDetailActivity mActivity;
    /**
     * Grid spacing in dp. It is converted to pixels once in initViews and captured by both item
     * decorations, so changing it later does not alter the spacing.
     */
    public int heightOffset = 6;
    private RelativeLayout mRltLayout;
    private TextView mTvAdress;
    private RelativeLayout mRltPhone, mRltOpenTime;
    private TextView mTvNum;
    private LinearLayout mLltAptitude;
    /**
     * Last store data passed to initRequData2. It stays null until data arrives and is read by the
     * map navigation paths.
     */
    private StoreInfo.DataBean mDataBean2;
    /**
     * Upper bound on how many environment photos initRequData2 copies into the first grid.
     */
    private int limitSize = 6;
    private PromptDialog promptDialog;
    private TextView mTvAddComplaint;
    private EditText mEdtFlawTag;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ArrayList<String> list;
    LayoutInflater mInflater;
    private BaseQuickAdapter<String, BaseViewHolder> mEmptyAdater;
    /**
     * Number dialled by the phone row. It starts empty, so a click before any data arrives shows
     * the no-phone toast.
     */
    private String phone = "";
    private TextView mTvAdd;
    private ImageView mCircleImagView;
    /**
     * Filled from each successful location fix in locationListener.
     */
    private LocationBean mLocationBean;

    public View mButtomVIew;

    /**
     * Backing list of the environment grid adapter. The adapter holds this same reference, so
     * updates must clear and refill it and then notify; assigning a new list would leave the
     * adapter showing the old one.
     */
    List<String> mImagsList;
    /**
     * Backing list of the licence grid. It is also passed to AptitudeActivity as a string
     * ArrayList extra, which is why it is declared as ArrayList.
     */
    ArrayList<String> mImagsList2;
    private LinearLayout lltShopInvironment;
    private LinearLayout lLtShopIntroduction;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_all_detail;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers again while still registered.
        EventBus.getDefault().register(this);
        promptDialog = new PromptDialog(getActivity());
        mTvAddComplaint = (TextView) findView(R.id.tv_add_complain);
        lltShopInvironment = (LinearLayout) findView(R.id.llt_shop_invironment);
        lLtShopIntroduction = (LinearLayout) findView(R.id.llt_shop_introduction);
        mButtomVIew =  findView(R.id.buttom_view);
        mTvAddComplaint.setOnClickListener(this);
        // The host must be OfflineShopDetailActivity or this cast throws. initData, refressh,
        // getShopDetail2 and processClick read its mStoreInfo and mStoreId.
        mActivity = (OfflineShopDetailActivity) getActivity();
        mRecycleView = (RecyclerView) findView(R.id.recycleview);
        mRecycleView2 = (RecyclerView) findView(R.id.recycleview2);
        mTvStoreName = (TextView) findView(R.id.tv_store_name);
        mTvOpenTime = (TextView) findView(R.id.tv_open_time);
        mTvStoreInstrud = (TextView) findView(R.id.tv_store_instrud);
        mIvPtitudeImage = (ImageView) findView(R.id.iv_aptitude_image);
        mRltLayout = (RelativeLayout) findView(R.id.rlt_layout);
        mTvAdress = (TextView) findView(R.id.tv_adress2);
        mRltPhone = (RelativeLayout) findView(R.id.rlt_phone);
        mTvNum = (TextView) findView(R.id.tv_num);
        mLltAptitude = (LinearLayout) findView(R.id.llt_aptitude);
        mLltAptitude.setOnClickListener(this);
        mRltOpenTime = (RelativeLayout) findView(R.id.rlt_open_time);
        mRltPhone.setOnClickListener(this);
        mTvAdress.setOnClickListener(this);
        mImagsList = new ArrayList<>();
        mImagsList2 = new ArrayList<>();
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3);
        mRecycleView.setLayoutManager(gridManager);
        // Pixel gap shared by both grids. Example: if dp2px returns 18 px for 6 dp, each half gap
        // below is 9 px.
        final int distance = ScreenUtil.dp2px(heightOffset, getActivity());
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column is position % 3. Trace with distance 18: position 4 is column 1 and
                // gets 9 left and 9 right, so neighbouring items end up 18 px apart while the
                // outer edges get 0. A NO_POSITION value of -1 gives -1 % 3 == -1 in Java, so no
                // column branch matches.
                int position = parent.getChildAdapterPosition(view);
                //右侧三列需要设置右边距和底部间隔，因为间隔是设置给item的padding，所以最右侧不用设置
                if (position % 3 == 0) {
                    outRect.left = 0;
                    outRect.right = distance / 2;
                } else if (position % 3 == 1) {
                    outRect.left = distance / 2;
                    outRect.right = distance / 2;
                } else if (position % 3 == 2) {
                    outRect.left = distance / 2;
                    outRect.right = 0;
                }
                // Positions 0 to 2 form the first row. Only that row gets a bottom gap here, so
                // later rows sit directly under it.
                if (position < 3) {
                    //只有第一行item需要设置底部间隔，剩下的行可以不需要设置间隔
                    outRect.bottom = distance;
                } else {
                    outRect.bottom = 0;
                }
            }
        });

        // The grid lives inside a scrolling page. Fixed size and disabled nested scrolling keep it
        // from scrolling on its own.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_detail_iv, mImagsList) {


            @Override
            protected void convert(BaseViewHolder baseViewHolder, final String s) {
                ImageView mIv = baseViewHolder.getView(R.id.iv_image);
                // URL rule: an empty entry loads "" and falls back to the error icon. An entry
                // starting with "http" (https included) is used as is. Any other entry is treated
                // as a relative path and prefixed with the image host.
                Glide.with(getActivity()).load(TextUtils.isEmpty(s) ? "" : s.startsWith("http") ? s : "http://img.shop.example/" + s)
                        .error(R.mipmap.icon_moren).into(mIv);
                // Tapping the image opens the pager with only this one photo, sized from the
                // view's measured width and height.
                baseViewHolder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        List<String> photoUrls = new ArrayList<String>();
                        photoUrls.add(s);
                        ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                    }
                });
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Item clicks also open the pager with just the clicked photo, through an explicit
                // intent with a fixed 1080 by 1920 size. Here i indexes mImagsList, the same list
                // the adapter shows.
                Intent intent = new Intent();
                String s = mImagsList.get(i);
                List<String> photoUrls = new ArrayList<String>();
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(1080, 1920);
                photoUrls.add(s);
                intent.putStringArrayListExtra("imgurls", new ArrayList<String>(photoUrls));
                intent.putExtra("position", 0);
                intent.putExtra("imagesize", imageSize);
                intent.setClass(getActivity(), ImagePagerActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Second grid for the licence photos, using the same three-column layout and the same gap
        // as the first.
        GridLayoutManager gridManager2 = new GridLayoutManager(getActivity(), 3);
        mRecycleView2.setLayoutManager(gridManager2);
        mRecycleView2.setHasFixedSize(true);
        mRecycleView2.setNestedScrollingEnabled(false);

        mRecycleView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                //右侧三列需要设置右边距和底部间隔，因为间隔是设置给item的padding，所以最右侧不用设置
                if (position % 3 == 0) {
                    outRect.left = 0;
                    outRect.right = distance / 2;
                } else if (position % 3 == 1) {
                    outRect.left = distance / 2;
                    outRect.right = distance / 2;
                } else if (position % 3 == 2) {
                    outRect.left = distance / 2;
                    outRect.right = 0;
                }
                // Unlike the first grid, every row here gets a bottom gap.
                outRect.bottom = distance;

            }
        });

        mRecycleView2.setAdapter(mAdapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_detail_iv, mImagsList2) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final String s) {
                ImageView mIv = baseViewHolder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(TextUtils.isEmpty(s) ? "" : s.startsWith("http") ? s : "http://img.shop.example/" + s)
                        .error(R.mipmap.icon_moren).into(mIv);
                baseViewHolder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        List<String> photoUrls = new ArrayList<String>();
                        photoUrls.add(s);
                        ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                    }
                });
            }

        });
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        mInflater = LayoutInflater.from(getActivity());


    }


    @Override
    public void initListener() {
        mLltAptitude.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Uses the store info the host activity has already loaded when present, which avoids a
        // second request; otherwise it fetches by mStoreId. This needs mActivity, which initViews
        // assigns.
        if (mActivity.mStoreInfo != null) {
            initRequData2(mActivity.mStoreInfo);
        } else {
            getShopDetail2();
        }
    }

    /**
     * Same branching as initData. While the activity's mStoreInfo is non-null, a refresh redraws
     * that cached data rather than requesting it again.
     */
    public void refressh() {
        if (mActivity.mStoreInfo != null) {
            initRequData2(mActivity.mStoreInfo);
        } else {
            getShopDetail2();
        }
    }

    public void getShopDetail2() {
        String token = SPUtils.getString("token", "");
        // GET with the store id and the saved token, which is empty when the user is not logged
        // in. DialogCallback parses the body as StoreInfo; a null data block is ignored, so the
        // views keep their previous content.
        OkGo.<StoreInfo>get("http://pd.shop.example/?r=store/info")
                .params("id", mActivity.mStoreId)
                .params("token", token)
                .execute(new DialogCallback<StoreInfo>(getActivity(), StoreInfo.class) {
                    @Override
                    public void onSuccess(Response<StoreInfo> response) {
                        StoreInfo mStoreInfo1 = response.body();
                        StoreInfo.DataBean data = mStoreInfo1.getData();
                        if (data != null) {
                            initRequData2(data);
                        }
                    }
                });
    }

    /**
     * When store_lat and store_lng are both filled they must parse as doubles (a non-numeric value
     * throws here, before any view is filled) and become the navigation destination
     * LATITUDE_B/LONGTITUDE_B. An empty one leaves the destination as it was.
     */
    public void initRequData2(StoreInfo.DataBean dataBean) {
        // Stored first so the map paths can read the same data later.
        mDataBean2 = dataBean;
        if (!TextUtils.isEmpty(dataBean.getStore_lat()) && !TextUtils.isEmpty(dataBean.getStore_lng())) {
            LATITUDE_B = Double.parseDouble(dataBean.getStore_lat());
            LONGTITUDE_B = Double.parseDouble(dataBean.getStore_lng());
        }
        // An empty description hides the whole introduction section instead of showing an empty
        // text.
        if (TextUtils.isEmpty(dataBean.getStore_description())) {
            lLtShopIntroduction.setVisibility(View.GONE);
        } else {
            String store_description = dataBean.getStore_description();
            mTvStoreInstrud.setText(TextUtils.isEmpty(store_description) ? "" : store_description);
        }
        String store_address = dataBean.getStore_address();
        mTvAdress.setText(TextUtils.isEmpty(store_address) ? "" : store_address);
        String contacts_phone = dataBean.getContacts_phone();
        // The displayed number falls back from contacts_phone to contacts_phones and then to "".
        // The next line stores the same fallback number for dialling.
        mTvNum.setText(TextUtils.isEmpty(contacts_phone) ? TextUtils.isEmpty(dataBean.getContacts_phones()) ? "" : dataBean.getContacts_phones() : "" + contacts_phone);
        // This can be null when both phone fields are missing; the TextUtils.isEmpty check in
        // processClick treats null as empty.
        phone = TextUtils.isEmpty(contacts_phone) ? dataBean.getContacts_phones() : contacts_phone;

        String store_workingtime = dataBean.getStore_workingtime();
        // An empty working time shows a fixed placeholder text instead.
        mTvOpenTime.setText(TextUtils.isEmpty(store_workingtime) ? "未设置营业时间" : "" + store_workingtime);
        String store_environment = dataBean.getStore_environment();

        // String.split drops trailing empty strings, so "a;b;" gives two entries, but "a;;b" keeps
        // an empty middle entry that shows the error icon. A value made only of semicolons splits
        // to an empty array, so the grid keeps its previous photos. An empty value hides the
        // section.
        if (!TextUtils.isEmpty(store_environment)) {
            String[] split = store_environment.split(";");
            if (split.length > 0) {
                List<String> list = Arrays.asList(split);
                if (list != null) {
                    mImagsList.clear();
                    // Keep at most limitSize entries. Example: eight entries "a;b;c;d;e;f;g;h"
                    // keep only a to f.
                    if (list.size() > limitSize) {
                        List<String> strings = list.subList(0, limitSize);
                        mImagsList.addAll(strings);
                    } else {
                        mImagsList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            lltShopInvironment.setVisibility(View.GONE);
        }

        String store_licence = dataBean.getStore_licence();
        // Rebuilt from scratch on each call, in the order licence first and then tax entries, and
        // notified afterwards so the adapter matches the list.
        mImagsList2.clear();
        if (!TextUtils.isEmpty(store_licence)) {
            mImagsList2.add(store_licence);
        }
        if (!TextUtils.isEmpty(dataBean.getStore_tax())) {
            mImagsList2.add(dataBean.getStore_tax());
        }
        if (!TextUtils.isEmpty(dataBean.getStore_tax())) {
            mImagsList2.add(dataBean.getStore_tax());
        }
        mAdapter2.notifyDataSetChanged();
    }


    private void goMapPop() {
        // The toast appears only when there is neither data nor a store id. Otherwise the sheet
        // opens with a cancel button that has no listener and two map buttons whose choice arrives
        // in onClick(PromptButton).
        if (mDataBean2 == null && TextUtils.isEmpty(mActivity.mStoreId)) {
            Toast.makeText(BaseApplication.context, "店家数据不完整", Toast.LENGTH_SHORT).show();
        } else {
            PromptButton cancle = new PromptButton("取消", null);
            promptDialog.showAlertSheet("", true, cancle,
                    new PromptButton("高德地图", this),
                    new PromptButton("百度地图", this));
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.llt_aptitude:
                // With no licence photos a toast appears; otherwise the list goes to
                // AptitudeActivity under the "bean" key.
                if (mImagsList2 == null || mImagsList2.size() == 0) {
                    Toast.makeText(DuiPinApplication.getContext(), "暂未获取到商家资质照片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AptitudeActivity.class);
                    intent.putStringArrayListExtra("bean", mImagsList2);
                    startActivity(intent);
                }
                break;
            case R.id.tv_adress2:
                goMapPop();
                break;
            case R.id.rlt_phone:
                // Dials the number chosen in initRequData2, or shows a toast when it is empty.
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.callTo(getActivity(), phone);
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "暂无电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_complain:
                // Filing a complaint needs a saved token. Without one, the host activity's login
                // flow runs; with one, AddCompliantActivity opens with the store id.
                String token = SPUtils.getString("token", "");
                if (TextUtils.isEmpty(token)) {
                    mActivity.getLoginActiviy();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("storeId", mActivity.mStoreId);
                    intent.setClass(getActivity(), AddCompliantActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onClick(PromptButton promptButton) {
        // Matches on the button label, so these strings must equal the labels built in goMapPop
        // exactly, or the choice does nothing.
        switch (promptButton.getText()) {
            case "高德地图":
                setUpGaodeAppByLoca();
                break;


            case "百度地图":
                // The Baidu destination text is address_info followed by store_address. Java
                // string concatenation turns a null part into the text "null".
                goBaiduMap(mDataBean2.getAddress_info() + mDataBean2.getStore_address());
                Log.e("sdsd", mDataBean2.getAddress_info() + mDataBean2.getStore_address() + "");
                break;

        }

    }

    public void check() {
        // Three outcomes: location service on and permission held starts location at once. Service
        // on but permission missing requests it and waits for onRequestPermissionsResult. Service
        // off offers the system location settings screen.
        if (isLocServiceEnable(getActivity())) {
            if (isReadLocationPermission(getActivity(), LOCATION_REQUEST_CODE)) {
                initLocation();
                startLocation();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示信息");
            builder.setMessage("请开启定位权限");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 5);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Links the permission request made in check() to the matching branch of
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 2;
    protected static String[] mLocationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Needs initLocation to have run first, because locationOption and locationClient stay null
     * until then.
     */
    private void startLocation() {
        // 重新设置定位参数
        resetOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * With onceLocation false the client keeps producing fixes, and each one reaches
     * locationListener.
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);

        // 设置是否单次定位
        locationOption.setOnceLocation(false);

        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);

        // 设置是否使用传感器
        locationOption.setSensorEnable(false);
    }

    /**
     * Both stay null until initLocation. Each initLocation call creates a new client, built on the
     * application context.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(locationListener);
    }


    /**
     * Returns true when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) return true;
        return false;
    }

    /**
     * Below Android M, location permission is granted at install time, so this returns true. On M
     * and later a missing grant triggers a request with requestCode and returns false, and the
     * caller must wait for the result callback.
     */
    public static boolean isReadLocationPermission(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasFlag = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasFlag != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, mLocationPermissions, requestCode);
                return false;
            }
        }
        return true;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (aMapLocation.getErrorCode() == 0) {
                    mLocationBean = new LocationBean();
                    mLocationBean.setArea(aMapLocation.getDistrict());
                    mLocationBean.setLatitude(aMapLocation.getLatitude());
                    mLocationBean.setLongitude(aMapLocation.getLongitude());
                    mLocationBean.setAddress(aMapLocation.getAddress());

                    LATITUDE_A = aMapLocation.getLatitude();
                    LONGTITUDE_A = aMapLocation.getLongitude();

                    setUpBaiduAPPByLoca();
                } else {
                    // On failure the error code, info and detail are collected into one message.
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }
            } else {
                Log.i("520it", "定位失败");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a high-accuracy option with a 30000 ms network timeout and a 2000 ms interval,
        // returning address data. setLocationProtocol is static, so it affects every AMap client
        // in the process.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    //*******************************高德地图***********************************************

    /***
     *按店铺地址调起高德地图导航
     */

    private void setUpGaodeAppByLoca() {

        // Does nothing unless data is loaded and the store address is non-empty.
        if (mDataBean2 != null) {
            if (!TextUtils.isEmpty(mDataBean2.getStore_address())) {
                callMap(mDataBean2.getStore_address());
            }
        }
    }


    /**
     * Navigation origin. Being static, it is shared by all instances and overwritten by location
     * fixes and by callMap.
     */
    private static double LATITUDE_A = 22.762168;//A点纬度
    private static double LONGTITUDE_A = 113.831481;//A点经度

    /**
     * Navigation destination. initRequData2 replaces it only when both store coordinates are
     * non-empty; otherwise these initial values stay.
     */
    private double LATITUDE_B = 22.734024;//B点纬度
    private double LONGTITUDE_B = 113.813892;//B点经度

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                    startLocation();
                } else {
                    Toast.makeText(getActivity(), "获取定位权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    private void callMap(String map) {
        // Copies the saved coordinates, which default to 0, into the origin. The route URI below
        // leaves the start name and position empty, so only the destination is sent.
        double latitude = SPUtils.getDouble("Latitude", 0);
        double longitude = SPUtils.getDouble("Longitude", 0);

        LATITUDE_A = latitude;
        LONGTITUDE_A = longitude;

        try {
            // Example: with LATITUDE_B 30.5 and LONGTITUDE_B 114.3 the query carries
            // dlat=30.5&dlon=114.3, plus the store address encoded by Uri.encode as dname.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" +
                    "&sname="
                    + "" +
                    "&slat="
                    + "" +
                    "&slon="
                    + "" +
                    "&dlat="
                    + LATITUDE_B +
                    "&dlon="
                    + LONGTITUDE_B +
                    "&dname="
                    + Uri.encode(map) +
                    "&dev=0&m=0&t=0");
            // Launches only when the Gaode app package is installed; a toast reports either case.
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
                Toast.makeText(DuiPinApplication.getContext(), "高德地图客户端已经安装", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DuiPinApplication.getContext(), "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }


    //百度地图
    public void goBaiduMap(String adress) {
        Intent intent = null;
        try {
            if (mDataBean2 != null) {
                mDataBean2.getBaidu_09();
            }

            // The origin is 0,0 with a fixed name, and the destination is the encoded address
            // text, which the Baidu app has to resolve. Intent.getIntent parses the
            // #Intent;...;end suffix into the scheme and the target package.
            intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:0,0|name:我的位置" + "&destination=" +

                    Uri.encode(adress)
                    +
                    "&mode=driving" +
                    "ion=城市&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Launches only when the Baidu app package is installed; otherwise a toast appears.
        if (isInstallByread("com.baidu.BaiduMap")) {
            startActivity(intent); //启动调用
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            Toast.makeText(getActivity(), "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    void setUpBaiduAPPByLoca() {
        // Uses the store address as the destination name; this throws if mDataBean2 is still null.
        navigation(mDataBean2.getStore_address());
    }

    /***
     *百度地图导航
     */
    private void navigation(String shopAdress) {
        try {
            SPUtils.getString("Address", "");
            if (isInstallByread("com.baidu.BaiduMap")) {//传入指定应用包名

                try {
                    // Unlike goBaiduMap, this route uses coordinates for both ends. Example: with
                    // origin 22.5,113.9 the query begins origin=latlng:22.5,113.9, and the
                    // destination is LATITUDE_B,LONGTITUDE_B followed by the encoded store name.
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            "origin=latlng:"
                            + LATITUDE_A
                            + ","
                            + LONGTITUDE_A
                            + "|name:我的位置" + "&destination=latlng:" + LATITUDE_B + "," + LONGTITUDE_B + "|name:" + Uri.encode(shopAdress) + //终点
                            "&mode=driving&" +
                            "src=yourCompanyName|yourAppName#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用
                } catch (Exception e) {
                    // Any failure while parsing or launching the intent ends in this toast instead
                    // of an exception.
                    Toast.makeText(DuiPinApplication.getContext(), "请检查是否安装了百度地图", Toast.LENGTH_SHORT).show();
                }
            } else {//未安装
                Toast.makeText(DuiPinApplication.getContext(), "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //判断是否安装相应应用
    private boolean isInstallByread(String packageName) {
        // An app counts as installed when the package manager knows its package.
        try {
            // Flags 0 only asks whether the package exists. getActivity() must be non-null, so the
            // fragment has to be attached.
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews, so the bus no longer holds this fragment or
        // delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新详情事件
     *
     * @param refreshCartDetailEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOfflineEvent refreshCartDetailEvent) {
        // ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, which
        // refressh needs because it updates views.
        refressh();

    }
}
