/*
 * Binds one goods review: it shows the reviewer's name and comment text, and loads the image from
 * geval_image after a fixed host prefix into the holder's ImageView. The logging calls only write
 * the fields to the log under the "520it" tag and affect nothing shown.
 */
package com.dorratro.duipinmall.adapter.good;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.vholder.GoodCommentVHolder;

import java.util.List;

public class GoodCommentAdapter extends BaseQuickAdapter<GoodComment.DataBean.GoodsListBean, GoodCommentVHolder> {


    public GoodCommentAdapter(@LayoutRes int layoutResId, @Nullable List<GoodComment.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GoodCommentVHolder helper, GoodComment.DataBean.GoodsListBean item) {
        helper.mTvUser.setText(item.getGeval_frommembername());
        helper.mTvContent.setText(item.getGeval_content());
        Log.i("520it", "data.getGeval_image(" + item.getGeval_image());
        // A single image path is read per review; a null value becomes the text "null" after the
        // prefix when concatenated.
        String url = item.getGeval_image();

        Log.i("520it", "urling    " + "http://img.shop.example/"+url);
        Log.i("520it", "data.getGeval_content()：" + item.getGeval_content());
        Log.i("520it", "data.getGeval_frommembername()：" + item.getGeval_frommembername());
        // Glide gets the application context, so the load follows the application's lifetime
        // rather than the hosting screen's.
        Glide.with(BaseApplication.context)
                .load("http://img.shop.example/"+url)
                .into(helper.mImgIvGood);
    }


}
