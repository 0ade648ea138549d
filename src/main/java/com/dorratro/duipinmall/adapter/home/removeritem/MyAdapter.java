/*
 * Shopping-cart list adapter that fills each row from adapter_item_shopping with an entry's name,
 * price, points, quantity and image. Minus and plus buttons change the quantity in both the row's
 * text and the backing list entry. Each checkbox's state lives in mCheckedItems, a set shared by
 * all rows, so a recycled view takes its checked state from the data rather than from the view.
 * removeItem sends a delete request for the entry's goods id. The list and the screen change only
 * after the server reports success.
 */
package com.dorratro.duipinmall.adapter.home.removeritem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.DeleteGoodsBean;
import com.dorratro.duipinmall.bean.ShoppingBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAdapter extends RecyclerView.Adapter {
    private List<ShoppingBean.DataBean.ListBean> mlist;

    /**
     * Checked entries are stored by object, so membership follows the ListBean's equals and
     * hashCode, and adding an entry twice has no effect.
     */
    private Set<ShoppingBean.DataBean.ListBean> mCheckedItems = new HashSet<>();

    private Context mContext;

    public MyAdapter(Context context, List<ShoppingBean.DataBean.ListBean> list) {
        mlist = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the root layout_ attributes in the XML are not resolved
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.adapter_item_shopping, null);
        final MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.mTvGoodsName.setText(mlist.get(position).getGoods_name());
        // The price gets a yuan sign in front, e.g. 12.5 shows as "¥12.5"; points get a 积分 suffix.
        viewHolder.mTvShoppingRmb.setText(String.valueOf("¥" + mlist.get(position).getGoods_price()));
        viewHolder.mTvGoodsPoints.setText(String.valueOf(mlist.get(position).getGoods_points() + "积分"));
        viewHolder.mTvCommodityShowNum.setText(String.valueOf(mlist.get(position).getGoods_num()));
        Glide.with(mContext).load(mlist.get(position).getGoods_image()).into(viewHolder.mImgShopping);
        // Listeners are attached again on every bind because the holder may be recycled for
        // another position, and each closure keeps this bind's position.
        add_delete(position, viewHolder);

    }

    private void add_delete(final int position, final MyViewHolder viewHolder) {
        viewHolder.mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mGoods_num = viewHolder.mTvCommodityShowNum.getText().toString();
                // The quantity never drops below 1: "2" becomes "1", while "1" is left unchanged.
                if (Integer.parseInt(mGoods_num) > 1) {
                    // The new count comes from the shown text, not the list, and is written to
                    // both so they stay in step.
                    String number = String.valueOf(Integer.parseInt(viewHolder.mTvCommodityShowNum.getText().toString()) - 1);
                    viewHolder.mTvCommodityShowNum.setText(number);
                    mlist.get(position).setGoods_num(Integer.parseInt(number));
                    if (!viewHolder.checkbox_selector.isChecked()) {
                        mlist.get(position).getGoods_id();
                        // Line total is quantity times unit price, e.g. 3 × 12.5 = 37.5; it is
                        // only computed and logged while the checkbox is unchecked.
                        double total = Integer.parseInt(number) * mlist.get(position).getGoods_price();
                        Log.i("520it", "total：" + total);
                        Log.i("520it", "我被选中了");
                    }
                }
            }
        });
        viewHolder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit; parseInt works because the text always comes from the
                // integer goods_num or from an earlier click.
                String number = String.valueOf(Integer.parseInt(viewHolder.mTvCommodityShowNum.getText().toString()) + 1);
                viewHolder.mTvCommodityShowNum.setText(number);
                mlist.get(position).setGoods_num(Integer.parseInt(number));
                if (!viewHolder.checkbox_selector.isChecked()) {
                    mlist.get(position).getGoods_id();
                    double total = Integer.parseInt(number) * mlist.get(position).getGoods_price();
                    Log.i("520it", "total：" + total);
                    Log.i("520it", "我被选中了");
                }
            }
        });
        checkEents(viewHolder, position);
    }

    private void checkEents(final MyViewHolder viewHolder, final int position) {

        // The old listener must be removed first, or setChecked on a recycled row would fire it
        // and change mCheckedItems for the row's previous position.
        viewHolder.checkbox_selector.setOnCheckedChangeListener(null);
        viewHolder.checkbox_selector.setChecked(mCheckedItems.contains(mlist.get(position)));
        viewHolder.checkbox_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before anything else, so a later bind of this position
                // restores the same state.
                if (isChecked) {
                    mCheckedItems.add(mlist.get(position));
                } else {
                    mCheckedItems.remove(mlist.get(position));
                }
                double goodsPrice = mlist.get(position).getGoods_price();
                String mGoodsNums = viewHolder.mTvCommodityShowNum.getText().toString();
                // Subtotal is quantity times price, e.g. "2" and 9.9 give 19.8; the product is
                // parsed back from its string form.
                Double aDouble = Double.parseDouble(String.valueOf(Integer.parseInt(mGoodsNums) * goodsPrice));
                if (!viewHolder.checkbox_selector.isChecked()) {
                    Log.i("520it", "我被选中了");
                } else {
                    Log.i("520it", "我被取消选中了");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mlist != null ? mlist.size() : 0;
    }

    /**
     * The item is deleted on the server first; the local list changes only in the success
     * callback.
     */
    public void removeItem(final MyViewHolder myhoude, final int position) {
        okRemoveitem(myhoude, position);

    }


    /**
     * Each child view is looked up once in the constructor and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public RelativeLayout mRela_check;
        //商品图片
        private ImageView mImgShopping;
        //商品名称
        private TextView mTvGoodsName;
        //商品价钱
        private TextView mTvShoppingRmb;
        //商品积分
        private TextView mTvGoodsPoints;
        //编辑
        private LinearLayout mRlEdit;
        //减少数量
        private TextView mIvSub;
        //商品数量显示
        private TextView mTvCommodityShowNum;
        //添加商品数量
        private TextView mIvAdd;
        //选择框
        private CheckBox checkbox_selector;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImgShopping = (ImageView) itemView.findViewById(R.id.img_shopping);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mTvShoppingRmb = (TextView) itemView.findViewById(R.id.tv_shopping_rmb);
            mTvGoodsPoints = (TextView) itemView.findViewById(R.id.tv_goods_points);
            mRlEdit = (LinearLayout) itemView.findViewById(R.id.rl_edit);
            mIvSub = (TextView) itemView.findViewById(R.id.iv_sub);
            mIvAdd = (TextView) itemView.findViewById(R.id.iv_add);
            mTvCommodityShowNum = (TextView) itemView.findViewById(R.id.tv_commodity_show_num);
            checkbox_selector = (CheckBox) itemView.findViewById(R.id.checkbox_selector);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            mRela_check = (RelativeLayout) itemView.findViewById(R.id.rela_check);
        }
    }


    private void okRemoveitem(final MyViewHolder viewHolder, final int position) {
        // The stored token is appended to the URL, and the entry's goods id is sent as the id
        // parameter.
        GetRequest<DeleteGoodsBean> params = OkGo.<DeleteGoodsBean>get("http://shop.example/?r=cart/del" + SPUtils.getString("token", "")).params("id", mlist.get(position).getGoods_id());

        // DialogCallback receives the screen context and DeleteGoodsBean as the type the response
        // is parsed into.
        params.execute(new DialogCallback<DeleteGoodsBean>(mContext, DeleteGoodsBean.class) {

            @Override
            public void onSuccess(Response<DeleteGoodsBean> response) {
                DeleteGoodsBean body = response.body();
                // If status is false, nothing is removed or refreshed.
                if (body.isStatus()) {
                    Toast.makeText(BaseApplication.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    Log.i("520it", "position:" + position);
                    double goodsPrice = mlist.get(position).getGoods_price();
                    String mGoodsNums = viewHolder.mTvCommodityShowNum.getText().toString();
                    Double aDouble = Double.parseDouble(String.valueOf(Integer.parseInt(mGoodsNums) * goodsPrice));

                    if (!viewHolder.checkbox_selector.isChecked()) {
                        Log.i("520it", "我被选中了");
                    }
                    // Removing by index and then refreshing the whole list rebinds every row,
                    // which gives the listeners new positions after the shift.
                    mlist.remove(position);
                    notifyDataSetChanged();

                }

            }


            @Override
            public void onError(Response<DeleteGoodsBean> response) {
                // On failure only the base handling and a log run; the list and the row stay as
                // they were.
                super.onError(response);
                Log.i("520it", "错了");

            }
        });
    }
}
