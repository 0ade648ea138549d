/*
 * Shows a store's goods in a vertical RecyclerView filled from a paged GET request, with an
 * inflated header above the items and a left category column pushed down by the header's measured
 * height. initViews wires the views, listeners and header, and initData asks for the first page.
 * Each successful response merges into mData, then setrecycleViewAdapter builds the adapter once
 * and only notifies it on later pages. pageIndex and hasLoaded are shared by goRequst, onRefresh
 * and the EventBus subscriber, so a RefreshOfflineEvent restarts from page one only after a first
 * response or error has come back.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.ListofGoods;
import com.dorratro.duipinmall.event.RefreshOfflineEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.stickyheader.StickySectionDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店详情
 */

public class OfflineShopDetailFragment2 extends BaseFragment {

    private ListView mListView;
    private OfflineShopDetailActivity mActivity;
    private NestedScrollView mNestScrollView;
    private LinearLayout mLltLeftType;
    private LinearLayout mLLtStateType;
    private RecyclerView mRecyclerViewRecommond;
    private RecyclerView mRecyclerView;
    private int offsetdp = 14;
    private int offsetpx14;
    /**
     * Right-hand gap in pixels between items of the horizontal recommend list, computed from 10 dp
     * in initViews.
     */
    private int offsetpx10;
    private BaseQuickAdapter<GoodItemListBean, BaseViewHolder> mAdapter;
    private View mHeadView;
    private List<String> mRecomondDatas;
    /**
     * Guard so the header-height margin is applied to mLltLeftType once, even if the layout
     * callback fires again.
     */
    private boolean isHeadLayout;
    private LinearLayout mLltMianTopScrool;
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<GoodItemListBean> mData;
    /**
     * Next page to request, starting at 1; it only advances when a page comes back with at least
     * one item.
     */
    private int pageIndex = 1;
    private String storeId;
    /**
     * Becomes true on the first success or error callback, and onRefresh does nothing until then.
     */
    private boolean hasLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offline_detail2;
    }

    @Override
    public void initViews() {

        // Registration lets onEventMainThread receive RefreshOfflineEvent, and it is balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Kept as a local so the NestedScrollView listener below can reach the activity's
        // mViewPager field.
        OfflineShopDetailActivity activity = (OfflineShopDetailActivity) getActivity();

        offsetpx14 = ScreenUtil.dp2px(16, getActivity());
        offsetpx10 = ScreenUtil.dp2px(10, getActivity());
        // Without arguments storeId stays null, and goRequst sends it as the storeId parameter as
        // it is.
        Bundle arguments = getArguments();
        if (arguments != null) {
            storeId = arguments.getString("storeId");
        }
        mRecomondDatas = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            mRecomondDatas.add("sdsd");
        }
        mListView = (ListView) findView(R.id.listview);
        mLltLeftType = (LinearLayout) findView(R.id.llt_left_type);
        mActivity = (OfflineShopDetailActivity) getActivity();
        mNestScrollView = (NestedScrollView) findView(R.id.nest_scroolview);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_1);

        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        mLLtStateType = (LinearLayout) findView(R.id.llt_left_state);

        // Pull-to-refresh and load more are both switched off here, so the listener below runs
        // only if load more is switched on later.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer is told to close after 1500 ms whether or not the request has
                // answered by then, and the request asks for the current pageIndex.
                mSmartRefreshLayout.finishLoadmore(1500);
                goRequst();
            }
        });
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(mActivity);
                textView.setText("测试测试测试的是滴是滴睡得很死收到货四十");
                return textView;
            }
        });
        // The header is inflated without a parent, and it is attached later through addHeaderView
        // in setrecycleViewAdapter.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.head_recommond, null, false);
        mHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is only known after layout. For example, a 300 px tall header sets
                // mLltLeftType's top margin to 300, keeps its left margin and zeroes the right and
                // bottom margins.
                int height = mHeadView.getHeight();
                if (!isHeadLayout) {
                    final RelativeLayout.LayoutParams paramsTitle1 = (RelativeLayout.LayoutParams) mLltLeftType.getLayoutParams();
                    paramsTitle1.setMargins(paramsTitle1.leftMargin, height, 0, 0);
                    mLltLeftType.setLayoutParams(paramsTitle1);
                    isHeadLayout = true;
                }
                // The listener is removed after its first call, using the pre-API-16 method name
                // on older devices, so the margin logic runs only for the first layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mHeadView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // The recommend list lives inside the header view, so it scrolls with the goods list as
        // its first row.
        mRecyclerViewRecommond = (RecyclerView) mHeadView.findViewById(R.id.recycleview_recommend);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewRecommond.setLayoutManager(manager1);
        mRecyclerViewRecommond.setAdapter(null);
        // The first item gets a fixed left inset of 47 raw pixels, which is not converted from dp,
        // and every item gets offsetpx10 on its right.
        mRecyclerViewRecommond.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = 47;
                    outRect.right = offsetpx10;
                } else {
                    outRect.left = 0;
                    outRect.right = offsetpx10;
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.e("sdsd","==========");
            }
        });

        mRecyclerView.addItemDecoration(new StickySectionDecoration(getActivity(), new StickySectionDecoration.GroupInfoCallback() {
            @Override
            public GoodItemListBean getGroupInfo(int position) {

                return null;
            }

            @Override
            public void changeTyoe(GoodItemListBean groupinfo) {

            }
        }));

        // show the floating category bar once the left type list scrolls above the view pager
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocationOnScreen fills the array as [x, y], so index 1 holds the top edge on
                // screen. For example, a pager top at 400 and a column top at 380 make the state
                // bar visible.
                int[] viewpagerL = new int[2];
                activity.mViewPager.getLocationOnScreen(viewpagerL);

                int[] layoutL = new int[2];
                mLltLeftType.getLocationOnScreen(layoutL);

                if (layoutL[1] >= viewpagerL[1]) {
                    mLLtStateType.setVisibility(View.GONE);
                } else {
                    mLLtStateType.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        // The first load uses pageIndex 1, which clears mData before filling it.
        goRequst();

    }

    @Override
    public void processClick(View v) {

    }

    public void onRefresh() {
        // A refresh is ignored while the first request is still pending, so no second page-one
        // request overlaps it.
        if (hasLoaded) {
            pageIndex = 1;
            goRequst();
        }
    }

    private void goRequst() {
        // The token is read from SPUtils and added to the URL query. Each page holds 10 items, and
        // the tag lets onDestroy cancel the request.
        GetRequest<ListofGoods> request = OkGo.<ListofGoods>get("http://pd.shop.example/?r=goods/store-goods-list2" + "&token=" + SPUtils.getString("token", ""))
                .params("storeId", storeId)
                .params("page", pageIndex)
                .params("pagesize", 10);

        request.tag(this).execute(new DialogCallback<ListofGoods>(getActivity(), ListofGoods.class) {
            @Override
            public void onSuccess(Response<ListofGoods> response) {
                // This is set before the body is checked, so even a response with a false status
                // enables later refreshes.
                hasLoaded = true;

                ListofGoods mBody = response.body();
                if (mBody != null) {
                    if (mBody.isStatus()) {
                        if (mBody.getData() != null) {
                            if (mBody.getData().getGoodsList() != null) {
                                List<GoodItemListBean> goodsList = mBody.getData().getGoodsList();
                                // Page one replaces mData. An empty first page leaves pageIndex at
                                // 1, so the next load asks for page 1 again. For example, a first
                                // page of 10 items sets pageIndex to 2, and an empty second page
                                // then only shows a toast and leaves it at 2.
                                if (pageIndex == 1) {
                                    mData.clear();
                                    if (goodsList.size() > 0) {
                                        mData.addAll(goodsList);
                                        pageIndex++;
                                    }
                                } else {
                                    if (mBody.getData().getGoodsList().size() > 0) {
                                        mData.addAll(mBody.getData().getGoodsList());
                                        pageIndex++;
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // A missing goods list shows the server message, yet the adapter
                                // is still set up below, so the header and empty view appear.
                                Toast.makeText(DuiPinApplication.getContext(), "" + mBody.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // This runs whenever the data object exists, even when no goods list
                            // came back.
                            setrecycleViewAdapter();
                        }
                    } else {
                        // With a false status only the server message is shown, and the adapter
                        // and pageIndex stay as they were.
                        Toast.makeText(DuiPinApplication.getContext(), "" + mBody.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<ListofGoods> response) {
                super.onError(response);
                // Errors also enable refresh, and pageIndex is left unchanged, so a retry asks for
                // the same page.
                hasLoaded = true;
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void textData() {
    }

    public void setrecycleViewAdapter() {
        if (mAdapter == null) {
            // The adapter keeps a reference to mData, so later additions show up through
            // notifyDataSetChanged as long as mData is never reassigned.
            mAdapter = new BaseQuickAdapter<GoodItemListBean, BaseViewHolder>(R.layout.item_offline_fragment, mData) {
                @Override
                protected void convert(BaseViewHolder helper, GoodItemListBean item) {
                    ImageView imageView = helper.getView(R.id.iv_big);
                    TextView mTvName = helper.getView(R.id.tv_name);
                    TextView mTvPrece = helper.getView(R.id.tv_pricce);
                    String goods_title = item.getGoods_title();
                    // A null or empty title is shown as an empty string.
                    if (TextUtils.isEmpty(goods_title)) {
                        goods_title = "";
                    }
                    mTvName.setText(goods_title);

                    String goods_image = item.getGoods_image();

                    // An empty image value loads the placeholder resource, a value containing
                    // "http" is loaded as it is, and any other value is prefixed with the image
                    // host. For example, "a/b.jpg" becomes the host followed by "a/b.jpg".
                    Glide.with(getActivity()).load(TextUtils.isEmpty(goods_image) ? R.mipmap.icon_moren_pic
                            : (goods_image.contains("http") ? goods_image : "http://img.shop.example/" + goods_image))
                            .error(R.mipmap.icon_moren_pic)
                            .into(imageView);
                    // The price shown is the goods price plus its points. For example, a price of
                    // 12.5, 3 points and the unit "kg" give "¥ 15.5/kg", and with no unit the
                    // slash part is left out.
                    double goodsPrice = item.getGoods_price() + item.getGoods_points();
                    mTvPrece.setText("¥ " + goodsPrice
                            + (TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit()));
                    // Tapping a row opens the image pager on a one-item list holding the item's
                    // goods_image value, sized to the row's measured width and height.
                    helper.getView(R.id.rlt_main).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                            List<String> photoUrls = new ArrayList<>();
                            photoUrls.add(goods_image);
                            ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                        }
                    });
                }
            };
            // The empty view is shown while mData has no items, under the header that is added
            // next.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null, false);
            ((TextView) headerView.findViewById(R.id.tv_textview)).setText("暂无商品");
            mAdapter.setEmptyView(headerView);
            // Adding the header attaches it to the RecyclerView, which lets it be laid out and
            // fires the global layout listener set in initViews.
            mAdapter.addHeaderView(mHeadView);
            textData();
            // setAdapter runs only when the adapter is first created, and later calls only notify
            // it.
            mRecyclerView.setAdapter(mAdapter);
        } else {
            textData();
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling every request tagged with this fragment drops pending callbacks before the
        // fragment is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOfflineEvent event) {
        onRefresh();
    }
}
