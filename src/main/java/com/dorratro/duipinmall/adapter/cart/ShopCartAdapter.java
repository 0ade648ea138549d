/*
 * Shows cart rows, each one goods item tagged with a store id, as cards where a store header
 * appears only above the first row of each run of same-store rows. Selection state lives on the
 * RCartOrder items themselves and is shared by every row. Ticking a goods row recomputes the store
 * flag for all rows of that store. Ticking a store header copies its new flag to every row of that
 * store. Quantity changes go to the server's cart update call with the user token, goods id and
 * new count, and deleting is passed to a listener.
 */
package com.dorratro.duipinmall.adapter.cart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kevin.wraprecyclerview.BaseRecyclerAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.CartOrder;
import com.dorratro.duipinmall.bean.RCartOrder;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.vholder.ShopCartVHolder;
import com.dorratro.duipinmall.widget.AmountView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseRecyclerAdapter<RCartOrder, ShopCartVHolder> {



    private mOnDelClickListener mOnDelClickListener;
    /**
     * Callback for the store-row delete label, given the adapter position and the label view that
     * was clicked.
     */
    public interface mOnDelClickListener {
        void onClick(int position, View view);
    }
    /**
     * Set this before rows are bound: the delete handler is attached during binding only when a
     * listener exists, so rows bound earlier get none until they are bound again.
     */
    public void setOnDelOnClickListner(mOnDelClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }


    public ShopCartAdapter(Context context) {
        super(context);
    }



    @Override
    public ShopCartVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, parent, false);
        ShopCartVHolder shopCartVHolder = new ShopCartVHolder(view);
        return shopCartVHolder;
    }


    @Override
    public void onBindViewHolder(final ShopCartVHolder holder, final int position) {
        holder.mCartStoreTvName.setText(mItemLists.get(position).getStore_name());
        holder.mCartStoreTvDelete.setText("删除");
        if (mItemLists.get(position).getIsShopSelect()){
            holder.mCartStoreIvChecked.setImageResource(R.drawable.ic_true);
        }else {
            holder.mCartStoreIvChecked.setImageResource(R.drawable.ic_fault);
        }
        // Grouping only compares with the previous row, so rows of one store must sit next to each
        // other. Example: store ids A, A, B give a visible header at 0 and 2, hidden at 1, and
        // isFirst values 1, 2, 1.
        if(position >0 ){
            if(mItemLists.get(position).getStore_id().equals( mItemLists.get(position - 1).getStore_id())){
                holder.mCartStoreRLTop.setVisibility(View.GONE);
                // isFirst 2 marks a row with a hidden header; the store-check handler below acts
                // only on rows marked 1.
                mItemLists.get(position).setIsFirst(2);
            }else{
                holder.mCartStoreRLTop.setVisibility(View.VISIBLE);
                mItemLists.get(position).setIsFirst(1);
            }
        }else{
            holder.mCartStoreRLTop.setVisibility(View.VISIBLE);
            mItemLists.get(position).setIsFirst(1);
        }




        Glide.with(mContext).load(mItemLists.get(position).getGoods_image()).override(149, 186).into(holder.mCartGoodIvPic);
        holder.mCartGoodTvName.setText(mItemLists.get(position).getGoods_name());
        holder.mCartGoodTvPrice.setText("" + mItemLists.get(position).getGoods_price());
        // Points are shown only when nonzero: 30 points shows "+30积分" in blue. The else branch
        // clears the text because holders are reused for other rows.
        if (mItemLists.get(position).getGoods_points() != 0) {
            holder.mCartGoodTvIntegral.setText("+" + mItemLists.get(position).getGoods_points() + "积分");
            holder.mCartGoodTvIntegral.setTextColor(Color.parseColor("#3f9cfb"));
        } else {
            holder.mCartGoodTvIntegral.setText("");
        }
        if (mItemLists.get(position).getIsSelect()){
            holder.mCartGoodIvChecked.setImageResource(R.drawable.ic_true);
        }else{
            holder.mCartGoodIvChecked.setImageResource(R.drawable.ic_fault);
        }



        // The amount widget gets a storage cap of 50 and the saved quantity as its start value.
        // The quantity is stored as a string, so text that is not a number throws
        // NumberFormatException here.
        holder.mCartGoodAvNumber.setGoods_storage(50);
        holder.mCartGoodAvNumber.setInitialValue(Integer.parseInt(mItemLists.get(position).getGoods_num()));//默认值
        holder.mCartGoodAvNumber.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Each change sends a request at once; the local item's stored quantity is not
                // changed in this handler.
                String goodId = mItemLists.get(position).getGoods_id();
                String token = UserAuthority.getToken();
                OkGo.<CartOrder>get("http://pd.shop.example/?r=cart/update")
                        .params("token",token)
                        .params("id",goodId)
                        .params("num",amount)
                        .execute(new DialogCallback<CartOrder>(mContext,CartOrder.class) {
                    @Override
                    public void onSuccess(Response<CartOrder> response) {
                        CartOrder cartOrder = response.body();
                        // Only a failed update gives feedback, shown as a toast with the server
                        // message.
                        if (!cartOrder.isStatus()){
                            Toast.makeText(mContext,cartOrder.getMsg(),Toast.LENGTH_SHORT).show();
                        }


                    }
                });

            }
        });
        if (mOnDelClickListener != null) {
            holder.mCartStoreTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDelClickListener.onClick(position, holder.mCartStoreTvDelete);
                }
            });
        }
        holder.mCartGoodIvChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storeId = mItemLists.get(position).getStore_id();
                String goodId = mItemLists.get(position).getGoods_id();
                // The row's own flag is flipped first, so the scan below already sees the new
                // value.
                mItemLists.get(position).setSelect(!mItemLists.get(position).getIsSelect());
                List<RCartOrder> storeCartGoodList = new ArrayList<>();
                for (int i = 0; i < mItemLists.size(); i++) {
                    if (mItemLists.get(i).getStore_id().equals(storeId)) {
                        storeCartGoodList.add(mItemLists.get(i));
                    }
                }
                List<Boolean> booleanList = new ArrayList<>();
                for (int j = 0; j < storeCartGoodList.size(); j++) {
                    booleanList.add(storeCartGoodList.get(j).getIsSelect());
                }
                for (int k = 0; k < mItemLists.size(); k++) {
                    if (mItemLists.get(k).getStore_id().equals(storeId)) {
                        // A store counts as selected only when all its rows are selected. Example:
                        // a store with two rows, one ticked and one not, gets false on both.
                        if (booleanList.contains(false)) {
                            mItemLists.get(k).setShopSelect(false);
                        } else {
                            mItemLists.get(k).setShopSelect(true);
                        }
                    }
                }
                // A full refresh is needed because the store flags of other rows may have changed
                // too.
                notifyDataSetChanged();
            }
        });
        holder.mCartStoreIvChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a row that shows the store header acts on a click.
                if (mItemLists.get(position).getIsFirst()==1){
                    mItemLists.get(position).setShopSelect(!mItemLists.get(position).getIsShopSelect());
                    for (int i = 0; i < mItemLists.size(); i++) {
                        if (mItemLists.get(i).getStore_id().equals(mItemLists.get(position).getStore_id())) {
                            // The new store flag goes to every row with the same store id, this
                            // row included, so all its goods become selected or unselected
                            // together.
                            mItemLists.get(i).setSelect(mItemLists.get(position).getIsShopSelect());
                        }
                    }
                    notifyDataSetChanged();

                }

            }
        });
    }
}
