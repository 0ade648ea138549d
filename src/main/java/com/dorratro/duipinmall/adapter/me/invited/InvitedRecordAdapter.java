/*
 * Lists invited members, one row each, with the member's name and registration date.
 */
package com.dorratro.duipinmall.adapter.me.invited;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.InviteRecord;
import com.dorratro.duipinmall.utils.DateUtils;

import java.util.List;

public class InvitedRecordAdapter extends BaseQuickAdapter<InviteRecord.DataBean.MembersListBean,BaseViewHolder> {


    public InvitedRecordAdapter(@LayoutRes int layoutResId, @Nullable List<InviteRecord.DataBean.MembersListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteRecord.DataBean.MembersListBean data) {
        holder.setText(R.id.inviteRecord_tv_userName,data.getMember_name());
        // DateUtils.timeStamp2Date turns the registration timestamp into text before display, with
        // an empty string as its second argument.
        holder.setText(R.id.invitedRecord_tv_date, DateUtils.timeStamp2Date(data.getMember_register_time(),""));
    }


}
