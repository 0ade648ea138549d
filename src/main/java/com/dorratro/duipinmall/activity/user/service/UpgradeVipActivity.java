/*
 * Displays a static screen with a fixed title and a back button and loads no data. initViews finds
 * the back image and title, initListener registers the back click, and initData sets the title.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class UpgradeVipActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_vip;
    }

    @Override
    public void initViews() {
        ivBack = (ImageView) findView(R.id.iv_back);
        tvTitle = (TextView) findView(R.id.tv_title);

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("套餐专享");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Only the back button is handled, and finishing closes this screen.
                finish();
                break;

            default:
                break;
        }
    }
}
