/*
 * Shows a card for one chat message with the sender's avatar and nickname, an open button that
 * reports to an OnOpenListener, and a dismiss icon that only closes the card. The constructor
 * needs the message because initViewData reads it at once. It also dims the host activity window
 * to 0.3 alpha, and the dismiss listener restores full opacity.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.dorratro.duipinmall.R;

public class RedpackageImagePopup extends PopupWindow implements View.OnClickListener {
    Activity context;
    private View                view;
    private OnOpenListener      onHeadListener;
    private ImageView           mIvHeadImage;
    private TextView            mTvNickName;
    private ImageView           mIvDismiss;
    private EMMessage           message;
    
    
    public RedpackageImagePopup(Activity context, EMMessage message) {
        super(context);
        this.context = context;
        this.message = message;
        initViewData();
    }
    
    private void initViewData() {
        view = View.inflate(context, R.layout.pop_open_redpackage, null);
        mTvNickName = (TextView) view.findViewById(R.id.tv_nickname);
        mIvHeadImage = (ImageView) view.findViewById(R.id.iv_headimg);
        mIvDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        view.findViewById(R.id.iv_open).setOnClickListener(this);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBelowSkip);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        mIvDismiss.setOnClickListener(this);
        // Both attributes fall back to an empty string when absent. Glide may then receive an
        // empty address, and the nickname falls back to the message's user name.
        String pic = message.getStringAttribute("userPic", "");
        String nickName = message.getStringAttribute("nickName", "");
        Glide.with(context).load(pic).into(mIvHeadImage);
        if (!TextUtils.isEmpty(nickName)) {
            mTvNickName.setText(nickName);
        } else {
            // Joining with "" shows a null user name as the text "null" instead of throwing.
            mTvNickName.setText(""+message.getUserName());
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            // The listener runs before dismiss(), so the window is still dimmed during onOpen.
            // With no listener set, the tap only closes the popup.
            case R.id.iv_open:
                if (onHeadListener != null) {
                    onHeadListener.onOpen();
                }
                dismiss();
                break;
        }
    }
    
    public void setOnOpenListener(OnOpenListener listener) {
        this.onHeadListener = listener;
    }
    
    /**
     * Single callback for the open button. The popup passes no data, so any message details have
     * to come from the caller's own state.
     */
    public interface OnOpenListener {
        void onOpen();
    }
}
