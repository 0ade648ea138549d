/*
 * Shows the help and customer-service screen. It supplies the layout id, looks up the toolbar
 * title and back views, and fills in the fixed title text. The back view's click is routed to
 * processClick, which leaves the screen through onBackPressed.
 */
package com.dorratro.duipinmall.activity.user.tools.help;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * @Function 用户 -> 帮助与客服  -> 帮助与客服页面
 */
public class HelpActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;

    // 获取布局id
    public int getLayoutId() {
        return R.layout.activity_tools_help;
    }

    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
    }

    public void initListener() {
        // Registers only the back view, so it is the one id that processClick expects.
        setOnClick(mIvBack);
    }

    public void initData() {
        mTvTitle.setText("帮助与客服");
    }

    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back://返回键
                onBackPressed();
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
