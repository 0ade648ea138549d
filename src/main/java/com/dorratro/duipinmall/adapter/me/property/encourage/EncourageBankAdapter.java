/*
 * Binds a list of BankCard.DataBean entries to a single-layout RecyclerView, putting each entry's
 * bank number into the item_tv_string view of the layout passed to the constructor.
 */
package com.dorratro.duipinmall.adapter.me.property.encourage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.BankCard;

import java.util.List;

/**
 * 账号管理
 */

public class EncourageBankAdapter extends BaseQuickAdapter<BankCard.DataBean, BaseViewHolder> {

    public EncourageBankAdapter(@LayoutRes int layoutResId, @Nullable List<BankCard.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCard.DataBean data) {
        // Only the bank number is shown, and every other field of the entry is ignored.
        holder.setText(R.id.item_tv_string,data.getBank_no());
    }

}
