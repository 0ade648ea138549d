/*
 * Binds cart rows on the offline shop detail screen, showing title, feature line, quantity and
 * price, and lets the user change quantities in place. The plus and minus buttons change the
 * shared item list directly and refresh the row or the whole list. They then call back into
 * OfflineShopDetailActivity: deleteShopCar after a decrement or removal, and setShopcar(true)
 * after an increment.
 */
package com.dorratro.duipinmall.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OfflineShopCarItemBean;

import java.util.List;

public class OfflineShopcarITtemAdapter extends BaseQuickAdapter<OfflineShopCarItemBean, BaseViewHolder> {
    /**
     * Receives a call after each quantity change made through this adapter's buttons.
     */
    private OfflineShopDetailActivity mOfflineShopDetailActivity;
    public OfflineShopcarITtemAdapter(int layoutResId, @Nullable List<OfflineShopCarItemBean> data, OfflineShopDetailActivity offlineShopDetailActivity) {
        super(layoutResId, data);
        this.mOfflineShopDetailActivity = offlineShopDetailActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OfflineShopCarItemBean item) {
        TextView mTvGoodName = helper.getView(R.id.tv_goo_name);//商品名称
        TextView mTvTedian = helper.getView(R.id.tv_tedian);
        GoodItemListBean goodItemListBean = item.getGoodItemListBean();
        NewGoodDeatail.DataBean.SkusBean sku1 = item.getSku();
        List<NewGoodDeatail.DataBean.SkusBean.AttributesBean> attributes = sku1.getAttributes();
        StringBuffer sb = new StringBuffer();//拼接显示商品特点
        // Same feature format as the settlement list: "(v1,v2)" from the SKU attributes, then
        // "+s1/s2" from the specs; e.g. attributes red and XL with spec a give "(red,XL)+a".
        if (attributes != null && attributes.size() > 0) {
            sb.append("(");
            for (int i = 0; i < attributes.size(); i++) {
                NewGoodDeatail.DataBean.SkusBean.AttributesBean attributesBean = attributes.get(i);
                String value = attributesBean.getValue();
                if (i != attributes.size() - 1) {
                    sb.append(value + "");
                    sb.append(",");
                } else {
                    sb.append(value + ")");
                }
            }
        }

        List<SkuAttribute> speList = item.getSpeList();
        if (speList != null && speList.size() > 0) {
            sb.append("+");
            for (int i = 0; i < speList.size(); i++) {
                if (i != speList.size() - 1) {
                    sb.append(speList.get(i).getValue());
                    sb.append("/");
                } else {
                    sb.append(speList.get(i).getValue());
                }
            }
        }
        mTvTedian.setText(sb.toString());

        mTvGoodName.setText(TextUtils.isEmpty(goodItemListBean.getGoods_title()) ? "" : goodItemListBean.getGoods_title());

        NewGoodDeatail.DataBean.SkusBean sku = item.getSku();

        TextView mTvShopcarNum = helper.getView(R.id.tv_shop_car_num);//购物车商品数量
        mTvShopcarNum.setText(item.getShopCarNum() + "");

        TextView mTvPrice = helper.getView(R.id.tv_price);

        // Shows the unit SKU price, not multiplied by the cart quantity.
        mTvPrice.setText(sku.getGoods_price() + "");

        helper.getView(R.id.iv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 a decrement removes the entry instead of reaching 0. The adapter
                // position indexes mData directly, and a negative position (row no longer bound)
                // returns before the activity is called.
                if (item.getShopCarNum() == 1) {
                    int position = helper.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    mData.remove(position);
                    // A full refresh follows removal so later rows rebind with their shifted
                    // positions.
                    notifyDataSetChanged();
                } else {
                    item.setShopCarNum(item.getShopCarNum() - 1);
                    notifyItemChanged(helper.getAdapterPosition());
                }
                // Runs after both removal and decrement, so the activity sees the list already
                // updated.
                mOfflineShopDetailActivity.deleteShopCar();
            }
        });
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is applied; e.g. quantity 3 becomes 4 and the row redraws before
                // setShopcar(true) runs.
                item.setShopCarNum(item.getShopCarNum() + 1);
                notifyItemChanged(helper.getAdapterPosition());
                mOfflineShopDetailActivity.setShopcar(true);
            }
        });
    }
}
