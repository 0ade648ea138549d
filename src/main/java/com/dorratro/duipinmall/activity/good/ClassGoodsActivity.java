/*
 * Shows a paged list of stores for one category, or a single page of keyword search results, and
 * lets the user re-query the list through four dropdown filter tabs. initViews reads the saved
 * coordinates, district and intent extras. initData then either runs a search, when a keyword
 * extra is present, or requests the first default page. Load-more increments the shared page
 * counter tag and calls StoreDefault or okSmart, depending on whether a condition code is held in
 * smart. Picking a popup item resets tag to 1, clears the adapter and requests page 1 again. The
 * shared state is tag, smart and the lazily created mMAdapter.
 */
package com.dorratro.duipinmall.activity.good;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.ClassGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.SearchGoodsAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.SearchShopListBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 商品分类详情
 */
public class ClassGoodsActivity extends BaseActivity {
    private LinearLayout mLine1Class;
    private LinearLayout mLine2Class;
    private LinearLayout mLine3Class;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private TextView mTv1Class1;
    private TextView mTv1Class0;
    private String mShopName;
    private String mShopUrl;
    private TextView mTv2_class1;
    private TextView mTv3_class1;
    /**
     * Condition code sent as the "condition" parameter of offline-list2; null or empty means the
     * default listing, and onLoadMore branches on exactly that.
     */
    private String smart;
    private TextView mTv2Class2;
    private TextView mTv3Class2;
    private TextView mTv1Class3;
    private TextView mTv2Class3;
    private XRecyclerView mRecy_goosd;
    /**
     * Posts the delayed refreshComplete in onRefresh.
     */
    private Handler mHandler = new Handler();
    /**
     * Coordinates captured once in initViews as "longitude,latitude", e.g. 116.4 and 39.9 give
     * "116.4,39.9"; okSmart sends this stale copy while StoreDefault rebuilds its own.
     */
    private String tude;
    private double Latitude;
    private double Longitude;
    private String address;
    /**
     * Search keyword from the intent; any non-null value turns load-more into a no-op.
     */
    private String shou;
    private TextView mTv_class_name;
    private RelativeLayout mTvReturn;
    private TextView mTv_default;
    private TextView mTv_nearby;
    private TextView mTv_sort;
    private TextView mTv_stopper;
    private ProgressBar mPb_jiazai;
    private LinearLayout mLine0_class;
    private LinearLayout mLine1_shop_gong;
    /**
     * Created by setDataList on the first non-empty default page and stays null in search mode, so
     * the one-argument addDataList then drops data.
     */
    private ClassGoodsAdapter mMAdapter;
    /**
     * Page number for default and filter requests; starts at 1, is incremented before each
     * load-more and is reset to 1 whenever a popup item is picked.
     */
    public int tag = 1;
    /**
     * Intent and preference keys used by callers to pass the category title, the category value
     * sent as "pid", and a search keyword.
     */
    public static final String LOCSTION = "Location";
    public static String GOODS_CLASS_NAME = "GOODSCLASSNAME";
    public static String GOODS_CLASS_URL = "GOODSCLASSURL";
    public static String GOODS_CLASS_SHOU = "GOODS_CLASS_SHOU";

    /**
     * Sets the immersive status bar flags before handing the layout id to the base class.
     */
    @Override
    public int getLayoutId() {
        //沉浸式状态栏
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_goosd_class;
    }

