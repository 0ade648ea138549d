/*
 * Shows a product's comments under four tabs (all, good, bad, with images), each paired with one
 * page of a ViewPager. Tab clicks and page swipes both go through selected(), which restyles the
 * four tabs, tracks the current index in currentIndx and, when asked, moves the pager. The four
 * child pages are built once in initFragment(). Each page gets its index as the "type" argument
 * and this fragment as its size listener, so a page can push the comment counts shown in the tab
 * labels. setCurrentItem() lets outside callers pick a tab by index.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.GoodComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every child page registers this fragment as its size listener, so whichever page reports counts
 * updates the shared tab labels.
 */
public class GoodsCommentFragment extends BaseFragment implements AssessChildNotLimitFragment.SizeDataListener {
    /**
     * The tabs use the same index order as the pager pages: all 0, good 1, bad 2, with-image 3.
     */
    private RelativeLayout mRltAll;
    private RelativeLayout mRltGood;
    private RelativeLayout mRltBad;
    private RelativeLayout mRltHasImag;

    private TextView mTvAll;
    private TextView mTvGood;
    private TextView mTvBad;
    private TextView mTvHasImage;

    private ViewPager mViewPager;

    private NewGoodsDetailActivity activity;

    /**
     * Built once by initFragment; element i carries argument type i and backs pager page i.
     */
    private List<AssessChildNotLimitFragment> mListFragment;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NewGoodsDetailActivity, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        activity = (NewGoodsDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_good_assessl;
    }

    @Override
    public void initViews() {
        mRltAll = (RelativeLayout) findView(R.id.rlt_all);
        mRltGood = (RelativeLayout) findView(R.id.rlt_good);
        mRltBad = (RelativeLayout) findView(R.id.rlt_bad);
        mRltHasImag = (RelativeLayout) findView(R.id.rlt_has_iamg);

        mTvAll = (TextView) findView(R.id.tv_all);
        mTvGood = (TextView) findView(R.id.tv_good);
        mTvBad = (TextView) findView(R.id.tv_bad);
        mTvHasImage = (TextView) findView(R.id.tv_has_imag);

        mViewPager = (ViewPager) findView(R.id.view_pager);
    }

    @Override
    public void initListener() {
        // The fragment itself handles clicks on the four containers, and processClick routes them
        // by view id.
        mRltAll.setOnClickListener(this);
        mRltGood.setOnClickListener(this);
        mRltBad.setOnClickListener(this);
        mRltHasImag.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initFragment();
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        // Passing tag true makes a tab click also move the pager to the matching page.
        selected(id,true);
    }

