/*
 * Shows a shop-details screen with a toolbar back arrow and gold and jewel rows. The back arrow
 * closes the screen, and each row shows a short toast asking the user to contact a business
 * representative. This activity is the click listener for all three views, and processClick
 * dispatches on the clicked view's id.
 */
package com.dorratro.duipinmall.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;

/**
 * @ClassName HomeShopDetailsActivity
 * @Description 门店详情
 */
public class HomeShopDetailsActivity extends BaseActivity {

    private ImageView ivBack;
    private RelativeLayout rlGold, RlJewel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_shop_details;
    }

    @Override
    public void initViews() {
        ivBack = findView(R.id.toolbar_iv_back);
        rlGold = findView(R.id.home_shop_gold_rl);
        RlJewel = findView(R.id.home_shop_jewel_rl);
    }

    @Override
    public void initListener() {
        // Needs initViews to have run first, or these fields are still null.
        ivBack.setOnClickListener(this);
        rlGold.setOnClickListener(this);
        RlJewel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {
        // Ids other than these three match no case and are ignored.
        switch (view.getId()) {
            case R.id.toolbar_iv_back:
                finish();
                break;
            case R.id.home_shop_gold_rl: //黄金
                Toast.makeText(getApplicationContext(), "购买黄金套餐请联系商务代表！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.home_shop_jewel_rl:
                Toast.makeText(getApplicationContext(), "购买钻石套餐请联系商务代表！", Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
