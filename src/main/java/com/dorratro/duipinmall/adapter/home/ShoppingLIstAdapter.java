/*
 * Binds a flat list of cart items into RecyclerView rows using the same item layout as the
 * expandable cart. Each row's quantity lives only in its TextView: the plus and minus buttons
 * read, change and redisplay that text and do not write back to the bean. When the row's checkbox
 * is checked, each plus or minus click sends the unit price to the host ShoppingActivity's
 * setZrmb, and toggling the checkbox sends price times displayed quantity. The flag passed is true
 * for a decrement and for unchecking, false for an increment and for checking.
 */
package com.dorratro.duipinmall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.pay.ShoppingActivity;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.ShoppingBean;

import java.util.List;

public class ShoppingLIstAdapter extends RecyclerView.Adapter {
    /**
     * Each element is one cart item; positions here index it directly.
     */
    private List<ShoppingBean.DataBean.ListBean> mlist;
    private Context mContext;

    public ShoppingLIstAdapter(Context context, List<ShoppingBean.DataBean.ListBean> list) {
        mlist = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's own parameters are
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_shopping, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((Holder) holder).mTvGoodsName.setText(mlist.get(position).getGoods_name());
        ((Holder) holder).mTvShoppingRmb.setText(String.valueOf("¥" + mlist.get(position).getGoods_price()));
        ((Holder) holder).mTvGoodsPoints.setText(String.valueOf(mlist.get(position).getGoods_points() + "积分"));
        ((Holder) holder).mTvCommodityShowNum.setText(String.valueOf(mlist.get(position).getGoods_num()));

        /**
         * 商品数量的减少，商品数量最少为1
         */
        ((Holder) holder).mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is parsed from the label text, so the label must always hold an
                // integer string.
                String mGoods_num = ((Holder) holder).mTvCommodityShowNum.getText().toString();
                // The displayed count never drops below 1.
                if (Integer.parseInt(mGoods_num) > 1) {
                    String number = String.valueOf(Integer.parseInt(((Holder) holder).mTvCommodityShowNum.getText().toString()) - 1);
                    ((Holder) holder).mTvCommodityShowNum.setText(number);
                    boolean checked = ((Holder) holder).checkbox_selector.isChecked();
                    // Only a checked row reports; e.g. label 3 becomes 2 and setZrmb receives the
                    // unit price with true once.
                    if (checked) {
                        ((ShoppingActivity) mContext).setZrmb(mlist.get(position).getGoods_price(), true);
                        String goods_id = mlist.get(position).getGoods_id();
                    }
                }
            }
        });

        /**
         * 商品数量的添加
         */
        ((Holder) holder).mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每次点击加号数量都会加一
                String number = String.valueOf(Integer.parseInt(((Holder) holder).mTvCommodityShowNum.getText().toString()) + 1);
                ((Holder) holder).mTvCommodityShowNum.setText(number);
                boolean checked = ((Holder) holder).checkbox_selector.isChecked();
                // Example: label 2 becomes 3 and a checked row sends the unit price with false
                // once.
                if (checked) {
                    ((ShoppingActivity) mContext).setZrmb(mlist.get(position).getGoods_price(), false);
                    String goods_id = mlist.get(position).getGoods_id();
                }
            }
        });

        /*点击符跳转商品详情页*/
        ((Holder) holder).mRela_check_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras are filled from getModel_id.
                String goodId = mlist.get(position).getModel_id();
                String model_id = mlist.get(position).getModel_id();
                // The intent is built from the application context but started from mContext.
                Intent intent = new Intent(BaseApplication.getContext(), NewGoodsDetailActivity.class);
                intent.putExtra("goodId", goodId);
                intent.putExtra("model_id", model_id);
                mContext.startActivity(intent);
            }
        });

        Glide.with(mContext).load(mlist.get(position).getGoods_image()).into(((Holder) holder).mImgShopping);
        // The checkbox listener is set last, after the other row bindings.
        checkEents(holder, position);

    }

    /**
     * Multiplies the unit price by the displayed count, e.g. 9.5 and label 2 give 19.0; inside the
     * callback isChecked matches the new state b, so unchecking sends true and checking sends
     * false.
     */
    private void checkEents(final RecyclerView.ViewHolder holder, final int position) {
        ((Holder) holder).checkbox_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                double goods_price = mlist.get(position).getGoods_price();
                String mGoods_nums = ((Holder) holder).mTvCommodityShowNum.getText().toString();
                double all_price = goods_price * Integer.parseInt(mGoods_nums);
                if (!((Holder) holder).checkbox_selector.isChecked()) {
                    ((ShoppingActivity) mContext).setZrmb(all_price, true);
                } else {
                    ((ShoppingActivity) mContext).setZrmb(all_price, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; no null guard is made here.
        return mlist.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses them.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView mImgShopping;
        private TextView mTvGoodsName;//商品名称
        private TextView mTvShoppingRmb;//商品金额
        private TextView mTvGoodsPoints;//商品积分
        private LinearLayout mRlEdit;
        /**
         * Held as TextView here, so the layout's iv_sub and iv_add views must be TextViews for
         * these lookups to succeed.
         */
        private TextView mIvSub;//商品数量减少
        private TextView mIvAdd;//商品数量增加
        private TextView mTvCommodityShowNum;//商品数量
        private CheckBox checkbox_selector;
        private RelativeLayout mRela_check_shop;

        public Holder(View itemView) {
            super(itemView);
            mImgShopping = itemView.findViewById(R.id.img_shopping);
            mTvGoodsName = itemView.findViewById(R.id.tv_shop_name);//商品名称
            mTvShoppingRmb = itemView.findViewById(R.id.tv_shopping_rmb);//商品金额
            mTvGoodsPoints = itemView.findViewById(R.id.tv_goods_points);//商品积分
            mRlEdit = itemView.findViewById(R.id.rl_edit);
            mIvSub = itemView.findViewById(R.id.iv_sub);//商品数量减少
            mIvAdd = itemView.findViewById(R.id.iv_add);//商品数量增加
            mTvCommodityShowNum = itemView.findViewById(R.id.tv_commodity_show_num);//商品数量
            checkbox_selector = itemView.findViewById(R.id.checkbox_selector);
            mRela_check_shop = itemView.findViewById(R.id.rela_check_shop);
        }
    }
}
