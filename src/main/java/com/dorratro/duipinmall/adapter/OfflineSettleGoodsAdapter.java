/*
 * Binds each cart entry in the offline settlement list, showing the goods image, title, quantity,
 * sale price and a struck-through market price. It also builds a feature line from the SKU
 * attributes and the selected specs, all read from OfflineShopCarItemBean through its goods info,
 * SKU and spec list.
 */
package com.dorratro.duipinmall.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.sku.SkuAttribute;
import com.dorratro.duipinmall.bean.GoodItemListBean;
import com.dorratro.duipinmall.bean.NewGoodDeatail;
import com.dorratro.duipinmall.bean.OfflineShopCarItemBean;

import java.util.List;

public class OfflineSettleGoodsAdapter extends BaseQuickAdapter<OfflineShopCarItemBean, BaseViewHolder> {

    public OfflineSettleGoodsAdapter(int layoutResId, @Nullable List<OfflineShopCarItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineShopCarItemBean item) {
        GoodItemListBean goodItemListBean = item.getGoodItemListBean();//商品的信息
        String goods_image = goodItemListBean.getGoods_image();// 图片
        ImageView mIv = helper.getView(R.id.iv_good);

        TextView mTvTedian = helper.getView(R.id.tv_tedian);
        List<NewGoodDeatail.DataBean.SkusBean.AttributesBean> attributes = item.getSku().getAttributes();
        StringBuffer sb = new StringBuffer();//拼接显示商品特点
        // Builds a feature line such as "(red,XL)+a/b". SKU attribute values are comma-joined
        // inside parentheses, then any spec values follow a '+', joined with '/'. With specs but
        // no attributes the line starts with "+"; with neither it is empty.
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

        // Image paths that do not contain "http" get the image host prepended; an empty path loads
        // nothing.
        if (!TextUtils.isEmpty(goods_image)) {
            Glide.with(mContext).load(goodItemListBean.getGoods_image().contains("http") ? goodItemListBean.getGoods_image() : "http://img.shop.example/" + goodItemListBean.getGoods_image()).into(mIv);
        }
        TextView mTvGoodName = helper.getView(R.id.tv_good_name);
        mTvGoodName.setText(TextUtils.isEmpty(goodItemListBean.getGoods_title()) ? "" : goodItemListBean.getGoods_title());// 商品名称
        TextView mTvGoodNum = helper.getView(R.id.tv_good_num);// 商品数量
        mTvGoodNum.setText("x"+item.getShopCarNum());
        TextView mTvTruePrice = helper.getView(R.id.tv_true_price);//商品售价
        double goods_price = item.getSku().getGoods_price();//商品价格
        // Prices are doubles turned into text, so 10 shows as "10.0" and 12.5 as "12.5".
        mTvTruePrice.setText(goods_price + "");
        TextView mTvMarket = helper.getView(R.id.tv_market_price);
        mTvMarket.setText(item.getSku().getGoods_market_price()+"");//市场价格
        // setFlags replaces every paint flag with strike-through, so anti-aliasing is turned on
        // again right after.
        mTvMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//给文字添加中划线
        mTvMarket.getPaint().setAntiAlias(true);//去除锯齿
    }
}
