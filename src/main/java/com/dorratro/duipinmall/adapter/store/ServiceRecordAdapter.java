/*
 * Fills one withdrawal-record row from a RecyclerRecord list item with the bank name, card number,
 * amount text and payment time. The base adapter calls convert for each row it shows, so every
 * view is set on each call and a reused row keeps no text from earlier data.
 */
package com.dorratro.duipinmall.adapter.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.RecyclerRecord;

public class ServiceRecordAdapter extends BaseQuickAdapter<RecyclerRecord.DataBean.ListBean,BaseViewHolder> {
    public ServiceRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerRecord.DataBean.ListBean item) {
        helper.setText(R.id.record_tv_title,item.getWithdraw_bank_name());
        helper.setText(R.id.record_tv_card,item.getWithdraw_bank_no());
        helper.setText(R.id.record_tv_price,"金额："+item.getWithdraw_amount());
        // A null payment time clears the date view.
        if(item.getWithdraw_payment_time()!=null)
            helper.setText(R.id.record_tv_date,item.getWithdraw_payment_time());
        else
            helper.setText(R.id.record_tv_date,"");
    }
}
