/*
 * Binds invite-ranking rows: rank, member avatar, name, number of friends invited and cash reward.
 * The avatar is loaded with Glide when a URL is present; otherwise the default image is shown.
 */
package com.dorratro.duipinmall.adapter.me.invited;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.InviteAward;

import java.util.List;

public class InviteAwardAdapter extends BaseQuickAdapter<InviteAward.DataBean,BaseViewHolder> {

    public InviteAwardAdapter(@LayoutRes int layoutResId, @Nullable List<InviteAward.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteAward.DataBean data) {
        // The rank is turned into a string first, because an int passed to setText would be taken
        // as a string resource id.
        holder.setText(R.id.award_tv_number_sort,data.getSort()+"");
        String member_avatar = data.getMember_avatar();
        // Null and empty avatar values both take the default-image branch.
        if(!TextUtils.isEmpty(member_avatar)){
            // A placeholder is shown while loading, and the image is decoded at 300×200.
            Glide.with(mContext)
                    .load(data.getMember_avatar())
                    .placeholder(R.drawable.ic_default)
                    .override(300,200)
                    .into((ImageView) holder.getView(R.id.award_civ_number_pic));
        } else {
            ImageView pic = holder.getView(R.id.award_civ_number_pic);
            // Clearing the view cancels a load still pending from the row's earlier use, so it
            // cannot replace the default image later.
            Glide.clear(pic);
            pic.setImageResource(R.drawable.ic_default);
        }
        holder.setText(R.id.award_tv_number_name,data.getMember_name());
        // For example, 3 friends and 10 yuan show "邀请3名好友" and "获10元现金红包".
        holder.setText(R.id.award_tv_invite_size,"邀请"+data.getNums()+"名好友");
        holder.setText(R.id.award_tv_number_money,"获"+data.getMoney()+"元现金红包");
    }

}
