/*
 * Renders a red-packet bubble, inflating a received or sent layout depending on the message
 * direction. onSetUpView shows the greeting from the JSON "attri_data" attribute when there is
 * one. For received messages only, it also sets the action label according to the boolean
 * "HAS_RECEIVE_REDPACKAGE" attribute.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.RedpackageBean;

public class EaseChatRedPackage extends EaseChatRowText {
    private ImageView imageView;
    private TextView mTvGgetPackage;
    private TextView mTvMessage;

    public EaseChatRedPackage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The layout is chosen once at inflation, so the view IDs looked up next must exist in
        // both layouts.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_redpackage : R.layout.ease_row_sent_redpackage, this);
    }

    @Override
    protected void onFindViewById() {
        // percentageView is a field inherited from the base chat row.
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        mTvGgetPackage = (TextView) findViewById(R.id.tv_get_package);
        mTvMessage = (TextView) findViewById(R.id.tv_red_package_message);
    }

    @Override
    public void onSetUpView() {
        final String string = message.getStringAttribute("attri_data", "");
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            final RedpackageBean redpackageBean = gson.fromJson(string, RedpackageBean.class);
            // An empty greeting leaves the layout's default text in place.
            if (!TextUtils.isEmpty(redpackageBean.getMessage())) {
                mTvMessage.setText(redpackageBean.getMessage());
            }
        }
        // Defaults to false, so a message without the flag shows the claim prompt.
        boolean hasGetId = message.getBooleanAttribute("HAS_RECEIVE_REDPACKAGE", false);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (hasGetId) {
                mTvGgetPackage.setText("已领取,点击查看");
            } else {
                mTvGgetPackage.setText("领取红包");
            }

        }
    }
}
