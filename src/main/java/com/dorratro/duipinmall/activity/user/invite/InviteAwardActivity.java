/*
 * Shows the invite reward ranking. initData sends the user's token to the ranking endpoint. The
 * top three entries of the response go into header slots inflated in initViews, and any later
 * entries become rows of the RecyclerView below. The one response list is read, then cleared or
 * trimmed in place, and then handed to the adapter, so the header slots must be filled before the
 * list is changed. initData writes to views bound in initViews, so those views must already be
 * found when it runs.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.me.invited.InviteAwardAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.InviteAward;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.widget.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteAwardActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private RecyclerView mRvAward;
    //空数据提示
    private TextView mTvNoData;
    /**
     * Built anew inside each matching branch of onSuccess, and given only the entries left after
     * the top three have been taken out.
     */
    private InviteAwardAdapter awardAdapter;
    /**
     * Holds the three top-rank slots. It is attached to the adapter as a header, so it scrolls
     * with the list rather than sitting above it.
     */
    private View headerView;
    private CircleImageView mCivSecondPic;
    private TextView mTvSecondName;
    private TextView mTvSecondSize;
    private TextView mTvSecondMoney;
    private CircleImageView mCivFirstPic;
    private TextView mTvFirstName;
    private TextView mTvFirstSize;
    private TextView mTvFirstMoney;
    private CircleImageView mCivThirdPic;
    private TextView mTvThirdName;
    private TextView mTvThirdSize;
    private TextView mTvThirdMoney;
    /**
     * Containers for whole rank slots. Only the second and third are ever hidden, when fewer than
     * three entries arrive; the first slot is always filled if any entry exists.
     */
    private LinearLayout mLLFirst;
    private LinearLayout mLLSecond;
    private LinearLayout mLLThird;
    /**
     * Kept as a field but only sent as the request parameter in initData.
     */
    private String token;


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_award;
    }

    @Override
    public void initViews() {
       mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
       mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
       mRvAward = (RecyclerView) findView(R.id.invitedAward_rv);
       mTvNoData = (TextView) findView(R.id.view_tv_noData);

       // Inflated with no parent so the adapter can take ownership of it as a header view; it is
       // not part of the activity layout until setHeaderView runs.
       headerView = LayoutInflater.from(this).inflate(R.layout.header_award_number,null);
       mCivSecondPic = (CircleImageView) headerView.findViewById(R.id.headerAward_second_civ_pic);
       mTvSecondName = (TextView) headerView.findViewById(R.id.headerAward_second_tv_name);
       mTvSecondSize = (TextView) headerView.findViewById(R.id.headerAward_second_tv_size);
       mTvSecondMoney = (TextView) headerView.findViewById(R.id.headerAward_second_tv_money);

       mCivFirstPic = (CircleImageView) headerView.findViewById(R.id.headerAward_first_civ_pic);
       mTvFirstName = (TextView) headerView.findViewById(R.id.headerAward_first_tv_name);
       mTvFirstSize = (TextView) headerView.findViewById(R.id.headerAward_first_tv_size);
       mTvFirstMoney = (TextView) headerView.findViewById(R.id.headerAward_first_tv_money);

       mCivThirdPic = (CircleImageView) headerView.findViewById(R.id.headerAward_third_civ_pic);
       mTvThirdName = (TextView) headerView.findViewById(R.id.headerAward_third_tv_name);
       mTvThirdSize = (TextView) headerView.findViewById(R.id.headerAward_third_tv_size);
       mTvThirdMoney = (TextView) headerView.findViewById(R.id.headerAward_third_tv_money);

        mLLFirst = (LinearLayout) headerView.findViewById(R.id.award_ll_first);
        mLLSecond = (LinearLayout) headerView.findViewById(R.id.award_ll_second);
        mLLThird = (LinearLayout) headerView.findViewById(R.id.award_ll_third);


    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
    }

    @Override
    public void initData() {
        mTvTitle.setText("邀请奖励");
        token = UserAuthority.getToken();
        // The token goes as a query parameter. DialogCallback parses the body into InviteAward,
        // and onSuccess handles only the parsed result.
        OkGo.<InviteAward>get("http://shop.example/?r=appinfo/get-commend-sort")
                .params("token",token)
                .execute(new DialogCallback<InviteAward>(this,InviteAward.class){
                    @Override
                    public void onSuccess(Response<InviteAward> response) {
                        InviteAward inviteAward = response.body();
                        // The branches below are chosen by size: 1, 2, 3 or more than 3. An empty
                        // list matches none of them, so no adapter is set and the header with its
                        // slots never appears.
                        List<InviteAward.DataBean>dataBeanList = inviteAward.getData();
                            //只有一个人的时候
                            if (dataBeanList.size() == 1){
                                //绑定头像
                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(0).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivFirstPic);
                                // Example: an entry with nums 5 and money 20 shows "邀请5名好友" and
                                // "获20元现金红包" in the first slot, the same pattern used for every
                                // slot.
                                mTvFirstName.setText(dataBeanList.get(0).getMember_name());
                                mTvFirstSize.setText("邀请"+dataBeanList.get(0).getNums()+"名好友");
                                mTvFirstMoney.setText("获"+dataBeanList.get(0).getMoney()+"元现金红包");
//                          设置不可见
                                mLLSecond.setVisibility(View.INVISIBLE);
                                // INVISIBLE, not GONE, keeps the empty slots' space, so the first
                                // slot stays where it is in the header.
                                mLLThird.setVisibility(View.INVISIBLE);
                                // After clearing, the adapter gets an empty list and shows only
                                // the header. Because the size is now 0, the size checks for 2, 3
                                // and more than 3 below also fail, so only this branch runs.
                                dataBeanList.clear();
//                          设置recyclerView适配器
                                awardAdapter = new InviteAwardAdapter(R.layout.item_award_number,dataBeanList);
                                // The header must be set on this adapter before it is attached,
                                // because each branch replaces the adapter and a new adapter has
                                // no header.
                                awardAdapter.setHeaderView(headerView);
                                // The layout manager and divider are set inside each branch, so
                                // they are only set once a branch has matched.
                                mRvAward.setLayoutManager(new LinearLayoutManager(InviteAwardActivity.this));
                                mRvAward.addItemDecoration(new DividerItemDecoration(InviteAwardActivity.this, LinearLayoutManager.VERTICAL));
                                mRvAward.setAdapter(awardAdapter);
                            }
                            //有两个人的时候
                            if (dataBeanList.size() == 2){
                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(0).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivFirstPic);
                                mTvFirstName.setText(dataBeanList.get(0).getMember_name());
                                mTvFirstSize.setText("邀请"+dataBeanList.get(0).getNums()+"名好友");
                                mTvFirstMoney.setText("获"+dataBeanList.get(0).getMoney()+"元现金红包");

                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(1).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivSecondPic);
                                mTvSecondName.setText(dataBeanList.get(1).getMember_name());
                                mTvSecondSize.setText("邀请"+dataBeanList.get(1).getNums()+"名好友");
                                mTvSecondMoney.setText("获"+dataBeanList.get(1).getMoney()+"元现金红包");
//                          设置不可见
                                mLLThird.setVisibility(View.INVISIBLE);
                                // Both entries are now in the header slots. Emptying the list
                                // keeps them from repeating as rows and makes the later size
                                // checks fail.
                                dataBeanList.clear();
//                          设置recyclerView适配器
                                awardAdapter = new InviteAwardAdapter(R.layout.item_award_number,dataBeanList);
                                awardAdapter.setHeaderView(headerView);
                                mRvAward.setLayoutManager(new LinearLayoutManager(InviteAwardActivity.this));
                                mRvAward.addItemDecoration(new DividerItemDecoration(InviteAwardActivity.this, LinearLayoutManager.VERTICAL));
                                mRvAward.setAdapter(awardAdapter);
                            }

                            //只有三个人的时候
                            if (dataBeanList.size() == 3){
                                //绑定头像
                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(0).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivFirstPic);
                                mTvFirstName.setText(dataBeanList.get(0).getMember_name());
                                mTvFirstSize.setText("邀请"+dataBeanList.get(0).getNums()+"名好友");
                                mTvFirstMoney.setText("获"+dataBeanList.get(0).getMoney()+"元现金红包");

                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(1).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivSecondPic);
                                mTvSecondName.setText(dataBeanList.get(1).getMember_name());
                                mTvSecondSize.setText("邀请"+dataBeanList.get(1).getNums()+"名好友");
                                mTvSecondMoney.setText("获"+dataBeanList.get(1).getMoney()+"元现金红包");

                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(2).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivThirdPic);
                                mTvThirdName.setText(dataBeanList.get(2).getMember_name());
                                mTvThirdSize.setText("邀请"+dataBeanList.get(2).getNums()+"名好友");
                                mTvThirdMoney.setText("获"+dataBeanList.get(2).getMoney()+"元现金红包");
                                // With all three in the header, no rows remain, so the list only
                                // shows the header.
                                dataBeanList.clear();
