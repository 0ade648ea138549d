/*
 * Hosts the add-bank-card flow in one container: the form fragment is shown first, and
 * showSuccessful later replaces it with the success fragment. The form fragment gets a reference
 * to this activity through setThis, and the success fragment is created once in initViews so
 * showSuccessful always reuses that same instance.
 */
package com.dorratro.duipinmall.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.ui.viewpagFragment.AddBankFragment;
import com.dorratro.duipinmall.ui.viewpagFragment.AddBankSuccessful;

public class AddBanksActivity extends BaseActivity {
    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;
    private AddBankSuccessful mAbs;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.add_bank_ka;
    }
    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        //添加银行卡页面
        AddBankFragment bankFragment = new AddBankFragment();
        bankFragment.setThis(this);
        //添加成功页面
        mAbs = new AddBankSuccessful();
        setMessageFragment(bankFragment);
    }
    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }
    @Override
    public void initData() {
        mToolbar_tv_title.setText("添加银行卡");
    }
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                // The toolbar back button runs the normal back handling and then closes the
                // activity.
                onBackPressed();
                finish();
                break;
        }
    }
    //设置frgment
    public void setMessageFragment(Fragment fragmen) {
        // Each call replaces whatever fragment is in the container, so only one page is visible at
        // a time.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framenlayout, fragmen);
        // This commit still runs after the activity's state has been saved, at the cost that the
        // swap can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void showSuccessful(){
        setMessageFragment(mAbs);
    }
}
