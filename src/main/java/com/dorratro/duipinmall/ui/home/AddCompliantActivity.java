/*
 * Builds a screen where the user writes a complaint about a store, picks one of five complaint
 * categories and attaches up to eight pictures from the camera or gallery through TakePhoto.
 * Picked pictures arrive in takeSuccess and are appended to mImagsList. Tapping confirm resets
 * index and urlImage, then uploadImages sends the pictures one after another. Each success
 * callback advances index and starts the next upload, so the returned paths collect in urlImage in
 * picture order. When index reaches the list size, comfirmPostData joins the paths and submits
 * them with the category, text and storeId. TakePhoto needs the activity's lifecycle, result and
 * permission callbacks forwarded to it.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter2;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.CompliantBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TakeResultListener to receive the pictures TakePhoto delivers, and InvokeListener so
 * that TakePhoto's proxy runs its permission check through invoke before each pick call.
 */
public class AddCompliantActivity extends
        BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG =
            AddCompliantActivity.class.getName();
    private RecyclerView mRecyclerViewPIc, mRecyclerViewType;
    private TextView mTvTitle, mTvConotentSize, mTvConfirm;
    private LinearLayout mLltMain;
    /**
     * Gap sizes in dp, turned into pixels in initViews: 5 between picture cells and 18 between
     * category cells.
     */
    public int heightOffset = 5;
    public int heightOffsetType = 18;
    private String storeId;
    private AddImageAdapter2 mAddAdapter;
    private UploadImagePopup2 uploadImagePopup;
    private EditText mEdtContent;
    //要上传的图片的集合
    private ArrayList<TImage> mImagsList;
    /**
     * Holds one entry per picture, in picture order. For an already pushed picture it holds the
     * local compressed path; otherwise it holds the path the upload server returned.
     */
    private List<String> urlImage;
    /**
     * Category choices, each carrying a selected flag; the click handler keeps exactly one of them
     * selected.
     */
    private List<CompliantBean> mTypeDatas;
    private BaseQuickAdapter<CompliantBean, BaseViewHolder> mAdapterType;
    //上传图片的最大的数量
    private int limitSize = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created and given the saved state before the base class
        // onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initViews() {

        // Null when the extra is absent; it is passed on unchanged as store_id when the complaint
        // is sent.
        storeId = getIntent().getStringExtra("storeId");
        mTvTitle = (TextView) findView(R.id.tv_title);
        mLltMain = (LinearLayout) findView(R.id.llt_main);
        mRecyclerViewPIc = (RecyclerView) findView(R.id.recyclerview_pic);
        mRecyclerViewType = (RecyclerView) findView(R.id.recyclerview_type);
        mEdtContent = (EditText) findView(R.id.edt_content);
        mTvConotentSize = (TextView) findView(R.id.tv_textsize);
        mTvTitle.setText("投诉商家");
        findView(R.id.iv_back).setOnClickListener(this);
        mTvConfirm = (TextView) findView(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mImagsList = new ArrayList<>();
        mTypeDatas = new ArrayList<>();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        mRecyclerViewPIc.setLayoutManager(gridManager);
        final int distance = ScreenUtil.dp2px(heightOffset, this);
        final int distanceType = ScreenUtil.dp2px(heightOffsetType, this);
        //设置动态图片的数据
        mAddAdapter = new AddImageAdapter2(this, limitSize, mImagsList);

        // 动态设置装饰
        mRecyclerViewPIc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Spreads the gap across four columns, so position % 4 must match the span count
                // of 4. With distance 10px, column 0 gets left 0 and right 5, columns 1 and 2 get
                // 5 on each side, and column 3 gets 5 and 0. A NO_POSITION of -1 gives -1 % 4 ==
                // -1, which matches no branch, so only the bottom gap is set.
                int position = parent.getChildAdapterPosition(view);
                if ((position % 4) == 0) {
                    outRect.left = 0;
                    outRect.right = distance / 2;
                } else if ((position % 4) == 1) {
                    outRect.left = distance / 2;
                    outRect.right = distance / 2;
                } else if ((position % 4) == 2) {
                    outRect.left = distance / 2;
                    outRect.right = distance / 2;
                } else if ((position % 4) == 3) {
                    outRect.left = distance / 2;
                    outRect.right = 0;
                }
                outRect.bottom = distance;

            }
        });
        mRecyclerViewPIc.setHasFixedSize(true);
        mRecyclerViewPIc.setNestedScrollingEnabled(false);
        mRecyclerViewPIc.setAdapter(mAddAdapter);

        mAddAdapter
                .setOnMyItemClickListener(new AddImageAdapter2.OnMyItemClickListener() {
                    @Override
                    public void delete(int position) {

                    }

                    @Override
                    public void addPicture() {
                        //开始动态选择图片
                        uploadShowPopWindow(limitSize - mImagsList.size());
                    }
                });

        mRecyclerViewType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Same scheme for the three category columns, except that the bottom gap is only
                // half of distanceType.
                int position = parent.getChildAdapterPosition(view);
                if ((position % 3) == 0) {
                    outRect.left = 0;
                    outRect.right = distanceType / 2;
                } else if ((position % 3) == 1) {
                    outRect.left = distanceType / 2;
                    outRect.right = distanceType / 2;
                } else if ((position % 3) == 2) {
                    outRect.left = distanceType / 2;
                    outRect.right = 0;
                }
                outRect.bottom = distanceType / 2;

            }
        });
        GridLayoutManager gridManager2 = new GridLayoutManager(this, 3);
        mRecyclerViewType.setHasFixedSize(true);
        mRecyclerViewType.setNestedScrollingEnabled(false);
        // Replaces the list made earlier in this method. The second entry starts selected, which
        // is index 1, the same value getSelectedPosition falls back to.
        mTypeDatas = new ArrayList<>();
        mTypeDatas.add(new CompliantBean().setName("资质问题"));
        mTypeDatas.add(new CompliantBean().setName("价格问题").setSelected(true));
        mTypeDatas.add(new CompliantBean().setName("质量问题"));
        mTypeDatas.add(new CompliantBean().setName("服务问题"));
        mTypeDatas.add(new CompliantBean().setName("其他问题"));

        mRecyclerViewType.setLayoutManager(gridManager2);
        mRecyclerViewType.setAdapter(mAdapterType = new BaseQuickAdapter<CompliantBean, BaseViewHolder>
                (R.layout.item_complient_type, mTypeDatas) {
            @Override
            protected void convert(BaseViewHolder helper, final CompliantBean item) {
                helper.setText(R.id.tv_name_type, item.getName() + "");
                // The position is captured at bind time. A click on an unselected item sets the
                // flag on that position only, clears every other flag, then rebinds all rows so
                // the backgrounds update. A click on the already selected item does nothing, so a
                // selection always remains.
                final int adapterPosition = helper.getAdapterPosition();
                TextView mTvName = helper.getView(R.id.tv_name_type);
                mTvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!item.isSelected()) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (i == adapterPosition) {
                                    mData.get(i).setSelected(true);
                                } else {
                                    mData.get(i).setSelected(false);
                                }
                            }
                            mAdapterType.notifyDataSetChanged();
                        }
                    }
                });
                if (item.isSelected())
                    mTvName.setBackgroundResource(R.drawable.shape_compliant_tyoe_selected);
                else
                    mTvName.setBackgroundResource(R.drawable.shape_compliant_tyoe);
            }
        });
    }

    /**
     * 点击上传图片上传图片
     */
    public void uploadShowPopWindow(final int limitSizes) {
        // A new popup is made on each call, and its listener uses this call's limitSizes.
        uploadImagePopup = new UploadImagePopup2(this);
        uploadImagePopup.showAtLocation(mLltMain, Gravity.CENTER, 0, 0);
        uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // Output file for a camera capture, named by the current millisecond time under a
                // temp folder on external storage. Its missing parent folders are created first.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                //使用自带相册
                boolean isOwnTake = true;
                //配置压缩
                boolean isCompress = true;
                //配置压缩后的大小
                int maxSizeByte = 1024000;
                //压缩的宽高
                int width = 1080;
                int height = 1928;
                //是否保留源文件
                boolean enablRawFile = false;
                // 压缩工具，true为自带压缩工具，false为Luban
                boolean compareTool = true;
                // Compression uses the built-in tool with a progress bar: at most 1024000 bytes
                // and a longest side of max(1080, 1928) = 1928 pixels, without keeping the raw
                // file.
                configCompress(takePhoto, isCompress, true, maxSizeByte, width, height, enablRawFile, compareTool);

                configTakePhotoOption(takePhoto, isOwnTake, false);

                //配置是否裁剪
                boolean isCrop = false;
                //配置裁剪的宽高
                int heights = 1024;
                int widths = 500;
                // 是否使用自带裁剪工具
                boolean ownCrop = true;
                // 是否按宽高比例裁剪
                boolean isAspact = false;
                // Because isCrop is false this returns null at once, and neither pick call below
                // takes crop options, so pictures are not cropped.
                getCropOptions(isCrop, heights, widths, ownCrop, isAspact);

                // CAMERA captures a single picture into imageUri, and LOCAL opens a multi-pick
                // capped at limitSizes. Any other index starts nothing.
                switch (index) {
                    case UploadImagePopup2.CAMERA:
                        takePhoto.onPickFromCapture(imageUri);
                        break;
                    case UploadImagePopup2.LOCAL:
                        takePhoto.onPickMultiple(limitSizes);
                        break;
                }
            }
        });

    }

    @Override
    public void initListener() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the description at 150 characters. Pasting 160 characters cuts the text to
                // its first 150, and that setText fires this watcher again with length 150. A
                // shorter text only updates the counter, e.g. 42 shows "42/150".
                String string = editable.toString();
                int length = string.length();
                if (length > 150) {
                    mTvConotentSize.setText("150/150");
                    mEdtContent.setText(string.substring(0, 150));
                } else {
                    mTvConotentSize.setText(length + "/150");
                }
            }
        });

        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field's own content can scroll, the parent is asked not to take the
                // touch stream, so a drag scrolls the text instead of the page. The parent gets
                // the stream back on ACTION_UP. Returning false leaves normal EditText touch
                // handling in place.
                if (canVerticalScroll(mEdtContent)) {
                    mEdtContent.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. With a
     * layout of 600 and a visible height of 400 the difference is 200. At scrollY 0 the result is
     * true, since 0 < 199. When the content is shorter than the view, the difference is negative,
     * e.g. -100. Then scrollY 0 gives false on both tests.
     */
    private boolean canVerticalScroll(EditText editText) {

        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件实际滚动的高度
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // A click for which isFastClick returns true is ignored, and nothing is sent.
                if (isFastClick())
                    return;
                // Each submit starts from the first picture with an empty path list, so a retry
                // after a failure begins again. Pictures are optional: with none, uploadImages
                // sees index 0 == size 0 and submits at once. An empty description only shows a
                // toast.
                urlImage = new ArrayList<>();

                if (!TextUtils.isEmpty(mEdtContent.getText().toString())) {
                    index = 0;
                    urlImage.clear();
                    uploadImages();
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "请填写您要投诉的描述信息", Toast
                            .LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns the index of the first selected category, or 1 when no flag is set.
     */
    public int getSelectedPosition() {
        if (mTypeDatas != null && mTypeDatas.size() > 0) {
            for (int i = 0; i < mTypeDatas.size(); i++) {
                if (mTypeDatas.get(i).isSelected())
                    return i;
            }
        }
        return 1;
    }

    /**
     * 当前上传图片的下标
     */
    private int index = 0;

    /**
     * The next step starts only from the previous step's success, so uploads run strictly one at a
     * time. Trace with three pictures where the second is already pushed: picture 0 uploads and
     * success sets index 1; picture 1 is pushed, so its path is added and index becomes 2; picture
     * 2 uploads and success sets index 3, which equals the size, so the complaint is submitted. An
     * error or a false status shows a toast and ends the chain without submitting.
     */
    public void uploadImages() {
        if (index == mImagsList.size()) {
            comfirmPostData();
        } else {
            if (index < mImagsList.size()) {
                // A picture marked as pushed is not sent again. Its compressed local path goes
                // into the list, and the chain moves on at once.
                if (mImagsList.get(index).isHasPush()) {
                    String compressPath = mImagsList.get(index).getCompressPath();
                    urlImage.add(compressPath);
                    index++;
                    if (index == mImagsList.size()) {
                        index = 0;
                        //发送数据到接口了
                        comfirmPostData();
                    } else {
                        uploadImages();
                    }
                } else {
                    String mobile = SPUtils.getString("member_mobile", "");
                    String compressPath = mImagsList.get(index).getCompressPath();
                    // The timestamp is in seconds. The same timestamp and the mobile number, sent
                    // as member_id, are also the input of the signature sent as key.
                    long timestamp = System.currentTimeMillis() / 1000;
                    String md5Str = getMd5Str(timestamp, mobile);
                    OkGo.<UploadResultBean>post("http://img.mall.example/upimgs/dynamic-up")
                            .tag(this)
                            .isMultipart(true)
                            .params("dynamic_imgs", new File(compressPath))
                            .params("member_id", mobile)
                            .params("types", 2)
                            .params("timestamp", timestamp + "")
                            .params("key", md5Str)
                            .execute(new DialogCallback<UploadResultBean>(this, UploadResultBean.class) {
                                @Override
                                public void onSuccess(Response<UploadResultBean> response) {
                                    index++;
                                    UploadResultBean body = response.body();
                                    // A success with null data adds no path but still moves the
                                    // chain on, so urlImage can end up shorter than mImagsList.
                                    if (body != null && body.isStatus()) {
                                        if (body.getData() != null) {
                                            UploadResultBean.DataBean data = body.getData();
                                            urlImage.add(data.getDynamic_imgs());
                                        }
                                        if (index == mImagsList.size()) {
                                            //发送数据到接口了
                                            comfirmPostData();
                                        } else {
                                            uploadImages();
                                        }
                                    } else {
                                        ToastUtils.showShort("图片上传失败");
                                    }

                                }

                                @Override
                                public void onError(Response<UploadResultBean> response) {
                                    super.onError(response);
                                    ToastUtils.showShort("图片上传失败");
                                }
                            });
                }
            }
        }
    }

    /**
     * 提交数据
     */
    public void comfirmPostData() {

        String member_name = SPUtils.getString("member_name", "");
        String member_mobile = SPUtils.getString("member_mobile", "");
        String imageStr = "";
        // Joins the paths with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty or null list leaves "".
        if (urlImage != null && urlImage.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < urlImage.size(); i++) {
                stringBuilder.append(urlImage.get(i));
                if (i == urlImage.size() - 1) {
                } else
                    stringBuilder.append(",");
            }
            imageStr = stringBuilder.toString();
        }


        // The info field is the selected category name, a colon, then the description. All fields
        // go as query parameters of a GET request.
        int selectedPosition = getSelectedPosition();
        OkGo.<BaseBean>get("http://pd.mall.example/?r=pchome/mapp-send")
                .tag(this)
                .params("info", mTypeDatas.get(selectedPosition).getName() + ":" + mEdtContent.getText().toString())
                .params("mobile", member_mobile)
                .params("name", member_name)
                .params("imgs", imageStr)
                .params("store_id", this.storeId)
                .execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean mMBody;
                        mMBody = response.body();
                        // On a true status the server message is shown and the screen closes. On a
                        // false status the message is shown and the screen stays open for another
                        // try. A null body does nothing.
                        if (mMBody != null) {
                            if (mMBody.isStatus()) {
                                Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast
                                        .LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Signs the exact string "member_id=<mobile>&timestamp=<seconds>" with Md5Helper.md5Capital.
     * The upload request sends the same two values next to the result.
     */
    public String getMd5Str(long timestamp, String mobile) {
        String sourceStr = "member_id=" + mobile + "&timestamp=" + timestamp;
        String md5 = Md5Helper.md5Capital(sourceStr);
        return md5;
    }

    /**
     * Stored by invoke when a permission check must wait, and handed back to PermissionManager in
     * onRequestPermissionsResult so the pending pick can continue.
     */
    public InvokeParam invokeParam;
    public TakePhoto takePhoto;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state, to match the restore passed to it in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that TakePhoto can turn camera and gallery results into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw permission result into a TakePhoto permission type, then resumes or fails
        // the pick saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult
                (requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped by the invocation handler proxy, so that calls on it pass
        // through invoke for the permission check. onCreate calls this first, which is why
        // uploadShowPopWindow can use the takePhoto field directly.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 上传图片的各种回调
     */

    @Override
    public void takeSuccess(TResult result) {
        // Appends every returned picture without checking limitSize here; the cap comes from the
        // count passed to onPickMultiple, and a capture adds one picture.
        ArrayList<TImage> images = result.getImages();

        mImagsList.addAll(images);

        mAddAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }


    //检查权限
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still pending, so the call is kept for when the user
        // answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /*
        压缩参数
    */
    public void configCompress(TakePhoto takePhoto, boolean isCompress, boolean showProgressBar, int maxSizeByte, int
            width, int height, boolean enableRawFile, boolean compareOwn) {
        // With compression off, TakePhoto is told to disable it and the method returns. The
        // built-in tool takes one maximum pixel size, the larger of width and height, so 1080 and
        // 1928 give 1928. Luban instead gets the width and height separately, with the same byte
        // limit.
        if (!isCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        if (compareOwn) {
            config = new CompressConfig.Builder().setMaxSize(maxSizeByte)
                    .setMaxPixel(width >= height ? width : height)
                    .enableReserveRaw(enableRawFile)
                    .create();
        } else {
            LubanOptions option = new LubanOptions.Builder().setMaxHeight
                    (height).setMaxWidth(width).setMaxSize(maxSizeByte).create();
            config = CompressConfig.ofLuban(option);
            config.enableReserveRaw(enableRawFile);
        }
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /*
      是否使用自带的相册，true自带，false DocumentProvider
     */
    public void configTakePhotoOption(TakePhoto takePhoto, boolean pickOwen, boolean isRoate) {
        // Options are only ever switched on: a false argument leaves the builder's default for
        // that option.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (pickOwen) {
            builder.setWithOwnGallery(true);
        }
        if (isRoate) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Returns null when no crop is wanted. With WxH the width and height only set the aspect
     * ratio; otherwise they fix the output size, e.g. 500 by 1024.
     */
    public CropOptions getCropOptions(boolean isCrop, int height, int width, boolean withWonCrop, boolean WxH) {
        if (!isCrop) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();

        if (WxH) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }
}
