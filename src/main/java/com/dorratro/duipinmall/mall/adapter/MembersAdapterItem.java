/*
 * Draws one member row inside a date group: name, time of day, points, avatar, and two small tag
 * icons for payment type and sex. The tag icons are switched between GONE and VISIBLE on every
 * bind because rows are recycled.
 */
package com.dorratro.duipinmall.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.MembersBean;

public class MembersAdapterItem extends BaseQuickAdapter<MembersBean.DataBeanX.ListBean.DataBean, BaseViewHolder> {

    public MembersAdapterItem(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBean.DataBeanX.ListBean.DataBean itens) {
        helper.setText(R.id.tv_name, itens.getMember_name());
        // The second space-separated part is shown, so a value "A B" shows "B". A value with no
        // space, or with an empty second part, shows nothing.
        if (!TextUtils.isEmpty(itens.getCreate_time())) {
            String[] strTime = itens.getCreate_time().split(" ");
            helper.setText(R.id.tv_time, strTime.length < 2 || TextUtils.isEmpty(strTime[1]) ? "" : strTime[1]);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // The point string is parsed as a double and cut toward zero, so "12.9" shows as "12积分"
        // and "-0.5" as "0积分". A null or non-numeric value throws.
        int getPoint = (int) Double.parseDouble(itens.getPoint());
        helper.setText(R.id.tv_jifen, getPoint + "积分");

        // The avatar loads only when an address is present. The placeholder shows until it
        // arrives, and in place of an empty address.
        if (!TextUtils.isEmpty(itens.getMember_avatar())) {
            Glide.with(mContext)
                    .load(itens.getMember_avatar())
                    .placeholder(R.drawable.ic_touxiang)
                    .into((ImageView) helper.getView(R.id.img));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_touxiang)
                    .into((ImageView) helper.getView(R.id.img));
        }

        // Code 0 hides the slot, and codes 1 and 2 load the ic_share_wechat and ic_alipay
        // drawables. Any other code leaves the view as it was last set.
        switch (itens.getPay_type()) {
            case 0:
                helper.getView(R.id.img_tag_one).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.img_tag_one).setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(R.drawable.ic_share_wechat)
                        .into((ImageView) helper.getView(R.id.img_tag_one));
                break;
            case 2:
                helper.getView(R.id.img_tag_one).setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(R.drawable.ic_alipay)
                        .into((ImageView) helper.getView(R.id.img_tag_one));
                break;
        }

        // An empty value or "0" hides the second tag, and "1" and "2" choose the male and female
        // images. Other strings leave the view untouched.
        if (!TextUtils.isEmpty(itens.getMember_sex())) {
            switch (itens.getMember_sex()) {
                case "0":
                    helper.getView(R.id.img_tag_two).setVisibility(View.GONE);
                    break;
                case "1":
                    helper.getView(R.id.img_tag_two).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(R.drawable.img_male)
                            .into((ImageView) helper.getView(R.id.img_tag_two));
                    break;
                case "2":
                    helper.getView(R.id.img_tag_two).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(R.drawable.img_female)
                            .into((ImageView) helper.getView(R.id.img_tag_two));
                    break;
            }
        } else {
            helper.getView(R.id.img_tag_two).setVisibility(View.GONE);
        }
    }
}
