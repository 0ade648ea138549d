/*
 * One tab of the product results screen: a two-column grid of goods or icon items loaded page by
 * page through a FragmentPresenter. The hosting activity supplies the arguments. The tag chooses
 * the source (search text, category id or an IconBean.DataBean), and status chooses the ordering
 * value sent: "0" sends none, "1" sends "sale_num:1", and "2" sends the current price value.
 * initViews reads them and installs the adapter for the tag. initData, pull-to-refresh and pull-up
 * all lead into http, which picks the presenter call from tag and status. Results come back
 * through dataLlist or dataLIsticon and failures through onError, and all three use the shared
 * page field to replace, append or step back.
 */
package com.dorratro.duipinmall.mall.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.mall.adapter.IconListAdapter;
import com.dorratro.duipinmall.mall.adapter.RecyclerGridAdapter;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.IconDataBean;
import com.dorratro.duipinmall.mall.presenter.FragmentPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchFtagment extends BaseFragment implements IUiFragment<List<GoodsBeanList.DataBean.GoodsListBean>,
        List<IconDataBean.DataBean>> {
    private RecyclerView mRvClassify;
    private IconListAdapter mIconListAdapter;
    private RecyclerGridAdapter mRecyclerGridAdapter;
    private RefreshLayout mRefreshLayout;
    private ProgressBar mPb_jiazai;
    private ImageView mImage_no_goods;
    private RelativeLayout mRelative_http;
    private FragmentPresenter mFragmentPresenter;
    /**
     * Page of the latest request: 1 on first load and on refresh, raised on load-more, and lowered
     * by onError after a failed later page.
     */
    private int page = 1;
    /**
     * price is the ordering sent on the status "2" tab; it flips between "goods_price:0" and
     * "goods_price:1" on each refresh of that tab.
     */
    private String status, tag, searchText, categoryId, price = "goods_price:0",
            price_gao = "goods_price:1";
    private String title;
    /**
     * Icon item from the arguments; it is sent only with the icon tag's requests.
     */
    private IconBean.DataBean DataBean;

    public static SearchFtagment newInstance() {
        return new SearchFtagment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_classify;
    }

    /**
     * 传递过来的值
     */
    private void transfer() {
        // The arguments must be set before the view is built; tag and status are later used in
        // switch and equals, which throw NullPointerException on null.
        status = getArguments().getString("status");
        tag = getArguments().getString("tag");
        searchText = getArguments().getString("searchText");
        categoryId = getArguments().getString("categoryId");
        DataBean = (IconBean.DataBean) getArguments().getSerializable("DataBean");
    }

    @Override
    public void initViews() {
        // Arguments are read first because the adapter chosen below depends on tag.
        transfer();
        mRvClassify = (RecyclerView) findView(R.id.classify_rv);
        mRefreshLayout = (RefreshLayout) convertView.findViewById(R.id.refreshLayout);
        mPb_jiazai = (ProgressBar) convertView.findViewById(R.id.pb_jiazai);
        mImage_no_goods = (ImageView) convertView.findViewById(R.id.image_no_goods);
        mRelative_http = (RelativeLayout) convertView.findViewById(R.id.relative_http);
        mRvClassify.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The search and category tags share RecyclerGridAdapter for goods, and the icon tag uses
        // IconListAdapter. Only the adapter for this fragment's tag is created; dataLlist,
        // dataLIsticon and onError each touch only the adapter that matches their tag.
        switch (tag) {
            case "搜索":
                if (mRecyclerGridAdapter == null) {
                    mRecyclerGridAdapter = new RecyclerGridAdapter(getActivity());
                    mRvClassify.setAdapter(mRecyclerGridAdapter);
                }
                break;

            case "图标":
                if (mIconListAdapter == null) {
                    mIconListAdapter = new IconListAdapter(getActivity());
                    mRvClassify.setAdapter(mIconListAdapter);
                }
                break;

            case "分类":
                //分类适配器中
                if (mRecyclerGridAdapter == null) {
                    mRecyclerGridAdapter = new RecyclerGridAdapter(getActivity());
                    mRvClassify.setAdapter(mRecyclerGridAdapter);
                }
                break;
        }
    }

    @Override
    public void initListener() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(getActivity());
                if (!networkConnected) {
                    refreshlayout.finishRefresh(0);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Refreshing restarts at page 1, so the result replaces the grid.
                    page = 1;
                    //价格状态改变
                    if (status.equals("2")) {
                        if (price.equals("goods_price:0")) {
                            price = "goods_price:1";
                        } else {
                            price = "goods_price:0";
                        }
                    }
                    http();
                    // The indicator is closed right away, independent of the response.
                    refreshlayout.finishRefresh(0);
                }
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(getActivity());
                if (!networkConnected) {
                    refreshlayout.finishLoadmore(0);
                    Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: with page 2 shown, a pull-up requests page 3; if that fails,
                    // onError moves page back to 2.
                    page++;
                    http();
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        boolean networkConnected = EaseCommonUtils.isNetWorkConnected(getActivity());
        if (!networkConnected) {
            // Offline at start: the network-error view is shown and no request is made until a
            // refresh succeeds in getting through.
            mRelative_http.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            mPb_jiazai.setVisibility(View.VISIBLE);
            http();

        }
    }

    private void http() {
        // Created on the first request, with this fragment as the IUiFragment that receives the
        // results.
        if (mFragmentPresenter == null) {
            mFragmentPresenter = new FragmentPresenter(this);
        }
        // Clears the network-error view left by an offline start before requesting again.
        mRelative_http.setVisibility(View.GONE);
        // At most one of the three blocks runs. Search sends the text with an empty category id,
        // category sends empty text with categoryId, and icon goes through httpListIcon with the
        // DataBean. An unknown tag or status sends nothing and leaves the spinner as it was.
        if (tag.equals("搜索")) {
            switch (status) {
                case "0":
                    mFragmentPresenter.httpList(searchText, page, "", "");
                    break;
                case "1":
                    mFragmentPresenter.httpList(searchText, page, "sale_num:1", "");
                    break;
                case "2":
                    mFragmentPresenter.httpList(searchText, page, price, "");
                    break;
            }
        }
        if (tag.equals("分类")) {
            switch (status) {
                case "0":
                    mFragmentPresenter.httpList("", page, "", categoryId);
                    break;
                case "1":
                    mFragmentPresenter.httpList("", page, "sale_num:1", categoryId);
                    break;
                case "2":
                    mFragmentPresenter.httpList("", page, price, categoryId);
                    break;
            }
        }
        if (tag.equals("图标")) {
            switch (status) {
                case "0":
                    mFragmentPresenter.httpListIcon(page, "", DataBean);
                    break;
                case "1":
                    mFragmentPresenter.httpListIcon(page, "sale_num:1", DataBean);
                    break;
                case "2":
                    mFragmentPresenter.httpListIcon(page, price, DataBean);
                    break;
            }
        }
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void dataLlist(final List<GoodsBeanList.DataBean.GoodsListBean> goodsList) {
        mPb_jiazai.setVisibility(View.GONE);
        mImage_no_goods.setVisibility(View.GONE);
        if (page == 1) {
            mRecyclerGridAdapter.setData(goodsList);
        } else {
            mRecyclerGridAdapter.addData(goodsList);
        }
    }

    @Override
    public void dataLIsticon(List<IconDataBean.DataBean> dataBeanList) {
        mPb_jiazai.setVisibility(View.GONE);
        mImage_no_goods.setVisibility(View.GONE);
        if (page == 1) {
            mIconListAdapter.setData(dataBeanList);
        } else {
            mIconListAdapter.addData(dataBeanList);
        }
    }

    @Override
    public void onError(String msm) {
        Log.i("520it", "  " + msm + "  tag=" + tag + "  page=" + page);
        mPb_jiazai.setVisibility(View.GONE);
        switch (tag) {
            case "图标":
                if (page == 1) {
                    mIconListAdapter.deletaAll();
                    mImage_no_goods.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "没有更多的商品", Toast.LENGTH_SHORT).show();
                }
                break;

            case "搜索":
                if (page == 1) {
                    mRecyclerGridAdapter.deletaAll();
                    mImage_no_goods.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "没有更多的商品", Toast.LENGTH_SHORT).show();
                }
                break;

            case "分类":
                //分类适配器中
                if (page == 1) {
                    mRecyclerGridAdapter.deletaAll();
                    mImage_no_goods.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "没有更多的商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        if (page > 1) {
            page--;
        }
    }
}
