/*
 * Hosts a three-page ViewPager under a toolbar titled "优惠券", with a row of three tabs that each
 * have an indicator view. Tapping a tab and swiping both end in changgeIndex, which maps pages 0,
 * 1 and 2 to the introduce, details and comment indicators. gong then shows that one indicator and
 * hides the other two, so the indicator follows the page either way. The pager content comes from
 * Adapters, built on the activity's support fragment manager.
 */
package com.dorratro.duipinmall.ui.viewpagFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

public class JdActavity extends BaseActivity implements View.OnClickListener {

    public static String PID = "go";
    public View view1;
    public View view2;
    public View view3;
    private TextView mTextView;
    private RelativeLayout mToolbar_iv_back;
    private ViewPager viewPaget;
    private Adapters adapters;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jd_actavity;
    }


    @Override
    public void initViews() {
        // The three indicators, matched to pages 0, 1 and 2 in that order.
        view1 = findViewById(R.id.introduce_view);
        view2 = findViewById(R.id.details_view);
        view3 = findViewById(R.id.comment_tv);

        mTextView = (TextView) findView(R.id.toolbar_tv_title);
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mTextView.setText("优惠券");
        mTextView.setTextSize(15);

        viewPaget = (ViewPager) findViewById(R.id.vp);
        adapters = new Adapters(getSupportFragmentManager());
        viewPaget.setAdapter(adapters);
        viewPaget.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // Keeps the indicator in step when the user swipes instead of tapping a tab.
                changgeIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.introduce_ll)
                .setOnClickListener(this);
        findViewById(R.id.details_ll).
                setOnClickListener(this);
        findViewById(R.id.comment_ll)
                .setOnClickListener(this);
        mToolbar_iv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(final View v) {
        switch (v.getId()) {
/*返回*/
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;

            case R.id.details_ll:
                // The indicator updates at once and the pager scrolls with animation; if the page
                // changes, onPageSelected calls changgeIndex again with the same index, which
                // changes nothing.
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
     * 设置一个方法，传入当前的Index，对一个进行切换
     *
     * @param position 当前页的下标
     */
    private void changgeIndex(int position) {
        // Positions other than 0, 1 and 2 fall to default and leave every indicator as it was.
        switch (position) {
            case 0:
                gong(view1);
                break;
            case 1:
                gong(view2);
                break;
            case 2:
                gong(view3);
                break;
            default:
                break;
        }
    }

    private void gong(View view) {
        // All three are hidden before the chosen one is shown, so the result does not depend on
        // which was visible: changgeIndex(2) hides view1, view2 and view3, then shows view3.
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);

        view.setVisibility(View.VISIBLE);
    }
}
