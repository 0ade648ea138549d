/*
 * Renders a one-line notice in the chat when a red packet (attri_type 2) or a coupon (attri_type
 * 4) has been claimed, choosing the wording from the message direction and from whichever nickname
 * is available. onSetUpView builds the sentence and a type code from 0 to 3. setTextSpanable then
 * sets the matching icon and colours and underlines the text from the last red-packet or coupon
 * word to the end. When the message carries "attri_data", it also makes that span clickable,
 * reporting taps to the OnRedpackClickLinstener with an id from the parsed HintRecallBean and the
 * type code.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.HintRecallBean;

public class EaseChatRedPackMessage extends EaseChatRowText {


    private TextView mTvRedpackageMessage;
    private TextView mTvGgetPackage;
    /**
     * The other party's nickname, used only for sent-direction wording. It stays null with the
     * four-argument constructor, which then falls back to the generic wording.
     */
    private String heNickName;

    public EaseChatRedPackMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    public EaseChatRedPackMessage(Context context, EMMessage message, int position, BaseAdapter adapter, String heNickName) {
        super(context, message, position, adapter);
        this.heNickName = heNickName;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_redpackage_message, this);
    }

    @Override
    protected void onFindViewById() {
        mTvRedpackageMessage = (TextView) findViewById(R.id.red_package_message);
    }

    @Override
    public void onSetUpView() {
        // Attribute values other than 2 and 4 set no text at all, so the TextView keeps its layout
        // or earlier content.
        int attri_type = message.getIntAttribute("attri_type", 0);
        if (attri_type == 2) {
            //领取红包
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                String nickName = message.getStringAttribute("nickName", "");
                String text;
                if (!TextUtils.isEmpty(nickName)) {
                    text = "[" + nickName + "]领取了我的红包";
                } else {
                    // Without a nickname attribute, the sender's account id from getFrom stands in
                    // for the name.
                    text = "[" + message.getFrom() + "]领取了你的红包";
                }
                // The type codes are 0 for a received red packet, 1 for a sent one, 2 for a
                // received coupon and 3 for a sent coupon. setTextSpanable uses them to pick the
                // icon, the keyword and the id passed on click.
                setTextSpanable(text, 0);
            } else {
                String text;
                if (!TextUtils.isEmpty(heNickName)) {
                    text = "你领取了[" + heNickName + "]的红包";
                } else {
                    text = "你领取了对方的红包";
                }
                setTextSpanable(text, 1);
            }

        } else if (attri_type == 4) {
            //领取优惠券消息
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                String nickName = message.getStringAttribute("nickName", "");
                String text;
                if (!TextUtils.isEmpty(nickName)) {
                    text = "[" + nickName + "]领取了你的优惠券";
                } else {
                    text = "[" + message.getFrom() + "]领取了你的优惠券";
                }
                setTextSpanable(text, 2);
            } else {
                String text;
                if (!TextUtils.isEmpty(heNickName)) {
                    text = "你领取了[" + heNickName + "]的优惠券";
                } else {
                    text = "你领取了对方的优惠券";
                }
                setTextSpanable(text, 3);
            }
        }
    }

    public void setTextSpanable(final String str, final int type) {
        {
            // Start of the highlighted span. It stays 0 for a code outside 0 to 3, so the spans
            // then cover the whole string.
            int item = 0;
            final String stringAttribute = message.getStringAttribute("attri_data", "");
            if (type == 1 || type == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_small_red);
                mTvRedpackageMessage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // lastIndexOf keeps the span on the trailing keyword even if the nickname contains
                // it. For "你领取了对方的红包" (length 9) the result is 7, so only the last two characters
                // are styled.
                item = str.lastIndexOf("红包");

            } else if (type == 2 || type == 3) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_small_coupon);
                mTvRedpackageMessage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                item = str.lastIndexOf("优惠券");

            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            if (!TextUtils.isEmpty(stringAttribute)) {
                Gson gson = new Gson();
                final HintRecallBean hintRecallBean = gson.fromJson(stringAttribute, HintRecallBean.class);
                // The clickable span is added only when "attri_data" is present, so a notice
                // without data is styled but does nothing on tap.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A sent-coupon notice (type 3) reports the bean's pId, and every other
                        // type reports its id.
                        if (type != 3) {
                            mListener.OnRedpackClick(hintRecallBean.getId(), type);
                        } else {
                            mListener.OnRedpackClick(hintRecallBean.getpId(), type);
                        }
                    }
                }, item, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableStringBuilder.setSpan(underlineSpan, item, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, item, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what delivers touch events to the ClickableSpan; without it
            // the styled text would not respond to taps.
            mTvRedpackageMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvRedpackageMessage.setText(spannableStringBuilder);
        }
    }


    private OnRedpackClickLinstener mListener;

    public void setOnRedpackClickLinstener(OnRedpackClickLinstener onRedpackClickLinstener) {
        this.mListener = onRedpackClickLinstener;
    }

    public interface OnRedpackClickLinstener {
        void OnRedpackClick(String id, int type);
    }
}
