/*
 * Lets the signed-in member view and edit their profile: the cached nickname and avatar from
 * SPUtils are shown at once, then the member/info request refreshes the avatar and keeps the
 * member id. Clicks go through processClick. For the avatar, a camera/gallery sheet hands off to
 * the TakePhoto helper, and takeSuccess uploads the compressed image with a signed timestamp.
 * Nickname edits go through a custom dialog to initname. Each successful update is written to the
 * global DuiPinApplication.userInfo and the chat profile manager, and posts a UserInfoChangeEvent
 * so other screens can refresh.
 */
package com.dorratro.duipinmall.activity.user.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.config.DialogConfig;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.NameBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.bean.UserInfo2;
import com.dorratro.duipinmall.event.UserInfoChangeEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置个人信息
 */
public class SettingUserInfoActivity extends BaseUploadImageActivity implements TakePhoto.TakeResultListener {

    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private View mRltToolbar;
    private RelativeLayout rlHead;
    private LinearLayout settingNickname;
    private TextView tvNickName;
    private TextView tvGender;
    private TextView tvBirthday;
    private TextView tvPhone;
    private TextView tvPassword;
    /**
     * Input field of the nickname dialog, reassigned each time that dialog is opened and read by
     * its OK button.
     */
    private EditText usename;
    private ImageView headView;
    private TakePhotoImpl mTakePhoto;
    /**
     * Member mobile number, read from SPUtils in UpImageHeavie; getMd5Str builds the signature
     * from it, so it must be set before the signature is made.
     */
    private String mobile;
    /**
     * Member id from the latest member/info response; null until that request succeeds.
     */
    private String memberid;

    @Override
    public int getLayoutId() {
        setGrent(true);
        setImerisongBar(true);

        return R.layout.activity_setting_user_info;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        rlHead = (RelativeLayout) findView(R.id.setting_user_info_rl_head);
        tvNickName = (TextView) findView(R.id.setting_user_info_tv_nickname);
        tvGender = (TextView) findView(R.id.setting_user_info_tv_gender);
        tvBirthday = (TextView) findView(R.id.setting_user_info_tv_birthday);
        tvPhone = (TextView) findView(R.id.setting_user_info_tv_phone);
        tvPassword = (TextView) findView(R.id.setting_user_info_tv_password);
        headView = (ImageView) findView(R.id.image_headview);
        settingNickname = (LinearLayout) findView(R.id.setting_user_info_nickname);

        // Shows the locally cached nickname right away; an empty or missing value leaves the
        // layout's default text.
        String nickName=SPUtils.getString("member_name","");
        if(!TextUtils.isEmpty(nickName)){
            tvNickName.setText(nickName);
        }

        String avatar=SPUtils.getString("headImage","");
        if(!TextUtils.isEmpty(avatar)){
            // Avatar values starting with "http" are loaded as they are, while relative paths get
            // the image host prepended; a failed load falls back to the default user icon.
            Glide.with(this).load(avatar.startsWith("http")?avatar:"http://img.store.example/"+avatar)
                    .error(R.mipmap.icon_user_defaut).into(headView);
        }


    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(rlHead);
        setOnClick(settingNickname);
        setOnClick(tvGender);
        setOnClick(tvBirthday);
        setOnClick(tvPhone);
        setOnClick(tvPassword);
    }

