/*
 * Binds one image of a convenientbanner carousel. createView inflates the item layout and keeps
 * its ImageView, and UpdateUI loads the image URL into that view with Glide, showing load_the
 * while loading and load_erron on failure. Callers can set an item click listener through
 * setOnItemClickListener.
 */
package com.dorratro.duipinmall.ui.home.bulletin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.GoodsdWheelBean;

public class NetworkImageHolderViewss implements Holder<String> {
    private ImageView imageView;
    private GoodsdWheelBean mWheelBean;

    private Context mContext;

    public NetworkImageHolderViewss(GoodsdWheelBean mWheelBean, Context mContext) {
        this.mWheelBean = mWheelBean;
        this.mContext = mContext;
    }

    @Override
    public View createView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.goods_item_head_img, null);

        // Stored in a field so that UpdateUI, which is called after createView, can reach it.
        imageView = view.findViewById(R.id.sdv_item_head_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {

        Glide.with(context).load(data).placeholder(R.drawable.load_the).error(R.drawable.load_erron).into(imageView);

    }

    /**
     * Null until setOnItemClickListener is called; each call to the setter replaces any earlier
     * listener.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(NetworkImageHolderViewss.OnItemClickListener listener) {
        //对外提供点击设置方法
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback that receives the tapped view and its position in the banner.
     */
    public interface OnItemClickListener   {
        void onItemClick(View view, int position);

    }

}
