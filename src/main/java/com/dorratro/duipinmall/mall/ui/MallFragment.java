/*
 * Builds the mall home screen: a banner carousel, an icon grid, a looping icon pager, three tab
 * labels over a store carousel, a featured picture with grouped recommended goods, and a
 * two-column paged goods list. initData creates a MaillPresenter with the fragment as its view,
 * and http() asks it for banners, icons and the first goods page; the presenter answers through
 * the IMallUi callbacks in this class. icons() splits the icon list by its position string ("4" to
 * "7") into four lists for the grid, the pager, the tabs and the featured block, and the tab and
 * featured steps then request bannerThree and bannerFour. Paging state (page, tag, data) is shared
 * by http(), loading(), goodsLists() and listerroe(), and the carousels turn only between onResume
 * and onPause.
 */
package com.dorratro.duipinmall.mall.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.SPUtils;
import com.joker.pager.BannerPager;
import com.joker.pager.PagerOptions;
import com.joker.pager.holder.ViewHolderCreator;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.user.invite.ClassificationActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.adapter.home.recommend.GoodListAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.mall.adapter.Adapter;
import com.dorratro.duipinmall.mall.adapter.BannerPagerHolder;
import com.dorratro.duipinmall.mall.adapter.ButtAdapter;
import com.dorratro.duipinmall.mall.adapter.ItemRecommendAdapter;
import com.dorratro.duipinmall.mall.adapter.MyAdapter;
import com.dorratro.duipinmall.mall.adapter.NetworkImageHolderView2;
import com.dorratro.duipinmall.mall.bean.BannerBean;
import com.dorratro.duipinmall.mall.bean.GoodsBeanList;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.bean.SellingBean;
import com.dorratro.duipinmall.mall.bean.StoreListBean;
import com.dorratro.duipinmall.mall.presenter.MaillPresenter;
import com.dorratro.duipinmall.mall.widgit.CarouselLayoutManager2;
import com.dorratro.duipinmall.mall.widgit.CarouselZoomPostLayoutListener2;
import com.dorratro.duipinmall.mall.widgit.CenterScrollListener2;
import com.dorratro.duipinmall.ui.cart.NewShopCarActivity;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.widget.CartRelativelayout;
import com.dorratro.duipinmall.widget.GlideRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The IMallUi type arguments fix the list type each presenter callback receives: banners, goods
 * pages, icons, stores and recommended goods.
 */
