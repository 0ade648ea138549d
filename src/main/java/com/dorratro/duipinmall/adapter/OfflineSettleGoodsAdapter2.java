/*
 * Binds one good inside an order, showing image, title, quantity, sale and market prices and a
 * trait line, all read from the order's GoodsBean and its good_info.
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
import com.dorratro.duipinmall.bean.OfflineOrderBean;

import java.util.List;

/**
 * des:我的订单里面的 商品内容适配
 */
public class OfflineSettleGoodsAdapter2 extends BaseQuickAdapter<OfflineOrderBean.DataBean.ListBean.GoodsBean, BaseViewHolder> {

    public OfflineSettleGoodsAdapter2(int layoutResId, @Nullable List<OfflineOrderBean.DataBean.ListBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineOrderBean.DataBean.ListBean.GoodsBean item) {
        OfflineOrderBean.DataBean.ListBean.GoodsBean.GoodInfoBean good_info = item.getGood_info();
        String goods_image = good_info.getGoods_image();// 图片
        ImageView mIv = helper.getView(R.id.iv_good);

        // Paths without "http" get the image host prepended, and a failed load shows the default
        // picture; an empty path loads nothing.
        if (!TextUtils.isEmpty(goods_image)) {
            Glide.with(mContext).load(good_info.getGoods_image().contains("http") ? good_info.getGoods_image() : "http://img.shop.example/" + good_info.getGoods_image()).error(R.mipmap.icon_moren_pic).into(mIv);
        }
        TextView mTvGoodName = helper.getView(R.id.tv_good_name);
        mTvGoodName.setText(TextUtils.isEmpty(good_info.getGoods_title()) ? "" : good_info.getGoods_title());// 商品名称
        TextView mTvGoodNum = helper.getView(R.id.tv_good_num);// 商品数量
        // The quantity is shown as it comes from the item, without parsing.
        mTvGoodNum.setText("x"+item.getNum());
        TextView mTvTruePrice = helper.getView(R.id.tv_true_price);//商品售价
        // Sale and market prices are doubles turned into text, so 8 shows as "8.0".
        double goods_price = item.getGood_info().getGoods_price();//商品价格
        mTvTruePrice.setText(goods_price + "");
        TextView mTvMarket = helper.getView(R.id.tv_market_price);
        mTvMarket.setText(item.getGood_info().getGoods_market_price()+"");//市场价格
        // setFlags replaces every paint flag with strike-through, hence anti-aliasing is turned on
        // again next.
        mTvMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//给文字添加中划线
        mTvMarket.getPaint().setAntiAlias(true);//去除锯齿

        TextView mTvTedian = helper.getView(R.id.tv_tedian);
        StringBuffer sb = new StringBuffer();//拼接显示商品特点

        List<String> speList = item.getTrait();
        // Traits are joined with '/' after a leading '+', so ["red","XL"] gives "+red/XL"; a null
        // or empty list leaves the line blank.
        if (speList != null && speList.size() > 0) {
            sb.append("+");
            for (int i = 0; i < speList.size(); i++) {
                if (i != speList.size() - 1) {
                    sb.append(speList.get(i));
                    sb.append("/");
                } else {
                    sb.append(speList.get(i));
                }
            }
        }
        mTvTedian.setText(sb.toString());
    }
}
