/*
 * Shows the user's shopping cart. It fetches the cart with the saved token and splits the response
 * into two lists: usable store groups, shown through ShoppingCartAdapter, and unusable items,
 * shown through NouseBeanAdapter. MultipleStatusView switches between the loading, content, empty,
 * error and no-network screens. The bottom bar has two modes: in checkout mode the total price
 * arrives as an UpdataButton event and submit sends the selected goods to
 * SettlementCenterActivity; in edit mode the selected goods are deleted through a separate
 * request. After a successful delete, onRefresh reloads the cart and resets the select-all box and
 * the shown total.
 */
package com.dorratro.duipinmall.ui.cart;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.activity.user.pay.NouseBeanAdapter;
import com.dorratro.duipinmall.activity.user.pay.ShoppingCartAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.AddressDelete;
import com.dorratro.duipinmall.bean.GoShopEvenBus2;
import com.dorratro.duipinmall.bean.NewShopCarBean;
import com.dorratro.duipinmall.bean.UpdataButton;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces. It receives the pull-to-refresh gesture, store-name taps
 * from the cart adapter, and the view clicks registered in initListener.
 */
public class NewShopCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ShoppingCartAdapter.ShopNameClickListener, View.OnClickListener {

    private TextView tvCarEdit;
    private MultipleStatusView mMultipleStatusView;
    private SwipeRefreshLayout smartRefreshLayout;
    private AllShowRecycleView mRecyclerView;
    private CheckBox checkBox;
    private TextView tvToalprice;
    private TextView tvSubmit;
    private TextView mTvbackText;
    private LinearLayout ltotalpicl;
    private TextView tvShopdeleta;
    private AllShowRecycleView AllRecyInvalid;
    private TextView invalidSun;
    private TextView invalidEmpty;
    private RelativeLayout rlInvalidTitLe;
    private FrameLayout mFltMain;
    private ScrollView mScrollView;
    private LinearLayout allPay;
    /**
     * False means checkout mode, with the total and submit button visible. True means edit mode,
     * with the delete button visible. Only the edit button toggles it.
     */
    private boolean isedit;
    private ShoppingCartAdapter mShopCartAdapter;
    /**
     * Mirrors the select-all checkbox. onStart and onRefresh reset it to false together with the
     * checkbox.
     */
    boolean isselect = false;

