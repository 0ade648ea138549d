/*
 * Every view of the conversation comes from refreshMessages, which reloads the chat client's
 * messages for userId in the conversation type matching chatType, marks them read and scrolls to
 * the end. It runs on resume, right after each send and again when a send succeeds. Each outgoing
 * message, whether text, picture, red packet or red-packet receipt, passes through sendMessage,
 * which sets the chat type and the name and avatar attributes before handing it to the chat
 * client. Red packets return through onActivityResult, pictures through takeSuccess from the
 * TakePhoto base, and background changes arrive as EventBus events registered in initViews and
 * dropped in onDestroy.
 */
package com.dorratro.duipinmall.activity.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.CouponDetailActiviy;
import com.dorratro.duipinmall.activity.chat.event.GroupUpdateBgEvent;
import com.dorratro.duipinmall.activity.chat.event.UpdateAllBgEvent;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.CouponPopup;
import com.dorratro.duipinmall.widget.pop.RedpackageImagePopup;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.GroupListBean;
import com.hyphenate.easeui.domain.OfflineChatBean;
import com.hyphenate.easeui.ui.SaveImagePop;
import com.hyphenate.easeui.widget.chatrow.EaseChatAssessTop;
import com.hyphenate.easeui.widget.chatrow.EaseChatCoupon;
import com.hyphenate.easeui.widget.chatrow.EaseChatLineAssessTop;
import com.hyphenate.easeui.widget.chatrow.EaseChatRedPackMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRedPackage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天: one-to-one (chatType 1, the default), group (2) or chat room (3) with "userId". Shows the
 * conversation's messages with the chat rows (by the message's "attri_type": 0 text, 1 red
 * packet, 2 and 4 receipts, 3 coupon; image messages as pictures) and sends text, pictures
 * (camera or album) and red packets (SendRedPackageActivity). Tapping a message offers to forward
 * it (text and pictures, to a friend or a group through MyFirendsListActivity2); tapping a
 * received red packet opens it, a received coupon shows it. A goods or review card passed in
 * "bean" (LineChatBean or OfflineChatBean) is shown above the messages. Behind the messages is the
 * picture chosen for this chat (SettingUserChatActivity), else the one for all chats
 * (SettingChatActivity), else the plain background.
 */
public class ChatActivity extends BaseUploadImageActivity {

    /**
     * Request code for SendRedPackageActivity, whose result carries the greeting and the amount.
     */
    private static final int REQUEST_RED_PACKAGE = 1;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ListView mListView;
    private EditText mEdtContent;
    private TextView mTvSend;
    private TextView mTvPicture;
    private TextView mTvRedPackage;

    /**
     * The partner's account, or the group or room id; it is also part of the key of the per-chat
     * background.
     */
    private String toChatUsername;
    private String nickName;
    private String toUserPic;
    /**
     * 1 is one-to-one, 2 group and 3 chat room; any other value is treated like 1 by both
     * sendMessage and refreshMessages.
     */
    private int chatType;
    /**
     * Snapshot of the conversation, refilled by refreshMessages; the adapter reads only this list.
     */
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
        // A group opened without a name takes it from the cached group list.
        if (chatType == 2 && TextUtils.isEmpty(nickName)) {
            nickName = cachedGroupName(toChatUsername);
        }

        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvRight = findView(R.id.tv_right);
        mListView = findView(R.id.list_message);
        mEdtContent = findView(R.id.edt_content);
        mTvSend = findView(R.id.tv_send);
        mTvPicture = findView(R.id.tv_picture);
        mTvRedPackage = findView(R.id.tv_red_package);
        mTvTitle.setText(TextUtils.isEmpty(nickName) ? toChatUsername : nickName);