    @Override
    public void initViews() {
        //读取保存的坐标和区域
        Latitude = SPUtils.getDouble("Latitude", 0.0);
        Longitude = SPUtils.getDouble("Longitude", 0.0);
        // Longitude comes first, matching the "point" format StoreDefault builds.
        tude = Longitude + "," + Latitude;
        address = SPUtils.getString("district", "");

        mTv_class_name = (TextView) findView(R.id.toolbar_tv_title);
        mTvReturn = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mLine1Class = (LinearLayout) findView(R.id.line1_class);
        mLine2Class = (LinearLayout) findView(R.id.line2_class);
        mLine3Class = (LinearLayout) findView(R.id.line3_class);
        mLine0_class = (LinearLayout) findView(R.id.line0_class);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mTv_nearby = (TextView) findView(R.id.tv_nearby);
        mTv_sort = (TextView) findView(R.id.tv_sort);
        mTv_stopper = (TextView) findView(R.id.tv_stopper);
        mLine1_shop_gong = (LinearLayout) findView(R.id.line1_shop_gong);
        mTv_default = (TextView) findView(R.id.tv_default);
        // Read here so initData, which runs afterwards, can choose between search and default
        // mode.
        shou = getIntent().getStringExtra(GOODS_CLASS_SHOU);
        mShopName = getIntent().getStringExtra(GOODS_CLASS_NAME);
        mShopUrl = getIntent().getStringExtra(GOODS_CLASS_URL);
        // Keeps the layout's own toolbar title when no name was passed.
        if (mShopName != null && !mShopName.equals("")) {
            mTv_class_name.setText(mShopName);
        }
        mRecy_goosd = (XRecyclerView) findView(R.id.recy_goosd);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy_goosd.setLayoutManager(layoutManager);
        // Both gestures start off; load-more is switched on only after a default first page or a
        // filter request succeeds.
        mRecy_goosd.setPullRefreshEnabled(false); //关闭下拉刷新
        mRecy_goosd.setLoadingMoreEnabled(false);
    }

    @Override
    public void initListener() {
        mTvReturn.setOnClickListener(this);
        mLine0_class.setOnClickListener(this);
        mLine1Class.setOnClickListener(this);
        mLine2Class.setOnClickListener(this);
        mLine3Class.setOnClickListener(this);
    }


    @Override
    public void initData() {
        mRecy_goosd.setRefreshProgressStyle(22);
        mRecy_goosd.setLoadingMoreProgressStyle(27);
        mRecy_goosd.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // StringUtils.isEmpty treats null and "" alike, so only a real keyword takes the search
        // path; the search is a GET for page 1 with 10 rows and is never paged further.
        if (!StringUtils.isEmpty(shou)) {
            mTv_class_name.setText("搜索：\"" + shou + "\"");
            OkGo.<SearchShopListBean>get("http://api.store.example/?r=store/search")//
                    .params("page", 1)
                    .params("listRows", 10)
                    .params("keyword", shou)
                    .params("store_lat", Latitude)
                    .params("store_lng", Longitude)
                    .execute(new DialogCallback<SearchShopListBean>(this, SearchShopListBean.class) {

                        @Override
                        public void onSuccess(Response<SearchShopListBean> response) {
                            // Filter tabs are disabled in search mode because their requests use
                            // the category list endpoint, not the search one.
                            setNoClick(false);
                            SearchShopListBean body = response.body();
                            if (body.isStatus()) {
                                mPb_jiazai.setVisibility(View.GONE);
                                // Installs a separate search adapter directly on the list;
                                // mMAdapter stays null.
                                setSearchDataList(body);
                            } else {
                                Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                                mLine1_shop_gong.setVisibility(View.VISIBLE);
                                mRecy_goosd.setLoadingMoreEnabled(false);
                                mPb_jiazai.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Response<SearchShopListBean> response) {
                            super.onError(response);
                            setNoClick(false);
                            Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                            Log.i("520it", "没有找到符合店铺");
                            mLine1_shop_gong.setVisibility(View.VISIBLE);
                            mRecy_goosd.setLoadingMoreEnabled(false);
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });
        }else{
            // true makes the result replace the list through setDataList and enables load-more and
            // the filter tabs.
            StoreDefault(true);
        }
        mRecy_goosd.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull refresh reloads nothing; it only ends the indicator after 1500 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecy_goosd.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {
                // In search mode there is no next page, so the loading indicator is simply ended.
                if (shou!=null) {
                    mRecy_goosd.refreshComplete();
                }else{
                    if (TextUtils.isEmpty(smart)) {
                        // Incremented before the request, so the first load-more asks for page 2.
                        tag++;
                        StoreDefault(false);
                    } else {
                        tag++;
                        okSmart(false, smart, tag);
                    }
                }
            }
        });
    }

