/*
 * Binds contact records into swipeable list rows that show a name and an avatar. Taps on the
 * delete area are forwarded to an OnClickDeleteListener. A tap on the main area opens
 * ChatActivity, unless the contact is the signed-in chat user. Every row is left visible, and
 * bottom and left swipes are turned off on each bind. Delete taps have no effect until
 * setOnDeleteClickLister is called.
 */
package com.dorratro.duipinmall.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.hyphenate.chat.EMClient;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.greendao.ChatConstaacts;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FollowFirendAdapter2 extends BaseQuickAdapter<ChatConstaacts, BaseViewHolder> {
    public OnClickDeleteListener mOnClickDeleteListener;

    public FollowFirendAdapter2(int layoutResId, @Nullable List<ChatConstaacts> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatConstaacts item) {

        SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.swip_layout);
        TextView mTvName = (TextView) helper.getView(R.id.name);
        ImageView mIvHead = (ImageView) helper.getView(R.id.avatar);


        // The display name uses the nickname, then the user name, and falls back to a fixed
        // placeholder text when both are empty.
        if (!TextUtils.isEmpty(item.getNickName())) {
            mTvName.setText(item.getNickName());
        } else {
            mTvName.setText(TextUtils.isEmpty(item.getUserName()) ? "匿名用户" : "" + item.getUserName());
        }

        // An avatar that does not start with http gets the fixed image host prepended; an empty
        // avatar or a failed load shows the default user icon.
        if (!TextUtils.isEmpty(item.getAdvter())) {
            Glide.with(mContext).load(item.getAdvter().startsWith("http") ? item.getAdvter() : "http://img.shop.example/" + item.getAdvter()).error(R.mipmap.icon_user_defaut).into(mIvHead);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_user_defaut).into(mIvHead);
        }
        helper.getView(R.id.llt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickDeleteListener != null) {
                    // The adapter position is read at click time and passed unchanged, so it
                    // reflects inserts or removals made after the row was bound.
                    mOnClickDeleteListener.deleteFriends(helper.getAdapterPosition(), item.getUserName());
                }
            }
        });

        // Only bottom and left swipes are disabled here; other directions keep the SwipeLayout's
        // own settings.
        swipeLayout.setBottomSwipeEnabled(false);
        swipeLayout.setLeftSwipeEnabled(false);

        helper.getView(R.id.llt_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = item.getUserName();
                // A tap on the signed-in user's own row shows a toast instead of opening a chat.
                if (TextUtils.equals(username, EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(DuiPinApplication.getContext(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // start chat acitivity
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", username);
                    intent.putExtra("nickName", TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
                    // Concatenating with an empty string turns a null avatar into the text null,
                    // so the extra is never a null String.
                    intent.putExtra("toUserPic", "" + item.getAdvter());
                    intent.putExtra("needSavePIc",1);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scaling runs once per inflated view, before the holder wraps it.
        AutoUtils.autoSize(view);

        return super.createBaseViewHolder(view);
    }

    public void setOnDeleteClickLister(OnClickDeleteListener listener) {
        mOnClickDeleteListener = listener;
    }


    public interface OnClickDeleteListener {
        void deleteFriends(int positon, String userId);
    }
}
