/*
 * Menu screen for the invite feature. It sets a title, registers the back button and four rows,
 * and processClick sends each row to its own screen through nextActivity. It sends no requests and
 * keeps no state of its own.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class MyInviteActivity extends BaseActivity {

    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRvInviteFriend;
    private RelativeLayout mRvInviteRecord;
    private RelativeLayout mRvInviteAward;
    private RelativeLayout mRvInviteApplyCreator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRvInviteFriend = (RelativeLayout) findView(R.id.invite_rl_friend);
        mRvInviteRecord = (RelativeLayout) findView(R.id.invite_rl_record);
        mRvInviteAward = (RelativeLayout) findView(R.id.invite_rl_award);
        mRvInviteApplyCreator = (RelativeLayout) findView(R.id.invite_rl_apply_creator);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mRvInviteFriend);
        setOnClick(mRvInviteRecord);
        setOnClick(mRvInviteAward);
        // Each view registered here must have a matching case in processClick; a view with no case
        // does nothing when clicked.
        setOnClick(mRvInviteApplyCreator);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的邀请");
    }

    @Override
    public void processClick(View v) {
        // Views are told apart by resource id, so the ids here must match the ones looked up in
        // initViews.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.invite_rl_friend:
                nextActivity(InviteFriendActivity.class);
                break;
            case R.id.invite_rl_record:
                nextActivity(InviteRecordActivity.class);
                break;
            case R.id.invite_rl_award:
                nextActivity(InviteAwardActivity.class);
                break;
            case R.id.invite_rl_apply_creator:
                nextActivity(InviteApplyCreatorActivity.class);
                break;
        }
    }
}
