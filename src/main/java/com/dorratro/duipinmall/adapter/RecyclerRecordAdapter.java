/*
 * Binds one withdrawal record per row: the bank name, the payment time, the card number, and the
 * amount after a "金额：" label. Each field is written directly from the bean.
 */
package com.dorratro.duipinmall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecyclerRecord;

import java.util.List;

/**
 * Items are the nested list entries of a RecyclerRecord response.
 */
public class RecyclerRecordAdapter extends BaseQuickAdapter<RecyclerRecord.DataBean.ListBean, BaseViewHolder> {

    public RecyclerRecordAdapter(@LayoutRes int layoutResId, @Nullable List<RecyclerRecord.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecyclerRecord.DataBean.ListBean data) {
        holder.setText(R.id.record_tv_title,data.getWithdraw_bank_name());
        holder.setText(R.id.record_tv_date,data.getWithdraw_payment_time());
        holder.setText(R.id.record_tv_card,data.getWithdraw_bank_no());
        holder.setText(R.id.record_tv_price,"金额：" +data.getWithdraw_amount());
    }
}
