/*
 * Binds one cart entry per row: thumbnail, name, spec label and price. Each value comes from the
 * bound item, with empty content used where the image URL or the name is missing.
 */
package com.dorratro.duipinmall.activity.user.pay;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.NewShopCarBean;

import java.util.List;

public class NouseBeanAdapter extends BaseQuickAdapter<NewShopCarBean.DataBean.NouseBean, BaseViewHolder> {

    public NouseBeanAdapter(int layoutResId, @Nullable List<NewShopCarBean.DataBean.NouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewShopCarBean.DataBean.NouseBean item) {
        String goodsImg=item.getGoods_image();
        String goodsName=item.getGoods_name();
        String goodsType=item.getSpec1_name();
        String goodsSize=item.getSpec1_value();
        ImageView goodsImage=helper.getView(R.id.iv_item_shopcart_cloth_pic);
        // An empty URL still goes through Glide, with a null source, so the image view's earlier
        // request is replaced rather than left in place.
        if (!TextUtils.isEmpty(goodsImg)){
            Glide.with(mContext).load(goodsImg).into(goodsImage);
        } else {
            Glide.with(mContext).load((String) null).into(goodsImage);
        }
        if (!TextUtils.isEmpty(goodsName)){
            helper.setText(R.id.tv_item_shopcart_clothname, goodsName);
        } else {
            helper.setText(R.id.tv_item_shopcart_clothname, "");
        }
        // The spec label is written only when both the spec name and the spec value are non-empty.
        // The two are joined with no separator, so "Size" and "L" give "SizeL".
        if (!TextUtils.isEmpty(goodsType)&&!TextUtils.isEmpty(goodsSize)){
            helper.setText(R.id.tv_attribute,goodsType+goodsSize);
        }
        // The price is shown exactly as the bean returns it, with only the currency sign in front.
        helper.setText(R.id.tv_item_shopcart_cloth_price, "¥" + item.getGoods_price());

    }
}
