/*
 * Static explanation screen: its content comes from the layout, the toolbar title is set in code,
 * and the back button is the only control handled.
 */
package com.dorratro.duipinmall.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class EncourageQActivity extends BaseActivity {

    private RelativeLayout mToolbar_iv_back;
    private TextView mToolbar_tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.encourage_q;
    }

    @Override
    public void initViews() {
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mToolbar_tv_title.setText("鼓励金说明");
    }

    @Override
    public void initListener() {
        mToolbar_iv_back.setOnClickListener(this);
    }

    /**
     * Nothing is loaded, so the screen shows only what the layout itself contains.
     */
    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

        // Only the back button has a listener; other ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                // finish() follows onBackPressed() so the screen closes even if back handling has
                // been overridden.
                finish();
                break;
            default:
                break;
        }
    }
}
