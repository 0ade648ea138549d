/*
 * Shows a paged list of offline stores that can be filtered by first-level category tabs, a
 * second-level category grid, a keyword search box and an area picker, with the data loaded from a
 * server. Once the view exists, it wires up the views, starts location when permission is granted
 * and fetches the tab names. A location fix, or any tab, grid, search or area choice, clears the
 * list and requests page 1 in one of three modes: all, first-level or second-level. Scrolling to
 * the end requests the next page in the current mode and appends it to DataLists. The fields
 * mRequest, page, flag, pid, cid, address, latLong and searchText hold the current query, and
 * mListToken lets callbacks from an earlier query drop their results.
 */
package com.dorratro.duipinmall.ui.offline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.offline.OfflineSellerAdapter;
import com.dorratro.duipinmall.activity.offline.OfflineSellerClassifyDataAdapter;
import com.dorratro.duipinmall.activity.offline.OfflineSellerDetailsActivity;
import com.dorratro.duipinmall.activity.offline.OfflineSellerTwoClassifyAdapter;
import com.dorratro.duipinmall.bean.IsStatusBean;
import com.dorratro.duipinmall.bean.OfflineSellerClassifyBean;
import com.dorratro.duipinmall.bean.OfflineSellerClassifyDataBean;
import com.dorratro.duipinmall.bean.OfflineSellerClassifyGridViewBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Registers itself as the click listener for the area layout and the back layout in initEvents;
 * onClick acts only on the area layout id.
 */
public class LifeFragment extends Fragment implements View.OnClickListener {

    private View view;
    private ViewPager mViewPager;
    private OfflineSellerAdapter offlineSellerAdapter;
    private GridView gvTwoClassify;
    private ListView lvData;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout layoutLocation;
    private TextView tvArea;
    private TextView tvNoSeller;
    /**
     * Current list mode. It is 0 before any load, then ALL, ONE or TWO, and onLoadMore uses it to
     * pick which request to repeat for the next page.
     */
    private int mRequest = 0;
    /**
     * Mode codes stored in mRequest. They are only compared for equality, so they only need to
     * differ from each other and from 0.
     */
    private static int ALL = 1000;
    private static int ONE = 1001;
    private static int TWO = 1002;

