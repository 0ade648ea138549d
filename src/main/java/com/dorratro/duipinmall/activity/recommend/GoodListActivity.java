/*
 * Shows a two-column grid of goods for the activity id passed in the intent, with a banner header,
 * pull-to-refresh and load-more. initData reads the title and Aid and, when online, calls
 * httpgetData; refresh resets page to 1 and sets tag, while load-more clears tag and advances page
 * before calling the same method. On success, setDataList either replaces the list and loads the
 * banner (tag true) or appends the new page (tag false). The page and tag fields are shared by the
 * listeners and the asynchronous callback, so they must be set before each request is issued.
 */
package com.dorratro.duipinmall.activity.recommend;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.adapter.home.recommend.GoodListAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class GoodListActivity extends BaseActivity{

    private String title;
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private ImageView mIvBanner;
    private RecyclerView mRvGood;
    private SmartRefreshLayout mRefreshLayout;
    private GoodListAdapter goodListAdapter;
    private View mMHeaderView;
    private ImageView mImage_no_goods;
    private ProgressBar mPb_jiazai;
    private RelativeLayout mRelative_http;
    private String Aid;

    /**
     * True when the next successful response should replace the list and set up the banner and
     * item click listener; false when it should append a further page.
     */
    private boolean tag=true;


    //添加加载的数字
    private int page=1;
    /**
     * Page size sent as listRows; with page 2 the request asks for the second block of 10 items.
     */
    private int count=10;




    @Override
    public int getLayoutId() {
        return R.layout.activity_good_list;
    }

    @Override
    public void initViews() {

        mIvBack = findView(R.id.toolbar_iv_back);
        mTvTitle = findView(R.id.toolbar_tv_title);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        mRvGood = findView(R.id.good_rv_list);
        mPb_jiazai = findView(R.id.pb_jiazai);//进度条控件
        mRelative_http = findView(R.id.relative_http);
        mImage_no_goods = findView(R.id.image_no_goods);

        // Two columns per row; the header view is added to the adapter below rather than placed in
        // the layout.
        mRvGood.setLayoutManager(new GridLayoutManager(this, 2));
        goodListAdapter = new GoodListAdapter(R.layout.mall_item);
        // Inflated with no parent so the adapter can own it; setDataList later finds the banner
        // ImageView inside this header.
        mMHeaderView = LayoutInflater.from(this).inflate(R.layout.view_good_header,null);
        goodListAdapter.addHeaderView(mMHeaderView);

        mRvGood.setAdapter(goodListAdapter);

    }

    @Override
    public void initListener() {

        setOnClick(mIvBack);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and tag makes the next response replace the whole list with page
                // 1.
                page=1;
                tag=true;
                if(EaseCommonUtils.isNetWorkConnected(GoodListActivity.this)){
                    httpgetData();
                    // The refresh animation is closed as soon as the request is issued, not when
                    // its response arrives.
                    refreshlayout.finishRefresh();
                }else{
                    refreshlayout.finishRefresh();
                    Toast.makeText(GoodListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if(EaseCommonUtils.isNetWorkConnected(GoodListActivity.this)){
                    // tag is cleared and page advanced before the request, so the response
                    // appends; after the first page, this asks for page=2.
                    tag=false;
                    page++;
                    httpgetData();
                    refreshlayout.finishLoadmore();
                }else{
                    refreshlayout.finishLoadmore();
                    Toast.makeText(GoodListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
           title = getIntent().getStringExtra("title");
           Aid = getIntent().getStringExtra("Aid");
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }else {
            mTvTitle.setText("商品列表");
        }

        // Offline, the retry layout is shown and no request is made; httpgetData hides it again on
        // the next attempt.
        if(!EaseCommonUtils.isNetWorkConnected(GoodListActivity.this)){
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(GoodListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            tag=true;
            mPb_jiazai.setVisibility(View.VISIBLE);//开始进度条
            httpgetData();
        }

    }

    private void httpgetData() {
        mRelative_http.setVisibility(View.GONE);
        // Sends Aid, page and listRows as query parameters; DialogCallback parses the body into
        // GoodsBeanList, and tag(this) groups the request under this activity.
        OkGo.<GoodsBeanList>get("http://api.shop.example/?r=index/activity-info")
                .params("Aid",Aid)
                .params("page",page)
                .params("listRows",count)
                .tag(this)
                .execute(new DialogCallback<GoodsBeanList>(this, GoodsBeanList.class) {
                    @Override
                    public void onSuccess(Response<GoodsBeanList> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        mImage_no_goods.setVisibility(View.GONE);
                            // The list is only changed when the body reports a true status;
                            // otherwise the response is ignored.
                            if (response!=null){
                                GoodsBeanList recommendClassify = response.body();
                                if (recommendClassify.isStatus()){
                                    setDataList(recommendClassify);
                                }
                            }
                    }

                    @Override
                    public void onError(Response<GoodsBeanList> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        // page 1 means the first load or a refresh, so the empty-goods image is
                        // shown; a higher page means a load-more, which only shows a toast.
                        if (page==1){
                            Toast.makeText(GoodListActivity.this, "没有找到商品", Toast.LENGTH_SHORT).show();
                            mImage_no_goods.setVisibility(View.VISIBLE);
                        }else{
                            Toast.makeText(GoodListActivity.this,"没有更多了", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Uses the tag field to choose between replacing and appending, so it must run after the
     * listener or initData has set tag for this request.
     */
    public void setDataList(final GoodsBeanList dataList) {

        if (tag==true){

            mIvBanner = (ImageView) mMHeaderView.findViewById(R.id.header_iv_banner);

            // Shows the default drawable until the banner image URL from the response has loaded.
            Glide.with(this).load(dataList.getData().getImg()).placeholder(R.drawable.ic_default).into(mIvBanner);

            // The item click listener is set only on a replacing load and reads from the dataList
            // captured at that time.
            goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String goodId = dataList.getData().getGoodsList().get(position).getModel_id();
                    String model_id = dataList.getData().getGoodsList().get(position).getModel_id();
                    Intent i = new Intent(GoodListActivity.this, NewGoodsDetailActivity.class);
                    i.putExtra("goodId", goodId);
                    i.putExtra("model_id",model_id);
                    startActivity(i);
                }
            });

            // setNewData replaces any items from earlier pages.
            goodListAdapter.setNewData(dataList.getData().getGoodsList());

        }else{

            // addData appends this page after the items already shown.
            goodListAdapter.addData(dataList.getData().getGoodsList());
        }

    }


}
