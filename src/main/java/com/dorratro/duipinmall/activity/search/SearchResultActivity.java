/*
 * Shows goods search results for a keyword or category passed in the launching Intent, with sort,
 * brand and price filters that all feed one search request. Filter state lives in the string
 * fields below, and each filter control either calls initHttp right away or, for the return-rate
 * choice, waits for the drawer's confirm button. initHttp posts every field on each request, and
 * its callback fills one SearchResultAdapter that is created on the first response and reused
 * afterwards. The brand popup's tags are rebuilt from the response's brand object, except when the
 * request came from a brand tap. A toggle switches the RecyclerView between a one-column
 * LinearLayoutManager and a two-column GridLayoutManager.
 */
package com.dorratro.duipinmall.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.search.SearchResultAdapter;
import com.dorratro.duipinmall.adapter.search.SearchResultScreenAdapter;
import com.dorratro.duipinmall.bean.ClassifyBrandBean;
import com.dorratro.duipinmall.bean.SearchResultBean;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout layoutA,layoutB,layoutC,layoutD,mLinear_gone;
    private ImageView ivA,ivC,ivD,ivSwitch;
    private TextView tvA,tvB,tvC,tvD,mTvSearch,tv50,tv90;
    private EditText etMinPrice,etMaxPrice;
    private DrawerLayout mdrawerLayout;
    private Button btnConfirm;
    private LinearLayout llSearchTopBar;
    /**
     * Backs the brand TagAdapter. setBrandClassify clears and refills this same list object, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<ClassifyBrandBean> brandList = new ArrayList<>();
    /**
     * Request parameters for initHttp. Each one is posted on every request, so an empty string
     * means the filter is sent blank rather than left out.
     */
    private String mKeywords = "" ;
    private String mBrandId = "" ;
    private String mListRows = "" ;
    /**
     * Holds "" or a price order set by the sort popup, or "sale_num:1" set by the sales tab.
     */
    private String mSort = "" ;
    private String mCategoryId = "" ;
    /**
     * Built on confirm as "min,max" from the two price fields.
     */
    private String mPriceArea = "" ;
    /**
     * Set to "1" or "2" by the tv50/tv90 choices.
     */
    private String mReturn = "" ;
    /**
     * Stays 0 until onCreate finds a keyword or category, which sets it to 1.
     */
    private int mPage = 0 ;
    private String mStoreId = "" ;
    /**
     * Holds the three sort labels from initDatas. Their order matches the position-to-mSort
     * mapping in zonghe, and resetLayout puts entry 0 back on the tab.
     */
    private List<String> lists;
    ListView lv;
    GridLayoutManager managerSearchResult;
    LinearLayoutManager managerActiivity;
    SearchResultScreenAdapter searchResultScreenAdapter;
    /*综合排序*/
    private PopupWindow mPricePopWindow;
    /*品牌筛选*/
    private PopupWindow mBrandPopWindow;
    //loading布局
    private ProgressBar mPb_jiazai;
    private ImageView mIvBack;

    RecyclerView rvResult;
    /*品牌标签*/
   TagFlowLayout tfl;
    /**
     * Stays null until the first response parses, so mySwitch does nothing before results arrive.
     */
    SearchResultAdapter searchResultAdapter;
    TagAdapter tagAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);

        // The views must be found first because every later step uses them. initDatas has to run
        // before zonghe, which hands lists to its adapter. switchClose assigns rvResult, which the
        // request callback needs, so it runs before any initHttp call.
        initViews();
        initDatas();
        initEvents();
        switchClose();
        zonghe();
        fenlei();

        //获取传过来的信息
        Intent intent = getIntent();
        String searchText = intent.getStringExtra("searchText");
        mTvSearch.setText(searchText);
        String categoryId = intent.getStringExtra("categoryId");
        String title = intent.getStringExtra("title");
        // A title replaces the search text in the box but is only shown, never sent.
        if (!BaseUtils.isNull(title)) {
            mTvSearch.setText(title);
        }
        if (!BaseUtils.isNull(searchText)) {
            mListRows = "30";
            mPage = 1;
            mKeywords = searchText;
            initHttp(false);
        }
        // If both extras are present, two requests go out, and the second carries both the keyword
        // and the category id.
        if (!BaseUtils.isNull(categoryId)) {
            mCategoryId = categoryId;
            mListRows = "30";
            mPage = 1;
            initHttp(false);
        }
    }

    /**
     * Builds the brand popup once. Its tags come from brandList, which is filled later from server
     * data.
     */
    private void fenlei(){
        final LayoutInflater mInflater = LayoutInflater.from(this);
        View gvCustomView= View.inflate(this, R.layout.popwindow_search_result_tag_flow_layout,null);

        tfl = (TagFlowLayout) gvCustomView.findViewById(R.id.popwindow_search_result_tfl);
        tagAdapter = new TagAdapter<ClassifyBrandBean>(brandList) {
            @Override
            public View getView(FlowLayout parent, int position, ClassifyBrandBean classifyBrandBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_result_classify,
                        tfl, false);
                tv.setText(classifyBrandBean.getBrandName());
                return tv;
            }
        };
        tfl.setAdapter(tagAdapter);


        // A tap labels the brand tab, closes the popup, stores the brand id and re-queries with
        // refeshTag true, so the response leaves the tags that were just tapped unchanged.
        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tvC.setText(brandList.get(position).getBrandName());
                //选择了一个栏目之后popwindow关闭
                mBrandPopWindow.dismiss();
                mBrandId = brandList.get(position).getBrandId();
                initHttp(true);
                return false;
            }
        });

        mBrandPopWindow = new PopupWindow(gvCustomView);

        mBrandPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBrandPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the sort popup over the three entries in lists.
     */
    private void zonghe() {
        View lvCustomView = View.inflate(this, R.layout.popwindow_search_result_listview,null);

        lv = (ListView) lvCustomView.findViewById(R.id.popwindow_search_result_lv);
        searchResultScreenAdapter = new SearchResultScreenAdapter(this, lists);
        lv.setAdapter(searchResultScreenAdapter);
        mPricePopWindow = new PopupWindow(lvCustomView);

        mPricePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPricePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the check mark on the tapped row at once, before the adapter redraws with
                // the new selection.
                ImageView iv = (ImageView) view.findViewById(R.id.item_search_result_listview_iv);
                iv.setVisibility(View.VISIBLE);
                searchResultScreenAdapter.setSelected(position);
                searchResultScreenAdapter.notifyDataSetChanged();

                // Positions 0 to 2 follow the order of lists. Any other position keeps the
                // previous mSort.
                if (position == 0) {
                    mSort = "";
                }else if (position == 1) {
                    mSort = "goods_price:0";
                }else if (position == 2) {
                    mSort = "goods_price:1";
                }

                if (searchResultScreenAdapter.getSelected() != -1) {
                    // resetLayout greys the sales tab and restores label 0, and the next line then
                    // shows the chosen label.
                    resetLayout();
                    tvA.setText(lists.get(position));
                    initHttp(false);
                }
                mPricePopWindow.dismiss();
            }
        });
    }

    /**
     * 初始化控件:控件初始化，获得对象的引用
     */
    protected void initViews() {
        layoutA = (LinearLayout) findViewById(R.id.search_result_layout_a);
        layoutB = (LinearLayout) findViewById(R.id.search_result_layout_b);
        layoutC = (LinearLayout) findViewById(R.id.search_result_layout_c);
        layoutD = (LinearLayout) findViewById(R.id.search_result_layout_d);
        mLinear_gone = (LinearLayout) findViewById(R.id.linear_gone);

        //loading布局
        mPb_jiazai = (ProgressBar) findViewById(R.id.pb_jiazai);

        tvA = (TextView) findViewById(R.id.search_result_tv_a);
        tvB = (TextView) findViewById(R.id.search_result_tv_b);
        tvC = (TextView) findViewById(R.id.search_result_tv_c);
        tvD = (TextView) findViewById(R.id.search_result_tv_d);

        ivA = (ImageView) findViewById(R.id.search_result_iv_a);
        ivC = (ImageView) findViewById(R.id.search_result_iv_c);
        ivD = (ImageView) findViewById(R.id.search_result_iv_d);

        etMinPrice = (EditText) findViewById(R.id.search_result_min_price_et);
        etMaxPrice = (EditText) findViewById(R.id.search_result_max_price_et);

        tv50 = (TextView) findViewById(R.id.search_result_50_tv);
        tv90 = (TextView) findViewById(R.id.search_result_90_tv);

        btnConfirm = (Button) findViewById(R.id.search_result_confirm_btn);

        mdrawerLayout = (DrawerLayout) findViewById(R.id.search_result_drawerlayout);

        ivSwitch = (ImageView) findViewById(R.id.top_search_result_switch);
        //搜索框后退
        mIvBack = (ImageView) findViewById(R.id.top_search_back);
        //模拟搜索框
        mTvSearch = (TextView) findViewById(R.id.top_search_result_et);

        llSearchTopBar = (LinearLayout) findViewById(R.id.result_search_topBar);
    }

    /**
     * 初始化数据:初始化集合、变量等数据
     */
    protected void initDatas() {
        lists = new ArrayList<>();
        lists.add("综合排序");
        lists.add("价格从低到高");
        lists.add("价格从高到低");
        managerActiivity = new LinearLayoutManager(this);
        managerSearchResult = new GridLayoutManager(this, 2);
    }

    /**
     * 初始化监听和绑定事件:设置控件的监听器
     */
    protected void initEvents() {
        ivSwitch.setOnClickListener(this);
        layoutA.setOnClickListener(this);
        layoutB.setOnClickListener(this);
        layoutC.setOnClickListener(this);
        layoutD.setOnClickListener(this);

        btnConfirm.setOnClickListener(this);
        tv50.setOnClickListener(this);
        tv90.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * Posts the current filter fields. When refeshTag is false, the brand tags are rebuilt from
     * the response.
     */
    private void initHttp(final boolean refeshTag) {
        // tag(this) ties the request to this activity so onDestroy can cancel it.
        OkGo.<String>post("http://api.store.example/?r=goods/search")
                .params("keywords", mKeywords)
                .params("brand_id", mBrandId)
                .params("listRows", mListRows)
                .params("sort", mSort)
                .params("categoryId", mCategoryId)
                .params("priceArea", mPriceArea)
                .params("return", mReturn)
                .params("page", mPage)
                .params("store_id", mStoreId)
        .tag(this)
        .execute(new StringCallback() {
            // Stays null if Gson throws, so the catch block then shows the no-data layout.
            private SearchResultBean mSrb;
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // On an empty body nothing changes, so the loading bar stays visible on a first
                // request.
                if (!TextUtils.isEmpty(body)) {
                    Gson gson = new Gson();
                    try {
                        mSrb = gson.fromJson(body, SearchResultBean.class);
                        // Only the first successful response creates the adapter and hides the
                        // loading view. Later responses swap the goods list into the
                        // same adapter, so the list/grid mode it holds is kept.
                        if (searchResultAdapter == null) {
                            //请求数据成功，隐藏无数据布局
                            mLinear_gone.setVisibility(View.GONE);
                            //首次进入加载数据时隐藏loading布局
                            mPb_jiazai.setVisibility(View.GONE);
                            searchResultAdapter = new SearchResultAdapter(SearchResultActivity.this, mSrb.getData().getGoodsList());
                        }else {
                            searchResultAdapter.setGoodsList(mSrb.getData().getGoodsList());
                        }
                        // The adapter is set again on every response so the RecyclerView is bound
                        // even after the first creation.
                        rvResult.setAdapter(searchResultAdapter);
                        searchResultAdapter.notifyDataSetChanged();
                        // An empty goods list shows the no-data layout, while any goods hide it.
                        mLinear_gone.setVisibility(mSrb.getData().getGoodsList().size() > 0 ? View.GONE : View.VISIBLE);
                        // The brand object is read again with org.json. If "data" or "brand" is
                        // missing, the JSONException lands in the catch block after the goods are
                        // already shown.
                        JSONObject jsonObject2 = new JSONObject(body).getJSONObject("data").getJSONObject("brand");
                        if(!refeshTag){
                            setBrandClassify(jsonObject2);
                        }
                    }catch (Exception e) {
                        // Recomputes the no-data layout from whatever parsed. For example, parsed
                        // data with zero goods shows it, and a failed parse (mSrb null) shows it
                        // too.
                        if (mSrb != null) {
                            //解析的时候如果没有数据显示无数据布局，有数据隐藏
                            if(mSrb.getData() != null){
                                if(mSrb.getData().getGoodsList().size()>0){
                                    mLinear_gone.setVisibility(View.GONE);
                                }else {
                                    mLinear_gone.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mLinear_gone.setVisibility(View.VISIBLE);
                            }
                        }else {
                            mLinear_gone.setVisibility(View.VISIBLE);
                        }
                        //隐藏loading布局
                        mPb_jiazai.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each key of the brand object becomes one bean together with its value. The tag order follows
     * the key order of the fastjson map.
     */
    private void setBrandClassify(JSONObject jsonObject) throws JSONException {
        brandList.clear();
        Map<String, Object> mapTypes = JSON.parseObject(jsonObject.toString());
        Iterator iter = mapTypes.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next().toString();
            Object object = jsonObject.get(key);
            // toString turns numeric or other non-string values into text for the bean.
            String keyValue = object.toString();
            brandList.add(new ClassifyBrandBean(key,keyValue));
        }
        // Makes the TagFlowLayout redraw from the refilled brandList.
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_search_result_switch:
                mySwitch();
                break;
            case R.id.search_result_layout_a:
                // The sort popup toggles open and closed, dropping below the top search bar.
                if (mPricePopWindow.isShowing()) {
                    mPricePopWindow.dismiss();
                }else {
                    mPricePopWindow.showAsDropDown(llSearchTopBar);
                }
                break;
            case R.id.search_result_layout_b:
                // Resets first, then highlights the sales tab, so only one sort label is active.
                resetLayout();
                //改变文本颜色
                tvB.setTextColor(getResources().getColor(R.color.color_text_e4626a));
                mSort = "sale_num:1";
                initHttp(false);
                break;
            case R.id.search_result_layout_c:
                if (mBrandPopWindow.isShowing()) {
                    mBrandPopWindow.dismiss();
                }else {
                    mBrandPopWindow.showAsDropDown(llSearchTopBar);
                }
                break;
            case R.id.search_result_layout_d:
                // The filter drawer slides in from the right edge, and this tap toggles it.
                if(mdrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    mdrawerLayout.closeDrawer(Gravity.RIGHT);
                }else {
                    mdrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.search_result_confirm_btn:
                mdrawerLayout.closeDrawers();
                // For example, min "10" and max "200" give "10,200", while two blank fields give
                // ",".
                String min = etMinPrice.getText().toString();
                String max = etMaxPrice.getText().toString();
                mPriceArea = min + "," +  max ;
                initHttp(false);
                break;
            case R.id.search_result_50_tv:
                // Only records the choice and swaps the highlight. The request is sent when
                // confirm is pressed.
                mReturn = "1";
                tv50.setBackgroundResource(R.drawable.search_result_red);
                tv90.setBackgroundResource(R.drawable.search_result_gray);
                break;
            case R.id.search_result_90_tv:
                mReturn = "2";
                tv90.setBackgroundResource(R.drawable.search_result_red);
                tv50.setBackgroundResource(R.drawable.search_result_gray);
                break;
            case R.id.top_search_back:
                //销毁当前activity
                this.onBackPressed();
                finish();
                break;
            case R.id.top_search_result_et:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    //重置字体颜色和排序文字
    private void resetLayout() {
        // Returns the sales tab to its idle color and the sort tab to the first label.
        tvB.setTextColor(getResources().getColor(R.color.color_text_6c7d96));
        tvA.setText(lists.get(0));
    }

    /**
     * Mode 1001 switches to one column (1000), and mode 1000 switches to two columns (1001). Any
     * other value keeps the current layout manager, but the adapter is still refreshed.
     */
    private void mySwitch() {
        if (searchResultAdapter != null) {
            if (searchResultAdapter.getMySwitch() == 1001) {
                searchResultAdapter.setMySwitch(1000);
                switchClose();
            }else if (searchResultAdapter.getMySwitch() == 1000) {
                searchResultAdapter.setMySwitch(1001);
                switchOpen();
            }
            searchResultAdapter.notifyDataSetChanged();
        }
    }
    //切换单列
    private void switchClose() {
        managerActiivity.setOrientation(LinearLayoutManager.VERTICAL);
        // rvResult is looked up again here, and onCreate relies on that to assign it before any
        // request.
        rvResult = (RecyclerView) findViewById(R.id.home_page_search_result_rv);
        rvResult.setLayoutManager(managerActiivity);
    }
    //切换两列
    private void switchOpen() {
        managerSearchResult.setOrientation(LinearLayoutManager.VERTICAL);
        rvResult = (RecyclerView) findViewById(R.id.home_page_search_result_rv);
        rvResult.setLayoutManager(managerSearchResult);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged in initHttp so their callbacks don't touch views after the
        // activity is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
