/*
 * Binds red-packet record entries to a single-layout list, showing t_redpack_money, event_nums,
 * redpack_money and create_time in the price, count, total-price and time views.
 */
package com.dorratro.duipinmall.adapter.me.property.redpack;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RedPackRecord;

import java.util.List;

public class RedPackRecordAdapter extends BaseQuickAdapter<RedPackRecord.DataBean.ListBean, BaseViewHolder> {

    public RedPackRecordAdapter(@LayoutRes int layoutResId, @Nullable List<RedPackRecord.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPackRecord.DataBean.ListBean data) {
        // Each value becomes text by concatenation with an empty string, so a null getter result
        // appears as null.
        holder.setText(R.id.record_tv_price,""+data.getT_redpack_money());
        holder.setText(R.id.record_tv_nums,""+data.getEvent_nums());
        holder.setText(R.id.record_tv_totalPrice,""+data.getRedpack_money());
        holder.setText(R.id.record_tv_time,""+data.getCreate_time());
    }

}
