/*
 * Shows one coupon's shop, amount, minimum spend and validity period. The data either arrives
 * ready-made as a serialized DataBean extra or is fetched by a coupon id extra. Both paths end in
 * initNetData, which copies detailBean into the views. With neither extra present, only the title
 * is filled in. The back icon is handled by this class's own onClick, because the icon's listener
 * is this activity.
 */
package com.dorratro.duipinmall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseImageView;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.bean.CouponDetailBean;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponDetailActiviy extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EaseImageView mIvHeadimg;
    private TextView mTvShopName;
    private TextView mTvSize;
    private TextView mTvUse;
    private TextView mTvTime;
    private TextView mTvFullSize;
    /**
     * Current coupon data. It is set from the intent or replaced by a successful fetch, and
     * initNetData reads it to fill the views.
     */
    private CouponDetailBean.DataBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mIvHeadimg = findViewById(R.id.iv_headimg);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvSize = findViewById(R.id.tv_size);
        mTvUse = findViewById(R.id.tv_use);
        mTvTime = findViewById(R.id.tv_time);
        mTvFullSize = findViewById(R.id.tv_full_size);
        mTvTitle.setText("优惠券详情");
        // A serialized bean takes priority, so the id is used only when no bean was passed.
        detailBean = (CouponDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        String couponId = getIntent().getStringExtra("id");
        if (detailBean!=null) {
            initNetData();
        }else if (!TextUtils.isEmpty(couponId)){
            getNetData(couponId);
        }
    }

    /**
     * Does nothing when detailBean is null, and skips each section whose nested bean is null, so
     * those views keep their layout defaults.
     */
    public void initNetData() {
        if (detailBean!=null) {
            CouponDetailBean.DataBean.StoreBean shop = detailBean.getStore();
            if (shop != null) {
                mTvShopName.setText(TextUtils.isEmpty(shop.getStore_name())?"":shop.getStore_name());
                // The avatar is loaded only when a path is present. A path containing http is used
                // as is, any other path gets the image host prefixed, and a failed load shows the
                // default user icon.
                if (!TextUtils.isEmpty(shop.getStore_heard())){
                    Glide.with(this)
                            .load(shop.getStore_heard().contains("http")?shop.getStore_heard():"http://img.store.example/"+shop.getStore_heard())
                            .error(R.mipmap.icon_user_defaut).into(mIvHeadimg);
                }
            }
            CouponDetailBean.DataBean.InfoBean info1 = detailBean.getInfo();
            if (info1!=null){
                mTvSize.setText(info1.getMoney());
                String discount = info1.getDiscount();
                // An empty discount is shown as a minimum spend of 0.
                if (!TextUtils.isEmpty(discount)){
                    mTvFullSize.setText("满"+info1.getDiscount()+"元可用");

                }else mTvFullSize.setText("满0元可用");

                String add_time = detailBean.getAdd_time();
                String end_time = detailBean.getEnd_time();
                // Both times are Unix seconds held as strings. They are multiplied by 1000 to get
                // milliseconds and formatted in the device's default time zone, so "1600000000"
                // becomes 1600000000000 ms. If either string is not a number, the exception is
                // caught and the time view keeps its current text.
                if (!TextUtils.isEmpty(add_time)&&!TextUtils.isEmpty(end_time)){
                    try {
                        Long start = Long.valueOf(add_time);
                        Long end = Long.valueOf(end_time);
                        Date dateStart = new Date(start * 1000L);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        String startTime = sdf.format(dateStart);
                        Date dateEnd = new Date(end * 1000L);
                        String endTime = sdf.format(dateEnd);
                        mTvTime.setText(startTime+"-"+endTime);
                    }catch (Exception ex){

                    }

                }else if (TextUtils.isEmpty(end_time)){
                    // Reached when the two times are not both present. An empty end time means no
                    // expiry, while a present end time with an empty start time leaves the view
                    // unchanged.
                    mTvTime.setText("无限制");
                }
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Fetches a coupon by its id. It needs a stored login token; without one it only shows a login
     * prompt and sends no request.
     */
    public void getNetData(String id) {
        String token = SPUtils.getString("token", "");
        if (TextUtils.isEmpty(token)){
            ToastUtils.showToast(DuiPinApplication.getContext(), "未登录,请登录");
            return;
        }
        // The loading dialog shown here is dismissed by the callbacks below.
        mPromptDialog.showLoading("正在加载");
        GetRequest<CouponDetailBean> params = OkGo.<CouponDetailBean>get("http://pd.store.example/?r=member/coupon-id")
                .params("membercouponid", id);
        params.execute(new DialogCallback<CouponDetailBean>(this,CouponDetailBean.class) {
            @Override
            public void onSuccess(Response<CouponDetailBean> response) {
                if (response != null) {
                    if (mPromptDialog!=null)mPromptDialog.dismiss();
                    if (response.body() != null) {
                        CouponDetailBean body = response.body();
                        // On success, the fetched data replaces detailBean and is rendered through
                        // the same initNetData path used for an intent bean. Otherwise the
                        // server's message is shown.
                        if (body.isStatus()) {
                            detailBean = body.data;
                            initNetData();
                        } else
                            ToastUtils.showToast(DuiPinApplication.getContext(), body.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<CouponDetailBean> response) {
                super.onError(response);
                // The error toast appears only when the dialog field is set.
                if (mPromptDialog!=null) {
                    mPromptDialog.dismiss();
                    ToastUtils.showToast(DuiPinApplication.getContext(), "网络异常");
                }
            }
        });
    }

}
