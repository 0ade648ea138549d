/*
 * Shows one product's detail page and lets the user favorite it, add it to the cart, buy it, call
 * or open its store, share it and read its reviews. onCreate binds the views, attaches click
 * handlers and then starts several network requests, and each request's callback fills its own
 * part of the screen. A bottom popup holds the spec list, the quantity picker and the cart and buy
 * buttons. The spec list is parsed from the raw detail JSON and handed to GoodSpecAdapter, which
 * reports the chosen spec back through the ICallback methods. Price, stock, store id and share
 * data are stored in fields when the detail response arrives, and the click handlers read those
 * fields later.
 */
package com.dorratro.duipinmall.activity.good;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter;
import com.dorratro.duipinmall.adapter.good.GoodCommentAdapter;
import com.dorratro.duipinmall.adapter.good.GoodDatailsAdapter;
import com.dorratro.duipinmall.adapter.good.GoodSpecAdapter;
import com.dorratro.duipinmall.bean.Collect;
import com.dorratro.duipinmall.bean.EvaluationBeanc;
import com.dorratro.duipinmall.bean.GoodCart;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.bean.GoodDetail;
import com.dorratro.duipinmall.bean.GoodSpec;
import com.dorratro.duipinmall.bean.Goods;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.callbackinterface.ICallback;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.share.MobShareTools;
import com.dorratro.duipinmall.ui.home.FullyGridLayoutManager;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.utils.GlideImageLoader;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.widget.AmountView;
import com.dorratro.duipinmall.widget.ScrollWebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that draws the product page, handles every click on it through one onClick switch, and
 * receives spec price and name updates from the spec adapter through ICallback.
 */
public class GoodDetailActivity extends Activity implements ICallback, View.OnClickListener {
    private static final String TAG = "520it";
    private ImageView mIvBack;

    /**
     * Model id from the launching intent; the guess and comment requests use it, favorites entries
     * are matched against it, and it goes to the spec adapter and to the evaluation bean.
     */
    private  String model_id;
    /**
     * Product id from the launching intent; it is sent to both goods/info requests and to the
     * favorite toggle.
     */
    private String goodId;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvSale;
    private TextView mTvStore;
    private TextView mTvEnterStore;
    private ScrollWebView mGoodShow;
    private ImageView mIvShare;
    // pop of specs select
    private PopupWindow mPopWindow;
    private RelativeLayout mRlRootView;
    private WrapRecyclerView mRvPopSpec;
    private View popView;
    private View specHeaderView;
    private View specFooterView;
    private ImageView mSpecImg;
    private TextView mSpecPrice;
    private TextView mSpecGoodNum;
    private AmountView mSpecAvNumber;
    private Button mBtnAddCart;
    private Button mBtnBuy;
    /**
     * Created only once the raw detail response arrives, so it is null before then; the cart and
     * buy handlers read the chosen spec id from it.
     */
    private GoodSpecAdapter mSpecAdapter;
    private TextView mBtnDetailBuy;
    private TextView mBtnDetailAddCart;

    private FooterGoodsAdapter mFooterAdapter;
    private MyRecyclerView mRvGuess;
    private GoodCommentAdapter commentAdapter;
    private MyRecyclerView mRvComment;
    public String shareurl = "http://m2.shop.example/web1/product/product-detail-new-needtem.html?id=";
    public String shateurlThetail = "&from=singlemessage";
    private RelativeLayout mTvDetailPhone;
    private RelativeLayout mTvDetailGoStore;
    private RelativeLayout mTvDetailStar;
    private TextView mTv_evaluation;
    /**
     * Contact phone of the store, fetched again from the store info request on each tap of the
     * phone button.
     */
    private String phone;
    private TextView mTvSpecSelect;
    /**
     * Store id taken from the detail response; it stays null until that response arrives, and the
     * store intents and the phone request use it.
     */
    private String storeId;
    /**
     * Login token, read in initData and read again on the phone and star taps; the cart and buy
     * checks use whatever value the field holds at that moment.
     */
    private String token;
    /**
     * Id of the spec the user picked in the popup, read from the adapter just before a cart add or
     * a purchase.
     */
    private String specGoodId;
    private String goodsinfo;
    /**
     * Filled by initSelect from spec_desc and then handed to the spec adapter; each GoodSpec pairs
     * one spec name with its option strings.
     */
    private List<GoodSpec> goodSpecList;


