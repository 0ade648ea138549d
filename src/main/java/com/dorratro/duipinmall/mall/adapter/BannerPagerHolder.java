/*
 * Binds one banner page: it shows the item's image with rounded corners and, on tap, opens a
 * screen chosen by the item's type string. Types 1 and 8 open a web page, types 3, 4 and 7 open
 * the search list with the whole item, type 5 opens a goods list, and every other type does
 * nothing.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.joker.pager.holder.ViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.webview.BeamWebActivity;
import com.dorratro.duipinmall.mall.bean.IconBean;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.dorratro.duipinmall.widget.GlideRoundTransform;

public class BannerPagerHolder extends ViewHolder<IconBean.DataBean> {
    private ImageView mImage;
    private Context mContext;

    public BannerPagerHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mImage = (ImageView) itemView.findViewById(R.id.image);

    }


    /**
     * Runs on each page bind. Setting the listener here replaces any earlier one, so a tap always
     * acts on the data of the page now shown.
     */
    @Override
    public void onBindView(View view, final IconBean.DataBean data, int position) {
        Glide.with(mContext).load(data.getImg()).centerCrop()
                .placeholder(R.drawable.load_the)
                .error(R.drawable.load_erron)
                .transform(new GlideRoundTransform(mContext, 5))
                .into(mImage);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (data.getType()) {
                    case "1":
                    case "8":
                        // The web address is the item's url with its classify id appended as text;
                        // for example, url a/ and id 7 give a/7.
                        String weburl=data.getUrl()+data.getClassify_id();
                        Intent intent=new Intent(mContext,BeamWebActivity.class);
                        intent.putExtra("weburl",weburl);
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        break;
                    case "3":
                    case "4":
                    case "7":
                        startIntent(data);
                        break;
                    case "5":
                        nextGoodListActivity(data.getName(),data.getUrl());
                        break;
                    case "6":
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * Passes the item's name as the title extra and its url under the Aid key.
     */
    private void nextGoodListActivity(String title,String url) {
        Intent goodListIntent = new Intent(mContext, GoodListActivity.class);
        goodListIntent.putExtra("title",title);
        goodListIntent.putExtra("Aid",url);
        mContext.startActivity(goodListIntent);
    }
    /**
     * Sends the whole item under the DataBean key, along with the fixed tag value.
     */
    private void startIntent(IconBean.DataBean data) {
        Intent intent = new Intent(mContext, SearchListActivity.class);
        intent.putExtra("tag", "图标");
        intent.putExtra("DataBean", data);
        mContext.startActivity(intent);
    }
}
