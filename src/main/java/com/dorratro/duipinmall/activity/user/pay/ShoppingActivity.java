/*
 * Shows the cart as an expandable list grouped per shop, with every group expanded after loading.
 * The list adapter reports price changes back through the IgoodsPrice methods. Those methods keep
 * the running total only as the text of the total view: they parse it, add or subtract, and write
 * it back. The select-all box passes its state to the adapter. Settlement gathers every child item
 * whose goods tag is set and hands them to the settlement screen.
 */
package com.dorratro.duipinmall.activity.user.pay;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.adapter.home.ShoppingAdapter;
import com.dorratro.duipinmall.adapter.home.ShoppingAdapters;
import com.dorratro.duipinmall.adapter.home.ShoppingLIstAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.ShoppingBean;
import com.dorratro.duipinmall.callbackinterface.IgoodsPrice;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IgoodsPrice {
    private CheckBox mCheckbox_selector;
    private ExpandableListView mExplv;
    private ProgressBar mPb_jiazai;
    private ImageView mBock_return;
    /**
     * Last cart response. Its data list is the one handed to the adapter, and settlement reads the
     * goods tags from it.
     */
    private ShoppingBean mBody;
    private Handler mHandler = new Handler();
    private ShoppingAdapters mShoppingAdapters;
    private TextView mTv_settlement;
    private TextView mTv_goods_rmb;
    private double goodSrmb;
    private RelativeLayout mRecy_shop;
    private ShoppingLIstAdapter mShop;
    private ShoppingAdapter mMAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    public void initViews() {
        mCheckbox_selector = (CheckBox) findView(R.id.checkbox_selector);
        mTv_goods_rmb = (TextView) findView(R.id.tv_goods_rmb);
        mBock_return = (ImageView) findView(R.id.bock_return);
        mRecy_shop = (RelativeLayout) findView(R.id.recy_shop);
        mExplv = (ExpandableListView) findView(R.id.explv);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mTv_settlement = (TextView) findView(R.id.tv_settlement);
        setXrecyView();
    }

    private void setXrecyView() {
    }

    @Override
    public void initListener() {
        mCheckbox_selector.setOnCheckedChangeListener(this);
        mBock_return.setOnClickListener(this);
        mTv_settlement.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String token = SPUtils.getString("token", "");
        OkGo.<ShoppingBean>get("http://mall.example/?r=cart/list&token=" + token)
                .execute(new DialogCallback<ShoppingBean>(this,ShoppingBean.class) {
                    @Override
                    public void onSuccess(Response<ShoppingBean> response) {
                        mBody = response.body();
                        // A false status hides the loader and shows an empty-cart toast without
                        // setting an adapter, so select-all then changes only the box.
                        if (mBody.isStatus()) {
                            mRecy_shop.setVisibility(View.VISIBLE);
                            mPb_jiazai.setVisibility(View.GONE);
                            setShoppingData(mBody);
                        } else {
                            mPb_jiazai.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "购物车没有商品！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<ShoppingBean> response) {
                        super.onError(response);
                        // The loader is hidden after the base callback's error handling.
                        mPb_jiazai.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.bock_return:
                onBackPressed();
                finish();
                break;
            case R.id.tv_settlement:


                List<ShoppingBean.DataBean.ListBean> list = new ArrayList<>();
                // With no loaded cart, settlement stops with the select-goods toast.
                if (mBody == null || mBody.getData() == null) {
                    Toast.makeText(BaseApplication.getContext(), "请选中商品", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Walks every group and child in order. For example, groups holding 2 and 1 items
                // with the first and third tagged yield a list of those 2 items in group order.
                for (int i = 0; i < mBody.getData().size(); i++) {
                    for (int j = 0; j < mBody.getData().get(i).getList().size(); j++) {
                        boolean goods_tag = mBody.getData().get(i).getList().get(j).getGoods_tag();
                        if (goods_tag) {
                            list.add(mBody.getData().get(i).getList().get(j));
                        }
                    }
                }
                if (list.size() <= 0) {
                    Toast.makeText(BaseApplication.getContext(), "请选中商品", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(this, SettlementCenterActivity.class);
                    // The ArrayList is passed as a Serializable extra, which needs its items to be
                    // serializable as well. The "2" tag goes alongside it.
                    intent.putExtra("goodsinfolist", (Serializable) list);
                    intent.putExtra("tag","2");
                    startActivity(intent);
                }


                break;
        }
    }

    public void setShoppingData(ShoppingBean shoppingData) {
        mShoppingAdapters = new ShoppingAdapters(shoppingData.getData(), this);
        mExplv.setAdapter(mShoppingAdapters);
        // Right after setAdapter all groups are collapsed, so getCount equals the group count. It
        // is read once before the loop because each expansion adds child rows to the count.
        int groupCount = mExplv.getCount();
        for (int i = 0; i < groupCount; i++) {
            mExplv.expandGroup(i);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Setting the box to the state it already has does not fire this listener again.
        mCheckbox_selector.setChecked(b);
        // Before the cart loads there is no adapter, so the toggle changes only the box.
        if (mShoppingAdapters == null) {
            return;
        }
        if (b) {
            mShoppingAdapters.setAllselected(true);
        } else {
            mShoppingAdapters.setAllselected(false);
        }
    }


    @Override
    public void setDelete(String goods_id, double rmb) {
        // The total view's text must parse as a double. With "10.0" shown, removing 2.5 writes
        // "7.5". Double arithmetic can leave long fractions, for example 0.1 + 0.2 shows
        // "0.30000000000000004".
        double mrmb = Double.parseDouble(mTv_goods_rmb.getText().toString().trim());
        mrmb = mrmb - rmb;
        mTv_goods_rmb.setText(String.valueOf(mrmb));
    }

    @Override
    public void setAdd(String goods_id, double rmb) {
        double mrmb = Double.parseDouble(mTv_goods_rmb.getText().toString().trim());
        mrmb = mrmb + rmb;
        mTv_goods_rmb.setText(String.valueOf(mrmb));
    }

    @Override
    public void setZrmb(double zrmb, boolean tag) {
        // A true tag adds zrmb to the shown total and a false tag subtracts it, with the same
        // parsing rule as setAdd and setDelete.
        if (tag){
            double rmb = Double.parseDouble(mTv_goods_rmb.getText().toString().trim());
            rmb = rmb + zrmb;
            mTv_goods_rmb.setText(String.valueOf(rmb));
        }else {
            double rmb = Double.parseDouble(mTv_goods_rmb.getText().toString().trim());
            rmb = rmb - zrmb;
            mTv_goods_rmb.setText(String.valueOf(rmb));
        }

    }
}
