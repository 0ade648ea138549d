/*
 * Binds one goods entry of a refund record into a nested row, showing its title, image, spec text,
 * paid price and quantity.
 */
package com.dorratro.duipinmall.adapter.order;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RefundAfterBean;

import java.util.List;

public class RefundOrderAapter extends BaseQuickAdapter<RefundAfterBean.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    /**
     * data may be null.
     */
    public RefundOrderAapter(int layoutResId, @Nullable List<RefundAfterBean.DataBean.ListBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundAfterBean.DataBean.ListBean.GoodsListBean item) {
        ImageView iv_store = (ImageView) helper.getView(R.id.iv_image_order);
        //标题
        helper.setText(R.id.tv_the_order_instructions, item.getGoods_name());

        // Shows ic_default when the image fails to load.
        Glide.with(mContext).load(item.getGoods_image()).error(R.drawable.ic_default).into(iv_store);
        // The leading space and the unseparated join give, for example, " ColorRedSizeL" for spec
        // names Color and Size with values Red and L.
        helper .setText(R.id.tv_sum, " " + item.getSpec1_name() + item.getSpec1_value() + item.getSpec2_name() + item.getSpec2_value());
        // The price and quantity get ¥ and X prefixes, for example ¥12.5 and X2.
        helper .setText(R.id.tv_listshop_price, "¥" + item.getGoods_pay_price());
        helper .setText(R.id.tv_good_nums, "X" + item.getGoods_num());
    }
}