    /**
     * Index of the highlighted tab. Java starts it at 0, so before any other tab is picked,
     * selected(rlt_all, ...) finds "all" already current and changes nothing.
     */
    private int currentIndx;
    /**
     * Acts only when id names a tab other than the current one. It gives the chosen tab the
     * selected background, red text and the left dot drawable, and resets the other three to the
     * plain background, grey text and no drawable. tag false is used when the pager reported the
     * change itself, so the pager is not driven again. An id that matches no case does nothing.
     */
    public void selected(int id,boolean tag){
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_more_buttom);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (id) {
            case R.id.rlt_all:

                if (currentIndx!=0) {

                    mRltAll.setBackgroundResource(R.drawable.shape_assess_all2_selected);
                    mRltBad.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltGood.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltHasImag.setBackgroundResource(R.drawable.shape_assess_all2);

                    mTvAll.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTvBad.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvGood.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvHasImage.setTextColor(getResources().getColor(R.color.color_666666));

                    //小点的显示
                    mTvAll.setCompoundDrawables(drawable,null,null,null);
                    mTvGood.setCompoundDrawables(null,null,null,null);
                    mTvBad.setCompoundDrawables(null,null,null,null);
                    mTvHasImage.setCompoundDrawables(null,null,null,null);

                    // The index is set before the pager moves. setCurrentItem raises
                    // onPageSelected, and that callback's selected call then finds this index
                    // already current and returns at once.
                    currentIndx = 0;
                    if (tag) {
                        mViewPager.setCurrentItem(0);
                    }
                }

                break;
            case R.id.rlt_good:
                // Repeating a tab is a no-op. For example, a second click on "good" sees
                // currentIndx 1 and leaves both the styles and the pager untouched.
                if (currentIndx!=1) {
                    mRltGood.setBackgroundResource(R.drawable.shape_assess_all2_selected);
                    mRltBad.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltAll.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltHasImag.setBackgroundResource(R.drawable.shape_assess_all2);

                    mTvGood.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTvBad.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvAll.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvHasImage.setTextColor(getResources().getColor(R.color.color_666666));

                    //小点的显示
                    mTvGood.setCompoundDrawables(drawable,null,null,null);

                    mTvAll.setCompoundDrawables(null,null,null,null);
                    mTvBad.setCompoundDrawables(null,null,null,null);
                    mTvHasImage.setCompoundDrawables(null,null,null,null);

                    currentIndx = 1;
                    if (tag) {
                        mViewPager.setCurrentItem(1);
                    }
                }
                break;
            case R.id.rlt_bad:
                if (currentIndx!=2) {

                    mRltBad.setBackgroundResource(R.drawable.shape_assess_all2_selected);
                    mRltGood.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltAll.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltHasImag.setBackgroundResource(R.drawable.shape_assess_all2);

                    mTvBad.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTvGood.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvAll.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvHasImage.setTextColor(getResources().getColor(R.color.color_666666));
                    //小点的显示

                    mTvBad.setCompoundDrawables(drawable,null,null,null);

                    mTvAll.setCompoundDrawables(null,null,null,null);
                    mTvGood.setCompoundDrawables(null,null,null,null);
                    mTvHasImage.setCompoundDrawables(null,null,null,null);

                    currentIndx = 2;
                    if (tag) {
                        mViewPager.setCurrentItem(2);
                    }
                }
                break;
            case R.id.rlt_has_iamg:
                if (currentIndx!=3) {
                    mRltHasImag.setBackgroundResource(R.drawable.shape_assess_all2_selected);
                    mRltBad.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltGood.setBackgroundResource(R.drawable.shape_assess_all2);
                    mRltAll.setBackgroundResource(R.drawable.shape_assess_all2);

                    mTvHasImage.setTextColor(getResources().getColor(R.color.red_main_color));
                    mTvBad.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvGood.setTextColor(getResources().getColor(R.color.color_666666));
                    mTvAll.setTextColor(getResources().getColor(R.color.color_666666));

                    //小点的显示

                    mTvHasImage.setCompoundDrawables(drawable,null,null,null);

                    mTvBad.setCompoundDrawables(null,null,null,null);
                    mTvAll.setCompoundDrawables(null,null,null,null);
                    mTvGood.setCompoundDrawables(null,null,null,null);

                    currentIndx = 3;
                    if (tag) {
                        mViewPager.setCurrentItem(3);
                    }
                }
                break;
        }
    }
    public void initFragment() {
        // The null check makes later calls reuse the existing pages and adapter instead of
        // creating four new fragments.
        if (mListFragment == null) {
            mListFragment = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                AssessChildNotLimitFragment assessChildNotLimitFragment = new AssessChildNotLimitFragment();
                Bundle bundle = new Bundle();
                // The listener is set before the fragment is added, so counts can flow back as
                // soon as the page loads data.
                assessChildNotLimitFragment.setSizeDataLinstener(this);
                bundle.putInt("type", i);
                assessChildNotLimitFragment.setArguments(bundle);
                mListFragment.add(assessChildNotLimitFragment);
            }
            // Uses the child fragment manager, so the four pages belong to this fragment rather
            // than to the activity.
            MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),mListFragment);
            mViewPager.setAdapter(myFragmentPagerAdapter);
            // Swipes sync the tabs back through selected with tag false, which restyles the tabs
            // without calling setCurrentItem again.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        selected(R.id.rlt_all,false);
                    } else if (position == 1) {
                        selected(R.id.rlt_good,false);
                    } else if (position == 2) {
                        selected(R.id.rlt_bad,false);
                    } else if (position == 3) {
                        selected(R.id.rlt_has_iamg,false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * Serves the prebuilt page list in order, position i returning the fragment created with type
     * i.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<AssessChildNotLimitFragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<AssessChildNotLimitFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            AssessChildNotLimitFragment assessChildNotLimitFragment = list.get(position);
            return assessChildNotLimitFragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void setSizeData(GoodComment.DataBean.AllZan zan) {
        // A null argument is ignored. The "all" total adds only good and bad counts, so with zan
        // 8, cai 2 and imgs 3 the labels read 全部10, 好评8, 差评2, 有图3.
        if(zan != null) {
            int all = zan.getZan() + zan.getCai();
            mTvAll.setText("全部" + all);
            mTvGood.setText("好评" + zan.getZan());
            mTvBad.setText("差评" + zan.getCai());
            mTvHasImage.setText("有图" + zan.getImgs());
        }
    }
    /**
     * Types 0 to 3 select the matching tab and move the pager, and other values are ignored. If
     * the type is already current, the pager is not moved either.
     */
    public void setCurrentItem(int type){
        if (type == 0) {
            selected(R.id.rlt_all,true);
        } else if (type == 1) {
            selected(R.id.rlt_good,true);
        } else if (type == 2) {
            selected(R.id.rlt_bad,true);
        } else if (type == 3) {
            selected(R.id.rlt_has_iamg,true);
        }
    }
}
