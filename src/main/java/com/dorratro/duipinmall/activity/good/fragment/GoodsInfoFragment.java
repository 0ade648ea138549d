/*
 * Builds the first tab of the product detail screen. It loads the product record and its first
 * page of reviews over HTTP, then fills a banner, the price, stock and store fields, a review
 * summary and an HTML description WebView. It also pushes results and scroll-driven visual state
 * back into the hosting NewGoodsDetailActivity. onAttach must run first so that activity is set.
 * initViews binds the views, and initListener routes clicks to processClick and, after the first
 * layout, installs a scroll listener that drives the activity's alpha effects. initData checks
 * connectivity and then fires the detail and review requests independently. Their shared results,
 * goodDetail and goodsList, gate later clicks and choose the alpha curve.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.good.ProductSkuDialog;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.GoodDatailsAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.EvaluationBeanc;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.comments.ElasticScrollew;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.GlideImageLoader;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.SlideDetailsLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsInfoFragment extends BaseFragment implements SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Written once, from the banner's measured height in the first global-layout pass. The scroll
     * math below uses fixed dp distances rather than this value.
     */
    private int imageHeight;
    private TextView attribute;
    private TextView price;
    private TextView integral;
    private TextView freignt;
    private TextView monthlySale;
    public LinearLayout mparmenter;
    private TextView bobyPrice;
    private CircleImageView userPhoto;
    private LinearLayout piervNo;
    private SlideDetailsLayout sv_switch;
    private ImageView shopPhone;
    private WebView goodShOW;
    private MyRecyclerView mDetailGuess;
    private TextView goSHop;
    private TextView llokallEvaluate;

    /**
     * Set in onAttach. Callbacks both write fields on it (mNewGoodDetail, goodsList, mAllZan,
     * isStare) and call its setters, so this fragment depends on being hosted by
     * NewGoodsDetailActivity.
     */
    private NewGoodsDetailActivity activity;
    private String goods_id;
    private String goods_name;
    private String goods_logo;
    public TextView mTvErrorText;
    private String model_id;
    private TextView mTvBuyPrice;
    private TextView mTvSurplus;
    private TextView mTvSoldSize;
    private TextView mTvAllAssest;
    private TextView mTvGoodAssest;
    private TextView mTvBadAssest;
    public TextView mTvHasimag;
    private MultipleStatusView mMultipleStatusView;
    private String storeId;
    private Banner mBanner;
    private TextView mTvImagSize;
    private TextView mTvStoreName;
    private TextView mTvNomal;
    private TextView mTvServenback;
    private ProductSkuDialog dialog;
    private FloatingActionButton fab_up_slide;
    /**
     * Null until the detail request returns. The go-to-store click checks it before building the
     * intent.
     */
    private NewGoodDeatail goodDetail;
    private EvaluationBeanc mEb;
    private String mModel_id;
    private MyRecyclerView mRecy_2;
    private GoodDatailsAdapter mGda;
    /**
     * First page of reviews, replaced on every review response. When it is null or empty, the
     * scroll alpha curve snaps to full opacity earlier and the "look all" link only shows a toast.
     */
    private List<GoodComment.DataBean.GoodsListBean> goodsList;
    private FooterGoodsAdapter mFooterAdapter;
    public FrameLayout fl_content;
    private ElasticScrollew mElasticScrollew;
    /**
     * Kept as a field so the WebViewClient's onPageFinished can reach the same settings object and
     * unblock network images.
     */
    WebSettings settings;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (NewGoodsDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    public void initViews() {
        mTvErrorText = findView(R.id.error_view_tv);
        fl_content = findView(R.id.fl_content);
        sv_switch = findView(R.id.sv_switch);
        fab_up_slide = findView(R.id.fab_up_slide);
        mTvStoreName = findView(R.id.tv_shop_name);
        mBanner =  findView(R.id.detail_good_banner);
        mTvImagSize =  findView(R.id.tv_imag_size);
        mTvNomal =  findView(R.id.tv_nomal);
        mTvServenback = findView(R.id.tv_seaven_back);
        mElasticScrollew = findView(R.id.elastic_scrllew);
        attribute =findView(R.id.tv_attribute);
        price =findView(R.id.tv_price);
        integral =findView(R.id.tv_integral);
        freignt =findView(R.id.tv_freight);
        monthlySale =findView(R.id.tv_monthly_sale);
        mparmenter = findView(R.id.ll_parameter);
        bobyPrice =findView(R.id.tv_boby_price);
        userPhoto =findView(R.id.good_comment_civ_userPhoto);
        piervNo =findView(R.id.ll_pierv_no);
        llokallEvaluate =findView(R.id.tv_look_all_evaluate);
        shopPhone= findView(R.id.shop_phone);
        goSHop = findView(R.id.tv_go_shop);

        goodShOW =findView(R.id.detail_good_show);
        mDetailGuess = findView(R.id.detail_rv_guess);
        mMultipleStatusView = findView(R.id.simple_multiple_status_view);

        //详情
        mRecy_2 =findView(R.id.recy_2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy_2.setLayoutManager(layoutManager);
        mGda = new GoodDatailsAdapter(getContext());
        mRecy_2.setAdapter(mGda);
        mTvBuyPrice = findView(R.id.tv_buy_price);
        mTvSurplus = findView(R.id.tv_surplus);
        mTvSoldSize = findView(R.id.tv_sold_size);

        mTvAllAssest = findView(R.id.tv_assess_all);
        mTvGoodAssest = findView(R.id.tv_assess_good);
        mTvBadAssest = findView(R.id.tv_assess_bad);
        mTvHasimag =  findView(R.id.tv_has_imag);

    }

    @Override
    public void initListener() {
        // The fragment itself is passed as the listener, so every registered view ends up in
        // processClick and is dispatched there by view id.
        mTvAllAssest.setOnClickListener(this);
        mTvGoodAssest.setOnClickListener(this);
        mTvBadAssest.setOnClickListener(this);
        mTvHasimag.setOnClickListener(this);
        sv_switch.setOnSlideDetailsListener(this);
        mparmenter.setOnClickListener(this);
        llokallEvaluate.setOnClickListener(this);
        goSHop.setOnClickListener(this);
        fab_up_slide.setOnClickListener(this);
        mMultipleStatusView.setOnRetryClickListener(this);
        ViewTreeObserver viewTreeObserver = mBanner.getViewTreeObserver();
        // Runs after layout, because the banner's height is still 0 before the first layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering here makes the block run only once; otherwise each later layout
                // pass would install a fresh scroll listener.
                mBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mBanner.getHeight();
                mElasticScrollew.setScrollViewListener(new ElasticScrollew.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ElasticScrollew scrollView, int x, int y, int oldx, int oldy) {
                        // Both thresholds are recomputed on every scroll event. At density 3,
                        // distance is 1080px and titleHight is 270px.
                        int distance = ScreenUtil.dp2px(360,activity);
                        int titleHight = ScreenUtil.dp2px(90,activity);
                        //轮播图的半透明效果
                        if (y >= distance) {
                            activity.setAplach(1.0f,true);
                        } else {
                            float i = (float) y / distance;
                            //有数据区间变化
                            if (goodsList!=null && goodsList.size()>0) {
                                activity.setAplach(i,true);
                            } else {
                            //无数据区间变化
                                if (i <0.6) {
                                    activity.setAplach(i,true);
                                } else {
                                    activity.setAplach(1.0f,true);
                                }
                            }
                        }
                        //背板的透明度效果
                        if (y >= titleHight) {
                            // Example at density 3: y=675 gives (675-270)/(1080-270) = 0.5. With
                            // no reviews, any v of 0.6 or more snaps both values to 1.0.
                            float v = (float) (y - titleHight) / (distance - titleHight);
                            //有数据区间
                            if (goodsList!=null && goodsList.size()>0) {
                                if (v<1) {
                                    activity.setBackImageApla(0.0f,v,false,true);
                                } else {
                                    activity.setBackImageApla(1.0f,1.0f,false,true);
                                }
                            } else {
                            //无数据区间
                                if (v <0.6) {
                                    activity.setBackImageApla(0.0f,v,false,true);
                                } else {
                                    activity.setBackImageApla(1.0f,1.0f,false,true);
                                }
                            }
                        } else {
                            float i = (float) y /titleHight;
                            activity.setBackImageApla(i,0.0f,true,true);
                        }

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // The loading view and state 0 are set before the network check, so a retry always passes
        // through loading first.
        mMultipleStatusView.showLoading();
        activity.setState(0);
        // Offline path: a toast, state -1 and the no-network view are shown. Tapping that view
        // reruns initData, and the click listener is reassigned on each offline attempt.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            activity.setState(-1);
            mMultipleStatusView.showNoNetwork();
            View viewById = mMultipleStatusView.findViewById(R.id.no_network_view);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {
            activity.setState(0);
            // The detail and review requests run in parallel and may finish in either order. The
            // detail can therefore render while goodsList is still null.
            GoodsPrticulars();
            //评价数据
            evaluateinitda();
        }

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Retry ids come from the status view, whose retry listener is this fragment, so both
            // retry buttons restart the full load.
            case R.id.error_retry_view:
                initData();
                break;
            case R.id.no_network_retry_view:
                initData();
                break;
            case R.id.ll_parameter:

                // The dialog is created lazily once and then reused. Each open passes it whatever
                // goodDetail holds at that moment.
                if (dialog == null) {
                    dialog = new ProductSkuDialog(getActivity());
                }
                dialog.setBuyType(0, true);
                dialog.setData(goodDetail, new ProductSkuDialog.Callback() {
                    @Override
                    public void onAdded(Sku sku, int quantity) {
                    }
                });
                dialog.show();
                break;
            case R.id.tv_look_all_evaluate:
                // The review tab opens only when the loaded list has entries; otherwise a "no
                // reviews" toast is shown.
                if (goodsList !=null && goodsList.size()>0) {
                    activity.goGoodAssest(0);
                } else {
                    Toast.makeText(getActivity(), "暂无评论", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_go_shop:
                //进入店铺
                if (goodDetail != null) {
                    Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                    storeIntent.putExtra("id", storeId);
                    storeIntent.putExtra("logo", goodDetail.getData().getStore_logo());
                    storeIntent.putExtra("storeName", goodDetail.getData().getStore_name());
                    if (!TextUtils.isEmpty(goodDetail.getData().getIs_fav())) {
                        if (goodDetail.getData().getIs_fav().equals("1")) {
                            storeIntent.putExtra("isStare", true);
                        } else {
                            storeIntent.putExtra("isStare", false);
                        }
                    } else {
                        storeIntent.putExtra("isStare", false);
                    }
                    startActivity(storeIntent);
                } else {
                    ToastUtils.showShort("数据尚未加载完成,请稍后重试");
                }
                break;
            // Index passed to goGoodAssest: 3 for with-image reviews, 0 for all, 1 for good, 2 for
            // bad. These match the counts written into these labels in evaluateinitda.
            case R.id.tv_has_imag:
                //带图评论
                activity.goGoodAssest(3);
                break;
            case R.id.tv_assess_all:
                //全部评论
                activity.goGoodAssest(0);

                break;
            case R.id.tv_assess_good:
                //好评
                activity.goGoodAssest(1);

                break;
            case R.id.tv_assess_bad:
                //差评
                activity.goGoodAssest(2);

                break;
            // Opens the lower details panel of the slide layout.
            case R.id.ll_pull_up:
                sv_switch.smoothOpen(true);
                break;
            case R.id.fab_up_slide:
                // Both the WebView and the outer scroll view are reset to the top before closing,
                // so the next open starts at the top.
                goodShOW.scrollTo(0,0);
                mElasticScrollew.smoothScrollTo(0,0);
                sv_switch.smoothClose(true);
                break;
        }
    }

    /*************************************************************************
     * 商品详情页-数据请求
     ************************************************************************/
    public void GoodsPrticulars() {
        // The product id comes from the host activity's launch intent. The token falls back to an
        // empty string when none is stored.
        String goodId = getActivity().getIntent().getStringExtra("goodId");
        String token = SPUtils.getString("token", "");
        // The request is tagged with this fragment so its requests can be grouped and cancelled by
        // tag.
        OkGo.<NewGoodDeatail>get("http://pd.shopfront.example/?r=goods/infox")//
                .params("id", goodId)
                .params("token", token)
                .tag(this)
                .execute(new DialogCallback<NewGoodDeatail>(getActivity(), NewGoodDeatail.class) {
                    @Override
                    public void onSuccess(Response<NewGoodDeatail> response) {
                        // State 1 is set as soon as any successful response arrives, before the
                        // body's status flag is checked.
                        activity.setState(1);
                        Log.i("520it","11");
                        goodDetail = response.body();
                        // When the body's status flag is false, the empty view is shown and
                        // nothing else is filled.
                        if(goodDetail.isStatus()){
                            activity.mNewGoodDetail = goodDetail;
                            String isfav = goodDetail.getData().getIsfav();
                            String is_on_sale = goodDetail.getData().getIs_on_sale();
                            String is_delete =goodDetail.getData().getIs_delete();
                            // Deletion wins over sale status. is_delete "1" gives
                            // setDownAndView(1); otherwise a missing or "0" is_on_sale gives
                            // setDownAndView(0); any other combination makes no call.
                            if (!TextUtils.isEmpty(is_delete) && is_delete.equals("1")) {
                                activity.setDownAndView(1);
                            } else if (TextUtils.isEmpty(is_on_sale) || is_on_sale.equals("0")) {
                                activity.setDownAndView(0);
                            }

                            // The favourite flag is written both to the activity field and to its
                            // collection UI.
                            if (!TextUtils.isEmpty(isfav) && isfav.equals("1")) {

                                activity.isStare = true;
                                activity.setCollection(true);
                            } else {
                                activity.isStare = false;
                                activity.setCollection(false);
                            }
                            Log.i("520it","22");
                            mMultipleStatusView.showContent();
                            activity.callShopCar();//调购物车，加购物车。
                            // The whole detail object is broadcast on the default EventBus so
                            // subscribers outside this fragment receive the same data.
                            EventBus.getDefault().post(goodDetail);
                            if (goodDetail!=null) {
                                Log.i("520it","33");
                                initBanner(goodDetail);
                                initGoodInfo(goodDetail);
                            } else {
                                Log.i("520it","44");
                                mMultipleStatusView.showEmpty();
                            }

                        } else {
                            Log.i("520it","55");
                            mMultipleStatusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Response<NewGoodDeatail> response) {
                        super.onError(response);
                        // On failure the error view is shown and state -1 is set, and the response
                        // details are logged.
                        mMultipleStatusView.showError();
                        activity.setState(-1);
                        Log.i("520it",""+response.message());
                        Log.i("520it",""+response.getException());
                        Log.i("520it",""+response.code());
                        Log.i("520it","66");
                    }
                });

    }

    private void evaluateinitda() {

        // Reviews are keyed by model_id from the intent, not by goodId. Only page 1 with up to 10
        // items is requested.
        mModel_id = getActivity().getIntent().getStringExtra("model_id");
        OkGo.<GoodComment>get("http://pd.shopfront.example/?r=evaluate/elt-goods-list")//
                .params("id", mModel_id)
                .params("page", "1")
                .params("pagesize", "10")
                .tag(this)
                .execute(new DialogCallback<GoodComment>(getActivity(), GoodComment.class) {

                    @Override
                    public void onSuccess(Response<GoodComment> response) {
                        GoodComment comment = response.body();
                        // goodsList is overwritten by every response, cached or network, so a
                        // later empty response clears an earlier list.
                        goodsList = comment.getData().getGoodsList();
                        if (goodsList != null && goodsList.size() > 0) {
                            // The list and the counts are copied into the activity before the
                            // child review fragment is created.
                            activity.goodsList = comment.getData().getGoodsList();
                            GoodComment.DataBean.AllZan allzan = comment.getData().getAllzan();
                            activity.mAllZan = comment.getData().getAllzan();
                            if (allzan != null) {
                                // The total is zan + cai; for example, 8 and 2 give "全部评价10". The
                                // with-image count is shown separately and is not added to the
                                // total.
                                mTvAllAssest.setText("全部评价" + (allzan.getZan() + allzan.getCai()));
                                bobyPrice.setText("评价（" + (allzan.getZan() + allzan.getCai()) + "）");
                                mTvGoodAssest.setText("好评" + allzan.getZan());
                                mTvBadAssest.setText("差评" + allzan.getCai());
                                mTvHasimag.setText("有图" + allzan.getImgs());
                            }
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            AssessChildFragment assessChildFragment = new AssessChildFragment();
                            // replace keeps a single child in fl_assess across repeated loads.
                            // commitAllowingStateLoss lets the commit go through even if the
                            // response arrives after state was saved.
                            childFragmentManager.beginTransaction().replace(R.id.fl_assess, assessChildFragment).commitAllowingStateLoss();
                        } else {
                            // With no reviews, the whole review preview block is hidden.
                            piervNo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<GoodComment> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<GoodComment> response) {
                        super.onError(response);
                    }
                });
    }

    private void initBanner(NewGoodDeatail newGoodDeatail) {
        // When the album is null or empty, the counter shows "0/0" and the banner is never
        // configured or started.
        final List<String> mList = newGoodDeatail.getData().getGoods_album();
        if (mList == null || mList.size() == 0) {
            mTvImagSize.setText("0/0");
            return;
        }

        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(mList);
        // The size is captured for the listener. Page positions are 0-based but shown 1-based, so
        // position 2 of 5 shows "3/5".
        final int size = mList.size();
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTvImagSize.setText((position+1)+"/"+size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(0, 0);
                // Tapping a slide opens the full-screen pager on the same image list at the tapped
                // position.
                ImagePagerActivity.startImagePagerActivity(getActivity(), mList, position, imageSize);
            }
        });
        try {
            if (mBanner != null) {
                mBanner.start();
            }
        } catch (Exception e) {

        }


    }

    private void initGoodInfo(NewGoodDeatail newGoodDeatail) {
        // goods_id is taken from model_id, and goods_logo from the store logo field.
        goods_id = newGoodDeatail.getData().getModel_id();
        goods_name = newGoodDeatail.getData().getGoods_title();
        goods_logo = newGoodDeatail.getData().getStore_logo();
        double goods_price = newGoodDeatail.getData().getGoods_price();
        int goods_points = newGoodDeatail.getData().getGoods_points();

        // The displayed buy price is points plus price as a double; for example, 99.0 and 100
        // points display as "199.0".
        double buyPrice = goods_points + goods_price;
        mTvBuyPrice.setText("" + buyPrice);
        String is_real = newGoodDeatail.getData().getIs_real();
        // Each of these labels is visible only when its flag is exactly "1", and is hidden when
        // the flag is empty or has any other value.
        if (!TextUtils.isEmpty(is_real) && is_real.equals("1")) {
            mTvNomal.setVisibility(View.VISIBLE);
        } else {
            mTvNomal.setVisibility(View.GONE);
        }
        String isServen = newGoodDeatail.getData().getIs_serven();
        if (!TextUtils.isEmpty(isServen) && isServen.equals("1")) {
            mTvServenback.setVisibility(View.VISIBLE);
        } else {
            mTvServenback.setVisibility(View.GONE);
        }
        storeId = newGoodDeatail.getData().getStore_id();
        String goods_num = newGoodDeatail.getData().getGoods_num();
        final String store_name = newGoodDeatail.getData().getStore_name();

        if (!TextUtils.isEmpty(goods_logo)) {
            // A logo that does not start with "http" gets the image host prefix. If loading fails,
            // the default store logo is shown.
            Glide.with(this).load(goods_logo.startsWith("http") ? goods_logo : "http://img.shopfront.example/" + goods_logo)
                    .error(R.mipmap.icon_store_logo).into(shopPhone);
        }
        // Count and unit are concatenated directly, so a null value appears as the text "null".
        mTvSoldSize.setText("已售:" + newGoodDeatail.getData().getSale_num() + newGoodDeatail.getData().getUnit());
        mTvSurplus.setText("剩余:" + newGoodDeatail.getData().getGoods_numss() + newGoodDeatail.getData().getUnit());
        if (!TextUtils.isEmpty(goods_num)) {
        }
        if (!StringUtils.isEmpty(goods_name)) {
            attribute.setText(goods_name);
        }
        // The raw double is shown, so a price of 99 displays as "99.0".
        price.setText(goods_price + "");

        integral.setText(goods_points + "积分");
        String sale_num = newGoodDeatail.getData().getSale_num();
        // The monthly sales line is written only when sale_num is non-empty; otherwise the
        // layout's text stays.
        if (!StringUtils.isEmpty(sale_num)) {
            monthlySale.setText("月销" + sale_num + "笔");
        }

        if (!TextUtils.isEmpty(store_name)) {
            mTvStoreName.setText(store_name);
        }

        String goodHtml = getHtmlData(newGoodDeatail.getData().getGoods_desc());

        // Not focusable, so the WebView does not take focus and jump the enclosing scroll view
        // when content loads.
        goodShOW.setFocusable(false);

        goodShOW.setWebViewClient(new GoodsDetailWebViewClient());

        settings = goodShOW.getSettings();
        settings.setLoadWithOverviewMode(true);

        // 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 网络图片在页面加载完成后再放开
        settings.setBlockNetworkImage(true);
        // 扩大比例的缩放
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // With a null base URL, relative links in the description have no host to resolve against.
        goodShOW.loadDataWithBaseURL(null, goodHtml, "text/html", "utf-8", null);
    }

    /**
     * Acts only after initViews has bound the error text. It replaces the error message and
     * switches to the error view.
     */
    public void setDelteGoodsView() {
        if (mTvErrorText != null) {
            mTvErrorText.setText("商品已删除");
            mMultipleStatusView.showError();
        }
    }

    /*
SHOW加载自适应
 */
    private String getHtmlData(String bodyHTML) {

        // The viewport fixes the page to device width and disables user scaling. max-width 100%
        // shrinks wide images to fit, while width and height auto keep their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
    /*************************************************************************
     * 当前的滑动状态
     *
     * @param status
     ************************************************************************/
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // When open, the back-to-top button is shown, host ViewPager swiping is locked and the
        // tabs are swapped for the title. Any other status reverses all of these.
        if (status == SlideDetailsLayout.Status.OPEN) {

            fab_up_slide.show();
            activity.vp_content.setNoScroll(true);
            activity.tv_title.setVisibility(View.VISIBLE);
            activity.psts_tabs.setVisibility(View.GONE);
        } else {
            fab_up_slide.hide();
            activity.vp_content.setNoScroll(false);
            activity.tv_title.setVisibility(View.GONE);
            activity.psts_tabs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is torn down empty.
        goodShOW.removeAllViews();
        goodShOW.destroy();
        if (mBanner != null) {
            mBanner.destroyDrawingCache();
        }
    }

    /***************************************************************************
     * webView自适应加载网页
     ***************************************************************************/
    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading any link tapped inside the
            // description, and hands the URL to nothing else.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reuses the settings field set in initGoodInfo to let images load once the page's
            // text has finished loading.
            settings.setBlockNetworkImage(false);
        }
    }
}
