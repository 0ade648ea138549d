/*
 * Builds one page of an image banner. createView inflates the page and keeps its ImageView, and
 * UpdateUI then loads the page's image and sets a tap that opens the goods detail screen. UpdateUI
 * depends on createView having run first on the same holder.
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

//banner
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;
    /**
     * Indexed by banner position, so it must line up one-to-one with the image addresses the
     * banner pages through.
     */
    private List<BannerBean.DataBean> mLsts;

    public NetworkImageHolderView(List<BannerBean.DataBean> ls) {
        mLsts = ls;
    }

    @Override
    public View createView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.goods_item_head_img, null);
        imageView = (ImageView) view.findViewById(R.id.sdv_item_head_img);
        return view;
    }


    @Override
    public void UpdateUI(final Context context, final int position, String data) {
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's url is read at tap time and, only if it is non-empty, sent as
                    // both goodId and model_id.
                    if (!TextUtils.isEmpty(mLsts.get(position).getUrl())) {
                        Intent mIntent = new Intent(context, NewGoodsDetailActivity.class);
                        mIntent.putExtra("goodId", mLsts.get(position).getUrl());
                        mIntent.putExtra("model_id", mLsts.get(position).getUrl());
                        context.startActivity(mIntent);
                    }
                }
            });
        }
        // Runs whether or not a click was set. The placeholder shows while loading and the error
        // drawable shows if the load fails.
        Glide.with(context)
                .load(data)
                .placeholder(R.drawable.load_the)
                .error(R.drawable.load_erron)
                .into(imageView);
    }
}
