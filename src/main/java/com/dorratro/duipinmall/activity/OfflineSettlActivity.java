/*
 * Runs checkout for an in-store pickup order. It reads the cart, store id and optional store info
 * from the launching Intent, sums the cart and asks a discount endpoint how much points take off.
 * It also shows how far the user is from the store. Confirming checks the pickup phone and the
 * agreement box, then opens a payment dialog that sets pay_type, and submitOrder posts the cart as
 * JSON. A successful reply either becomes a WeChat PayReq or an Alipay order string paid on a
 * worker thread, whose result returns through mHandler. mAllPrice and finalPrice are shared across
 * these steps, as are the user position (LATITUDE_A/LONGTITUDE_A) and the store position
 * (LATITUDE_B/LONGTITUDE_B).
 */
package com.dorratro.duipinmall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.user.pay.PayResult;
import com.dorratro.duipinmall.activity.user.service.time.TimeUtil;
import com.dorratro.duipinmall.adapter.OfflineSettleGoodsAdapter;
import com.dorratro.duipinmall.adapter.pay.PayMethodAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.IntergerPriceBean;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OffLinePayBean;
import com.dorratro.duipinmall.bean.OfflineSettlSendBean;
import com.dorratro.duipinmall.bean.OfflineShopCarItemBean;
import com.dorratro.duipinmall.bean.PayMethod;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.event.OffLinepayEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.MyLoactionUtils;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.MyScroolView;
import com.dorratro.duipinmall.widget.pop.SelectedTimePop;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 线下购物结算页面
 */

public class OfflineSettlActivity extends BaseActivity implements PromptButtonListener {

    /**
     * Passed to isReadLocationPermission and matched in onRequestPermissionsResult; it must differ
     * from the 5 used when opening location settings.
     */
    private static final int LOCATION_REQUEST_CODE = 2;
    /**
     * Tag for Alipay results sent from the payment thread to mHandler; handleMessage ignores any
     * other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView mTvSelecteType, mTvAdress, mTvGetMySelf, mTvTruePrice, mTvDistance, mTvShopName, mTvInterger, mTvUserXieyi;
    /**
     * User latitude, static so every instance shares it; initViews overwrites it from saved
     * preferences and the location callback overwrites it again on a successful fix.
     */
    private static  double LATITUDE_A =22.762168;
    private static  double LONGTITUDE_A =113.831481;
    private RecyclerView mRecyclerView;
    public List<OfflineShopCarItemBean> mGoodDatas;
    private EditText mEdtRemark, mEdtGetPhone;
    private RelativeLayout mRltMySeflstGet;
    private MyScroolView mScrollView;
    private LinearLayout mLltMain, mLLtButtom;
    private String mAfterTime;
    private TextView mTvFinnalPrice;
    public ArrayList<OfflineShopCarItemBean> mBean;
    public StoreInfo.DataBean mStoreInfo;
    private PromptDialog promptDialog;
    private OfflineSettleGoodsAdapter mAdapter;
    /**
     * -1 means the bottom bar's resting bottom coordinate has not been recorded yet; the first
     * global layout pass stores it.
     */
    private int defaultHeigit = -1;
    /**
     * mAllPrice is the raw cart sum; finalPrice is that sum minus any points discount. submitOrder
     * compares the two to decide the zhekou flag, so they must stay equal when no discount
     * applies.
     */
    private double finalPrice, mAllPrice;
    private RelativeLayout mRltInterger;
    private CheckBox mCbxGetToshop;
    protected static String[] mLocationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private String mStoreId;
    /**
     * Stays -1 until the discount service returns a positive amount.
     */
    private double intergerData = -1;
    private boolean currenState;
    private TextView mTvFavourable;
    private String intergerMsg;
    private double zhekou;
    /**
     * Store coordinates used as the AMap route destination; initAdress replaces them when both
     * store_lat and store_lng are non-empty.
     */
    private double LATITUDE_B=22.734024;
    private double LONGTITUDE_B=113.813892;
    /**
     * Started by check or after a permission grant, and released in onDestroy.
     */
    private MyLoactionUtils mLocationUtils;

