/*
 * Shows a two-pane product category screen, with a vertical list of categories on the left and a
 * FragmentClassifyRight for the selected category on the right. initViews builds the list and its
 * adapter, and initListener routes view clicks to processClick and row clicks to onItemClick.
 * initData fetches the category list with typeId 1 and, on success, fills the adapter. The initial
 * load and every row click both go through selectedClassify, which swaps in a new right-hand
 * fragment for that row. The toolbar search icon opens the search screen, and the cart icon opens
 * MainActivity with a cart event or sends the user to login.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.MainActivity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.adapter.classify.ClassifyLeftAdapter;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GoShopCarEvenBus;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.gson.ClassifyLeft;
import com.dorratro.duipinmall.mall.ui.SearchNewActivityS;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.classify.FragmentClassifyRight;
import com.dorratro.duipinmall.utils.RecyclerViewUtil;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 这个是分类的Activity
 */
public class ClassificationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private TextView HomeSearch;
    private ImageView HomeShopping;
    private ImageView HomeClass;
    private RecyclerView HomeClassifyLeft;
    private FrameLayout HomeClassifyRight;
    private ClassifyLeftAdapter classifyLeftAdapter;
    private Fragment fragmentClassifyRight;
    private TextView mToolbar_tv_title;
    private RelativeLayout mToolbar_iv_back;
    private FrameLayout mHome_classify_left_fl;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.fragment_home_classify;
    }

    @Override
    public void initViews() {
        HomeSearch = (TextView) findView(R.id.home_tv_search);
        HomeShopping = (ImageView) findView(R.id.home_iv_shopping);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mToolbar_tv_title.setText("商品分类");
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);

        mHome_classify_left_fl = (FrameLayout) findView(R.id.home_classify_left_fl);
        HomeClass = (ImageView) findView(R.id.img_class);
        // The category icon from the shared header layout is hidden on this screen.
        HomeClass.setVisibility(View.GONE);
        HomeClassifyLeft = (RecyclerView) findView(R.id.home_classify_left_rv);
        HomeClassifyRight = (FrameLayout) findView(R.id.home_classify_right_fl);

        // Gives the left RecyclerView a vertical list layout before the adapter is attached, so
        // rows can be laid out once data arrives.
        RecyclerViewUtil.getRecyclerListViewType(this, HomeClassifyLeft, LinearLayoutManager.VERTICAL);
        classifyLeftAdapter = new ClassifyLeftAdapter(R.layout.item_classify_left);
        HomeClassifyLeft.setAdapter(classifyLeftAdapter);
    }


    @Override
    public void initListener() {
        HomeSearch.setOnClickListener(this);
        HomeShopping.setOnClickListener(this);
        // The activity handles row taps itself in onItemClick, separately from the view clicks
        // handled in processClick.
        classifyLeftAdapter.setOnItemClickListener(this);
        HomeShopping.setOnClickListener(this);
        mToolbar_iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //获取左侧分类
        final GetRequest<ClassifyLeft> leftRequest = OkGo.get("http://api.shop.example/?r=category/prt-list");
        leftRequest.params("typeId", 1)
                .tag(this)
                .execute(new DialogCallback<ClassifyLeft>(this, ClassifyLeft.class) {
                    @Override
                    public void onSuccess(Response<ClassifyLeft> response) {
                        ClassifyLeft body = response.body();
                        // The list is filled only when status is true and data is non-null and
                        // non-empty. Otherwise the left pane stays empty and no fragment is shown,
                        // because selectedClassify(0, ...) needs at least one row.
                        if (body.isStatus() && null != body.getData() && body.getData().size() > 0) {
                            //更换背景色
                            mHome_classify_left_fl.setBackgroundColor(Color.parseColor("#fff0f0f0"));
                            // addData appends rather than replaces, so running initData a second
                            // time would duplicate the rows.
                            classifyLeftAdapter.addData(body.getData());
                            //设置第一个作为默认值
                            classifyLeftAdapter.setCurPositon(0);
                            //显示右侧界面
                            selectedClassify(0, body.getData());
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back: //回退按钮
                onBackPressed();
                finish();
                break;
            case R.id.home_iv_shopping:
                // If the stored token differs from "", this opens MainActivity and posts
                // GoShopCarEvenBus on the default EventBus for any subscriber to act on. Otherwise
                // it shows a login toast, opens LoginActivity and closes this screen.
                if (!UserAuthority.getToken().equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new GoShopCarEvenBus());
                } else {
                    ToastUtils.showToast(getBaseContext(), "请登录");
                    nextActivity(LoginActivity.class);
                    finish();
                }

                break;

            case R.id.home_tv_search:
                Intent intent = new Intent(this, SearchNewActivityS.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is classifyLeftAdapter, so position indexes the same rows that
        // initData loaded.
        List<ClassifyLeft.DataBean> data = adapter.getData();
        classifyLeftAdapter.setCurPositon(position);
        // A full refresh redraws every row, so the old highlight is cleared and the new current
        // position is drawn.
        classifyLeftAdapter.notifyDataSetChanged();
        selectedClassify(position, data);
    }

    //选中左侧分类
    private void selectedClassify(int position, List<ClassifyLeft.DataBean> data) {
        // A new fragment is built on every selection rather than reused. Its arguments carry the
        // row's id under "classifyId" and its image under "imgUrl".
        fragmentClassifyRight = new FragmentClassifyRight();
        Bundle bundle = new Bundle();
        bundle.putString("classifyId", data.get(position).getClassify_id());
        bundle.putString("imgUrl", data.get(position).getImg());
        fragmentClassifyRight.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.home_classify_right_fl, fragmentClassifyRight);
        // commitAllowingStateLoss lets the replace go through even if it runs after the activity
        // state was saved, for example from the network callback. The cost is that the change may
        // not survive a state restore.
        transaction.commitAllowingStateLoss();
    }


}
