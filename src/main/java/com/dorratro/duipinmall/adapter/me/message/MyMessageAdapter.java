/*
 * Binds message entries into RecyclerView rows through BaseQuickAdapter, which inflates the given
 * layout for each row and calls convert with the matching item of the supplied list.
 */
package com.dorratro.duipinmall.adapter.me.message;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MyMessage;
import com.dorratro.duipinmall.utils.DateUtils;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessage.DataBean.GoodsListBean, BaseViewHolder> {
    public MyMessageAdapter(@LayoutRes int layoutResId, @Nullable List<MyMessage.DataBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMessage.DataBean.GoodsListBean data) {
        holder.setText(R.id.message_tv_title,data.getMessage_title());
        holder.setText(R.id.message_tv_body,data.getMessage_body());
        // The message timestamp is formatted by DateUtils.timeStamp2Date with the pattern
        // "yyyy-MM-dd HH:mm", so the row shows minutes but no seconds.
        holder.setText(R.id.message_tv_time, DateUtils.timeStamp2Date(data.getMessage_time(),"yyyy-MM-dd HH:mm"));
    }
}
