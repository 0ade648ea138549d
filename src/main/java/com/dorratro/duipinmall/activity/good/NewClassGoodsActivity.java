/*
 * Shows the stores of one category as a paged, pull-to-refresh list, or, when a search keyword
 * arrives in the intent, one page of keyword search results. initViews reads the saved location
 * and district and the intent extras. initData then either runs the search or calls okSmart for
 * page 1, builds a tag bar whose position 0 is a local "全部" tag, and loads the server tags through
 * getAllTab. Refresh, load-more and tag changes all work through the shared pageIndex and
 * firstTagList fields: on page 1 a response replaces the list, and on any higher page it is
 * appended. initData uses the views and inflater set in initViews, so initViews has to run first.
 */
package com.dorratro.duipinmall.activity.good;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.good.ClassGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.SearchGoodsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.OfflineCatetoreBean;
import com.dorratro.duipinmall.bean.SearchShopListBean;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.tabflowlayout.FlowLayout;
import com.dorratro.duipinmall.widget.tabflowlayout.TagAdapter;
import com.dorratro.duipinmall.widget.tabflowlayout.TagFlowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 可通过刷新和加载的控件,调整smart这个参数的类型来调整加载不同的数据
 */
public class NewClassGoodsActivity extends BaseActivity {
    /**
     * Toolbar title; it shows the name extra, or the search keyword in search mode.
     */
    private TextView mTv_class_name;
    private RelativeLayout mTvReturn;
    private RecyclerView mRecy_goosd;
    private ProgressBar mPb_jiazai;
    /**
     * "No store" view; it is shown on search failure and on a page-1 failure in StoreDefault, and
     * hidden when okSmart loads page 1.
     */
    private LinearLayout mLine1_shop_gong;

    /**
     * The four filter bars; each opens its own popup and is enabled or disabled together with the
     * others by setNoClick.
     */
    private LinearLayout mLine1Class, mLine2Class, mLine3Class, mLine0_class, mLltEmptyView;
    private TextView mTv1Class1, mTv2_class1, mTv2Class2, mTv1Class3, mTv2Class3;
    private TextView mTv3_class1, mTv3Class2;
    private TextView mTv1Class0;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private TextView mTv_nearby;//附近
    private TextView mTv_sort;//排序
    private TextView mTv_stopper;//类别
    private TextView mTv_default;//默认排序
    /**
     * Intent key for the toolbar title text, read into mShopName.
     */
    public static String GOODS_CLASS_NAME = "GOODSCLASSNAME";
    /**
     * Intent key for the id that every request sends as "pid", read into mStoreId.
     */
    public static String GOODS_CLASS_URL = "GOODSCLASSURL";
    /**
     * Intent key for the search keyword, read into shou.
     */
    public static String GOODS_CLASS_SHOU = "GOODS_CLASS_SHOU";
    /**
     * When non-empty, initData runs the one-page search, and refresh and load-more return without
     * requesting anything.
     */
    private String shou;
    private String mShopName;//shopName
    private String mStoreId;//shopID
    private SmartRefreshLayout mSmartRefreshLayout;//刷新
    /**
     * One-based page number, sent with each list request. Refresh and tag changes reset it to 1,
     * and load-more increments it before requesting. The callbacks read it to decide between
     * replacing and appending, so it has to be set before the request is sent.
     */
    public int pageIndex = 1;

    private Handler mHandler = new Handler();
    private ClassGoodsAdapter mMAdapter;
    /**
     * A non-empty value routes refresh, load-more and tag changes to okSmart, and an empty one
     * routes them to StoreDefault. The shown code never reassigns it, so okSmart is the path
     * taken.
     */
    private String smart = "true";//刷新 加载的方式
    public static final String LOCSTION = "Location";//存储的key
    private double Latitude;
    private double Longitude;
    /**
     * Location as "longitude,latitude", built once in initViews; okSmart sends this saved copy,
     * while StoreDefault rebuilds it from preferences on every call.
     */
    private String tude;

    /**
     * District name from preferences, sent as "area" by both list requests.
     */
    private String address;  //所在区县

