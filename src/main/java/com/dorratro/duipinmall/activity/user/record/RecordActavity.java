/*
 * Three-tab record screen built on a ViewPager, with one indicator view under each tab header.
 * Tapping a header and swiping both go through changgeIndex, so the visible indicator follows the
 * current page. The toolbar back button closes the screen.
 */
package com.dorratro.duipinmall.activity.user.record;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class RecordActavity extends BaseActivity {
    public static String PID = "go";
    private ViewPager viewPaget;
    private Adapters adapters;
    public View view1;
    public View view2;
    public View view3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews() {
        findViewById(R.id.introduce_ll).setOnClickListener(this);
        findViewById(R.id.details_ll).setOnClickListener(this);
        findViewById(R.id.comment_ll).setOnClickListener(this);
        view1 = findViewById(R.id.introduce_view);
        view2 = findViewById(R.id.details_view);
        // view3 comes from a different kind of id than the other two, but all three are treated
        // the same way by gong.
        view3 = findViewById(R.id.comment_tv);
        findViewById(R.id.toolbar_iv_back).setOnClickListener(this);
        TextView toolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("提现记录");
        toolbar_tv_title.setTextSize(16);
        viewPaget = (ViewPager) findViewById(R.id.vp);
        adapters = new Adapters(getSupportFragmentManager());
        viewPaget.setAdapter(adapters);
        // Keeps the indicator in step when the user swipes; the scroll callbacks are left empty
        // because only the final page matters.
        viewPaget.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                changgeIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void processClick(View v) {
        // Each tab header sets its indicator and then moves the pager with animation.
        // setCurrentItem also fires onPageSelected when the page changes, so changgeIndex may run
        // twice, which gives the same result.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.details_ll:
                changgeIndex(1);
                viewPaget.setCurrentItem(1, true);
                break;
            case R.id.introduce_ll:
                changgeIndex(0);
                viewPaget.setCurrentItem(0, true);
                break;
            case R.id.comment_ll:
                changgeIndex(2);
                viewPaget.setCurrentItem(2, true);
                break;
            default:
                break;
        }

    }

    /**
     * Maps page 0, 1 and 2 to view1, view2 and view3; any other index leaves the indicators
     * unchanged.
     */
    private void changgeIndex(int index) {
        switch (index) {
            case 0:
                gong(view1);
                break;
            case 1:
                gong(view2);
                break;
            case 2:
                gong(view3);
                break;
        }
    }

    /**
     * Hides all three indicators before showing the chosen one, so at most one is ever visible,
     * whatever was shown before.
     */
    private void gong(View view) {
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
