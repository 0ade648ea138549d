/*
 * Shows one store's home page: a header, the first page of its goods, comments and member
 * questions, and actions to call, navigate, favourite the store or open related screens. The store
 * comes from the intent either as a serialized store-list bean (shufflingTag 2, header filled
 * straight from it) or as a bare id string (shufflingTag 1, header fetched into mBody). initViews
 * reads the extras and the saved location and attaches the adapters. initData then fires the OkGo
 * requests, whose callbacks fill the adapters or reveal empty-state texts. shufflingTag later
 * decides whether mBody or mStoreBean supplies the phone, name and logo, and map navigation routes
 * from the saved location (A) to the store coordinates (B).
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.ShopComments;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.chat.UserSizeAdapter;
import com.dorratro.duipinmall.adapter.good.RecyclerVIewAdapterEvaluation;
import com.dorratro.duipinmall.adapter.good.RecyclerVIewAdapterGoods;
import com.dorratro.duipinmall.adapter.good.UserEvaluationAdapter;
import com.dorratro.duipinmall.adapter.good.UserQuestionAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.AskquestionslistBean;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.ListofGoods;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.dorratro.duipinmall.bean.StoreBeanimgName;
import com.dorratro.duipinmall.bean.StoreDetails;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.home.FullyGridLayoutManager;
import com.dorratro.duipinmall.ui.home.MyRecyclerView;
import com.dorratro.duipinmall.ui.home.RatingBars;
import com.dorratro.duipinmall.utils.PhoneUtils;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**店铺主页*/
public class ShopHomeActivity extends BaseActivity implements PromptButtonListener {
    /**
     * Despite its name this is the toolbar back container; clicking it leaves the screen through
     * processClick.
     */
    private RelativeLayout mImageView;
    private TextView mTv_shop_names;
    /**
     * Opens the member-questions screen through goQ.
     */
    private RelativeLayout mTv_user_resources;
    private RecyclerVIewAdapterEvaluation mAdapter;
    /**产品信息*/
    private RecyclerVIewAdapterGoods mAdapterGoods;
    /**评论*/
    private UserEvaluationAdapter mAdapters;
    private UserQuestionAdapter mMAdapter;
    private LinearLayout mLin_our_store;
    private RelativeLayout rela_user_comments;
    private ImageView mImage_shops;
    private TextView mTv_shop_name;
    private TextView mTv_store_sales;
    private TextView tv_store_address;
    /**
     * Store detail response. It is set only when shufflingTag is 1 and the info request succeeds.
     * It stays null until then, and for the whole life of the screen when the store came in as a
     * bean.
     */
    private StoreDetails mBody;
    private LinearLayout mLine1_call;
    private LinearLayout mLine_call_car;
    private LinearLayout mTv_collection;
    private LinearLayout mLine1_class_fen;
    private TextView mTv_describe;
    private TextView mTv_comments;
    private static final String TAG = "MainActivity";
    /**
     * Route start. initViews overwrites both start values with the saved location, or 0.0 when
     * none is saved, so these literals are never what a route uses.
     */
    private static double LATITUDE_A = 22.762168;
    private static double LONGTITUDE_A = 113.831481;
    /**
     * Route end. Each value is replaced by the store's coordinate when that coordinate parses, and
     * otherwise keeps its current value as the fallback.
     */
    private double LATITUDE_B = 22.734024;
    private double LONGTITUDE_B = 113.813892;
    /**
     * Saved address text, used only as the URI-encoded name of the route start.
     */
    private String address;
    public static final String LOCSTION = "Location";
    // 轮播条的key
    public static final String SHUFFLING = "shuffling";
    // 店铺数据的key
    public static final String LBBEAN = "beanan";
    /**
     * Set only when the LBBEAN extra is present; null otherwise.
     */
    private ShopListBean.DataBean.StoreListBean mStoreBean;
    private ProgressBar mPb_jiazai;
    private PromptDialog promptDialog;
    private TextView mGo_said;
    private MyRecyclerView mRecyclerViewquiz;
    public static final String TAG_STORE = "tag_store";
    private UserSizeAdapter mUsa;
    private MyRecyclerView mRecyclerViewgoods;
    private MyRecyclerView mRecyclerViewevaluation;
    private double latitude;
    private double longitude;
    private RatingBars mLibrary_tinted_normal_ratingbar3;
    private TextView mTv_pl;
    private TextView mTv_score;
    private TextView mTv_total;
    private LinearLayout mLine1_score;
    /**
     * Filled from the bean first and then from the SHUFFLING extra, so a non-empty id string wins
     * when both are sent. Example: a bean with id "7" plus a string extra "9" gives store_id "9"
     * and shufflingTag 1.
     */
    private String store_id;
    /**
     * 0 when neither extra is sent, 1 for an id string, 2 for a bean. At 0 no header is loaded,
     * the phone click does nothing and the map sheet shows the incomplete-data toast.
     */
    private int shufflingTag;
    private TextView mTv_questions;
    private TextView mTv_go_evaluation;
    private final int tagThis = 1;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.activity_shop_resources;
    }

    @Override
    public void initViews() {
        // Created before any click can happen, because both the phone warning and the map sheet
        // use it.
        promptDialog = new PromptDialog(this);
        //            获取传递过来的标识，以判断是从哪进来的
        Intent intent = getIntent();
        // Order matters: the bean is read first, so the id-string branch below can override both
        // store_id and shufflingTag.
        Serializable extralb = intent.getSerializableExtra(LBBEAN);
        if (extralb != null) {
            mStoreBean = (ShopListBean.DataBean.StoreListBean) extralb;
            store_id = mStoreBean.getStore_id();
            shufflingTag = 2;
        }
        String lbturl = intent.getStringExtra(SHUFFLING);
        // A null or empty id string is ignored, which keeps any id taken from the bean.
        if (lbturl != null && !"".equals(lbturl)) {
            store_id = lbturl;
            shufflingTag = 1;
        }
        // Defaults apply when nothing was saved: 0.0 for both coordinates and an empty address.
        latitude = SPUtils.getDouble("Latitude", 0.0);
        longitude = SPUtils.getDouble("Longitude", 0.0);
        address = SPUtils.getString("Address", "");
        LATITUDE_A = latitude;
        LONGTITUDE_A = longitude;
        LATITUDE_A = latitude;
        LONGTITUDE_A = longitude;
        mImageView = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mLine1_score= (LinearLayout) findView(R.id.line1_score);
        mRecyclerViewevaluation = (MyRecyclerView) findView(R.id.recyclerview_evaluation);
        mRecyclerViewgoods = (MyRecyclerView) findView(R.id.recyclerview_goods);
        mRecyclerViewquiz = (MyRecyclerView) findView(R.id.recyclerview_quiz);
        mTv_go_evaluation = (TextView) findView(R.id.tv_go_evaluation);
        mGo_said = (TextView) findView(R.id.go_said);
        mTv_user_resources = (RelativeLayout) findView(R.id.tv_user_resources);
        mLin_our_store = (LinearLayout) findView(R.id.lin_our_store);
        rela_user_comments = (RelativeLayout) findView(R.id.rela_user_comments);
        mImage_shops = (ImageView) findView(R.id.image_shops);
        mTv_shop_name = (TextView) findView(R.id.tv_shop_name);
        mTv_store_sales = (TextView) findView(R.id.tv_store_sales);
        tv_store_address = (TextView) findView(R.id.tv_store_address);
        mTv_shop_names = (TextView) findView(R.id.toolbar_tv_title);
        mLine1_call = (LinearLayout) findView(R.id.line1_call);
        mLine_call_car = (LinearLayout) findView(R.id.line_call_car);
        mTv_collection = (LinearLayout) findView(R.id.tv_collection);
        mLine1_class_fen = (LinearLayout) findView(R.id.line1_class_fen);
        mTv_describe = (TextView) findView(R.id.tv_describe);
        mTv_comments= (TextView) findView(R.id.tv_comments);
        mTv_questions= (TextView) findView(R.id.tv_questions);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mTv_pl = (TextView) findView(R.id.tv_pl);
        mTv_score = (TextView) findView(R.id.tv_score);
        mTv_total = (TextView) findView(R.id.tv_total);
        mLibrary_tinted_normal_ratingbar3 = (RatingBars) findView(R.id.library_tinted_normal_ratingbar3);
        // The rating bar only displays the average score; it does not take input.
        mLibrary_tinted_normal_ratingbar3.setClickable(false);

        // Each of the three lists uses a one-column FullyGridLayoutManager inside the scrolling
        // page, and each adapter is attached once here and later fed through newData.
        mRecyclerViewevaluation.setLayoutManager(new FullyGridLayoutManager(ShopHomeActivity.this, 1));
        mAdapters = new UserEvaluationAdapter(this);
        mRecyclerViewevaluation.setAdapter(mAdapters);

        mRecyclerViewgoods.setLayoutManager(new FullyGridLayoutManager(ShopHomeActivity.this, 1));

        mRecyclerViewquiz.setLayoutManager(new FullyGridLayoutManager(ShopHomeActivity.this, 1));
        mUsa = new UserSizeAdapter(this);
        mRecyclerViewquiz.setAdapter(mUsa);

        //商品信息
        mAdapterGoods = new RecyclerVIewAdapterGoods(this);
        mRecyclerViewgoods.setAdapter(mAdapterGoods);


    }

    @Override
    public void initListener() {
        // Every clickable view uses the activity as its listener, and processClick picks the
        // action by view id.
        mImageView.setOnClickListener(this);
        mTv_go_evaluation.setOnClickListener(this);
        mGo_said.setOnClickListener(this);
        mTv_user_resources.setOnClickListener(this);
        mLin_our_store.setOnClickListener(this);
        rela_user_comments.setOnClickListener(this);
        mLine1_call.setOnClickListener(this);
        mLine_call_car.setOnClickListener(this);
        mTv_collection.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //        根据传递过来的标识，判断是直接查询还是用传入的店铺数据
        if (shufflingTag == 1) {
            // The request is tagged with the activity so OkGo can cancel it by that tag.
            OkGo.<StoreDetails>get("http://pd.shop.example/?r=store/info&id=" + store_id)
                    .tag(this)
                    .execute(new DialogCallback<StoreDetails>(this, StoreDetails.class) {
                        @Override
                        public void onSuccess(Response<StoreDetails> response) {
                            // The header is filled only when status is true. On a false status the
                            // progress bar stays visible and mBody holds a response whose data is
                            // not shown.
                            mBody = response.body();
                            if (mBody.isStatus()) {
                                mPb_jiazai.setVisibility(View.GONE);
                                setHeadData();
                            }
                        }

                        @Override
                        public void onError(Response<StoreDetails> response) {
                            super.onError(response);
                            mPb_jiazai.setVisibility(View.GONE);
                        }
                    });
        } else if (shufflingTag == 2) {
            // A bean fills the header synchronously, with no request.
            setHeadStoid();
        }

        // Goods load for every shufflingTag, including 0 where store_id is null. The token comes
        // from preferences and is empty when the user is not logged in. Page 1 with pagesize 2
        // asks for at most two goods.
        OkGo.<ListofGoods>get("http://pd.shop.example/?r=goods/store-goods-list2&token=" + SPUtils.getString("token", ""))
                .params("storeId", store_id)
                .params("page", 1)
                .params("pagesize", 2)
                .tag(this)
                .execute(new DialogCallback<ListofGoods>(this, ListofGoods.class) {
                    @Override
                    public void onSuccess(Response<ListofGoods> response) {
                        // The progress bar is hidden on any success, before the body is checked.
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            ListofGoods mMBody = response.body();
                            if (mMBody.isStatus()) {
                                if (mMBody.getData() != null) {
                                    if (mMBody.getData().getGoodsList() != null) {
                                        // An empty or missing list leaves the goods adapter
                                        // untouched; goods have no empty-state text.
                                        if (mMBody.getData().getGoodsList().size() != 0) {
                                            setGoodsData(mMBody.getData().getGoodsList());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ListofGoods> response) {
                        super.onError(response);
                    }
                });
        //评论
        OkGo.<ShopComments>get("http://pd.shop.example/?r=evaluate/comment-list&token=" + SPUtils.getString("token", ""))
                .params("store_id", store_id)
                .params("page", 1)
                .params("per_page", 2)
                .execute(new DialogCallback<ShopComments>(this, ShopComments.class) {
                    @Override
                    public void onSuccess(Response<ShopComments> response) {
                        // The comment area is filled only when a successful response holds at
                        // least one comment; the early return then skips the empty-state text.
                        // Every other outcome, including a false status or an empty page, falls
                        // through to show mTv_comments.
                        if (response != null) {
                            ShopComments mMBody = response.body();
                            if (mMBody.isStatus()) {
                                if (mMBody.getData() != null) {
                                    if (mMBody.getData().getPage_data() != null) {
                                        if (mMBody.getData().getPage_data().size() != 0) {
                                            mPb_jiazai.setVisibility(View.GONE);
                                            setDataitem(mMBody);
                                            mLine1_class_fen.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        mTv_comments.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Response<ShopComments> response) {
                        super.onError(response);
                        // Network errors also reveal the empty-state comment text.
                        mTv_comments.setVisibility(View.VISIBLE);
                    }
                });
        // The same loader runs again from onActivityResult to refresh the questions.
        questionsList();

    }
//    问答

    private void questionsList() {
        // Asks for the first page with two questions per page, sending the values as strings.
        OkGo.<AskquestionslistBean>get("http://pd.shop.example/?r=evaluate/answer-list&token=" + SPUtils.getString("token", ""))
                .params("store_id", store_id)
                .params("page", "1")
                .params("per_page", "2")
                .execute(new DialogCallback<AskquestionslistBean>(this, AskquestionslistBean.class) {
                    @Override
                    public void onSuccess(Response<AskquestionslistBean> response) {
                        if (response != null) {
                            AskquestionslistBean body = response.body();
                            if (body.isStatus()){
                                if (body.getData() != null){
                                    if (body.getData().getPage_data() != null){
                                        // At least one question hides the empty-state text, fills
                                        // the list and returns. Any other result falls through and
                                        // shows that text.
                                        if (body.getData().getPage_data().size()>0){
                                            mTv_questions.setVisibility(View.GONE);
                                            mPb_jiazai.setVisibility(View.GONE);
                                            set2Data(body);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        mTv_questions.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Response<AskquestionslistBean> response) {
                        super.onError(response);
                        mTv_questions.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fills the header from the intent bean. A logo path without the image host is prefixed with
     * it, so a bare file name becomes host plus name, and a full address is left as is. Only this
     * path sets the per-person price text.
     */
    private void setHeadStoid() {
        String imgurl = mStoreBean.getStore_heard();
        if (!imgurl.contains("http://img.shop.example/")) {
            imgurl = "http://img.shop.example/" + imgurl;
        }
        mPb_jiazai.setVisibility(View.GONE);
        mTv_describe.setText("人均¥"+mStoreBean.getStore_free_price());
        mTv_shop_names.setText(mStoreBean.getStore_name());
        Glide.with(this).load(imgurl).placeholder(R.drawable.load_the).into(mImage_shops);
        mTv_shop_name.setText(mStoreBean.getStore_name());
        mTv_store_sales.setText(String.valueOf(mStoreBean.getStore_sales()));
        tv_store_address.setText(mStoreBean.getStore_address());
        // Blank or non-numeric coordinates keep the current end values, and parseCoord turns null
        // into the fallback.
        LATITUDE_B = parseCoord(mStoreBean.getStore_lat(), LATITUDE_B);
        LONGTITUDE_B = parseCoord(mStoreBean.getStore_lng(), LONGTITUDE_B);
        LATITUDE_B = parseCoord(mStoreBean.getStore_lat(), LATITUDE_B);
        LONGTITUDE_B = parseCoord(mStoreBean.getStore_lng(), LONGTITUDE_B);
    }

    /**
     * 设置动态数据
     */
    private void setDataitem(ShopComments mMBody) {
        // The star count is the average truncated to int, while the text keeps the decimals. For
        // example, an average of 4.7 shows 4 stars beside "4.7".
        mLibrary_tinted_normal_ratingbar3.setStar((int) mMBody.getData().getAvg_score());
        mTv_score.setText(String.valueOf(mMBody.getData().getAvg_score()) + "分");
        mTv_pl.setText("用户评论" + " (" + mMBody.getData().getTotal() + ")");
        // Hands the first comment page to the adapter; the total count goes only into the header
        // text.
        mAdapters.newData(mMBody.getData().getPage_data());
    }
//    产品信息

    private void setGoodsData(List<GoodItemListBean> mBody) {
        mAdapterGoods.newData(mBody);
    }

    /**
     * 设置头部数据
     */
    private void setHeadData() {
        // Runs only after a successful info response. Unlike setHeadStoid, it puts the company
        // name in the header and the store name in the toolbar.
        String imgurl = mBody.getData().getStore_heard();
        if (!imgurl.contains("http://img.shop.example/")) {
            imgurl = "http://img.shop.example/" + imgurl;
        }
        mTv_shop_names.setText(mBody.getData().getStore_name());
        Glide.with(this).load(imgurl).placeholder(R.drawable.load_the).into(mImage_shops);
        mTv_shop_name.setText(mBody.getData().getStore_company_name());
        mTv_store_sales.setText(String.valueOf(mBody.getData().getStore_sales()));
        tv_store_address.setText(mBody.getData().getStore_address());
        // Same fallback rule as in setHeadStoid: unparseable coordinates keep the previous end
        // point.
        LATITUDE_B = parseCoord(mBody.getData().getStore_lat(), LATITUDE_B);
        LONGTITUDE_B = parseCoord(mBody.getData().getStore_lng(), LONGTITUDE_B);
        LATITUDE_B = parseCoord(mBody.getData().getStore_lat(), LATITUDE_B);
        LONGTITUDE_B = parseCoord(mBody.getData().getStore_lng(), LONGTITUDE_B);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                this.onBackPressed();
                finish();
                break;
//                收藏
            case R.id.tv_collection:
                collection_store();
                break;
//                地图导航
            case R.id.line_call_car:
                goPop();
                break;
//                联系电话
            case R.id.line1_call:
                // The phone number comes from whichever source shufflingTag selected. An empty
                // number shows a warning whose button does nothing, and missing store data shows a
                // toast.
                if (shufflingTag == 1) {
                    if (mBody != null) {
                        String phone = mBody.getData().getContacts_phone();
                        if (phone != null && !phone.equals("")) {
                            PhoneUtils.callTo(ShopHomeActivity.this, mBody.getData().getContacts_phone());
                        }else{
                            promptDialog.showWarnAlert("抱歉,该店家未提供其联系方式", new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            }));
                        }
                    } else {
                        // mBody is null here while the info request is still running or after it
                        // failed.
                        Toast.makeText(BaseApplication.context, "获取店家数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (shufflingTag == 2) {
                    if (mStoreBean != null) {
                        String phone = mStoreBean.getContacts_phone();
                        if (phone != null && !phone.equals("")) {
                            PhoneUtils.callTo(ShopHomeActivity.this, mStoreBean.getContacts_phone());
                        }else{
                            promptDialog.showWarnAlert("抱歉,该店家未提供其联系方式", new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            }));
                        }
                    } else {
                        Toast.makeText(BaseApplication.context, "获取店家数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
//                进入门店
            case R.id.lin_our_store:
                store_sale();
                break;
//                呼入评论
            case R.id.rela_user_comments:
                // The comment row and the evaluation link both open the full comment list.
                goEvaluationList();
                break;
            case R.id.tv_go_evaluation:
                goEvaluationList();
                break;
            case R.id.tv_user_resources:
                goQ();
                break;
            //            呼入提问
            case R.id.go_said:
                go_tiwen();
                break;
            default:
                break;
        }
    }

    private void goPop() {
        // The sheet opens when either store source exists. Its two map buttons use the activity as
        // listener, so the choice arrives in onClick(PromptButton); cancel has no listener.
        if (mBody != null || mStoreBean != null) {
            PromptButton cancle = new PromptButton("取消", null);
            promptDialog.showAlertSheet("", true, cancle,
                    new PromptButton("高德地图", ShopHomeActivity.this),
                    new PromptButton("百度地图", ShopHomeActivity.this));
        }else{
            Toast.makeText(BaseApplication.context,"店家数据不完整",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 收藏店铺
     */
    private void collection_store() {
        // Network is checked before the token; with no saved token only a login hint is shown.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            String access_token = SPUtils.getString("token", "");
            if (!TextUtils.isEmpty(access_token)) {
                goCollection(access_token);
            } else {
                Toast.makeText(this, "登录才可以收藏哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 进入会员提问
     */
    private void go_tiwen() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            // Starts the question screen for a result with request code 2. The store name is read
            // from the toolbar text, so it is empty if no header has loaded yet.
            if (!TextUtils.isEmpty(store_id)) {
                Intent intent = new Intent(this, SaidActivity.class);
                intent.putExtra("store_name",mTv_shop_names.getText().toString());
                intent.putExtra("STORE_NAME", store_id);
                startActivityForResult(intent, 2);
            }else{
                Toast.makeText(this, "获取不到店铺id", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 进入全部评论界面
     */
    private void goEvaluationList() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            if (!TextUtils.isEmpty(store_id)) {
                Intent intent = new Intent(this, UserEvaluationActivitys.class);
                intent.putExtra("STORE_ID", store_id);
                startActivity(intent);
            }else{
                Toast.makeText(this, "获取不到店铺id", Toast.LENGTH_SHORT).show();
            }
        }

    }

//    进入门店地址
    private void store_sale() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            // Sends store_id under the tag_goods_id key without checking it, unlike the other
            // navigation helpers.
            Intent intent = new Intent(this, OurStoreActivity.class);
            intent.putExtra("tag_goods_id", store_id);
            startActivity(intent);
        }
    }


    /**
     * 进入会员提问
     */
    private void goQ() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            if (!TextUtils.isEmpty(store_id)) {
                // The logo path is passed raw, without the host prefix added for the header image.
                // It stays empty when the selected source is missing.
                String stroelog = "";
                if (shufflingTag == 1) {
                    if (mBody != null) {
                        stroelog = mBody.getData().getStore_heard();
                    }
                } else if (shufflingTag == 2) {
                    if (mStoreBean != null) {
                        stroelog = mStoreBean.getStore_heard();
                    }
                }
                StoreBeanimgName sbn = new StoreBeanimgName();
                sbn.setStore_id(store_id);
                sbn.setStore_name(mTv_shop_names.getText().toString());
                sbn.setStore_img(stroelog);
                Intent userSizeIntent = new Intent(this, UserSizeActivity.class);
                userSizeIntent.putExtra("StoreBeanimgName", sbn);
                startActivity(userSizeIntent);
            } else {
                Toast.makeText(this, "获取店铺失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

//    收藏

    private void goCollection(String access_token) {
        // Posts the favourite with the token in the query, and takes the store name from the
        // header text view.
        OkGo.<CollectionShop>post("http://pd.shop.example/?r=store/favorites&token=" + access_token)
                .params("store_id", store_id)
                .params("store_name", mTv_shop_name.getText().toString())
                .params("store_logo", "")
                .execute(new DialogCallback<CollectionShop>(this, CollectionShop.class) {
                    @Override
                    public void onSuccess(Response<CollectionShop> response) {
                        // This local mBody hides the activity field, so the stored store detail is
                        // not replaced. Success with a false status gives no feedback.
                        CollectionShop mBody = response.body();
                        if (mBody.isStatus()) {
                            Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<CollectionShop> response) {
                        super.onError(response);
                        Log.i("520it", "我报错了");
                    }

                });
    }


    @Override
    public void onClick(PromptButton promptButton) {
        // Dispatches on the button label text, which must match the labels created in goPop
        // exactly.
        switch (promptButton.getText()) {
            case "高德地图":
                setUpGaodeAppByLoca();
                break;
            case "百度地图":
                setUpBaiduAPPByLoca();
                break;
            default:
                break;
        }
    }


    /**
     * The first map option names the destination with the store name, while setUpBaiduAPPByLoca
     * uses the company name.
     */
    private void setUpGaodeAppByLoca() {
        if (shufflingTag == 1) {
            callMap(mBody.getData().getStore_name());
        } else if (shufflingTag == 2) {
            callMap(mStoreBean.getStore_name());
        }

    }

    private void callMap(String map) {
        Intent intent;
        try {
            // Builds the route URI from start A to end B with both names URI-encoded.
            // Intent.getIntent parses it and can throw URISyntaxException, which is only printed.
            intent = Intent.getIntent("androidamap://route?sourceApplication=softname&slat=" + LATITUDE_A
                    + "&slon=" + LONGTITUDE_A + "&sname=" + Uri.encode(address)
                    + "&dlat=" + LATITUDE_B + "&dlon=" + LONGTITUDE_B +
                    "&dname=" + Uri.encode(map) +
                    "&dev=0&m=0&t=1");
            // The intent is started only when the target package is installed; otherwise a toast
            // reports that it is missing.
            boolean installByread = isInstallByread("com.autonavi.minimap");
            if (installByread) {
                startActivity(intent);
                Toast.makeText(this.getApplicationContext(), "高德地图客户端已经安装", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.getApplicationContext(), "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    void setUpBaiduAPPByLoca() {
        if (shufflingTag == 1) {
            navigation(mBody.getData().getStore_company_name());
        } else if (shufflingTag == 2) {
            navigation(mStoreBean.getStore_company_name());
        }

    }

    private void navigation(String address) {
        Intent intent = null;
        try {
            // Builds an intent URI with driving mode, a scheme and a target package. The
            // destination name is URI-encoded and wrapped in literal plus signs.
            intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + LATITUDE_A + "," + LONGTITUDE_A + "|name:" + Uri.encode(this.address) +   //起点
                    "&destination=latlng:" + LATITUDE_B + "," + LONGTITUDE_B + "|name:" + "+" + Uri.encode(address) + "+" + //终点
                    "&mode=driving&" +          //导航路线方式
                    "src=yourCompanyName|yourAppName#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Here the install check result is only logged, with no toast, so a missing app gives
            // the user no feedback.
            boolean installByread = isInstallByread("com.baidu.BaiduMap");
            if (installByread) {
                startActivity(intent); //启动调用
                Log.e(TAG, "百度地图客户端已经安装");
            } else {
                Log.e(TAG, "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstallByread(String packageName) {
        // Reaching the return means the package exists; flag 0 asks for no extra package details.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Turns a coordinate string into a double. For example, "22.5" gives 22.5, while null, "" or
     * "abc" give the fallback unchanged.
     */
    private double parseCoord(String value, double fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. Codes 1000 and 2000 both reload the questions
        // after a network check, and any other code is ignored.
        Log.i("520it", "resultCode:" + resultCode);
        switch (resultCode) {
            //                参照刷新数据
            case 1000:
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                }else{
                    questionsList();
                }
                break;
            case 2000:
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                }else{
                    questionsList();
                }
                break;
        }
    }
    // 设置数据2
    public void set2Data(AskquestionslistBean dataListSize) {
        // Shows the server's total question count in the header, while the list holds only the
        // fetched page.
        mTv_total.setText("会员提问" + " (" + dataListSize.getData().getTotal() + ")");
        mUsa.newData(dataListSize.getData().getPage_data());
    }
}