    private LayoutInflater inflater;
    private TagFlowLayout mFlowLayout;
    private TagAdapter<OfflineCatetoreBean.DataBean> mTagAdapter;
    private List<String> mTagList;
    /**
     * Position 0 is always the local "全部" entry and server tags follow it, so a tag's position in
     * the flow layout is its index here.
     */
    List<OfflineCatetoreBean.DataBean> mTagDataBeans;//标签数据模型
    /**
     * Positions of the current tag selection. It is null until the first selection event, which
     * hasAreadyAllTagSeledted treats as "全部" selected and okSmart treats as no tag filter.
     */
    private Set<Integer> firstTagList;

    @Override
    public int getLayoutId() {
        // Two BaseActivity flags are set before the layout id is returned.
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_new_goosd_class;
    }

    @Override
    public void initViews() {
        inflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout.setHeightLimit(2);
        //        位置信息
        Latitude = SPUtils.getDouble("Latitude", 0.0);
        Longitude = SPUtils.getDouble("Longitude", 0.0);
        // Longitude comes first, e.g. longitude 113.2 and latitude 23.1 give "113.2,23.1".
        tude = Longitude + "," + Latitude;
//        区县
        address = SPUtils.getString("district", "");
        mTv_class_name = (TextView) findView(R.id.toolbar_tv_title);
        mTvReturn = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mLltEmptyView = (LinearLayout) findView(R.id.llt_empty_view);
        mLine1Class = (LinearLayout) findView(R.id.line1_class);
        mLine2Class = (LinearLayout) findView(R.id.line2_class);
        mLine3Class = (LinearLayout) findView(R.id.line3_class);
        mLine0_class = (LinearLayout) findView(R.id.line0_class);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mTv_nearby = (TextView) findView(R.id.tv_nearby);
        mTv_sort = (TextView) findView(R.id.tv_sort);
        mTv_stopper = (TextView) findView(R.id.tv_stopper);
        mLine1_shop_gong = (LinearLayout) findView(R.id.line1_shop_gong);//无店铺
        mTv_default = (TextView) findView(R.id.tv_default);//默认排序

//        界面跳转传过来的信息
        shou = getIntent().getStringExtra(GOODS_CLASS_SHOU);
//        shou不为空时按关键字搜索店铺
        mShopName = getIntent().getStringExtra(GOODS_CLASS_NAME);
        // Kept as given and sent as "pid"; a missing extra leaves it null.
        mStoreId = getIntent().getStringExtra(GOODS_CLASS_URL);
        // A null or empty name leaves the title that the layout supplies.
        if (mShopName != null && !mShopName.equals("")) {
            mTv_class_name.setText(mShopName);
        }
        mRecy_goosd = (RecyclerView) findView(R.id.recy_goosd);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy_goosd.setLayoutManager(layoutManager);//竖向排列

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The indicator is closed after a 1500 ms delay whether or not a request goes out;
                // the request callbacks also close it when they finish.
                refreshlayout.finishLoadmore(1500);
                // Search results are a single fixed page, so search mode never pages.
                if (!StringUtils.isEmpty(shou)) {
                    return;
                }

                if (TextUtils.isEmpty(smart)) {
                    pageIndex++;
                    StoreDefault(false);
                } else {
                    // The page is advanced before the request, so the callback sees pageIndex
                    // above 1 and appends instead of replacing.
                    pageIndex++;
                    okSmart();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset comes before the search-mode return, so pageIndex is 1 even when no
                // request follows.
                pageIndex = 1;
                refreshlayout.finishRefresh(1500);
                if (!StringUtils.isEmpty(shou)) {
                    return;
                }
                if (TextUtils.isEmpty(smart)) {
                    StoreDefault(true);
                } else {
                    okSmart();
                }
            }
        });


    }

    @Override
    public void initListener() {
        // The activity itself handles these clicks in processClick.
        mTvReturn.setOnClickListener(this);
        mLine0_class.setOnClickListener(this);
        mLine1Class.setOnClickListener(this);
        mLine2Class.setOnClickListener(this);
        mLine3Class.setOnClickListener(this);
    }

    @Override
    public void initData() {
//        判断条件
        if (!StringUtils.isEmpty(shou)) {
            // Quotes the keyword in the title, e.g. shou "茶" gives 搜索："茶".
            mTv_class_name.setText("搜索：\"" + shou + "\"");
            // Requests only page 1 with 10 rows and sends latitude and longitude as separate
            // params, unlike the list requests that send one "point" string.
            OkGo.<SearchShopListBean>get("http://pd.lion-mall.com/?r=store/search")
                    .params("page", 1)
                    .params("listRows", 10)
                    .params("keyword", shou)
                    .params("store_lat", Latitude)
                    .params("store_lng", Longitude)
                    .tag(this)
                    .execute(new DialogCallback<SearchShopListBean>(this, SearchShopListBean.class) {
                        @Override
                        public void onSuccess(Response<SearchShopListBean> response) {
                            // The filter bars stay disabled in search mode on success and on
                            // failure.
                            setNoClick(false);
                            SearchShopListBean body = response.body();
                            // A false status means no match, so the no-store view replaces the
                            // spinner.
                            if (body.isStatus()) {
//                            有内容
                                mPb_jiazai.setVisibility(View.GONE);
                                setSearchDataList(body);//添加数据
                            } else {
                                mLine1_shop_gong.setVisibility(View.VISIBLE);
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
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });
        } else {
//        访问接口请求网络
            okSmart();
        }
        // Created after the first okSmart call is issued. That call reads firstTagList, which is
        // still null here, so it does not look at this list yet.
        mTagDataBeans = new ArrayList<>();

        //全部的标签添加！！
        OfflineCatetoreBean.DataBean dataBean = new OfflineCatetoreBean.DataBean();
        dataBean.setName("全部");
        dataBean.setNum(-1);
        mTagDataBeans.add(dataBean);

        mFlowLayout.setAdapter(mTagAdapter = new TagAdapter<OfflineCatetoreBean.DataBean>(mTagDataBeans) {
            @Override
            public View getView(FlowLayout parent, int position, OfflineCatetoreBean.DataBean o) {
                // The item_tag layout root must be a TextView for this cast; it is inflated
                // without attaching, and the flow layout adds it.
                TextView mTv = (TextView) inflater.inflate(R.layout.item_tag, mFlowLayout, false);
                mTv.setText(mTagDataBeans.get(position).getName());
                return mTv;
            }
        });

        // Marks "全部" as selected while firstTagList stays null, which hasAreadyAllTagSeledted
        // already reads as "全部" selected.
        mTagAdapter.setSelectedList(0);

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty selection falls back to "全部"; the later branches then see size 0 and
                // leave firstTagList as {0}.
                if (null == selectPosSet || (null != selectPosSet && selectPosSet.size() == 0)) {//没有选中任何的标签 将全部标签设置为选中
                    firstTagList = new HashSet<>();
                    firstTagList.add(0);
                    mTagAdapter.setSelectedList(firstTagList);
                }
                /**
                 * 如果选中的标签个数和标签的总个数相等，则说明选中了“全部标签”
                 */
                if (null != selectPosSet && selectPosSet.size() == mTagDataBeans.size()) {
                    selectPosSet.clear();
                    selectPosSet.add(0);
                    mTagAdapter.setSelectedList(selectPosSet);
                    firstTagList = selectPosSet;
                }
                if (null != selectPosSet && selectPosSet.size() > 1) {
                    // firstTagList still holds the previous selection here, so this tells which
                    // tag was just tapped. If the previous selection was {0} and tag 2 is tapped,
                    // the set {0,2} loses 0 and becomes {2}.
                    if (hasAreadyAllTagSeledted()) {
                        for (Iterator<Integer> iterator = selectPosSet.iterator(); iterator.hasNext(); ) {
                            Integer next = iterator.next();
                            if (next == 0) {
                                iterator.remove();
                                break;
                            }
                        }
                        firstTagList = selectPosSet;
                        mTagAdapter.setSelectedList(selectPosSet);
                    } else {
                        // The previous selection had only specific tags, so a 0 in the set means
                        // "全部" was just tapped, and the set collapses to {0}. For example {2} plus
                        // a tap on 0 gives {0,2}, then {0}. Without a 0, e.g. {2,3}, the set is
                        // kept as it is.
                        for (Iterator<Integer> iterator = selectPosSet.iterator(); iterator.hasNext(); ) {
                            Integer next = iterator.next();
                            if (next == 0) {
                                selectPosSet.clear();
                                selectPosSet.add(0);
                                firstTagList = selectPosSet;
                                mTagAdapter.setSelectedList(selectPosSet);
                                break;
                            }
                        }
                    }
                    firstTagList = selectPosSet;
                } else if (null != selectPosSet && selectPosSet.size() > 0) {
                    firstTagList = selectPosSet;
                }
                // Any change of tags restarts at page 1, so the response replaces the list.
                pageIndex = 1;
                if (TextUtils.isEmpty(smart)) {
                    StoreDefault(true);
                } else {
                    okSmart();
                }
            }
        });

        getAllTab();
    }

    //判断是否已经选中全部标签，尚未选择过标签时视为选中全部
    public boolean hasAreadyAllTagSeledted() {
        // Called from onSelected before firstTagList is updated, so it answers for the previous
        // selection.
        if (null != firstTagList) {
            for (Integer i : firstTagList) {
                if (i == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    /**
     * With boo true the response replaces the list, and with false it is appended. Location is
     * reread from preferences on each call, and the saved token is placed in the URL query.
     */
    private void StoreDefault(final boolean boo) {

//        位置信息
        Latitude = SPUtils.getDouble("Latitude", 0.0);
        Longitude = SPUtils.getDouble("Longitude", 0.0);
        String Latlong = Longitude + "," + Latitude;
        OkGo.<ShopListBean>post("http://pd.lion-mall.com/?r=store/offline-list&token=" + SPUtils.getString("token", ""))
                .params("point", Latlong)
                .params("page", pageIndex)
                .params("area", address)
                .params("pagesize", 10)
                .params("pid", mStoreId)
                .params("mobile_type", "android")
                .tag(this)
                .execute(new DialogCallback<ShopListBean>(NewClassGoodsActivity.this, ShopListBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ShopListBean> response) {
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadmore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                        final ShopListBean body = response.body();
                        if (body.isStatus()) {
                            //                            有内容
                            if (boo) {
                                setDataList(body);//添加数据
                                // The filter bars are enabled only after a page has replaced the
                                // list.
                                setNoClick(true);
                                mPb_jiazai.setVisibility(View.GONE);
                            } else {
                                addDataList(body);
                            }
                        } else {

                            // A false status on page 1 means no stores at all; on a later page it
                            // only ends paging, and the shown rows stay.
                            if (pageIndex == 1) {
                                Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                                mLine1_shop_gong.setVisibility(View.VISIBLE);
                                mPb_jiazai.setVisibility(View.GONE);
                                setNoClick(false);
                            } else {
                                Toast.makeText(getApplication(), "没有更多了", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    @Override
                    public void onError(Response<ShopListBean> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                        mLine1_shop_gong.setVisibility(View.VISIBLE);
                        mPb_jiazai.setVisibility(View.GONE);
                        // Any failure, whatever the page, shows the no-store view and disables the
                        // filter bars.
                        setNoClick(false);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadmore();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                });
    }

    //    后续的数据添加在数据集合的后头面
    public void addDataList(ShopListBean dataList, boolean tag) {
        // The flag is passed to the adapter as given; the paging callbacks use the one-argument
        // overload below instead.
        mMAdapter.addDataList(dataList, tag);//添加数据的方式
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Back is handled by onBackPressed and then finish.
                this.onBackPressed();
                finish();
                break;
            case R.id.line0_class:
                // Each bar opens its own popup layout, as wide as the bar and anchored just below
                // it.
                popwindows(R.layout.class_pop_windows0, mLine0_class.getMeasuredWidth(), mLine0_class);
                break;
            case R.id.line1_class:

                popwindows(R.layout.class_pop_windows1, mLine1Class.getMeasuredWidth(), mLine1Class);
                break;
            case R.id.line2_class:
                popwindows(R.layout.class_pop_windows2, mLine2Class.getMeasuredWidth(), mLine2Class);
                break;
            case R.id.line3_class:
                popwindows(R.layout.class_pop_windows3, mLine3Class.getMeasuredWidth(), mLine3Class);
                break;
            default:
                break;
        }
    }

    //    上拉加载框架
    private void okSmart() {

        // Every value is turned into text by concatenation, so a null id or district is sent as
        // the text "null".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("point", tude);
        hashMap.put("page", pageIndex + "");
        hashMap.put("area", address + "");
        hashMap.put("pagesize", "10");
        hashMap.put("pid", mStoreId + "");

        StringBuffer stringBuffer = new StringBuffer();
        // The tag filter is added only for a selection without "全部". For {1,3} with names "A" and
        // "C" the buffer holds ",A,C", and substring(1) gives "A,C". The order follows the HashSet
        // iteration.
        if (null != firstTagList && firstTagList.size() > 0 && !firstTagList.contains(0)) {
            for (Integer i : firstTagList) {
                stringBuffer.append(",");
                // A position indexes straight into mTagDataBeans, which works because getAllTab
                // drops empty-named tags before the adapter is refreshed, so positions and indices
                // match.
                stringBuffer.append(mTagDataBeans.get(i).getName());
            }
            String s = stringBuffer.toString();
            if (!TextUtils.isEmpty(s)) {
                String tagStrs = s.substring(1);
                hashMap.put("tag", tagStrs + "");
            }
        }

        OkGo.<ShopListBean>post("http://pd.lion-mall.com/?r=store/offline-list2&token=" + SPUtils.getString("token", ""))
                .params(hashMap)
                .params("mobile_type", "android")
                .tag(this)
                .execute(new DialogCallback<ShopListBean>(NewClassGoodsActivity.this, ShopListBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ShopListBean> response) {
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadmore();
                        }
                        final ShopListBean body = response.body();
                        if (body.isStatus()) {
                            //                            有内容
//                            第一次网络请求
                            if (pageIndex == 1) {
                                mLine1_shop_gong.setVisibility(View.GONE);//把店铺列表添加l进去
                                setDataList(body);
                                mPb_jiazai.setVisibility(View.GONE);
                            } else {//添加数据集合数据
                                addDataList(body);
                            }

                        } else {
                            Toast.makeText(getApplication(), "没有找到符合店铺", Toast.LENGTH_SHORT).show();
                            mPb_jiazai.setVisibility(View.GONE);
                            // On page 1 a failure clears the rows and shows the empty view; on
                            // later pages the rows already loaded stay.
                            if (pageIndex == 1) {
                                dataListfresh();
                                mLltEmptyView.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<ShopListBean> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through the same success path as a network one.
                        onSuccess(response);
                        mPb_jiazai.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<ShopListBean> response) {
                        super.onError(response);
                        // The error text is the same for every page, and only a page-1 error
                        // clears the list.
                        Toast.makeText(getBaseContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                        mPb_jiazai.setVisibility(View.GONE);
                        if (pageIndex == 1) {
                            dataListfresh();
                            mLltEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    private void dataListfresh() {
        // Does nothing when no adapter or list exists yet, e.g. when the first request fails.
        if (mMAdapter != null && mMAdapter.mdataList != null) {
            mMAdapter.listfresh();
        }

    }

    /**
     * 弹出的popwindows
     */
    private void popwindows(int res, int width, LinearLayout line) {
        // mContentView must be set before initPopView, which finds the item views inside it; each
        // click builds a new popup.
        mContentView = LayoutInflater.from(this).inflate(res, null);
        initPopView(res);
        mPopupWindow = new PopupWindow(mContentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // A background together with outside-touchable lets a touch outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAsDropDown(line, 0, 0);
    }

    /**
     * popwindows 的初始化View
     *
     * @param res
     */
    private void initPopView(int res) {
        // Binds the item views of whichever popup layout was inflated, and sends their clicks to
        // this activity.
        switch (res) {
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

            case R.layout.class_pop_windows2:
                mTv2Class2 = (TextView) mContentView.findViewById(R.id.tv2_class2);
                mTv3Class2 = (TextView) mContentView.findViewById(R.id.tv3_class2);

                mTv2Class2.setOnClickListener(this);
                mTv3Class2.setOnClickListener(this);

                break;
            case R.layout.class_pop_windows3:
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
        // Cancels the search, list and tag requests, which are all tagged with this activity, so
        // their callbacks do not run after it is gone.
        OkGo.getInstance().cancelTag(this);
        if (mRecy_goosd != null) {
            // setDataList checks this field for null before attaching an adapter.
            mRecy_goosd = null;
        }
    }

    //初次网络请求  数据集合有了数据传过来之后，添加布局资源
    public void setDataList(ShopListBean mDataList) {
        // A null or empty store list changes nothing here; the empty-view handling for that case
        // is done by the callers.
        if (mDataList != null && mDataList.getData() != null && mDataList.getData().getStoreList() != null && mDataList.getData().getStoreList().size() > 0) {
            List<ShopListBean.DataBean.StoreListBean> dataList = mDataList.getData().getStoreList();
            // The first non-empty page creates the adapter and attaches it; later page-1 loads
            // pass the new list to the existing adapter through listfreshData.
            if (mMAdapter == null) {
                mMAdapter = new ClassGoodsAdapter(this, dataList);
                if (mRecy_goosd != null) {
                    mRecy_goosd.setAdapter(mMAdapter);
                }
                if (mMAdapter.mdataList != null && mMAdapter.mdataList.size() != 0) {
                    mLltEmptyView.setVisibility(View.GONE);
                } else {
                    mLltEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != mMAdapter && mDataList.getData().getStoreList().size() > 0) {
                    mMAdapter.listfreshData(dataList);
                    mLltEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    //添加数据  上拉加载
    private void addDataList(ShopListBean body) {
        // Ignored until a first page has created the adapter, so a load-more before that has no
        // effect.
        if (mMAdapter != null) {
            mMAdapter.setDatas(body);
        }
    }

    public void setSearchDataList(SearchShopListBean searchDataList) {
        // Search results get their own adapter; mMAdapter stays null in search mode.
        List<SearchShopListBean.DataBean.ListBean> list = searchDataList.getData().getList();
        SearchGoodsAdapter mAdapter = new SearchGoodsAdapter(this, list);
        mRecy_goosd.setAdapter(mAdapter);
    }


    /**
     * 第一次网络请求完成之前，点击事件不可以
     *
     * @param tag
     */
    public void setNoClick(boolean tag) {
        // Called with false in search mode and on failure, and with true when StoreDefault
        // replaces the list.
        mLine1Class.setEnabled(tag);
        mLine2Class.setEnabled(tag);
        mLine3Class.setEnabled(tag);
        mLine0_class.setEnabled(tag);
    }

    /**
     * 获取所有标签
     */
    public void getAllTab() {
        // Sends the same pid as the list requests; the server tags are appended after the local
        // "全部" entry.
        OkGo.<OfflineCatetoreBean>post("http://pd.lion-mall.com/?r=store/gettag-list")
                .params("pid", mStoreId)
                .tag(this)
                .execute(new DialogCallback<OfflineCatetoreBean>(this, OfflineCatetoreBean.class) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<OfflineCatetoreBean> response) {
                        if (response != null && response.body() != null) {
                            OfflineCatetoreBean body = response.body();
                            List<OfflineCatetoreBean.DataBean> data = body.getData();
                            if (null != data && data.size() > 0) {
                                mTagDataBeans.addAll(data);
                                // Removes tags with empty names and steps i back so that the
                                // element shifted into slot i is checked too. For example [全部, A,
                                // "", B] becomes [全部, A, B], with B still checked.
                                for (int i = 0; i < mTagDataBeans.size(); i++) {
                                    if (TextUtils.isEmpty(mTagDataBeans.get(i).getName())) {
                                        mTagDataBeans.remove(i);
                                        i--;
                                    }
                                }
                                // The maximum selection count equals the tag count so that every
                                // tag can be selected, a case onSelected collapses to "全部".
                                mFlowLayout.setMaxSelectCount(mTagDataBeans.size());
                                mTagAdapter.notifyDataChanged();
                            }
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<OfflineCatetoreBean> response) {
                        super.onError(response);
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                });
    }
}
