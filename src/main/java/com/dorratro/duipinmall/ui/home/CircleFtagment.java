/*
 * Lists store goods found by a keyword search for one sort mode, chosen by the "status" argument:
 * "0" unsorted, "1" by sales, "2" by price. initViews reads the arguments and stored coordinates,
 * then sets up the list. initData and setReflesh load in replace mode, and load-more advances page
 * in append mode. Pull-to-refresh flips the sort direction for modes "1" and "2" before reloading
 * page 1. The page and tag fields are shared between the listeners and the response callback. They
 * decide whether results replace or extend the adapter, and which empty message appears.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.adapter.home.CirclesearchAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.StordGoodsBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CircleFtagment extends BaseFragment {
    private CirclesearchAdapter mCa;

    private RecyclerView mRvClassify;
    private RefreshLayout mRefreshLayout;
    private int page = 1;
    /**
     * Sort values use the form field:direction. Each refresh on the matching tab flips the
     * trailing digit between 1 and 0.
     */
    private String sort_xiaolang = "sale_num:1";
    private String sort_jiage = "goods_price:1";
    private ProgressBar mPb_jiazai;
    private ImageView mImage_no_goods;
    private RelativeLayout mRelative_http;
    /**
     * status picks the sort in http() and decides whether a refresh toggles a direction.
     */
    private String status;
    private String searchText;
    private double mLatitude;
    private double mLongitude;

    /**
     * The instance has no arguments yet. transfer() reads them in initViews, so they must be set
     * before the view is created.
     */
    public static CircleFtagment newInstance() {
        return new CircleFtagment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_classify;
    }


    private void transfer() {

        // getArguments() must not be null here. Coordinates come from stored preferences and
        // default to 0, which loadGoods then sends as an empty value.
        Bundle arguments = getArguments();
        status = arguments.getString("status");
        searchText = arguments.getString("searchText");
        mLatitude = SPUtils.getDouble("Latitude", 0);
        mLongitude = SPUtils.getDouble("Longitude", 0);
    }

    @Override
    public void initViews() {
        transfer();
        mRvClassify = (RecyclerView) findView(R.id.classify_rv);
        mRefreshLayout = (RefreshLayout) convertView.findViewById(R.id.refreshLayout);
        mPb_jiazai = (ProgressBar) convertView.findViewById(R.id.pb_jiazai);
        mImage_no_goods = (ImageView) convertView.findViewById(R.id.image_no_goods);
        mRelative_http = (RelativeLayout) convertView.findViewById(R.id.relative_http);
        mRvClassify.setLayoutManager(new LinearLayoutManager(getContext()));
        mCa = new CirclesearchAdapter(R.layout.circle_item);
        mRvClassify.setAdapter(mCa);

    }


    @Override
    public void initListener() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // For example, on the sales tab the first refresh turns sale_num:1 into
                    // sale_num:0, and the next turns it back. Tab "0" has no sort, so a refresh
                    // just reloads.
                    switch (status) {
                        case "1":
                            if (sort_xiaolang.equals("sale_num:1")) {
                                sort_xiaolang = "sale_num:0";
                            } else {
                                sort_xiaolang = "sale_num:1";
                            }
                            break;
                        case "2":
                            if (sort_jiage.equals("goods_price:1")) {
                                sort_jiage = "goods_price:0";
                            } else {
                                sort_jiage = "goods_price:1";
                            }
                            break;
                    }
                    page = 1;
                    tag = true;
                    http();
                    // A delay of 0 closes the indicator at once, before the request finishes.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    tag = false;
                    // page is advanced first. onError steps it back so a failed load-more retries
                    // the same page.
                    page++;
                    http();
                    refreshlayout.finishLoadmore(0);
                }
            }
        });


    }


    @Override
    public void initData() {
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            // When offline, the network-error layout is shown and no request is sent.
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            tag = true;
            http();
        }
    }

    /**
     * The hosting activity calls this when the tab is selected. It reruns the request in replace
     * mode with the current page value.
     */
    public void setReflesh() {
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            tag = true;
            http();
        }
    }

    @Override
    public void processClick(View v) {

    }

    private void http() {
        Log.i("520it", "status：" + status);
        // The progress bar is shown and the error layout hidden before every request. The response
        // callbacks hide the progress bar again.
        mPb_jiazai.setVisibility(View.VISIBLE);
        mRelative_http.setVisibility(View.GONE);
        // Any status other than "0", "1" or "2" leaves statusi at -1, and no request is sent.
        int statusi = -1;
        switch (status) {
            case "0":
                statusi = 0;
                break;
            case "1":
                statusi = 1;
                break;
            case "2":
                statusi = 2;
                break;
        }
        switch (statusi) {
            case 0:
                // The unsorted tab sends an empty sort value.
                loadGoods("");
                break;
            case 1:
                loadGoods(sort_xiaolang);
                break;
            case 2:
                loadGoods(sort_jiage);
                break;
        }
    }


    private void loadGoods(String sort) {

        // Page size is fixed at 10, and the keyword comes from the searchText argument.
        PostRequest<StordGoodsBean> classify = OkGo.<StordGoodsBean>post("http://pd.store.example/?r=store/search-goods")
                .params("keywords", searchText)
                .params("page", page)
                .params("pagesize", 10)
                // an unknown location is sent as an empty value
                .params("store_lat", String.valueOf(mLatitude == 0 ? "" : mLatitude))
                .params("store_lng", String.valueOf(mLongitude == 0 ? "" : mLongitude))
                .params("sort", sort);
        classify.execute(new DialogCallback<StordGoodsBean>(getContext(), StordGoodsBean.class) {
            @Override
            public void onSuccess(Response<StordGoodsBean> response) {
                mPb_jiazai.setVisibility(View.GONE);
                if (response != null) {
                    StordGoodsBean body = response.body();
                    if (body != null) {
                        if (body.isStatus()) {
                            // When the body has no data object, nothing further is shown, not even
                            // an empty message.
                            if (body.getData() != null) {
                                if (body.getData().getGoodsList() != null) {
                                    setData(body.getData().getGoodsList());
                                } else {
                                    judgeGone();
                                }

                            }
                        } else {
                            judgeGone();
                        }
                    } else {
                        judgeGone();
                    }

                } else {
                    judgeGone();
                }
            }

            @Override
            public void onError(Response<StordGoodsBean> response) {
                super.onError(response);
                mPb_jiazai.setVisibility(View.GONE);
                // A failed request shows the same empty messages as an empty result, then rolls
                // back a load-more page.
                judgeGone();
                if (!tag && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * On page 1 the no-goods image appears with a toast. On later pages only a no-more toast
     * appears, and the loaded items stay.
     */
    public void judgeGone() {
        if (page == 1) {
            mImage_no_goods.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "没有找到商品", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean tag = true;

    public void setData(List<StordGoodsBean.DataBean.GoodsListBean> data) {
        // The no-goods image is hidden before the size check. An empty list then goes through
        // judgeGone, which shows it again on page 1.
        mImage_no_goods.setVisibility(View.GONE);
        if (data.size() > 0) {
            if (tag) {
                // The click listener is set again on each replace load. It reads the store name
                // and id from the data list by position.
                mCa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OfflineShopDetailActivity.class);
                        intent.putExtra("title", "" + data.get(position).getStore_name());
                        intent.putExtra("storeId", "" + data.get(position).getStore_id());
                        startActivity(intent);

                    }
                });
                mCa.setNewData(data);
            } else {
                // Append mode adds the page after the existing items without touching the
                // listener.
                mCa.addData(data);
            }
        } else {
            judgeGone();
        }

    }

}