public class MallFragment extends BaseFragment implements IButtitemClickListeners, Adapter.onItemClick, IMallUi<String, List<BannerBean.DataBean>, List<GoodsBeanList.DataBean.GoodsListBean>, List<IconBean.DataBean>, List<StoreListBean.DataBean>, List<SellingBean.DataBean>> {
    private CartRelativelayout mRltMain;
    private ImageView mIvShopCar;
    private RefreshLayout mRefreshLayout;
    private View mView;
    private ScrollView mScroll_views;
    private LinearLayout mLine_head;
    private TextView mTv_search;
    private ProgressBar mPb_jiazai;
    private ConvenientBanner vp_item_goods_img;
    private UIBarColumns mButt_bars;
    private ButtAdapter adapter;
    private BannerPager<IconBean.DataBean> bannerPager;
    private MyRecyclerView mRecyclerView;
    private RecyclerView re_2;
    private MyAdapter mAdapters;
    private CarouselLayoutManager2 mLayoutManager;
    private MaillPresenter mMaillPresenter;
    private ConvenientBanner vp_recommend;
    private List<String> mList;
    private MyRecyclerView recycleview_hua;
    private GoodListAdapter mGoodListAdapter;
    /**
     * Goods page to request next; http() resets it to 1, loading() raises it and listerroe()
     * lowers it again when a page fails.
     */
    private int page = 1;
    private int listRows = 10;
    /**
     * True while the pending goods response is a first page, so goodsLists() replaces the list and
     * rebinds the click listener; loading() clears it so later pages are appended.
     */
    private boolean tag = true;
    private TextView mTv_huodong;
    private ImageView rela_back;
    /**
     * Icons filtered by their position string; each list is created once and cleared on every
     * icons() callback.
     */
    private List<IconBean.DataBean> position4;
    private List<IconBean.DataBean> position5;
    private List<IconBean.DataBean> position6;
    private List<IconBean.DataBean> position7;
    private int index = 1;
    /**
     * Selected tab among the three labels, 0 to 2; it starts at 0, so the first tab's stores are
     * requested once icons arrive.
     */
    private int state = 0;
    private RelativeLayout mRelative_s;
    private ImageView mImg_selling;
    /**
     * Gate for load-more: false while a goods request is pending, set true when a page arrives or
     * fails, so loading() ignores pull-ups until then.
     */
    private boolean data = false;
    private TextView mImageHone;
    private TextView mImageFenclass;
    private TextView mImageMessage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initViews() {
        //设置下拉刷新
        mRefreshLayout = convertView.findViewById(R.id.refreshLayout);
        //创建滑动布局
        mScroll_views = convertView.findViewById(R.id.scroll_views);
        //创建线性布局 头布局
        mLine_head = convertView.findViewById(R.id.line_head);
        //获得搜索内容
        mTv_search = convertView.findViewById(R.id.tv_search);
        //加载圈
        mPb_jiazai = convertView.findViewById(R.id.pb_jiazai);
        //轮播图 滑动框
        vp_item_goods_img = convertView.findViewById(R.id.vp_item_goods_img);
        // Each banner gets the same two indicator drawables, for the unselected and selected page,
        // centred horizontally.
        vp_item_goods_img.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
        vp_item_goods_img.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //图片滑动
        vp_recommend = convertView.findViewById(R.id.vp_recommend);
        vp_recommend.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
        vp_recommend.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //商品列表
        recycleview_hua = convertView.findViewById(R.id.recycleview_hua);
        //获得RecycleView
        mRecyclerView = convertView.findViewById(R.id.recyclerview);
        // 自定义控件
        mButt_bars = convertView.findViewById(R.id.butt_bars);
        // 水平轮播列表
        re_2 = convertView.findViewById(R.id.re_2);
        //创建轮播图的滑动
        bannerPager = convertView.findViewById(R.id.banner_pager0);
        //获得活动主题
        mTv_huodong = convertView.findViewById(R.id.tv_huodong);
        //跳转到分类界面
        rela_back = convertView.findViewById(R.id.rela_back);
        //创建精选栏目的布局
        mRelative_s = convertView.findViewById(R.id.relative_s);
        //创建精选栏目的图片
        mImg_selling = convertView.findViewById(R.id.img_selling);
        // 三个栏目标签
        mImageHone = convertView.findViewById(R.id.image_hone);
        mImageFenclass = convertView.findViewById(R.id.image_fenclass);
        mImageMessage = convertView.findViewById(R.id.image_message);
        // The three tab labels stay hidden until httpShuffling finds at least three position "6"
        // icons to name them.
        mImageHone.setVisibility(View.GONE);
        mImageFenclass.setVisibility(View.GONE);
        mImageMessage.setVisibility(View.GONE);


        //购物车
        mRltMain = (CartRelativelayout) findView(R.id.rlt_main);
        mIvShopCar = (ImageView) findView(R.id.iv_cart);
        // The cart container is given the activity and the cart icon; taps on the icon go to
        // processClick through this fragment as listener.
        mRltMain.setActivity(getActivity());
        mRltMain.setMoveView(mIvShopCar);
        mIvShopCar.setOnClickListener(this);

        // Adapters and layout managers are attached here, before any presenter callback can call
        // setData on them.
        initWith();
    }

    //实例化布局
    private void initWith() {
        // 创建RecycleView 网格布局
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        //创建适配器
        adapter = new ButtAdapter(getContext());
        //将适配器设置到网格布局中
        mRecyclerView.setAdapter(adapter);

        //创建水平轮播图
        mLayoutManager = new CarouselLayoutManager2(0);
        //创建适配器
        mAdapters = new MyAdapter(getContext());
        //将适配器设置到轮播图中
        re_2.setAdapter(mAdapters);
        //设置显示数量
        mLayoutManager.setMaxVisibleItems(1);
        //设置轮播图布局
        re_2.setLayoutManager(mLayoutManager);
        //开启固定高度
        re_2.setHasFixedSize(true);
        // 使上下子布局缩小
        mLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener2());
        //设置滑动监听
        re_2.addOnScrollListener(new CenterScrollListener2());

