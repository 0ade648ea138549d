/*
 * Lists the members the user has invited. initData sends the token to the invite record endpoint.
 * If the response status is true, the members list goes into a RecyclerView adapter with dividers;
 * otherwise the no-data text is shown instead. The back button is the only click handled.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.invited.InvitedRecordAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.InviteRecord;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class InviteRecordActivity extends BaseActivity {

    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private RecyclerView mRvRecord;
    private TextView mTvNoData;

    private String token;
    /**
     * Created only when a response arrives with a true status; it stays null otherwise.
     */
    private InvitedRecordAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mRvRecord = (RecyclerView) findView(R.id.invitedRecord_rv);
        mTvNoData = (TextView) findView(R.id.view_tv_noData);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("邀请记录");
        token = UserAuthority.getToken();
        OkGo.<InviteRecord>get("http://shop.example/?r=/member/new-inviter")
                .params("token", token)
                .execute(new DialogCallback<InviteRecord>(this, InviteRecord.class) {
                    @Override
                    public void onSuccess(Response<InviteRecord> response) {
                        InviteRecord inviteRecord = response.body();
                        // A false status shows the empty-data text. The RecyclerView is left
                        // without an adapter, so it draws nothing.
                        if (inviteRecord.isStatus()) {
                            // The members list from the response is given to the adapter as it is,
                            // with no header and no trimming.
                            mAdapter = new InvitedRecordAdapter(R.layout.item_invited_record, inviteRecord.getData().getMembersList());
                            mRvRecord.setAdapter(mAdapter);
                            mRvRecord.setLayoutManager(new LinearLayoutManager(InviteRecordActivity.this));
//                                垂直分割线
                            mRvRecord.addItemDecoration(new DividerItemDecoration(InviteRecordActivity.this, LinearLayoutManager.VERTICAL));
                        } else {
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
