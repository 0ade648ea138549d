/*
 * Lets the user pick a group, either to open its chat or to forward a stored chat message into it.
 * The list is first filled from JSON cached in preferences under "groupList" plus the member
 * mobile, then replaced by a network fetch that also rewrites that cache. An UploadGroupEvent or a
 * local "action_group_changed" broadcast triggers another fetch. The comeChatFrom extra chooses
 * the mode: 0 opens ChatActivity for the tapped group, and any other value shows a confirmation
 * dialog, after which forwardMessage rebuilds the message by type and sends it through
 * sendMessage.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageView;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageViewAdapter;
import com.hyphenate.easeui.domain.GroupListBean;
import com.hyphenate.easeui.domain.HintRecallBean;
import com.hyphenate.easeui.domain.RedpackageBean;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.ChoiceGroupEvent;
import com.dorratro.duipinmall.activity.chat.event.UploadGroupEvent;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedGroupActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecycleView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, then the adapter is notified.
     */
    List<GroupListBean.DataBean> data;
    private BaseQuickAdapter mAdapter;
    private TextView mTvGroupSize;
    /**
     * Group id the forwarded message goes to; it is set just before forwarding and read by every
     * send helper.
     */
    public String toChatUserName;
    /** The forward target group's name, which the conversation list shows. */
    private String toNickName;
    /**
     * Id of the stored message to forward, taken from the "forward_msg_id" extra; only used when
     * commeChatFrom is non-zero.
     */
    private String forward_msg_id;
    /**
     * 0 means tapping a group opens its chat; any other value means tapping forwards the message
     * to it.
     */
    public int commeChatFrom;
    /**
     * Static handle to the live instance, set in initViews and cleared in onDestroy.
     */
    public static SelectedGroupActivity instance;
    /**
     * Null while no receiver is registered; registerGroupChangeReceiver checks it so repeated
     * calls register only once.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_group;
    }

    /**
     * Reads the launch extras and registers for events. It then shows the cached group list at
     * once and starts a fetch that replaces it.
     */
    @Override
    public void initViews() {
        instance = this;
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        commeChatFrom = getIntent().getIntExtra("comeChatFrom", 0);

        // Pairs with the unregister in onDestroy; without it onEventMainThread never receives
        // UploadGroupEvent.
        EventBus.getDefault().register(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleview);
        data = new ArrayList<>();

        // "comeFrom" only changes the title: 0 gives the pick-a-group title, and any other value
        // gives the group-chat title.
        int comeFrom = getIntent().getIntExtra("comeFrom", 0);
        if (comeFrom == 0) {
            mTvTitle.setText("选择一个群");
        } else {
            mTvTitle.setText("群聊");
        }
        findViewById(R.id.tv_right).setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(this);

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_select_group_footer, null);
        mTvGroupSize = (TextView) footerView.findViewById(R.id.tv_group_size);
        // The cache key is "groupList" followed by the member mobile, so each account reads its
        // own cached list, the same key getGroupListData writes.
        String userName = SPUtils.getString("member_mobile", "");
        String groupList = SPUtils.getString("groupList" + userName, "");
        if (!TextUtils.isEmpty(groupList)) {
            Gson gson = new Gson();
            GroupListBean groupListBean = gson.fromJson(groupList, GroupListBean.class);
            List<GroupListBean.DataBean> m = groupListBean.getData();
            data.clear();
            if (m != null) {
                data.addAll(m);

                // The count label is set here only when the cache has entries; otherwise it waits
                // for the fetch, which shows "暂无群聊" or a count.
                if (data.size() > 0) {
                    mTvGroupSize.setText(data.size() + "个群聊");
                }
            }
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the group name, or "未命名" when the name is empty, and a nine-grid of
        // member avatars.
        mAdapter = new BaseQuickAdapter<GroupListBean.DataBean, BaseViewHolder>(R.layout.item_choice_group, data) {
            @Override
            protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
                LQRNineGridImageView lineView = helper.getView(R.id.nine_imageview);
                final List<GroupListBean.DataBean.AffiliationsBean> affiliationsBeans = item.getAffiliations();
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "未命名" : item.getName());
                lineView.setAdapter(new LQRNineGridImageViewAdapter<GroupListBean.DataBean.AffiliationsBean>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, GroupListBean.DataBean.AffiliationsBean groupUserBean, int currentPosition) {
                        String member_avatar = groupUserBean.getMember_avatar();
                        if (!TextUtils.isEmpty(member_avatar)) {
                            // Avatar values containing "http" are used as full URLs, and others
                            // get the image host prefix; a failed load falls back to the default
                            // user icon.
                            Glide.with(context).load(member_avatar.contains("http") ? member_avatar : "http://img.example/" + member_avatar).error(R.mipmap.icon_user_defaut).into(imageView);
                        } else {
                            Glide.with(context).load(R.mipmap.icon_user_defaut).into(imageView);
                        }
                    }
                });
                lineView.setImagesData(affiliationsBeans);
            }
        };
        mRecycleView.setAdapter(mAdapter);
        // Starts the fetch before the footer is added; the footer's count label is updated both
        // from the cache and from the fetch.
        getGroupListData();
        mAdapter.addFooterView(footerView);
        registerGroupChangeReceiver();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        mIvBack.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GroupListBean.DataBean dataBean = data.get(position);
                // Mode 0 opens the group chat with chatType 2 and the group id as userId, and
                // posts ChoiceGroupEvent for other subscribers.
                if (commeChatFrom == 0) {
                    if (data.size() != 0) {
                        Intent intent = new Intent(SelectedGroupActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", dataBean.getId());
                        startActivityForResult(intent,0);
                        EventBus.getDefault().post(new ChoiceGroupEvent());
                    }
                } else {
                    //转发图片和文本
                    String avatar = "";
                    List<GroupListBean.DataBean.AffiliationsBean> affiliations = dataBean.getAffiliations();
                    if (affiliations != null) {
                        // Member avatars are joined with commas for the dialog preview; for
                        // example, avatars a, b and c become "a,b,c".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < affiliations.size(); i++) {
                            stringBuffer.append(affiliations.get(i).getMember_avatar());
                            if (i != affiliations.size() - 1) {
                                stringBuffer.append(",");
                            }
                        }
                        avatar = stringBuffer.toString();
                    }
                    final String username = dataBean.getId();
                    final String nickname = dataBean.getName();
                    // The stored message is looked up for the preview; text gives its content, an
                    // image gives its thumbnail path, and other types leave both empty.
                    EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
                    EMMessage.Type type = forward_msg.getType();
                    String conten = "";
                    String path = "";
                    switch (type) {
                        case TXT:
                            conten = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                            break;
                        case IMAGE:
                            path = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                            break;
                    }
                    new EaseAlertDialog2(SelectedGroupActivity.this, null, getString(R.string.confirm_forward_to, nickname), null, new EaseAlertDialog2.AlertDialogUser() {

                        @Override
                        public void onResult(boolean confirmed, Bundle bundle) {
                            // Forwards only on confirmation with a non-empty group id. The target
                            // fields are set first because the send helpers read them, and
                            // RESULT_OK is returned to the caller.
                            if (confirmed && !TextUtils.isEmpty(username)) {
                                toChatUserName = dataBean.getId();
                                toNickName = nickname;
                                forwardMessage(forward_msg_id, toChatUserName);
                                setResult(RESULT_OK);
                                finish();
                            }


                        }
                    }, true, avatar, nickname, conten, path, 1).show();
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Unregisters the event subscriber and the local receiver, and clears the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        instance=null;
    }


    /**
     * Registers the local receiver at most once; it is called from initViews and after each
     * UploadGroupEvent.
     */
    void registerGroupChangeReceiver() {
        if (broadcastReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_changed");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action_group_changed")) {
                    // Refreshes only when EaseCommonUtils reports this activity as the top one.
                    if (EaseCommonUtils.getTopActivity(SelectedGroupActivity.this).equals(SelectedGroupActivity.class.getName())) {
                        refresh();
                    }
                }
            }
        };
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 刷新群组
     */
    public void refresh() {
        getGroupListData();
    }

    /**
     * Requests the group list with the stored token; without a token nothing is requested and the
     * current list stays.
     */
    public void getGroupListData() {
        String token = SPUtils.getString("token", "");
        final String userName = SPUtils.getString("member_mobile", "");
        if (!TextUtils.isEmpty(token)) {
            OkGo.<GroupListBean>get("http://pd.example/?r=member/groupis")//
                    .params("token", token)//
                    .execute(new DialogCallback<GroupListBean>(this, GroupListBean.class) {
                        @Override
                        public void onSuccess(Response<GroupListBean> response) {
                            if (response != null) {
                                GroupListBean body = response.body();
                                Gson gson = new Gson();
                                // The response is serialized into the same preferences key
                                // initViews reads, so the next launch starts from this result.
                                String s = gson.toJson(body);
                                SPUtils.putString("groupList" + userName, s);
                                List<GroupListBean.DataBean> datas = body.getData();
                                // A null data list leaves the current rows unchanged; an empty one
                                // clears them and shows "暂无群聊".
                                if (datas != null) {
                                    data.clear();
                                    data.addAll(datas);
                                }
                                if (data.size() == 0) {
                                    mTvGroupSize.setText("暂无群聊");
                                } else {
                                    mTvGroupSize.setText(data.size() + "个群聊");

                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<GroupListBean> response) {
                            super.onCacheSuccess(response);
                            if (response != null) {
                                GroupListBean body = response.body();
                                Gson gson = new Gson();
                                String s = gson.toJson(body);
                                SPUtils.putString("groupList" + userName, s);
                            }
                        }

                        @Override
                        public void onError(Response<GroupListBean> response) {
                            super.onError(response);
                            Toast.makeText(SelectedGroupActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }


    /**
     * Each UploadGroupEvent refetches the list and makes sure the group-change receiver is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadGroupEvent event) {
        getGroupListData();
        registerGroupChangeReceiver();
    }



    /**
     * Builds a new message for toChatUserName from the stored one instead of resending it. Text
     * messages branch on the int attribute "attri_type", default 0, and only value 0 leads to a
     * send here. Image messages send the local original file, or the thumbnail when that file no
     * longer exists; a null local path sends nothing.
     */
    protected void forwardMessage(String forward_msg_id, String toChatUserName) {
        EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        EMMessage.Type type = forward_msg.getType();
        Gson gson = new Gson();
        switch (type) {
            case TXT:
                int intAttribute = forward_msg.getIntAttribute("attri_type", 0);
                switch (intAttribute) {
                    case 0:
                        // text message
                        String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                        sendTextMessage(content);
                        break;
                    case 1:
                        String redpackageAttribute = forward_msg.getStringAttribute("attri_data", "");
                        if (!TextUtils.isEmpty(redpackageAttribute)) {
                            try {
                                RedpackageBean redpackageBean = gson.fromJson(redpackageAttribute, RedpackageBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "红包数据解析异常");
                            }
                        }
                        break;
                    case 2:
                        String redpackHintAttribute = forward_msg.getStringAttribute("attri_data", "");
                        if (!TextUtils.isEmpty(redpackHintAttribute)) {
                            try {
                                HintRecallBean redpackRecallBean = gson.fromJson(redpackHintAttribute, HintRecallBean.class);
                            } catch (Exception e) {
                                Log.e("聊天", "红包回执解析异常");
                            }
                        }
                        break;

                    case 3:
                        String couponAttribute = forward_msg.getStringAttribute("attri_data", "");
                        if (!TextUtils.isEmpty(couponAttribute)) {

                        }
                        break;
                    case 4:
                        String couponHintAttribute = forward_msg.getStringAttribute("attri_data", "");
                        if (!TextUtils.isEmpty(couponHintAttribute)) {

                        }
                        break;
                    default:
                        break;
                }

                boolean bigExpression = forward_msg.getBooleanAttribute(
                        "em_is_big_expression", false);
                if (bigExpression) {
                }

                break;
            case IMAGE:
                // image message
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // fall back to the thumbnail when the original image is missing
                        filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath);
                }
                break;
            default:
                break;
        }

        // When the stored message came from a chat room, the user leaves that room, whose id is
        // the message's target.
        if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
        }
    }

    protected void sendTextMessage(String content) {
        // Content with @-mentions goes through sendAtMessage so the mention list is attached;
        // otherwise a plain text message is built for toChatUserName.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserName);
            sendMessage(message);
        }
    }

    private void sendAtMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserName);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUserName);
        // "ALL" is set only when the current user owns the group and the text contains @all;
        // otherwise em_at_list holds a JSON array of the mentioned usernames.
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())
                && EaseAtMessageHelper.get().containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
        sendMessage(message);
    }

    //发送图片信息
    protected void sendImageMessage(String imagePath) {
        // The true argument asks the SDK to send the original image rather than a compressed one.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, true, toChatUserName);
        sendMessage(message);
    }

    /**
     * A null message is ignored. Every other message gets the sender's avatar and nickname from
     * preferences, and the group's name for the conversation list. Because every target on this
     * screen is a group, the chat type is forced to GroupChat.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        String userPic = SPUtils.getString("headImage", "");
        message.setAttribute("userPic", userPic);
        String userName = SPUtils.getString("member_name", "");
        message.setAttribute("nickName", userName);
        message.setAttribute("toNickName", toNickName);
        message.setChatType(EMMessage.ChatType.GroupChat);
        // The status callback is attached before the message is sent.
        setMessageListener(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The toast appears as soon as sendMessage returns, before the status callback reports any
        // result.
        Toast.makeText(this,"已转发",Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches a status callback whose success, error and progress handlers do nothing, so send
     * outcomes are not shown on this screen.
     */
    public void setMessageListener(EMMessage sendMessage) {
        sendMessage.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(final int progress, String status) {
            }

        });

    }
}
