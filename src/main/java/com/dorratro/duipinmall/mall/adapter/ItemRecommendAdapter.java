package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.mall.bean.SellingBean;

import java.util.List;

/**
 * One page of the mall page's recommended goods banner: a row of up to three goods
 * (ItemRecommendGoodsAdapter draws them and opens a good's detail on a tap).
 */
public class ItemRecommendAdapter implements Holder<List<SellingBean.DataBean>> {
    private GridView mGvGoods;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_recommend_page, null);
        mGvGoods = (GridView) view.findViewById(R.id.gv_mall_recommend_goods);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SellingBean.DataBean> data) {
        mGvGoods.setAdapter(new ItemRecommendGoodsAdapter(context, data));
    }
}
