/*
 * Shows a list of nearby stores around the device's current position, with a title for people or
 * for merchants chosen by the "type" extra. initViews builds the adapter and refresh listeners,
 * then check() makes sure location services are on and coarse location is granted before it
 * creates and starts an AMap location client. The first successful fix is stored in mLocationBean,
 * triggers a POST for page 0 of nearby stores, and stops the client. Pull-to-refresh and load-more
 * reuse mLocationBean and the shared currentIndex page counter, and getNearData either replaces or
 * appends to mDatas depending on that counter.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.hyphenate.easeui.domain.EaseUser;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.activity.chat.bean.NearShopBean;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.bean.LocationBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NearShopActivity2 extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvRight2;
    private RelativeLayout mDetailRlTopBar;
    private RecyclerView mRecycleview;
    private SmartRefreshLayout mSmaartRefleshLayout;
    /**
     * Bound to mDatas itself, so changing that list and then calling notifyDataSetChanged redraws
     * the rows.
     */
    private BaseQuickAdapter mAdapter;
    private List<NearShopBean.DataBean> mDatas;
    private int type; //0 为附近的人，1为附近的店
    private static final int LOCATION_REQUEST_CODE = 2;
    private AMapLocationClient locationClient = null;
    private LocationBean mLocationBean;
    private AMapLocationClientOption locationOption = null;
    /**
     * Next page to request. It starts at 0, pull-to-refresh sets it back to 0, and it goes up by
     * one only after a page that returned at least one store.
     */
    private int currentIndex;
    /**
     * Passed to requestPermissions in isReadLocationPermission; only coarse location is asked for,
     * which is the single permission that method checks.
     */
    protected static String[] mLocationPermissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_near_shop;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        mDatas = new ArrayList<>();
        // A missing extra gives 0. The value only picks the title; the rows always bind store
        // fields.
        type = getIntent().getIntExtra("type", 0);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight2 = (TextView) findViewById(R.id.tv_right_2);
        mDetailRlTopBar = (RelativeLayout) findViewById(R.id.detail_rl_topBar);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        mSmaartRefleshLayout = (SmartRefreshLayout) findViewById(R.id.smaart_reflesh_layout);
        if (type == 0) {
            mTvTitle.setText("附近的人");
        } else {
            mTvTitle.setText("附近的商家");
        }
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mAdapter = new BaseQuickAdapter<NearShopBean.DataBean, BaseViewHolder>(R.layout.item_near_shop, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, NearShopBean.DataBean item) {
                ImageView imageView = helper.getView(R.id.iv_headimg);
                TextView mTvAddFirends = (TextView) helper.getView(R.id.tv_add_firens);
                final String member_avatar = item.getStore_logo();
                final String userName = item.getContacts_phone();
                final String nickName = item.getStore_name();
                // Distance is shown in meters below 1000 and rounded up to whole kilometers above
                // it, and -1 is read as unknown. For example, 850 gives "850米", 1000 gives "1km",
                // 1500 gives km 1 and "2km 以内", and 2500 gives km 2 and "3km 以内".
                double distance = item.getDistance();
                if (distance == -1) {
                    helper.setText(R.id.tv_message, "未知");
                } else {
                    if (distance < 1000) {
                        helper.setText(R.id.tv_message, (int) distance + "米");
                    } else if (distance == 1000) {
                        helper.setText(R.id.tv_message, "1km");
                    } else if (distance / 1000 > 1) {
                        int km = (int) (distance / 1000);
                        helper.setText(R.id.tv_message, (km + 1) + "km 以内");
                    }
                }
                // The store's contact phone is compared with each key of the chat contact list,
                // and a match switches the button label from add friend to send message. Both
                // labels open the same screen.
                Map<String, EaseUser> contacts = DemoHelper.getInstance().getContactList();
                Iterator<Map.Entry<String, EaseUser>> iterator = contacts.entrySet().iterator();
                // Local flag for the label only, separate from the activity's type field.
                int type = 0;
                while (iterator.hasNext()) {
                    Map.Entry<String, EaseUser> entry = iterator.next();
                    if (entry.getKey().equals(userName)) {
                        type = 1;
                        break;
                    }
                }

                if (type == 0) {
                    mTvAddFirends.setText("加好友");
                } else {
                    mTvAddFirends.setText("发信息");
                }

                helper.setText(R.id.tv_name, nickName + "");
                // The store logo takes priority, then store_heard. A value not starting with
                // "http" is treated as a path on the image host. If both are empty, the default
                // picture is shown.
                if (!TextUtils.isEmpty(item.getStore_logo())) {
                    Glide.with(mContext).load(item.getStore_logo().startsWith("http") ? item.getStore_logo() : "http://img.shop-host.example/" + item.getStore_logo()).error(R.mipmap.icon_user_defaut).into(imageView);
                } else {
                    if (!TextUtils.isEmpty(item.getStore_heard()))
                        Glide.with(mContext).load(item.getStore_heard().startsWith("http") ? item.getStore_heard() : "http://img.shop-host.example/" + item.getStore_heard()).error(R.mipmap.icon_user_defaut).into(imageView);
                    else
                        Glide.with(mContext).load(R.mipmap.icon_user_defaut).into(imageView);
                }

                mTvAddFirends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Store name, contact phone and logo are packed as the nickname, user name
                        // and avatar handed to UserAddInfoActivity.
                        CodeBean codeBean = new CodeBean();
                        codeBean.setType(1);
                        codeBean.setNickName(nickName);
                        codeBean.setUserName(userName);
                        codeBean.setAdvtar(member_avatar);
                        Intent intent = new Intent();
                        intent.putExtra("type", 0);
                        intent.putExtra("code", codeBean);
                        intent.setClass(NearShopActivity2.this, UserAddInfoActivity.class);
                        startActivity(intent);
                    }
                });


                RelativeLayout rltItem = helper.getView(R.id.rlt_item);
                rltItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NearShopActivity2.this, ShopHomeActivity.class);
                        // Rows exist only after a location fix, because every path that fills
                        // mDatas runs after mLocationBean is set, so the location passed here is
                        // not null.
                        String store_id = item.getStore_id();
                        intent.putExtra("shuffling", store_id);
                        intent.putExtra("Location", mLocationBean);
                        startActivity(intent);

                    }
                });

            }
        });

        mAdapter.notifyDataSetChanged();

        mSmaartRefleshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 0 so that the response replaces the list instead of
                // appending to it. The spinner is closed at once, without waiting for the request.
                currentIndex = 0;
                if (mLocationBean != null) {
                    getNearData(mLocationBean.getLatitude(), mLocationBean.getLongitude(), currentIndex);
                }
                mSmaartRefleshLayout.finishRefresh();

            }
        });

        mSmaartRefleshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both indicators close right away; the request continues in the background, and
                // its page is appended because currentIndex is above 0 by then.
                refreshlayout.finishRefresh();
                // Without a fix nothing is requested and the list stays as it is.
                if (mLocationBean != null) {
                    getNearData(mLocationBean.getLatitude(), mLocationBean.getLongitude(), currentIndex);
                }
                mSmaartRefleshLayout.finishLoadmore();
            }
        });

        // The location flow starts last, after the adapter and listeners exist, because a fix
        // leads to getNearData writing into mDatas and mAdapter.
        check();
    }

    /**
     * Set when the permission result grants location.
     */
    boolean flag;

    /**
     * Entry point for locating, called from initViews and again when the user comes back from the
     * location settings screen. With services on and permission held, it creates and starts the
     * client. If permission is missing, the system prompt is shown and onRequestPermissionsResult
     * continues the flow. With services off, a dialog offers the settings screen.
     */
    public void check() {
        boolean isEnable = isLocServiceEnable(this);
        if (isEnable) {
            if (isReadLocationPermission(this, LOCATION_REQUEST_CODE)) {
                //执行相应的操作
                initLocation();
                startLocation();
            }
        } else {
            //显示一个dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示信息");
            builder.setMessage("请开启定位权限");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 5 is matched in onActivityResult, which calls check() again
                    // whatever the result code is.
                    startActivityForResult(intent, 5); //此为设置完成后返回到获取界面
                    dialogInterface.dismiss();

                }
            });
            builder.show();

        }

    }

    //判断定位是否开启
    public static boolean isLocServiceEnable(Context context) {


        // Returns true when either the GPS or the network provider is enabled; the settings dialog
        // appears only when both are off.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;

    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(this);

    }

    @Override
    public void initData() {
    }


    /**
     * On API 23 and above it checks coarse location at run time. If that is not granted, it starts
     * the system request and returns false, so the caller waits for onRequestPermissionsResult.
     * Below API 23 permissions are granted at install, so it returns true.
     */
    public static boolean isReadLocationPermission(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        context,
                        mLocationPermissions,
                        requestCode
                );
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE: {
                // An empty grantResults array counts as denied and shows the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                    if (flag) {
                        //执行相应的操作
                        initLocation();
                        startLocation();
                    }
                } else {
                    Toast.makeText(this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5:
                check();

                break;

            default:
                break;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // The options select continuous mode with a 2000 ms interval, and the listener stops the
        // client after the first successful fix.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // resetOption writes into locationOption, so initLocation must have run first or this call
        // meets a null option.
        resetOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where location never started because services were off or
        // permission was refused. Otherwise the client is stopped, released and cleared.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 重置配置
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        /**
         * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
         * 注意：只有在高精度模式下的单次定位有效，其他方式无效
         */
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        locationOption.setOnceLocationLatest(false);
        //设置是否使用传感器
        locationOption.setSensorEnable(false);

    }


    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    Log.i("55555555555", "定位获取成功");
                    // District, coordinates and address are kept for later refreshes and are
                    // passed to the store page on a row click.
                    mLocationBean = new LocationBean();
                    mLocationBean.setArea(location.getDistrict());
                    mLocationBean.setLatitude(location.getLatitude());
                    mLocationBean.setLongitude(location.getLongitude());
                    mLocationBean.setAddress(location.getAddress());
                    // Page index 0 is sent, but the callback decides from currentIndex whether the
                    // list is replaced or appended.
                    getNearData(location.getLatitude(), location.getLongitude(), 0);
                    // Stopping here means later position changes do not reload the list; refresh
                    // and load-more reuse this stored fix.
                    stopLocation();
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

            } else {
                Log.i("520it", "定位失败");
            }


        }
    };

    /**
     * Posts lat, lng and page to the nearby-store endpoint. On success with status true and a
     * non-empty list, mDatas is cleared first when currentIndex is 0 and otherwise the page is
     * appended, and currentIndex then goes up by one. A false status or an empty list leaves both
     * the data and the counter unchanged, so the next load-more asks for the same page again. A
     * null body or a request error shows a network toast.
     */
    public void getNearData(double lat, double lng, final int index) {
        PostRequest<NearShopBean> params = OkGo.<NearShopBean>post("http://pd.shop-host.example/?r=huanxin/nearby-store")
                .params("lat", lat)
                .params("lng", lng)
                .params("page", index);
        params.execute(new DialogCallback<NearShopBean>(this, NearShopBean.class) {
            @Override
            public void onSuccess(Response<NearShopBean> response) {
                NearShopBean body = response.body();
                if (body != null) {
                    if (body.isStatus()) {
                        List<NearShopBean.DataBean> data = body.getData();
                        if (data != null && data.size() > 0) {
                            if (currentIndex == 0) {
                                mDatas.clear();
                                mDatas.addAll(data);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                mDatas.addAll(data);
                                mAdapter.notifyDataSetChanged();
                            }
                            currentIndex++;
                        }

                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "网络异常");

                }
            }

            @Override
            public void onCacheSuccess(Response<NearShopBean> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<NearShopBean> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

}
