/*
 * Shows one product's detail page inside a fragment. It reads the goodId and model_id extras from
 * the host activity's intent and starts three tagged OkGo GET requests: product info, the first
 * reviews, and eight "guess you like" items. Each response fills its own part of the page: the
 * banner, price block, HTML description, review list or recommendation grid. A MultipleStatusView
 * starts in the loading state, and only the network check and the product-info request move it to
 * content, empty, error or no-network. Click handlers later read goodDetail, storeId, goods_name,
 * goods_logo, mEb and goodsList, so most buttons depend on the matching request having succeeded
 * first.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.Sku;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.pay.ShopCarActivity;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.GoodDatailsAdapter;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.EvaluationBeanc;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.bean.Goods;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.share.MobShareTools;
import com.dorratro.duipinmall.ui.comments.ElasticScrollew;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.GlideImageLoader;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.ScrollWebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listeners are registered with this fragment. Clicks arrive in processClick, which
 * overrides a BaseFragment method, and are dispatched there by view id.
 */
public class GoodsPrticularsFragment extends BaseFragment  {
    private Banner mBanner;
    private ElasticScrollew mElasticScrollew;
    private RelativeLayout mSatusBar;
    private TextView attribute;
    private TextView price;
    private TextView integral;
    private TextView freignt;
    private TextView monthlySale;
    private LinearLayout mparmenter;
    private TextView bobyPrice;
    private CircleImageView userPhoto;
    private LinearLayout piervNo;
    private TextView llokallEvaluate;
    private ImageView shopPhone;
    private TextView goSHop;
    private ScrollWebView goodShOW;
    private MyRecyclerView mDetailGuess;
    /**
     * Banner height in pixels, read once after the first layout pass. It stays 0 until then and
     * sets the scroll distance over which the title bar fades in.
     */
    private int imageHeight;
    private LinearLayout fango;
    private LinearLayout llsha;
    private LinearLayout soSHop;
    /**
     * goods_id, goods_name and goods_logo are filled by initGoodInfo from the product response and
     * stay null until it succeeds.
     */
    private String goods_id;
    private String goods_name;
    private String goods_logo;
    private TextView shangpin;
    private String model_id;
    /**
     * Last product-info response, kept for the SKU dialog, the share action and callPhone. It is
     * null until that request returns.
     */
    private NewGoodDeatail goodDetail;
    /**
     * Created on the first tap of the parameter row and reused after that.
     */
    private ProductSkuDialog dialog;
    private FooterGoodsAdapter mFooterAdapter;
    /**
     * Holds the store name, goods image and model id that are passed to EvaluationActivity. It is
     * built in initGoodInfo.
     */
    private EvaluationBeanc mEb;
    /**
     * Reviews from the first page of the review request. A non-empty list is what lets the "look
     * all" button open the review page.
     */
    private List<GoodComment.DataBean.GoodsListBean> goodsList;
    private String storeId;
    private MultipleStatusView mMultipleStatusView;
    private GoodDatailsAdapter mGda;
    /**
     * The model_id extra, saved by evaluateinitda so the review page can be told which product to
     * load.
     */
    private String mModel_id;
    private MyRecyclerView mRecy_2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_prticulars;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Order matters here: views are bound, then the review list gets a vertical layout and its
     * adapter, then listeners are registered, and only then does loading begin. This way every
     * view exists before any response can touch it.
     */
    @Override
    public void initViews() {
        mBanner = (Banner) findView(R.id.detail_good_banner);
        mElasticScrollew = (ElasticScrollew) findView(R.id.elastic_scrllew);
        mSatusBar = (RelativeLayout) findView(R.id.rl_status_bar);
        attribute = (TextView) findView(R.id.tv_attribute);
        price = (TextView) findView(R.id.tv_price);
        integral = (TextView) findView(R.id.tv_integral);
        freignt = (TextView) findView(R.id.tv_freight);
        monthlySale = (TextView) findView(R.id.tv_monthly_sale);
        mparmenter = (LinearLayout) findView(R.id.ll_parameter);
        bobyPrice = (TextView) findView(R.id.tv_boby_price);
        userPhoto = (CircleImageView) findView(R.id.good_comment_civ_userPhoto);
        piervNo = (LinearLayout) findView(R.id.ll_pierv_no);
        llokallEvaluate = (TextView) findView(R.id.tv_look_all_evaluate);
        shopPhone = (ImageView) findView(R.id.shop_phone);
        goSHop = (TextView) findView(R.id.tv_go_shop);
        fango = (LinearLayout) findView(R.id.ll_fango);
        llsha = (LinearLayout) findView(R.id.ll_sha);
        soSHop = (LinearLayout) findView(R.id.ll_soshop);
        shangpin = (TextView) findView(R.id.tv_shangping);
        goodShOW = (ScrollWebView) findView(R.id.detail_good_show);
        mDetailGuess = (MyRecyclerView) findView(R.id.detail_rv_guess);
        mMultipleStatusView = (MultipleStatusView) findView(R.id.simple_multiple_status_view);
        mRecy_2 = (MyRecyclerView) findView(R.id.recy_2);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy_2.setLayoutManager(manager);
        mGda = new GoodDatailsAdapter(getContext());
        mRecy_2.setAdapter(mGda);
        initListeners();
        // Shown before the requests start, so the page stays in the loading state until the
        // product-info callback switches it.
        mMultipleStatusView.showLoading();
        initdata();
    }

