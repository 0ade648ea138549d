/*
 * Binds one row of a money record list and picks one of two layouts from the item's type string.
 * Each bind first resets the text colours and fills the source and time fields. Type "1000" then
 * shows only the single amount view; every other type shows the amount and order amount views
 * instead. Rows are recycled, so both branches set all three visibilities and a reused row never
 * keeps the other layout's views.
 */
package com.dorratro.duipinmall.activity.user.service.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.NewGLJBean;

public class QianAdapter extends BaseQuickAdapter<NewGLJBean.DataBean.DetailBean.ListBean, BaseViewHolder> {
    /**
     * The row layout id is passed in. That layout must contain tv_sm, tv_time, tv_qian, tv_jiaqian
     * and tv_tixian, because convert looks each one up.
     */
    public QianAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGLJBean.DataBean.DetailBean.ListBean item) {
        ((TextView) helper.getView(R.id.tv_sm)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_jiaqian)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_qian)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#666666"));
        // Empty or null text is replaced by an empty string so a recycled row does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(item.getFrom())){
            helper.setText(R.id.tv_sm,item.getFrom());
        } else {
            helper.setText(R.id.tv_sm,"");
        }
        if (!TextUtils.isEmpty(item.getAdd_time())){
            helper.setText(R.id.tv_time,item.getAdd_time());
        } else {
            helper.setText(R.id.tv_time,"");
        }
        switch (item.getType()){
            case "1000"://表示提现
                setDatatixian(helper, item);
                break;
                default:
                    setData(helper, item);
                    break;

        }
    }

    private void setDatatixian(BaseViewHolder helper, NewGLJBean.DataBean.DetailBean.ListBean item) {
        helper.getView(R.id.tv_qian).setVisibility(View.GONE);
        helper.getView(R.id.tv_jiaqian).setVisibility(View.GONE);
        helper.getView(R.id.tv_tixian).setVisibility(View.VISIBLE);
        // An amount such as 50 is shown as 50 followed by the yuan unit, and an empty amount
        // clears the view.
        if (!TextUtils.isEmpty(item.getAmount())){
            helper.setText(R.id.tv_tixian,item.getAmount()+"元");
        } else {
            helper.setText(R.id.tv_tixian,"");
        }
    }

    private void setData(BaseViewHolder helper, NewGLJBean.DataBean.DetailBean.ListBean item) {
        helper.getView(R.id.tv_qian).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_jiaqian).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_tixian).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getAmount())){
            helper.setText(R.id.tv_qian,item.getAmount()+"元");
        } else {
            helper.setText(R.id.tv_qian,"");
        }
        if (!TextUtils.isEmpty(item.getOrder_amount())){
            helper.setText(R.id.tv_jiaqian,item.getOrder_amount()+"元");
        } else {
            helper.setText(R.id.tv_jiaqian,"");
        }
    }
}
