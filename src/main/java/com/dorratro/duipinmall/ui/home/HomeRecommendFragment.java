/*
 * Builds the home recommend tab: a pull-to-refresh list whose header holds an image banner, a
 * rolling notice line and image and text tiles, and whose footer holds a paged two-column goods
 * grid. initData starts the banner request and the main slide request. The main request's success
 * callback fills the list, stores title and url pairs by position code in urlStringMap, then
 * chains the notice request and the first footer-goods page. processClick reads urlStringMap to
 * open goods lists for the tiles. The load-more listener appends later pages to the footer
 * adapter, sharing the index page counter with loadFooterGood.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.user.property.redpack.MyRedPackActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter;
import com.dorratro.duipinmall.adapter.home.recommend.RecommendMultiAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.Goods;
import com.dorratro.duipinmall.bean.HomeRecommendAcBean;
import com.dorratro.duipinmall.bean.RMImageBean;
import com.dorratro.duipinmall.bean.RecommendBanner;
import com.dorratro.duipinmall.bean.RecommendBulletin;
import com.dorratro.duipinmall.bean.RecommendMultiple;
import com.dorratro.duipinmall.bean.SlideBanner;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.bulletin.HeadlinesActivity;
import com.dorratro.duipinmall.utils.GlideImageLoader;
import com.dorratro.duipinmall.widget.SpaceItemDecoration;
import com.dorratro.duipinmall.widget.VerticalRollingTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页 - 推荐页
 */
