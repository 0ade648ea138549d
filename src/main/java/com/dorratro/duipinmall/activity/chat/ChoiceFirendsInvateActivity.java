package com.dorratro.duipinmall.activity.chat;

import android.support.v7.widget.RecyclerView;

import com.dorratro.duipinmall.adapter.chat.ChoiceFirendsInvateAdapter;

/**
 * 邀请好友: the friend picker without the group row; returns the chosen friends as
 * "newmembers" for the caller to invite.
 */
public class ChoiceFirendsInvateActivity extends ChoiceFirendsListActivity {

    @Override
    public void initViews() {
        super.initViews();
        mTvTitle.setText("邀请好友");
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ChoiceFirendsInvateAdapter(this, mDatas);
    }
}
