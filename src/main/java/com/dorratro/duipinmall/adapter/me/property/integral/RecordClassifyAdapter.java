/*
 * Binds points-record entries to a single-layout list, filling four text views with each entry's
 * old points, event type, add time and used points.
 */
package com.dorratro.duipinmall.adapter.me.property.integral;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.Integral;

import java.util.List;

public class RecordClassifyAdapter extends BaseQuickAdapter<Integral.DataBean.ListBean, BaseViewHolder> {

    public RecordClassifyAdapter(@LayoutRes int layoutResId, @Nullable List<Integral.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integral.DataBean.ListBean data) {
        // Concatenating with an empty string turns each value into text whatever its type, and a
        // null value shows as the word null.
        holder.setText(R.id.record_tv_old_points,""+data.getOld_points());
        holder.setText(R.id.record_tv_event_type,""+data.getEvent_type());
        holder.setText(R.id.record_tv_addtime,""+data.getAddtime());
        holder.setText(R.id.record_tv_use_points,""+data.getUse_points());
    }

}
