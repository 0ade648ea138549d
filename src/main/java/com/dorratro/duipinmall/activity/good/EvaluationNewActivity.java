/*
 * Collects a store review from the user and posts it to the store-evaluation endpoint. The review
 * holds a rating chosen on the UIZan bar, text checked for emoji and counted against 150, and up
 * to limitSize images. A popup lets the user take or pick photos; each photo returned to
 * takeSuccess is uploaded on its own as base64, signed with an MD5 of the member id and a
 * timestamp. Uploads need the member info that goComm loads in initData. The server file names
 * gathered in mList are joined with semicolons when the confirmed submit calls http.
 */
package com.dorratro.duipinmall.activity.good;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.activity.user.tools.evaluation.IZanClickListeners;
import com.dorratro.duipinmall.activity.user.tools.evaluation.UIZan;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.GoSuccess;
import com.dorratro.duipinmall.bean.ImgUpload;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.event.AssestEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.CommomDialog;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @discription:商家评价
 */
public class EvaluationNewActivity extends BaseUploadImageActivity implements IZanClickListeners{
    /**
     * Maximum number of review images; passed to the adapter, and the free slots are derived from
     * it when picking, e.g. 3 already shown leaves 8 - 3 = 5 for the picker.
     */
    public int limitSize = 8;
    /**
     * Gap in dp between grid rows; initViews converts it to pixels into mDistance.
     */
    public int heightOffset = 10;
    private PromptDialog mPromptDialog;
    private  String orderId;
    /**
     * Images shown in the grid, shared by reference with mAddAdapter; an image is appended only
     * after its upload succeeds, in the same callback that appends its file name to mList.
     */
    private List<TImage> mImagsList;
    private AddImageAdapter mAddAdapter;
    private RecyclerView mRecycleView;
    private int mDistance;
    /**
     * True while the watcher is rewriting the text itself, so the change callbacks fired by that
     * rewrite neither take a new snapshot nor re-check for emoji.
     */
    private boolean resetText;
    private RelativeLayout mlltMain;
    private  RelativeLayout mToolbar_iv_back;
    private  EditText mEt_iup;
    private TextView mTv_nunbs;
    /**
     * Server file names of uploaded images, in upload order; joined into seval_img on submit.
     */
    private List<String>mList;
    private   UIZan mUiBar;
    /**
     * Rating sent as both desccredit and seval_comment; starts at 5 and is changed only by
     * setItemClicked.
     */
    private  int zantag=5;
    private  TextView mTv_submit;
    private  ProgressBar mPb_jiazai;
    private ImageView mImg_url;
    private  UserInfo mUserInfo;
    /**
     * Text as it was before the current edit, restored when an edit brings in emoji.
     */
    private String  inputAfterText;
    private String  mOrder_name;
    private String  mGoods_image;
    private int cursorPos;
    private  CheckBox check_select;
    /**
     * 1 while check_select is checked, 0 otherwise; starts at 1.
     */
    private int house=1;
    private  String store_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_evaluation;
    }

    @Override
    public void initViews() {
        // Every view used by initListener is looked up here, so this must run before listeners are
        // attached.
        mRecycleView = (RecyclerView) findView(R.id.recycleview);
        mlltMain = (RelativeLayout) findView(R.id.llt_main);
        mToolbar_iv_back = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mEt_iup = (EditText) findView(R.id.et_iup);
        mTv_nunbs = (TextView) findView(R.id.tv_nunbs);
        mUiBar = (UIZan) findViewById(R.id.butt_bars);
        mTv_submit = (TextView) findViewById(R.id.tv_submit);
        mPb_jiazai = (ProgressBar) findView(R.id.pb_jiazai);
        mImg_url = (ImageView) findView(R.id.img_url);
        check_select = (CheckBox) findView(R.id.check_select);
        RelativeLayout relativ = (RelativeLayout) findView(R.id.relativ);
        relativ.setVisibility(View.INVISIBLE);
        RelativeLayout relat = (RelativeLayout) findView(R.id.relat);
        relat.setVisibility(View.GONE);
        TextView order_name = (TextView) findView(R.id.order_name);
        order_name.setText("商家评价");
        TextView tvshuliang = (TextView) findView(R.id.tv_shuliang);
        tvshuliang.setText("评论图片（最多8张）");
        // May be absent; http then leaves order_id out of the request.
        orderId=getIntent().getStringExtra("order_id");
        mImagsList = new ArrayList<>();
        // Four images per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(gridManager);
        // The adapter keeps mImagsList itself, so adding to that list and calling
        // notifyDataSetChanged refreshes the grid.
        mAddAdapter = new AddImageAdapter(EvaluationNewActivity.this, limitSize, mImagsList);
        mDistance = ScreenUtil.dp2px(heightOffset,EvaluationNewActivity.this);
        mRecycleView.setAdapter(mAddAdapter);
        mPromptDialog = new PromptDialog(this);
        store_id = getIntent().getStringExtra("store_id");
        mList=new ArrayList<>();
    }

    private UploadImagePopup2 uploadImagePopup;

    /**
     * limitSizes is the number of free slots; the chosen source decides how the photo is taken,
     * and results come back through takeSuccess.
     */
    public void uploadShowPopWindow(final int limitSizes) {
        uploadImagePopup = new UploadImagePopup2(EvaluationNewActivity.this);
        uploadImagePopup.showAtLocation(mlltMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int indexs) {

                // Camera output goes to a fresh file named by the current millisecond under temp
                // on external storage, so captures do not overwrite each other.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Compression and picker options are applied before each pick, so both camera and
                // gallery results go through the same settings.
                configCompress(takePhoto, true,true,1000 * 1024, 2160, 3846, true, false);
                configTakePhotoOption(takePhoto, true, false);
                if (indexs == UploadImagePopup2.CAMERA) {
                    takePhoto.onPickFromCapture(imageUri);
                } else if (indexs == UploadImagePopup2.LOCAL) {
                    // Gallery picking is capped at the free slots, so the grid cannot grow past
                    // limitSize through one pick.
                    takePhoto.onPickMultiple(limitSizes);
                }

            }
        });
    }

    @Override
    public void initListener() {
        mUiBar.setIButtitemClickListener(this);
        mTv_submit.setOnClickListener(this);
        check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(check_select.isChecked()){
                    house=1;
                }else{
                    house=0;
                }
            }
        });
        mToolbar_iv_back.setOnClickListener(this);

        mEt_iup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot only on user edits; during a self-triggered rewrite the flag blocks it
                // so the restored text is not taken as the new baseline.
                if (!resetText) {
                    cursorPos = mEt_iup.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Only insertions of two or more chars are checked; emoji arrive as surrogate
                    // pairs of at least two chars, so typing a single letter (count 1) skips the
                    // scan.
                    if (count >= 2) {
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            // The flag is set before setText because setText re-enters this
                            // watcher; the nested onTextChanged then takes the else branch and
                            // clears the flag instead of checking again.
                            resetText = true;
                            Toast.makeText(DuiPinApplication.getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            mEt_iup.setText(inputAfterText);
                            CharSequence text = mEt_iup.getText();
                            // After restoring the text the cursor is moved to its end, since
                            // setText would otherwise leave the selection at the start.
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length, e.g. "hello" shows 5/150; this watcher
                // caps nothing itself.
                if (TextUtils.isEmpty(mEt_iup.getText().toString())) {
                    mTv_nunbs.setText("0/150");
                } else {
                    mTv_nunbs.setText(mEt_iup.getText().toString().length() + "/150");
                }
            }
        });

        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom is offset, giving mDistance pixels between rows and none between
                // columns.
                outRect.bottom = mDistance;
            }
        });
        mAddAdapter.setOnMyItemClickListener(new AddImageAdapter.OnMyItemClickListener() {
            @Override
            public void delete(int position) {
                // Drops the uploaded file name at the tapped position so it is left out of
                // seval_img.
                mList.remove(position);
            }

            @Override
            public void addPicture() {
                if (EaseCommonUtils.isNetWorkConnected(EvaluationNewActivity.this)) {
                    // Asks only for the slots still free, e.g. 6 images shown gives a limit of 2.
                    uploadShowPopWindow(limitSize - mImagsList.size());
                } else {
                    Toast.makeText(EvaluationNewActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // mGoods_image is not set anywhere in this class, so the image load depends on it being
        // non-empty.
        if (!TextUtils.isEmpty(mGoods_image)) {
            Glide.with(getBaseContext()).load(mGoods_image).override(300, 200).into(mImg_url);
        }
        // Member info must be loaded before photos can be uploaded; takeSuccess rejects results
        // while mUserInfo is null.
        goComm();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_submit:
                // Checked before the confirmation dialog, so an offline user never sees it.
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            try {
                                mPb_jiazai.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer = new StringBuffer();
                                // Joins names with semicolons and no trailing separator, e.g.
                                // [a.jpg, b.jpg] becomes "a.jpg;b.jpg"; an empty list gives "".
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.size() - 1 != i) {
                                        stringBuffer.append(mList.get(i) + ";");
                                    } else {
                                        stringBuffer.append(mList.get(i));
                                    }
                                }
                                http(stringBuffer.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs only after a confirmed submit has started the request;
                            // cancelling leaves the dialog to CommomDialog.
                            dialog.dismiss();
                        }
                    }
                }).setTitle("你确定要提交评价吗？").show();
                break;
        }
    }

    /**
     * imgurl is the semicolon-joined file list; without a stored token nothing is sent and the
     * user is asked to log in.
     */
    private void http(String imgurl) {
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(orderId)) {
                hashMap.put("order_id", orderId);
            }
            // Every value is concatenated onto an empty string, so each parameter is sent as text.
            hashMap.put("store_id", "" + store_id);
            hashMap.put("desccredit", "" + zantag);
            hashMap.put("seval_content", "" + mEt_iup.getText().toString().trim());
            hashMap.put("seval_img", "" + imgurl);
            // The same rating fills both score fields.
            hashMap.put("seval_comment", "" + zantag);
            OkGo.<GoSuccess>post("http://pd.shop.example/?r=evaluate/store-add&token=" + token)
                    .params(hashMap)
                    .execute(new DialogCallback<GoSuccess>(this, GoSuccess.class) {
                        @Override
                        public void onSuccess(Response<GoSuccess> response) {
                            mPb_jiazai.setVisibility(View.GONE);
                            // A null response only hides the progress bar, which was already done
                            // above.
                            if (response != null) {
                                GoSuccess goSuccess = response.body();
                                if (goSuccess.isStatus()) {
                                    mPromptDialog.showSuccess("评论成功");
                                    Toast.makeText(EvaluationNewActivity.this, goSuccess.getMsg(), Toast.LENGTH_SHORT).show();
                                    // RESULT_OK tells the calling screen the review went through,
                                    // and AssestEvent lets any EventBus subscriber refresh after
                                    // the screen closes.
                                    setResult(RESULT_OK);
                                    onBackPressed();
                                    EventBus.getDefault().post(new AssestEvent());
                                    finish();
                                } else {
                                    Toast.makeText(EvaluationNewActivity.this, goSuccess.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        @Override
                        public void onError(Response<GoSuccess> response) {
                            super.onError(response);
                            mPb_jiazai.setVisibility(View.GONE);
                            Log.i("520it", "发生错误");
                        }
                    });
        } else {
            Toast.makeText(EvaluationNewActivity.this, "请登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the logged-in member's info with the stored token and keeps the body in mUserInfo,
     * whose member id signs every image upload; without a token nothing is requested.
     */
    private void goComm() {
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", token);
            OkGo.<UserInfo>get("http://pd.shop.example/?r=member/info")
                    .params(hashMap)
                    .execute(new DialogCallback<UserInfo>(getBaseContext(), UserInfo.class) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            if (response != null) {
                                mUserInfo = response.body();
                            }
                        }
                        @Override
                        public void onError(Response<UserInfo> response) {
                            super.onError(response);
                            Log.i("520it", "发生错误");
                        }
                    });
        }
    }

    /**
     * Uploads one compressed image; the UI changes are posted to the main thread so the method can
     * be entered from any thread, and submit stays disabled until this upload ends.
     */
    private void uploadImg(final String member_id, final TImage images2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTv_submit.setEnabled(false);
                mPb_jiazai.setVisibility(View.VISIBLE);
            }
        });
        // The compressed copy is sent, not the original capture.
        String base64 = CommentActivity.imageToBase64(images2.getCompressPath());
        // Timestamp is in whole seconds.
        long timetamp = System.currentTimeMillis() / 1000;
        // Signature input, e.g. member 42 at time T gives "member_id=42&timestamp=T", which
        // md5Capital then hashes.
        String key = "member_id=" + member_id + "&timestamp=" + timetamp;
        key = Md5Helper.md5Capital(key);
        OkGo.<ImgUpload>post("http://img.shop.example/up-load/comment-img")
                .params("img", base64)
                .params("member_id", member_id)
                .params("timestamp", timetamp)
                .params("key", key)
                .execute(new DialogCallback<ImgUpload>(getBaseContext(), ImgUpload.class) {
                    @Override
                    public void onSuccess(Response<ImgUpload> response) {
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            ImgUpload mBody = response.body();
                            if (mBody.isStatus()) {
                                Log.i("520it", "1111:" + mBody.getData().getFile());
                                // File name and image are appended together, keeping mList and
                                // mImagsList at matching positions.
                                mList.add(mBody.getData().getFile());
                                mPb_jiazai.setVisibility(View.GONE);
                                mImagsList.add(images2);
                                mAddAdapter.notifyDataSetChanged();
                                mTv_submit.setEnabled(true);
                            } else {
                                // A failed upload re-enables submit and adds nothing, so the
                                // failed image is neither shown nor sent.
                                mTv_submit.setEnabled(true);
                                Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ImgUpload> response) {
                        super.onError(response);
                        mTv_submit.setEnabled(true);
                        mPb_jiazai.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Starts one upload per returned image; each needs both loaded member info and a non-empty
     * member id, otherwise a toast is shown per image instead.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images2 = result.getImages();
        if (mUserInfo != null) {
            for (int i = 0; i < images2.size(); i++) {
                if (!TextUtils.isEmpty(mUserInfo.getData().getMember_id())) {
                    uploadImg(mUserInfo.getData().getMember_id(), images2.get(i));
                } else {
                    Toast.makeText(getBaseContext(), "信息异常", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getBaseContext(), "信息异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first id sets rating 5, the second sets 1; any other id leaves the rating unchanged.
     */
    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone:
                zantag=5;
                break;
            case R.id.image_fenclass:
                zantag=1;
                break;
        }
    }
    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNonEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed chars are NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD;
     * surrogate halves (0xD800 to 0xDFFF) fall outside, so any character stored as a surrogate
     * pair, most emoji included, counts as emoji, and so do the other control chars below 0x20.
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