    /**
     * 默认请求门店（最多10条数据）
     */
    private void StoreDefault(final boolean boo) {
        // Re-reads the stored coordinates on every call, unlike tude. boo true means a first load
        // that replaces the list; false appends through the one-argument addDataList.
        Latitude = SPUtils.getDouble("Latitude", 0.0);
        Longitude = SPUtils.getDouble("Longitude", 0.0);
        String Latlong = Longitude + "," + Latitude;

        // The stored token is appended to the query string; "pid" carries the value passed under
        // GOODS_CLASS_URL.
        OkGo.<ShopListBean>post("http://api.store.example/?r=store/offline-list&token=" + SPUtils.getString("token", ""))//
                .params("point", Latlong)
                .params("page", tag)
                .params("area", address)
                .params("pagesize", 10)
                .params("pid", mShopUrl)
                .params("mobile_type", "android")
                .execute(new DialogCallback<ShopListBean>(this, ShopListBean.class) {

                    @Override
                    public void onSuccess(Response<ShopListBean> response) {
                        // onDestroy nulls the list, and this callback can arrive after that.
                        if (mRecy_goosd!=null){
                            mRecy_goosd.refreshComplete();
                        }
                        ShopListBean body = response.body();
                        if (body.isStatus()) {
                            // Only the first-load path enables the filter tabs, so they stay
                            // usable only once a default page has arrived.
                            if (boo) {
                                setDataList(body);
                                setNoClick(true);
                                mPb_jiazai.setVisibility(View.GONE);
                                mRecy_goosd.setLoadingMoreEnabled(true);
                            } else {
                                addDataList(body);
                            }
                        } else {
                            // A false status on page 1 means the category is empty: show the empty
                            // view and lock paging and filters. On later pages it only marks the
                            // end, and tag keeps its incremented value, so after a failure at page
                            // 3 the next load-more asks for page 4.
                            if (tag == 1) {
                                Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                                mLine1_shop_gong.setVisibility(View.VISIBLE);
                                mRecy_goosd.setLoadingMoreEnabled(false);
                                mPb_jiazai.setVisibility(View.GONE);
                                setNoClick(false);
                            } else {
                                Toast.makeText(getApplication(), "没有更多了", Toast.LENGTH_SHORT).show();
                            }

                            if (mRecy_goosd!=null){
                                mRecy_goosd.refreshComplete();
                            }
                        }

                    }

                    // A network or parse failure on any page shows the empty view and disables
                    // paging and filters, even if earlier pages are on screen.
                    @Override
                    public void onError(Response<ShopListBean> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                        mLine1_shop_gong.setVisibility(View.VISIBLE);
                        mPb_jiazai.setVisibility(View.GONE);
                        mRecy_goosd.setLoadingMoreEnabled(false);
                        setNoClick(false);
                    }


                });
    }

    /**
     * Overload used by okSmart's first-page path; with no adapter yet it falls back to setDataList
     * and ignores the flag, otherwise the adapter receives both arguments.
     */
    public void addDataList(ShopListBean dataList, boolean tag) {
        if (mMAdapter == null) {
            setDataList(dataList);
        } else {
            mMAdapter.addDataList(dataList, tag);
        }
    }

