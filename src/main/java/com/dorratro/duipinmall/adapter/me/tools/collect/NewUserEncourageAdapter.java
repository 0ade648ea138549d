/*
 * Fills rows for new-user encouragement records through BaseQuickAdapter, which calls convert once
 * for each bound item. Every bind first sets the source, time and text colours. A type of "1000"
 * then takes the withdrawal layout in setDatatx, and any other type takes setDatas. The two
 * helpers between them set the visibility of all three amount views, so a recycled row never keeps
 * the other layout's views.
 */
package com.dorratro.duipinmall.adapter.me.tools.collect;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.NewEncourageBean;

/**
 * 新用户鼓励金adapter
 */

public class NewUserEncourageAdapter extends BaseQuickAdapter<NewEncourageBean.DataBean.DetailBean.ListBean, BaseViewHolder> {


    /**
     * The layout id is passed through to BaseQuickAdapter. The data is supplied later through that
     * base class.
     */
    public NewUserEncourageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewEncourageBean.DataBean.DetailBean.ListBean item) {
        // The colours are set to fixed values on every bind. tv_sm, tv_jiaqian and tv_qian use the
        // darker grey, and tv_time uses the lighter one.
        helper.setText(R.id.tv_sm, item.getFrom());
        ((TextView) helper.getView(R.id.tv_sm)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_jiaqian)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_qian)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#666666"));
        helper.setText(R.id.tv_time, item.getAdd_time());
        // type "1000" is a withdrawal record
        switch (item.getType()) {
            // A switch on a String calls hashCode on it, so a null type throws here before either
            // helper runs.
            case "1000":
                setDatatx(helper, item);
                break;
            default:
                setDatas(helper, item);
                break;

        }
    }

    private void setDatatx(BaseViewHolder helper, NewEncourageBean.DataBean.DetailBean.ListBean item) {
        // Shows the amount with 元 in tv_tixian. An amount of "5" shows "5元".
        helper.setText(R.id.tv_tixian, item.getAmount() + "元");
        helper.getView(R.id.tv_tixian).setVisibility(View.VISIBLE);
        // tv_jiaqian and tv_qian are hidden here and shown again only by setDatas.
        helper.getView(R.id.tv_jiaqian).setVisibility(View.GONE);
        helper.getView(R.id.tv_qian).setVisibility(View.GONE);
    }

    private void setDatas(BaseViewHolder helper, NewEncourageBean.DataBean.DetailBean.ListBean item) {
        // tv_tixian is hidden so that a row that last showed a withdrawal does not keep its text
        // visible.
        helper.getView(R.id.tv_tixian).setVisibility(View.GONE);
        // An empty amount clears the text of tv_jiaqian.
        if (!TextUtils.isEmpty(item.getAmount())) {
            helper.setText(R.id.tv_jiaqian, item.getAmount() + "元");
        } else {
            helper.setText(R.id.tv_jiaqian, "");
        }

        // Types 200, 300 and 11 show a fixed status text in tv_qian. Any other type shows
        // order_amount with 元, or nothing when it is empty.
        if (item.getType().equals("200")) {
            helper.setText(R.id.tv_qian, "商户审核中");
        } else if (item.getType().equals("300")) {
            helper.setText(R.id.tv_qian, "未入住,已退款");
        } else if (item.getType().equals("11")){
            helper.setText(R.id.tv_qian,"已入账");
        } else {
            if (!TextUtils.isEmpty(item.getOrder_amount())) {
                helper.setText(R.id.tv_qian, item.getOrder_amount() + "元");
            } else {
                helper.setText(R.id.tv_qian, "");
            }
        }

        // Both views are made visible again because setDatatx hides them on rows that showed a
        // withdrawal.
        helper.getView(R.id.tv_jiaqian).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_qian).setVisibility(View.VISIBLE);
    }
}
