/*
 * Hosts the encouragement fund screen, with a bottom bar that switches the frmen container between
 * EncourageFragment and WithdrawalFragment. The encourage page is shown first. initViews passes
 * this activity to it through setThis. setData updates the two amount labels and remembers the
 * cash amount. When the withdrawal tab is chosen, that amount is passed to WithdrawalFragment as
 * the "rmb" argument. The instruction label opens EncourageQActivity.
 */
package com.dorratro.duipinmall.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListeners;
import com.dorratro.duipinmall.ui.WithdrawalFragment;
import com.dorratro.duipinmall.ui.me.EncourageFragment;
import com.dorratro.duipinmall.ui.me.UIBarColumns;

/**
 * 鼓励金
 */
public class UserEncourageActivity extends BaseActivity implements IButtitemClickListeners {
    private RelativeLayout mToolbarIvBack;
    private TextView mToolbarTvTitle;
    private TextView mTvGlj;
    private UIBarColumns mUiBar;
    private FrameLayout mFrmen;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private EncourageFragment mEncourageFragment;
    private WithdrawalFragment mWithdrawalFragment;
    private TextView mTv_number;
    private FragmentTransaction mReplace;
    private TextView mTv_instruction;
    /**
     * Starts at 0, so choosing the withdrawal tab before any setData call passes an rmb of 0.
     */
    private double mCash_amount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_encourage_user;
    }

    @Override
    public void initViews() {
        mToolbarIvBack = (RelativeLayout) findViewById(R.id.toolbar_iv_back);
        mToolbarTvTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvGlj = (TextView) findViewById(R.id.tv_glj);
        mUiBar = (UIBarColumns) findViewById(R.id.butt_bars);
        mFrmen = (FrameLayout) findViewById(R.id.frmen);
        mTv_number = (TextView) findViewById(R.id.tv_number);
        mTv_instruction = (TextView) findViewById(R.id.tv_instruction);
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        mToolbarTvTitle.setText("鼓励金");
        mTv_instruction.setVisibility(View.VISIBLE);
        mTv_instruction.setText("说明");
        mEncourageFragment = new EncourageFragment();
        // Passes this activity to the encourage fragment before the fragment is shown.
        mEncourageFragment.setThis(this);
        mWithdrawalFragment = new WithdrawalFragment();
    }

    @Override
    public void initListener() {
        mToolbarIvBack.setOnClickListener(this);
        mUiBar.setIButtitemClickListener(this);
        mTv_instruction.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Shows the encourage page first. The bar callbacks switch pages after that.
        setMessageFragment(mEncourageFragment);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_instruction://见鼓励金说明
                Intent intent = new Intent(UserEncourageActivity.this, EncourageQActivity.class);
                startActivity(intent);
                break;

        }
    }


    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone:
                setMessageFragment(mEncourageFragment);
                break;
            case R.id.image_fenclass://提现
                // Builds a new Bundle on each click, so the withdrawal page gets the latest
                // mCash_amount.
                Bundle args = new Bundle();
                args.putDouble("rmb", mCash_amount);
                mWithdrawalFragment.setArguments(args);
                setMessageFragment(mWithdrawalFragment);
                break;

        }

    }

    /**
     * Each call opens its own transaction. replace removes whatever fragment frmen currently
     * holds. commitAllowingStateLoss lets the switch go through even after the activity's state
     * has been saved, though such a change can be lost if the activity is restored.
     */
    private void setMessageFragment(Fragment fragmen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frmen, fragmen);
        transaction.commitAllowingStateLoss();
    }

    /**
     * For example, setData(120.5, 30.0) shows "120.5" in mTv_number and "30.0" in mTvGlj, and a
     * later withdrawal tab click passes rmb = 30.0.
     */
    public void setData(double all_amount, double cash_amount) {
        mCash_amount = cash_amount;
        mTv_number.setText(String.valueOf(all_amount));
        mTvGlj.setText(String.valueOf(cash_amount));
    }
}
