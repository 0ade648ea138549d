/*
 * Shows a screen titled 招募令 with a back button and four entries. Each entry opens ActiviyWebview
 * with a different type extra, "1" to "4". The activity is registered as the click listener on all
 * five views, and processClick dispatches on the view id.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ActiviyWebview;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * 招募令
 */
public class MyZhaomulingActivity extends BaseActivity {

    private TextView tv_open1;
    private TextView tv_open2;
    private TextView tv_open3;
    private TextView tv_open4;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_zhaomuling;
    }

    @Override
    public void initViews() {
        // The back icon goes through the same listener and is handled in processClick.
        findView(R.id.iv_back).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("招募令");
        tv_open1 = (TextView) findViewById(R.id.tv_open1);
        tv_open2 = (TextView) findViewById(R.id.tv_open2);
        tv_open3 = (TextView) findViewById(R.id.tv_open3);
        tv_open4 = (TextView) findViewById(R.id.tv_open4);
    }

    @Override
    public void initListener() {
        tv_open1.setOnClickListener(this);
        tv_open2.setOnClickListener(this);
        tv_open3.setOnClickListener(this);
        tv_open4.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // default sits before the other labels, but Java matches cases by value, so tv_open1
            // to tv_open4 still reach their own branches and only other ids land here.
            default:
                break;
            case R.id.tv_open1:
                // The type extra is the only value set on the intent, so it alone tells the four
                // launched pages apart.
                Intent storeIntent1 = new Intent(getApplication(), ActiviyWebview.class);
                storeIntent1.putExtra("type", "1");
                startActivity(storeIntent1);
                break;
            case R.id.tv_open2:
                Intent storeIntent2 = new Intent(getApplication(), ActiviyWebview.class);
                storeIntent2.putExtra("type", "2");
                startActivity(storeIntent2);
                break;
            case R.id.tv_open3:
                Intent storeIntent3 = new Intent(getApplication(), ActiviyWebview.class);
                storeIntent3.putExtra("type", "3");
                startActivity(storeIntent3);
                break;
            case R.id.tv_open4:
                Intent storeIntent4 = new Intent(getApplication(), ActiviyWebview.class);
                storeIntent4.putExtra("type", "4");
                startActivity(storeIntent4);
                break;
        }
    }
}
