/*
 * Shows a shopping cart as an expandable list: each group row is a store from mdata with a
 * checkbox and name, and each child row is one of that store's items with image, name, price,
 * points, quantity and plus/minus buttons. Child rows write quantity and goods_tag straight into
 * the shared ShoppingBean objects, and when an item is checked they report unit-price changes to
 * the host through setAdd and setDelete. setAllselected sets every item's and store's tag,
 * rebuilds the rows and passes the sum of price times quantity to setZrmb. The context must be a
 * ShoppingActivity, since quantity and select-all callbacks cast it.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.pay.ShoppingActivity;
import com.dorratro.duipinmall.bean.ShoppingBean;

import java.util.List;

public class ShoppingAdapters extends BaseExpandableListAdapter {
    /**
     * Reassigned on every getChildView call, so it only ever points at the checkbox of the most
     * recently built child row.
     */
    private CheckBox mChechBox;
    /**
     * Kept by reference, not copied, so quantity and tag changes made here are seen by whoever
     * else holds the list.
     */
    private List<ShoppingBean.DataBean> mdata;
    private Context mContext;
    /**
     * Reassigned on every getGroupView call, like mChechBox, so it holds only the latest group
     * row's checkbox.
     */
    private CheckBox mCheckbox_selector;


    /**
     * The context is cast to ShoppingActivity in click and select-all handlers, and it also starts
     * the detail screen, so it must be that activity.
     */
    public ShoppingAdapters(List<ShoppingBean.DataBean> data, Context context) {
        //直接将数据改为类变量
        mdata = data;
        mContext = context;

    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups rather than throwing.
        return mdata != null ? mdata.size() : 0;

    }

    @Override
    public int getChildrenCount(int i) {
        // A null store entry counts as zero items, but a non-null store must return a non-null
        // getList().
        if (mdata != null && mdata.get(i) != null) {
            return mdata.get(i).getList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        // The row builders read mdata by position directly, so group and child objects are never
        // fetched through these methods.
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // False because every id returned above is 0 and cannot tell rows apart.
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so a fresh row is inflated on every call.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.epx_listview_item, null);
        mCheckbox_selector = (CheckBox) view1.findViewById(R.id.checkbox_selector);
        TextView tv_shop_name = (TextView) view1.findViewById(R.id.tv_shop_name);
        // A null or empty store name is shown as an empty string.
        tv_shop_name.setText(TextUtils.isEmpty(mdata.get(i).getStore_name()) ? "" : mdata.get(i).getStore_name());
        mCheckbox_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i("ShopTag","mdata.get(i).getData_tag()"+mdata.get(i).getData_tag()+"  b"+b);
            }
        });
        // data_tag true shows the box checked. The listener is attached first, so this call may
        // fire it, and it only logs.
        mCheckbox_selector.setChecked(mdata.get(i).getData_tag());
        return view1;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        final ShoppingBean.DataBean.ListBean listBean = mdata.get(i).getList().get(i1);
        /**设置界面的展示*/
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_shopping, null);
        Log.i("ShopTag", "里");
        ImageView mImgShopping = (ImageView) view.findViewById(R.id.img_shopping);
        TextView mTvGoodsName = (TextView) view.findViewById(R.id.tv_shop_name);
        TextView mTvShoppingRmb = (TextView) view.findViewById(R.id.tv_shopping_rmb);
        TextView mTvGoodsPoints = (TextView) view.findViewById(R.id.tv_goods_points);
        mChechBox = (CheckBox) view.findViewById(R.id.checkbox_selector);
        final TextView mTvCommodityShowNum = (TextView) view.findViewById(R.id.tv_commodity_show_num);
        View mIvAdd = view.findViewById(R.id.iv_add);
        View mIvSub = view.findViewById(R.id.iv_sub);
        mTvGoodsName.setText(listBean.getGoods_name());
        // String concatenation of the double, so a price of 12.5 shows as ¥12.5.
        mTvShoppingRmb.setText(String.valueOf("¥" + listBean.getGoods_price()));
        mTvGoodsPoints.setText(String.valueOf(listBean.getGoods_points() + "积分"));
        mTvCommodityShowNum.setText(String.valueOf(listBean.getGoods_num()));
        Glide.with(mContext).load(listBean.getGoods_image()).into(mImgShopping);
        /*点击符跳转商品详情页*/
        mImgShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statrActivitys(listBean);
            }
        });
        /*点击符跳转商品详情页*/
        mTvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statrActivitys(listBean);
            }
        });
        /**
         * 商品数量的添加
         */
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每次点击加号数量都会加一
                listBean.setGoods_num(listBean.getGoods_num() + 1);
                String number = String.valueOf(listBean.getGoods_num());
                mTvCommodityShowNum.setText(number);
                // setAdd is called only while goods_tag is true, which is when the item's box is
                // checked.
                if (listBean.getGoods_tag()) {
                    String goods_id = listBean.getGoods_id();
                    ((ShoppingActivity) mContext).setAdd(goods_id, listBean.getGoods_price());
                }

            }
        });
        /**
         * 商品数量的减少，商品数量最少为1
         */
        mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never drops below 1; at 1 the click changes nothing and setDelete
                // is not called.
                if (listBean.getGoods_num() > 1) {
                    listBean.setGoods_num(listBean.getGoods_num() - 1);
                    String number = String.valueOf(listBean.getGoods_num());
                    mTvCommodityShowNum.setText(number);
                    if (listBean.getGoods_tag()) {
                        String goods_id = listBean.getGoods_id();
                        ((ShoppingActivity) mContext).setDelete(goods_id, listBean.getGoods_price());
                    }
                }
            }
        });
        // Toggling only updates goods_tag and does not notify the activity; totals for select-all
        // come from utilAll instead.
        mChechBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                double goods_price = listBean.getGoods_price();
                int mGoods_nums = listBean.getGoods_num();
                double all_price = Double.parseDouble(String.valueOf(goods_price * mGoods_nums));
                // goods_tag follows the checked state.
                listBean.setGoods_tag(b);
            }
        });
        // Runs after the listener is attached, so restoring the saved state can at most write the
        // same goods_tag back.
        mChechBox.setChecked(listBean.getGoods_tag());

        return view;
    }

    /**
     * Both branches pass the same value on to utilAll.
     */
    public void setAllselected(boolean allselected) {
        //改变当前集合中所有商品的选中状态
        if (allselected) {//由非选中变为选中
            utilAll(true);
        } else {//由选中变为非选中
            utilAll(false);
        }
    }

    /**
     * Sums price times quantity over every item whatever its previous tag, e.g. items at 10×2 and
     * 5×1 give 25, and sends that total with the new state to setZrmb.
     */
    private void utilAll(boolean data_tag) {
        double all_priceAll = 0;
        for (int i = 0; i < mdata.size(); i++) {
            for (int j = 0; j < mdata.get(i).getList().size(); j++) {
                mdata.get(i).getList().get(j).setGoods_tag(data_tag);
                double goods_price = mdata.get(i).getList().get(j).getGoods_price();
                int mGoods_nums = mdata.get(i).getList().get(j).getGoods_num();
                double all_price = goods_price * mGoods_nums;
                all_priceAll += all_price;
            }
            // Each store's tag is set after all its items, so group and child checkboxes agree
            // once the rows are rebuilt.
            mdata.get(i).setData_tag(data_tag);
        }

        // Rebuilds all rows so their checkboxes show the new tags before the activity receives the
        // total.
        notifyDataSetChanged();
        if (data_tag) {
            ((ShoppingActivity) mContext).setZrmb(all_priceAll, true);
        } else {
            ((ShoppingActivity) mContext).setZrmb(all_priceAll, false);
        }
    }

    private void statrActivitys(ShoppingBean.DataBean.ListBean listBean) {
        // Both extras are filled from getModel_id.
        String goodId = listBean.getModel_id();
        String model_id = listBean.getModel_id();
        Intent intent = new Intent(mContext, NewGoodsDetailActivity.class);
        intent.putExtra("goodId", goodId);
        intent.putExtra("model_id", model_id);
        mContext.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable, so taps are handled only by the listeners set on the
        // image, name and buttons.
        return false;
    }
}
