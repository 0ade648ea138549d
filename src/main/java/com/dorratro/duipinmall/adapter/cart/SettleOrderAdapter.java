/*
 * Binds goods rows of the order settlement screen from SettleGood items. Each row shows the image,
 * title, quantity, price with a "¥" prefix, the combined spec values and a points line.
 */
package com.dorratro.duipinmall.adapter.cart;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.SettleGood;

import java.util.List;

public class SettleOrderAdapter extends BaseQuickAdapter<SettleGood, BaseViewHolder> {


    public SettleOrderAdapter(@LayoutRes int layoutResId, @Nullable List<SettleGood> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleGood item) {
        ImageView imageView = helper.getView(R.id.order_detail_good_img);
        Glide.with(mContext).load(item.getGoods_image()).override(300, 200).into(imageView);
        // The title and quantity are written only when non-empty; otherwise the views keep
        // whatever they already show.
        if(!TextUtils.isEmpty(item.getGoods_title())){
            helper.setText(R.id.order_detail_good_name, item.getGoods_title());  
        }
        if(!TextUtils.isEmpty(item.getBuy_num())){
            // The quantity is shown as "X" then a tab then the number, so "3" displays as "X\t3".
            helper.setText(R.id.order_detail_good_number, "X\t" +item.getBuy_num());
        }
        
        helper.setText(R.id.order_detail_good_price,"¥" + item.getGoods_price());
        // Spec values are joined with no separator, so "Red" and "XL" give "RedXL", and an empty
        // spec1 gives just "XL". The view is left untouched when both are empty.
        if(!TextUtils.isEmpty(item.getSpec1_value())||!TextUtils.isEmpty(item.getSpec2_value())){
            helper.setText(R.id.order_detail_good_size,(TextUtils.isEmpty(item.getSpec1_value()) ? "" : item.getSpec1_value())+(TextUtils.isEmpty(item.getSpec2_value()) ? "" : item.getSpec2_value()));   
        }
        // Zero or negative points both show "+0积分", and 15 shows "+15积分".
        if(item.getGoods_points()>0){
            helper.setText(R.id.order_detail_good_integral,"+" + item.getGoods_points() +"积分");
        }else{
            helper.setText(R.id.order_detail_good_integral,"+0积分");
        }
    }
}
