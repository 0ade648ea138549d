/*
 * Screen for writing an evaluation of an order: a rating picked in UIZan, up to 150 characters of
 * text, an anonymity flag and up to four photos, all sent in one POST. On start it reads order_id,
 * goods_image and order_name from the intent, shows the goods image and fetches the user's info,
 * whose member_id is needed to sign photo uploads. Photos picked by camera or gallery arrive in
 * takeSuccess and are uploaded one by one as base64. Each successful upload appends the returned
 * file path to mList and the local image to mImagsList, which the grid adapter shows. Submitting
 * asks for confirmation, joins mList with commas and posts it with the order id, score, flag and
 * text; a true status closes the screen.
 */
package com.dorratro.duipinmall.activity.user.tools.evaluation;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.dorratro.duipinmall.activity.good.CommentActivity;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter;
import com.dorratro.duipinmall.bean.ImgUpload;
import com.dorratro.duipinmall.bean.UserEvaluationBean;
import com.dorratro.duipinmall.bean.UserInfo;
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
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Description  添加新评价
 */

public class NewEvaluationActivity extends BaseUploadImageActivity implements IZanClickListeners {

    /**
     * Grid showing the uploaded photos, four per row as set in initViews.
     */
    private RecyclerView mRecycleView;
    // 限制大小
    public int limitSize = 4;
    // 布局
    private RelativeLayout mlltMain;
    // 设置间距
    private int mDistance;
    /**
     * Row gap in dp, converted to pixels into mDistance in initViews.
     */
    public int heightOffset = 10;
    private CheckBox check_select;
    private RelativeLayout mToolbar_iv_back;
    private EditText mEt_iup;
    private TextView mTv_nunbs;
    private UIZan mUiBar;
    private TextView mTv_submit;
    private ProgressBar mPb_jiazai;
    /**
     * Local images whose upload succeeded, appended in the same callback as their server paths in
     * mList so the two lists keep the same order.
     */
    private List<TImage> mImagsList;
    private ImageView mImg_url;
    private String mGoods_image;
    private String mOrder_name;
    private UserInfo mUserInfo;
    /**
     * Reused buffer for the comma-joined upload paths; cleared at the start of each confirmed
     * submit.
     */
    private StringBuffer sb;
    /**
     * Server file paths returned by uploadImg, one per successful upload; joined into geval_image
     * on submit and shortened by the adapter's delete callback.
     */
    private List<String> mList;
    private PromptDialog mPromptDialog;
    // 是匿名还是公开
    private int isAnonymous = 1;
    /**
     * Read from the intent's order_id extra in initViews and sent as the orderid parameter.
     */
    private String order_id;
    private AddImageAdapter mAddAdapter;

    /**
     * Replaced with a fresh popup on every call to uploadShowPopWindow.
     */
    private UploadImagePopup2 uploadImagePopup;

