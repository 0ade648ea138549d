/*
 * Shows a two-page user centre: a ViewPager with a users fragment at index 0 and a
 * consumption-record fragment at index 1, plus two header tabs and summary counts. Tapping a tab
 * header moves the pager to that index. Each page change shows the underline view under the
 * matching tab and hides the other one. loadData fetches member and order totals with the stored
 * token and writes them into the two header text views. The fragment list and the title list share
 * indices, so indices 0 and 1 must stay in step with the tab handling in processClick and
 * onPageSelected.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.service.adapter.UserCenterTabAdapter;
import com.dorratro.duipinmall.activity.user.service.fragment.UserCenterPersonFragment;
import com.dorratro.duipinmall.activity.user.service.fragment.UserCenterRecordFragment;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.UserCenterBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class UserCenterActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;

    private TextView tvPerson;
    private RelativeLayout rlPerson;
    private View viewPerson;
    private TextView tvOrderSize;
    private RelativeLayout rlRecord;
    private View viewRecord;
    private ViewPager viewPager;


    private UserCenterTabAdapter userCenterTabAdapter;
    private ArrayList<String> listTitle;
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initViews() {
        ivBack = (ImageView) findView(R.id.iv_back);
        tvTitle = (TextView) findView(R.id.tv_title);
        tvRight = (TextView) findView(R.id.tv_right);

        tvPerson = (TextView) findView(R.id.user_center_tv_person);
        tvOrderSize = (TextView) findView(R.id.user_center_tv_order_size);
        viewPager = (ViewPager) findView(R.id.user_center_view_pager);
        rlPerson = (RelativeLayout) findView(R.id.user_center_rl_person);
        rlRecord = (RelativeLayout) findView(R.id.user_center_rl_record);
        viewPerson = findView(R.id.user_center_view_person);
        viewRecord = findView(R.id.user_center_view_record);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        rlPerson.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        // setOnPageChangeListener replaces any listener set earlier rather than adding another
        // one; only onPageSelected does work here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("####当前页面：" + position);
                // Positions other than 0 and 1 change nothing, which matches the two fragments
                // added in initData.
                if (position == 0) {
                    viewPerson.setVisibility(View.VISIBLE);
                    viewRecord.setVisibility(View.GONE);
                } else if (position == 1) {
                    viewPerson.setVisibility(View.GONE);
                    viewRecord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("用户中心");

        listTitle = new ArrayList<>();
        listTitle.add("有效用户");
        listTitle.add("消费记录");

        fragments = new ArrayList<>();
        fragments.add(UserCenterPersonFragment.newInstance());
        fragments.add(UserCenterRecordFragment.newInstance());

        userCenterTabAdapter = new UserCenterTabAdapter(getSupportFragmentManager(), fragments, listTitle);

        viewPager.setAdapter(userCenterTabAdapter);
        // An off-screen limit of 1 keeps the one neighbouring page alive, so with two pages both
        // fragments stay created while the user switches between them.
        viewPager.setOffscreenPageLimit(1);

        // Loading starts after the pager is set up. The counts go into the header views, not into
        // the fragments.
        loadData();
    }


    private void loadData() {

        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // Unlike the store list request, the token is sent as a query parameter through params
            // rather than concatenated into the URL.
            OkGo.<UserCenterBean>get("http://pd.shop.example/?r=manage/total-member")
                    .params("token", token)
                    .tag(this)
                    .execute(new DialogCallback<UserCenterBean>(getApplicationContext(), UserCenterBean.class) {
                        @Override
                        public void onSuccess(Response<UserCenterBean> response) {
                            UserCenterBean data = response.body();
                            // On a false status the server message is shown as a toast, and the
                            // header counts keep their layout values.
                            if (data.isStatus()) {
                                tvPerson.setText(data.getData().getMembers());
                                tvOrderSize.setText(data.getData().getOrders());
                            } else {
                                Toast.makeText(UserCenterActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.user_center_rl_person://点击有效用户
                // When the page actually changes, onPageSelected moves the underline, so this case
                // only needs to set the index.
                viewPager.setCurrentItem(0);
                break;
            case R.id.user_center_rl_record://点击消费记录
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
