/*
 * Shows one store's detail page: the header (logo, name, title, favourite label) is filled from
 * Intent extras, then a GET request by store id fills the description and a two-column grid of
 * licence images. Tapping the favourite label POSTs the store to the favourites endpoint with the
 * user's token, then updates the label, the isStare flag and every EventBus listener through a
 * StoreCollectionEvent. If there is no token, the login screen opens instead. The back arrow and
 * the goods label both close the screen. Every network result arrives asynchronously in an OkGo
 * callback.
 */
package com.dorratro.duipinmall.activity.store;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ShopDetailBean;
import com.dorratro.duipinmall.bean.SimpleBean;
import com.dorratro.duipinmall.bean.StoreInfo;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.event.StoreCollectionEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.okgo.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreDetailDesActivity extends BaseActivity {
    private ImageView mIvLogo;
    private TextView mTvStoreName;
    private TextView mTvStoreGoods;
    private TextView mTvCollection;
    private RecyclerView mRecycleView;
    private String mStoreName;
    private String mLogo;
    /**
     * Favourite state of the store, seeded from the "isStare" extra and overwritten by the result
     * of each favourites request or store info request.
     */
    private boolean isStare;
    private String token;
    /**
     * Store id from the "id" extra; it is sent as store_id to the detail and favourites requests
     * and as id to the store info request.
     */
    private String id;
    private TextView mTvTitle;
    /**
     * Image paths for the grid, rebuilt on every setHttpData call.
     */
    List<String> mImagsList2;
    private TextView mTvStoreDesc;
    /**
     * Grid adapter; a new one is built and attached in each setHttpData call.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.shop_detail_des;
    }

    @Override
    public void initViews() {
        mStoreName = getIntent().getStringExtra("storeName");
        mLogo = getIntent().getStringExtra("logo");
        isStare = getIntent().getBooleanExtra("isStare", false);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvLogo = (ImageView) findView(R.id.iv_logo);
        mTvStoreName = (TextView) findView(R.id.tv_store_name);
        mTvStoreGoods = (TextView) findView(R.id.tv_store_goods);
        mTvCollection = (TextView) findView(R.id.tv_colloction);
        mRecycleView = (RecyclerView) findView(R.id.recyclerview);
        mTvStoreDesc = (TextView) findView(R.id.tv_store_desc);
        mTvTitle=(TextView) findView(R.id.tv_title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        // The decoration below gives each grid cell a bottom offset of half this value, using
        // integer division: with distance 30 the offset is 15, and with 31 it is still 15.
        int distance = ScreenUtil.dp2px(10, this);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = distance / 2;
            }
        });
        mRecycleView.setAdapter(mAdapter);
        if (!TextUtils.isEmpty(mLogo)) {
            // A logo that already starts with "http" is used as is; anything else is treated as a
            // relative path and prefixed with the image host. If the load fails, the default user
            // icon is shown. An empty or missing logo skips loading and keeps the layout's image.
            Glide.with(this).load(mLogo.startsWith("http")?mLogo:"http://img.mall.example/"+mLogo).error(R.mipmap.icon_user_defaut).into(mIvLogo);
        }
        mTvStoreName.setText(TextUtils.isEmpty(mStoreName)?"":mStoreName);
        // When there is no store name, the title falls back to a fixed "store details" caption.
        mTvTitle.setText(TextUtils.isEmpty(mStoreName)? "店铺详情" : mStoreName);
        // The label reflects the favourite state the caller passed in, until a request changes it.
        if (isStare) {
            mTvCollection.setText("已收藏");
        } else {
            mTvCollection.setText("收藏店铺");
        }
        // The response is handled later in getShopDetail's callback, so the description and grid
        // fill in after initViews returns.
        getShopDetail(id);
        getShopDetail(id);
    }

    @Override
    public void initListener() {
        mTvStoreGoods.setOnClickListener(this);
        mTvStoreName.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            // The goods label does the same as back and simply returns to the screen that started
            // this one.
            case R.id.tv_store_goods: {
                finish();
            }
            break;
            case R.id.tv_colloction: {
                //收藏店铺
                token = UserAuthority.getToken();
                if (!TextUtils.isEmpty(token)) {
                    // The token goes in the query string, and the store id and name go as request
                    // parameters; the logo parameter is always sent empty.
                    PostRequest<SimpleBean> request = OkGo.<SimpleBean>post("http://pd.mall.example/?r=store/favorites&token=" + token)
                            .params("store_id", id)//店铺id
                            .params("store_name", mStoreName)//店铺name
                            .params("store_logo", "");//店铺logo
                    request.execute(new DialogCallback<SimpleBean>(this, SimpleBean.class) {
                        @Override
                        public void onSuccess(Response<SimpleBean> response) {
                            final SimpleBean simpleBean = response.body();
                            String msg = simpleBean.getMsg();
                            //发送收藏状态
                            StoreCollectionEvent event = new StoreCollectionEvent();
                            // The server's message alone decides the new state. Only the exact
                            // text "收藏成功" marks the store as favourited, and any other message
                            // marks it as not favourited. An event is posted in both branches, so
                            // listeners always learn the resulting state.
                            if (msg.equals("收藏成功")) {
                                isStare = true;
                                mTvCollection.setText("已收藏");
                                event.setCollection(true);
                                EventBus.getDefault().post(event);
                            } else {
                                event.setCollection(false);
                                EventBus.getDefault().post(event);
                                mTvCollection.setText("收藏店铺");
                                isStare = false;
                            }
                            // The server's message is shown whichever branch ran.
                            Toast.makeText(StoreDetailDesActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Without a token no request is sent; the login screen opens with a "please
                    // log in" toast.
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * No token is sent here. The fields are filled only when the response, its body and its data
     * are all non-null and status is true. A false status shows the server's message, a null
     * response or body shows a generic data-error toast, and a failed request runs the base
     * onError first and then shows the same toast.
     */
    public void getShopDetail(String store_id) {
        GetRequest<ShopDetailBean> request = OkGo.<ShopDetailBean>get("http://pd.mall.example/?r=store/info-bussiness-store")
                .params("store_id", store_id);
        request.execute(new JsonCallback<ShopDetailBean>(ShopDetailBean.class) {
            @Override
            public void onSuccess(Response<ShopDetailBean> response) {
                if (response != null) {
                    ShopDetailBean shopDetailBean = response.body();
                    if (shopDetailBean != null) {
                        if (shopDetailBean.isStatus()) {
                            ShopDetailBean.DataBean data = shopDetailBean.getData();
                            if (data != null) {
                                setHttpData(data);
                            }
                        } else {
                            Toast.makeText(StoreDetailDesActivity.this, shopDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StoreDetailDesActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StoreDetailDesActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<ShopDetailBean> response) {
                super.onError(response);
                Toast.makeText(StoreDetailDesActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setHttpData(ShopDetailBean.DataBean data) {
        String store_description = data.getStore_description();
        if (!TextUtils.isEmpty(store_description)) {
            mTvStoreDesc.setText(store_description);
        } else {
            // An empty description hides the view entirely rather than leaving a blank line.
            mTvStoreDesc.setVisibility(View.GONE);
        }
        // The list holds at most three paths, in the order licence, tax certificate, organisation
        // certificate, skipping empty ones. For example, with only the tax and organisation
        // certificates present it holds two paths and the grid shows one row.
        mImagsList2 = new ArrayList<>();
        //营业执照
        String store_licence = data.getStore_licence();
        mImagsList2.clear();
        if (!TextUtils.isEmpty(store_licence)) {
            mImagsList2.add(store_licence);
        }
        //税务登记证
        if (!TextUtils.isEmpty(data.getStore_tax())) {
            mImagsList2.add(data.getStore_tax());
        }
        //组织机构代码证
        if (!TextUtils.isEmpty(data.getStore_institutions())) {
            mImagsList2.add(data.getStore_institutions());
        }
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_store_imag, mImagsList2) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                ImageView mIv = helper.getView(R.id.iv_image);
                RequestManager with = Glide.with(StoreDetailDesActivity.this);
                // Each path gets the same prefix rule as the logo: an empty path loads an empty
                // string, a path starting with "http" is used as is, and any other path gets the
                // image host prepended.
                if (TextUtils.isEmpty(s)) {
                    s = "";
                } else if (!s.startsWith("http")) {
                    s = "http://img.mall.example/" + s;
                }
                with.load(s).into(mIv);
            }
        };
        mAdapter.notifyDataSetChanged();
        // Attaching the new adapter is what makes the grid show this response's images.
        mRecycleView.setAdapter(mAdapter);
    }


    /**
     * Asks the store info endpoint whether the current user has favourited this store. is_fav
     * equal to "1" sets the favourited state, and any other or empty value clears it. A null body
     * or null data leaves the label and flag unchanged.
     */
    public void getStore() {
        token = UserAuthority.getToken();
        GetRequest<StoreInfo> request = OkGo.<StoreInfo>get("http://pd.mall.example/?r=store/info")
                .params("token", token)
                .params("id", id);
        request.execute(new DialogCallback<StoreInfo>(StoreDetailDesActivity.this, StoreInfo.class) {
            @Override
            public void onSuccess(Response<StoreInfo> response) {
                StoreInfo storeInfo = response.body();
                if (storeInfo != null) {
                    if (storeInfo.getData() != null) {
                        if (!TextUtils.isEmpty(storeInfo.getData().getIs_fav())
                                && storeInfo.getData().getIs_fav().equals("1")) {
                            isStare = true;
                            isStare = true;
                            mTvCollection.setText("已收藏");
                        } else {
                            mTvCollection.setText("收藏店铺");
                            isStare = false;
                        }
                    }
                }
            }
        });
    }
}
