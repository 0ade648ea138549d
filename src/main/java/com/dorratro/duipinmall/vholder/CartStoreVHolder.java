/*
 * Holds one store group in the cart: the store name, a delete text and a nested RecyclerView for
 * that store's goods.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;

public class CartStoreVHolder extends BaseViewHolder {
    public TextView mTvCartStore;
    public TextView mTvCartDelete;
    public RecyclerView mRvCartGood;

    /**
     * The nested mRvCartGood shows nothing until binding code gives it an adapter and a layout
     * manager.
     */
    public CartStoreVHolder(View itemView) {
        super(itemView);
        mTvCartStore = itemView.findViewById(R.id.cartStore_tv_name);
        mTvCartDelete = itemView.findViewById(R.id.cartStore_tv_delete);
        mRvCartGood = itemView.findViewById(R.id.cartStore_rv_good);
    }
}
