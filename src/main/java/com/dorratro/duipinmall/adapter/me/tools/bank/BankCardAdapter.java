/*
 * Binds bank card rows through BaseQuickAdapter: the caller supplies the layout id and list, and
 * convert fills each row with bank name, card number and logo.
 */
package com.dorratro.duipinmall.adapter.me.tools.bank;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.BankCard;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCard.DataBean, BaseViewHolder> {
    public BankCardAdapter(@LayoutRes int layoutResId, @Nullable List<BankCard.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCard.DataBean data) {
        holder.setText(R.id.bankCard_tv_bankName, data.getBank_name());
        holder.setText(R.id.bankCard_tv_number, data.getBank_no());
        // Glide loads the logo URL, resized to 300 by 200 px, into the logo view, using the
        // context the base adapter holds.
        Glide.with(mContext).load(data.getBank_logo()).override(300, 200).into((ImageView) holder.getView(R.id.bankCard_civ_logo));
    }
}
