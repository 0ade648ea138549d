/*
 * Binds settlement goods rows from GoodsListBean items, using the same layout IDs and text formats
 * as SettleOrderAdapter. The bean's fields are goods_name, goods_num and goods_point instead.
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
import com.dorratro.duipinmall.bean.GoodsListBean;

import java.util.List;

public class SettleOrderAdapter2 extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {


    public SettleOrderAdapter2(@LayoutRes int layoutResId, @Nullable List<GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        ImageView imageView = helper.getView(R.id.order_detail_good_img);
        Glide.with(mContext).load(item.getGoods_image()).override(300, 200).into(imageView);
        // The name and quantity are written only when non-empty; otherwise the views keep whatever
        // they already show.
        if(!TextUtils.isEmpty(item.getGoods_name())){
            helper.setText(R.id.order_detail_good_name, item.getGoods_name());  
        }
        if(!TextUtils.isEmpty(item.getGoods_num())){
            helper.setText(R.id.order_detail_good_number,"X\t" + item.getGoods_num());
        }
        
        helper.setText(R.id.order_detail_good_price, "¥" + item.getGoods_price());
        // This join checks for null rather than empty, but an empty string adds nothing either
        // way: spec1 "" and spec2 "L" give "L".
        if(!TextUtils.isEmpty(item.getSpec1_value())||!TextUtils.isEmpty(item.getSpec2_value())){
            helper.setText(R.id.order_detail_good_size,(item.getSpec1_value() == null ? "" : item.getSpec1_value()) + (item.getSpec2_value() == null ? "" : item.getSpec2_value()));   
        }
        // Zero or negative points both show "+0积分", and 8 shows "+8积分".
        if(item.getGoods_point()>0){
            helper.setText(R.id.order_detail_good_integral,"+" + item.getGoods_point() +"积分");
        }else{
            helper.setText(R.id.order_detail_good_integral,"+0积分");
        }
    }
}
