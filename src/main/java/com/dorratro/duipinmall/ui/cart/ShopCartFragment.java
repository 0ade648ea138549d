/*
 * Shows the user's shopping cart. initData fetches the cart from the server and flattens each
 * store's goods into one list of rows for a recycler view, with a "guess you like" goods grid
 * added as its footer. The rCartOrderList field is shared by the select-all toggle, by sum() for
 * the displayed total and by settle(), which builds the string handed to the settlement screen.
 * initData runs on every onResume and again after each successful delete, so each run rebuilds the
 * list and the adapter. Nothing is requested without a non-empty token; in that case only the
 * not-logged-in text is shown.
 */
package com.dorratro.duipinmall.ui.cart;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.adapter.cart.ShopCartAdapter;
import com.dorratro.duipinmall.adapter.good.FooterGoodsAdapter;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.CartDelBean;
import com.dorratro.duipinmall.bean.CartOrder;
import com.dorratro.duipinmall.bean.Goods;
import com.dorratro.duipinmall.bean.RCartOrder;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseFragment {

    /**
     * Wraps a footer around the cart rows; it gets a new adapter on each successful cart load.
     */
    private WrapRecyclerView mRvCartOrder;

    private ImageView mIvAllChecked;
    /**
     * Mirrors the select-all image; it is assigned only inside the row loops in processClick, so
     * on an empty list the image changes but this flag keeps its old value.
     */
    private boolean isAllChecked = false;
    private TextView tvSettlePrice;
    private Button mBtnSettle;
    private TextView mTvNoData;
    /**
     * Re-read from UserAuthority on each initData; the delete handler fetches its own copy instead
     * of using this field.
     */
    private String token;
    /**
     * One entry per goods line across all stores, each row repeating its store's fields; selection
     * flags live on the rows and are read by sum() and settle().
     */
    private List<RCartOrder> rCartOrderList;
    /**
     * Stays null until the first successful load; processClick only touches it inside loops that
     * run when rows exist.
     */
    private ShopCartAdapter shopCartAdapter;
    private FooterGoodsAdapter mFooterGoodAdapter;
    /**
     * Non-null after the first footer load, which is what stops the footer from being inflated and
     * added twice.
     */
    private View mFooterView;
    private RecyclerView mRvFooterGuess;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void initViews() {
        // These lookups must happen before initData, because the network callbacks write to these
        // views.
        mRvCartOrder = (WrapRecyclerView) findView(R.id.cart_rv_order);
        mRvCartOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mTvNoData = (TextView) findView(R.id.view_tv_noData);
        mIvAllChecked = (ImageView) findView(R.id.cart_iv_checked);
        tvSettlePrice = (TextView) findView(R.id.cart_tv_settle_price);
        //结算按钮
        mBtnSettle = (Button) findView(R.id.cart_btn_settle);
    }

    @Override
    public void initListener() {
        // Both clicks are routed by the base class to processClick.
        setOnClick(mIvAllChecked);
        setOnClick(mBtnSettle);
    }

    @Override
    public void initData() {

        token = UserAuthority.getToken();

        // A fresh list is swapped in before the request returns, so until onSuccess refills it,
        // sum() and settle() see an empty cart.
        rCartOrderList = new ArrayList<>();
        // A null or empty token skips every request and goes straight to the message branch.
        if (!TextUtils.isEmpty(token)) {
            //给后台发送请求，取得购物车中的订单
            OkGo.<CartOrder>get("https://shop.example/?r=cart/list")
                    .tag(this)
                    .params("token", token)
                    .execute(new DialogCallback<CartOrder>(getContext(), CartOrder.class) {
                        @Override
                        public void onSuccess(Response<CartOrder> response) {
                            CartOrder cartOrder = response.body();
                            // Two nested loops flatten the groups: for example, stores with 2 and
                            // 1 goods yield 3 rows, and the first two share store_name, user_id
                            // and store_id.
                            if (cartOrder.isStatus()) {
                                List<CartOrder.DataBean> dataBean = cartOrder.getData();
                                for (int i = 0; i < dataBean.size(); i++) {
                                    String store_name = dataBean.get(i).getStore_name();
                                    String user_id = dataBean.get(i).getUser_id();
                                    String store_id = dataBean.get(i).getStore_id();
                                    List<CartOrder.DataBean.ListBean> listBean = dataBean.get(i).getList();
                                    for (int j = 0; j < listBean.size(); j++) {
                                        CartOrder.DataBean.ListBean goodDataBean = listBean.get(j);
                                        RCartOrder rCartOrder = new RCartOrder();

                                        rCartOrder.setStore_name(store_name);
                                        rCartOrder.setUser_id(user_id);
                                        rCartOrder.setStore_id(store_id);
                                        rCartOrder.setGoods_price(goodDataBean.getGoods_price());
                                        rCartOrder.setCart_id(goodDataBean.getCart_id());
                                        rCartOrder.setMember_id(goodDataBean.getMember_id());
                                        rCartOrder.setGoods_id(goodDataBean.getGoods_id());
                                        rCartOrder.setGoods_num(goodDataBean.getGoods_num());
                                        rCartOrder.setGoods_name(goodDataBean.getGoods_name());
                                        rCartOrder.setGoods_image(goodDataBean.getGoods_image());
                                        rCartOrder.setSpec_desc(goodDataBean.getSpec_desc());
                                        rCartOrder.setSpec1_name(goodDataBean.getSpec1_name());
                                        rCartOrder.setSpec2_name(goodDataBean.getSpec2_name());
                                        rCartOrder.setSpec1_value(goodDataBean.getSpec1_value());
                                        rCartOrder.setSpec2_value(goodDataBean.getSpec2_value());
                                        // Builds the display label from the points value, e.g. 5
                                        // points becomes "+5积分".
                                        rCartOrder.setProportion_return("+" + goodDataBean.getGoods_points() + "积分");
                                        rCartOrder.setGoods_points(goodDataBean.getGoods_points());
                                        rCartOrder.setIs_have_point(goodDataBean.getIs_have_point());
                                        rCartOrder.setModel_id(goodDataBean.getModel_id());
                                        rCartOrderList.add(rCartOrder);
                                    }
                                }
                                // Captured so the delete handler indexes the exact list this
                                // adapter shows, even after a later initData swaps the field for a
                                // new list.
                                final List<RCartOrder> adapterList = rCartOrderList;
                                shopCartAdapter = new ShopCartAdapter(getContext());
                                shopCartAdapter.setItemLists(adapterList);
                                mRvCartOrder.setAdapter(shopCartAdapter);


                                // Each load installs a fresh delete listener on its own new
                                // adapter.
                                shopCartAdapter.setOnDelOnClickListner(new ShopCartAdapter.mOnDelClickListener() {


                                    // i indexes the list this adapter was given.
                                    @Override
                                    public void onClick(int i, View v) {
                                        //删除操作
                                        RCartOrder rCartOrder = adapterList.get(i);
                                        // The goods id is what the server receives as the "id"
                                        // parameter.
                                        String goodId = rCartOrder.getGoods_id();
                                        String token = UserAuthority.getToken();

                                        //给后台发送请求，删除订单
                                        OkGo.<CartDelBean>get("https://shop.example/?r=cart/del")
                                                .params("token", token)
                                                .params("id", goodId)
                                                .execute(new DialogCallback<CartDelBean>(getContext(), CartDelBean.class) {
                                                    @Override
                                                    public void onSuccess(Response<CartDelBean> response) {
                                                        CartDelBean cartDelBean = response.body();
                                                        // On success the whole cart is reloaded rather than
                                                        // removing one row locally.
                                                        if (cartDelBean.isStatus()) {
                                                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                                            //重新调用请求刷新页面
                                                            initData();
                                                        } else {
                                                            Toast.makeText(getContext(), cartDelBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                        }
                                                        // Runs on both branches; after a successful delete
                                                        // it sums the freshly emptied list, so the total
                                                        // reads "¥ 0.0" until the reload returns.
                                                        sum();
                                                    }
                                                });
                                    }

                                });
                                // The footer is fetched only after a successful cart load, never
                                // on the status-false or no-token paths.
                                initFooterView();
                            } else {
                                // A false status reuses the not-logged-in text, but only sets the
                                // text and does not change the view's visibility.
                                mTvNoData.setText("你还没有没登录");
                            }
                        }

                        @Override
                        public void onError(Response<CartOrder> response) {
                            // Error display is left entirely to DialogCallback.
                            super.onError(response);
                        }
                    });
        } else {
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText("你还没有没登录");
        }
    }

    /**
     * 加载底部，猜你喜欢
     */
    private void initFooterView() {
        // The footer is inflated and attached once; later calls only refetch its goods.
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_guess, null);
            mRvFooterGuess = (RecyclerView) mFooterView.findViewById(R.id.footer_rv_guess);
            // Two-column grid for the suggested goods.
            mRvFooterGuess.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRvCartOrder.addFooterView(mFooterView);
        }

        //获取猜你喜欢的商品数据
        OkGo.<Goods>get("http://shop.example/?r=cart/guess-goods")
                .tag(this)
                .params("page", "1")
                .params("listRows", "16")
                .execute(new DialogCallback<Goods>(getContext(), Goods.class) {
                    @Override
                    public void onSuccess(Response<Goods> response) {
                        Goods goods = response.body();
                        //预先判断一下，是否已经调取了后台传来的数据
                        if (goods != null) {
                            mFooterGoodAdapter = new FooterGoodsAdapter(R.layout.item_footer_good, goods.getData().getGoodsList());
                            mRvFooterGuess.setAdapter(mFooterGoodAdapter);
                            //商品与页面跳转：商品的点击监听
                            mFooterGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The position indexes the adapter's own data, so the row
                                    // matches what was tapped.
                                    Goods.DataBean.GoodsListBean listBean = (Goods.DataBean.GoodsListBean) adapter.getData().get(position);

                                    // Both extras are filled from getModel_id.
                                    String goodId = listBean.getModel_id();
                                    String model_id = listBean.getModel_id();
                                    Intent i = new Intent(getContext(), NewGoodsDetailActivity.class);
                                    i.putExtra("goodId", goodId);
                                    i.putExtra("model_id", model_id);
                                    startActivity(i);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<Goods> response) {
                        super.onCacheSuccess(response);
                        // Routes cached data through the same handler, so a cached response fills
                        // the grid exactly as a network response does.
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
        switch (v.getId()) {
            case R.id.cart_iv_checked://全选操作
                // Flips every row's item and shop selection together, then the total is
                // recomputed.
                if (isAllChecked) {
                    //修改为不选中的样式
                    mIvAllChecked.setImageResource(R.drawable.ic_fault);
                    //循环所有数据
                    for (int i = 0; i < rCartOrderList.size(); i++) {
                        RCartOrder rCartOrder = rCartOrderList.get(i);
                        rCartOrder.setSelect(false);
                        rCartOrder.setShopSelect(false);
                        // Refreshes once per row; with no rows there is no refresh and
                        // isAllChecked is not flipped.
                        shopCartAdapter.notifyDataSetChanged();
                        isAllChecked = false;
                    }
                } else {
                    //修改为选中的样式
                    mIvAllChecked.setImageResource(R.drawable.ic_true);
                    //循环所有数据
                    for (int i = 0; i < rCartOrderList.size(); i++) {
                        RCartOrder rCartOrder = rCartOrderList.get(i);
                        rCartOrder.setSelect(true);
                        rCartOrder.setShopSelect(true);
                        shopCartAdapter.notifyDataSetChanged();
                        isAllChecked = true;
                    }
                }
                //计算总金额
                sum();
                break;
            case R.id.cart_btn_settle://结算按钮
                // settle() returns an empty string when no row is selected, which leads to the
                // toast branch.
                String goodsinfo = settle();
                if (!TextUtils.isEmpty(goodsinfo)) {
                    //点击的时候，得到当前选中的结算订单
                    Intent settleOrderIntent = new Intent(getContext(), SettlementCenterActivity.class);
                    settleOrderIntent.putExtra("goodsinfo", goodsinfo);
                    startActivity(settleOrderIntent);
                } else {
                    Toast.makeText(getContext(), "你还没有选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 点击的时候，得到当前选中的结算订单
     * 格式：goods_id1:goods_nums1,goods_id2:goods_nums2
     */
    private String settle() {
        // Commas go only between entries: selected rows (12, qty 2) and (30, qty 1) around an
        // unselected row give "12:2,30:1".
        StringBuffer goodsinfo = new StringBuffer("");
        for (int i = 0; i < rCartOrderList.size(); i++) {
            RCartOrder rCartOrder = rCartOrderList.get(i);
            if (rCartOrder.getIsSelect()) {
                String goodsId = rCartOrder.getGoods_id();
                String num = rCartOrder.getGoods_num();
                if (goodsinfo.length() > 0) {
                    goodsinfo.append(",");
                }
                goodsinfo.append(goodsId + ":" + num);
            }
        }
        return goodsinfo.toString();
    }

    /**
     * 计算订单金额
     */
    private void sum() {
        // Adds price times quantity for selected rows, e.g. 9.5 × 2 + 3.0 × 1 = 22.0; a
        // non-numeric goods_num makes Integer.parseInt throw NumberFormatException.
        double sum = 0.00;
        for (int i = 0; i < rCartOrderList.size(); i++) {
            RCartOrder rCartOrder = rCartOrderList.get(i);
            if (rCartOrder.getIsSelect()) {
                sum += rCartOrder.getGoods_price() * Integer.parseInt(rCartOrder.getGoods_num());
            }
        }
        // Double concatenation prints without fixed decimals, so 22 shows as "¥ 22.0".
        tvSettlePrice.setText("¥ " + sum);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the cart reflects changes made on other screens; each reload
        // also clears the current selections.
        initData();
    }
}