    //定位结果回调
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Called by the location helper after startLocation. A fix with error code 0 overwrites
        // the shared user coordinates and, once store info exists, rewrites the distance label;
        // any other code is only logged.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                String result = "";
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (loc.getErrorCode() == 0) {
                    LATITUDE_A = loc.getLatitude();
                    LONGTITUDE_A = loc.getLongitude();
                    //店铺信息可能尚未加载完成
                    if (mStoreInfo != null) {
                        double bd_lat = mStoreInfo.getBaidu_09().getBd_lat();
                        double bd_lng = mStoreInfo.getBaidu_09().getBd_lng();
                        // Distance from the user to the store's Baidu coordinates, shown in metres
                        // below 1000 and in kilometres above it.
                        double d = mLocationUtils.getDistance(LATITUDE_A, LONGTITUDE_A, bd_lat, bd_lng);
                        if (d > 1000) {
                            double k = d / 1000;
                            BigDecimal b = new BigDecimal(k);
                            // Kilometres rounded half-up to two places, e.g. d = 2345.678 gives k
                            // = 2.345678 and the label reads 2.35千米; below 1000 the cast
                            // truncates, so 850.7 shows as 850米.
                            double r = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTvDistance.setText("商家距离您的位置" + r + "千米");

                        } else {
                            mTvDistance.setText("商家距离您的位置" + (int) d + "米");
                        }
                    }
                } else {
                    //如果不为0，定位失败，捕获错误信息
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    Log.e("定位", sb.toString());
                }
                result = sb.toString();
            } else {
                Log.i("520it", "定位失败");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_settle_activiy;
    }

    @Override
    public void initViews() {
        // Created with a null app id here and used by submitOrder to send the WeChat payment
        // request, so initViews has to run before any order is submitted.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);


        mTvAdress = (TextView) findView(R.id.tv_adress);
        mLLtButtom = (LinearLayout) findView(R.id.llt_buttom);
        mTvSelecteType = (TextView) findView(R.id.tv_selected_type);
        mTvUserXieyi = (TextView) findView(R.id.tv_user_xiexi);
        mTvUserXieyi.setOnClickListener(this);
        mTvSelecteType.setOnClickListener(this);
        mTvAdress.setOnClickListener(this);
        findView(R.id.tv_see_adress).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findView(R.id.recycleview);
        mTvGetMySelf = (TextView) findView(R.id.tv_getmyseft_time);
        mGoodDatas = new ArrayList<>();
        mTvTruePrice = (TextView) findView(R.id.tv_true_price);
        mEdtGetPhone = (EditText) findView(R.id.edt_get_phone);
        mTvDistance = (TextView) findView(R.id.tv_distance_s);
        mTvShopName = (TextView) findView(R.id.tv_shop_name);
        mRltInterger = (RelativeLayout) findView(R.id.rlt_interger);
        mCbxGetToshop = (CheckBox) findView(R.id.cbx_get_toshop);
        mEdtRemark = (EditText) findView(R.id.edt_remarks);
        findView(R.id.comfirm_order).setOnClickListener(this);
        mEdtRemark.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        mLocationUtils = new MyLoactionUtils();

        mScrollView = (MyScroolView) findView(R.id.scroolview);

        // Cart items arrive as a Serializable list; when the extra is absent mGoodDatas stays
        // empty, the total is 0 and no discount lookup is made.
        mBean = (ArrayList<OfflineShopCarItemBean>) getIntent().getSerializableExtra("shapCarBean");
        if (mBean != null) {
            mGoodDatas.addAll(mBean);

        }

        mStoreId = getIntent().getStringExtra("storeId");
        // May be null, in which case getShopDetail fetches the store and fills the address when it
        // arrives.
        mStoreInfo = (StoreInfo.DataBean) getIntent().getSerializableExtra("storeInfo");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls together with the enclosing MyScroolView
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRltMySeflstGet = (RelativeLayout) findView(R.id.rlt_myselft_get);
        mRltMySeflstGet.setOnClickListener(this);
        mLltMain = (LinearLayout) findView(R.id.llt_main);
        mTvFinnalPrice = (TextView) findView(R.id.tv_final_price);
        mTvFavourable = (TextView) findView(R.id.tv_favourable);
        mTvInterger = (TextView) findView(R.id.tv_integral);

        // Default pickup time, shown in the label and sent as shipping_time unless the user picks
        // another in the time popup.
        mAfterTime = TimeUtil.getAfterTime(1);
        mTvGetMySelf.setText("" + mAfterTime);


        // finalPrice starts equal to the raw total so that, without a discount, submitOrder sends
        // zhekou 0.
        mAllPrice = getAllPrice();
        finalPrice = mAllPrice;

        // A non-zero total is shown rounded half-up to two places, e.g. 19.996 becomes 20.0
        // (doubleValue drops the trailing zero), and then the discount is requested.
        if (mAllPrice != 0) {
            finalPrice = mAllPrice;
            BigDecimal finalPriceNum = new BigDecimal(finalPrice);
            double finalPriceStr = finalPriceNum.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mTvFinnalPrice.setText("" + finalPriceStr);
            mTvTruePrice.setText("" + finalPriceStr);
            // Asynchronous; its callbacks redraw both price labels after any discount is applied.
            getScorePriceNum(mStoreId, mAllPrice);

        }

        // Store info from the Intent fills the address at once; otherwise it is fetched and
        // initAdress runs in the response.
        if (mStoreInfo == null) {
            getShopDetail();

        } else {
            initAdress();

        }
        // Saved coordinates default to 0. This must happen before check, because the
        // permission-denied path treats 0,0 as "no known position".
        LATITUDE_A = SPUtils.getDouble("Latitude", 0);
        LONGTITUDE_A = SPUtils.getDouble("Longitude", 0);
        check();
    }

    @Override
    public void initListener() {
        // The adapter holds the same mGoodDatas instance that initViews filled, so initListener
        // depends on initViews having run.
        mAdapter = new OfflineSettleGoodsAdapter(R.layout.item_sellt_goods, mGoodDatas);
        mRecyclerView.setAdapter(mAdapter);

        mLLtButtom.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                              @Override
                                              public void onGlobalLayout() {
                                                  //addOnGlobalLayoutListener这个回调执行很频繁，这里需要做判断  判断Button的位置，在不同状态的时候的bottom值也不同，记录住这个值就可以
                                                  if (defaultHeigit == -1) {
                                                      // The first layout pass records the bar's resting
                                                      // bottom; later passes compare against it to tell
                                                      // when the layout has shrunk, such as when the soft
                                                      // keyboard opens.
                                                      defaultHeigit = mLLtButtom.getBottom();
                                                      currenState = false;
                                                  } else {
                                                      //如果控件的底部坐标比默认值要小，说明软键盘弹出
                                                      int currentHeight = mLLtButtom.getBottom();
                                                      // A bottom above the recorded one hides the bar only
                                                      // while mEdtGetPhone reports itself not focusable; a
                                                      // bottom equal to the recorded one shows it again.
                                                      if (currentHeight < defaultHeigit && !mEdtGetPhone.isFocusable()) {
                                                          mLLtButtom.setVisibility(View.GONE);
                                                      } else if (currentHeight == defaultHeigit) {
                                                          //软键盘下去的时候的操作
                                                          mLLtButtom.setVisibility(View.VISIBLE);
                                                          currenState = false;
                                                      } else {
                                                          mLLtButtom.setVisibility(View.VISIBLE);

                                                      }
                                                  }
                                              }
                                          }

                );


    }

    @Override
    public void initData() {


    }

    @Override
    public void processClick(View v) {
        // Handles the clicks registered in initViews; the ids here must match the views given this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_see_adress:
                goMapPop();
                break;
            case R.id.rlt_myselft_get:
                // The popup starts at the current pickup time; confirming replaces mAfterTime with
                // "hour:min", which submitOrder later sends as shipping_time.
                SelectedTimePop mSelectPop = new SelectedTimePop(this);
                mSelectPop.setCurrendTime(mAfterTime);
                mSelectPop.setOnConfirmListener(new SelectedTimePop.OnConfirmListener() {
                    @Override
                    public void onConfimr(String our, String min) {
                        mAfterTime = our + ":" + min;
                        mTvGetMySelf.setText(our + ":" + min);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                mSelectPop.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_user_xiexi:
                // Opens the agreement page in the in-app web view, with type 1 and a title passed
                // as extras.
                Intent intent = new Intent();
                intent.setClass(this, WebviewActiviy.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("type", 1);
                intent.putExtra("url", "http://m2.store.example/PDAgreement/PDAgreement.html");
                startActivity(intent);
                break;
            case R.id.comfirm_order:

                // Checks run in order: pickup phone not empty, then agreement box checked, and
                // only then the payment dialog opens.
                if (TextUtils.isEmpty(mEdtGetPhone.getText().toString())) {
                    Toast.makeText(DuiPinApplication.getContext(), "自取电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!mCbxGetToshop.isChecked()) {
                    Toast.makeText(DuiPinApplication.getContext(), "尚未同意取货协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectPayType();
                break;
        }
    }

    /**
     * Posts store id, saved mobile and total to the discount service. A positive data value is the
     * amount subtracted, e.g. total 50.0 with data 3.5 gives finalPrice 46.5, a 3.5 favourable
     * label and -3.5积分. Zero, a negative value or a false status leaves finalPrice at the raw
     * total.
     */
    public void getScorePriceNum(String stroreID, double num) {
        String moblie = SPUtils.getString("member_mobile", "");

        OkGo.<IntergerPriceBean>post("http://m2.store.example/fypayapp/getzhekou")
                .params("store_id", "" + stroreID)
                .params("member_mobile", moblie)
                .params("money", "" + num)
                .
                        execute(new DialogCallback<IntergerPriceBean>(this, IntergerPriceBean.class) {
                            @Override
                            public void onSuccess(Response<IntergerPriceBean> response) {
                                // A null body skips the discount but still falls through to redraw
                                // the labels.
                                if (response.body() != null) {
                                    IntergerPriceBean body = response.body();
                                    if (body.isStatus()) {
                                        double data = body.getData();
                                        if (data > 0) {
                                            intergerData = data;
                                            finalPrice = mAllPrice - data;
                                            mTvFavourable.setText(data + "");
                                            mTvInterger.setText((-data) + "积分");
                                            zhekou = data;
                                        } else {
                                            // With no discount the server message is kept and
                                            // finalPrice is left unchanged.
                                            intergerMsg = body.getMsg();
                                        }
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }


                                // Both callbacks redraw the labels from finalPrice rounded half-up
                                // to two places, so after a network error the undiscounted total
                                // is shown.
                                BigDecimal finalPrice1 = new BigDecimal(finalPrice);
                                finalPrice1 = finalPrice1.setScale(2, BigDecimal.ROUND_HALF_UP);
                                double allPricePriceStr = finalPrice1.doubleValue();


                                mTvFinnalPrice.setText("" + allPricePriceStr);
                                mTvTruePrice.setText("" + allPricePriceStr);
                            }

                            @Override
                            public void onError(Response<IntergerPriceBean> response) {
                                super.onError(response);
                                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();


                                BigDecimal finalPrice1 = new BigDecimal(finalPrice);
                                finalPrice1 = finalPrice1.setScale(2, BigDecimal.ROUND_HALF_UP);

                                double allPricePriceStr = finalPrice1.doubleValue();
                                mTvFinnalPrice.setText("" + allPricePriceStr);
                                mTvTruePrice.setText("" + allPricePriceStr);
                            }

                        });

    }

    /**
     * Sums goods_price times cart quantity over every item in double arithmetic, e.g. 2 × 9.9 plus
     * 1 × 5 gives 24.8; each item must carry a non-null sku.
     */
    public double getAllPrice() {
        double allPrice = 0;
        for (int i = 0; i < mGoodDatas.size(); i++) {
            OfflineShopCarItemBean offlineShopCarItemBean = mGoodDatas.get(i);
            NewGoodDeatail.DataBean.SkusBean sku = offlineShopCarItemBean.getSku();
            double goods_price = sku.getGoods_price();

            double goodPrice = goods_price * offlineShopCarItemBean.getShopCarNum();
            allPrice = allPrice + goodPrice;
        }

        return allPrice;
    }

    /**
     * Loads store info by mStoreId with the saved token. Only a non-null body with true status and
     * non-null data is stored and shown; any other reply leaves mStoreInfo null, and the map
     * buttons then report incomplete data.
     */
    public void getShopDetail() {
        String token = SPUtils.getString("token", "");

        OkGo.<StoreInfo>get("http://pd.store.example/?r=store/info")
                .params("id", mStoreId)
                .params("token", token)
                .execute(new DialogCallback<StoreInfo>(this, StoreInfo.class) {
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
     * Requires mStoreInfo to be set. A store_lat or store_lng that is non-empty but not numeric
     * throws NumberFormatException from parseDouble.
     */
    public void initAdress() {
        mTvAdress.setText(mStoreInfo.getStore_address());
        mTvShopName.setText("" + mStoreInfo.getStore_name());
        if (!TextUtils.isEmpty(mStoreInfo.getStore_lat()) && !TextUtils.isEmpty(mStoreInfo.getStore_lng())) {
            LATITUDE_B = Double.parseDouble(mStoreInfo.getStore_lat());
            LONGTITUDE_B = Double.parseDouble(mStoreInfo.getStore_lng());
        }
        // Pre-fills the pickup phone with the saved member mobile and moves the cursor to its end.
        String phone = SPUtils.getString("member_mobile", "");
        mEdtGetPhone.setText("" + phone);
        if (!TextUtils.isEmpty(mEdtGetPhone.getText().toString())) {
            mEdtGetPhone.setSelection(mEdtGetPhone.getText().toString().length());
        }

    }


    /**
     * Shows an action sheet with two map choices whose listener is this activity, so a tap arrives
     * in onClick(PromptButton); cancel has no listener.
     */
    private void goMapPop() {
        promptDialog = new PromptDialog(OfflineSettlActivity.this);
        if (mStoreInfo != null) {
            PromptButton cancle = new

                    PromptButton("取消", null);
            PromptButton gaode = new PromptButton("高德地图", OfflineSettlActivity.this);
            PromptButton baidu = new PromptButton("百度地图", OfflineSettlActivity.this);
            promptDialog.showAlertSheet("", true, cancle, gaode, baidu);

        } else {
            Toast.makeText(BaseApplication.context, "店家数据不完整", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(PromptButton promptButton) {
        switch (promptButton.getText()) {
            case "高德地图":
                setUpGaodeAppByLoca();
                break;

            case "百度地图":
                // The Baidu destination is the store's address info followed by its street
                // address, as plain text.
                goBaiduMap(mStoreInfo.getAddress_info() + mStoreInfo.getStore_address());
                break;
        }
    }

    private void setUpGaodeAppByLoca() {

        // AMap navigation starts only when store info exists and has a non-empty address;
        // otherwise nothing happens.
        if (mStoreInfo != null && !TextUtils.isEmpty(mStoreInfo.getStore_address())) {
            callMap(mStoreInfo.getStore_address());
        }

    }


    /***
     * 启动百度地图。
     *
     * @param adress 调起导航的名称
     */
    public void goBaiduMap(String adress) {
        // Builds an intent: URI with a fixed origin and the address text as the driving
        // destination, and starts it only when the Baidu Map package is installed.
        Intent intent = null;
        try {
            if (mStoreInfo != null) {
                mStoreInfo.getBaidu_09();

            }

            String uri = "intent://map/direction?origin=latlng:0,0|name:我的位置&destination="
                    + adress +
                    "&mode=driving" +
                    "ion=城市&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            // Intent.getIntent parses the intent: URI syntax; a syntax error is only printed and
            // the intent stays null.
            intent = Intent.getIntent(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (isInstallByread("com.baidu.BaiduMap")) {
            startActivity(intent);
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            Toast.makeText(this, "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否安装指定包名的客户端.
     *
     * @param packageName
     * @return true 已经安装该客户端
     */
    private boolean isInstallByread(String packageName) {
        try {
            // Flag 0 asks for no extra package details; the lookup throws NameNotFoundException
            // when the package is absent, which maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void callMap(String map) {
        String address = SPUtils.getString("Address", "");
        try {
            // Route request with empty start fields, with the store coordinates
            // LATITUDE_B/LONGTITUDE_B and the given name as destination.
            Intent intent =
                    Intent.getIntent("androidamap://route?sourceApplication=softname&sname=" + "" + "&slat=" + "" + "&slon=" +
                            "" + "&dlat=" + LATITUDE_B + "&dlon=" + LONGTITUDE_B + "&dname=" + map + "&dev=0&m=0&t=0");
            // The AMap intent is started only when its package is installed; each branch shows a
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
     * Location starts at once when location services are on and permission is held. A missing
     * permission triggers a request that resumes in onRequestPermissionsResult, and disabled
     * services prompt the user to open system location settings with request code 5.
     */
    public void check() {

        if (isLocServiceEnable()) {
            if (isReadLocationPermission(this, LOCATION_REQUEST_CODE)) {
                mLocationUtils.initLocation(this, locationListener);
                mLocationUtils.startLocation();

            }
        } else {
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
                    startActivityForResult(intent, 5);

                    dialogInterface.dismiss();
                }
            });

            builder.show();
        }

    }

    /**
     * @Description 权限检测，检测APP是否有定位权限，若没有，向用户发起请求
     */
    public static boolean isReadLocationPermission(Activity context, int requestCode) {
        // Runtime permissions exist from API 23 on; below that the permission is granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous; returning false tells the caller to wait for
                // onRequestPermissionsResult instead of starting location.
                ActivityCompat.requestPermissions(context, mLocationPermissions, requestCode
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
            case LOCATION_REQUEST_CODE:
                //请求被中断时结果数组可能为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationUtils.initLocation(this, locationListener);
                    mLocationUtils.startLocation();
                } else {
                    if (mStoreInfo != null) {
                        double bd_lat = mStoreInfo.getBaidu_09().getBd_lat();
                        double bd_lng = mStoreInfo.getBaidu_09().getBd_lng();
                        double d = mLocationUtils.getDistance(LATITUDE_A, LONGTITUDE_A, bd_lat, bd_lng);
                        // Saved coordinates of 0,0 mean no known position, so the label is cleared
                        // rather than showing a distance to that point.
                        if (LATITUDE_A == 0 && LONGTITUDE_A == 0) {
                            mTvDistance.setText("");
                        } else if (d > 1000) {
                            double k = d / 1000;
                            double databG = k;
                            // Kilometres rounded to one place, e.g. d = 1534 gives round(15.34) =
                            // 15 and 1.5千米; under 1000 the raw double is printed, e.g. 850.7米.
                            double distkm = (double) Math.round(databG * 10) / 10;
                            mTvDistance.setText("商家距离您的位置" + distkm + "千米");
                        } else {
                            mTvDistance.setText("商家距离您的位置" + d + "米");
                        }
                        // The failure toast appears only when store info is present, inside that
                        // branch.
                        Toast.makeText(DuiPinApplication.getContext(), "获取定位权限失败", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                // Request codes other than the location one are passed to super again.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Empty means no method chosen; "1" is WeChat and "2" is Alipay. It is set by an item tap and
     * reset when the dialog is cancelled or dismissed.
     */
    private String pay_type = "";


    /**
     * Builds the two payment choices locally, without a server call, and shows them in a custom
     * dialog; tv_Confirm is what leads to submitOrder.
     */
    private void selectPayType() {
        View settlementLayout = View.inflate(this, R.layout.settlement_dialog_layout, null);
        RecyclerView mSettlement = (RecyclerView) settlementLayout.findViewById(R.id.recy_settlement);
        RecyclerViewUtil.getRecyclerListViewType(this, mSettlement, LinearLayoutManager.VERTICAL);
        mSettlement.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(DuiPinApplication.getContext(), R.color.color_line)));
        final List<PayMethod.DataBean> payMethodData = new ArrayList<>();
        PayMethod.DataBean dataBean2 = new PayMethod.DataBean();
        PayMethod.DataBean dataBean1 = new PayMethod.DataBean();
        dataBean1.setPay_icon("http://pd.store.example/icon/wpay.png");
        dataBean1.setPay_method("1");
        dataBean1.setPay_name("微信支付");
        dataBean1.setPay_type("wxpay");
        payMethodData.add(dataBean1);
        dataBean2.setPay_icon("http://pd.store.example/icon/zpay.png");
        dataBean2.setPay_method("2");
        dataBean2.setPay_name("支付宝支付");
        dataBean2.setPay_type("alipay2");
        payMethodData.add(dataBean2);

        PayMethodAdapter payMethodAdapter = new PayMethodAdapter(payMethodData, this, mSettlement);
        mSettlement.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, View view) {
                // Stores the pay_method code ("1" or "2"), not the pay_type string, because
                // submitOrder and its response handler compare against these codes.
                pay_type = payMethodData.get(position).getPay_method();
            }
        });
        // dialog参数配置
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, settlementLayout, Gravity.CENTER, true, false).show();
        settlementLayout.findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses the dialog and clears the selection; the dismiss listener below
                // clears it as well.
                DialogUIUtils.dismiss(dialog);
                pay_type = "";
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal clears the choice, so reopening the dialog requires choosing
                // again.
                pay_type = "";
            }
        });

        //提交订单，调取提交的是选择的支付方式对应的接口，
        settlementLayout.findViewById(R.id.tv_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no method chosen the order is not sent.
                if (TextUtils.isEmpty(pay_type)) {
                    Toast.makeText(DuiPinApplication.getContext(), "请选择支付方式!", Toast.LENGTH_SHORT).show();
                    mPromptDialog.dismiss();
                    return;
                }
                //防止重复提交
                if (ScreenUtil.isFastClick()) {
                    return;
                } else {
                    // The loading prompt stays until submitOrder's success or error callback
                    // dismisses it.
                    mPromptDialog.showLoading("正在加载中");
                    submitOrder();

                }
            }
        });

    }


    /**
     * Turns each cart item into id, quantity and, when it has specs, the list of spec values, then
     * posts the JSON array with phone, pickup time, remark, discount flag and pay code.
     */
    public void submitOrder() {

        ArrayList<OfflineSettlSendBean> sendList = new ArrayList<>();
        for (int i = 0; i < mGoodDatas.size(); i++) {
            OfflineSettlSendBean sendBean = new OfflineSettlSendBean();
            OfflineShopCarItemBean itemBean = mGoodDatas.get(i);
            sendBean.setId(itemBean.getGoodId());
            sendBean.setNum("" + itemBean.getShopCarNum());

            List<SkuAttribute> speList = itemBean.getSpeList();
            if (speList != null && speList.size() > 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (int k = 0; k < speList.size(); k++) {
                    String value = speList.get(k).getValue();
                    strings.add(value);
                }
                sendBean.setTrait(strings);
            }

            sendList.add(sendBean);

        }

        Gson gson = new Gson();

        // Gson writes an empty list as "[]", so an empty cart still passes the emptiness check
        // below.
        String goods = gson.toJson(sendList);

        if (!TextUtils.isEmpty(goods)) {
            String moblie = SPUtils.getString("member_mobile", "");


            // The zhekou param is 0 only when finalPrice still equals the raw total, i.e. no
            // discount was applied.
            OkGo.<OffLinePayBean>post("http://pd.store.example/?r=sqpayapp/getpayinfo")
                    .params("storeid", mStoreId)
                    .params("member_mobile", moblie)
                    .params("zhekou", (finalPrice == mAllPrice) ? 0 : 1)
                    .params("fromtype", "APP")
                    .params("goods", goods)
                    .params("consignee_mobile", mEdtGetPhone.getText().toString().trim())
                    .params("shipping_time", mAfterTime)
                    .params("order_message",mEdtRemark.getText().toString()+"")
                    .params("paytype", pay_type + "")
                    .execute(new DialogCallback<OffLinePayBean>(this, OffLinePayBean.class) {
                        @Override
                        public void onSuccess(Response<OffLinePayBean> response) {
                            // The loading prompt is closed before the body is checked, so it
                            // closes on every reply.
                            mPromptDialog.dismiss();
                            if (response.body() != null) {
                                if (response.body().isStatus()) {
                                    OffLinePayBean.DataBean data = response.body().getData();
                                    if (data != null) {
                                        String userName = SPUtils.getString("member_mobile", "");
                                        //下单成功 将当前购物车中缓存的信息空掉
                                        SPUtils.putString("offlineshopcar" + ":" + userName + ":" + mStoreId, "");
                                        //微信支付
                                        if (pay_type.equals("1")) {
                                            PayReq payReq = new PayReq();
                                            payReq.appId = data.getAppid();
                                            payReq.partnerId = data.getPartnerid();
                                            payReq.prepayId = data.getPrepayid();
                                            payReq.packageValue = data.getPackageX();
                                            payReq.nonceStr = data.getNoncestr();
                                            payReq.timeStamp = data.getTimestamp() + "";
                                            payReq.sign = data.getSign();
                                            payReq.extData = "offline";          //在支付之前，如果应用程序可传递信息，将在收到微信支付后返回。
                                            // The WeChat result is delivered outside this
                                            // activity; extData "offline" is returned with it.
                                            api.sendReq(payReq);
                                        }
                                        //支付宝支付
                                        else if (pay_type.equals("2")) {
                                            // Alipay receives the server-signed order string from
                                            // the reply.
                                            payAli(data.getAlipay());
                                        }
                                    }

                                } else {
                                    Toast.makeText(DuiPinApplication.getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<OffLinePayBean> response) {
                            super.onError(response);
                            Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                            mPromptDialog.dismiss();
                        }

                    });

        }

    }

    private IWXAPI api;

    /**
     * payV2 blocks until the user finishes, so it runs on a new thread; true asks the SDK to show
     * its loading view, and the result map goes back to the main thread through mHandler.
     */
    private void payAli(String alipays) {
        final String payInfo = alipays;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OfflineSettlActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                // The result map travels in msg.obj and is cast back to Map<String, String> in
                // handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created on the main thread when the activity is constructed, so it uses the main looper and
     * its UI calls run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status string is compared with "9000"; any other value, including null,
                    // takes the cancel branch.
                    String resultStatus = payResult.getResultStatus();
                    Log.e("sdsd", "" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(OfflineSettlActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Both outcomes close the activity stack through AppManager and post
                        // OffLinepayEvent, so subscribers refresh whether or not payment
                        // succeeded.
                        AppManager.getAppManager().finishActiviyOutMain();
                        EventBus.getDefault().post(new OffLinepayEvent());

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(OfflineSettlActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        AppManager.getAppManager().finishActiviyOutMain();
                        EventBus.getDefault().post(new OffLinepayEvent());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Location updates are released before the activity is torn down, so the listener stops
        // receiving fixes after destruction.
        mLocationUtils.destroyLocation();
        super.onDestroy();
    }
}