    OfflineSellerClassifyBean offlineSellerClassifyBean;
    OfflineSellerClassifyGridViewBean offlineSellerClassifyGridViewBean;
    OfflineSellerTwoClassifyAdapter offlineSellerTwoClassifyAdapter;
    OfflineSellerClassifyDataBean offlineSellerClassifyDataBean;
    OfflineSellerClassifyDataAdapter offlineSellerClassifyDataAdapter;
    /**
     * Name of the request parameter that carries the category id: "pid" in ONE mode and "cid" in
     * TWO mode.
     */
    private String flag;
    /**
     * Number of the last requested page. Each new query resets it to 1, load-more raises it, and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Query generation counter. Each reset method raises it, and each request captures the value
     * current when it was sent, so a response from an older query is ignored.
     */
    private int mListToken = 0;
    private EditText etTopSearch;
    /**
     * Keyword sent only by getTotalData. The search box sets it, and picking the first tab or an
     * area empties it.
     */
    private String searchText;
    private LinearLayout topLayoutBack;
    /**
     * First-level category names in server order, so entry i is tab i and data entry i of
     * offlineSellerClassifyBean.
     */
    private List<String> oneDataList = new ArrayList<>();
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stores shown in lvData. Every new query clears it, every successful page appends to it, and
     * a row tap reads it by list position.
     */
    List<OfflineSellerClassifyDataBean.DataBean.StoreListBean> DataLists = new ArrayList<>();
    /**
     * Holds "longitude,latitude" from a location fix and is sent as the point parameter by both
     * list requests.
     */
    private String latLong = "";
    private String pid;
    private String cid;
    /**
     * Province, city and district joined by single spaces. getClassifyData sends it as area, and a
     * location fix or the area picker replaces it.
     */
    private String address = "广东省 深圳市 宝安区";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the view field because initViews and initMagicIndicator1
        // look up child views through it.
        view = inflater.inflate(R.layout.fragment_life, container, false);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews fills the view fields that initDatas and initEvents use,
        // and initMap creates mLocationClient before permissionSetting can start it.
        initViews();
        initDatas();
        initEvents();
        initMap();
        permissionSetting();
        // Fetches the tab names; the tabs, and so getOne, become usable only after this response
        // arrives.
        getOneClassify();
    }

    /**
     * Starts the all-stores query: empties the list, turns load-more and the adapter's no-more
     * state back on, sets page 1 and ALL mode, and raises the token before sending the request so
     * any earlier response is dropped.
     */
    private void getAll() {
        DataLists.clear();
        refreshLayout.setEnableLoadmore(true);
        offlineSellerClassifyDataAdapter.setNoMore(false);
        offlineSellerClassifyDataAdapter.notifyDataSetChanged();
        page = 1;
        mRequest = ALL;
        // The increment has to come before getTotalData, which captures the new value as its own
        // token.
        mListToken++;
        getTotalData(page);
        gvTwoClassify.setVisibility(View.GONE);
    }

    /**
     * Starts a first-level query for tab index. It resets the list and paging like getAll, posts
     * the category id as "pid", and loads that category's second-level grid.
     */
    private void getOne(int index) {
        tvNoSeller.setVisibility(View.GONE);
        DataLists.clear();
        refreshLayout.setEnableLoadmore(true);
        offlineSellerClassifyDataAdapter.setNoMore(false);
        offlineSellerClassifyDataAdapter.notifyDataSetChanged();
        page = 1;
        mRequest = ONE;
        mListToken++;
        gvTwoClassify.setVisibility(View.VISIBLE);
        flag = "pid";
        // The index can be used directly because the tabs were built from this same data list, in
        // the same order.
        pid = offlineSellerClassifyBean.getData().get(index).getClassify_id();
        getClassifyData(flag, pid, page);
        // getTwoClassify uses index again to read the parent id and hides the grid when index is
        // 0.
        getTwoClassify(index);
    }

    /**
     * Starts a second-level query for the grid item at position, reading its id from the latest
     * second-level response and posting it as "cid" with page 1.
     */
    private void getTwo(int position) {
        tvNoSeller.setVisibility(View.GONE);
        DataLists.clear();
        refreshLayout.setEnableLoadmore(true);
        offlineSellerClassifyDataAdapter.setNoMore(false);
        offlineSellerClassifyDataAdapter.notifyDataSetChanged();
        cid = offlineSellerClassifyGridViewBean.getData().get(position)
                .getClassify_id();
        page = 1;
        mRequest = TWO;
        mListToken++;
        flag = "cid";
        getClassifyData(flag, cid, page);
    }

    /**
     * Binds lvData to an adapter over DataLists; the request callbacks change DataLists and then
     * call notifyDataSetChanged on this adapter.
     */
    protected void initDatas() {
        offlineSellerClassifyDataAdapter = new OfflineSellerClassifyDataAdapter(getContext(), DataLists);
        lvData.setAdapter(offlineSellerClassifyDataAdapter);
    }

    /**
     * Creates the location client and attaches mLocationListener. Nothing is located until
     * permissionSetting's onGranted calls startLocation.
     */
    private void initMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Handles each location result. Error code 0 means success; any other code is only
        // printed, and the client keeps running.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (null != aMapLocation) {
                int code = aMapLocation.getErrorCode();
                if (code == 0) {//定位成功
                    System.out.println("获取当前定位结果来源：" + aMapLocation.getLocationType());// 获取当前定位结果来源
                    System.out.println("获取经度：" + aMapLocation.getLongitude());
                    System.out.println("获取纬度：" + aMapLocation.getLatitude());
                    System.out.println("获取精度信息：" + aMapLocation.getAccuracy());
                    System.out.println("地址：" + aMapLocation.getAddress());
                    // Runs on every successful fix, even when the district is missing; in that
                    // case the fix is not used for anything else.
                    address = aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict();
                    System.out.println("省市区 " + address);
                    // Only a fix that includes a district is used. For example, a fix with
                    // province, city and district sets latLong to "lon,lat", shows the district,
                    // stops locating and reloads all stores. A fix without a district leaves
                    // location running for the next one.
                    if (!BaseUtils.isNull(aMapLocation.getDistrict())) {
                        latLong = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                        address = aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict();
                        System.out.println("true " + latLong);
                        System.out.println("true " + address);
                        tvArea.setText(aMapLocation.getDistrict());
                        // Stopping here keeps later fixes from resetting the list again.
                        mLocationClient.stopLocation();//停止定位
                        getAll();
                    }

                } else {
                    //定位失败
                    System.out.println("getErrorCode " + aMapLocation.getErrorCode());
                }
            }

        }
    };

    /**
     * 申请网络定位所需权限
     */
    public void permissionSetting() {
        // Asks for coarse, fine and extra-command location permissions. Location starts only in
        // onGranted; on denial, a toast lists the denied permissions and no location-driven load
        // happens.
        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        mLocationClient.startLocation();//启动定位
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toast.makeText(getContext(), permissions.toString() + "权限拒绝", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    /**
     * Looks up the views, hides the back layout, and makes the keyboard's enter key a search
     * action that runs an all-stores keyword query.
     */
    public void initViews() {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        gvTwoClassify = (GridView) view.findViewById(R.id.offline_seller_two_classify_gv);
        lvData = (ListView) view.findViewById(R.id.offline_seller_data_lv);
        layoutLocation = (LinearLayout) view.findViewById(R.id.offline_seller_location_layout);
        tvArea = (TextView) view.findViewById(R.id.offline_seller_top_tv_area);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.offline_seller_data_refresh_layout);
        tvNoSeller = (TextView) view.findViewById(R.id.offline_seller_data_no_seller_tv);
        etTopSearch = (EditText) view.findViewById(R.id.offline_seller_top_search_et);
        topLayoutBack = (LinearLayout) view.findViewById(R.id.offline_seller_top_layout_back);
        topLayoutBack.setVisibility(View.GONE);
        etTopSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        etTopSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etTopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 判断actionId为进行什么操作，如果为搜索操作则进行如下的操作。

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Concatenating with "" turns the CharSequence from the field into a String.
                    searchText = "" + v.getText();

                    // getAll reads searchText, so it has to be set first.
                    getAll();

                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // toggleSoftInput switches the keyboard's shown state, which here closes the
                    // keyboard that was open for typing.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Moves the pager to the first page so that the tabs show the all-stores page
                    // the search results belong to.
                    mViewPager.setCurrentItem(0);
                    // Returning true consumes the search action; any other action returns false so
                    // the default handling still runs.
                    return true;

                }

                return false;

            }


        });
    }

    /**
     * Wires the click handlers, grid item taps, list row taps and load-more paging.
     */
    protected void initEvents() {
        layoutLocation.setOnClickListener(this);
        topLayoutBack.setOnClickListener(this);
        gvTwoClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getTwo(position);
                // After a grid item is chosen, repaints the backgrounds of the visible grid cells
                // so only the chosen one is red.
                if (!BaseUtils.isNull(offlineSellerClassifyGridViewBean)) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        TextView tv = (TextView) parent.getChildAt(i).findViewById(R.id.item_offline_seller_two_classify_tv);
                        // Child i is at adapter position firstVisible + i. For example, with first
                        // visible position 4, child 2 is position 6, which is red when 6 was
                        // tapped.
                        if (parent.getFirstVisiblePosition() + i == position) {
                            tv.setBackgroundResource(R.drawable.tv_red_shape_round);
                        } else {
                            tv.setBackgroundResource(R.drawable.tv_white_shape_round);
                        }
                    }
                }
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), OfflineSellerDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes DataLists directly, because the list shows exactly
                // those items in order.
                String storeId = DataLists.get(position).getStore_id();
                bundle.putString("storeId", storeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Pull-down refresh is turned off, so the layout is used only for loading more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                // The page is raised before the request; onError lowers it again so that the next
                // load-more retries the same page.
                page++;
                if (mRequest == ALL) {
                    getTotalData(page);
                } else if (mRequest == ONE) {
                    getClassifyData(flag, pid, page);
                } else if (mRequest == TWO) {
                    getClassifyData(flag, cid, page);
                }

            }
        });
    }


    /**
     * Posts one page of stores filtered by category. The parameter named by flag carries
     * classifyId, along with area, point and a page size of 20, and the result is appended to
     * DataLists.
     */
    private void getClassifyData(String flag, String classifyId, int page) {
        // Captures the generation this request belongs to; every callback compares it with
        // mListToken before touching shared state.
        final int token = mListToken;

        OkGo.<String>post("http://mall.example/?r=store/offline-list")
                .tag(this)
                .params("point", latLong)
                .params(flag, classifyId)
                .params("area", address)
                .params("page", page)
                .params("pagesize", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A newer query has reset the list, so this page belongs to an older query
                        // and is dropped.
                        if (token != mListToken) return;
                        Gson gson = new Gson();
                        System.out.println("***" + response.body());
                        // The body is parsed twice: first only for its status, then, if that is
                        // true, as the full store list.
                        IsStatusBean isStatusBean = gson.fromJson(response.body(), IsStatusBean.class);
                        if (isStatusBean.isStatus()) {
                            offlineSellerClassifyDataBean = gson.fromJson(response.body(), OfflineSellerClassifyDataBean.class);
                            for (OfflineSellerClassifyDataBean.DataBean.StoreListBean storeListBean : offlineSellerClassifyDataBean.getData().getStoreList()) {
                                DataLists.add(storeListBean);
                            }

                            tvNoSeller.setVisibility(View.GONE);
                            offlineSellerClassifyDataAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadmore();
                        } else {
                            // A false status on an empty list shows the no-seller text. On a list
                            // that already has rows, it means paging has run out, so the adapter
                            // is marked no-more and load-more is switched off.
                            if (DataLists.size() == 0) {
                                tvNoSeller.setVisibility(View.VISIBLE);
                            } else {
                                offlineSellerClassifyDataAdapter.setNoMore(true);
                                offlineSellerClassifyDataAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (token != mListToken) return;
                        refreshLayout.finishLoadmore();
                        // A failed page is undone so that it is retried. For example, load-more
                        // raises page from 2 to 3; if page 3 fails, page returns to 2 and the next
                        // load-more asks for 3 again. The guard keeps page from going below 1.
                        if (LifeFragment.this.page > 1) LifeFragment.this.page--;
                    }
                });
    }

    /**
     * Posts one page of all stores for the current keyword and point. It sends no category or
     * area, and handles the response exactly as getClassifyData does.
     */
    private void getTotalData(int page) {
        final int token = mListToken;
        OkGo.<String>post("http://mall.example/?r=store/offline-list")
                .params("point", latLong)
                .params("page", page)
                .params("keyword", searchText)
                .params("pagesize", 20)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (token != mListToken) return;
                        Gson gson = new Gson();
                        IsStatusBean isStatusBean = gson.fromJson(response.body(), IsStatusBean.class);
                        if (isStatusBean.isStatus()) {
                            offlineSellerClassifyDataBean = gson.fromJson(response.body(), OfflineSellerClassifyDataBean.class);
                            for (OfflineSellerClassifyDataBean.DataBean.StoreListBean storeListBean : offlineSellerClassifyDataBean.getData().getStoreList()) {
                                DataLists.add(storeListBean);
                            }

                            tvNoSeller.setVisibility(View.GONE);
                            offlineSellerClassifyDataAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadmore();
                        } else {
                            if (DataLists.size() == 0) {
                                tvNoSeller.setVisibility(View.VISIBLE);
                            } else {
                                offlineSellerClassifyDataAdapter.setNoMore(true);
                                offlineSellerClassifyDataAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadmore();
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (token != mListToken) return;
                        refreshLayout.finishLoadmore();
                        if (LifeFragment.this.page > 1) LifeFragment.this.page--;
                    }
                });
    }


    /**
     * 一级分类
     */
    private void initMagicIndicator1() {
        // Builds the first-level tab bar from oneDataList and binds it to mViewPager, so that
        // swiping pages and tapping tabs keep the same index selected.
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs.
                return oneDataList == null ? 0 : oneDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(oneDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7e7e7e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3f9cfb"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager. Tab 0 then clears the keyword and loads
                        // all stores; any other tab starts a first-level query for that index.
                        mViewPager.setCurrentItem(index);
                        if (index == 0) {
                            searchText = "";
                            getAll();
                        } else {
                            getOne(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#3f9cfb"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * 一级分类
     */
    private void getOneClassify() {
        // Fetches the first-level categories with typeId 0. On a true status it fills oneDataList,
        // builds the tabs and gives the pager one page per name; on error nothing changes.
        OkGo.<String>get("http://mall.example/?r=category/prt-list")
                .params("typeId", 0)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Clearing first means a repeated response replaces the names rather than
                        // adding to them.
                        oneDataList.clear();
                        offlineSellerClassifyBean = gson.fromJson(response.body(), OfflineSellerClassifyBean.class);
                        if (offlineSellerClassifyBean.isStatus()) {
                            for (int i = 0; i < offlineSellerClassifyBean.getData().size(); i++) {
                                oneDataList.add(offlineSellerClassifyBean.getData().get(i).getClassify_name());
                            }
                            // The tabs are built only after oneDataList is filled, because the
                            // navigator adapter reads its size and entries.
                            initMagicIndicator1();
                            offlineSellerAdapter = new OfflineSellerAdapter(oneDataList);
                            mViewPager.setAdapter(offlineSellerAdapter);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取二级分类数据
     */
    private void getTwoClassify(int index) {

        // Shows the second-level grid for any tab except the first, then requests the children of
        // the category at index using its id as parentId.
        if (index == 0) {
            gvTwoClassify.setVisibility(View.GONE);
        } else {
            gvTwoClassify.setVisibility(View.VISIBLE);
        }
        String parentId = offlineSellerClassifyBean.getData().get(index).getClassify_id();
        System.out.println("index： " + index + "  parentId：" + parentId);
        OkGo.<String>get("http://mall.example/?r=category/chd-list")
                .params("typeId", 0)
                .params("parentId", parentId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();

                        // Each response replaces the grid bean, and getTwo reads grid positions
                        // from it, so grid taps always refer to the latest grid that was loaded.
                        offlineSellerClassifyGridViewBean = gson.fromJson(response.body(), OfflineSellerClassifyGridViewBean.class);
                        if (offlineSellerClassifyGridViewBean.isStatus()) {
                            offlineSellerTwoClassifyAdapter = new OfflineSellerTwoClassifyAdapter(getContext(), offlineSellerClassifyGridViewBean.getData());
                            gvTwoClassify.setAdapter(offlineSellerTwoClassifyAdapter);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the area layout id is handled. It opens a province, city and district picker that
        // starts on a default area and has non-cyclic wheels showing 7 items.
        switch (v.getId()) {
            case R.id.offline_seller_location_layout:
                CityPicker cityPicker = new CityPicker.Builder(getContext())
                        .textSize(20)
                        .title("地址选择")
                        .backgroundPop(0xa0000000)
                        .titleBackgroundColor("#eeeeee")
                        .titleTextColor("#222222")
                        .backgroundPop(0xa0000000)
                        .confirTextColor("#000000")
                        .cancelTextColor("#000000")
                        .province("广东省")
                        .city("深圳市")
                        .district("宝安区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(false)
                        .build();
                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        //省份
                        String province = citySelected[0];
                        //城市
                        String city = citySelected[1];
                        //区县
                        String district = citySelected[2];
                        // The selection array gives province, city and district at indexes 0, 1
                        // and 2. The joined area resets the view to the first tab with no keyword,
                        // reloads all stores, hides the grid and shows the district.
                        address = province + " " + city + " " + district;
                        mViewPager.setCurrentItem(0);
                        searchText = "";
                        getAll();
                        gvTwoClassify.setVisibility(View.GONE);
                        tvArea.setText(district);
                        String code = citySelected[3];
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getContext(), "已取消", Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and destroys the location client and clears the field so that no further location
        // callbacks arrive after the view is gone; the null check covers a client that is already
        // gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }


}
