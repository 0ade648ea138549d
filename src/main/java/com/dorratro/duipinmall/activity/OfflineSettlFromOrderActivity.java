/*
 * Runs a checkout screen for an in-store order: it totals the cart lines passed in the launching
 * intent, asks a server for a deduction, and shows the amount to pay. Store details come from the
 * intent or are fetched by getShopDetail; initAdress then fills the name, the address and the
 * destination coordinates that the Gaode and Baidu map launchers use. check confirms the location
 * service and coarse-location permission before starting updates, and locationListener shows the
 * distance to the store. The pickup time defaults from TimeUtil.getAfterTime(1), can be changed in
 * SelectedTimePop, and is sent by submitOrder with the cart serialized to JSON by Gson.
 */
package com.dorratro.duipinmall.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.user.service.time.TimeUtil;
import com.dorratro.duipinmall.adapter.OfflineSettleGoodsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.IntergerPriceBean;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OfflineSettlSendBean;
import com.dorratro.duipinmall.bean.OfflineShopCarItemBean;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.MyLoactionUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.SelectedTimePop;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class OfflineSettlFromOrderActivity extends BaseActivity implements PromptButtonListener {

    private TextView mTvAdress;
    private RecyclerView mRecyclerView;
    private TextView mTvGetMySelf;
    /**
     * Cart lines read by getAllPrice and submitOrder; initListener hands this same list instance
     * to the adapter, so it is filled in initViews rather than replaced.
     */
    public List<OfflineShopCarItemBean> mGoodDatas;
    private TextView mTvTruePrice;
    private TextView mTvDistance;
    /**
     * The user's position. It is static, so the last value outlives this activity; initViews
     * overwrites it from the cached "Latitude"/"Longitude" preferences and the location listener
     * overwrites it again.
     */
    private static double LATITUDE_A = 22.762168;
    private static double LONGTITUDE_A = 113.831481;

    /**
     * Store coordinates for the Gaode route; initAdress replaces them only when the store supplies
     * both latitude and longitude strings.
     */
    private double LATITUDE_B = 22.734024;
    private double LONGTITUDE_B = 113.813892;
    private LinearLayout mLltMain;
    private RelativeLayout mRltMySeflstGet;
    /**
     * Pickup time text: shown on screen, passed to the time popup as its current value, and sent
     * as both shipping_time and order_message.
     */
    private String mAfterTime;
    private OfflineSettleGoodsAdapter mAdapter;
    private TextView mTvShopName;
    public StoreInfo.DataBean mStoreInfo;
    private String mStoreId;
    private TextView mTvFinnalPrice;
    private TextView mTvFavourable;
    private TextView mTvInterger;
    public ArrayList<OfflineShopCarItemBean> mBean;
    private String intergerMsg;
    /**
     * mAllPrice minus the server deduction; equals mAllPrice until getScorePriceNum receives a
     * positive value.
     */
    private double finalPrice;
    private double mAllPrice;
    /**
     * Deduction returned by the server, left at 0 unless positive, and sent with the order as
     * "zhekou".
     */
    private double zhekou;
    /**
     * Links the request in isReadLocationPermission to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 2;
    private TextView mTvGetPhone;
    private PromptDialog promptDialog;

    /**
     * Only coarse location is requested; grantResults[0] in the permission callback refers to this
     * single entry.
     */
    protected static String[] mLocationPermissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private MyLoactionUtils mLocationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_settle_activiy;
    }

    @Override
    public void initViews() {
        mTvAdress = findView(R.id.tv_adress);
        mTvAdress.setOnClickListener(this);
        findView(R.id.tv_see_adress).setOnClickListener(this);
        mRecyclerView = findView(R.id.recycleview);
        mTvGetMySelf = findView(R.id.tv_getmyseft_time);
        mGoodDatas = new ArrayList<>();
        mTvTruePrice = findView(R.id.tv_true_price);
        mTvDistance = findView(R.id.tv_distance_s);
        mTvShopName = findView(R.id.tv_shop_name);
        findView(R.id.iv_back).setOnClickListener(this);
        mLocationUtils = new MyLoactionUtils();
        Intent intent = getIntent();
        // A missing extra leaves mGoodDatas empty, so the total is 0 and no discount request is
        // made.
        mBean = (ArrayList<OfflineShopCarItemBean>) intent.getSerializableExtra("shapCarBean");
        if (mBean!=null){
            mGoodDatas.addAll(mBean);
        }
        mStoreId = intent.getStringExtra("storeId");
        mStoreInfo = (StoreInfo.DataBean) intent.getSerializableExtra("storeInfo");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRltMySeflstGet = findView(R.id.rlt_myselft_get);
        mRltMySeflstGet.setOnClickListener(this);
        mLltMain = findView(R.id.llt_main);
        mTvFinnalPrice = findView(R.id.tv_final_price);
        mTvFavourable = findView(R.id.tv_favourable);
        mTvInterger = findView(R.id.tv_integral);
        mAfterTime = TimeUtil.getAfterTime(1);
        mTvGetMySelf.setText(mAfterTime + "");
        // Must run after mGoodDatas is filled, because the total is computed from it.
        mAllPrice = getAllPrice();
        finalPrice = mAllPrice;
        // With a zero total the price labels are not written here, because they are only set in
        // the request callbacks.
        if (mAllPrice != 0) {
            getScorePriceNum(mStoreId, mAllPrice);
        }
        // initAdress needs a non-null mStoreInfo, so a missing extra is first fetched by store id
        // and initAdress runs from that callback.
        if (mStoreInfo == null) {
            getShopDetail();
        } else {
            initAdress();
        }
        // A missing cache gives 0 for both values, which onRequestPermissionsResult treats as "no
        // known position".
        LATITUDE_A = SPUtils.getDouble("Latitude", 0);
        LONGTITUDE_A = SPUtils.getDouble("Longitude", 0);
        // Location starts last; the distance appears only if mStoreInfo is already set when a fix
        // arrives, so an asynchronous store fetch may leave it blank.
        check();
    }

    @Override
    public void initListener() {
        mAdapter = new OfflineSettleGoodsAdapter(R.layout.item_sellt_goods, mGoodDatas);
        mRecyclerView.setAdapter(mAdapter);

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
            case R.id.tv_see_adress:
                goMapPop();
                break;
            case R.id.rlt_myselft_get:
                SelectedTimePop mSelectPop = new SelectedTimePop(this);
                mSelectPop.setCurrendTime(mAfterTime);
                mSelectPop.setOnConfirmListener(new SelectedTimePop.OnConfirmListener() {
                    @Override
                    public void onConfimr(String our, String min) {
                        // The hour and minute strings are joined with a colon, e.g. "14" and "30"
                        // give "14:30"; cancel keeps the previous time.
                        mAfterTime = our + ":" + min;
                        mTvGetMySelf.setText(our + ":" + min);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                mSelectPop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Posts the store id, the cached member mobile and the cart total, and reads the deduction
     * from the data field of the response.
     */
    public void getScorePriceNum(String stroreID, double num) {
        String mobile_num = SPUtils.getString("member_mobile", "");
        PostRequest<IntergerPriceBean> params = OkGo.<IntergerPriceBean>post("https://m2.shop.example/fypayapp/getzhekou")
                .params("store_id", stroreID + "")
                .params("member_mobile", mobile_num)
                .params("money", num);

        params.execute(new DialogCallback<IntergerPriceBean>(this, IntergerPriceBean.class) {
            @Override
            public void onSuccess(Response<IntergerPriceBean> response) {
                if (response.body() != null) {
                    IntergerPriceBean body = response.body();
                    if (body.isStatus()) {
                        double data = body.getData();
                        // Example: total 100 and data 12.5 give finalPrice 87.5, favourable "12.5"
                        // and integral "-12.5积分". Zero or a negative value keeps the full total
                        // and stores the server message.
                        if (data > 0) {
                            finalPrice = mAllPrice - data;
                            mTvFavourable.setText(data + "");
                            mTvInterger.setText((-data) + "积分");
                            zhekou = data;
                        } else {
                            intergerMsg = body.getMsg();
                        }

                    } else {
                        Toast.makeText(DuiPinApplication.getContext(), body.getMsg() + "", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every success response, including a null body or a false status, so
                // both price labels always show the current finalPrice.
                mTvFinnalPrice.setText(finalPrice + "");
                mTvTruePrice.setText(finalPrice + "");
            }

            @Override
            public void onError(Response<IntergerPriceBean> response) {
                super.onError(response);
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                // On failure finalPrice is still whatever it was before, normally the undiscounted
                // total.
                mTvFinnalPrice.setText(finalPrice + "");
                mTvTruePrice.setText(finalPrice + "");
            }
        });

    }

    /**
     * Sums unit price times quantity over all lines; e.g. two of 9.9 and one of 5 give about 24.8,
     * with the usual double rounding. Every line must carry a SKU.
     */
    public double getAllPrice() {
        double allPrice = 0;
        for (int i = 0; i < mGoodDatas.size(); i++) {
            OfflineShopCarItemBean offlineShopCarItemBean = mGoodDatas.get(i);
            NewGoodDeatail.DataBean.SkusBean sku = offlineShopCarItemBean.getSku();
            double goods_price = sku.getGoods_price();
            double goodPrice = goods_price * offlineShopCarItemBean.getShopCarNum();
            allPrice += goodPrice;
        }
        return allPrice;
    }

    public void submitOrder() {
        String textPhone = mTvGetPhone.getText().toString();
        // A pickup phone is required; an empty field stops here with a toast and sends nothing.
        if (TextUtils.isEmpty(textPhone)) {
            Toast.makeText(DuiPinApplication.getContext(), "自取电话不能为空", Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<OfflineSettlSendBean> sendList = new ArrayList<>();
            for (int i = 0; i < mGoodDatas.size(); i++) {
                OfflineSettlSendBean sendBean = new OfflineSettlSendBean();
                OfflineShopCarItemBean itemBean = mGoodDatas.get(i);
                // One send entry per cart line: goods id, quantity as text, and the list of spec
                // values when the line has any specs.
                sendBean.setId(itemBean.getGoodId());
                sendBean.setNum(itemBean.getShopCarNum()+"");
                List<SkuAttribute> speList = itemBean.getSpeList();
                if (speList!=null) {
                    if (speList.size() > 0) {
                        ArrayList<String> strings = new ArrayList<>();
                        for (int k = 0; k < speList.size(); k++) {
                            String value = speList.get(k).getValue();
                            strings.add(value);
                        }
                        sendBean.setTrait(strings);
                    }
                }
                sendList.add(sendBean);
            }
            Gson gson = new Gson();
            String goods = gson.toJson(sendList);

            if (!TextUtils.isEmpty(goods)) {
                String mobile_num = SPUtils.getString("member_mobile", "");
                // The order carries the deduction as text, an "APP" source tag, the goods JSON and
                // the pickup phone and time.
                PostRequest<String> params = OkGo.<String>post("https://pd.shop.example/?r=sqpayapp/getpayinfo")
                        .params("store_id", mStoreId)
                        .params("member_mobile", mobile_num)
                        .params("zhekou", zhekou + "")
                        .params("fromtype", "APP")
                        .params("goods", goods)
                        .params("consignee_mobile", mTvGetPhone.getText().toString().trim())
                        .params("shipping_time", mAfterTime)
                        .params("order_message", mAfterTime);

                params.execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is not read; success only refreshes the price labels.
                        mTvFinnalPrice.setText(finalPrice + "");
                        mTvTruePrice.setText(finalPrice + "");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        mTvFinnalPrice.setText(finalPrice + "");
                    }
                });
            }
        }

    }


    public void getShopDetail() {
        String token = SPUtils.getString("token", "");
        // Looks up the store by mStoreId with the saved token; a false status or missing data
        // leaves mStoreInfo null with no message.
        GetRequest<StoreInfo> params = OkGo.<StoreInfo>get("https://pd.shop.example/?r=store/info")
                .params("id", mStoreId)
                .params("token", token);
        params.execute(new DialogCallback<StoreInfo>(this, StoreInfo.class) {
            @Override
            public void onSuccess(Response<StoreInfo> response) {
                StoreInfo storeInfo = response.body();
                if (storeInfo != null) {
                    if (storeInfo.isStatus()) {
                        if (storeInfo.getData() != null) {
                            mStoreInfo = storeInfo.getData();
                            initAdress();
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs mStoreInfo to be set. A non-numeric latitude or longitude string makes
     * Double.parseDouble throw NumberFormatException.
     */
    public void initAdress() {
        mTvAdress.setText(mStoreInfo.getAddress_info() + "");
        mTvShopName.setText(mStoreInfo.getStore_name() + "");
        if (!TextUtils.isEmpty(mStoreInfo.getStore_lat()) && !TextUtils.isEmpty(mStoreInfo.getStore_lng())) {
            LATITUDE_B = Double.parseDouble(mStoreInfo.getStore_lat());
            LONGTITUDE_B = Double.parseDouble(mStoreInfo.getStore_lng());
        }
    }


    /**
     * 查看地图
     */
    private void goMapPop() {
        // The sheet offers cancel, Gaode and Baidu. Only the two map buttons get this activity as
        // listener, so cancel just closes the sheet.
        promptDialog = new PromptDialog(this);

        if (mStoreInfo != null) {
            PromptButton cancle = new PromptButton("取消", null);
            PromptButton gao = new PromptButton("高德地图", this);
            PromptButton bai = new PromptButton("百度地图", this);
            promptDialog.showAlertSheet("", true, cancle, gao, bai);
        } else {
            Toast.makeText(BaseApplication.context, "店家数据不完整", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 弹窗监听
     */
    @Override
    public void onClick(PromptButton promptButton) {
        // Matches on button text, so these labels must equal the ones created in goMapPop exactly.
        switch (promptButton.getText()) {//点击事件
            case "高德地图":
                setUpGaodeAppByLoca();
                break;
            case "百度地图":
                // The Baidu destination is address_info followed directly by store_address.
                goBaiduMap(mStoreInfo.getAddress_info() + mStoreInfo.getStore_address());
                break;
        }
    }

    private void setUpGaodeAppByLoca() {
        String adress = "";
        if (mStoreInfo != null) {
            // Nothing happens, with no message, when the store has no street address.
            if (!TextUtils.isEmpty(mStoreInfo.getStore_address())) {
                adress = mStoreInfo.getStore_address();
                callMap(adress);
            }
        }
    }


    public void goBaiduMap(String adress) {
        Intent intent = null;

        try {
            if (mStoreInfo != null) {
                mStoreInfo.getBaidu_09();
            }

            // Builds an intent URI for the Baidu app: the origin is fixed at 0,0 with a "my
            // location" label, and the destination is the unencoded address text.
            String str = "intent://map/direction?" +
                    "origin=latlng:0,0|name:我的位置" +
                    "&destination=" + adress +
                    "&mode=drivingion=城市&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

            intent = Intent.getIntent(str);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The intent is started only when the Baidu package is installed; otherwise a toast is
        // shown.
        if (isInstallByread("com.baidu.BaiduMap")) {
            startActivity(intent); //启动调用
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            Toast.makeText(this, "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过包管理器判断应用是否已安装
     */
    private boolean isInstallByread(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is read as false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 地图调用
     */
    private void callMap(String map) {
        Intent intent = null;
        String address = SPUtils.getString("Address", "");
        try {
            // The destination uses the store coordinates from initAdress and the given name. The
            // cached "Address" text is encoded and used as the origin name.
            intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=" + Uri.encode(address) + "&slat=&slon=&dlat=" + LATITUDE_B + "&dlon=" + LONGTITUDE_B + "&dname=" + map + "&dev=0&m=0&t=0");
            // Starts the Gaode route only if its package is present and then confirms with a
            // toast.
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
    /**
     * 获取经纬度
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location or a non-zero error code leaves the stored position unchanged and
            // only logs.
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (amapLocation.getErrorCode() == 0) {
                    LATITUDE_A = amapLocation.getLatitude();//获取纬度
                    LONGTITUDE_A = amapLocation.getLongitude();//获取经度
                    if (mStoreInfo != null) {
                        double bd_lat = mStoreInfo.getBaidu_09().getBd_lat();
                        double bd_lng = mStoreInfo.getBaidu_09().getBd_lng();
                        double distance = mLocationUtils.getDistance(LATITUDE_A,LONGTITUDE_A,bd_lat,bd_lng);

                        // Above 1000 m the distance is shown in km to one decimal, e.g. 2345 m →
                        // 2.345 → round(23.45)=23 → 2.3 km; otherwise the raw metre value is
                        // printed.
                        if (distance > 1000) {
                            double v = (distance / 1000);
                            double v1 = Math.round(v * 10) / 10.0;
                            mTvDistance.setText("商家距离您的位置" + v1 + "千米");
                        } else {
                            mTvDistance.setText("商家距离您的位置"+distance+"米");
                        }
                    }


                } else {
                    // Collects the error code, info and detail into one log entry.
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    Log.e("定位", sb.toString());
                }
            } else {
                Log.i("520it", "定位失败");
            }
        }
    };


    /**
     * 检查必要权限
     */
    public void check() {
        // With location service on, a granted permission starts updates at once; if it is not
        // granted, a request is made and updates start later from onRequestPermissionsResult.
        boolean locServiceEnable = isLocServiceEnable();
        if (locServiceEnable) {
            boolean loactionPermission = isReadLocationPermission(this, LOCATION_REQUEST_CODE);
            if (loactionPermission) {
                mLocationUtils.initLocation(this, locationListener);
                mLocationUtils.startLocation();
            }

        } else {
            // When the location service is off, the dialog can open the system location-source
            // settings with request code 5.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                    Intent intent1 = new Intent();
                    intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent1, 5);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Before Android M permissions are granted at install, so true is returned. From M on, a
     * missing grant triggers the request and returns false at once, without waiting for the user.
     */
    public static boolean isReadLocationPermission(Activity context, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(context, mLocationPermissions, code);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // On a grant, location starts the same way as in check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationUtils.initLocation(this, locationListener);
                    mLocationUtils.startLocation();
                } else {
                    if (mStoreInfo != null){

                        // On a denial the distance is computed from the cached position, and 0,0
                        // clears the label instead. The toast is shown only when mStoreInfo is
                        // set.
                        double bd_lat = mStoreInfo.getBaidu_09().getBd_lat();
                        double bd_lng = mStoreInfo.getBaidu_09().getBd_lng();
                        double distance = mLocationUtils.getDistance(LATITUDE_A, LONGTITUDE_A,bd_lat,bd_lng);
                        if (LATITUDE_A == 0 && LONGTITUDE_A == 0) {
                            mTvDistance.setText("");
                        } else if (distance > 1000) {
                            double v = (distance / 1000);
                            double v1 = Math.round(v * 10) / 10.0;
                            mTvDistance.setText("商家距离您的位置" + v1 + "千米");
                        } else {
                            mTvDistance.setText("商家距离您的位置"+distance+"米");
                        }
                    Toast.makeText(DuiPinApplication.getContext(), "获取定位权限失败", Toast.LENGTH_SHORT).show();}
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the activity is torn down.
        mLocationUtils.destroyLocation();
        super.onDestroy();
    }
}
