/*
 * Shows shop listings for rent, sale or transfer, loaded page by page from a server, either near
 * the coordinates passed in the launching Intent or filtered by a picked province, city and
 * district plus type, price and area choices. Bottom dialogs and an address popup write each
 * chosen label into its TextView, and list() reads those labels back, maps them to numeric codes
 * and posts the request, so the visible text is where each filter is kept. A page-1 response
 * replaces the adapter's data, later pages are appended to the kept response object, and tapping
 * an item opens LeaseSellActivity with that item's id. Geocoding a picked address saves its
 * coordinates to SPUtils but does not change the coordinates used for nearby queries.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GetListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewDivider;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.ywp.addresspickerlib.AddressPickerView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//出租出售页面Activity
public class LeaseOrSellActivity extends BaseActivity {

    /**
     * Footer load-more drives paging; each load-more raises page and calls list() again.
     */
    private RefreshLayout mRefreshLayout;
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    /**
     * Area label; while its text is "附近", list() queries by coordinates, and once a district is
     * picked it switches to the filtered query.
     */
    private TextView mOffline_seller_top_tv_area;
    private RecyclerView mOpenRecordRv;
    /**
     * Labels for the type, price and area dialogs; list() matches these exact strings in its
     * switches, so editing a label here also needs the matching case changed there.
     */
    private LinkedList<String> dataset, datasets, datasetss;
    /**
     * Adapters for the type, price and area dialogs, rebuilt each time a dialog is shown.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter, mAdapters, mAdapterss;
    private PopupWindow mPopupWindow;
    private View ContentView;
    private String[] mSplitAddress;
    private OpenRecordAddapter addapter;
    /**
     * Coordinates read from the Intent extras in initViews and sent as the lat and lang params of
     * the nearby query; 0 until read.
     */
    private double latitude = 0;
    private double longitude = 0;
    private TextView tv_w;
    private TextView tv_document_type, tv_jiage, tv_mianji;
    /**
     * Codes derived from the label text on each filtered query; a label with no matching case
     * leaves the previous code, which starts as null.
     */
    private String tilet, area, price;
    /**
     * Province, city and district come from the address popup and stay null until an address is
     * picked, so earlier filtered queries send them as null params.
     */
    private String province, city, district, tilet1, tilet2;
    private String sort;
    /**
     * getListBean holds the latest response only; getListBeans is the accumulated list shown by
     * the adapter, which later pages are appended to and item clicks index into.
     */
    private GetListBean getListBean,getListBeans;
    /**
     * Set false by load-more and true by onResume; in the nearby branch a true value makes a
     * response replace the list instead of appending to it.
     */
    private boolean tag=true;
    /**
     * One-based page number sent in the query string, with pagesize items per page.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * True only until the first list() call, which forces that first call to take the coordinate
     * branch whatever the area label says.
     */
    private boolean jw=true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lease_or_sell;
    }

    @Override
    public void initViews() {
        // Type labels; list() maps 商铺出租 to 1, 商铺出售 to 3 and 商铺转让 to 2, not in list order.
        dataset = new LinkedList<>(Arrays.asList("商铺出租", "商铺出售", "商铺转让"));
        datasets = new LinkedList<>(Arrays.asList("1000元以下", "1001~5000元", "5001~10000元",
                "10001~5万元", "5万~20万", "20万~100万", "100万~150万", "150万~200万", "200万~250万",
                "250万~300万", "300万~500万", "500万以上"));

        datasetss = new LinkedList<>(Arrays.asList("20㎡以下", "20~50㎡", "50~100㎡", "100~200㎡", "200~500㎡",
                "500㎡以上"));

        // getExtras() is used without a null check, so this screen expects to be started with
        // latitude and longitude extras.
        Bundle extras = getIntent().getExtras();
        latitude = extras.getDouble("latitude");
        longitude = extras.getDouble("longitude");

        tv_w = (TextView) findView(R.id.tv_w);
        mRefreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mOffline_seller_top_tv_area = (TextView) findView(R.id.offline_seller_top_tv_area);
        tv_document_type = (TextView) findView(R.id.tv_document_type);
        tv_jiage = (TextView) findView(R.id.tv_jiage);
        tv_mianji = (TextView) findView(R.id.tv_mianji);
        mOffline_seller_top_tv_area.setText("附近");
        mOpenRecordRv = (RecyclerView) findView(R.id.open_record_rv);
        mOpenRecordRv.setFocusable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        mOpenRecordRv.setLayoutManager(manager);
        addapter = new OpenRecordAddapter();
        mOpenRecordRv.setAdapter(addapter);
        // Only a click on the ll_item2 view with flag 1 navigates; Position indexes getListBeans,
        // so that object must already hold the page the row came from.
        addapter.setOnItemClickListener(new OpenRecordAddapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int Position, int flag) {
                switch (v.getId()) {
                    case R.id.ll_item2:
                        if(flag ==1){
                            Intent intent = new Intent(LeaseOrSellActivity.this.getApplication(),LeaseSellActivity.class);
                            intent.putExtra("id",getListBeans.getData().getList().get(Position).getId());
                            intent.putExtra("type","1");
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Loads the first page on creation; onResume then resets paging and calls list() again.
        list();

    }

    @Override
    public void initListener() {
        mIvBack.setOnClickListener(this);
        mOffline_seller_top_tv_area.setOnClickListener(this);
        tv_document_type.setOnClickListener(this);
        tv_jiage.setOnClickListener(this);
        tv_mianji.setOnClickListener(this);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // When offline, load-more is ended after a delay and page is left unchanged, so
                // the next attempt asks for the same page.
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(getApplication());
                if (!networkConnected) {
                    refreshlayout.finishLoadmore(1000);
                    Toast.makeText(getApplication(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // page is raised before the request, and finishLoadmore runs right away with a
                // delay instead of waiting for the response.
                page++;
                tag = false;
                list();
                refreshlayout.finishLoadmore(1000);

            }
        });
    }
    /**
     * Each return to the screen restarts at page 1 with tag set true, so the reloaded first page
     * replaces whatever was shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        tag=true;
        list();
    }
    public void list() {
        // First load, or area still "附近" (nearby): query by coordinates; otherwise query by the chosen filters
        if (jw||mOffline_seller_top_tv_area.getText().toString().trim().equals("附近") ){
            jw=false;
            // Token, page and page size go in the query string; the coordinates are added as form
            // params below.
            PostRequest<GetListBean> getListBeanGetRequest = OkGo.<GetListBean>post("http://pd.shop.example/?r=v1/publish/getlist&token=" + SPUtils.getString("token", "") + "&page=" + page + "&pageSize=" + pagesize);
            getListBeanGetRequest.params("lat", latitude);
            getListBeanGetRequest.params("lang", longitude);
            // tag(this) groups the request under this activity so OkGo can look it up or cancel it
            // by that tag.
            getListBeanGetRequest.tag(this)
                    .execute(new DialogCallback<GetListBean>(getApplication(), GetListBean.class) {
                        @Override
                        public void onSuccess(Response<GetListBean> response) {
                                getListBean = response.body();
                                if (getListBean != null) {
                                    if (getListBean.isStatus()) {
                                        if (getListBean.getData().getList().size()>0) {

                                            // A page-1 or tag-true response replaces getListBeans;
                                            // otherwise its items are added to the list already
                                            // shown, e.g. load-more with page 2 and tag false
                                            // appends ten new rows after the first ten.
                                            if (tag || page == 1){
                                                getListBeans = response.body();
                                                addapter.setDate(getListBeans, getApplication());
                                            }else {
                                                getListBeans.getData().getList().addAll(getListBean.getData().getList());
                                                addapter.setDate(getListBeans, getApplication());                                            }

                                        } else {
                                            // An empty page 1 swaps the list for the tv_w view; an
                                            // empty later page only shows a "没有更多" toast and keeps
                                            // the rows already loaded.
                                            if (page==1) {
                                                tv_w.setVisibility(View.VISIBLE);
                                                mOpenRecordRv.setVisibility(View.GONE);
                                            }else {

                                                Toast.makeText(getApplication(), "没有更多", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else {
                                    Toast.makeText(DuiPinApplication.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
                                }



                        }
                    });
        }else {
            // The filter values are read from the label text, so each dialog's choice only counts
            // once it has been written to its TextView.
            tilet = tv_document_type.getText().toString().trim();
            tilet1 = tv_jiage.getText().toString().trim();
            tilet2 = tv_mianji.getText().toString().trim();

            // Type label to code, e.g. "商铺转让" gives sort "2", sent as the type query param.
            switch (tilet) {
                case "商铺出租":
                    sort = "1";
                    break;
                case "商铺出售":
                    sort = "3";
                    break;
                case "商铺转让":
                    sort = "2";
                    break;
            }

            // Area label to code 1 to 6 in the order of datasetss, e.g. "50~100㎡" gives "3".
            switch (tilet2) {
                case "20㎡以下":
                    area = "1";
                    break;
                case "20~50㎡":
                    area = "2";
                    break;
                case "50~100㎡":
                    area = "3";
                    break;
                case "100~200㎡":
                    area = "4";
                    break;
                case "200~500㎡":
                    area = "5";
                    break;
                case "500㎡以上":
                    area = "6";
                    break;
            }
            // Price label to code 1 to 12 in the order of datasets, e.g. "5万~20万" is the fifth
            // entry and gives "5".
            switch (tilet1) {
                case "1000元以下":
                    price = "1";
                    break;
                case "1001~5000元":
                    price = "2";
                    break;
                case "5001~10000元":
                    price = "3";
                    break;
                case "10001~5万元":
                    price = "4";
                    break;
                case "5万~20万":
                    price = "5";
                    break;
                case "20万~100万":
                    price = "6";
                    break;
                case "100万~150万":
                    price = "7";
                    break;
                case "150万~200万":
                    price = "8";
                    break;
                case "200万~250万":
                    price = "9";
                    break;
                case "250万~300万":
                    price = "10";
                    break;
                case "300万~500万":
                    price = "11";
                    break;
                case "500万以上":
                    price = "12";
                    break;
            }
            // sort=1 in the query string is a fixed value, and the type code from the switch above
            // goes in the type param; location, price and area are sent as form params.
            PostRequest<GetListBean> post = OkGo.<GetListBean>post("http://pd.shop.example/?r=v1/publish/getlist&token=" + SPUtils.getString("token", "") + "&page=" + page + "&pageSize=" + pagesize + "&sort=1" + "&type=" + sort);
            post.params("province_name", province);
            post.params("city_name", city);
            post.params("area_name", district);
            post.params("price", price);
            post.params("area", area);
            post.tag(this)
                    .execute(new DialogCallback<GetListBean>(getApplication(), GetListBean.class) {

                        @Override
                        public void onSuccess(Response<GetListBean> response) {
                            getListBean = response.body();
                            if (getListBean != null) {
                                if (getListBean.isStatus()) {
                                    // An empty page 1 shows tv_w in place of the list; an empty
                                    // later page changes nothing and shows no message.
                                    if (getListBean.getData().getList().size() == 0) {
                                        if (page == 1) {
                                            tv_w.setVisibility(View.VISIBLE);
                                            mOpenRecordRv.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A non-empty page makes the list visible again, undoing
                                        // an earlier empty-result state.
                                        mOpenRecordRv.setVisibility(View.VISIBLE);
                                        tv_w.setVisibility(View.GONE);
                                        if (!getListBean.getData().getList().isEmpty()) {
                                            if (page == 1) {
                                                // Page 1 both stores this response as getListBeans
                                                // and hands it to the adapter, so later pages append
                                                // to it.
                                                addapter.setDate(getListBeans = getListBean, getApplication());
                                            } else {
                                                getListBeans.getData().getList().addAll(getListBean.getData().getList());
                                                addapter.setDate(getListBeans, getApplication());
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), "获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void initData() {
        mTvTitle.setText("出租/出售");//加载标题名称

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_back:
                // finish() runs after onBackPressed() so the activity is closed even if the back
                // handling does not do it.
                onBackPressed();
                finish();
                break;
            case R.id.offline_seller_top_tv_area:
                // The address popup opens without a network check, unlike the three filter dialogs
                // below.
                popupAddress();
                break;
            case R.id.tv_document_type:
                // Each filter dialog opens only when the network is up, since choosing an item in
                // it fires a new request at once.
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(this);
                if (!networkConnected) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                attribute();
                break;
            case R.id.tv_jiage:
                boolean networkConnected1 = EaseCommonUtils.isNetWorkConnected(this);
                if (!networkConnected1) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                jiage();
                break;
            case R.id.tv_mianji:
                boolean networkConnected2 = EaseCommonUtils.isNetWorkConnected(this);
                if (!networkConnected2) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                mianji();
                break;
        }
    }

    //面积
    private void mianji() {
        // The area dialog shows datasetss as a grid; picking an item writes the label to tv_mianji
        // and reloads from page 1.
        NiceDialog.init()
                .setLayoutId(R.layout.friend_recyclew_jiage_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        RecyclerView holderView = holder.getView(R.id.recycler);
                        TextView tv_recytitle = holder.getView(R.id.tv_recytitle);
                        tv_recytitle.setText("面积");
                        RecyclerViewUtil.getRecyclerGridViewType(LeaseOrSellActivity.this, holderView, 5, 3);
                        holderView.setAdapter(mAdapterss = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyview, datasetss) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                helper.setText(R.id.tv_name, item);
                            }
                        });

                        mAdapterss.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The label is read from the adapter's data at the tapped position
                                // and only copied to the TextView when not empty, since list()
                                // reads the filter from that text.
                                List<String> data = adapter.getData();
                                tilet2 = data.get(position);
                                if (!StringUtils.isEmpty(tilet2)) {
                                    tv_mianji.setText(tilet2);
                                }

                                dialog.dismiss();
                                // page is reset before list() so the filtered result replaces the
                                // shown list instead of being appended.
                                page = 1;
                                list();
                            }
                        });
                    }
                })
                .setShowBottom(true)     //设置是否显示在底部
                .setDimAmount(0.5f)      //设置弹窗背景透明度（0-1）
                .setHeight(200)         //设置dialog高度
                .show(getSupportFragmentManager());
    }

    //价格
    private void jiage() {
        // Same flow as the area dialog, using the price labels in datasets and writing the choice
        // to tv_jiage.
        NiceDialog.init()
                .setLayoutId(R.layout.friend_recyclew_jiage_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        RecyclerView holderView = holder.getView(R.id.recycler);
                        TextView tv_recytitle = holder.getView(R.id.tv_recytitle);
                        tv_recytitle.setText("价格");
                        RecyclerViewUtil.getRecyclerGridViewType(LeaseOrSellActivity.this, holderView, 5, 3);
                        holderView.setAdapter(mAdapters = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyview, datasets) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                helper.setText(R.id.tv_name, item);
                            }
                        });

                        mAdapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                List<String> data = adapter.getData();
                                tilet1 = data.get(position);
                                if (!StringUtils.isEmpty(tilet1)) {
                                    tv_jiage.setText(tilet1);
                                }

                                dialog.dismiss();
                                page = 1;
                                list();
                            }
                        });
                    }
                })
                .setShowBottom(true)     //设置是否显示在底部
                .setDimAmount(0.5f)      //设置弹窗背景透明度（0-1）
                .setHeight(200)         //设置dialog高度
                .show(getSupportFragmentManager());
    }

    //类型信息
    private void attribute() {
        // Same flow again, but as a vertical list with dividers over the type labels in dataset,
        // writing the choice to tv_document_type.
        NiceDialog.init()
                .setLayoutId(R.layout.friend_recyclew_layout)     //设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        RecyclerView holderView = holder.getView(R.id.recycler);
                        TextView tv_recytitle = holder.getView(R.id.tv_recytitle);
                        tv_recytitle.setText("类型");
                        RecyclerViewUtil.getRecyclerListViewType(LeaseOrSellActivity.this, holderView, LinearLayoutManager.VERTICAL);
                        holderView.addItemDecoration(new RecyclerViewDivider(getApplication(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getApplication(), R.color.whell_item_bg_select)));
                        holderView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyview, dataset) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                helper.setText(R.id.tv_name, item);
                            }
                        });

                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                List<String> data = adapter.getData();
                                tilet = data.get(position);
                                if (!StringUtils.isEmpty(tilet)) {
                                    tv_document_type.setText(tilet);
                                }

                                dialog.dismiss();
                                page = 1;
                                list();

                            }
                        });
                    }
                })
                .setShowBottom(true)     //设置是否显示在底部
                .setDimAmount(0.5f)      //设置弹窗背景透明度（0-1）
                .setHeight(200)         //设置dialog高度
                .show(getSupportFragmentManager());
    }

    /**
     * Shows an address picker in a bottom popup; confirming splits the picked address on spaces
     * and starts a filtered reload.
     */
    private void popupAddress() {
        ContentView = LayoutInflater.from(this).inflate(R.layout.popwinds_address, null);
        AddressPickerView address = (AddressPickerView) ContentView.findViewById(R.id.address);
        address.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // The picker text is expected to hold at least three space-separated parts, e.g.
                // "Province City District" gives province, city and district at indexes 0, 1 and
                // 2.
                mSplitAddress = address.split(" ");//获取到的地区字符串以空格进行拆分
                // The geocode lookup is asynchronous and only stores coordinates in SPUtils; it
                // does not wait or feed into the list() call below.
                getLatlon(address);
                String mSplitAddres = mSplitAddress[2];
                // Once the area label shows a district it no longer reads "附近", so list() takes
                // the filtered branch from here on.
                if (!StringUtils.isEmpty(mSplitAddres)) {
                    SPUtils.putString("district", mSplitAddres);
                    mOffline_seller_top_tv_area.setText(mSplitAddres);
                }
                  province = mSplitAddress[0];
                  city = mSplitAddress[1];
                  district = mSplitAddress[2];
                  // Paging restarts so the filtered first page replaces the list.
                  page = 1;
                list();
                Log.i("520it", "address:" + address + "     provinceCode:" + provinceCode +
                        "     cityCode" + cityCode + "      districtCode" + districtCode);
                mPopupWindow.dismiss();
            }
        });
        int height = 600;
        mPopupWindow = new PopupWindow(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        // A background drawable is set along with outside touch so tapping outside the popup
        // dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAtLocation(ContentView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Looks up coordinates for the picked address text through the AMap geocoder and stores the
     * first match under "Latitude" and "Longitude" in SPUtils.
     */
    private void getLatlon(final String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getApplication());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only a success code is handled; any other code is dropped with no log or
                // message.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // The first match of the address list is used and the rest are ignored.
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double mLatitude = geocodeAddress.getLatLonPoint().getLatitude();//纬度
                        double mLongititude = geocodeAddress.getLatLonPoint().getLongitude();//经度
                        SPUtils.putDouble("Latitude", mLatitude);
                        SPUtils.putDouble("Longitude", mLongititude);
                        Log.e("sdsd", mLatitude + "==" + mLongititude);
                    } else {
                        Log.i("520it", "地址名出错");
                    }
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，

        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);// 设置异步地理编码请求

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
