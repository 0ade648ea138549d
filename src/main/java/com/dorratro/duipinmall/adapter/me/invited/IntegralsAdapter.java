/*
 * Renders points-record rows: the order source, the signed points amount, the order store and the
 * creation time. Each text color is set on every bind, so a recycled row never keeps a color from
 * another entry.
 */
package com.dorratro.duipinmall.adapter.me.invited;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.NewIntegralRecordBean;

public class IntegralsAdapter extends BaseQuickAdapter<NewIntegralRecordBean.DataBean.DetailBean.ListBean, BaseViewHolder> {
    public IntegralsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewIntegralRecordBean.DataBean.DetailBean.ListBean item) {
        helper.setText(R.id.tv_sm, item.getOrder_from());
        ((TextView) helper.getView(R.id.tv_sm)).setTextColor(Color.parseColor("#333333"));
        // The symbol goes directly in front of the number, e.g. "-" and 20 give "-20积分".
        helper.setText(R.id.tv_jiaqian, item.getSymbol()+item.getPoints() + "积分");
        ((TextView) helper.getView(R.id.tv_jiaqian)).setTextColor(Color.parseColor("#333333"));
        helper.setText(R.id.tv_time, item.getOrder_store());
        ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#333333"));
        // The creation time uses the lighter #666666, while the other three texts use #333333.
        helper.setText(R.id.tv_qian, item.getCreate_time());
        ((TextView) helper.getView(R.id.tv_qian)).setTextColor(Color.parseColor("#666666"));

    }
}