    /**
     * Handles the toolbar back button, the four filter tabs and every item inside their popups;
     * item ids come from the popup view bound in initPopView.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.line0_class:
                // Each popup is as wide as the tab it drops from, measured at click time.
                int line0Width = mLine0_class.getMeasuredWidth();
                popwindows(R.layout.class_pop_windows0, line0Width, mLine0_class);
                break;
            case R.id.line1_class:
                int line1Width = mLine1Class.getMeasuredWidth();
                popwindows(R.layout.class_pop_windows1, line1Width, mLine1Class);
                break;
            case R.id.line2_class: //排序
                int line2Width = mLine2Class.getMeasuredWidth();
                popwindows(R.layout.class_pop_windows2, line2Width, mLine2Class);
                break;
            case R.id.line3_class: //筛选
                int line3Width = mLine3Class.getMeasuredWidth();
                popwindows(R.layout.class_pop_windows3, line3Width, mLine3Class);
                break;
            case R.id.default_tv1_class1: //默认分类
                // setDefault restores every tab label first, so only the tab just used shows a
                // chosen value.
                setDefault();
                mTv_default.setText(mTv1Class0.getText().toString().trim());
                // Empty smart routes later load-more calls back to StoreDefault.
                smart = "";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                // With false the new page goes through the one-argument addDataList, so nothing
                // appears when mMAdapter was never created.
                StoreDefault(false);
                mPopupWindow.dismiss();
                break;
            // Items map to condition codes: tv1_class1 "1", tv2_class1 "6", tv3_class1 "7",
            // tv2_class2 "2", tv3_class2 "3", tv1_class3 "4", tv2_class3 "5".
            case R.id.tv1_class1://附近1
                setDefault();
                mTv_nearby.setText(mTv1Class1.getText().toString().trim());
                smart = "1";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                // Literal 1 matches the tag just reset, so the following load-more asks for page
                // 2.
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv2_class1://附近2
                setDefault();
                mTv_nearby.setText(mTv2_class1.getText().toString().trim());
                smart = "6";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv3_class1://附近3
                setDefault();
                mTv_nearby.setText(mTv3_class1.getText().toString().trim());
                smart = "7";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv2_class2:
                setDefault();
                mTv_sort.setText(mTv2Class2.getText().toString().trim());
                smart = "2";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv3_class2:
                setDefault();
                mTv_sort.setText(mTv3Class2.getText().toString().trim());
                smart = "3";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv1_class3:
                setDefault();
                mTv_stopper.setText(mTv1Class3.getText().toString().trim());
                smart = "4";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            case R.id.tv2_class3:
                setDefault();
                mTv_stopper.setText(mTv2Class3.getText().toString().trim());
                smart = "5";
                tag = 1;
                if (mMAdapter != null) {
                    mMAdapter.listfresh();
                }
                okSmart(true, smart, 1);
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 每点一个筛选条件设置掉默认
     */
    private void setDefault() {
        // Restores the four tab labels to their initial text.
        mTv_default.setText("全部分类");
        mTv_nearby.setText("附近");
        mTv_sort.setText("智能排序");
        mTv_stopper.setText("筛选");
    }