//                          设置recyclerView适配器
                                awardAdapter = new InviteAwardAdapter(R.layout.item_award_number,dataBeanList);
                                awardAdapter.setHeaderView(headerView);
                                mRvAward.setLayoutManager(new LinearLayoutManager(InviteAwardActivity.this));
                                mRvAward.addItemDecoration(new DividerItemDecoration(InviteAwardActivity.this, LinearLayoutManager.VERTICAL));
                                mRvAward.setAdapter(awardAdapter);
                            }

                            //有3个以上的人的时候
                            if (dataBeanList.size()>3){
                                //绑定头像
                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(0).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivFirstPic);
                                mTvFirstName.setText(dataBeanList.get(0).getMember_name());
                                mTvFirstSize.setText("邀请"+dataBeanList.get(0).getNums()+"名好友");
                                mTvFirstMoney.setText("获"+dataBeanList.get(0).getMoney()+"元现金红包");

                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(1).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivSecondPic);
                                mTvSecondName.setText(dataBeanList.get(1).getMember_name());
                                mTvSecondSize.setText("邀请"+dataBeanList.get(1).getNums()+"名好友");
                                mTvSecondMoney.setText("获"+dataBeanList.get(1).getMoney()+"元现金红包");

                                Glide.with(InviteAwardActivity.this).load(dataBeanList.get(2).getMember_avatar()).placeholder(R.drawable.ic_default).into(mCivThirdPic);
                                mTvThirdName.setText(dataBeanList.get(2).getMember_name());
                                mTvThirdSize.setText("邀请"+dataBeanList.get(2).getNums()+"名好友");
                                mTvThirdMoney.setText("获"+dataBeanList.get(2).getMoney()+"元现金红包");
//                          去掉前三名
                                dataBeanList.remove(0);
                                dataBeanList.remove(0);
                                dataBeanList.remove(0);
//                          设置recyclerView适配器
                                awardAdapter = new InviteAwardAdapter(R.layout.item_award_number,dataBeanList);
                                awardAdapter.setHeaderView(headerView);
                                mRvAward.setLayoutManager(new LinearLayoutManager(InviteAwardActivity.this));
                                mRvAward.addItemDecoration(new DividerItemDecoration(InviteAwardActivity.this, LinearLayoutManager.VERTICAL));
                                mRvAward.setAdapter(awardAdapter);
                            }


                        }
                    });
    }

    @Override
    public void processClick(View v) {
        // Only the back button is registered in initListener, so this is the only click handled.
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
        }
    }
}
