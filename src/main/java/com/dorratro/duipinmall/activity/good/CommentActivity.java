/*
 * Lets a signed-in user post a review of a store. The review holds a text, a star rating, a good,
 * medium or poor store verdict, and up to limitSize pictures (1 by default). Submitting checks the
 * network, the login token and that the text is not empty. With no picture it posts the review at
 * once. With a picture it encodes the file as Base64, fetches the member id, uploads the image
 * with an MD5-signed request, and then posts the review with the file name the server returns.
 * mLocalPath is the shared state that links picture picking (takeSuccess, delete) to submit. A
 * successful post sets result code 1 and closes the screen.
 */
package com.dorratro.duipinmall.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter;
import com.dorratro.duipinmall.base.BaseApplication;
import com.dorratro.duipinmall.bean.ImgUpload;
import com.dorratro.duipinmall.bean.UserEvaluationBean;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListener;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.comments.UIBar;
import com.dorratro.duipinmall.ui.home.RatingBars;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class CommentActivity extends BaseUploadImageActivity implements IButtitemClickListener {
    private UIBar mButt_bars;
    private RelativeLayout mReturn_on;
    private EditText mEd_content;
    private TextView mTv_score;
    private Button mButt_submit;
    private RatingBars mLibrary_tinted_normal_ratingbar3;
    /**
     * Compressed path of the picked picture. Empty means there is no picture, so submit skips the
     * upload chain and posts the review directly.
     */
    private String mLocalPath = "";

    /**
     * Intent extra key; its value is read into store_id and sent with the review as store_id.
     */
    public static final String STORE_ID = "STORE_ID";
    private String store_id;
    private PromptDialog mPromptDialog;
    private LinearLayout mlltMain;

    @Override
    public int getLayoutId() {
        setImerisongBar(true);
        setGrent(true);
        return R.layout.comment_activity;
    }

    @Override
    public void initViews() {
        mLocalPath = "";
        mPromptDialog = new PromptDialog(this);
        store_id = getIntent().getStringExtra(STORE_ID);

        if (store_id != "" && store_id != null) {
            Log.i("520it","store_id"+ store_id);
        }

        // The list must exist before the adapter is built, because the adapter gets this same list
        // and takeSuccess appends to it before notifying the adapter.
        mImagsList = new ArrayList<>();
        mButt_bars = (UIBar) findView(R.id.butt_bars);
        mReturn_on = (RelativeLayout) findView(R.id.toolbar_iv_back);

        mEd_content = (EditText) findView(R.id.ed_content);
        mTv_score = (TextView) findView(R.id.tv_score);
        mButt_submit = (Button) findView(R.id.butt_submit);
        mlltMain = (LinearLayout) findViewById(R.id.llt_main);


        // Same view id as mButt_bars, kept in a second field; the listener set on this field in
        // initListener writes storeComment.
        mButt_bars1 = (UIBar) findViewById(R.id.butt_bars);
        TextView toolbar_tv_title = (TextView) findViewById(R.id.toolbar_tv_title);
        toolbar_tv_title.setText("发表评论");
        toolbar_tv_title.setTextColor(Color.parseColor("#FFFFFF"));


        mRecycleView = (RecyclerView) findView(R.id.recycleview);

        // Picture grid with four cells per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);

        mRecycleView.setLayoutManager(gridManager);

        mAddAdapter = new AddImageAdapter(this, limitSize, mImagsList);
        // heightOffset (10 dp) is converted to pixels once here and captured by the decoration as
        // the bottom gap under every grid cell.
        int distance = ScreenUtil.dp2px(heightOffset, this);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = distance;
            }
        });


        mRecycleView.setAdapter(mAddAdapter);

        mAddAdapter.setOnMyItemClickListener(new AddImageAdapter.OnMyItemClickListener() {
            @Override
            public void delete(int position) {
                //由于本界面限制图片数目为1 所以position一直为0
                Log.i("520it", "我被调用了" );
                mLocalPath = "";

            }

            @Override
            public void addPicture() {
                //选择图片
                uploadShowPopWindow(limitSize - mImagsList.size());
            }
        });
        mLibrary_tinted_normal_ratingbar3 = (RatingBars) findView(R.id.library_tinted_normal_ratingbar3);

    }

    public int limitSize = 1;
    public int heightOffset = 10;
    private AddImageAdapter mAddAdapter;
    private RecyclerView mRecycleView;
    private List<TImage> mImagsList;
    private UploadImagePopup uploadImagePopup;

    /**
     * Shows the picture-source popup centred over the main layout; the index it reports chooses
     * between a camera capture and a gallery pick, and both go through cropping, with the result
     * delivered to takeSuccess.
     */
    public void uploadShowPopWindow(int limitSizes) {
        uploadImagePopup = new UploadImagePopup(this);
        uploadImagePopup.showAtLocation(mlltMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // The camera output file goes to a temp folder on external storage, named by the
                // current time in milliseconds; the folder is created first if it does not exist.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Compression and take-photo options are set on takePhoto before every pick, so
                // each pick uses the same settings.
                configCompress(takePhoto, true, true, (1024 * 100), 800, 800, false, true);
                configTakePhotoOption(takePhoto, true,
                        false);
                // Gallery picks use these crop options; the camera branch builds its own with
                // different arguments (800 instead of 1024 as the second argument).
                CropOptions cropOptions = getCropOptions(false, 1024, 500, true, false);
                if (index == UploadImagePopup.CAMERA) {
                    CropOptions cropOptions1 = getCropOptions(true, 800, 500, true, false);
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions1);
                    //imageUri是裁剪后的图片保存位置
                } else if (index == UploadImagePopup.LOCAL) {
                    // The gallery is limited to the free slot count passed in by addPicture.
                    takePhoto.onPickMultipleWithCrop(limitSizes, cropOptions);
                }
            }

        });
    }


    @Override
    public void initListener() {
        mButt_bars.setIButtitemClickListener(this);
        mReturn_on.setOnClickListener(this);
        // The rating listener keeps the latest star count in mRatingCount, which is later sent as
        // desccredit, and shows it in the score label.
        mLibrary_tinted_normal_ratingbar3.setOnRatingChangeListener(new RatingBars.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                Log.i("520it", "ratingCount:" + ratingCount);
                mRatingCount = ratingCount;
                mTv_score.setText(String.valueOf(ratingCount));
            }
        });
        mButt_submit.setOnClickListener(this);

        // Maps the verdict buttons to storeComment (good 5, medium 3, poor 1), which is sent as
        // seval_comment; any other id leaves the value unchanged.
        mButt_bars1.setIButtitemClickListener(new IButtitemClickListener() {
            @Override
            public void setItemClicked(int tabItenId) {
                switch (tabItenId) {
                    case R.id.image_hone://好评
                        storeComment = 5;
                        break;
                    case R.id.image_fenclass://中评
                        storeComment = 3;

                        break;
                    case R.id.image_message://差评
                        storeComment = 1;

                        break;
                }
                Log.i("520it", "storeComment:" + storeComment);

            }
        });
    }

    /**
     * Defaults of 5 stand in when the user never touches the rating bar or the verdict buttons.
     */
    private int mRatingCount = 5;
    private UIBar mButt_bars1;
    private int storeComment = 5;

    @Override
    public void initData() {
        score = 5;
    }

    private int score;

    /**
     * The submit checks run in order: network, then login token (a missing token opens the login
     * screen), then non-empty text. Only when all three pass does it pick the direct post or the
     * upload path.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.butt_submit:
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                } else if (UserAuthority.getToken().equals("")) {
                    Toast.makeText(BaseApplication.context,"请登录",Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent(this,LoginActivity.class);
                    startActivity(intent);

                } else if (mEd_content.getText().toString().equals("")) {
                    Toast.makeText(BaseApplication.context,"请输入要评论的内容",Toast.LENGTH_SHORT).show();

                } else {
                    // Example: with no picture, mLocalPath is "", so commentpd("") posts the
                    // review with an empty seval_img. Otherwise imgPpload starts the upload chain,
                    // which ends in commentpd with the server's file name.
                    if (mLocalPath.equals("")) {
                        Log.i("520it", "我进来1" );
                        commentpd("");
                    } else {
                        imgPpload(mLocalPath);
                        Log.i("520it", "我进来2" );
                    }
                }
                break;
        }
    }

    /**
     * Posts the review, with the token read from SPUtils at call time and added to the query. If
     * the status is true, it shows a success prompt, returns result code 1 with a "result" extra
     * and closes. If the status is false, it shows an error prompt and toasts the server's
     * message. A null response does nothing.
     */
    private void commentpd(String imgurl) {
        Log.i("520it", "imgurl:" + imgurl);

        OkGo.<UserEvaluationBean>post("http://pd.shop.example/?r=evaluate/store-add&token="+ SPUtils.getString("token", ""))
                .params("store_id", store_id)
                .params("desccredit", mRatingCount)
                .params("seval_content", mEd_content.getText().toString())
                .params("seval_img", imgurl)
                .params("seval_comment", storeComment)
                .execute(new DialogCallback<UserEvaluationBean>(this, UserEvaluationBean.class) {
                    @Override
                    public void onSuccess(Response<UserEvaluationBean> response) {
                        if (response != null) {
                            UserEvaluationBean body = response.body();
                            if (body.isStatus()) {
                                mPromptDialog.showSuccess("评论成功");
                                Intent intent = new Intent();
                                intent.putExtra("result", "My name is Sample User");
                                setResult(1, intent);
                                onBackPressed();
                                finish();
                            } else {
                                mPromptDialog.showError("评论失败");
                                Toast.makeText(CommentActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UserEvaluationBean> response) {
                        super.onError(response);

                        Log.i("520it", "报错了2" + response.body());
                        Log.i("520it", "报错了2" + response.code());
                        Log.i("520it", "报错了2" + response.getException());
                        Log.i("520it", "报错了2" + response.message());
                        Log.i("520it", "报错了2" + response.toString());
                    }
                });
    }


    /**
     * Implements the listener set on mButt_bars and maps the same verdict buttons to score (5, 3
     * or 1).
     */
    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone://好评
                score = 5;

                break;
            case R.id.image_fenclass://中评
                score = 3;

                break;
            case R.id.image_message://差评
                score = 1;

                break;
        }
    }

    /**
     * Appends every returned image to the grid list and refreshes it. mLocalPath takes the
     * compressed path of result.getImage(), which under the one-picture limit is the only image
     * picked.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images2 = result.getImages();
        mImagsList.addAll(images2);
        mAddAdapter.notifyDataSetChanged();
        Log.i("520it", "11" + result.getImage().getCompressPath());
        Log.i("520it", "22" + result.getImage().getOriginalPath());
        mLocalPath = result.getImage().getCompressPath();
    }


    /**
     * Shows the loading prompt and encodes the file to Base64 on the calling thread before any
     * request. Then, only if a token is stored, it fetches member info, whose success hands off to
     * uploadImg. With no stored token no request is sent.
     */
    public void imgPpload(String mImgpath) {
        mPromptDialog.showLoading("提交中");
        mImageToBase64 = imageToBase64(mImgpath);

        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            OkGo.<UserInfo>get("http://pd.shop.example/?r=member/info").params("token", token)
                    .execute(new DialogCallback<UserInfo>(this, UserInfo.class) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            Log.i("520it", "0000");
                            mBody = response.body();
                            uploadImg(mBody);
                        }

                        // Sends a cached member-info response through onSuccess as well, so a
                        // cache hit also starts the upload.
                        @Override
                        public void onCacheSuccess(Response<UserInfo> response) {
                            super.onCacheSuccess(response);
                            onSuccess(response);
                            Log.i("520it", "1111");
                        }

                        @Override
                        public void onError(Response<UserInfo> response) {
                            super.onError(response);
                            Log.i("520it", "2222");
                            // Dismisses the loading prompt so it does not stay up after the
                            // member-info request fails.
                            mPromptDialog.dismiss();

                        }
                    });
        } else {
            Log.i("520it", "token1:" + token);

        }

    }

    /**
     * Signs the upload with md5Capital of "member_id=<id>&timestamp=<seconds>". For example,
     * member 42 at timestamp 1234 hashes "member_id=42&timestamp=1234". The same member_id and
     * timestamp are sent as separate params, with the hash sent as key.
     */
    private void uploadImg(UserInfo body) {
        member_id = body.getData().getMember_id();
        // Seconds, not milliseconds: 1234567 ms becomes 1234 through integer division.
        long timetamp = System.currentTimeMillis() / 1000;
        Log.i("520it", "时间戳是：" + timetamp);
        String sign = "member_id=" + member_id + "&timestamp=" + timetamp;
        sign = Md5Helper.md5Capital(sign);
        OkGo.<ImgUpload>post("http://img.shop.example/up-load/comment-img")
                .params("img", mImageToBase64)
                .params("member_id", member_id)
                .params("timestamp", timetamp)
                .params("key", sign)
                .execute(new DialogCallback<ImgUpload>(this, ImgUpload.class) {
                    @Override
                    public void onSuccess(Response<ImgUpload> response) {
                        ImgUpload body = response.body();

                        Log.i("520it", "body" + body.getMsg());
                        // If the status is true, the returned file name becomes seval_img in
                        // commentpd. If it is false, the chain stops, the prompt is dismissed and
                        // the server message is shown.
                        if (body.isStatus()) {
                            mData = body.getData();
                            commentpd( mData.getFile());
                        } else {
                            Log.i("520it", "我失败了" );
                            mPromptDialog.dismiss();
                            Toast.makeText(CommentActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<ImgUpload> response) {
                        super.onError(response);
                        Log.i("520it", "我报错了");
                        mPromptDialog.dismiss();
                    }
                });
    }

    private UserInfo mBody;
    private ImgUpload.DataBean mData;
    private String mImageToBase64;

    /**
     * Filled from the member-info response in uploadImg before it is used in the signature.
     */
    String member_id = "";

    /**
     * Returns null for a null or empty path, and also when opening or reading throws IOException.
     * Otherwise it sizes one array by available(), reads the file with a single read call and
     * encodes it with Base64.DEFAULT, which inserts line breaks into the output. The finally block
     * closes the stream on every path.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        InputStream is = null;
        byte[] data;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }
}
