/*
 * Chat row that shows a coupon gift, choosing the received or sent layout by message direction. It
 * fills the layout from a CouponListBean.DataBean parsed from the "attri_data" attribute. The shop
 * name comes from the message's "nickName" attribute rather than from the coupon data.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.CouponListBean;

public class EaseChatCoupon extends EaseChatRowText {

    private TextView mTvSize;
    private TextView mTvFullSize;
    private TextView mTvDate;
    private TextView mTvShopName;

    public EaseChatCoupon(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_coupon
                : R.layout.ease_row_sent_coupon, this);
    }

    @Override
    protected void onFindViewById() {
        mTvSize = findViewById(R.id.tv_size);
        mTvFullSize = findViewById(R.id.tv_full_size);
        mTvDate = findViewById(R.id.tv_data);
        mTvShopName = findViewById(R.id.tv_shop_name);
    }

    @Override
    public void onSetUpView() {
        String data = message.getStringAttribute("attri_data","");
        Gson gson = new Gson();
        try {
            // An empty attribute makes Gson return null, so nothing is set.
            CouponListBean.DataBean dataBean = gson.fromJson(data, CouponListBean.DataBean.class);
            if (dataBean!=null) {

                String discount = dataBean.getDiscount();
                mTvSize.setText("赠送了"+discount+"元优惠券");

                // Type "2" shows a fixed 30-day validity, and "1" shows the start and end times
                // joined by a dash. Any other type leaves the date text unchanged.
                if (dataBean.getType().equals("2")) {
                    mTvDate.setText("有效期为30天");
                } else if (dataBean.getType().equals("1")) {
                    mTvDate.setText(dataBean.getStart_time()+"-"+dataBean.getEnd_time());
                }

                mTvFullSize.setText("优惠券满"+dataBean.getMoney()+"元使用");

                String nickName = message.getStringAttribute("nickName", "");
                mTvShopName.setText(nickName+"");

            }
        } catch (Exception e) {
          // Any exception, including one from a null type in the equals calls above, is caught and
          // logged. The lines after the one that failed are not reached.
          Log.e("聊天","优惠券数据解析异常");
        }

    }

}