    /**
     * Without a network connection it shows a toast and the no-network state and skips all three
     * requests. Otherwise the three requests run independently and may finish in any order.
     */
    private void initdata() {
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())){
            Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            mMultipleStatusView.showNoNetwork();
            return;
        }
        GoodsPrticulars();
        evaluateinitda();
        GuessLike();
    }


    /**
     * Asks for page 1 with 8 items for the model_id extra. On success it builds a two-column grid
     * backed by a FooterGoodsAdapter.
     */
    private void GuessLike() {
        Intent intent = getActivity().getIntent();
        String model_id = intent.getStringExtra("model_id");
        OkGo.<Goods>get("http://api.shop.example/?r=goods/guess-goods")
                .params("model_id", model_id)
                .params("page", "1")
                .params("listRows", "8")
                .tag(this)
                .execute(new DialogCallback<Goods>(getActivity(), Goods.class) {


                    @Override
                    public void onSuccess(Response<Goods> response) {

                        final Goods data = response.body();
                        if (data != null) {
                            mFooterAdapter = new FooterGoodsAdapter(R.layout.item_footer_good, data.getData().getGoodsList());
                            mDetailGuess.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                            mDetailGuess.setAdapter(mFooterAdapter);
                            // A tap opens another NewGoodsDetailActivity and passes the tapped
                            // item's model id as both the goodId and the model_id extra.
                            mFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Goods.DataBean.GoodsListBean Good = (Goods.DataBean.GoodsListBean) adapter.getData().get(position);
                                    String goodId = Good.getModel_id();
                                    String model_id = Good.getModel_id();
                                    Intent i = new Intent(getActivity(), NewGoodsDetailActivity.class);
                                    i.putExtra("goodId", goodId);
                                    i.putExtra("model_id", model_id);
                                    startActivity(i);

                                }
                            });

                        }
                    }

                    // Forwards to onSuccess so a cached response fills the views the same way a
                    // network response does.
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


    /**
     * Asks for page 1 with a page size of 2, so at most a short preview of reviews is shown here.
     */
    private void evaluateinitda() {
        Intent intent = getActivity().getIntent();
        mModel_id = intent.getStringExtra("model_id");
        OkGo.<GoodComment>get("http://api.shop.example/?r=evaluate/elt-goods-list")
                .params("id", mModel_id)
                .params("page", "1")
                .params("pagesize", "2")
                .tag(this)
                .execute(new DialogCallback<GoodComment>(getActivity(), GoodComment.class) {


                    @Override
                    public void onSuccess(Response<GoodComment> response) {
                        final GoodComment mgc = response.body();
                        goodsList = mgc.getData().getGoodsList();
                        // The header shows the server's total count, not the list size. For
                        // example, a count of 35 with two items returned gives "宝贝评价(35)". An
                        // empty or null list hides the ll_pierv_no block instead.
                        if (goodsList != null && goodsList.size() > 0) {
                            GoodComment.DataBean.GoodsListBean artcleGood = goodsList.get(0);
                            if (artcleGood != null) {
                                bobyPrice.setText("宝贝评价(" + mgc.getData().getCount() + ")");
                                mGda.setDataList(mgc.getData().getGoodsList());
                            }

                        } else {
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

    /**
     * Sends the goodId extra and the stored token, which is an empty string when none is saved.
     * This is the only request that moves the status view out of loading.
     */
    private void GoodsPrticulars() {
        Intent intent = getActivity().getIntent();
        String goodId = intent.getStringExtra("goodId");
        String token = SPUtils.getString("token", "");
        OkGo.<NewGoodDeatail>get("http://api.shop.example/?r=goods/infox")
                .params("id", goodId)
                .params("token", token)
                .tag(this)
                .execute(new DialogCallback<NewGoodDeatail>(getActivity(), NewGoodDeatail.class) {

                    @Override
                    public void onSuccess(Response<NewGoodDeatail> response) {
                        Log.i("520it", "11");
                        goodDetail = response.body();
                        // A null body or a false status flag both end in the empty state.
                        if (goodDetail != null && goodDetail.isStatus()){
                            Log.i("520it", "22");
                            mMultipleStatusView.showContent();
                            // Posted before the views are filled, so any EventBus subscriber
                            // receives the same object this fragment keeps.
                            EventBus.getDefault().post(goodDetail);
                            if (goodDetail != null) {
                                Log.i("520it", "33");
                                initBanner(goodDetail);
                                initGoodInfo(goodDetail);
                            } else {
                                Log.i("520it", "44");
                                mMultipleStatusView.showEmpty();
                            }
                        }else{
                            Log.i("520it", "55");
                            mMultipleStatusView.showEmpty();
                        }


                    }

                    // Shows the error state, then logs the message, exception and HTTP code under
                    // the tag "520it".
                    @Override
                    public void onError(Response<NewGoodDeatail> response) {
                        super.onError(response);
                        mMultipleStatusView.showError();
                        Log.i("520it", response.message() + "");
                        Log.i("520it", response.getException() + "");
                        Log.i("520it", response.code() + "");
                        Log.i("520it", "66");
                    }
                });
    }

    /**
     * Registers six click targets with the fragment. The banner's height is unknown before layout,
     * so a one-shot global layout listener reads it and only then installs the scroll listener.
     * Scrolling has no effect on the title bar until that first layout.
     */
    private void initListeners() {
        mparmenter.setOnClickListener(this);
        llokallEvaluate.setOnClickListener(this);
        goSHop.setOnClickListener(this);
        soSHop.setOnClickListener(this);
        llsha.setOnClickListener(this);
        fango.setOnClickListener(this);
        ViewTreeObserver viewTreeObserver = mBanner.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that later layout passes neither re-measure the banner nor
                // install the scroll listener again.
                mBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mBanner.getHeight();
                mElasticScrollew.setScrollViewListener(new ElasticScrollew.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ElasticScrollew scrollView, int x, int y, int oldx, int oldy) {
                        // At or above the top, the bar is fully transparent, the title text is
                        // invisible and the three buttons use shape_award_ruond.
                        if (y <= 0) {   //设置标题的背景颜色
                            mSatusBar.setBackgroundColor(Color.argb(0, 144, 151, 166));
                            fango.setBackgroundResource(R.drawable.shape_award_ruond);
                            llsha.setBackgroundResource(R.drawable.shape_award_ruond);
                            soSHop.setBackgroundResource(R.drawable.shape_award_ruond);
                            shangpin.setTextColor(Color.argb(0, 0, 0, 0));
                        } else if (y > 0 && y <= imageHeight) {
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            shangpin.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                            mSatusBar.setBackgroundColor(Color.argb((int) alpha, 63, 156, 251));
                        } else {
                            mSatusBar.setBackgroundColor(Color.argb(255, 63, 156, 251));
                            shangpin.setTextColor(Color.argb(255, 255, 255, 255));
                            fango.setBackgroundResource(R.drawable.shape_toumin_ruond);
                            llsha.setBackgroundResource(R.drawable.shape_toumin_ruond);
                            soSHop.setBackgroundResource(R.drawable.shape_toumin_ruond);
                        }
                    }
                });
            }
        });
    }

    /**
     * Left empty; listeners are set up from initViews.
     */
    @Override
    public void initListener() {

    }

    /**
     * Left empty; loading is started from initViews through initdata.
     */
    @Override
    public void initData() {

    }


    /**
     * Copies the id, title, image and store id into fields used by later clicks. The title and
     * monthly sales are set only when non-empty, so otherwise the layout's own text remains. The
     * price uses Java's double-to-string conversion, so 12.5 shows as "¥ 12.5" and 12 shows as "¥
     * 12.0".
     */
    private void initGoodInfo(NewGoodDeatail goodDetail) {
        goods_id = goodDetail.getData().getModel_id();
        goods_name = goodDetail.getData().getGoods_title();
        goods_logo = goodDetail.getData().getGoods_image();
        double goods_price = goodDetail.getData().getGoods_price();
        int goods_points = goodDetail.getData().getGoods_points();
        storeId = goodDetail.getData().getStore_id();
        goodDetail.getData().getGoods_num();
        String store_name = goodDetail.getData().getStore_name();
        if (!StringUtils.isEmpty(goods_name)) {
            attribute.setText(goods_name);
        }
        price.setText("¥ " + goods_price);
        integral.setText(goods_points + "积分");
        String sale_num = goodDetail.getData().getSale_num();
        if (!StringUtils.isEmpty(sale_num)) {
            monthlySale.setText("月销" + sale_num + "笔");
        }
        mEb = new EvaluationBeanc();
        if (!StringUtils.isEmpty(store_name)) {
            mEb.setName(store_name);
        }
        if (!StringUtils.isEmpty(goods_logo)) {
            mEb.setUrl(goods_logo);
        }
        // The description is wrapped by getHtmlData and loaded with a null base URL, so relative
        // links or image paths in it have no page address to resolve against.
        String goodHtml = getHtmlData(goodDetail.getData().getGoods_desc());
        goodShOW.loadDataWithBaseURL(null, goodHtml, "text/html", "utf-8", null);
    }

    /**
     * Images are set and the banner is started only when the album is non-empty. Otherwise the
     * banner keeps its laid-out state with no images.
     */
    private void initBanner(final NewGoodDeatail goodDetail) {
        final List<String> mList = goodDetail.getData().getGoods_album();
        if (mList != null && mList.size() != 0) {
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(mList);
            mBanner.start();
        }
    }

    //将html文本内容中包含img标签的图片宽度变为屏幕宽度，并适应
    private String getHtmlData(String bodyHTML) {
        // The viewport tag sets the page width to the device width and disables pinch zoom. The
        // max-width 100% rule with auto width and height shrinks wide images to fit while keeping
        // their ratio; smaller images keep their own size.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parameter:
                // The dialog is given the goodDetail present at the first tap and is then reused,
                // so later taps show that same data. The onAdded callback here has an empty body.
                if (dialog == null) {
                    dialog = new ProductSkuDialog(getActivity());
                    dialog.setData(goodDetail, new ProductSkuDialog.Callback() {
                        @Override
                        public void onAdded(Sku sku, int quantity) {

                        }
                    });
                }
                dialog.show();
                break;
            case R.id.tv_look_all_evaluate:
                // The model id is stored into mEb before the check. EvaluationActivity opens only
                // if the first review page returned items; otherwise a "no reviews" toast appears.
                mEb.setModel_id(mModel_id);
                if (goodsList != null && goodsList.size() > 0) {
                    Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                    intent.putExtra("mEb", mEb);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "暂无评论", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the store using the storeId taken from the product response.
            case R.id.tv_go_shop:
                Intent storeIntent = new Intent(getActivity(), StoreActivity.class);
                storeIntent.putExtra("id", storeId);
                startActivity(storeIntent);
                break;
            // The back button closes the host activity, not just this fragment.
            case R.id.ll_fango:
                getActivity().finish();
                break;
            case R.id.ll_sha:
                MobShareTools.showShare(getActivity(), goods_name, goodDetail.getData().getModel_id(), goods_logo);
                break;
            // The cart opens only when a token is stored. Without one, login opens and the host
            // activity finishes, so finishing login does not return to this page.
            case R.id.ll_soshop://购物车
                String token = SPUtils.getString("token", "");
                if (!TextUtils.isEmpty(token)) {
                    Intent shopCar = new Intent(getActivity(), ShopCarActivity.class);
                    startActivity(shopCar);
                } else {
                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(login);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dials the product's contact phone through PhoneUtils with the application context. It does
     * nothing unless the product response and a non-empty phone number are both present.
     */
    public void callPhone() {
        if (goodDetail != null && goodDetail.getData() != null && !TextUtils.isEmpty(goodDetail.getData().getContacts_phone())) {
            PhoneUtils.callTo(BaseApplication.getContext(), goodDetail.getData().getContacts_phone());
        }
    }
}
