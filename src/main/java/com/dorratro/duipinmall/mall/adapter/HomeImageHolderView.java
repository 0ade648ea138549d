/*
 * Supplies pages to a banner holder interface. createView inflates a page and keeps its image view
 * in a field, and UpdateUI loads the page's image string and sets a tap that opens the goods
 * detail screen. Because UpdateUI works on that field, createView must have run on the same
 * instance first.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.mall.bean.BannerBean;

import java.util.List;

public class HomeImageHolderView implements Holder<String> {
    private ImageView imageView;
    private List<BannerBean.DataBean> mLsts;

    public HomeImageHolderView(List<BannerBean.DataBean> lists) {
        mLsts = lists;
    }
    @Override
    public View createView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.goods_item_head_img, null);
        imageView = (ImageView) view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, final int position, String data) {
        // The tap reads mLsts at the given position, so the banner's page positions must line up
        // with this list. The detail screen opens only when that entry's url is non-empty, and the
        // url is sent as both goodId and model_id.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(mLsts.get(position).getUrl())) {
                        Intent i = new Intent(context, NewGoodsDetailActivity.class);
                        i.putExtra("goodId", mLsts.get(position).getUrl());
                        i.putExtra("model_id", mLsts.get(position).getUrl());
                        context.startActivity(i);
                    }
                }
            });
        }
        Glide.with(context).load(data).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into(imageView);
    }
}
