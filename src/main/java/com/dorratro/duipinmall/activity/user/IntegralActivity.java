/*
 * Shows the user's points record. It reuses a shared layout whose labels initData rewrites for
 * points, and keeps two fragments that are swapped into R.id.frmen. Both fragments get this
 * activity through theThis, so they can report the three totals back through setDataNunb. The
 * bottom column bar chooses which fragment is shown, and the first one is shown when the data is
 * first loaded.
 */
package com.dorratro.duipinmall.activity.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListeners;
import com.dorratro.duipinmall.ui.me.IntegralFragment;
import com.dorratro.duipinmall.ui.me.UIBarColumns;
import com.dorratro.duipinmall.ui.me.UseFragment;

//积分的界面
public class IntegralActivity extends BaseActivity implements IButtitemClickListeners {
    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title, mTv_glj, mTv_instructions, mTv_number;
    private TextView mTv_total_number, mTv_use, mTv_waiting_set, mTv_waiting_set1;
    private UIBarColumns mUiBar;

    private TextView mTv_instruction;
    private IntegralFragment mIntegralFragment;
    private UseFragment mUseFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_encourage_user;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mTv_glj = (TextView) findView(R.id.tv_glj);
        mTv_instructions = (TextView) findView(R.id.tv_instructions);
        mTv_number = (TextView) findView(R.id.tv_number);
        mTv_total_number = (TextView) findView(R.id.tv_total_number);
        mTv_use = (TextView) findView(R.id.tv_use);
        mTv_waiting_set = (TextView) findView(R.id.tv_waiting_set);
        mUiBar = (UIBarColumns) findView(R.id.butt_bars);
        mTv_instruction = (TextView) findView(R.id.tv_instruction);
        mTv_instruction.setVisibility(View.VISIBLE);
        // Each fragment is created once here and reused on every switch, so both must exist before
        // initData shows the first one.
        mIntegralFragment = new IntegralFragment();
        mIntegralFragment.theThis(this);
        mUseFragment = new UseFragment();
        mUseFragment.theThis(this);
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
        mUiBar.setIButtitemClickListener(this);
        mTv_instruction.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mToolbar_tv_title.setText("积分记录");
        // The number fields start blank and stay that way until a fragment calls setDataNunb.
        mTv_glj.setText("");
        mTv_instructions.setText("待使用积分");
        mTv_number.setText("");
        mTv_total_number.setText("累积积分");
        mTv_use.setVisibility(View.VISIBLE);
        mTv_use.setText("");
        mTv_use.setTextSize(16);
        mTv_waiting_set.setText("已用积分");
        mTv_waiting_set.setTextSize(14);
        setMessageFragment(mIntegralFragment);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                // Runs after onBackPressed in the same click; its returned array of file names is
                // not used.
                fileList();
                break;
            case R.id.tv_instruction:
                Log.i("520it", "我被点击了");
                Intent intent = new Intent(this, InstructionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone:
                setMessageFragment(mIntegralFragment);
                break;
            case R.id.image_fenclass:
                setMessageFragment(mUseFragment);
                break;
        }
    }

    /**
     * Replaces whatever is in the frame with the given fragment. commitAllowingStateLoss lets the
     * switch go ahead even after the state has been saved, at the cost of that change possibly not
     * being restored.
     */
    private void setMessageFragment(Fragment fragmen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frmen, fragmen);
        // 事务提交，使用commitAllowingStateLoss()防止崩溃
        transaction.commitAllowingStateLoss();
    }

    //fragment拿数据回调
    public void setDataNunb(String points, String in_point, String out_point) {
        mTv_glj.setText(String.valueOf(points));  //待使用积分
        mTv_number.setText(String.valueOf(in_point)); //累计積分数量
        mTv_use.setText(String.valueOf(out_point));   //已使用积分
    }
}