        mAdapter = new MessageAdapter();
        // The card is a list header, added before the adapter as older list views require.
        Serializable bean = intent.getSerializableExtra("bean");
        if (bean != null) {
            // The card is drawn by a chat row, so it is wrapped in a text message that holds the
            // bean as JSON in attri_data; this message is never sent.
            EMMessage card = EMMessage.createTxtSendMessage("", toChatUsername);
            card.setAttribute("attri_data", new Gson().toJson(bean));
            // An OfflineChatBean gets the review card; any other bean gets the goods card.
            EaseChatRowText cardRow = bean instanceof OfflineChatBean
                    ? new EaseChatAssessTop(this, card, 0, mAdapter)
                    : new EaseChatLineAssessTop(this, card, 0, mAdapter);
            cardRow.onSetUpView();
            // Added as not selectable with null data, so a tap on it yields no item and
            // onItemClick ignores it.
            mListView.addHeaderView(cardRow, null, false);
        }
        mListView.setAdapter(mAdapter);
        showBackground();
        EventBus.getDefault().register(this);
    }

    private void showBackground() {
        String mobile = SPUtils.getString("member_mobile", "");
        // For member mobile A and chat B the keys read are "AtoBchatBg", then "AchatBg"; each
        // holds an image file path.
        String path = SPUtils.getString(mobile + "to" + toChatUsername + "chatBg", "");
        if (TextUtils.isEmpty(path)) {
            path = SPUtils.getString(mobile + "chatBg", "");
        }
        // With no picture stored the background is cleared; otherwise the drawable is decoded from
        // the file path.
        mListView.setBackground(TextUtils.isEmpty(path) ? null : new BitmapDrawable(getResources(), path));
    }

    /**
     * Either settings screen changing a background triggers a full re-read, since the per-chat
     * picture overrides the general one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAllBgEvent event) {
        showBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupUpdateBgEvent event) {
        showBackground();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The group's name from the group list SelectedGroupActivity last loaded, or null.
     */
    private String cachedGroupName(String groupId) {
        // The list is stored per member under "groupList" plus their mobile, as the JSON of a
        // GroupListBean.
        String json = SPUtils.getString("groupList" + SPUtils.getString("member_mobile", ""), "");
        GroupListBean groups = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, GroupListBean.class);
        if (groups != null && groups.getData() != null) {
            for (GroupListBean.DataBean group : groups.getData()) {
                if (TextUtils.equals(group.getId(), groupId)) {
                    return group.getName();
                }
            }
        }
        return null;
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
        setOnClick(mTvSend);
        setOnClick(mTvPicture);
        setOnClick(mTvRedPackage);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Positions include the header card, so the item is looked up through the list
                // view rather than mAdapter, and the header's null item is skipped.
                if (item instanceof EMMessage) {
                    onMessageClick((EMMessage) item);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, e.g. after forwarding or changing settings, and marks the chat
        // read.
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
                    // Addressed to the partner id; sendMessage adds the chat type and profile
                    // attributes.
                    sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                    mEdtContent.setText("");
                }
                break;
            case R.id.tv_picture:
                SaveImagePop imagePop = new SaveImagePop(this);
                imagePop.setOnUpHeadListener(new SaveImagePop.OnUpHeadListener() {
                    @Override
                    public void onUpHead(int type) {
                        if (type == SaveImagePop.CAMERA) {
                            // The camera writes to a new file in the app's external cache, named
                            // by the current time so that shots do not overwrite each other.
                            File file = new File(getExternalCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
                            takePhoto.onPickFromCapture(Uri.fromFile(file));
                        } else {
                            // The album pick is limited to one picture.
                            takePhoto.onPickMultiple(1);
                        }
                    }
                });
                imagePop.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_red_package:
                startActivityForResult(new Intent(this, SendRedPackageActivity.class), REQUEST_RED_PACKAGE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands the result to TakePhoto first, so camera and album returns are handled there
        // and only the red-packet request is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RED_PACKAGE && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra("pakageMessage");
            Map<String, Object> redPackage = new LinkedHashMap<>();
            redPackage.put("message", message);
            // The amount arrives as a double, 0 when missing; the linked map keeps "message"
            // before "money" in the JSON.
            redPackage.put("money", data.getDoubleExtra("pakageSize", 0));
            EMMessage redMessage = EMMessage.createTxtSendMessage(message, toChatUsername);
            // attri_type 1 makes the row a red packet and enables the open-on-tap branch of
            // onMessageClick.
            redMessage.setAttribute("attri_type", 1);
            redMessage.setAttribute("attri_data", new Gson().toJson(redPackage));
            sendMessage(redMessage);
        }
    }

    /**
     * The picked pictures, each sent as an image message.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            // The compressed file is used when TakePhoto made one, else the original.
            String path = TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
            // false sends the picture without its original-size file.
            sendMessage(EMMessage.createImageSendMessage(path, false, toChatUsername));
        }
    }

    /**
     * A received red packet not yet opened opens; a received coupon shows; a text or a picture
     * can be forwarded.
     */
    private void onMessageClick(final EMMessage message) {
        // A message without attri_type counts as 0, plain text.
        int attriType = message.getIntAttribute("attri_type", 0);
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        if (message.getType() == EMMessage.Type.TXT && attriType == 1) {
            // Only a received packet whose HAS_RECEIVE_REDPACKAGE flag is still unset can be
            // opened; taps on sent or already opened packets do nothing.
            if (received && !message.getBooleanAttribute("HAS_RECEIVE_REDPACKAGE", false)) {
                RedpackageImagePopup popup = new RedpackageImagePopup(this, message);
                popup.setOnOpenListener(new RedpackageImagePopup.OnOpenListener() {
                    @Override
                    public void onOpen() {
                        openRedPackage(message);
                    }
                });
                popup.showAtLocation(mListView, Gravity.CENTER, 0, 0);
            }
        } else if (message.getType() == EMMessage.Type.TXT && attriType == 3) {
            if (received) {
                new CouponPopup(this, message).showAtLocation(mListView, Gravity.CENTER, 0, 0);
            }
        } else if (message.getType() == EMMessage.Type.IMAGE || attriType == 0) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The forward screen receives only the message id.
                            startActivity(new Intent(ChatActivity.this, MyFirendsListActivity2.class)
                                    .putExtra("forward_msg_id", message.getMsgId()));
                        }
                    })
                    .show();
        }
    }

    /**
     * Marks the red packet opened and tells the sender with a receipt (attri_type 2) naming it.
     */
    private void openRedPackage(EMMessage redPackage) {
        // The flag is saved through the chat client, so this packet is not offered again, even
        // after a reload.
        redPackage.setAttribute("HAS_RECEIVE_REDPACKAGE", true);
        EMClient.getInstance().chatManager().updateMessage(redPackage);
        Map<String, String> receipt = new LinkedHashMap<>();
        receipt.put("id", redPackage.getMsgId());
        // The receipt's "id" names the opened red packet message.
        EMMessage message = EMMessage.createTxtSendMessage("[红包]", toChatUsername);
        message.setAttribute("attri_type", 2);
        message.setAttribute("attri_data", new Gson().toJson(receipt));
        sendMessage(message);
    }

    /**
     * Sends the message in this chat's type with both sides' names and avatars as attributes,
     * which the conversation list shows.
     */
    private void sendMessage(EMMessage message) {
        // Group and room messages need their chat type set; one-to-one is the default.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The sender's avatar and name come from SPUtils; the partner's are sent as empty strings
        // when not passed in, so every attribute is present.
        message.setAttribute("userPic", SPUtils.getString("headImage", ""));
        message.setAttribute("nickName", SPUtils.getString("member_name", ""));
        message.setAttribute("toUserPic", TextUtils.isEmpty(toUserPic) ? "" : toUserPic);
        message.setAttribute("toNickName", TextUtils.isEmpty(nickName) ? "" : nickName);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // List and toast work is posted with runOnUiThread, since the status callback may
                // arrive off the UI thread.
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
        // Refreshed at once so the outgoing message shows before delivery; onSuccess refreshes
        // again with its final status.
        refreshMessages();
    }

    private void refreshMessages() {
        // chatType 2 and 3 map to group and room conversations, and any other value to one-to-one.
        EMConversation.EMConversationType type = chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type);
        mMessages.clear();
        // A conversation the client does not have leaves the list empty.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            mMessages.addAll(conversation.getAllMessages());
        }
        mAdapter.notifyDataSetChanged();
        // getCount includes the header card, so count minus one is always the last row, the newest
        // message.
        mListView.setSelection(mListView.getCount() - 1);
    }

    /**
     * Serves mMessages to the list; the header card sits outside it.
     */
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
            // Row ids are plain positions; nothing here looks messages up by id.
            return position;
        }

        /**
         * A new row each time, as each row's layout depends on the message's direction and kind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Image messages take the picture row whatever their attri_type.
            EMMessage message = getItem(position);
            if (message.getType() == EMMessage.Type.IMAGE) {
                return imageRow(message);
            }
            EaseChatRowText row;
            // attri_type picks the row: 1 red packet, 2 and 4 receipt, 3 coupon, anything else
            // plain text.
            switch (message.getIntAttribute("attri_type", 0)) {
                case 1:
                    row = new EaseChatRedPackage(ChatActivity.this, message, position, this);
                    break;
                case 2:
                case 4:
                    EaseChatRedPackMessage receipt = new EaseChatRedPackMessage(ChatActivity.this, message, position, this, nickName);
                    // A coupon receipt's link (types 2 and 3) opens the coupon; no screen shows a red
                    // packet by its id.
                    receipt.setOnRedpackClickLinstener(new EaseChatRedPackMessage.OnRedpackClickLinstener() {
                        @Override
                        public void OnRedpackClick(String id, int type) {
                            if (type >= 2) {
                                startActivity(new Intent(ChatActivity.this, CouponDetailActiviy.class).putExtra("id", id));
                            }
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
            // The row fills its views from its message only once it is set up.
            row.onSetUpView();
            return row;
        }

        /**
         * The picture, at the end of the row when sent and at the start when received.
         */
        private View imageRow(EMMessage message) {
            LinearLayout row = new LinearLayout(ChatActivity.this);
            row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            ImageView picture = new ImageView(ChatActivity.this);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 120 dp in pixels, e.g. 240 at density 2.0.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            row.addView(picture, new LinearLayout.LayoutParams(size, size));
            // Shows the image body's local thumbnail file.
            String path = ((EMImageMessageBody) message.getBody()).thumbnailLocalPath();
            Glide.with(ChatActivity.this).load(new File(path)).into(picture);
            return row;
        }
    }
}
