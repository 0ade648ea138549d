/*
 * Shows a shop's comments split into three pages (all, good and bad), each an
 * AssessChildNotLimitFragment2 held in a ViewPager, with three tab boxes above it. Tab clicks and
 * page swipes both lead into selected, which restyles the tabs, records currentIndx and, for
 * clicks, moves the pager. The children report score counts back through setSizeData to fill the
 * tab labels. The add-assess button checks the saved login token and the state of the host
 * OfflineShopDetailActivity before opening the comment editor, asking the activity to log in, or
 * asking it to check again.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.domain.ShopComments;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.EvaluationNewActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline 线下商城--商品评价
 */
public class OfflineGoodsCommentFragment extends BaseFragment implements AssessChildNotLimitFragment2.SizeDataListener {

    private RelativeLayout mRltAll;
    private RelativeLayout mRltGood;
    private RelativeLayout mRltBad;

    private TextView mTvAddAssest;

    private TextView mTvAll, mTvGood, mTvBad;

    private List<AssessChildNotLimitFragment2> mListFragment;
    private ViewPager mViewPager;

    /**
     * Index of the highlighted tab: 0 all, 1 good, 2 bad. It starts at 0, so selecting the all tab
     * first is a no-op until another tab has been chosen.
     */
    private int currentIndx;
    private OfflineShopDetailActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes OfflineShopDetailActivity a required host, and attaching to any other
        // activity throws ClassCastException. The reference is read later for login and
        // comment-permission state.
        activity = (OfflineShopDetailActivity) context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oofline_good_assessl;
    }

    @Override
    public void initViews() {
        mRltAll = (RelativeLayout) findView(R.id.rlt_all);
        mRltGood = (RelativeLayout) findView(R.id.rlt_good);
        mRltBad = (RelativeLayout) findView(R.id.rlt_bad);
        mTvAddAssest = (TextView) findView(R.id.add_assess);
        mTvAddAssest.setOnClickListener(this);
        mTvAll = (TextView) findView(R.id.tv_all);
        mTvGood = (TextView) findView(R.id.tv_good);
        mTvBad = (TextView) findView(R.id.tv_bad);

        mViewPager = (ViewPager) findView(R.id.view_pager);
    }

    public void initFragment() {
        // The null check builds the pages only once, so a repeated initData call neither adds
        // duplicate children nor replaces the adapter.
        if (mListFragment == null) {
            mListFragment = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                AssessChildNotLimitFragment2 assessChildNotLimitFragment = new AssessChildNotLimitFragment2();
                Bundle bundle = new Bundle();
                assessChildNotLimitFragment.setSizeDataLinstener(this);
                // The type argument 0, 1 or 2 lines up with the tab order used by selected and
                // setCurrentItem.
                bundle.putInt("type", i);
                assessChildNotLimitFragment.setArguments(bundle);
                mListFragment.add(assessChildNotLimitFragment);
            }
            MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), mListFragment);
            mViewPager.setAdapter(myFragmentPagerAdapter);

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Swipes call selected with false, so it restyles the tabs without calling
                    // setCurrentItem again.
                    if (position == 0) {
                        selected(R.id.rlt_all,  false);
                    } else if (position == 1) {
                        selected(R.id.rlt_good,false);
                    } else if (position == 2) {
                        selected(R.id.rlt_bad,  false);
                        selected(R.id.rlt_bad,  false);
                    }
                }
            });
        }
    }


    @Override
    public void initListener() {
        mRltAll.setOnClickListener(this);
        mRltGood.setOnClickListener(this);
        mRltBad.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initFragment();
    }


    @Override
    public void processClick(View view) {
        int id = view.getId();
        // The clicked view's id chooses the branch in selected; true means a tab click also moves
        // the pager.
        selected(id, true);
    }

    public void selected(int id, boolean b) {
        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_more_buttom);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        switch (id) {
            case R.id.rlt_all:
                // Re-selecting the current tab leaves styles and page untouched.
                if (currentIndx == 0) {
                    break;
                }
                mRltAll.setBackgroundResource(R.drawable.shape_off_assess_all2_selected);
                mRltBad.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mRltGood.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mTvAll.setTextColor(getResources().getColor(R.color.white));
                mTvBad.setTextColor(getResources().getColor(R.color.color_999999));
                mTvGood.setTextColor(getResources().getColor(R.color.color_999999));
                // currentIndx is set before setCurrentItem, so the resulting onPageSelected call
                // reaches selected with the same index and stops at the guard. For example,
                // clicking good while on all sets 1, the pager moves to page 1, and
                // onPageSelected(1) sees currentIndx == 1 and breaks.
                currentIndx = 0;
                if (b)
                    mViewPager.setCurrentItem(0);
                break;
            case R.id.rlt_good:
                if (currentIndx == 1) {
                    break;
                }
                mRltGood.setBackgroundResource(R.drawable.shape_off_assess_all2_selected);
                mRltBad.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mRltAll.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mTvGood.setTextColor(getResources().getColor(R.color.white));
                mTvBad.setTextColor(getResources().getColor(R.color.color_999999));
                mTvAll.setTextColor(getResources().getColor(R.color.color_999999));

                currentIndx = 1;
                if (b)
                    mViewPager.setCurrentItem(1);
                break;
            case R.id.rlt_bad:
                if (currentIndx == 2) {
                    break;
                }
                mRltBad.setBackgroundResource(R.drawable.shape_off_assess_all2_selected);
                mRltGood.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mRltAll.setBackgroundResource(R.drawable.shape_off_assess_all2);
                mTvBad.setTextColor(getResources().getColor(R.color.white));
                mTvGood.setTextColor(getResources().getColor(R.color.color_999999));
                mTvAll.setTextColor(getResources().getColor(R.color.color_999999));
                currentIndx = 2;
                if (b)
                    mViewPager.setCurrentItem(2);
                break;
            case R.id.add_assess:

                // An empty saved token sends the user to the activity's login flow instead of
                // commenting.
                String token = SPUtils.getString("token", "");
                SPUtils.getString("member_mobile", "");
                if (!TextUtils.isEmpty(token)) {
                    // Checked in order: a pending permission check shows a retry toast, -90 shows
                    // that no purchase record with the shop was found, -100 opens the editor, and
                    // any other code asks the activity to check again through isCanAssess(true).
                    if (activity.isGetHttpCanAssest) {
                        Toast.makeText(DuiPinApplication.getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                    } else if (activity.codeCanAssess == -90) {
                        Toast.makeText(DuiPinApplication.getContext(), "未获取您的商家消费记录，暂不支持评论", Toast.LENGTH_SHORT).show();
                    } else if (activity.codeCanAssess == -100) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EvaluationNewActivity.class);
                        intent.putExtra("store_id", activity.mStoreId);
                        // Request code 10 returns to onActivityResult, which only logs the return.
                        startActivityForResult(intent, 10);
                    } else {

                        activity.isCanAssess(true);
                    }
                } else {
                    activity.getLoginActiviy();
                }


                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("520it", "返回来了");
    }

    @Override
    public void setSizeData(ShopComments.DataBean.CommentScoreBean zan) {
        // A null score bean leaves all three labels unchanged.
        if (zan != null) {
            try {
                // The total is low plus high; for example, low 3 and high 12 gives "全部 15". If
                // either value fails to convert, the exception is logged and the total label keeps
                // its old text, while the good and bad labels below are still set.
                int all = Integer.valueOf(zan.getLow()) + Integer.valueOf(zan.getHigh());
                mTvAll.setText("全部 " + all);
            } catch (Exception e) {
                Log.e("tag", "数据转换异常");
            }
            mTvGood.setText("好评 " + zan.getHigh());
            mTvBad.setText("差评 " + zan.getLow());
        }
    }

    public void setCurrentItem(int num) {
        // Only 0, 1 and 2 map to tabs, and other values are ignored. Passing true moves the pager
        // as well as restyling.
        if (num == 0)
            selected(R.id.rlt_all, true);
        else if (num == 1)
            selected(R.id.rlt_good, true);
        else if (num == 2)
            selected(R.id.rlt_bad, true);
    }

    /**
     * 刷新所有界面
     */
    public void onRefresh() {
        // Before initData has built the pages the list is null and nothing is refreshed; otherwise
        // each of the three children reloads.
        if (mListFragment != null && mListFragment.size() > 0) {
            for (int i = 0; i < mListFragment.size(); i++) {
                AssessChildNotLimitFragment2 assessChildNotLimitFragment2 = mListFragment.get(i);
                assessChildNotLimitFragment2.onRefresh();
            }
        }

    }


    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<AssessChildNotLimitFragment2> list;


        /**
         * Keeps the same list instance the fragment built, so getItem hands back those prebuilt
         * children rather than creating new ones.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<AssessChildNotLimitFragment2> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public Fragment getItem(int position) {
            AssessChildNotLimitFragment2 assessChildNotLimitFragment = list.get(position);
            return assessChildNotLimitFragment;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages.
            return list == null ? 0 : list.size();
        }

        // Pages are kept alive; nothing is destroyed here
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }


}
