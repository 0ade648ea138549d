/*
 * Drives the shopping cart screen. It loads the cart list and a paged list of recommended goods;
 * pull-to-refresh reloads both from the first page, and load-more appends further recommendation
 * pages. Selection totals arrive as UpdataButton events on the main thread and update the stored
 * total, the checkout label and the select-all box. Deleting a cart entry asks for confirmation,
 * calls the server, then triggers a refresh. The activity registers with EventBus in initViews and
 * unregisters in onDestroy, so events reach it only while it exists.
 */
package com.dorratro.duipinmall.activity.user.pay;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.bean.MemeerLike;
import com.dorratro.duipinmall.bean.NewShopCarBean;
import com.dorratro.duipinmall.bean.ShoppingBean;
import com.dorratro.duipinmall.bean.UpdataButton;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseActivity implements ShoppingCartAdapter.OnRecyclerViewItemClickListener, ShoppingCartAdapter.OndeleteidClickListener, OnRefreshListener, OnLoadmoreListener, ShoppingCartAdapter.ShopNameClickListener {
    private ImageView mBock_return;
    /**
     * Toggle state for the select-all box. Each tap flips it and the adapter is told the new
     * state.
     */
    boolean isselect = false;
    public CheckBox tvShopCartSelect;//全选按钮
    private TextView tvShopCartTotalPrice;//总计
    private TextView tvShopCartSubmit;//结算
    private LinearLayout rlNadate;//没有数据展示
    private ShoppingBean mMBody;
    private AllShowRecycleView rlvShopCart;
    private List<ShoppingBean.DataBean> data;
    private ShoppingCartAdapter mShopCartAdapter;
    private List<ShoppingBean.DataBean.ListBean> mGoPayList = new ArrayList<>();
    /**
     * Total of the currently selected goods, as last reported by an UpdataButton event. Zero makes
     * checkout show a prompt, and it is reset to zero after a successful delete.
     */
    private double mRmb;
    private View mEmtryView;
    private AllShowRecycleView rlecyviewLike;
    //推荐商品
    private LikeGoodsAdapter mLikeGoodsAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Recommendation page last requested. It starts at 1, is reset to 1 on refresh, is incremented
     * before each load-more, and is stepped back when that load fails.
     */
    private int mPage = 1;
    /**
     * Whether load-more may request another page. It is set true after each successful refresh
     * response and false once a load-more page comes back empty.
     */
    private boolean mIsMoreData;
    private RelativeLayout nolike;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopcar;
    }

    @Override
    public void initViews() {
        tvShopCartSelect = (CheckBox) findViewById(R.id.check_select);
        tvShopCartTotalPrice = (TextView) findViewById(R.id.tv_shopcart_totalprice);
        mBock_return = (ImageView) findView(R.id.bock_return);
        rlvShopCart = (AllShowRecycleView) findViewById(R.id.rlv_shopcart);
        rlecyviewLike = (AllShowRecycleView) findViewById(R.id.all_recyview_like);
        mEmtryView = findViewById(R.id.emtryview);
        mEmtryView.setVisibility(View.GONE);
        rlNadate = (LinearLayout) findViewById(R.id.rl_nodate);
        nolike = (RelativeLayout) findViewById(R.id.rl_nolike);
        mRefresh = (SmartRefreshLayout) findView(R.id.refreshLayout);
        tvShopCartSubmit = (TextView) findViewById(R.id.tv_shopcart_submit);
        rlvShopCart.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewUtil.getRecyclerGridViewType(this, rlecyviewLike, 5, 2);
        mLikeGoodsAdapter = new LikeGoodsAdapter(R.layout.item_footer_good);
        rlecyviewLike.setAdapter(mLikeGoodsAdapter);
        // Paired with the unregister in onDestroy; UpdataButton events posted while the screen
        // exists reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        mBock_return.setOnClickListener(this);
        tvShopCartSelect.setOnClickListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadmoreListener(this);
        tvShopCartSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ShopinDate();
        // The first recommendation page is requested with the refresh layout, so its indicator is
        // closed by the same path a pull-to-refresh uses.
        likeDate(mRefresh, true, 1);
    }

    /**
     * Requests one page of ten recommended goods using the stored login token. isRefresh decides
     * whether the result replaces or extends the adapter's list, and whether the refresh or the
     * load-more indicator is closed.
     */
    private void likeDate(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        String token = SPUtils.getString("token", "");
        OkGo.<MemeerLike>get("http://mall.example/?r=index/guess-goods")
                .params("page", "" + page)
                .params("listRows", "" + 10)
                .params("token", token)
                .execute(new DialogCallback<MemeerLike>(this,MemeerLike.class) {
                    @Override
                    public void onSuccess(Response<MemeerLike> response) {
                        MemeerLike memeerLike = response.body();
                        // A null body is ignored, so neither indicator is finished on that path.
                        if (memeerLike != null) {
                            MemeerLike.DataBean data1 = memeerLike.getData();
                            boolean aBoolean = memeerLike.isStatus();
                            if (aBoolean) {
                                List<MemeerLike.DataBean.GoodsListBean> goodsList = data1.getGoodsList();
                                if (isRefresh) {
                                    // On refresh, an empty first page shows the no-recommendations
                                    // layout and keeps the adapter's old contents. A non-empty
                                    // page replaces them.
                                    if (goodsList.size() <= 0) {
                                        nolike.setVisibility(View.VISIBLE);
                                        refreshLayout.finishRefresh();
                                    } else {
                                        mLikeGoodsAdapter.setNewData(goodsList);
                                        refreshLayout.finishRefresh();
                                    }
                                    mIsMoreData = true;
                                } else {
                                    // On load-more, an empty page ends paging: mIsMoreData turns
                                    // false, so later load-more gestures stop in onLoadmore
                                    // without a request.
                                    if (goodsList.size() <= 0) {
                                        mIsMoreData = false;
                                        Toast.makeText(ShopCarActivity.this, "没有更多数据了.....", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mLikeGoodsAdapter.addData(goodsList);
                                    }
                                    refreshLayout.finishLoadmore();
                                }
                            } else {//请求不成功
                                nolike.setVisibility(View.GONE);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadmore();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<MemeerLike> response) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Stepping mPage back makes the next load-more retry the failed page.
                            // If page 3 fails, mPage returns to 2 and the next gesture requests 3
                            // again.
                            mPage--;
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * 购物车数据
     */
    private void ShopinDate() {
        // The token is appended directly to the query string of the cart list request.
        String token = SPUtils.getString("token", "");
        OkGo.<ShoppingBean>get("http://mall.example/?r=cart/list&token=" + token)
                .execute(new DialogCallback<ShoppingBean>(this,ShoppingBean.class) {
                    @Override
                    public void onSuccess(Response<ShoppingBean> response) {
                        mMBody = response.body();
                        // A true status shows the cart list and hides the empty-cart layout; a
                        // false status does the reverse. An error response gets only the base
                        // callback's handling.
                        if (mMBody.isStatus()) {
                            rlNadate.setVisibility(View.GONE);
                            rlvShopCart.setVisibility(View.VISIBLE);
                            setShoppingData(mMBody);
                        } else {//请求不成功
                            rlNadate.setVisibility(View.VISIBLE);
                            rlvShopCart.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onError(Response<ShoppingBean> response) {
                        super.onError(response);

                    }
                });


    }

    /**
     * Keeps the cart groups in data, registers this activity for the item, delete and shop-name
     * callbacks, and attaches the cart adapter to the list.
     */
    public void setShoppingData(ShoppingBean shoppingData) {
        data = shoppingData.getData();
        if (data != null && data.size() > 0) {
        }
        mShopCartAdapter.setOnItemClickListener(this);
        mShopCartAdapter.setOndeleteidClickListener(this);
        mShopCartAdapter.setShopNameClickListener(this);
        rlvShopCart.setAdapter(mShopCartAdapter);

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.bock_return:
                finish();
                break;
            case R.id.check_select://全选按钮
                // Select-all acts only once a cart response with at least one group has arrived. A
                // missing response, missing data or an empty list each show the same empty-cart
                // toast.
                if (mMBody != null) {
                    if (mMBody.getData() != null) {
                        if (mMBody.getData().size() != 0) {
                            // The box is set explicitly from isselect after the tap, so its
                            // checked state and the adapter's selection follow this toggle rather
                            // than the click itself.
                            if (isselect) {
                                tvShopCartSelect.setChecked(false);
                                isselect = false;
                                mShopCartAdapter.setAllselect(false);
                            } else {
                                tvShopCartSelect.setChecked(true);
                                isselect = true;
                                mShopCartAdapter.setAllselect(true);
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "购物车没有商品", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "购物车没有商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "购物车没有商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_shopcart_submit://结算
                // A zero selected total shows a prompt to choose goods.
                if (mRmb == 0) {
                    Toast.makeText(this, "请选中商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it writes to views. The description must parse as a double:
     * "12.50" sets mRmb to 12.5 and the label to "结算(¥12.50)", keeping the event's own text. A
     * non-numeric value throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataButton event) {

        String discribe = event.getDiscribe();
        mRmb = Double.parseDouble(discribe);
        Log.i("520it", "mRmb=" + mRmb);
        tvShopCartTotalPrice.setText("结算(¥" + event.getDiscribe() + ")");
        boolean allSelete = event.isAllSelete();
        // The event's all-selected flag drives the select-all box directly.
        tvShopCartSelect.setChecked(allSelete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the registration stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, NewShopCarBean.DataBean.CanuseBean data) {

    }

    @Override
    public void onIdClick(View view, final String id) {
        // Shows a confirmation dialog for the cart entry id. Only a confirm starts the delete and
        // dismisses the dialog, and an exception while starting the delete is printed so the
        // dismiss still runs.
        new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        deleteCartItem(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();

                }
            }
        }).setTitle("你确定要删除吗？").show();

    }

    /**
     * 删除商品
     */
    private void deleteCartItem(String id) {
        // Sends the token and the entry id to the delete endpoint. Success, a false status and a
        // network error are each reported by a toast.
        String token = SPUtils.getString("token", "");
        OkGo.<AddressDelete>get("http://mall.example/?r=cart/del")
                .params("token", token)
                .params("id", id)

                .execute(new DialogCallback<AddressDelete>(this,AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {

                        AddressDelete addressDelete = response.body();
                        boolean status = addressDelete.isStatus();
                        if (status) {
                            Toast.makeText(ShopCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // autoRefresh runs onRefresh, which reloads the cart and the first
                            // recommendation page. The stored total and its label are reset to
                            // zero at the same time.
                            mRefresh.autoRefresh();
                            mRmb = Double.parseDouble("0");
                            Log.i("520it", "mRmb:" + mRmb);
                            tvShopCartTotalPrice.setText("结算(¥0)");
                        } else {
                            Toast.makeText(ShopCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<AddressDelete> response) {
                        Toast.makeText(ShopCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClickListener(View view, NewShopCarBean.DataBean.CanuseBean data, int position) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts paging at page 1 and reloads the cart alongside the recommendations.
        mPage = 1;
        likeDate(refreshlayout, true, mPage);
        ShopinDate();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without more data, the load-more indicator is closed at once and a toast is shown; no
        // request is made.
        if (mIsMoreData) {
            mPage++;
            likeDate(refreshlayout, false, mPage);
        } else {
            refreshlayout.finishLoadmore();
            Toast.makeText(this, "没有更多数据了.....", Toast.LENGTH_SHORT).show();
        }
    }
}