    /**
     * okgo方法 - 点击每个条目请求数据
     */
    private void okSmart(final boolean boo, String smart, final int page) {
        // Sends the condition code with the page number; boo true marks the first page after a
        // popup pick, which hides the empty view, appends with the flag and re-enables load-more.
        Log.i("520it", "tag：" + page);
        OkGo.<ShopListBean>post("http://api.store.example/?r=store/offline-list2&token=" + SPUtils.getString("token", ""))//
                .params("point", tude)
                .params("page", page)
                .params("area", address)
                .params("pagesize", 10)
                .params("pid", mShopUrl)
                .params("condition", smart)
                .params("mobile_type", "android")
                .execute(new DialogCallback<ShopListBean>(this, ShopListBean.class) {

                    @Override
                    public void onSuccess(Response<ShopListBean> response) {
                        if (mRecy_goosd!=null){
                            mRecy_goosd.refreshComplete();
                        }
                        ShopListBean body = response.body();
                        // A false status at any page shows the not-found toast and stops paging,
                        // without clearing rows already shown.
                        if (body.isStatus()) {
                            if (boo) {
                                mLine1_shop_gong.setVisibility(View.GONE);
                                addDataList(body, true);
                                mPb_jiazai.setVisibility(View.GONE);
                                mRecy_goosd.setLoadingMoreEnabled(true);
                            } else {
                                addDataList(body);
                            }
                        } else {
                            Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                            mRecy_goosd.setLoadingMoreEnabled(false);
                            mPb_jiazai.setVisibility(View.GONE);
                        }

                    }

                    // Cached responses go through the same handling as network ones.
                    @Override
                    public void onCacheSuccess(Response<ShopListBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                        mPb_jiazai.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<ShopListBean> response) {
                        super.onError(response);
                        Toast.makeText(getBaseContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                        mPb_jiazai.setVisibility(View.GONE);
                        if (mRecy_goosd!=null){
                            mRecy_goosd.refreshComplete();
                        }
                        // A failed first page clears any rows left from the previous filter; a
                        // failed later page keeps what is shown.
                        if (page == 1) {
                            dataListfresh();
                        }
                        if (mRecy_goosd!=null){
                            mRecy_goosd.refreshComplete();
                        }
                    }


                });
    }

    /**
     * 清空列表数据
     */
    private void dataListfresh() {
        // No-op before the adapter exists.
        if (mMAdapter != null) {
            mMAdapter.listfresh();
        }
    }

    /**
     * 设置popWindows
     *
     * @param layout //布局
     * @param width //宽
     * @param linearLayout //按钮
     */
    private void popwindows(int layout, final int width, LinearLayout linearLayout) {
        // A fresh content view is inflated on every open, and initPopView must run after this
        // assignment because it looks up items inside mContentView.
        mContentView = LayoutInflater.from(this).inflate(layout, null);
        initPopView(layout);
        mPopupWindow = new PopupWindow(mContentView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so the back key dismisses it first.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置背景  点击窗口外部消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAsDropDown(linearLayout, 0, 0);
    }

    /**
     * 设置view
     */
    private void initPopView(int layout) {
        // Binds only the item views of the popup being opened; fields from other popups keep older
        // references, and processClick reads only the field belonging to the popup that sent the
        // click.
        switch (layout) {
            case R.layout.class_pop_windows0:
                mTv1Class0 = (TextView) mContentView.findViewById(R.id.default_tv1_class1);
                mTv1Class0.setOnClickListener(this);
                break;
            case R.layout.class_pop_windows1:
                mTv1Class1 = (TextView) mContentView.findViewById(R.id.tv1_class1);
                mTv2_class1 = (TextView) mContentView.findViewById(R.id.tv2_class1);
                mTv3_class1 = (TextView) mContentView.findViewById(R.id.tv3_class1);
                mTv1Class1.setOnClickListener(this);
                mTv2_class1.setOnClickListener(this);
                mTv3_class1.setOnClickListener(this);
                break;
            case R.layout.class_pop_windows2://排序
                mTv2Class2 = (TextView) mContentView.findViewById(R.id.tv2_class2);
                mTv3Class2 = (TextView) mContentView.findViewById(R.id.tv3_class2);
                mTv2Class2.setOnClickListener(this);
                mTv3Class2.setOnClickListener(this);
                break;
            case R.layout.class_pop_windows3://筛选
                mTv1Class3 = (TextView) mContentView.findViewById(R.id.tv1_class3);
                mTv2Class3 = (TextView) mContentView.findViewById(R.id.tv2_class3);
                mTv1Class3.setOnClickListener(this);
                mTv2Class3.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the list lets the callbacks' null checks skip refreshComplete when a response
        // arrives late.
        if (mRecy_goosd != null) {
            mRecy_goosd.destroy();
            mRecy_goosd = null;
        }
    }


    /**
     * Ignores null or empty responses. The first non-empty list creates the adapter; later ones
     * replace its contents through listfreshData.
     */
    public void setDataList(ShopListBean mDataList) {
        List<ShopListBean.DataBean.StoreListBean> dataList;
        if (mDataList != null && mDataList.getData() != null && mDataList.getData().getStoreList() != null) {
            if (mDataList.getData().getStoreList().size() > 0) {
                dataList = mDataList.getData().getStoreList();
                if (mMAdapter == null) {
                    mMAdapter = new ClassGoodsAdapter(this, dataList);
                    mRecy_goosd.setAdapter(mMAdapter);
                } else {
                    if (mDataList.getData().getStoreList().size() > 0) {
                        mMAdapter.listfreshData(dataList);
                    }
                }
            }
        }
    }


    /**
     * Hands the whole response to the adapter to append, and drops it when no adapter exists yet.
     */
    private void addDataList(ShopListBean body) {
        if (mMAdapter != null) {
            mMAdapter.setDatas(body);
        }
    }

    /**
     * 初始化搜索店铺列表
     */
    public void setSearchDataList(SearchShopListBean searchDataList) {
        // Assumes getData is non-null; the adapter is local, so mMAdapter and the paging paths are
        // untouched.
        List<SearchShopListBean.DataBean.ListBean> list = searchDataList.getData().getList();
        SearchGoodsAdapter mAdapter = new SearchGoodsAdapter(ClassGoodsActivity.this,list);
        mRecy_goosd.setAdapter(mAdapter);
    }

    /**
     * Enables or disables all four filter tabs together; true arrives only from a successful first
     * default page.
     */
    public void setNoClick(boolean tag){
        mLine1Class.setEnabled(tag);
        mLine2Class.setEnabled(tag);
        mLine3Class.setEnabled(tag);
        mLine0_class.setEnabled(tag);
    }
}
