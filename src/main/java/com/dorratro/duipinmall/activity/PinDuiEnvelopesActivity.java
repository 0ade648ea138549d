/*
 * Shows the user's points balance from the "point" extra. Tapping the receive image passes the
 * cash, order id and pin extras this screen was started with on to ConsumptionRedenveloActivity,
 * then closes this screen. The back view only closes it.
 */
package com.dorratro.duipinmall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.welcome.ConsumptionRedenveloActivity;
import com.dorratro.duipinmall.base.BaseActivity;

public  class  PinDuiEnvelopesActivity extends  BaseActivity{
   private RelativeLayout  ivBanck;
   private TextView   ivTitle;
   private TextView  tvCenter;
   private ImageView imageReceive;



    @Override
    public int getLayoutId() {
        return R.layout.activity_envelopes;
    }

    @Override
    public void initViews() {
        ivBanck = (RelativeLayout) findView(R.id.toolbar_iv_back);
        ivTitle = (TextView) findView(R.id.toolbar_tv_title);
        tvCenter = (TextView)findView(R.id.tv_center);
        imageReceive=(ImageView)findView(R.id.image_receive_red);
        ivTitle.setText("品兑红包");
    }

    @Override
    public void initListener() {
        // This activity listens for clicks on both views, and processClick below switches on their
        // ids.
        ivBanck.setOnClickListener(this);
        imageReceive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String point = getIntent().getStringExtra("point");
        tvCenter.setText("您的账户剩余"+point+"积分");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                finish();
                break;
            case R.id.image_receive_red:
                Intent intent=new Intent(this, ConsumptionRedenveloActivity.class);
                // If the starting intent carries no "cash" double, -1 comes back and is passed on
                // unchanged.
                double cash = getIntent().getDoubleExtra("cash", -1);
                String order_id= getIntent().getStringExtra("order_id");
                String pin = getIntent().getStringExtra("pin");

                intent.putExtra("cash",cash);
                intent.putExtra("order_id",order_id);
                intent.putExtra("pin",pin);
                startActivity(intent);
                // Calling finish() after startActivity takes this screen off the back stack, so
                // going back from the next screen skips it.
                finish();
                break;
                default:
                    break;

        }
    }
}