        // 创建RecycleView 网格布局
        recycleview_hua.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //创建适配器

        mGoodListAdapter = new GoodListAdapter(R.layout.mall_item);
        //将适配器添加到recycleview 中
        recycleview_hua.setAdapter(mGoodListAdapter);

    }


    //监听
    @Override
    public void initListener() {
        //监听搜索
        mTv_search.setOnClickListener(this);

        // 监听图表栏目
        mButt_bars.setIButtitemClickListener(this);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offline, the header is closed and a toast is shown without any request.
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishRefresh(1000);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // finishRefresh(1000) is called right after the requests go out, so the header
                    // closes after one second whether or not the responses have come back.
                    http();
                    refreshlayout.finishRefresh(1000);
                }
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    refreshlayout.finishLoadmore(1000);
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // loading() may do nothing if the previous page has not answered yet; the
                    // footer is closed after one second either way.
                    loading();
                    refreshlayout.finishLoadmore(1000);
                }
            }
        });


        rela_back.setOnClickListener(this);
        mImg_selling.setOnClickListener(this);

    }

    @Override
    public void clickItem(int pos) {

    }


    //请求数据
    @Override
    public void initData() {
        //判断p层
        if (mMaillPresenter == null) {
            // The presenter is created once and reused when initData runs again, keeping one view
            // reference.
            mMaillPresenter = new MaillPresenter(this);
        }
        //判断网络
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            //显示加载圈
            mPb_jiazai.setVisibility(View.VISIBLE);
            // The spinner shown here is hidden again by the banners, icons or goodsLists callback,
            // whichever comes first.
            http();
        }
    }


    // 设置轮播图
    private void shuffling(List<IconBean.DataBean> icon) {


        // Only icons whose position is "5" feed the pager; an empty position is skipped rather
        // than compared.
        if (position5 == null) {
            position5 = new ArrayList<>();
        }
        position5.clear();
        for (int i = 0; i < icon.size(); i++) {
            if (!TextUtils.isEmpty(icon.get(i).getPosition()) && icon.get(i).getPosition().equals("5")) {
                position5.add(icon.get(i));
            }

        }

        // Pages turn every 2000 ms with 16 px padding and a 60 px preview of the next page; the
        // indicator is built but hidden.
        PagerOptions pagerOptions = new PagerOptions.Builder(getContext())
                .setTurnDuration(2000)
                .setIndicatorSize(16)
                .setPagePadding(16)
                .setPrePagerWidth(60)
                .setIndicatorAlign(RelativeLayout.CENTER_IN_PARENT)
                .setIndicatorMarginBottom(40)
                .setIndicatorVisibility(View.GONE)
                .build();

        bannerPager.setPagerOptions(pagerOptions);
        bannerPager.setPages(position5, new ViewHolderCreator<BannerPagerHolder>() {
            @Override
            public BannerPagerHolder createViewHolder() {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_banner, null);
                // 返回自己定义的ViewHolder
                return new BannerPagerHolder(getContext(), view);
            }

        });
        // Turning starts as soon as pages are set; onResume and onPause start and stop it again.
        bannerPager.startTurning();


    }

    // 设置图表栏位
    public void setIcon10(List<IconBean.DataBean> icon10) {
        // Position "4" icons fill the five-column grid; the list is rebuilt on each call, so a
        // refresh replaces the grid rather than adding to it.
        if (position4 == null) {
            position4 = new ArrayList<>();
        }
        position4.clear();

        for (int i = 0; i < icon10.size(); i++) {
            if (!TextUtils.isEmpty(icon10.get(i).getPosition()) && icon10.get(i).getPosition().equals("4")) {
                position4.add(icon10.get(i));
            }

        }

        adapter.setData(position4);
    }

    // 设置三个图片跳转连接
    private void theShuffling(List<IconBean.DataBean> icon) {


        // Position "6" icons name the three tabs; the list order decides which icon belongs to tab
        // 0, 1 and 2.
        if (position6 == null) {
            position6 = new ArrayList<>();
        }
        position6.clear();
        for (int i = 0; i < icon.size(); i++) {
            if (!TextUtils.isEmpty(icon.get(i).getPosition()) && icon.get(i).getPosition().equals("6")) {
                position6.add(icon.get(i));
            }

        }
        // Runs the store request for the tab in state, so a refresh reloads the tab that is
        // currently selected.
        httpShuffling();
    }


    // 请求横幅、图标和第一页商品
    private void http() {
        //网络 横幅 滑动栏目
        mMaillPresenter.banners();
        //网络图标分类分组栏目
        mMaillPresenter.icons();
        //page 重置为1 listRows 默认是10
        page = 1;
        // A fresh first page must replace the list, and the load-more gate stays shut until that
        // page answers.
        tag = true;
        data = false;
        mMaillPresenter.goodsLists(page, listRows);
    }

    //上拉加载
    private void loading() {
        // Only one goods request may be pending: data is cleared here and set again by goodsLists
        // or listerroe.
        if (data) {
            tag = false;
            data = false;
            page++;
            mMaillPresenter.goodsLists(page, listRows);
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), SearchNewActivityS.class);
                    startActivity(intent);
                }
                break;

            case R.id.rela_back:
                if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), ClassificationActivity.class));
                }
                break;
            case R.id.iv_cart:
                // An empty saved token counts as logged out; the default is the empty string, so a
                // missing key also opens the login screen.
                String token = SPUtils.getString("token", "", getActivity());
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewShopCarActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    // The login screen is started for a result with request code 9.
                    startActivityForResult(intent, 9);
                }
                break;
            case R.id.img_selling:
                startIntent();
                break;
            default:
                break;

        }

    }


    //精选栏目的图片跳转
    private void startIntent() {
        // position7 is filled by selling(); when it is empty the featured block is hidden, so this
        // picture cannot be tapped.
        if (position7 != null) {
            // Only the first position "7" icon is used; its type picks the target, and any type
            // other than the six listed does nothing.
            switch (position7.get(0).getType()) {
                case "1":
                case "8":
                    // Types "1" and "8" open a web page whose address is the icon's url with its
                    // classify_id appended.
                    String weburl = position7.get(0).getUrl() + position7.get(0).getClassify_id();
                    Intent intent = new Intent(getContext(), BeamWebActivity.class);
                    intent.putExtra("weburl", weburl);
                    startActivity(intent);
                    break;

                case "3":
                case "4":
                case "7":
                    // Types "3", "4" and "7" pass the whole first icon to the search list screen.
                    startIntent(0);
                    break;
                case "5":
                    // Type "5" opens the goods list titled with the icon name and passes its url
                    // as the "Aid" extra.
                    nextGoodListActivity(position7.get(0).getName(), position7.get(0).getUrl());
                    break;
            }
        }
    }

    //精选栏目的图片跳转
    private void startIntent(int position) {
        // The extras mark the search screen as opened from an icon and carry the icon bean itself.
        Intent intent = new Intent(getContext(), SearchListActivity.class);
        intent.putExtra("tag", "图标");
        intent.putExtra("DataBean", position7.get(position));
        startActivity(intent);


    }


    // 跳转商品列表
    private void nextGoodListActivity(String title, String url) {
        Intent goodListIntent = new Intent(getContext(), GoodListActivity.class);
        goodListIntent.putExtra("title", title);
        goodListIntent.putExtra("Aid", url);
        startActivity(goodListIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both ConvenientBanner views page every 4000 ms while the fragment is resumed.
        vp_item_goods_img.startTurning(4000);
        vp_recommend.startTurning(4000);
        bannerPager.startTurning();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the carousels from turning while the fragment is not in the
        // foreground.
        vp_item_goods_img.stopTurning();
        vp_recommend.stopTurning();
        bannerPager.stopTurning();

    }

    // 图标点击
    @Override
    public void setItemClicked(int tabItenId) {

        // The three label ids map to tabs 0, 1 and 2; gethttpImg ignores a tap on the tab already
        // in state and, offline, shows a toast without changing state.
        switch (tabItenId) {
            case R.id.image_hone:
                gethttpImg(0);
                break;
            case R.id.image_fenclass:
                gethttpImg(1);
                break;
            case R.id.image_message:
                gethttpImg(2);
                break;

        }
    }

    // 获得栏目访问
    private void gethttpImg(int stateInt) {
        // 如果与state 相同, 直接返回
        if (state != stateInt)

        {
            // 网络问题
            if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
                // state is only stored when online, so a tap made offline can be repeated later.
                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                // 记录当前state
                state = stateInt;
                // 网络请求 接口
                httpShuffling();
            }
        }
    }

    private void httpShuffling() {
        // With fewer than three position "6" icons the labels stay hidden and no store request is
        // made.
        if (position6 == null || position6.size() < 3) {
            return;
        }
        mImageHone.setVisibility(View.VISIBLE);
        mImageFenclass.setVisibility(View.VISIBLE);
        mImageMessage.setVisibility(View.VISIBLE);
        mImageHone.setText(position6.get(0).getName());
        mImageFenclass.setText(position6.get(1).getName());
        mImageMessage.setText(position6.get(2).getName());

        if (position6 != null) {


            // state selects which of the first three position "6" icons the store request is built
            // from.
            switch (state) {
                case 0:
                    mMaillPresenter.bannerThree(position6.get(0));
                    break;
                case 1:
                    mMaillPresenter.bannerThree(position6.get(1));
                    break;
                case 2:
                    mMaillPresenter.bannerThree(position6.get(2));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 重组商品, 每三个一组
     *
     * @param data 数据
     */
    public List<List<SellingBean.DataBean>> handleRecommendGoods(List<SellingBean.DataBean> data) {
        // Groups the list into pages of three for the recommended banner; an empty list gives no
        // pages.
        List<List<SellingBean.DataBean>> handleData = new ArrayList<>();
        int length = data.size() / 3;
        //判断余数是否为0
        if (data.size() % 3 != 0) {
            // Rounds up so a short last group still gets a page, e.g. 7 items give 7 / 3 + 1 = 3
            // pages.
            length = data.size() / 3 + 1;
        }
        for (int i = 0; i < length; i++) {
            List<SellingBean.DataBean> recommendGoods = new ArrayList<>();
            // The bound is 3 except when the next index equals the list size; then it drops to 1,
            // and since j is at least 1 there, the loop ends. With 7 items, page 2 takes index 6,
            // then index 7 equals the size and the page stops at one item.
            for (int j = 0; j < (i * 3 + j == data.size() ? 1 : 3); j++) {
                recommendGoods.add(data.get(i * 3 + j));
            }
            handleData.add(recommendGoods);
        }
        return handleData;
    }


    @Override
    public void refreshs(String t) {


    }
    @Override
    public void banners(final List<BannerBean.DataBean> lists) {
        //隐藏加载圈
        mPb_jiazai.setVisibility(View.GONE);
        // The image address list is reused and cleared, so a refresh replaces the banner pages.
        if (mList == null) {
            mList = new ArrayList<>();
        }

        mList.clear();
        for (int i = 0; i < lists.size(); i++) {
            mList.add(lists.get(i).getImage());

        }

        // The holder gets the full banner beans, while the banner pages over the extracted image
        // strings.
        vp_item_goods_img.setPages(
                new CBViewHolderCreator<NetworkImageHolderView2>() {
                    @Override
                    public NetworkImageHolderView2 createHolder() {
                        return new NetworkImageHolderView2(lists);
                    }
                }, mList);

    }

    @Override
    public void icons(List<IconBean.DataBean> icon) {
        //隐藏加载圈
        mPb_jiazai.setVisibility(View.GONE);
        // One icon list feeds four sections; each helper filters its own position value from the
        // same list.
        setIcon10(icon);
        //设置轮播图
        shuffling(icon);
        // 设置三个图片
        theShuffling(icon);
        // 设置点击跳转
        selling(icon);
    }

    //    精选栏目的图片跳转
    private void selling(List<IconBean.DataBean> icon) {
        if (position7 == null) {
            position7 = new ArrayList<>();
        }
        position7.clear();
        for (int i = 0; i < icon.size(); i++) {
            if (!TextUtils.isEmpty(icon.get(i).getPosition()) && icon.get(i).getPosition().equals("7")) {
                position7.add(icon.get(i));
            }

        }
        // With no position "7" icon the featured block is hidden and no recommendation request is
        // made.
        if (position7.isEmpty()) {
            mRelative_s.setVisibility(View.GONE);
            return;
        }
        // 精选栏目的名称
        mTv_huodong.setText(position7.get(0).getName());
        // The picture is loaded only when an image address exists, cropped to the centre with 5 px
        // rounded corners.
        if (!TextUtils.isEmpty(position7.get(0).getImg())) {
            Glide.with(getActivity())
                    .load(position7.get(0).getImg())
                    .centerCrop()
                    .placeholder(R.drawable.load_the)
                    .error(R.drawable.load_erron)
                    .transform(new GlideRoundTransform(getActivity(), 5))
                    .into(mImg_selling);
        }
        mRelative_s.setVisibility(View.VISIBLE);
        // The recommended goods for the featured block come back through bannerFour.
        mMaillPresenter.bannerFour(position7.get(0));

    }

    @Override
    public void bannerTwo() {

    }

    @Override
    public void bannerThree(List<StoreListBean.DataBean> list) {
        // The store list is handed to the carousel adapter first, so the scroll below has items to
        // position.
        mAdapters.setData(list);
        // The scroll runs only when the list holds at least one store, since the remainder by its
        // size throws on an empty list. Example: 3 stores give 100000 % 3 = 1, so the start
        // position is 49999.
        if (!list.isEmpty()) {
            re_2.scrollToPosition(50000 - (100000 % list.size()));
        }

    }

    //商品推荐
    @Override
    public void bannerFour(List<SellingBean.DataBean> data) {
        Log.i("520it", "data：" + data.size());
        // Turns the flat list into pages of three; a single page disables manual paging and
        // looping below.
        final List<List<SellingBean.DataBean>> handledData = handleRecommendGoods(data);
        // 当分页只有一页时，不设置手动翻页
        vp_recommend.setManualPageable(handledData.size() != 1);
        // 当分页只有一页时,不循环翻页
        vp_recommend.setCanLoop(handledData.size() != 1);
        // Each page holds up to three goods drawn by ItemRecommendAdapter.
        vp_recommend.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new ItemRecommendAdapter();
                    }
                }, handledData);
    }

    //商品列表
    @Override
    public void goodsLists(final List<GoodsBeanList.DataBean.GoodsListBean> good) {
        // Reopens the load-more gate now that the pending page has answered.
        data = true;
        mPb_jiazai.setVisibility(View.GONE);
        // First pages replace the adapter data and rebind the click listener; later pages are
        // appended.
        if (tag) {
            //点击跳转商品详情
            mGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener reads from the list captured here, the first page; goodId and
                    // model_id both take getModel_id().
                    String goodId = good.get(position).getModel_id();
                    String model_id = good.get(position).getModel_id();

                    Intent i = new Intent(getActivity(), NewGoodsDetailActivity.class);
                    // The detail screen is opened only when the id is not empty.
                    if (!TextUtils.isEmpty(goodId) || !TextUtils.isEmpty(model_id)) {
                        i.putExtra("goodId", goodId);
                        i.putExtra("model_id", model_id);
                        getActivity().startActivity(i);
                    }
                }
            });
            mGoodListAdapter.setNewData(good);
        } else {
            // Appended pages keep the listener bound on the last first-page load.
            mGoodListAdapter.addData(good);
        }
    }

    @Override
    public void error(String msm) {

    }

    //商品列表加载失败, 回退页码
    @Override
    public void listerroe(String msm) {
        // A failed page reopens the gate and steps page back, so the next pull-up asks for the
        // same page again.
        data = true;
        page--;
        Toast.makeText(getContext(), msm, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void success() {

    }

}
