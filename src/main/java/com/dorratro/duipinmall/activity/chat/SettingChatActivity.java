/*
 * Lets the user set or reset one chat background shared across chats, stored in preferences under
 * the stored member mobile plus "chatBg". A tap on the background row opens UploadImagePopup2. Its
 * pick choice configures the inherited takePhoto helper and starts either camera capture or
 * document picking. The helper's result arrives in takeSuccess, which saves the image path and
 * posts an UpdateAllBgEvent carrying that path on the default EventBus. The popup's reset choice
 * writes an empty string under the same key.
 */
package com.dorratro.duipinmall.activity.chat;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.event.UpdateAllBgEvent;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingChatActivity extends BaseUploadImageActivity  implements View.OnClickListener {

    private RelativeLayout mRltChatBg;
    private LinearLayout mLitMain;
    private UploadImagePopup2 uploadImagePopup;
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_chat;
    }

    @Override
    public void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("聊天设置");
        mTvTitle.setOnClickListener(this);

        mRltChatBg = (RelativeLayout) findViewById(R.id.rlt_chat_bg);
        mRltChatBg.setOnClickListener(this);
        mLitMain = (LinearLayout) findViewById(R.id.llt_main);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on the clicked view's id. Ids without a case here, such as the title, do nothing.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.rlt_chat_bg:
                uploadShowPopWindow();
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }




    /**
     * Builds a fresh popup on every call, attaches the pick and reset listeners, and then shows it
     * centred over the main layout.
     */
    public void uploadShowPopWindow() {
        uploadImagePopup = new UploadImagePopup2(this);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // The capture target is a timestamp-named JPEG in a temp folder on external
                // storage. Missing parent folders are created first, so the URI points into an
                // existing directory.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Compression and pick options are applied to takePhoto before each pick, so they
                // hold for both the camera and the document route.
                configCompress(takePhoto,false,true,1024000,1080,1928,false,true);
                configTakePhotoOption(takePhoto,true,false);

                // An index other than CAMERA or LOCAL starts no pick at all.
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
                // With no stored mobile the key becomes just "chatBg", because "" + "chatBg" is
                // "chatBg".
                String userName= SPUtils.getString("member_mobile", "");
                SPUtils.putString(userName+"chatBg", "");
                Toast.makeText(SettingChatActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
            }
        });
        uploadImagePopup.showAtLocation(mLitMain, Gravity.CENTER, 0, 0);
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
     * Uses the image's original path. The path is saved only when a member mobile is stored, but
     * the event is posted in either case, so listeners always receive the picked path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        String userName= SPUtils.getString("member_mobile", "");
        if(!TextUtils.isEmpty(userName)){
            SPUtils.putString(userName+"chatBg", originalPath);
            Toast.makeText(SettingChatActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
        }
        UpdateAllBgEvent updateAllBgEvent = new UpdateAllBgEvent();
        updateAllBgEvent.setUrl(originalPath);
        EventBus.getDefault().post(updateAllBgEvent);
    }


}
