/*
 * Binds one image of a convenientbanner carousel with no tap handling. createView inflates the
 * shared item layout and keeps its ImageView, and UpdateUI then loads the given URL into that view
 * with Glide.
 */
package com.dorratro.duipinmall.ui.home.bulletin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GetDetailBean;

public class NetworkImageHolderViews implements Holder<String> {
    private ImageView imageView;
    private GetDetailBean mWheelBean;
    private Context mContext;

    public NetworkImageHolderViews(GetDetailBean mWheelBean, Context mContext) {
        this.mWheelBean = mWheelBean;
        this.mContext = mContext;
    }

    @Override
    public View createView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goods_item_head_img, null);

        // UpdateUI writes to this view, so createView must have run first on the same instance.
        imageView = view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {

        // load_the shows while the image loads and load_erron if loading fails.
        Glide.with(context).load(data).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into(imageView);

    }
}
