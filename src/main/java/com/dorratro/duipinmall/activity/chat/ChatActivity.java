package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.OfflineChatBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatAssessTop;
import com.hyphenate.easeui.widget.chatrow.EaseChatCoupon;
import com.hyphenate.easeui.widget.chatrow.EaseChatLineAssessTop;
import com.hyphenate.easeui.widget.chatrow.EaseChatRedPackMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRedPackage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: one-to-one (chatType 1, the default), group (2) or chat room (3) with "userId". Shows the
 * conversation's messages with the chat rows (by the message's "attri_type": 0 text, 1 red
 * packet, 2 and 4 receipts, 3 coupon) and sends text messages. A goods or review card passed in
 * "bean" (LineChatBean or OfflineChatBean) is shown above the messages.
 */
public class ChatActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ListView mListView;
    private EditText mEdtContent;
    private TextView mTvSend;

    private String toChatUsername;
    private String nickName;
    private String toUserPic;
    private int chatType;
    private final List<EMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra("userId");
        nickName = intent.getStringExtra("nickName");
        toUserPic = intent.getStringExtra("toUserPic");
        chatType = intent.getIntExtra("chatType", 1);

        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvRight = findView(R.id.tv_right);
        mListView = findView(R.id.list_message);
        mEdtContent = findView(R.id.edt_content);
        mTvSend = findView(R.id.tv_send);
        mTvTitle.setText(TextUtils.isEmpty(nickName) ? toChatUsername : nickName);

        mAdapter = new MessageAdapter();
        // The card is a list header, added before the adapter as older list views require.
        Serializable bean = intent.getSerializableExtra("bean");
        if (bean != null) {
            EMMessage card = EMMessage.createTxtSendMessage("", toChatUsername);
            card.setAttribute("attri_data", new Gson().toJson(bean));
            EaseChatRowText cardRow = bean instanceof OfflineChatBean
                    ? new EaseChatAssessTop(this, card, 0, mAdapter)
                    : new EaseChatLineAssessTop(this, card, 0, mAdapter);
            cardRow.onSetUpView();
            mListView.addHeaderView(cardRow, null, false);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
        setOnClick(mTvSend);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SettingUserChatActivity.class).putExtra("toChatUserName", toChatUsername));
                break;
            case R.id.tv_send:
                String content = mEdtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
                } else {
                    sendTextMessage(content);
                    mEdtContent.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text with both sides' names and avatars as attributes, which the conversation list
     * shows.
     */
    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setAttribute("userPic", SPUtils.getString("headImage", ""));
        message.setAttribute("nickName", SPUtils.getString("member_name", ""));
        message.setAttribute("toUserPic", TextUtils.isEmpty(toUserPic) ? "" : toUserPic);
        message.setAttribute("toNickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        EMConversation.EMConversationType type = chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type);
        mMessages.clear();
        if (conversation != null) {
            mMessages.addAll(conversation.getAllMessages());
        }
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row each time, as each row's layout depends on the message's direction and kind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (message.getType() != EMMessage.Type.TXT) {
                TextView textView = new TextView(ChatActivity.this);
                textView.setText(EaseCommonUtils.getMessageDigest(message, ChatActivity.this, nickName));
                return textView;
            }
            EaseChatRowText row;
            switch (message.getIntAttribute("attri_type", 0)) {
                case 1:
                    row = new EaseChatRedPackage(ChatActivity.this, message, position, this);
                    break;
                case 2:
                case 4:
                    EaseChatRedPackMessage receipt = new EaseChatRedPackMessage(ChatActivity.this, message, position, this, nickName);
                    // The receipt's link needs a listener; there is no receipt detail to open here.
                    receipt.setOnRedpackClickLinstener(new EaseChatRedPackMessage.OnRedpackClickLinstener() {
                        @Override
                        public void OnRedpackClick(String id, int type) {
                        }
                    });
                    row = receipt;
                    break;
                case 3:
                    row = new EaseChatCoupon(ChatActivity.this, message, position, this);
                    break;
                default:
                    row = new EaseChatRowText(ChatActivity.this, message, position, this);
                    break;
            }
            row.onSetUpView();
            return row;
        }
    }
}
