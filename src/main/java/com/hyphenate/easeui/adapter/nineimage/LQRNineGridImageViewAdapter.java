package com.hyphenate.easeui.adapter.nineimage;

import android.content.Context;
import android.widget.ImageView;

/**
 * 显示Item的viewAdapter
 *
 * @param <T> 路径的数据类型
 */
public abstract class LQRNineGridImageViewAdapter<T> {

    /**
     * 加载路径为T的image的时候回调
     *
     * @param context   上下文
     * @param imageView 承载image的view对象
     * @param t         路径数据
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t, int position);

    /**
     * 生成显示Item的ImageView
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds on both axes, so a picture whose ratio
        // differs from the cell is distorted rather than cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