public class HomeRecommendFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private VerticalRollingTextView mTvHeaderNotice;
    private View mFooterView, mHeaderView;
    private RecyclerView mRvRecommend, mRvFooter;
    private RecommendMultiAdapter recommendMultiAdapter;
    private FooterGoodsAdapter mFooterAdapter;
    /**
     * Rebuilt from scratch on each successful main-data response and handed to a new
     * RecommendMultiAdapter.
     */
    private List<RecommendMultiple> recommendMultipleList;
    private SlideBanner slideBanner;
    private RecommendBulletin mBody;
    /**
     * Rolling notice view found inside the header by initView; setRollingData feeds it bulletin
     * titles.
     */
    private TextFlipper mViewFlipper;
    /**
     * Next footer-goods page to request, starting at 1; it advances only after a page is
     * delivered, so a failed load-more retries the same page.
     */
    private int index = 1;
    /**
     * Rows per footer-goods page, sent as listRows on every goods request.
     */
    private int count = 8;
    private Banner mHeaderBanner;
    private ImageView mIvEncourage;
    private ImageView mIvHeaderNewPerson;
    private ImageView mHeaderIvImg01;
    private ImageView mHeaderIvImg02;
    private ImageView mHeaderIvImg03;
    private ImageView mHeaderIvImg04;
    /**
     * Maps a position code from the main data to its title and url; the tile clicks in
     * processClick look up fixed codes here.
     */
    private Map<String, HomeRecommendAcBean> urlStringMap;
    private String url;
    /**
     * Kept parallel to mHeaderBannerUrl: both are filled in the same loop, so index i in one
     * matches index i in the other and banner slot i.
     */
    private List<String> mHeaderBannerImgs;
    private List<String> mHeaderBannerUrl;
    /**
     * Scratch holder reused by the processClick cases; it holds whatever entry was looked up last.
     */
    private HomeRecommendAcBean recommendAcBean;
    private TextView mHomeRecommendSale;
    private TextView mHomeRecommendNewActivity;
    private TextView mHomeRecommendIntegral;
    private TextView mHomeRecommendProducts;
    private TextView mHomeRecommendHotSearch;

    /**
     * Plain factory with no arguments or bundle.
     */
    public static HomeRecommendFragment newInstance() {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public void initViews() {
        mRvRecommend = (RecyclerView) findView(R.id.home_recommend);
        mIvEncourage = (ImageView) findView(R.id.home_recommend_iv_encourage);
        mRvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Footer and header are inflated with the recycler as parent but not attached;
        // loadMainData attaches them later through the adapter.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_footer, mRvRecommend, false);
        // The header must exist before initView runs, because initView finds the rolling notice
        // view inside it.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_header, mRvRecommend, false);
        //滚动消息
        initView();
        mHeaderBanner = (Banner) mHeaderView.findViewById(R.id.home_recommend_guide_banner);
        // Banner images are url strings, so the Glide loader fetches each slot.
        mHeaderBanner.setImageLoader(new GlideImageLoader());
        mIvHeaderNewPerson = (ImageView) mHeaderView.findViewById(R.id.header_iv_newPerson);
        mHeaderIvImg01 = (ImageView) mHeaderView.findViewById(R.id.header_iv_img_01);
        mHeaderIvImg02 = (ImageView) mHeaderView.findViewById(R.id.header_iv_img_02);
        mHeaderIvImg03 = (ImageView) mHeaderView.findViewById(R.id.header_iv_img_03);
        mHeaderIvImg04 = (ImageView) mHeaderView.findViewById(R.id.header_iv_img_04);
        mHomeRecommendSale = (TextView) mHeaderView.findViewById(R.id.home_recommend_tv_sale);
        mHomeRecommendNewActivity = (TextView) mHeaderView.findViewById(R.id.home_recommend_tv_new_activity);
        mHomeRecommendIntegral = (TextView) mHeaderView.findViewById(R.id.home_recommend_tv_integral);
        mHomeRecommendProducts = (TextView) mHeaderView.findViewById(R.id.home_recommend_tv_new_products);
        mHomeRecommendHotSearch = (TextView) mHeaderView.findViewById(R.id.home_recommend_tv_hot_search);
    }

    @Override
    public void initData() {
        // Created before loadMainData starts, because that request's callback writes into it;
        // initial capacity 30.
        urlStringMap = new HashMap<>(30);
        // The two requests run independently, so either response may arrive first.
        loadGuideBanner();
        loadMainData();
    }


    /**
     * 加载广告轮播数据
     */
    private void loadGuideBanner() {
        OkGo.<SlideBanner>get("http://shop.example/?r=index/index-banner")
                .tag(this)
                .execute(new DialogCallback<SlideBanner>(getContext(), SlideBanner.class) {
                    @Override
                    public void onSuccess(Response<SlideBanner> response) {
                        // Kept in the field because the banner click listener indexes into this
                        // same data later.
                        slideBanner = response.body();
                        mHeaderBannerImgs = new ArrayList<>();
                        mHeaderBannerUrl = new ArrayList<>();
                        // When status is false the banner gets no images and is never started.
                        if (slideBanner.isStatus()) {
                            for (int i = 0; i < slideBanner.getData().size(); i++) {
                                mHeaderBannerImgs.add(slideBanner.getData().get(i).getImage());
                                mHeaderBannerUrl.add(slideBanner.getData().get(i).getUrl());
                            }
                            mHeaderBanner.setImages(mHeaderBannerImgs);
                            mHeaderBanner.start();
                        }
                    }
                });
    }

    private void loadMainData() {
        OkGo.<RecommendBanner>get("http://shop.example/?r=index/slide-show2")
                .tag(this)
                .execute(new DialogCallback<RecommendBanner>(getContext(), RecommendBanner.class) {
                    @Override
                    public void onSuccess(Response<RecommendBanner> response) {
                        // List items, tile entries and header images all come from this one
                        // response, sorted by each entry's position code.
                        RecommendBanner data = response.body();
                        List<RMImageBean> rmImageBeanList = new ArrayList<>();

                        if (data.isStatus()) {
                            recommendMultipleList = new ArrayList<>();
                            for (int i = 0; i < data.getData().size(); i++) {
                                String url = data.getData().get(i).getUrl();
                                String position = data.getData().get(i).getPosition();
                                String image = data.getData().get(i).getImage();
                                String aid = data.getData().get(i).getUrl();
                                String title = data.getData().get(i).getTitle();

                                // Codes 22, 23 and 24 each become a separate type-2 list item with
                                // its own url and image under one fixed title.
                                if (position.equals("22") || position.equals("23")
                                        || position.equals("24")) {
                                    recommendMultipleList.add(new RecommendMultiple(
                                            2, url, image, "最新活动"
                                    ));
                                }
                                // Codes 25 to 28 are not items on their own; they are gathered
                                // into a single card inserted after the loop.
                                if (position.equals("25") || position.equals("26")
                                        || position.equals("27") || position.equals("28")) {
                                    // aid is read from getUrl as well, so each card image carries
                                    // the entry's url.
                                    RMImageBean rmImageBean = new RMImageBean(image, aid);
                                    rmImageBeanList.add(rmImageBean);
                                }
                                // Codes 17, 34, 33, 30 and 32 only record title and url; no image
                                // is shown for them here.
                                if (position.equals("17")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                }
                                if (position.equals("34")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                }
                                if (position.equals("33")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                }
                                if (position.equals("30")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                }
                                if (position.equals("32")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                }
                                // Codes 18, 35, 19, 20 and 21 also load the entry's image into the
                                // matching header image view. A later entry with the same code
                                // replaces the stored pair and loads again.
                                if (position.equals("18")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                    Glide.with(getContext()).load(image).placeholder(R.drawable.ic_default).into(mIvHeaderNewPerson);
                                }
                                if (position.equals("35")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                    Glide.with(getContext()).load(image).placeholder(R.drawable.ic_default).into(mHeaderIvImg01);
                                }
                                if (position.equals("19")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                    Glide.with(getContext()).load(image).placeholder(R.drawable.ic_default).into(mHeaderIvImg02);
                                }
                                if (position.equals("20")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                    Glide.with(getContext()).load(image).placeholder(R.drawable.ic_default).into(mHeaderIvImg03);
                                }
                                if (position.equals("21")) {
                                    urlStringMap.put(position, new HomeRecommendAcBean(title, url));
                                    Glide.with(getContext()).load(image).into(mHeaderIvImg04);
                                }
                            }

                            // Example: with three type-2 items the card goes in at index 1, giving
                            // activity, card, activity, activity. With none, Math.min gives 0 and
                            // the card is the only item.
                            if (rmImageBeanList.size() != 0) {
                                // 插入到第二项，列表为空时放在末尾
                                recommendMultipleList.add(Math.min(1, recommendMultipleList.size()), new RecommendMultiple(
                                        1, rmImageBeanList, "最新推荐"
                                ));
                            }
                            // A new adapter is built on every success. The header and footer are
                            // attached only after it is set, so they scroll as part of the list.
                            recommendMultiAdapter = new RecommendMultiAdapter(recommendMultipleList);
                            mRvRecommend.setAdapter(recommendMultiAdapter);
                            mRvRecommend.addItemDecoration(new SpaceItemDecoration(30));
                            recommendMultiAdapter.setHeaderView(mHeaderView);
                            recommendMultiAdapter.setFooterView(mFooterView);

                            mRvRecommend.scrollToPosition(0);

                            // The notice and the first goods page are requested only from here. If
                            // the main request fails, neither loads, and load-more finds no footer
                            // adapter.
                            loadHeaderNotice(mTvHeaderNotice);
                            loadFooterGood();
                        } else {
                            // A response with false status shows the server's message and leaves
                            // the list as it was.
                            Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<RecommendBanner> response) {
                        // Only the base callback's default error handling runs; the list stays
                        // empty.
                        super.onError(response);

                    }
                });
    }


    //获取最新公告消息
    private void loadHeaderNotice(VerticalRollingTextView tvHeaderNotice) {
        // type 1 is sent as a fixed query parameter for the notice list.
        OkGo.<RecommendBulletin>get("http://shop.example/?r=index/pub-notice")
                .params("type", 1)
                .tag(this)
                .execute(new DialogCallback<RecommendBulletin>(getContext(), RecommendBulletin.class) {
                    @Override
                    public void onSuccess(Response<RecommendBulletin> response) {
                        mBody = response.body();
                        if (mBody != null && mBody.isStatus()) {
                            // An empty bulletin list leaves the flipper untouched rather than
                            // clearing it.
                            if (mBody.getData().size() > 0) {
                                setRollingData(mBody.getData());
                            }
                        }
                    }
                });
    }


    private void loadFooterGood() {
        // Looked up from the footer view, which already exists because the header and footer were
        // inflated in initViews.
        mRvFooter = (RecyclerView) mFooterView.findViewById(R.id.footer_rv);
        OkGo.<Goods>get("http://shop.example/?r=goods/list")
                .params("cat", "hotGoods")
                .params("page", index)
                .params("listRows", count)
                .tag(this)
                .execute(new DialogCallback<Goods>(getContext(), Goods.class) {
                    @Override
                    public void onSuccess(Response<Goods> response) {
                        Goods data = response.body();
                        // A fresh adapter replaces any earlier one; later pages are appended to it
                        // by the load-more listener.
                        mFooterAdapter = new FooterGoodsAdapter(R.layout.item_footer_good, data.getData().getGoodsList());
                        mRvFooter.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        mRvFooter.setAdapter(mFooterAdapter);
                        // After the first page, index becomes 2, so the first load-more asks for
                        // page 2.
                        index++;
                        mFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // position is relative to the footer adapter's own data, not to
                                // the outer recommend list.
                                Goods.DataBean.GoodsListBean recommendHotGoods = (Goods.DataBean.GoodsListBean) adapter.getData().get(position);
                                // Both extras carry the same model id value.
                                String goodId = recommendHotGoods.getModel_id();
                                String model_id = recommendHotGoods.getModel_id();
                                Intent i = new Intent(getContext(), NewGoodsDetailActivity.class);
                                i.putExtra("goodId", goodId);
                                i.putExtra("model_id", model_id);
                                startActivity(i);
                            }
                        });
                    }

                    // A cached response is sent through the same success path as a network one,
                    // building the adapter and advancing index.
                    @Override
                    public void onCacheSuccess(Response<Goods> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<Goods> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void processClick(View v) {
        String token;
        switch (v.getId()) {
            case R.id.home_recommend_iv_encourage: //跳转到鼓励金界面
                // Only a non-empty stored token opens the red-pack screen; otherwise a login
                // prompt toast is shown.
                token = UserAuthority.getToken();
                if (!TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getContext(), MyRedPackActivity.class));
                } else {
                    Toast.makeText(getContext(), "请登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.viewFlipper:
                // The headlines screen opens only after at least one bulletin has loaded into
                // mBody.
                if (mBody != null && mBody.getData().size() > 0 && mViewFlipper != null) {
                    mViewFlipper.getDisplayedChild();
                    Intent intents = new Intent(getContext(), HeadlinesActivity.class);
                    startActivity(intents);
                }
                break;
            case R.id.home_recommend_tv_sale: //进入特惠专区
                // The lookups in this switch read keys that loadMainData stores only when the
                // server sends that position. A tile whose key was never sent does nothing.
                recommendAcBean = urlStringMap.get("17");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                Log.i("520it", "我在特惠专区" + "    " + recommendAcBean.getUrl()
                        + "    " + recommendAcBean.getName());
                break;
            case R.id.home_recommend_tv_new_activity://进入新品活动
                recommendAcBean = urlStringMap.get("34");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;
            case R.id.home_recommend_tv_integral://进入积分专区
                // The integral and hot-search tiles only show a not-yet-open toast and read no map
                // entry.
                Toast.makeText(getContext(), "此活动暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.home_recommend_tv_new_products://进入新品上市
                recommendAcBean = urlStringMap.get("33");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;
            case R.id.home_recommend_tv_hot_search://进入热卖排行
                Toast.makeText(getContext(), "此活动暂未开放", Toast.LENGTH_SHORT).show();
                break;
            // Opens the web activity with no extras, started through the context instead of the
            // fragment.
            case R.id.header_iv_newPerson:
                Intent intent = new Intent(getContext(), BeamWebActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.header_iv_img_01:
                recommendAcBean = urlStringMap.get("35");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;
            case R.id.header_iv_img_02:
                recommendAcBean = urlStringMap.get("19");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;
            case R.id.header_iv_img_03:
                recommendAcBean = urlStringMap.get("20");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;
            case R.id.header_iv_img_04:
                recommendAcBean = urlStringMap.get("21");
                if (recommendAcBean == null) break;
                nextGoodListActivity(recommendAcBean.getName(), recommendAcBean.getUrl());
                break;

        }
    }

    /**
     * The stored url is passed under the "Aid" key, next to the title.
     */
    private void nextGoodListActivity(String title, String url) {
        Intent goodListIntent = new Intent(getContext(), GoodListActivity.class);
        goodListIntent.putExtra("title", title);
        goodListIntent.putExtra("Aid", url);
        startActivity(goodListIntent);
    }

    @Override
    public void initListener() {
        // Registers each header tile, text entry and the encourage image whose id processClick
        // switches on. These views must already be set by initViews.
        setOnClick(mIvEncourage);
        setOnClick(mIvHeaderNewPerson);
        setOnClick(mHeaderIvImg01);
        setOnClick(mHeaderIvImg02);
        setOnClick(mHeaderIvImg03);
        setOnClick(mHeaderIvImg04);
        setOnClick(mHomeRecommendSale);
        setOnClick(mHomeRecommendHotSearch);
        setOnClick(mHomeRecommendIntegral);
        setOnClick(mHomeRecommendNewActivity);
        setOnClick(mHomeRecommendProducts);
        setOnClick(mViewFlipper);
        // Pull-to-refresh does not re-request any data.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a 2000 ms delay.
                refreshlayout.finishRefresh(2000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Same query as loadFooterGood, using the current index so each successful pull
                // fetches the next page.
                OkGo.<Goods>get("http://shop.example/?r=goods/list")
                        .params("cat", "hotGoods")
                        .params("page", index)
                        .params("listRows", count)
                        .tag(this)
                        .execute(new DialogCallback<Goods>(getContext(), Goods.class) {
                            @Override
                            public void onSuccess(Response<Goods> response) {
                                Goods data = response.body();
                                // If the main data has not yet built the footer adapter, the page
                                // is dropped and index stays put.
                                if (mFooterAdapter == null) {
                                    refreshlayout.finishLoadmore();
                                    return;
                                }
                                // Goods from this page are added below the ones already shown.
                                mFooterAdapter.addData(data.getData().getGoodsList());
                                // This load-more appends to the adapter created in loadFooterGood.
                                index++;
                                refreshlayout.finishLoadmore();
                            }

                            // On failure index is not advanced, so the next pull asks for the same
                            // page again; the loading state is still closed.
                            @Override
                            public void onError(Response<Goods> response) {
                                super.onError(response);
                                refreshlayout.finishLoadmore();
                            }
                        });
            }
        });

        // Needs initViews to have assigned mHeaderBanner before this runs.
        mHeaderBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url;
                SlideBanner.DataBean bannerBeans;
                if (slideBanner != null) {
                    // position matches the index used to fill mHeaderBannerUrl, because both come
                    // from the same ordered data list.
                    bannerBeans = slideBanner.getData().get(position);
                    // Only banners of type "2" respond; their url string is sent as both the goods
                    // id and the model id.
                    if (bannerBeans.getType().equals("2")) {
                        Log.i("520it", "哥到这里了");
                        url = mHeaderBannerUrl.get(position);
                        Intent i = new Intent(getContext(), NewGoodsDetailActivity.class);
                        i.putExtra("goodId", url);
                        i.putExtra("model_id", url);
                        startActivity(i);
                    }

                }
            }
        });
    }

    /**
     * Copies each bulletin title in order into a string list for the flipper, then starts it
     * rolling.
     */
    public void setRollingData(List<RecommendBulletin.DataBean> rollingData) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < rollingData.size(); i++) {
            strings.add(rollingData.get(i).getTitle());
        }

        mViewFlipper.setData(strings);
        mViewFlipper.startFlipping();
    }


    /**
     * Resumes the rolling notice each time the fragment becomes visible again, once initView has
     * created the flipper.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mViewFlipper != null) {
            mViewFlipper.startFlipping();
        }
    }


    /**
     * Must run after mHeaderView is inflated. It also sets this fragment as the flipper's click
     * listener, so taps reach the viewFlipper case in processClick.
     */
    private void initView() {
        mViewFlipper = (TextFlipper) mHeaderView.findViewById(R.id.viewFlipper);
        // Each notice line stays 1500 ms before the next one rolls in.
        mViewFlipper.setFlipInterval(1500);
        mViewFlipper.setOnClickListener(this);


        // The incoming line fades from clear to opaque while sliding up from one own height below
        // into place, both over 500 ms. With false, each child keeps its own interpolator.
        AnimationSet animationSetIN = new AnimationSet(false);
        AlphaAnimation alphaAnimationIN = new AlphaAnimation(0f, 1.0f);  //设置渐变，有透明度变化到不透明
        TranslateAnimation translateAnimationIN = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animationSetIN.addAnimation(alphaAnimationIN);        //添加渐变
        animationSetIN.addAnimation(translateAnimationIN);    //添加移动
        animationSetIN.setDuration(500);
        mViewFlipper.setInAnimation(animationSetIN);

        // The outgoing line uses an animation resource instead of one built in code.
        mViewFlipper.setOutAnimation(getContext(), R.anim.anim_out);  //移除ViewFilpper 的动画
    }


}
