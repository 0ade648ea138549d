/*
 * Builds a contact-list row by inflating a layout into itself and keeping its icon, name and
 * unread views, which the setters then change in place.
 */
package com.dorratro.duipinmall.activity.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

/**
 * A fixed row at the top of the contact list ("新的朋友", "群聊"): an icon, a name and a red dot
 * for unread items.
 */
public class ContactItemView extends LinearLayout {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private View mUnreadMsgView;

    public ContactItemView(Context context) {
        // Delegates so that code-built rows inflate the same layout as rows from XML.
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent attaches the inflated views as children, so the findViewById
        // lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.widgets2_contact_item, this);
        mIvAvatar = (ImageView) findViewById(R.id.contact_item_avatar);
        mTvName = (TextView) findViewById(R.id.contact_item_name);
        mUnreadMsgView = findViewById(R.id.contact_item_unread);
    }

    public void setTextName(String name) {
        mTvName.setText(name);
    }

    public void setImage(int resId) {
        mIvAvatar.setImageResource(resId);
    }

    public void showUnreadMsgView() {
        mUnreadMsgView.setVisibility(View.VISIBLE);
    }

    public void hideUnreadMsgView() {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the row.
        mUnreadMsgView.setVisibility(View.GONE);
    }
}
