/*
 * Shows a refund's details from string extras passed by the caller, and opens the refund progress
 * screen for the same order when tapped. initData fills a view only when its extra is non-empty,
 * so views whose extras are missing keep their layout defaults. The return image closes the
 * screen.
 */
package com.dorratro.duipinmall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.tabviewpager.RefundProgressActivity;

public class RefundSuccessActivity extends BaseActivity {


    private ImageView buttReturn;
    private TextView refundItem;
    private TextView refundMoney;
    private RelativeLayout rlSpeedprogress;
    private ImageView oderGoodImg;
    private TextView oderGoodName;
    private TextView oderGoodSise;
    private TextView oderTvExPress;
    private TextView tvnumber;
    private TextView infoPayTiem;
    private TextView deliverTiem;



    @Override
    public int getLayoutId() {
        return R.layout.activity_details_refunds;
    }

    @Override
    public void initViews() {
        buttReturn = (ImageView) findView(R.id.butt_return);
        refundItem = (TextView) findView(R.id.tv_refund_item);
        refundMoney = (TextView) findView(R.id.tv_refund_money);
        rlSpeedprogress = (RelativeLayout) findView(R.id.rl_Speed_progress);
        oderGoodImg = (ImageView) findView(R.id.order_detail_iv_good_img);
        oderGoodName = (TextView) findView(R.id.order_detail_good_name);
        oderGoodSise = (TextView) findView(R.id.order_detail_good_size);
        oderTvExPress = (TextView) findView(R.id.order_info_tv_express);
        tvnumber = (TextView) findView(R.id.order_info_tv_number);
        infoPayTiem = (TextView) findView(R.id.order_info_tv_payTime);
        deliverTiem = (TextView) findView(R.id.order_info_tv_deliverTime);
    }

    @Override
    public void initListener() {
        setOnClick(rlSpeedprogress);
        setOnClick(buttReturn);
    }

    @Override
    public void initData() {
        String cost_price = getIntent().getStringExtra("cost_price");
        String reason_info = getIntent().getStringExtra("reason_info");
        String add_time = getIntent().getStringExtra("add_time");
        String refund_id = getIntent().getStringExtra("refund_id");
        String goods_image = getIntent().getStringExtra("goods_image");
        String goods_name = getIntent().getStringExtra("goods_name");
        String specvalue = getIntent().getStringExtra("specvalue");
        String pay_time = getIntent().getStringExtra("pay_time");
        String refund_amount = getIntent().getStringExtra("refund_amount");
        // Both price fields write to the same two views, and refund_amount is applied after
        // cost_price, so when both are present the refund amount wins. Example: cost_price "20"
        // and refund_amount "15" shows ¥15.
        if (!TextUtils.isEmpty(cost_price)){
            refundMoney.setText("¥"+cost_price);
            tvnumber.setText("¥"+cost_price);
        }
        if (!TextUtils.isEmpty(refund_amount)){
            refundMoney.setText("¥"+refund_amount);
            tvnumber.setText("¥"+refund_amount);
        }
        if (!TextUtils.isEmpty(reason_info)){
            oderTvExPress.setText(reason_info);
        }
        // Each extra goes to the view paired with it here: add_time into the pay-time view,
        // refund_id into the deliver-time view and pay_time into the refund item view.
        if (!TextUtils.isEmpty(add_time)){
            infoPayTiem.setText(add_time);
        }
        if (!TextUtils.isEmpty(refund_id)){
            deliverTiem.setText(refund_id);
        }
        if (!TextUtils.isEmpty(pay_time)){
            refundItem.setText(pay_time);
        }
        if (!TextUtils.isEmpty(goods_image)){
            // Paths that do not start with "http" get the image host prefixed, while full URLs
            // load as they are. If loading fails, the load_erron drawable is shown.
            Glide.with(this).load(goods_image.startsWith("http") ? goods_image : "http://img.shop.example/" + goods_image).error(R.drawable.load_erron).into(oderGoodImg);
        }
        if (!TextUtils.isEmpty(goods_name)){
            oderGoodName.setText(goods_name);
        }
        if (!TextUtils.isEmpty(specvalue)){
            oderGoodSise.setText(specvalue);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.butt_return:
                finish();
                break;
            case R.id.rl_Speed_progress:
                // The order id is read from the starting intent at click time, and this screen
                // stays on the back stack underneath the progress screen.
                String orderid = getIntent().getStringExtra("orderid");
                Intent mRefundProgressActivity = new Intent(RefundSuccessActivity.this,RefundProgressActivity.class);
                mRefundProgressActivity.putExtra("orderid",orderid);
                startActivity(mRefundProgressActivity);
                break;
        }
    }
}