    private NouseBeanAdapter mNouseBeanAdapter;
    /**
     * Total price last parsed from an UpdataButton event. Submit only goes on to SettleOrder while
     * this is non-zero, and a successful delete sets it back to 0.
     */
    private double mRmb;
    private String deleteProductID;
    /**
     * Scratch list shared by the delete and settle paths. Each path clears it and refills it with
     * the currently selected items before use.
     */
    private List<NewShopCarBean.DataBean.CanuseBean.ListBean> mGoPayList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_shopcar_activity;
    }

    @Override
    public void initViews() {
        tvCarEdit = (TextView) findView(R.id.tv_shop_car_edit);
        smartRefreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
        mRecyclerView = (AllShowRecycleView) findView(R.id.rcy_shopcart);
        checkBox = (CheckBox) findView(R.id.cbx_shopcart_addselect);
        tvToalprice = (TextView) findView(R.id.tv_shopcart_totalprice);
        tvSubmit = (TextView) findView(R.id.tv_shopcart_submit);
        ltotalpicl = (LinearLayout) findView(R.id.ll_totalpice);
        tvShopdeleta = (TextView) findView(R.id.tv_shopcart_delete);
        AllRecyInvalid = (AllShowRecycleView) findView(R.id.all_recy_Invalid);
        invalidSun = (TextView) findView(R.id.tv_Invalid_sum);
        invalidEmpty = (TextView) findView(R.id.tv_invalid_empty);
        rlInvalidTitLe = (RelativeLayout) findView(R.id.rl_Invalid_title);
        mScrollView = (ScrollView) findView(R.id.scroll_view);
        allPay = (LinearLayout) findView(R.id.ll_pay);
        mTvbackText = (TextView) findView(R.id.tv_back_text);
        mTvbackText.setOnClickListener(this);
        // Both lists are vertical.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        AllRecyInvalid.setLayoutManager(new LinearLayoutManager(this));

        mMultipleStatusView = (MultipleStatusView) findView(R.id.simple_multiple_status_view);

        // Registration is needed for onEventMainThread to receive UpdataButton totals. onDestroy
        // removes it.
        EventBus.getDefault().register(this);

        //ie.个性化设置
        //p.下拉刷新颜色
        smartRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        //p.设置圆圈背景色
        smartRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        // The loading screen stays until the first shopDate callback switches it to content, empty
        // or error.
        mMultipleStatusView.showLoading();

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry on the empty screen posts GoShopEvenBus2 and closes this screen. The
                // retry on the no-network screen runs the cart fetch again.
                switch (v.getId()) {
                    case R.id.empty_retry_view:
                        EventBus.getDefault().post(new GoShopEvenBus2());
                        finish();
                        break;
                    case R.id.no_network_view:
                        shopDate();
                        break;
                    default:
                        break;
                }
            }
        });

        // Pull-to-refresh is enabled only while the scroll view is at its top (scrollY 0).
        // Scrolling back up through the cart therefore does not start a refresh.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                }
            }
        });

        // Created once and handed to the adapter. shopDate clears and refills this same list, so
        // it must exist before any fetch runs.
        beanDataCanuse = new ArrayList<>();
        mShopCartAdapter = new ShoppingCartAdapter(this, beanDataCanuse);


    }

    @Override
    public void initListener() {
        tvCarEdit.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvShopdeleta.setOnClickListener(this);
        invalidEmpty.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        mShopCartAdapter.setShopNameClickListener(this);
    }

    @Override
    public void initData() {
        // First cart fetch. onStart and onRefresh repeat it.
        shopDate();
    }

    /**
     * Data part of the last successful cart response.
     */
    private NewShopCarBean.DataBean shoppingBeanData;
    /**
     * Usable store groups. Each group holds a list of goods with a selection flag.
     */
    private List<NewShopCarBean.DataBean.CanuseBean> beanDataCanuse;
    /**
     * Unusable items from the last response. The "empty invalid" action reads their goods ids.
     */
    private List<NewShopCarBean.DataBean.NouseBean> nouseBeanList;

    /**
     * Fetches the cart and rebuilds both lists and the bar visibility from the response. A status
     * of false shows the empty screen, while a request error or a null response shows the error
     * screen.
     */
    private void shopDate() {
        String token = SPUtils.getString("token", "");
        // Checked before any request. The no-network screen's retry calls back into this method.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试。", Toast.LENGTH_SHORT).show();
            mMultipleStatusView.showNoNetwork();
            return;
        }
        // The token goes in the query string. DialogCallback parses the body into NewShopCarBean.
        OkGo.<NewShopCarBean>get("http://api.example/?r=cart/list&token=" + token).execute(new DialogCallback<NewShopCarBean>(this, NewShopCarBean.class) {
            @Override
            public void onSuccess(Response<NewShopCarBean> response) {
                if (response != null) {
                    NewShopCarBean shoppingBean = response.body();
                    if (null != shoppingBean) {
                        if (shoppingBean.isStatus()) {
                            mMultipleStatusView.showContent();
                            shoppingBeanData = shoppingBean.getData();
                            allPay.setVisibility(View.VISIBLE);
                            tvCarEdit.setVisibility(View.VISIBLE);
                            if (shoppingBeanData != null) {
                                List<NewShopCarBean.DataBean.CanuseBean> canuse = shoppingBeanData.getCanuse();

                                // Clear and addAll keep the adapter's list reference, so
                                // notifyDataSetChanged sees the new groups.
                                beanDataCanuse.clear();
                                if (canuse != null) {
                                    beanDataCanuse.addAll(canuse);
                                }

                                if (beanDataCanuse != null && beanDataCanuse.size() > 0) {
                                    // With at least one usable group, the adapter is attached and
                                    // the pay bar and edit button are shown. Otherwise both are
                                    // hidden and the adapter is still notified so it shows no
                                    // rows.
                                    mRecyclerView.setAdapter(mShopCartAdapter);
                                    mShopCartAdapter.notifyDataSetChanged();
                                    allPay.setVisibility(View.VISIBLE);
                                    tvCarEdit.setVisibility(View.VISIBLE);
                                } else {
                                    allPay.setVisibility(View.GONE);
                                    tvCarEdit.setVisibility(View.GONE);
                                    if (null != mShopCartAdapter) {
                                        mShopCartAdapter.notifyDataSetChanged();
                                    }

                                }

                                // A new NouseBeanAdapter is built on every load. With 3 unusable
                                // items, the header text ends in "3件".
                                nouseBeanList = shoppingBeanData.getNouse();
                                if (nouseBeanList != null && nouseBeanList.size() > 0) {
                                    // Nested scrolling is turned off so the inner list scrolls
                                    // along with the outer ScrollView.
                                    AllRecyInvalid.setNestedScrollingEnabled(false);
                                    AllRecyInvalid.setVisibility(View.VISIBLE);
                                    rlInvalidTitLe.setVisibility(View.VISIBLE);
                                    invalidSun.setText("失效宝贝" + nouseBeanList.size() + "件");
                                    mNouseBeanAdapter = new NouseBeanAdapter(R.layout.fragment_item_nousedate, nouseBeanList);
                                    AllRecyInvalid.setAdapter(mNouseBeanAdapter);
                                } else {
                                    AllRecyInvalid.setVisibility(View.GONE);
                                    rlInvalidTitLe.setVisibility(View.GONE);
                                    invalidSun.setText("失效宝贝" + 0 + "件");
                                }
                            }

                            // When both lists are empty, the empty screen replaces the content
                            // shown above and the bottom bar is hidden.
                            if ((nouseBeanList == null || nouseBeanList.size() == 0) && (beanDataCanuse == null || beanDataCanuse.size() == 0)) {
                                mMultipleStatusView.showEmpty();
                                allPay.setVisibility(View.GONE);
                                tvCarEdit.setVisibility(View.GONE);
                            }


                        } else {
                            // A response whose status is false is treated as an empty cart rather
                            // than an error.
                            mMultipleStatusView.showEmpty();
                            allPay.setVisibility(View.GONE);
                            tvCarEdit.setVisibility(View.GONE);

                        }
                    }

                } else {
                    mMultipleStatusView.showError();
                }

            }

            @Override
            public void onError(Response<NewShopCarBean> response) {
                super.onError(response);
                // Network or parse failures show the error screen after the base callback's own
                // handling.
                mMultipleStatusView.showError();
            }
        });
    }

    /**
     * Single dispatch point for the clicks registered in initViews and initListener.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_text:
                finish();
                break;
            case R.id.tv_shop_car_edit:
                // Switches between checkout and edit modes by swapping the visibility of the
                // total, submit and delete views.
                if (isedit) {
                    tvCarEdit.setText("编辑");
                    ltotalpicl.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvShopdeleta.setVisibility(View.GONE);
                    isedit = false;
                } else {

                    tvCarEdit.setText("完成");
                    ltotalpicl.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    tvShopdeleta.setVisibility(View.VISIBLE);
                    isedit = true;
                }

                break;
            case R.id.tv_invalid_empty:
                // Joins the goods ids of all unusable items with commas; ids 5 and 9 give "5,9".
                // The string is only sent if the user confirms the dialog.
                final StringBuffer permission = new StringBuffer();
                if (nouseBeanList != null && nouseBeanList.size() > 0) {
                    for (int i = 0; i < nouseBeanList.size(); i++) {
                        if (i == 0) {
                            permission.append(nouseBeanList.get(i).getGoods_id());
                        } else {
                            permission.append("," + nouseBeanList.get(i).getGoods_id());
                        }
                    }
                }
                final CommomDialog dialog2 = new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            try {
                                // Any exception from starting the delete is printed, and the
                                // dialog is still dismissed afterwards.
                                deleteCartGoods(permission.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog2.setTitle("你确定要删除吗？").show();


                break;
            case R.id.cbx_shopcart_addselect:

                // Select-all only acts when there are usable groups. The adapter's setAllselect
                // applies the new state to the items.
                if (beanDataCanuse != null && beanDataCanuse.size() > 0) {
                    if (isselect) {
                        checkBox.setChecked(false);
                        isselect = false;
                        mShopCartAdapter.setAllselect(false);
                    } else {
                        checkBox.setChecked(true);
                        isselect = true;
                        mShopCartAdapter.setAllselect(true);
                    }

                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "购物车没有商品", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_shopcart_submit:
                // mRmb comes from the adapter's price event, so a zero total means nothing is
                // selected. SettleOrder still rebuilds the selection itself.
                if (mRmb != 0) {
                    SettleOrder();
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "请选中商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_shopcart_delete:
                // Walks every group and every item, collecting the items whose select flag is set.
                mGoPayList.clear();
                for (int i = 0; i < beanDataCanuse.size(); i++) {
                    List<NewShopCarBean.DataBean.CanuseBean.ListBean> mdata = beanDataCanuse.get(i).getList();
                    for (int y = 0; y < mdata.size(); y++) {
                        if (mdata.get(y).isSelect()) {
                            mGoPayList.add(beanDataCanuse.get(i).getList().get(y));
                        }
                    }
                }
                if (mGoPayList.size() > 0) {
                    // Selected goods ids are joined with commas, in the same format as the
                    // unusable-items delete.
                    final StringBuffer permission1 = new StringBuffer();
                    for (int i = 0; i < mGoPayList.size(); i++) {
                        if (i == 0) {
                            permission1.append(mGoPayList.get(i).getGoods_id());
                        } else {
                            permission1.append("," + mGoPayList.get(i).getGoods_id());

                        }

                    }
                    if (!TextUtils.isEmpty(permission1.toString())) {

                        Log.i("tag---", "processClick: ----->" + permission1.toString());
                        // The delete runs only after confirmation. On success, deleteCartGoods
                        // triggers a full reload.
                        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    try {
                                        deleteCartGoods(permission1.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setTitle("你确定要删除吗？").show();
                    }


                }


                break;
            default:
                break;

        }

    }


    /**
     * Runs on the main thread. The describe string must be numeric, because Double.parseDouble
     * throws NumberFormatException otherwise. The label shows the raw string after a "¥" sign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataButton event) {
        if (event != null) {
            mRmb = Double.parseDouble(event.getDiscribe());
            String discribe = event.getDiscribe();
            double v = Double.parseDouble(discribe);

            tvToalprice.setText("¥" + event.getDiscribe());
        }
    }

    /**
     * Reloads every time the activity becomes visible, for example on returning from settlement.
     * It also clears the select-all state and shows a total of "¥0".
     */
    @Override
    public void onStart() {
        super.onStart();
        shopDate();
        checkBox.setChecked(false);
        isselect = false;
        tvToalprice.setText("¥0");
    }


    /**
     * Builds the checkout payload from the selected items as "id:num:points" entries joined by
     * commas. Items (12, 2, 0) and (30, 1, 50) give "12:2:0,30:1:50". With nothing selected, it
     * only shows a toast.
     */
    private void SettleOrder() {
        mGoPayList.clear();
        for (int i = 0; i < beanDataCanuse.size(); i++) {
            List<NewShopCarBean.DataBean.CanuseBean.ListBean> mdata = beanDataCanuse.get(i).getList();
            for (int y = 0; y < mdata.size(); y++) {
                if (mdata.get(y).isSelect()) {
                    mGoPayList.add(beanDataCanuse.get(i).getList().get(y));
                }
            }
        }
        if (mGoPayList.size() > 0) {
            StringBuffer permission = new StringBuffer();
            for (int i = 0; i < mGoPayList.size(); i++) {
                if (i == 0) {
                    permission.append(mGoPayList.get(i).getGoods_id() + ":" + mGoPayList.get(i).getGoods_num() + ":" + mGoPayList.get(i).getGoods_points());
                } else {
                    permission.append("," + mGoPayList.get(i).getGoods_id() + ":" + mGoPayList.get(i).getGoods_num() + ":" + mGoPayList.get(i).getGoods_points());
                }

            }
            Intent intent = new Intent(DuiPinApplication.getContext(), SettlementCenterActivity.class);
            // The selected items travel as a Serializable ArrayList next to the goodsinfo string
            // and a tag of "2".
            intent.putExtra("goodsinfolist", (Serializable) mGoPayList);
            intent.putExtra("tag", "2");
            intent.putExtra("goodsinfo", permission.toString());
            startActivity(intent);
            // Cleared after launching, so the next delete or settle starts from an empty list.
            mGoPayList.clear();
        } else {
            Toast.makeText(DuiPinApplication.getContext(), "请选中商品", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Called when the user performs a pull-down gesture.
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads the cart and resets select-all and the shown total.
        shopDate();
        checkBox.setChecked(false);
        isselect = false;
        tvToalprice.setText("¥0");
        // The refresh spinner is stopped right after the request is started, not when its callback
        // runs.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除购物车中的商品
     */
    private void deleteCartGoods(String id) {
        String token = SPUtils.getString("token", "");
        OkGo.<AddressDelete>get("http://api.example/?r=cart/del")
                .params("token", token)
                .params("id", id)
                .execute(new DialogCallback<AddressDelete>(this, AddressDelete.class) {
                    @Override
                    public void onSuccess(Response<AddressDelete> response) {
                        AddressDelete body = response.body();
                        if (body.isStatus() == true) {
                            Toast.makeText(DuiPinApplication.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            onRefresh();
                            mRmb = Double.parseDouble("0");
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<AddressDelete> response) {
                        Toast.makeText(DuiPinApplication.getContext(), "删除失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Tapping a store name in the cart opens StoreActivity with that store's id under the "id"
     * extra.
     */
    @Override
    public void onClickListener(View view, NewShopCarBean.DataBean.CanuseBean data, int position) {
        String store_id = data.getStore_id();
        Intent storeIntent = new Intent(NewShopCarActivity.this, StoreActivity.class);
        storeIntent.putExtra("id", store_id);
        startActivity(storeIntent);

    }
}