    @Override
    public void initData() {
        // Needs initViews to have run first, because mTvTitle and headView are assigned there.
        mTvTitle.setText("个人信息");
        // The token comes from SPUtils, and an empty string is sent when none is stored; tagging
        // the request with this activity lets OkGo cancel it by tag.
        OkGo.<UserInfo2>get("http://api.store.example/?r=member/info").tag(this)
                .params("token", SPUtils.getString("token", ""))
                .execute(new DialogCallback<UserInfo2>(this, UserInfo2.class) {

                    @Override
                    public void onSuccess(Response<UserInfo2> response) {
                        // The body is used only when it is non-null and its status flag is true;
                        // any other answer leaves the values from initViews on screen.
                        if (response != null) {
                            UserInfo2 data = response.body();
                            if (data != null) {
                                if (data.isStatus()) {
                                    if (data.getData() != null) {
                                        String member_name = data.getData().getMember_name();
                                        if (!StringUtils.isEmpty(member_name)) {
                                        }
                                    }
                                    //加载头像
                                    String member_avatar = data.getData().getMember_avatar();

                                    // A null avatar keeps whatever initViews loaded; otherwise the
                                    // same host prefixing applies, with Glide caching both source
                                    // and transformed images on disk.
                                    if (member_avatar != null) {
                                        Glide.with(SettingUserInfoActivity.this).load(member_avatar.startsWith("http") ? member_avatar : "http://img.store.example/" + member_avatar)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_default).into(headView);
                                    }
                                    memberid = data.getData().getMember_id();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UserInfo2> response) {
                        // Keeps DialogCallback's own error handling before logging.
                        super.onError(response);
                        Log.e("sdsd", "======");
                    }
                });

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void processClick(View v) {
        // Each id here was registered in initListener; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.setting_user_info_rl_head:
                //上传头像修改
                List<TieBean> strings = new ArrayList<>();
                strings.add(new TieBean("相机"));
                strings.add(new TieBean("相册"));
                // These are static fields of the dialog library's DialogConfig, so the red colours
                // also apply to every dialog it builds after this point, not just this sheet.
                DialogConfig.iosBtnColor = getResources().getColor(R.color.main_red_text);
                DialogConfig.mdBtnColor = getResources().getColor(R.color.main_red_text);
                DialogConfig.inputTxtColor = getResources().getColor(R.color.main_red_text);
                DialogConfig.titleTxtColor=R.color.main_red_text;
                DialogConfig.msgTxtColor=getResources().getColor(R.color.main_red_text);
                DialogConfig.inputTxtColor=getResources().getColor(R.color.main_red_text);
                // Entry 0 is the camera and entry 1 the gallery; mDialogUIItemListener maps these
                // positions to TakePhoto calls, so this list order must match its switch.
                DialogUIUtils.showSheet(this, strings, "取消", Gravity.BOTTOM, true, true, mDialogUIItemListener).show();
                break;
            case R.id.setting_user_info_nickname:

                View   rootView = View.inflate(this, R.layout.custom_dialog_layout, null);
                // Each click inflates a fresh view for the dialog, so the EditText and buttons are
                // looked up in rootView rather than in the activity layout.
                final Dialog  alertDialog = DialogUIUtils.showCustomAlert(this, rootView, Gravity.CENTER, true, false).show();
                usename = (EditText)rootView.findViewById(R.id.et_usename);
                String name=tvNickName.getText().toString();
                if(!TextUtils.isEmpty(name)){
                    usename.setText(name);
                    // Puts the cursor at the end of the current name but no later than index 11: a
                    // 5-character name gets the cursor at 5, a 15-character one at 11.
                    if(name.length()<11){
                        usename.setSelection(name.length());
                    }else{
                        usename.setSelection(11);
                    }

                }

                rootView.findViewById(R.id.btn_ok_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Spaces are trimmed before the checks, so "  abcdefgh " counts as 8
                        // characters and is rejected, and a name made only of spaces counts as
                        // empty.
                        String nickName = usename.getText().toString().trim();
                        if(nickName.length()>7){
                            Toast.makeText(getApplicationContext(), "呢称字数不能超过7个", Toast.LENGTH_SHORT).show();
                        }else {
                            if (!StringUtils.isEmpty(nickName)) {
                                // The dialog stays open here; initname dismisses it only after the
                                // server reports success.
                                initname(nickName, alertDialog);
                            } else {
                                Toast.makeText(SettingUserInfoActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                rootView.findViewById(R.id.btn_cancel_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUIUtils.dismiss(alertDialog);
                    }
                });
                break;
            case R.id.setting_user_info_tv_gender:
                String[] words = {"男", "女"};
                DialogUIUtils.showSingleChoose(this, "性别", 0, words, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        Toast.makeText(SettingUserInfoActivity.this, "position", Toast.LENGTH_SHORT).show();
                    }
                }).show();
                break;
            case R.id.setting_user_info_tv_birthday:
                DialogUIUtils.showDatePick(this, Gravity.CENTER, "选择日期", System.currentTimeMillis() + 60 * 1000, 1, 0, new DialogUIDateTimeSaveListener() {
                    @Override
                    public void onSaveSelectedDate(int tag, String selectedDate) {
                        Toast.makeText(SettingUserInfoActivity.this, "tag--->" + tag + "---->" + selectedDate, Toast.LENGTH_SHORT).show();
                    }
                }).show();
                break;
            case R.id.setting_user_info_tv_phone:
                //修改手机号
                Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_user_info_tv_password:
                //修改密码
                Toast.makeText(this, "此功能暂未开放", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sends the new nickname, with the token in the URL query and member_name as a form field.
     * Only a true status copies the name into the label, the chat profile and the global userInfo
     * and posts a UserInfoChangeEvent. A false status shows the server message and leaves the
     * dialog open for another try. A null body does nothing.
     */
    private void initname(final String nickName, final Dialog dialog) {
        String token = SPUtils.getString("token", "");
        OkGo.<NameBean>post("http://api.store.example/?r=appinfo/set-membername&token=" + token).tag(this)
                .params("member_name", nickName).execute(new DialogCallback<NameBean>(SettingUserInfoActivity.this, NameBean.class) {
            @Override
            public void onSuccess(Response<NameBean> response) {
                NameBean body = response.body();
                if (body != null) {
                    if (body.isStatus()) {
                        Toast.makeText(SettingUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        tvNickName.setText(nickName);
                        if (!TextUtils.isEmpty(nickName)) {
                            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
                            EventBus.getDefault().post(new UserInfoChangeEvent());
                        }
                        // Asks the chat profile manager to reload the current user's info after
                        // the local nickname has been changed.
                        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                        DuiPinApplication.userInfo.getData().setMember_name(nickName);
                        DialogUIUtils.dismiss(dialog);
                    } else {
                        Toast.makeText(SettingUserInfoActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 拍照/选图成功回调，上传压缩后的图片作为头像
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.i("图片压缩", "takeSuccess: ------->压缩后的路径" + result.getImage().getCompressPath());
        //上传压缩后的图片
        UpImageHeavie(result.getImage().getCompressPath());
    }

    /**
     * Uploads the image as a multipart form to the avatar endpoint. The timestamp is in whole
     * seconds, so 1234567 ms becomes 1234, and that one value is both sent as timestamp and folded
     * into key. The member_id field carries the stored mobile number, the same value getMd5Str
     * signs.
     */
    private void UpImageHeavie(String compressPath) {
        // Must be read before getMd5Str is called, because the signature string is built from this
        // field.
        mobile = SPUtils.getString("member_mobile", "");
        long time = System.currentTimeMillis() / 1000;

        String sign = getMd5Str(time);

        OkGo.<UploadResultBean>post("http://img.store.example/up-load/avatar-up").tag(SettingUserInfoActivity.this)
                .isMultipart(true)
                .params("avatar", new File(compressPath))
                .params("member_id", mobile)
                .params("timestamp", "" + time)
                .params("key", sign)
                .execute(new DialogCallback<UploadResultBean>(SettingUserInfoActivity.this, UploadResultBean.class) {
                    @Override
                    public void onSuccess(Response<UploadResultBean> response) {
                        final UploadResultBean body = response.body();
                        // A true status with data shows and stores the returned path, a false
                        // status shows the server message, and a null body or null data shows
                        // nothing.
                        if (body != null) {
                            if (body.isStatus()) {
                                if (body.getData() != null) {
                                    UploadResultBean.DataBean data = body.getData();
                                    //上传成功后返回的头像文件地址
                                    String dynamic_imgs = data.getFile();
                                    Log.i("______>", "onSuccess: ------>" + dynamic_imgs);
                                    if (dynamic_imgs != null) {
                                        Glide.with(SettingUserInfoActivity.this).load(dynamic_imgs.startsWith("http") ? dynamic_imgs : "http://img.store.example/" + dynamic_imgs)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_default).into(headView);

                                        if (!StringUtils.isEmpty(dynamic_imgs)) {
                                            // Saved under headImage, the key initViews reads, so
                                            // the new avatar shows on the next visit even before
                                            // member/info answers.
                                            SPUtils.putString("headImage", dynamic_imgs);
                                            DuiPinApplication.userInfo.getData().setMember_avatar(dynamic_imgs);
                                            EventBus.getDefault().post(new UserInfoChangeEvent());
                                            if (!TextUtils.isEmpty(dynamic_imgs)) {
                                                //更新本地个人头像信息
                                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(dynamic_imgs);
                                            }
                                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                                        }
                                    }
                                    Toast.makeText(SettingUserInfoActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SettingUserInfoActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UploadResultBean> response) {
                        // Request failures end here with a generic "upload failed" toast, and the
                        // current avatar stays as it was.
                        Toast.makeText(SettingUserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 出错回调
     *
     * @param result
     * @param msg
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the message TakePhoto supplies; no upload happens, so the avatar stays as it was.
        Toast.makeText(SettingUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hashes the plain text "member_id=<mobile>&timestamp=<seconds>" with Md5Helper.md5Capital;
     * with mobile "abc" and time 1000 the hashed text is "member_id=abc&timestamp=1000".
     */
    public String getMd5Str(long time) {
        String sign = "member_id=" + mobile + "&timestamp=" + time;
        String str = Md5Helper.md5Capital(sign);
        return str;
    }

    /**
     * 头像选择弹窗的点击监听，进行拍照/选择图片等操作
     */
    DialogUIItemListener mDialogUIItemListener = new DialogUIItemListener() {
        // Runs for both sheet entries. It first prepares a new .png path under a temp folder in
        // external storage, named by the current milliseconds, and applies the compression and
        // capture options to takePhoto. Position 0 then captures from the camera, and position 1
        // picks from the gallery with the crop options. The result arrives in takeSuccess or
        // takeFail.
        @Override
        public void onItemClick(CharSequence text, int position) {
            //保存图片的文件
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
            // Creates the temp folder on first use, so the target path's parent exists before the
            // path is handed to TakePhoto.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(file);
            //配置图片压缩
            configCompress(takePhoto, true, true, 1024 * 100, 600, 600, false, true);
            configTakePhotoOption(takePhoto, true, true);
            //配置图片裁剪
            CropOptions cropOptions = getCropOptions(true, 600, 600, true, true);
            //先择不同的按钮做不同的操作
            switch (position) {
                // Camera capture gets no crop options, so only gallery picks are cropped.
                case 0:
                    takePhoto.onPickFromCapture(imageUri);
                    break;
                case 1:
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
            }
        }
    };

}
