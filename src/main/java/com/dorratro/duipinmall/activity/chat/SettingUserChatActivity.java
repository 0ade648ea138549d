/*
 * Settings screen for the single conversation named by the "toChatUserName" intent extra, which
 * the code passes on and looks up as a group id. It offers three actions: searching that
 * conversation's messages in GroupSearchMessageActivity, setting or resetting a background for
 * this conversation only, and clearing the group conversation's history after a confirmation
 * dialog. Background changes are stored in preferences under the member mobile, "to", the
 * conversation id and "chatBg". Each change is announced by posting a GroupUpdateBgEvent that
 * carries the path and the group id. Image picks go through the inherited takePhoto helper, whose
 * result arrives in takeSuccess.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.GroupUpdateBgEvent;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingUserChatActivity extends BaseUploadImageActivity implements View.OnClickListener{

    private RelativeLayout mRltChatBg;
    private LinearLayout mLitMain;
    private UploadImagePopup2 uploadImagePopup;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mRltSearHishory;
    /**
     * Read from the intent in initViews and may be null. The search row checks it before starting
     * a search.
     */
    private String toChatUserName;
    private TextView mTvSetChatbg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_chat;
    }

    @Override
    public void initViews() {
        // Read before any view is wired up, so it is set by the time any click can reach
        // processClick.
        toChatUserName=getIntent().getStringExtra("toChatUserName");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("聊天设置");
        mTvTitle.setOnClickListener(this);
        mRltChatBg = (RelativeLayout) findViewById(R.id.rlt_chat_bg);
        mRltChatBg.setOnClickListener(this);
        mLitMain = (LinearLayout) findViewById(R.id.llt_main);
        mRltSearHishory = (RelativeLayout) findViewById(R.id.rlt_search_history);
        mRltSearHishory.setOnClickListener(this);
        RelativeLayout clearAllHistory = (RelativeLayout) findViewById(R.id.clear_all_history);
        RelativeLayout rl_switch_block_groupmsg = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
        rl_switch_block_groupmsg.setOnClickListener(this);
        clearAllHistory.setOnClickListener(this);
        mTvSetChatbg = (TextView) findViewById(R.id.tv_set_chat_bg);
        mTvSetChatbg.setText("设置当前聊天背景");

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.rlt_search_history:
                if(toChatUserName!=null){
                    // The conversation id is handed over as the "groupId" extra.
                    startActivity(new Intent(SettingUserChatActivity.this, GroupSearchMessageActivity.class).putExtra("groupId", toChatUserName));
                }
                break;
            case R.id.rlt_chat_bg:
                uploadShowPopWindow();
                break;
            case R.id.clear_all_history:
                String st6 = "你确定要清除与该好友的聊天记录吗";
                // The dialog reports the user's choice through onResult. History is cleared only
                // when confirmed is true.
                new EaseAlertDialog(SettingUserChatActivity.this, null, st6, null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (confirmed) {
                            clearGroupHistory();
                        }
                    }
                }, true).show();
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }




    /**
     * Creates and shows a new popup on each call, then attaches the pick and reset listeners to
     * it.
     */
    public void uploadShowPopWindow() {
        uploadImagePopup = new UploadImagePopup2(this);
        uploadImagePopup.showAtLocation(mLitMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // Same capture target as the pick path: a timestamp-named JPEG under a temp
                // folder, with missing parents created first.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Options are reapplied to takePhoto before each pick, so camera and documents
                // share them.
                configCompress(takePhoto,false,true,1024000,1080,1928,false,true);
                configTakePhotoOption(takePhoto,true,false);

                if (index == UploadImagePopup2.CAMERA) {
                    takePhoto.onPickFromCapture(imageUri);
                } else if (index == UploadImagePopup2.LOCAL) {
                    takePhoto.onPickFromDocuments();
                }
            }
        });

        uploadImagePopup.setOnResetBgListener(new UploadImagePopup2.OnResetBgListener() {
            @Override
            public void onResetBgListener() {
                // Nothing is reset or posted when no member mobile is stored.
                String userName= SPUtils.getString("member_mobile", "");
                if(!TextUtils.isEmpty(userName)){
                    // For mobile "u" and conversation "g1" the key is "utog1chatBg". Resetting
                    // stores an empty path under that key, and the event then carries an empty
                    // url.
                    SPUtils.putString(userName+"to"+toChatUserName+"chatBg", "");
                    GroupUpdateBgEvent groupUpdateBgEvent = new GroupUpdateBgEvent();
                    groupUpdateBgEvent.setUrl("");
                    groupUpdateBgEvent.setGroupId(toChatUserName);

                    EventBus.getDefault().post(groupUpdateBgEvent);
                    ToastUtils.showToast(DuiPinApplication.getContext(),"恢复成功");
                }
            }
        });
    }


    @Override
    public void takeCancel() {
        super.takeCancel();

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }


    /**
     * Both the save and the event post happen only when a member mobile is stored. The path saved
     * and sent is the image's original path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        String userName= SPUtils.getString("member_mobile", "");
        if(!TextUtils.isEmpty(userName)){
            SPUtils.putString(userName+"to"+toChatUserName+"chatBg", originalPath);
            GroupUpdateBgEvent groupUpdateBgEvent = new GroupUpdateBgEvent();
            groupUpdateBgEvent.setUrl(originalPath);
            groupUpdateBgEvent.setGroupId(toChatUserName);
            EventBus.getDefault().post(groupUpdateBgEvent);
            ToastUtils.showToast(DuiPinApplication.getContext(),"设置成功");
        }

    }

    /**
     * Looks the conversation up as a group chat. If none exists nothing is cleared, yet the toast
     * still reports that history was cleared.
     */
    private void clearGroupHistory() {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUserName, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtils.showToast(DuiPinApplication.getContext(),"已清空历史记录");
    }

}