    /**
     * Bean passed to the evaluation screen; initGoodInfo fills in its store name, image and model
     * id.
     */
    private EvaluationBeanc mEb;
    private ImageView mDetail_iv_store;
    private ImageView mImage_collection;
    private String goods_id;
    private String goods_logo;
    private String goods_name;
    /**
     * Quantity picked in the popup; it starts at 1 to match the picker's initial value and the
     * amount listener updates it.
     */
    private int mNumber = 1;
    /**
     * Unit price as a string from the detail response; the amount listener multiplies it by the
     * quantity.
     */
    private String priceString;
    private TextView mpointView;
    private TextView mTextView;
    /**
     * Stock parsed from goods_num; it stays 0 when goods_num is null, and while it is 0 both the
     * cart and the buy actions are refused.
     */
    private int repoNum;
    private HashMap<String, String> mHashMap = new HashMap<>();
    private Banner mGoodBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView looks up views. Listeners are attached next, and data
        // loads last because its callbacks write into those views.
        setContentView(R.layout.activity_good_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.detail_iv_back);
        mIvShare = (ImageView) findViewById(R.id.detail_iv_share);
        mGoodBanner = (Banner) findViewById(R.id.detail_good_banner);
        mTvTitle = (TextView) findViewById(R.id.detail_tv_titles);
        mTvPrice = (TextView) findViewById(R.id.detail_tv_price);
        mTvSale = (TextView) findViewById(R.id.detail_tv_express);
        mTvStore = (TextView) findViewById(R.id.detail_tv_store);
        mTvEnterStore = (TextView) findViewById(R.id.detail_tv_enterStore);
        mGoodShow = (ScrollWebView) findViewById(R.id.detail_good_show);
        mRvGuess = (MyRecyclerView) findViewById(R.id.detail_rv_guess);
        mTvSpecSelect = (TextView) findViewById(R.id.detail_tv_specs_select);
        mRvComment = (MyRecyclerView) findViewById(R.id.detail_rv_comment);
        mBtnDetailBuy = (TextView) findViewById(R.id.detail_btn_pay);
        mBtnDetailAddCart = (TextView) findViewById(R.id.detail_btn_addCart);
        mTv_evaluation = (TextView) findViewById(R.id.tv_evaluation);
        mTvDetailPhone = (RelativeLayout) findViewById(R.id.detail_tv_phone);
        mTvDetailGoStore = (RelativeLayout) findViewById(R.id.detail_tv_goStore);
        mTvDetailStar = (RelativeLayout) findViewById(R.id.detail_tv_star);
        mDetail_iv_store = (ImageView) findViewById(R.id.detail_iv_store);
        mImage_collection = (ImageView) findViewById(R.id.image_collection);


        mRlRootView = (RelativeLayout) findViewById(R.id.detail_rl_rootView);

        // The popup body, spec header and spec footer are inflated apart from the window; header
        // and footer are attached to the spec list only after the spec data arrives, but their
        // child views are looked up now so the detail callbacks can fill them.
        popView = LayoutInflater.from(this).inflate(R.layout.view_pop_specs_select, null);
        specHeaderView = LayoutInflater.from(this).inflate(R.layout.view_pop_specs_select_header, null);
        specFooterView = LayoutInflater.from(this).inflate(R.layout.view_pop_specs_select_footer, null);
        mSpecImg = (ImageView) specHeaderView.findViewById(R.id.popSpecs_iv_goodImg);
        mSpecPrice = (TextView) specHeaderView.findViewById(R.id.popSpecs_tv_goodPrice);
        mSpecGoodNum = (TextView) specHeaderView.findViewById(R.id.popSpecs_tv_goodNum);
        mRvPopSpec = (WrapRecyclerView) popView.findViewById(R.id.popSpec_rv);
        mBtnAddCart = (Button) popView.findViewById(R.id.popSpecs_btn_addCart);
        mBtnBuy = (Button) popView.findViewById(R.id.popSpecs_btn_buy);
        mpointView = (TextView) findViewById(R.id.detail_tv_point);
        mTextView = (TextView) popView.findViewById(R.id.popSpecs_tv_goodTip);