    // 评分
    private int zantag = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_evaluation;
    }

    /**
     * Binds views, builds the four-column grid and reads the launching intent's extras;
     * initListener and initData then work on the views and values set here.
     */
    @Override
    public void initViews() {
        // 获取内容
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
        mImagsList = new ArrayList<>();
        //初始化recycleviewView
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(gridManager);
        // The adapter receives limitSize and mImagsList; uploadImg later appends to mImagsList and
        // calls notifyDataSetChanged so new photos appear.
        mAddAdapter = new AddImageAdapter(this, limitSize, mImagsList);
        //设置每行间距
        mDistance = ScreenUtil.dp2px(heightOffset, this);
        mRecycleView.setAdapter(mAddAdapter);
        mPromptDialog = new PromptDialog(this);
        // A missing extra leaves the field null; initData skips loading the image when goods_image
        // is empty.
        order_id = getIntent().getStringExtra("order_id");
        mGoods_image = getIntent().getStringExtra("goods_image");
        mOrder_name = getIntent().getStringExtra("order_name");
        sb = new StringBuffer();
        mList = new ArrayList<>();


    }

    /*
   弹出图片获取的框
    */
    public void uploadShowPopWindow(int limitSizes) {
        // limitSizes is how many more photos the gallery may return.
        uploadImagePopup = new UploadImagePopup2(this);
        uploadImagePopup.showAtLocation(mlltMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // Camera output goes to a file named by the current time in milliseconds under a
                // temp folder of external storage, so each capture gets a new name; missing parent
                // folders are created first.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                //将拍照或者图库选择的图片保存至Uri随机路径，不是这种方法则会直接返回Bitmap，可能会导致bitmap太大OOM异常发生
                configCompress(takePhoto, true, true, 1024000, 1080, 1928, false, true);
                configTakePhotoOption(takePhoto, true, false);
                getCropOptions(false, 1024, 500, true, false);
                // CAMERA captures one photo into imageUri, LOCAL opens a multi-select gallery
                // capped at limitSizes; any other index does nothing.
                if (index == UploadImagePopup2.CAMERA) {
                    //拍照
                    takePhoto.onPickFromCapture(imageUri);
                } else if (index == UploadImagePopup2.LOCAL) {
                    //打开相册
                    takePhoto.onPickMultiple(limitSizes);
                }
            }
        });
    }

    /**
     * Wires the rating bar, the submit and back clicks handled in processClick, the anonymity
     * checkbox, the text limit, row spacing and the adapter's delete and add callbacks.
     */
    @Override
    public void initListener() {

        // UIZan calls setItemClicked on this activity, which updates zantag.
        mUiBar.setIButtitemClickListener(this);
        mTv_submit.setOnClickListener(this);
        check_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means anonymous (1), unchecked means public (0); the field starts at 1
                // until the box changes.
                if (check_select.isChecked()) {
                    isAnonymous = 1;
                } else {
                    isAnonymous = 0;
                }
            }
        });
        // 退后键
        mToolbar_iv_back.setOnClickListener(this);
        //限制评价字数并显示当前字数
        mEt_iup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                Log.i("afterTextChanged", str.toString());

                // 如果输入大于150个的情况下删除剩余的
                if (str.length() > 150) {
                    // Deleting inside afterTextChanged fires the watcher again with the shortened
                    // text; pasting up to 160 characters removes indexes 150 to 159 and the
                    // counter then reads 150/150.
                    str.delete(150, str.length());
                }
                // Runs on every change, including the second pass after trimming, so the counter
                // always shows the final length.
                mTv_nunbs.setText(String.valueOf(str.length()) + "/150");

            }
        });
        // 添加装饰，以在每行之间设置间隔
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Only a bottom offset is set, so each item gets mDistance below it and no gap is
            // added between columns.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //为每个条目设置底部缺口
                outRect.bottom = mDistance;

            }
        });

        // 选择照片监听事件
        mAddAdapter.setOnMyItemClickListener(new AddImageAdapter.OnMyItemClickListener() {
            @Override
            public void delete(int position) {
                // Drops the matching server path so it is not submitted; this takes position to
                // index mList in the same order as mImagsList, which holds because uploadImg
                // appends to both together.
                mList.remove(position);
                for (int i = 0; i < mList.size(); i++) {
                    Log.i("520it", "mList.sezi:" + mList.get(i));
                }

            }

            // Offers only the free slots: with limitSize 4 and one photo in mImagsList the popup
            // allows 3; without a network connection a toast is shown and no popup opens.
            @Override
            public void addPicture() {
                // 获取当前网络状态
                if (EaseCommonUtils.isNetWorkConnected(NewEvaluationActivity.this)) {
                    // 弹出选择图片的框
                    uploadShowPopWindow(limitSize - mImagsList.size());
                } else {
                    // 没有网络具体如下
                    Toast.makeText(NewEvaluationActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the goods image at 300x200 when a non-empty value was passed, then starts goComm,
     * whose result takeSuccess needs before any upload can start.
     */
    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mGoods_image)) {
            Glide.with(getBaseContext())
                    .load(mGoods_image)
                    .override(300, 200)
                    .into(mImg_url);
        }
        // 解析用户信息
        goComm();
    }

    /**
     * Back calls onBackPressed and then finish; submit first checks the network, then asks for
     * confirmation before building and posting the evaluation.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_submit:
                if (!EaseCommonUtils.isNetWorkConnected(NewEvaluationActivity.this)) {
                    Toast.makeText(NewEvaluationActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a confirm starts the post; the dialog is dismissed after the try block
                // whether the post was started or an exception was printed.
                new CommomDialog(NewEvaluationActivity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            try {
                                mPb_jiazai.setVisibility(View.VISIBLE);
                                // 清空上次提交时拼接的图片地址
                                sb.setLength(0);
                                // Joins paths with commas and no trailing comma, so a, b and c
                                // give "a,b,c"; an empty mList gives an empty string and the
                                // evaluation is sent without images.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.size() - 1 != i) {
                                        sb.append(mList.get(i) + ",");

                                    } else {
                                        sb.append(mList.get(i));

                                    }
                                }
                                // 提交评价
                                httpEvaluation(sb.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitle("你确定要提交评价吗？").show();
                break;
        }
    }

    /*
       获取用户信息
        */

    private void goComm() {

        // With no stored token nothing is fetched, mUserInfo stays null and takeSuccess shows an
        // error toast instead of uploading.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            OkGo.<UserInfo>get("http://api.shop.example/?r=member/info")
                    .params("token", token)
                    .execute(new DialogCallback<UserInfo>(getBaseContext(), UserInfo.class) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            if (response != null) {
                                // Kept for takeSuccess, which reads member_id from it to sign each
                                // photo upload.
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
     * Posts the evaluation with the token in the query string and the order id, anonymity flag,
     * score, text and comma-joined image paths as form parameters.
     */
    private void httpEvaluation(String UrlList) {
        mPb_jiazai.setVisibility(View.VISIBLE);
        OkGo.<UserEvaluationBean>post("http://api.shop.example/?r=evaluate/add" + "&token=" + SPUtils.getString("token", ""))
                .params("orderid", order_id)
                .params("isanonymous", isAnonymous)
                .params("geval_scores", zantag)
                .params("geval_content", mEt_iup.getText().toString())
                .params("geval_image", UrlList)
                .execute(new DialogCallback<UserEvaluationBean>(getBaseContext(), UserEvaluationBean.class) {
                    @Override
                    public void onSuccess(Response<UserEvaluationBean> response) {
                        // The progress bar hides on any response; the screen closes only when the
                        // body's status is true, otherwise it stays open without a message.
                        mPb_jiazai.setVisibility(View.GONE);
                        if (response != null) {
                            UserEvaluationBean body = response.body();
                            if (body.isStatus()) {
                                mPromptDialog.showSuccess("评论成功");
                                Toast.makeText(getBaseContext(), "评价成功", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UserEvaluationBean> response) {
                        super.onError(response);
                        mPb_jiazai.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "评价失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * 上传图片到服务器
     *
     * @param member_id
     * @param image
     */
    private void uploadImg(String member_id, TImage image) {
        // Submit is disabled while this upload runs and is re-enabled when the upload succeeds,
        // reports a failed status or errors.
        mTv_submit.setEnabled(false);
        mPb_jiazai.setVisibility(View.VISIBLE);
        // The compressed file, not the original, is encoded to base64 for the img parameter.
        String base64 = CommentActivity.imageToBase64(image.getCompressPath());
        // 用时间戳进行加密
        long timetamp = System.currentTimeMillis() / 1000;
        // The signature input is member_id and the Unix time in seconds, as in
        // member_id=42&timestamp=<seconds>; it is hashed by Md5Helper.md5Capital and sent as key
        // next to both values.
        String key = "member_id=" + member_id + "&" + "timestamp=" + timetamp;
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
                                // Server path and local image are appended in the same callback,
                                // keeping mList and mImagsList in matching order; the grid is then
                                // refreshed to show the new photo.
                                mList.add(mBody.getData().getFile());
                                mPb_jiazai.setVisibility(View.GONE);
                                mImagsList.add(image);
                                // 重新加载一次
                                mAddAdapter.notifyDataSetChanged();
                                mTv_submit.setEnabled(true);
                            } else {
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

    // 程序需要创建TakePhotoActivity的子类，并复写takeSuccess方法，在这里回调中返回TResult（ArrayList<TImage>）
    // 并根据需要处理图片展示逻辑
    @Override
    public void takeSuccess(TResult result) {
        // Each returned image gets its own uploadImg call; all of them need mUserInfo from goComm
        // and a non-empty member_id, otherwise a toast is shown in place of the upload.
        super.takeSuccess(result);
        //取原img文件
        ArrayList<TImage> images = result.getImages();
        if (mUserInfo != null) {
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(mUserInfo.getData().getMember_id())) {
                    uploadImg(mUserInfo.getData().getMember_id(), images.get(i));
                } else {
                    Toast.makeText(getBaseContext(), "信息异常", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getBaseContext(), "信息异常", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Maps the clicked UIZan view to the score: image_hone gives 5, image_fenclass gives 1, and
     * any other id leaves zantag as it was; zantag starts at 5, matching UIZan's initial
     * selection.
     */
    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone:
                zantag = 5;
                break;
            case R.id.image_fenclass:
                zantag = 1;
                break;

            default:
                break;
        }
    }
}
