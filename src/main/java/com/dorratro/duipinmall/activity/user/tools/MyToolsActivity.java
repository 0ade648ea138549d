/*
 * Shows a tools menu: a toolbar with a back button and rows that open the collection, address,
 * bank card and about screens, or place a call to the help line. initViews binds the rows and
 * initListener registers them. processClick then switches on the clicked view's id to choose the
 * action.
 */
package com.dorratro.duipinmall.activity.user.tools;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.tools.about.AboutActivity;
import com.dorratro.duipinmall.activity.user.tools.address.AddressManagerActivity;
import com.dorratro.duipinmall.activity.user.tools.bank.BankCardActivity;
import com.dorratro.duipinmall.activity.user.tools.collect.CollectFootMarkActivity;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.PhoneUtils;

/**
 * 我的工具
 */

public class MyToolsActivity extends BaseActivity {
    public static final String TAG_SITE = "SITE";
    private RelativeLayout mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRlToolsCollect;
    private RelativeLayout mRlToolsAddress;
    private RelativeLayout mRlToolsHelp;
    private RelativeLayout mRlToolsBank;
    private RelativeLayout mRlToolsAbout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_tools;
    }

    @Override
    public void initViews() {
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mRlToolsCollect = (RelativeLayout) findView(R.id.rl_tools_collect);
        mRlToolsAddress = (RelativeLayout) findView(R.id.rl_tools_address);
        mRlToolsHelp = (RelativeLayout) findView(R.id.rl_tools_help);
        mRlToolsBank = (RelativeLayout) findView(R.id.rl_tools_bank);
        mRlToolsAbout = (RelativeLayout) findView(R.id.rl_tools_about);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mRlToolsCollect);
        setOnClick(mRlToolsAddress);
        setOnClick(mRlToolsHelp);
        setOnClick(mRlToolsBank);
        setOnClick(mRlToolsAbout);
    }

    @Override
    public void initData() {
        mTvTitle.setText("我的工具");
    }

    @Override
    public void processClick(View v) {
        // Each case matches one view registered in initListener. A click on any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // Back runs the normal back handling and then finishes the activity explicitly.
                onBackPressed();
                finish();
                break;
            case R.id.rl_tools_collect:
                nextActivity(CollectFootMarkActivity.class);
                break;
            case R.id.rl_tools_address:
                nextActivity(AddressManagerActivity.class);
                break;
            case R.id.rl_tools_help:
                // The help row dials a fixed number through PhoneUtils instead of opening a
                // screen.
                PhoneUtils.callTo(this, "075500000000");
                break;
            case R.id.rl_tools_bank:
                nextActivity(BankCardActivity.class);
                break;
            case R.id.rl_tools_about:
                nextActivity(AboutActivity.class);
                break;
        }

    }


}