        mSpecAvNumber = (AmountView) specFooterView.findViewById(R.id.popSpecs_av_number);
        // Matches the default of mNumber, so the quantity shown and the quantity sent agree before
        // the user touches the picker.
        mSpecAvNumber.setInitialValue(1);
        mSpecAvNumber.clearFocus();
        // Spec selection popup shown from the bottom
        mPopWindow = new PopupWindow(this);
        mPopWindow.setContentView(popView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus while it is shown, so key events such as back go to
        // it rather than to the page underneath.
        mPopWindow.setFocusable(true);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void initData() {
        mEb = new EvaluationBeanc();
        // Both ids come from the caller's intent extras; the guess list click below starts this
        // activity again with both set to the same model id.
        goodId = getIntent().getStringExtra("goodId");
        model_id = getIntent().getStringExtra("model_id");
        goodSpecList = new ArrayList<>();
        token = UserAuthority.getToken();
        // The favorites lookup runs only when a login token exists; without one the collection
        // icon keeps its layout default.
        if(!TextUtils.isEmpty(token)){
            // Marks the good as collected if it is in the user's favorites
            OkGo.<Collect>get("http://pd.shop.example/?r=member/my-favorites")
                    .params("token", token)
                    .params("type","goods")
                    .execute(new DialogCallback<Collect>(this,Collect.class) {
                        @Override
                        public void onSuccess(Response<Collect> response) {
                            Collect collect = response.body();
                            List<Collect.DataBean.ListBean> collectList = collect.getData().getList();
                            // Every favorites entry is compared, and each entry whose type_id
                            // equals model_id switches the icon to the collected drawable and
                            // shows a toast.
                            for (int i = 0; i <collectList.size() ; i++) {
                                String type_id = collectList.get(i).getType_id();
                                if(type_id.equals(model_id)){
                                    mImage_collection.setImageResource(R.drawable.my_collectionss);
                                    Toast.makeText(GoodDetailActivity.this, "\u5546\u54c1\u5df2\u6536\u85cf", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
        Log.i(TAG, "\u5546\u54c1id\uff1a" + goodId);

        // Good details: banner, info and spec popup header
        OkGo.<GoodDetail>get("http://pd.shop.example/?r=goods/info")
                .params("id", goodId)
                .tag(this)
                .execute(new DialogCallback<GoodDetail>(this, GoodDetail.class) {
                    @Override
                    public void onSuccess(Response<GoodDetail> response) {
                        GoodDetail goodDetail = response.body();
                        // A null body skips all three fillers, so the banner, the info block and
                        // the popup header keep their layout defaults.
                        if (goodDetail != null) {

                            initBanner(goodDetail);
                            initGoodInfo(goodDetail);
                            initGoodSpec(goodDetail);

                        }
                    }

                    @Override
                    public void onError(Response<GoodDetail> response) {
                        super.onError(response);

                    }
                });
        // Raw good details, used to build the spec list
        token = UserAuthority.getToken();
        OkGo.<String>get("http://pd.shop.example/?r=goods/info")
                .params("token", token)
                .params("id",goodId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String text = response.body();
                        if(text!=null){

                            try {
                                Log.i(TAG, "text\uff1a" + text);
                                // spec_desc has to be an object under data. If either key is
                                // missing, a JSONException jumps to the catch, goodSpecList stays
                                // empty and the adapter below is built with no specs.
                                JSONObject jsonObject1 = new JSONObject(text).getJSONObject("data");

                                JSONObject jsonObject2 = jsonObject1.getJSONObject("spec_desc");
                                Log.i(TAG, "jsonObject2\uff1a" + jsonObject2);
                                initSelect(jsonObject2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The adapter is built only after parsing so it receives the full
                            // goodSpecList; it registers this activity as its callback and
                            // receives the current model id.
                            mSpecAdapter = new GoodSpecAdapter(GoodDetailActivity.this);
                            mSpecAdapter.setICallback(GoodDetailActivity.this);
                            mSpecAdapter.add(goodSpecList);
                            mSpecAdapter.initModelId(model_id);


                            // Header and footer are added before the adapter is set, so the popup
                            // list shows picture and price on top and the quantity picker below
                            // the specs.
                            mRvPopSpec.addHeaderView(specHeaderView);
                            mRvPopSpec.addFooterView(specFooterView);
                            mRvPopSpec.setLayoutManager(new LinearLayoutManager(GoodDetailActivity.this));
                            mRvPopSpec.setAdapter(mSpecAdapter);


                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
        // Guessed goods shown at the bottom
        OkGo.<Goods>get("http://pd.shop.example/?r=goods/guess-goods")
                .params("model_id",model_id)
                .params("page","1")
                .params("listRows","8")
                .tag(this)
                .execute(new DialogCallback<Goods>(this,Goods.class) {
                    @Override
                    public void onSuccess(Response<Goods> response) {
                        Goods data = response.body();
                        if (data != null) {
                            // The request asks for page 1 with 8 rows, and the result is laid out
                            // in a two-column grid.
                            mFooterAdapter = new FooterGoodsAdapter(R.layout.item_footer_good,data.getData().getGoodsList());
                            mRvGuess.setLayoutManager(new GridLayoutManager(GoodDetailActivity.this,2));
                            mRvGuess.setAdapter(mFooterAdapter);

                            mFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The clicked item's model id becomes both the goodId and
                                    // model_id extras of a new instance of this activity, stacked
                                    // on top of the current one.
                                    Goods.DataBean.GoodsListBean Good = (Goods.DataBean.GoodsListBean) adapter.getData().get(position);
                                    String goodId  = Good.getModel_id();
                                    String model_id  = Good.getModel_id();
                                    Intent i = new Intent(GoodDetailActivity.this, GoodDetailActivity.class);
                                    i.putExtra("goodId",goodId);
                                    i.putExtra("model_id",model_id);
                                    startActivity(i);
                                }
                            });
                        }
                    }

                    // Cached responses go through the same rendering path as network responses.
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
        // Good comments
        OkGo.<GoodComment>get("http://pd.shop.example/?r=evaluate/elt-goods-list")
                .params("id",model_id)
                .params("page","1")
                .params("pagesize","2")
                .tag(this)
                .execute(new DialogCallback<GoodComment>(this,GoodComment.class) {
                    @Override
                    public void onSuccess(Response<GoodComment> response) {
                        GoodComment comment = response.body();
                        // Only the first two reviews are requested; the full list is on the
                        // evaluation screen opened from tv_evaluation.
                        List<GoodComment.DataBean.GoodsListBean> goodsList = comment.getData().getGoodsList();
                        GoodDatailsAdapter gda = new GoodDatailsAdapter(GoodDetailActivity.this);
                        mRvComment.setAdapter(gda);
                        gda.setDataList(goodsList);

                        // A one-column FullyGridLayoutManager stacks the reviews vertically inside
                        // the scrolling page.
                        mRvComment.setLayoutManager(new FullyGridLayoutManager(getApplicationContext(),1));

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

    private void initGoodInfo(GoodDetail goodDetail) {
        Log.i(TAG, "\u6211\u662f\u4e0d\u662f\u5230\u8fd9\u91cc\u4e86\uff1a"+ "");
        Log.i(TAG, "111" + goodDetail.getData().getGoods_title());
        // Caches the model id, title and image for the share and favorite actions, which send
        // whatever these fields hold when the user taps.
        goods_id = goodDetail.getData().getModel_id();
        goods_name = goodDetail.getData().getGoods_title();
        goods_logo = goodDetail.getData().getGoods_image();
        Log.i(TAG, "\u83ab\u975e\u662f\u56fe\u7247\uff1a" + goods_logo);
        mTvTitle.setText(goodDetail.getData().getGoods_title());
        // The price gets a currency sign prefix and the points label gets a plus prefix; both
        // values are shown exactly as the server sent them.
        mTvPrice.setText("\u00a5 " + goodDetail.getData().getGoods_price() + "");
        mpointView.setText("+"+goodDetail.getData().getGoods_points()+"\u79ef\u5206");
        mpointView.setTextColor(Color.parseColor("#FFFFFF"));
        Glide.with(this).load(goodDetail.getData().getGoods_image()).into(mDetail_iv_store);
        priceString = goodDetail.getData().getGoods_price();
        mTvSale.setText("\u6708\u9500" + goodDetail.getData().getSale_num() + "\u7b14");
        mSpecGoodNum.setText("\u5f53\u524d\u5e93\u5b58\uff1a" + goodDetail.getData().getGoods_num());
        // Stock is parsed only when present; the parsed value also caps the quantity picker
        // through setGoods_storage.
        if(goodDetail.getData().getGoods_num()!=null){
            repoNum = Integer.parseInt(goodDetail.getData().getGoods_num());
            mSpecAvNumber.setGoods_storage(repoNum);
        }
        mTvStore.setText(goodDetail.getData().getStore_name());
        mEb.setName(goodDetail.getData().getStore_name());
        mEb.setUrl(goodDetail.getData().getGoods_image());
        mEb.setModel_id(model_id);
       // The description HTML is wrapped first so its images scale to the screen, and it is loaded
       // with no base URL, so relative links in it are not resolved against a site.
       String goodHtml =getHtmlData(goodDetail.getData().getGoods_desc());
        mGoodShow.loadDataWithBaseURL(null,goodHtml, "text/html", "utf-8",null);
        // Store id is stored last; taps on the store or phone buttons before this point use null.
        storeId = goodDetail.getData().getStore_id();

    }

    /**
     * Every view with a case in onClick is routed to this activity; the quantity picker gets its
     * own listener because it reports amounts, not clicks.
     */
    public void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvSpecSelect.setOnClickListener(this);
        mBtnAddCart.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mTvEnterStore.setOnClickListener(this);
        mBtnDetailBuy.setOnClickListener(this);
        mBtnDetailAddCart.setOnClickListener(this);
        mTvDetailPhone.setOnClickListener(this);
        mTvDetailGoStore.setOnClickListener(this);
        mTvDetailStar.setOnClickListener(this);
        mTv_evaluation.setOnClickListener(this);
        mSpecAvNumber.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                Log.i(TAG, "\u770b\u770b\u8fd9\u4e2aamount\u662f\uff1a" + amount);
                // The quantity is stored before the price check, so it updates even when no price
                // has arrived yet.
                mNumber = amount;
                // An empty price returns before parsing, so changing the amount before the detail
                // response arrives changes only mNumber.
                if (TextUtils.isEmpty(priceString)) {
                    return;
                }
                // Show the total price for the chosen amount in the popup
                double price = Double.parseDouble(priceString);
                // Example: priceString "12.5" and amount 3 give 37.5, shown as "37.5" with no
                // currency sign, unlike the text set in initGoodSpec.
                double total = price * mNumber;
                mSpecPrice.setText(total+"");
            }
        });
    }

    @Override
    public void onClick(View view) {
        Log.i("Main", "\u70b9\u51fb\u4e8b\u4ef6\u7684\u5904\u7406");
        // One handler serves both page and popup views; the case is chosen by view id.
        switch (view.getId()) {
            case R.id.detail_iv_back:
                onBackPressed();
                break;
            case R.id.detail_iv_share:
                MobShareTools.showShare(this,goods_name,model_id,goods_logo);
                break;

            case R.id.detail_tv_specs_select:
                // The spec chip and both bottom bar buttons open the same popup; which action runs
                // is decided inside it.
                mPopWindow.showAtLocation(mRlRootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.popSpecs_btn_addCart:
                // The token field is not read again here, so a login done elsewhere after initData
                // counts only after the page reloads. Without a token the user is sent to login
                // and this page is finished.
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(GoodDetailActivity.this, "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Checks run in this order: login, stock, quantity; the first that fails shows a
                // toast and stops.
                if (repoNum == 0) {
                    Toast.makeText(GoodDetailActivity.this, "\u5e93\u5b58\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mNumber == 0) {
                    Toast.makeText(GoodDetailActivity.this, "\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u4e3a0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The token goes in the query string while id and num are request params. Only a
                // true status shows a toast; a false status shows nothing.
                specGoodId = mSpecAdapter.getSpecGoodId();
                OkGo.<GoodCart>get("http://pd.shop.example/?r=cart/add&token=" + token)
                        .params("id", specGoodId)
                        .params("num", mNumber)
                        .execute(new DialogCallback<GoodCart>(this, GoodCart.class) {
                            @Override
                            public void onSuccess(Response<GoodCart> response) {
                                GoodCart goodCart = response.body();
                                boolean isSuccess = goodCart.isStatus();
                                if (isSuccess) {
                                    Toast.makeText(GoodDetailActivity.this, "\u6dfb\u52a0\u6210\u529f", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onCacheSuccess(Response<GoodCart> response) {
                                super.onCacheSuccess(response);
                                onSuccess(response);
                            }

                            @Override
                            public void onError(Response<GoodCart> response) {
                                super.onError(response);
                            }
                        });
                break;
            case R.id.popSpecs_btn_buy:
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(GoodDetailActivity.this, "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (repoNum == 0) {
                    Toast.makeText(GoodDetailActivity.this, "\u5e93\u5b58\u4e0d\u8db3", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mNumber == 0) {
                    Toast.makeText(GoodDetailActivity.this, "\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u4e3a0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A spec must be selected before going to settlement
                specGoodId = mSpecAdapter.getSpecGoodId();
                if (TextUtils.isEmpty(specGoodId) || specGoodId == null) {
                    Toast.makeText(this, "\u8bf7\u9009\u62e9\u5546\u54c1\u5c5e\u6027", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Encodes the order as spec id and quantity joined by a colon, for example spec 88
                // with quantity 2 gives "88:2".
                goodsinfo = specGoodId + ":" + mNumber;
                Log.i(TAG, "111\u5546\u54c1id\u662f\uff1a=" + specGoodId);
                Intent settleOrderIntent = new Intent(this, SettlementCenterActivity.class);
                settleOrderIntent.putExtra("goodsinfo", goodsinfo);
                // The extra tag "1" is passed along with goodsinfo to the settlement screen.
                settleOrderIntent.putExtra("tag","1");
                startActivity(settleOrderIntent);
                break;
            case R.id.detail_tv_enterStore:
                Intent storeIntent = new Intent(this, StoreActivity.class);
                storeIntent.putExtra("id", storeId);
                startActivity(storeIntent);
                break;

            // Buy and add-to-cart on the bottom bar only open the popup; the real purchase or cart
            // add happens from the popup buttons.
            case R.id.detail_btn_pay:
                mPopWindow.showAtLocation(mRlRootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.detail_btn_addCart:
                mPopWindow.showAtLocation(mRlRootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.detail_tv_phone:
                // The token is read again here, so a fresh login is picked up for this request.
                token = UserAuthority.getToken();
                Log.i(TAG, "\u6211\u88ab\u70b9\u51fb\u4e86");
                Log.i(TAG, "storeId\uff1a" + storeId);
                Log.i(TAG, "phone\uff1a\uff1a" + phone);
                // Store info is fetched on every tap rather than cached, and the request uses
                // storeId from the detail response.
                OkGo.<StoreInfo>get("http://pd.shop.example/?r=store/info")
                        .params("id", storeId)
                        .params("token", token)
                        .execute(new DialogCallback<StoreInfo>(this, StoreInfo.class) {
                            @Override
                            public void onSuccess(Response<StoreInfo> response) {
                                StoreInfo storeInfo = response.body();
                                phone = storeInfo.getData().getContacts_phone();
                                // A non-empty phone starts a call through PhoneUtils; an empty one
                                // shows a toast instead.
                                if (!TextUtils.isEmpty(phone)) {
                                    PhoneUtils.callTo(GoodDetailActivity.this, phone);
                                } else {
                                    Toast.makeText(GoodDetailActivity.this, "\u6682\u65e0\u6536\u5f55\u5546\u5bb6\u7535\u8bdd", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
            case R.id.detail_tv_goStore:
                Intent storeIntent2 = new Intent(this, StoreActivity.class);
                storeIntent2.putExtra("id", storeId);
                startActivity(storeIntent2);
                break;
            // Toggle favorite; requires login
            case R.id.detail_tv_star:
                // The token is read again so a user who just logged in can toggle without
                // reloading. The server toggles the favorite, and the returned message tells which
                // way it went.
                token = UserAuthority.getToken();
                if (!TextUtils.isEmpty(token)) {
                    OkGo.<SimpleBean>post("http://pd.shop.example/?r=goods/favorites&token=" + token)
                            .params("goods_id", goodId)
                            .params("goods_name", goods_name)
                            .params("goods_logo", goods_logo)
                            .execute(new DialogCallback<SimpleBean>(GoodDetailActivity.this, SimpleBean.class) {
                                @Override
                                public void onSuccess(Response<SimpleBean> response) {
                                    SimpleBean simpleBean = response.body();
                                    String msg = simpleBean.getMsg();
                                    // The message is compared with two fixed strings: the first
                                    // match sets the collected icon, the second sets the plain
                                    // icon, and any other message changes nothing.
                                    if(msg.equals("\u6536\u85cf\u6210\u529f")){
                                        mImage_collection.setImageResource(R.drawable.my_collectionss);
                                        Toast.makeText(GoodDetailActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }else if(msg.equals("\u53d6\u6d88\u6210\u529f")){
                                        Toast.makeText(GoodDetailActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        mImage_collection.setImageResource(R.drawable.ic_collection);
                                    }

                                }
                            });

                } else {
                    // Without a token the user goes to login and this page is finished, as on the
                    // cart and buy paths.
                    Toast.makeText(this, "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    Intent intenta = new Intent(this, LoginActivity.class);
                    startActivity(intenta);
                    finish();
                }
                break;
            case R.id.tv_evaluation:
                Intent intent = new Intent(this,EvaluationActivity.class);
                // The bean filled in initGoodInfo tells the evaluation screen the store name,
                // image and model id.
                intent.putExtra("mEb",mEb);
                startActivity(intent);
                break;
        }
    }


    /**
     * Wraps the description HTML so that images fit the screen width.
     *
     * @param bodyHTML
     * @return
     */
    private String getHtmlData(String bodyHTML){
        // The viewport meta fixes the page to device width without zoom, and the img rule limits
        // images to 100% width while keeping their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";

    }


    /**
     * Builds the spec list; each spec name maps either to an object or to an array of options.
     */
    private void initSelect(JSONObject jsonObject) throws JSONException {
        // fastjson supplies the key set, while org.json supplies the typed values and arrays; the
        // order specs are added follows that map's key iteration.
        Map map = JSON.parseObject(jsonObject.toString());
        for (Object key : map.keySet()) {
            String keyName = key.toString();
            Object object = map.get(key);
            String s = object.toString();
            // A value whose text contains a colon is treated as an object of options. Example:
            // {"color":{"1":"red","2":"blue"},"size":["S","M"]} puts color in this branch and size
            // in the array branch.
            if (s.contains(":")) {
                Map m = JSON.parseObject(s);
                JSONObject jsonObject2 = new JSONObject(s);
                List<String> specsList = new ArrayList<>();
                for (Object p : m.keySet()) {
                    String pp = p.toString();
                    // Only the values of the inner object become options; its keys are dropped, so
                    // "red" and "blue" are stored without "1" and "2".
                    Object object2 = jsonObject2.get(pp);
                    specsList.add(object2.toString());
                }
                goodSpecList.add(new GoodSpec(keyName,specsList));
            } else {
                try {
                    // A value with no colon is read as an array, and each element's text becomes
                    // one option; if the value is not an array, the exception is logged and that
                    // spec is skipped.
                    JSONArray jsonArray = jsonObject.getJSONArray(keyName);
                    if (jsonArray != null) {
                        List<String> specsList1 = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length() ; i++) {
                            specsList1.add(jsonArray.get(i).toString());
                        }
                        goodSpecList.add(new GoodSpec(keyName,specsList1));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void initGoodSpec(GoodDetail goodDetail) {
        // The header image is resized to 300 by 200 and the price gets a full-width currency sign;
        // the amount listener later replaces this text with a bare total.
        Glide.with(this).load(goodDetail.getData().getGoods_image()).override(300, 200).into(mSpecImg);
        mSpecPrice.setText("\uffe5" +""+ goodDetail.getData().getGoods_price());


    }

    private void initBanner(GoodDetail goodDetail) {
        List<String> mList = goodDetail.getData().getGoods_album();

        // The banner starts only when the album has at least one image; otherwise it keeps its
        // empty state.
        if (mList != null && mList.size() != 0) {
            mGoodBanner.setImageLoader(new GlideImageLoader());
            mGoodBanner.setImages(mList);
            mGoodBanner.start();
        }
    }

    @Override
    public void porice(final double porice) {
        // Price and name updates from the spec adapter are posted to the UI thread, so the text is
        // set there whichever thread makes the call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tv = (TextView) popView.findViewById(R.id.popSpecs_tv_goodPrice);
                tv.setText("\u00a5" + String.valueOf(porice));
            }
        });
    }
    @Override
    public void setname(final String name) {
        Log.i(TAG, "\u5f53\u524d\u7684\u5546\u54c1\u540d\u79f0\u662f\uff1a" + name);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty name leaves the tip text unchanged.
                if (!TextUtils.isEmpty(name)){
                    TextView textView = (TextView) popView.findViewById(R.id.popSpecs_tv_goodTip);
                    textView.setText(name);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity so their callbacks stop writing to views
        // after it is gone; the favorites, cart, store info and favorite toggle requests carry no
        // tag and are not cancelled here.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
