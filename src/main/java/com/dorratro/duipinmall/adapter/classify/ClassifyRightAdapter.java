/*
 * Binds each second-level category as a titled section that holds a three-column grid of its
 * third-level children (getCategory3). Every bind builds a new ClassifyRightGvAdapter for that
 * item. A tap on a grid cell reads the tapped child from the inner adapter and opens
 * SearchListActivity with its name and id.
 */
package com.dorratro.duipinmall.adapter.classify;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.gson.ClassifyRight;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.dorratro.duipinmall.vholder.ClassifyRightVHolder;

import java.util.List;

public class ClassifyRightAdapter extends BaseQuickAdapter<ClassifyRight.DataBean, ClassifyRightVHolder> {


    public ClassifyRightAdapter(@LayoutRes int layoutResId, @Nullable List<ClassifyRight.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(ClassifyRightVHolder helper, ClassifyRight.DataBean item) {
        helper.mTvRight.setText(item.getClassify_name());


        // A fresh inner adapter and layout manager are made on every bind, so a recycled section
        // shows the current item's children and not the previous item's.
        ClassifyRightGvAdapter classifyRightGvAdapter = new ClassifyRightGvAdapter(R.layout.item_classify_right, item.getCategory3());
        helper.mGvRight.setAdapter(classifyRightGvAdapter);
        helper.mGvRight.setLayoutManager(new GridLayoutManager(mContext, 3));


        int position = helper.getLayoutPosition();
        // The grid's view id is replaced with the section's layout position.
        helper.mGvRight.setId(position);


        classifyRightGvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, SearchListActivity.class);
                // The click position indexes the inner adapter's own data, which is this section's
                // category3 list, not the outer list.
                ClassifyRight.DataBean.Category3Bean category3Bean = (ClassifyRight.DataBean.Category3Bean) adapter.getData().get(position);
                // The extras are a fixed tag string, the child's name as "title" and its id as
                // "categoryId".
                intent.putExtra("tag", "分类");
                intent.putExtra("title", category3Bean.getClassify_name());
                intent.putExtra("categoryId", category3Bean.getClassify_id());
                mContext.startActivity(intent);


            }
        });


    }


}
