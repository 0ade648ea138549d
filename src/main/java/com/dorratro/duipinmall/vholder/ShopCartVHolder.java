/*
 * Holds one shopping-cart row that carries both a store header and a good line. The header has a
 * container, a check mark, a name and a delete text. The good line has a check mark, an image, a
 * name, a price, an integral text and an AmountView quantity control.
 */
package com.dorratro.duipinmall.vholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.widget.AmountView;

/**
 * Reuses the cartStore_ and cartGood_ ids that CartStoreVHolder and CartGoodVHolder also look up.
 * Its layout must define both sets for every field to be non-null.
 */
public class ShopCartVHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mCartStoreRLTop;
    public ImageView mCartStoreIvChecked;
    public TextView mCartStoreTvName;
    public TextView mCartStoreTvDelete;
    public ImageView mCartGoodIvChecked;
    public ImageView mCartGoodIvPic;
    public TextView mCartGoodTvName;
    public TextView mCartGoodTvPrice;
    public TextView mCartGoodTvIntegral;
    public AmountView mCartGoodAvNumber;

    /**
     * The header lookups come first and the good lookups after, and since each view is
     * independent, that order does not affect the result.
     */
    public ShopCartVHolder(View itemView) {
        super(itemView);
        mCartStoreRLTop = itemView.findViewById(R.id.cartStore_rl_top);
        mCartStoreIvChecked = itemView.findViewById(R.id.cartStore_iv_checked);
        mCartStoreTvName = itemView.findViewById(R.id.cartStore_tv_name);
        mCartStoreTvDelete = itemView.findViewById(R.id.cartStore_tv_delete);
        mCartGoodIvChecked = itemView.findViewById(R.id.cartGood_iv_checked);
        mCartGoodIvPic = itemView.findViewById(R.id.cartGood_iv_img);
        mCartGoodTvName = itemView.findViewById(R.id.cartGood_tv_name);
        mCartGoodTvPrice = itemView.findViewById(R.id.cartGood_tv_price);
        mCartGoodTvIntegral = itemView.findViewById(R.id.cartGood_tv_integral);
        mCartGoodAvNumber = itemView.findViewById(R.id.cartGood_av_number);
    }
}
