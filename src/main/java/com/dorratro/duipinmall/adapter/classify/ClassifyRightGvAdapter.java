/*
 * Fills one cell of the category grid with a third-level category's name and image; Glide loads
 * the image from getImg and resizes it to 300×200.
 */
package com.dorratro.duipinmall.adapter.classify;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.gson.ClassifyRight;
import com.dorratro.duipinmall.vholder.ClassifyRightGvVHolder;

import java.util.List;

public class ClassifyRightGvAdapter extends BaseQuickAdapter<ClassifyRight.DataBean.Category3Bean, ClassifyRightGvVHolder> {


    public ClassifyRightGvAdapter(@LayoutRes int layoutResId, @Nullable List<ClassifyRight.DataBean.Category3Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ClassifyRightGvVHolder helper, ClassifyRight.DataBean.Category3Bean item) {
        helper.mTvGvRight.setText(item.getClassify_name());


        // The image view is found by id through helper.getView. override(300,200) makes Glide
        // decode at that fixed size rather than at the view's measured size.
        Glide.with(mContext).load(item.getImg()).override(300,200).into((ImageView) helper.getView(R.id.classify_right_item_iv));

    }


}
