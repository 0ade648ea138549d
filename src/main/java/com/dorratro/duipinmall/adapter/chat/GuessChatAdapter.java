/*
 * Fills recommended-user rows with a display name, avatar, distance text, consultation count and
 * up to three tags from NearLikeBean.DataBean. Tapping a row opens ChatActivity with the user's
 * mobile number as userId, or shows a toast when that number is empty. mContext is the context
 * field BaseQuickAdapter supplies.
 */
package com.dorratro.duipinmall.adapter.chat;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.NearLikeBean;

import java.util.List;

/**
 * 猜你想聊：相关推荐
 */
public class GuessChatAdapter extends BaseQuickAdapter<NearLikeBean.DataBean, BaseViewHolder> {

    public GuessChatAdapter(int layoutResId, @Nullable List<NearLikeBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final NearLikeBean.DataBean item) {
        // 名称
        TextView mTvName = helper.getView(R.id.tv_name);
        // Falls back to the mobile number when the name is empty; the "" + concatenation shows a
        // null mobile as the text "null".
        mTvName.setText(TextUtils.isEmpty(item.getMember_name())?""+item.getMember_mobile():item.getMember_name());
        // 头像
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        if (!TextUtils.isEmpty(item.getMember_avatar())) {
            // Non-"http" paths get the fixed image host prefix; the default icon is shown when the
            // load fails or when no avatar is set.
            Glide.with(mContext).load(item.getMember_avatar().startsWith("http") ? item.getMember_avatar() : "http://img.shop.example/" + item.getMember_avatar()).error(R.mipmap.icon_user_defaut_2).into(ivAvatar);
        }else {
            Glide.with(mContext).load(R.mipmap.icon_user_defaut_2).error(R.mipmap.icon_user_defaut_2).into(ivAvatar);
        }

        // 距离
        TextView view1 = helper.getView(R.id.tv_distance);
        // -1 shows 未知; under 1000 shows whole metres truncated, so 456.7 gives 456米; exactly 1000
        // shows 1km; above that it is whole kilometres plus one, so 2300 gives 2 + 1 = "3km 以内"
        // and 3000 gives "4km 以内". v+1 is added as an int before the string is appended.
        double distance = item.getDistance();
        if (distance == -1) {
            helper.setText(R.id.tv_distance, "未知");
        } else if (distance < 1000) {
            helper.setText(R.id.tv_distance, (int) distance + "米");
        }else if (distance == 1000) {
            helper.setText(R.id.tv_distance, "1km");
        }else {
            int v = (int) (distance / 1000);
            helper.setText(R.id.tv_distance,v+1+ "km 以内");
        }

        // ？人咨询过
        TextView tvPeople = helper.getView(R.id.tv_people_num);
        tvPeople.setText(item.getZxl()+"人咨询过");

        // 标签
        LinearLayout lltTagView = helper.getView(R.id.llt_tag);
        List<String> biaoqian = item.getBiaoqian();
        TextView tvTag1= helper.getView(R.id.tv_tag1);
        TextView tvTag2= helper.getView(R.id.tv_tag2);
        TextView tvTag3 = helper.getView(R.id.tv_tag3);
        // All three tag views are hidden first because holders are recycled, then the first one to
        // three tags are shown in order; tags past the third are ignored.
        if (biaoqian != null && biaoqian.size() > 0) {
            lltTagView.setVisibility(View.VISIBLE);
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            if (biaoqian.size() >= 1) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setText(biaoqian.get(0));
            }
            if (biaoqian.size() >= 2) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(biaoqian.get(1));
            }
            if (biaoqian.size() >= 3) {
                tvTag3.setVisibility(View.VISIBLE);
                tvTag3.setText(biaoqian.get(2));
            }
        }else {
            // INVISIBLE rather than GONE keeps the tag row's space, so rows with and without tags
            // keep the same height.
            lltTagView.setVisibility(View.INVISIBLE);
        }

        View mRltItem = helper.getView(R.id.rlt_main);
        mRltItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast uses the application context; rows without a mobile number never open
                // a chat.
                if (TextUtils.isEmpty(item.getMember_mobile())){
                    Toast.makeText(DuiPinApplication.getContext(), "该用户已注销", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", item.getMember_mobile());
                    // The nickname falls back to the mobile number when the name is empty,
                    // matching the displayed name.
                    intent.putExtra("nickName", TextUtils.isEmpty(item.getMember_name())?item.getMember_mobile():item.getMember_name());
                    // A null avatar reaches ChatActivity as the text "null" because of the
                    // concatenation.
                    intent.putExtra("toUserPic", ""+item.getMember_avatar());
                    intent.putExtra("needSavePIc", 1);
                    intent.putExtra("comeFrom", 3);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
