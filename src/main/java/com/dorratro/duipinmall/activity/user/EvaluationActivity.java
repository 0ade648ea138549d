/*
 * Shows the review form for one ordered item and sends the buyer's review in up to two chained
 * requests. initViews reads the item's name, picture, member id and order ids from the Intent and
 * sets up the comment box, three star bars and a 4‑column picture grid backed by mImagsList.
 * Picked or captured photos come back through takeSuccess, which adds them to the grid and records
 * one path in mLocalPath. On submit, okgo first uploads the image at mLocalPath as Base64 if there
 * is one, and only on success calls submitEvaluation. submitEvaluation then posts the text, the
 * picture URL and the three star ratings.
 */
package com.dorratro.duipinmall.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.according.UploadImgAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter;
import com.dorratro.duipinmall.bean.EvaluationBean;
import com.dorratro.duipinmall.bean.EventBuss;
import com.dorratro.duipinmall.bean.GoodsList;
import com.dorratro.duipinmall.bean.ImgUpload;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListener;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.ui.comments.UIBar;
import com.dorratro.duipinmall.ui.home.RatingBars;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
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

import org.greenrobot.eventbus.EventBus;

//发表评价的页面，评分
public class EvaluationActivity extends BaseUploadImageActivity implements IButtitemClickListener {
    private ImageView mImgReturn, mImgGoodsImage;
    private TextView mTvGoodsDescribe, mTvEvaluation;
    private LinearLayout mlltMain;
    private AllShowRecycleView recycleview;

    /**
     * Picture and name of the item under review; initData fills the header from them only when
     * they are non-empty.
     */
    private String goods_images;
    private String name;
    private String member_id;
    /**
     * order_goods_id goes into the hand-built goodslist JSON as goodsid, and order_id is sent as
     * orderid.
     */
    private String order_goods_id, order_id;
    private EditText mEtComments;
    /**
     * Shared with mAddAdapter, which reads and deletes from this same list, so the grid is
     * refreshed by notifyDataSetChanged after each change here.
     */
    private List<TImage> mImagsList;

    private Button mButSubmit;
    private RatingBars mLibraryTintedNormalRatingbar1, mLibraryTintedNormalRatingbar2, mLibraryTintedNormalRatingbar3;

    /**
     * Filled by okgo from the file at mLocalPath just before the image upload.
     */
    private String mImageToBase64 = "";
    /**
     * Server URL of the uploaded image; it is set to "" when there is no image, and
     * submitEvaluation also sends "" when it is null.
     */
    private String mImgurl;
    private PromptDialog mPromptDialog;

    /**
     * Each star rating starts at 5 and is sent as-is if the user never touches its bar; the bar
     * listeners overwrite it with the picked count.
     */
    int rating1 = 5, rating2 = 5, rating3 = 5;

    private UIBar mUiBar;
    private UploadImgAdapter uploadImgAdapter;

    //多张图片上传
    public int limitSize = 1; //传回来的图片张数
    private AddImageAdapter mAddAdapter; //多张图片的适配器
    private UploadImagePopup uploadImagePopup;
    /**
     * An empty string means "no image", which is the test okgo uses to skip the upload step.
     */
    private String mLocalPath = "";   //图片路径

    //设置偏移量
    public int heightOffset = 10;      //偏移量



    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initViews() {
        mPromptDialog = new PromptDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("Name");
            goods_images = intent.getStringExtra("goods_images");
            member_id = intent.getStringExtra("Member_id");
            order_goods_id = intent.getStringExtra("order_goods_id");
            order_id = intent.getStringExtra("order_id");
        }
        mEtComments = (EditText) findViewById(R.id.et_comments);
        mImagsList = new ArrayList<>();
        mImgReturn = (ImageView) findViewById(R.id.img_return);
        mImgGoodsImage = (ImageView) findViewById(R.id.img_goods_image);
        mTvGoodsDescribe = (TextView) findViewById(R.id.tv_goods_describe);
        mTvEvaluation = (TextView) findViewById(R.id.tv_evaluation);
        mlltMain = (LinearLayout) findViewById(R.id.llt_main);


        //多图片上传
        recycleview = (AllShowRecycleView) findViewById(R.id.recycleview);
        // Four thumbnails per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recycleview.setLayoutManager(gridManager);

        //构建适配器
        mAddAdapter = new AddImageAdapter(this, limitSize, mImagsList);

        //设置偏移量
        int distance = ScreenUtil.dp2px(heightOffset,this);

        recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom edge is padded, so rows are spaced apart while columns keep the
                // grid's own spacing; for example, 10 dp on a 3x density screen gives 30 px if
                // dp2px scales by density.
                outRect.bottom = distance;
            }
        });
        recycleview.setAdapter(mAddAdapter);
        mAddAdapter.setOnMyItemClickListener(new AddImageAdapter.OnMyItemClickListener() {
            @Override
            public void delete(int position) {
                Log.i("520it", "我被调用了");
                // Called before the adapter removes the image at position from mImagsList.
                int last = position == mImagsList.size() - 1 ? position - 1 : mImagsList.size() - 1;
                // A result of -1 clears mLocalPath, so okgo will then skip the image upload.
                mLocalPath = last < 0 ? "" : mImagsList.get(last).getCompressPath();
            }

            @Override
            public void addPicture() {
                // Asks the picker for at most 9 minus the images already held, e.g. 6 more when 3
                // are shown.
                uploadShowPopWindow(9 - mImagsList.size());
            }
        });

        //监听输入框的字符个数
        mEtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //弹出提示
                Log.i("afterTextChanged", editable.toString());
                // Cuts the text back to 50 characters. The delete fires afterTextChanged again,
                // but the length is then exactly 50, so the check stops there instead of looping.
                if (editable.length() > 50) {
                    editable.delete(50, editable.length());
                    Toast.makeText(getBaseContext(), "字数不能超过50", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLibraryTintedNormalRatingbar1 = (RatingBars) findViewById(R.id.library_tinted_normal_ratingbar1);
        mLibraryTintedNormalRatingbar2 = (RatingBars) findViewById(R.id.library_tinted_normal_ratingbar2);
        mLibraryTintedNormalRatingbar3 = (RatingBars) findViewById(R.id.library_tinted_normal_ratingbar3);
        mButSubmit = (Button) findViewById(R.id.but_submit);
        mUiBar = (UIBar) findViewById(R.id.butt_bars);
        mUiBar.setIButtitemClickListener(this);
    }

    //图片上传弹框
    public void uploadShowPopWindow(final int limitSizes) {
        uploadImagePopup = new UploadImagePopup(this);
        uploadImagePopup.showAtLocation(mlltMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // Gives each capture its own file name from the current millisecond under a temp
                // folder on external storage, so two captures do not overwrite each other.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (file.getParentFile().exists()) {
                } else {
                    // The parent folder has to exist before the camera can write the file there.
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // Compression and photo options are set again on every pick, before either source
                // is launched, so both paths share them.
                configCompress(takePhoto, true, true, 100 * 1024, 800, 800, false, true);
                configTakePhotoOption(takePhoto, true, false);
                CropOptions cropOptions = getCropOptions(false, 1024, 500, true, false);
                if (index == UploadImagePopup.CAMERA) {  //拍照
                    // The camera path uses its own crop settings, different from the album's
                    // cropOptions above.
                    CropOptions cropOptions2 = getCropOptions(true, 800, 500, true, false);
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions2);
                } else if (index == UploadImagePopup.LOCAL) { //从相册选
                    takePhoto.onPickMultipleWithCrop(limitSizes, cropOptions);
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //真实路径
        ArrayList<TImage> images2 = result.getImages();
        mImagsList.addAll(images2);
        mAddAdapter.notifyDataSetChanged();
        Log.i("520it", "11" + result.getImage().getCompressPath());
        Log.i("520it", "22" + result.getImage().getOriginalPath());
        mLocalPath = result.getImage().getCompressPath();
    }


    @Override
    public void initListener() {
        //发表评价
        mButSubmit.setOnClickListener(this);

        mImgReturn.setOnClickListener(this);

        //-------------------------------------星星-----------------------------------
        mLibraryTintedNormalRatingbar1.setOnRatingChangeListener(new RatingBars.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                rating1 = ratingCount;
            }
        });
        mLibraryTintedNormalRatingbar2.setOnRatingChangeListener(new RatingBars.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                rating2 = ratingCount;
            }
        });
        mLibraryTintedNormalRatingbar3.setOnRatingChangeListener(new RatingBars.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                rating3 = ratingCount;
            }
        });
    }

    @Override
    public void initData() {
        // Glide loads the item picture at 300x200 into the header; with an empty or null URL the
        // view keeps its layout default.
        if (!TextUtils.isEmpty(goods_images)) {
            Glide.with(this)
                    .load(goods_images)
                    .override(300, 200)
                    .into(mImgGoodsImage);
        }
        if (!TextUtils.isEmpty(name)) {
            mTvGoodsDescribe.setText(name);
        }
    }

    @Override
    public void processClick(View v) {
        //判读空指针
        if (uploadImgAdapter == null) {
            switch (v.getId()) {
                case R.id.img_return:
                    onBackPressed();
                    break;
                case R.id.but_submit:
                    Log.i("520it", "我被点击了");
                    okgo();
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog, then picks a path. With an image, it uploads first and calls
     * submitEvaluation only after the server reports success. Without an image, it submits at once
     * with an empty image URL. On upload failure the dialog is dismissed and a toast is shown; on
     * success the dialog stays up until submitEvaluation's own callback closes it.
     */
    private void okgo(){
        mPromptDialog.showLoading("正在提交");
        //准备data网络请求
        if (!mLocalPath.equals("")) {   //图片不为空
            mImageToBase64 = imageToBase64(mLocalPath);
            Log.i("520it", "imageToBase64:" + mImageToBase64);
            Log.i("520it", "时间戳：" + System.currentTimeMillis());
            //base64图片上传--------------------------------------------------------------
            long timetamp = System.currentTimeMillis() / 1000;
            Log.i("520it", "时间戳是：" + timetamp);
            // The signature is the capitalised MD5 of the text
            // "member_id=<id>&timestamp=<seconds>", e.g. md5Capital("member_id=7&timestamp=T").
            // The same member_id and timestamp are also sent as plain params so the server can
            // rebuild it.
            String keys = "member_id=" + member_id + "&timestamp=" + timetamp;
            keys = Md5Helper.md5Capital(keys);
            OkGo.<ImgUpload>post("http://img.shop.example/up-load/comment-img")
                    .params("img", mImageToBase64)
                    .params("member_id", member_id)
                    .params("timestamp", timetamp)
                    .params("key", keys)
                    .execute(new DialogCallback<ImgUpload>(this,ImgUpload.class) {
                        @Override
                        public void onSuccess(Response<ImgUpload> response) {
                            ImgUpload mBody = response.body();
                            Log.i("520it", "body" + mBody.getMsg());
                            if (mBody.isStatus()) {
                                Log.i("520it", "成功1");
                                ImgUpload.DataBean data = mBody.getData();
                                // The returned file URL becomes the comment image for the review
                                // posted next.
                                mImgurl = data.getFile();
                                Log.i("520it", "路径是：" + mImgurl);
                                submitEvaluation();
                            } else {
                                Log.i("520it", "我失败了");
                                mPromptDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("520it", "11111111111" + mBody.getMsg());
                        }

                        @Override
                        public void onError(Response<ImgUpload> response) {
                            super.onError(response);
                            Log.i("520it", "我报错了");
                            mPromptDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            mImgurl="";
            Log.i("520it", "我跑这里了");
            submitEvaluation();
        }
    }

    /**
     * Builds the goods entry and posts it with the order id and the three star ratings, using the
     * user token in the query string. On success it shows a toast, leaves the page and posts an
     * EventBus event so the list page can refresh. On server failure it dismisses the dialog and
     * shows a toast; on a network error it only dismisses the dialog.
     */
    private void submitEvaluation() {
        //发表评论-----------------------------------------------------------
        GoodsList.ContentBean contentBean = new GoodsList.ContentBean();
        if (mImgurl != null) {
            contentBean.setComment_img(mImgurl);  //图片的路径
        } else {
            contentBean.setComment_img("");
        }
        contentBean.setGeval_content(mEtComments.getText().toString().trim());   //内容
        // The per-item score is fixed at 5; the user's stars go only into the three credit params
        // below.
        contentBean.setGeval_scores(5);  //给分  默认5分

        // The JSON around the item entry is built by string concatenation, with the goods id
        // quoted by hand. A null order_goods_id therefore becomes the quoted text "null". The
        // result has the form {"content": <bean JSON>, "goodsid":"<id>"}.
        String goods_id = "\"" + order_goods_id + "\"";
        Gson gson = new Gson();
        String s = gson.toJson(contentBean);
        String json = "{\n"
                + "\"content\": " + s + ",\n"
                + "\"goodsid\":" + goods_id + "\n"
                + "}";

        OkGo.<EvaluationBean>post("http://pd.shop.example/?r=evaluate/add&token=" + UserAuthority.getToken())
                .params("orderid", order_id)
                .params("goodslist", json)
                .params("isanonymous", "0")   //0是否匿名
                .params("desccredit", String.valueOf(rating1)) //描述X星
                .params("servicecredit", String.valueOf(rating2))  //服务X星
                .params("deliverycredit", String.valueOf(rating3)) //物流X星
                .execute(new DialogCallback<EvaluationBean>(this,EvaluationBean.class) {
                    @Override
                    public void onSuccess(Response<EvaluationBean> response) {
                        EvaluationBean mBody = response.body();
                        Log.i("520it", "body" + mBody.getMsg());
                        if (mBody.isStatus()) {
                            Log.i("520it", "我成功了111222" );
                            Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
                            // The page is left before the refresh event is posted and the dialog
                            // is dismissed; both still run in this same callback.
                            onBackPressed();

                            EventBuss eb = new EventBuss("1");//1标识将要刷新的列表tabitem
                            EventBus.getDefault().post(eb);
                            //关闭提示框
                            mPromptDialog.dismiss();

                        } else {
                            mPromptDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<EvaluationBean> response) {
                        super.onError(response);
                        mPromptDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; it is forwarded to uploadImgAdapter only when
        // one exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (uploadImgAdapter != null) {
            uploadImgAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void setItemClicked(int tabItenId) {
        switch (tabItenId) {
            case R.id.image_hone:
                Log.i("520it", "222");
                break;
            case R.id.image_message:
                Log.i("520it", "111");
                break;
            case R.id.image_fenclass:
                Log.i("520it", "333");
                break;
        }


    }

    /**
     * @param path 图片本地路径
     * @return Base64编码，失败时为null
     * @Description：将图片转换成Base64编码
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        InputStream is = null;
        byte[] data = null;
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
