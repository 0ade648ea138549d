/*
 * Binds each goods entry of an order into item_goods_listshop, with the product image, name, spec
 * text, price with ¥ and quantity with X. AllFragmentAdapter creates one per order row.
 */
package com.dorratro.duipinmall.adapter.order;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodsListBean;

import java.util.List;

public class AllGoodsAapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    public AllGoodsAapter(int layoutResId, @Nullable List<GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        ImageView view = helper.getView(R.id.iv_image_order);
        helper.setText(R.id.tv_the_order_instructions,item.getGoods_name());
        // If the image load fails, the ic_default drawable is shown.
        Glide.with(mContext).load(item.getGoods_image()).error(R.drawable.ic_default).into(view);
        // For specs Size L and Color Red the text is " Size L Color Red". A null field is
        // concatenated as "null".
        helper.setText(R.id.tv_sum,
                " " + item.getSpec1_name() + " " + item.getSpec1_value() + " " + item.getSpec2_name() + " " + item.getSpec2_value());
        helper.setText(R.id.tv_listshop_price,"¥"+item.getGoods_price());
        // A goods_num of 2 shows "X2".
        helper.setText(R.id.tv_good_nums,"X"+item.getGoods_num());
    }

}
