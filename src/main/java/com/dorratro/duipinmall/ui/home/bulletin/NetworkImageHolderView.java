/*
 * Binds one image of a convenientbanner carousel and decides what a tap on it opens. createView
 * inflates the item layout and stores its ImageView in a field, which UpdateUI then loads and
 * wires, so createView must run before UpdateUI on the same instance. The tap handler looks up the
 * entry at the same position in the wheel bean given to the constructor, so the banner's image
 * list and that bean's data list must be in the same order.
 */
package com.dorratro.duipinmall.ui.home.bulletin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ActiviyWebview;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.bean.GoodsdWheelBean;

/**
 * 轮播图type为1 没有跳转
 * type为3 时跳入商家
 * type为5跳转到店内活动Webview
 */

public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;
    private GoodsdWheelBean mWheelBean;

    /**
     * Context used to start the target activities, rather than the one passed to UpdateUI.
     */
    private Context mContext;

    public NetworkImageHolderView(GoodsdWheelBean mWheelBean, Context mContext) {
        this.mWheelBean = mWheelBean;
        this.mContext = mContext;
    }

    @Override
    public View createView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goods_item_head_img, null);

        imageView = view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {

        // Glide shows load_the while the image loads and load_erron if loading fails.
        Glide.with(context).load(data).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" opens StoreActivity with the entry's url as the "id" extra; for
                // example, an entry with type "3" and url "12" starts the store screen with id
                // "12".
                if (mWheelBean.getData().get(position).getType().equals("3")) {
                    Intent intent = new Intent(mContext, StoreActivity.class);
                    intent.putExtra("id", mWheelBean.getData().get(position).getUrl());
                    mContext.startActivity(intent);
                } else if (mWheelBean.getData().get(position).getType().equals("5")) {
                    Intent intent = new Intent(mContext, ActiviyWebview.class);
                    intent.putExtra("type", mWheelBean.getData().get(position).getUrl());
                    intent.putExtra("title", mWheelBean.getData().get(position).getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
