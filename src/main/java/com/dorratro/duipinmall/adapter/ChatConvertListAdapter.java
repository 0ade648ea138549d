package com.dorratro.duipinmall.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.ChatMessageBean;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.util.DateUtils;
import com.dorratro.duipinmall.MainActivity;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.greendao.ChatConstaacts;
import com.dorratro.duipinmall.utils.SPUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Date;
import java.util.List;

/**
 * Lists Hyphenate conversations. Each row shows the peer's avatar, nickname, unread count, last
 * message digest and time, plus buttons to delete the history or the friend.
 */
public class ChatConvertListAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {
    private List<ChatConstaacts> mList;
    public OnClickDeleteListener mOnClickDeleteListener;
    private EaseConversationList.EaseConversationListHelper cvsListHelper;
    private Gson gson = new Gson();

    public ChatConvertListAdapter(int layoutResId, @Nullable List<EMConversation> data) {
        super(layoutResId, data);
    }

    public void setCvsListHelper(EaseConversationList.EaseConversationListHelper cvsListHelper) {
        this.cvsListHelper = cvsListHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation item) {
        TextView name = (TextView) helper.getView(R.id.name);
        TextView unreadLabel = (TextView) helper.getView(R.id.unread_msg_number);
        TextView message = (TextView) helper.getView(R.id.message);
        TextView time = (TextView) helper.getView(R.id.time);
        ImageView avatar = (ImageView) helper.getView(R.id.avatar);
        View msgState = helper.getView(R.id.msg_state);
        RelativeLayout list_itease_layout = (RelativeLayout) helper.getView(R.id.list_itease_layout);
        TextView motioned = (TextView) helper.getView(R.id.mentioned);
        // The row is bound from the item at the holder's current adapter position. The click
        // handlers below capture this conversation, not the item parameter.
        EMConversation conversation = getItem(helper.getAdapterPosition());
        TextView mTvDeleteDistory = (TextView) helper.getView(R.id.tv_delete_history);
        TextView mTvDeletFirens = (TextView) helper.getView(R.id.tv_delete_firends);
        String username = conversation.conversationId();
        String userPic =  "";
        String nickName = "";
        // The signed-in user's mobile, read from prefs. It is compared with the last message's
        // sender to decide which side's profile attributes describe the peer.
        String moblie = SPUtils.getString("member_mobile", "");


        EMMessage lastMessage1 = conversation.getLastMessage();
        // With no ext field, peer info comes from the last message. If we sent it, the "to"
        // attributes describe the peer; otherwise the sender's own attributes do. With no messages
        // both stay empty and the default avatar is shown.
        if (TextUtils.isEmpty(conversation.getExtField())){
            if(lastMessage1 != null){
                if (moblie.equals(lastMessage1.getFrom())){
                    userPic = lastMessage1.getStringAttribute("toUserPic","");
                    nickName = lastMessage1.getStringAttribute("toNickName","");
                }else{
                    userPic = lastMessage1.getStringAttribute("userPic","");
                    nickName = lastMessage1.getStringAttribute("nickName","");
                }
            }
        }else{
            // A non-empty ext field is parsed as a JSON ChatMessageBean and its to* fields are
            // used. A parse failure is swallowed, leaving name and avatar empty.
            String extField = conversation.getExtField();
            ChatMessageBean chatMessageBean = null;
            try {
                chatMessageBean = gson.fromJson(extField, ChatMessageBean.class);
                if (chatMessageBean != null){
                    userPic = chatMessageBean.getToUserPic();
                    nickName = chatMessageBean.getToNickName();
                }
            } catch (Exception e) {

            }
        }

        // Values without "http" are treated as relative paths and prefixed with the image host.
        // The error placeholder covers failed loads.
        if (!TextUtils.isEmpty(userPic)){
            Glide.with(BaseApplication.context)
                    .load(userPic.contains("http")?userPic:"http://img.shop.example/"+userPic)
                    .error(R.mipmap.icon_user_defaut_2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);
        }else {
            // Something is always loaded, so a recycled row never keeps the previous
            // conversation's avatar.
            Glide.with(BaseApplication.context)
                    .load(R.mipmap.icon_user_defaut_2).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);
        }
        // Concatenating "" turns a null nickname, possible from the parsed bean, into the text
        // "null".
        name.setText(nickName+"");

        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            motioned.setVisibility(View.GONE);
        }
        if (conversation.getUnreadMsgCount() > 0) {
            // show unread message count
            if (conversation.getUnreadMsgCount() <= 99) {
                unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
            } else {
                unreadLabel.setText("99+");
            }

            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            unreadLabel.setVisibility(View.INVISIBLE);
        }

        // Only conversations with messages set a digest, time and send-failure marker.
        if (conversation.getAllMsgCount() != 0) {
            // show the content of latest message
            EMMessage lastMessage = conversation.getLastMessage();
            String content = null;
            if (cvsListHelper != null) {
                content = cvsListHelper.onSetItemSecondaryText(lastMessage);
            }
            message.setText(EaseSmileUtils.getSmiledText(BaseApplication.context, EaseCommonUtils.getMessageDigest(lastMessage,
                    BaseApplication.context,nickName)), TextView.BufferType.SPANNABLE);
            // Helper-supplied secondary text replaces the smiley-rendered digest set just above.
            if (content != null){
                message.setText(content);
            }
            time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for our own outgoing messages that failed.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                msgState.setVisibility(View.VISIBLE);
            } else {
                msgState.setVisibility(View.GONE);
            }
        }

        // Copies for the click listener, since nickName and userPic are reassigned and anonymous
        // classes need effectively final locals.
        String strNickName = nickName;
        String strUserPic = userPic;
        list_itease_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String username = conversation.conversationId();
                // Opening a chat with the signed-in user's own ID is refused with a toast.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(DuiPinApplication.getContext(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // start chat acitivity
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    // Chat rooms pass chatType 3 and groups pass 2. One-to-one chats pass no
                    // chatType.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            // it's group chat
                            intent.putExtra("chatType", 2);
                        }

                    }
                    intent.putExtra("userId", username);
                    intent.putExtra("nickName", strNickName+"");
                    intent.putExtra("toUserPic", strUserPic+"");
                    intent.putExtra("needSavePIc",1);
                    mContext.startActivity(intent);
                }
            }
        });

        // delete conversation
        mTvDeleteDistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always true, so local messages go with the conversation and its ding-message
                // record is cleared too.
                boolean deleteMessage = true;
                try {
                    // Deletion errors are only logged. The badge refresh below still runs, and it
                    // requires mContext to be a MainActivity.
                    EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), deleteMessage);
                    if(deleteMessage){
                        EaseDingMessageHelper.get().delete(conversation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity) mContext).updateUnreadLabel();
                if (mOnClickDeleteListener != null) {
                    mOnClickDeleteListener.deleteChatHistor(helper.getAdapterPosition());
                }

            }
        });

        // Unlike history deletion, this whole step runs only when a listener is set. The
        // conversation is removed locally before the listener is asked to delete the friend, keyed
        // by the conversation ID.
        mTvDeletFirens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnClickDeleteListener != null) {
                    boolean deleteMessage = true;
                    try {
                        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), deleteMessage);
                        if(deleteMessage){
                            EaseDingMessageHelper.get().delete(conversation);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((MainActivity) mContext).updateUnreadLabel();
                    if (mOnClickDeleteListener != null) {
                        mOnClickDeleteListener.deleteFriends(helper.getAdapterPosition(), username);
                    }
                }
            }
        });

    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Scales the row view to the screen once, when its holder is created, not on every bind.
        AutoUtils.autoSize(view);

        return super.createBaseViewHolder(view);
    }

    public void setOnDeleteClickLister(OnClickDeleteListener listener) {
        mOnClickDeleteListener = listener;
    }


    /**
     * Row button callbacks. Positions are adapter positions read at click time.
     */
    public interface OnClickDeleteListener {
        void deleteFriends(int positon, String userId);

        void deleteChatHistor(int positon);
    }
}
