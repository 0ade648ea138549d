/*
 * Drives a screen where the user asks for a refund or a return on one ordered item. initData reads
 * the item and an order state from the intent, fills in the item details, and switches the labels
 * between refund wording (state "20") and return wording (any other state). The user picks a
 * reason from a server-fetched bottom sheet, can attach photos through the base class's photo
 * taker, and can type a message capped at 150 characters. On submit, the photos are uploaded one
 * at a time, each success starting the next through the shared index. After the last upload, or at
 * once if there are no photos, pushImageCircle posts the collected URLs with the order id, reason
 * id, message and refund type.
 */
package com.dorratro.duipinmall.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.adapter.TieAdapter;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.adapter.chat.AddImageAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.ReturnReasonBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.dorratro.duipinmall.utils.ToastUtils;
import com.dorratro.duipinmall.widget.AllShowRecycleView;
import com.dorratro.duipinmall.widget.pop.UploadImagePopup2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Extends the photo-upload base activity, which supplies takePhoto and the compress and crop
 * helpers, and handles touches on the message box itself.
 */
public class ApplyRefundActivity extends BaseUploadImageActivity implements View.OnTouchListener {
    private AddImageAdapter mAddAdapter;
    private UploadImagePopup2 uploadImagePopup;
    private AllShowRecycleView showRecyView = null;
    /**
     * limitSize is the image cap given to the grid adapter, and heightOffset is the gap below each
     * grid cell in dp.
     */
    public int limitSize = 3;
    public int heightOffset = 5;
    private EditText etMessage = null;
    private Button butGo = null;
    private RelativeLayout rtRelayoutPop = null;
    private GoodsListBean mDatatag = null;
    private ImageView ivback = null;
    private ImageView imageOrder = null;
    private TextView orderInstrunctions = null;
    private TextView tvSum = null;
    private TextView tvGoodNums = null;
    private TextView tvRedundTile = null;
    private TextView returnLiyout = null;
    private TextView returnRmb = null;
    private TextView tvFootetrunRmb = null;
    private LinearLayout mlltMain = null;
    private PromptDialog mPromptDialog = null;
    /**
     * Photos picked so far; the same list is handed to mAddAdapter, so appending to it and
     * notifying the adapter redraws the grid.
     */
    private List<TImage> intentData = null;
    /**
     * Server URLs of uploaded photos, recreated on each submit; index is the position in
     * intentData of the next photo to upload.
     */
    private List<String> urlImage = null;
    private int index = 0;
    private String mobile = null;
    private String orderId = null;
    private String picInfo = null;
    private TextView tvNumber = null;
    /**
     * Reason id chosen in the bottom sheet and sent as reason_id; it stays 0 until a reason is
     * picked.
     */
    private int id = 0;
    private TextView goodTitle = null;
    private TextView Refunds_type = null;
    private TextView instructions = null;
    private TextView refund_amount = null;
    private TextView Refunds_explain = null;
    private String order_state = null;
    /**
     * Message length cap; the counter text also hard-codes the matching "/150" suffix.
     */
    private static final int MAX_NUM = 150;
    private String intorder_state = null;

    @Override
    public int getLayoutId() {
        return R.layout.return_goods_activity;
    }

    @Override
    public void initViews() {
        this.ivback = (ImageView) findView(R.id.iv_back);
        this.imageOrder = (ImageView) findView(R.id.iv_image_order);
        this.orderInstrunctions = (TextView) findView(R.id.tv_the_order_instructions);
        this.tvSum = (TextView) findView(R.id.tv_sum);
        this.tvGoodNums = (TextView) findView(R.id.tv_good_nums);
        this.tvRedundTile = (TextView) findView(R.id.tv_refund_tile);
        this.rtRelayoutPop = (RelativeLayout) findView(R.id.relayout_pop);
        this.returnLiyout = (TextView) findView(R.id.return_liyou);
        this.returnRmb = (TextView) findView(R.id.return_rmb);
        this.tvFootetrunRmb = (TextView) findView(R.id.tv_footreturn_rmb);
        this.etMessage = (EditText) findView(R.id.et_message);
        this.showRecyView = (AllShowRecycleView) findView(R.id.all_show_recycleview);
        this.butGo = (Button) findView(R.id.but_go);
        this.goodTitle = (TextView) findView(R.id.tv_goods_title);
        this.Refunds_type = (TextView) findView(R.id.tv_Refunds_type);
        this.instructions = (TextView) findView(R.id.tv_instructions);
        this.refund_amount = (TextView) findView(R.id.tv_refund_amount);
        this.Refunds_explain = (TextView) findView(R.id.tv_Refunds_explain);
        this.tvNumber = (TextView) findView(R.id.tv_number);
        this.mPromptDialog = new PromptDialog(this);
        this.mlltMain = (LinearLayout) findViewById(R.id.llt_main);
        this.intentData = new ArrayList<>();
        // Four thumbnails per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        this.showRecyView.setLayoutManager(gridManager);
        this.mAddAdapter = new AddImageAdapter(this, this.limitSize, this.intentData);
        // Converted to pixels once, so the decoration below adds the same bottom gap under every
        // item.
        final int distance = ScreenUtil.dp2px(this.heightOffset, this);
        this.showRecyView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = distance;
            }
        });
        this.showRecyView.setAdapter(this.mAddAdapter);
        this.mAddAdapter.setOnMyItemClickListener(new AddImageAdapter.OnMyItemClickListener() {
            @Override
            public void delete(int position) {
            }

            @Override
            public void addPicture() {
                // Asks the picker only for the remaining slots, counted from a literal 3: with 1
                // photo already chosen, num is 2.
                int num = 3 - ApplyRefundActivity.this.intentData.size();
                ApplyRefundActivity.this.uploadShowPopWindow(num);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(this.butGo);
        setOnClick(this.rtRelayoutPop);
        setOnClick(this.ivback);
        // Installs the length-limiting watcher and counter on the message box before the touch
        // listener.
        MerChanAttribule();
        this.etMessage.setOnTouchListener(this);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The base class handles the result first; then every returned image is appended and the
        // grid is refreshed.
        super.takeSuccess(result);
        ArrayList<TImage> images2 = result.getImages();
        this.intentData.addAll(images2);
        this.mAddAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a camera-or-gallery chooser; limitSizes caps how many gallery images one multiple pick
     * may return.
     */
    public void uploadShowPopWindow(final int limitSizes) {
        this.uploadImagePopup = new UploadImagePopup2(this);
        this.uploadImagePopup.showAtLocation(this.mlltMain, Gravity.CENTER, 0, 0);
        this.uploadImagePopup.setOnUpHeadListener(new UploadImagePopup2.OnUpHeadListener() {
            @Override
            public void onUpHead(int index) {
                // The capture target is a timestamp-named jpg in a temp folder on external
                // storage; the folder is created if missing so the capture has somewhere to write.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // Compression and picker options are set before every pick, whichever source is
                // chosen; uploadImages later reads each image's compressed path.
                configCompress(takePhoto, true, true, 1024000, 1080, 1928, false, true);
                configTakePhotoOption(takePhoto, true, false);
                ApplyRefundActivity.this.getCropOptions(false, 1024, 500, true, false);
                if (index == UploadImagePopup2.CAMERA) {
                    ApplyRefundActivity.this.takePhoto.onPickFromCapture(imageUri);
                } else if (index == UploadImagePopup2.LOCAL) {
                    ApplyRefundActivity.this.takePhoto.onPickMultiple(limitSizes);
                }
            }
        });
    }

    /**
     * Uploads intentData[index] as a multipart form. On success it stores the returned URL,
     * advances index, and calls itself until index equals the list size, then calls
     * pushImageCircle. With 2 photos: upload 0, index becomes 1, upload 1, index becomes 2, which
     * equals the size, so the request is submitted. A missing body or a network error dismisses
     * the dialog, shows a toast and ends the chain.
     */
    public void uploadImages() {
        this.mobile = SPUtils.getString("member_mobile", "");
        String pathsa = this.intentData.get(this.index).getCompressPath();
        // The timestamp is in seconds, and the same value is both sent and signed, so the key
        // matches the timestamp field.
        long timestamp = System.currentTimeMillis() / 1000;
        String keys = getMd5Str(timestamp);
        OkGo.<UploadResultBean>post("http://img.refundshop.example/upimgs/dynamic-up").tag(this).isMultipart(true).params("dynamic_imgs", new File(pathsa)).params("member_id", this.mobile).params("types", 2).params("timestamp", timestamp + "").params("key", keys).execute(new DialogCallback<UploadResultBean>(this, UploadResultBean.class) {
            @Override
            public void onSuccess(Response<UploadResultBean> response) {
                ApplyRefundActivity.this.index++;
                UploadResultBean body = response.body();
                if (body != null && body.getData() != null) {
                    UploadResultBean.DataBean data = body.getData();
                    ApplyRefundActivity.this.urlImage.add(data.getDynamic_imgs());
                } else {
                    if (ApplyRefundActivity.this.mPromptDialog != null) {
                        ApplyRefundActivity.this.mPromptDialog.dismiss();
                    }
                    ToastUtils.showToast(DuiPinApplication.getContext(), "图片上传失败");
                    return;
                }
                // Checked after the increment, so index equals the list size only once the last
                // photo has finished.
                if (ApplyRefundActivity.this.index == ApplyRefundActivity.this.intentData.size()) {
                    ApplyRefundActivity.this.pushImageCircle();
                } else {
                    ApplyRefundActivity.this.uploadImages();
                }
            }

            @Override
            public void onCacheSuccess(Response<UploadResultBean> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<UploadResultBean> response) {
                super.onError(response);
                if (ApplyRefundActivity.this.mPromptDialog != null) {
                    ApplyRefundActivity.this.mPromptDialog.dismiss();
                }
                ToastUtils.showToast(DuiPinApplication.getContext(), "图片上传失败");
            }
        });
    }

    // Request signature: upper-case MD5 of member id and timestamp
    public String getMd5Str(long timestamp) {
        // The mobile field must already be set; both callers set it first. With mobile "m" and
        // timestamp 100, the hashed text is member_id=m&timestamp=100.
        String bens = "member_id=" + this.mobile + "&timestamp=" + timestamp;
        String md5capital = Md5Helper.md5Capital(bens);
        return md5capital;
    }

    /**
     * Submits the refund request. processClick calls it directly when there are no photos, and
     * uploadImages calls it after the last upload succeeds.
     */
    public void pushImageCircle() {
        this.mobile = SPUtils.getString("member_mobile", "");
        // Joins the URLs with commas and no leading comma, so [a, b, c] gives "a,b,c". With no
        // URLs, picInfo keeps its earlier value, which is null on a first submit.
        if (this.urlImage != null && this.urlImage.size() > 0) {
            StringBuffer picInfoBuilder = new StringBuffer();
            for (int i = 0; i < this.urlImage.size(); i++) {
                if (i == 0) {
                    picInfoBuilder.append(this.urlImage.get(i));
                } else {
                    picInfoBuilder.append("," + this.urlImage.get(i));
                }
            }
            this.picInfo = picInfoBuilder.toString();
        }
        // Maps the order state to refund_type: "20" gives "1", "30" gives "2", and any other state
        // gives "1".
        if (this.order_state.equals("20")) {
            this.intorder_state = "1";
        } else if (this.order_state.equals("30")) {
            this.intorder_state = "2";
        } else {
            this.intorder_state = "1";
        }
        String token = SPUtils.getString("token", "");
        // The token goes in the query string and the other values go as form fields; the message
        // is sent as typed, already capped at 150 characters by the watcher.
        OkGo.<BaseBean>post("http://pd.refundshop.example/?r=order/refund&token=" + token).params("order_id", this.orderId).params("reason_id", this.id + "").params("buyer_message", this.etMessage.getText().toString() + "").params("pic_info", this.picInfo).params("refund_type", this.intorder_state).execute(new DialogCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (ApplyRefundActivity.this.mPromptDialog != null) {
                    ApplyRefundActivity.this.mPromptDialog.dismiss();
                }
                try {
                    // On a true status, this screen and the order detail screen are both closed
                    // through AppManager; on a false status, the server message is only shown.
                    // Exceptions from reading the body are caught and printed.
                    if (response.body().isStatus()) {
                        ToastUtils.showToast(DuiPinApplication.getContext(), " " + response.body().getMsg());
                        ApplyRefundActivity.this.finish();
                        AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                    } else {
                        ToastUtils.showToast(DuiPinApplication.getContext(), " " + response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean> response) {
                // A cached response only dismisses the loading dialog.
                super.onCacheSuccess(response);
                if (ApplyRefundActivity.this.mPromptDialog != null) {
                    ApplyRefundActivity.this.mPromptDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (ApplyRefundActivity.this.mPromptDialog != null) {
                    ApplyRefundActivity.this.mPromptDialog.dismiss();
                }
                ToastUtils.showToast(DuiPinApplication.getContext(), "提交失败,请检查网络后重试");
            }
        });
    }

    @Override
    public void initData() {
        // Reads the "return_goods" item and the "order_state" string from the intent; equals is
        // called on order_state directly, so the extra must be present.
        this.mDatatag = (GoodsListBean) getIntent().getSerializableExtra("return_goods");
        this.order_state = getIntent().getStringExtra("order_state");
        if (this.order_state.equals("20")) {
            this.tvRedundTile.setText("退款");
            this.Refunds_type.setText("退款类型:");
            this.instructions.setText("退款原因:");
            this.refund_amount.setText("退款金额:");
            this.Refunds_explain.setText("退款说明");
            this.goodTitle.setText("申请退款");
            this.returnLiyout.setHint("请选择退款原因");
        } else if (this.order_state.equals("30")) {
            this.tvRedundTile.setText("退货");
            this.Refunds_type.setText("退货类型:");
            this.instructions.setText("退货原因:");
            this.refund_amount.setText("退货金额:");
            this.Refunds_explain.setText("退货说明");
            this.goodTitle.setText("申请退货");
            this.returnLiyout.setHint("请选择退货原因");
        } else {
            this.tvRedundTile.setText("退货");
            this.Refunds_type.setText("退货类型:");
            this.instructions.setText("退货原因:");
            this.refund_amount.setText("退货金额:");
            this.Refunds_explain.setText("退货说明");
            this.goodTitle.setText("申请退货");
            this.returnLiyout.setHint("请选择退货原因");
        }
        if (this.mDatatag != null) {
            String goodsName = this.mDatatag.getGoods_name();
            this.orderId = this.mDatatag.getOrder_id();
            String goods_image = this.mDatatag.getGoods_image();
            String goods_num = this.mDatatag.getGoods_num();
            String spec1_value = this.mDatatag.getSpec1_value();
            String spec2_value = this.mDatatag.getSpec2_value();
            double goods_price = this.mDatatag.getGoods_price();
            if (!TextUtils.isEmpty(goods_image)) {
                RequestManager manager = Glide.with(this);
                // Relative image paths get the image host prefixed; values that already start with
                // http are loaded as they are.
                if (!goods_image.startsWith("http")) {
                    goods_image = "http://img.refundshop.example/" + goods_image;
                }
                manager.load(goods_image).error(R.drawable.load_erron).into(this.imageOrder);
            }
            if (!TextUtils.isEmpty(goodsName)) {
                this.orderInstrunctions.setText(goodsName);
            }
            if (!TextUtils.isEmpty(goods_num)) {
                this.tvGoodNums.setText("X" + goods_num);
            }
            // The specs are shown only when at least one is non-empty, concatenated with no
            // separator.
            if (!TextUtils.isEmpty(spec1_value) || !TextUtils.isEmpty(spec2_value)) {
                this.tvSum.setText(spec1_value + spec2_value);
            }
            // The price is printed with the double's default formatting, so 12.5 shows as ¥12.5,
            // and the same value is shown as the most that can be refunded.
            this.returnRmb.setText("¥" + goods_price);
            this.tvFootetrunRmb.setText("最多可退 ¥" + goods_price);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.but_go:
                // Submitting requires a stored member mobile; without one, the click does nothing.
                this.mobile = SPUtils.getString("member_mobile", "");
                if (!TextUtils.isEmpty(this.mobile)) {
                    // Resets the upload state so a repeated submit starts from the first photo
                    // with an empty URL list.
                    this.urlImage = new ArrayList<>();
                    this.index = 0;
                    String tile = this.returnLiyout.getText().toString();
                    // Because urlImage was just emptied, in practice only the reason text decides
                    // here, and that text is filled only by the bottom sheet.
                    if ((this.urlImage != null && this.urlImage.size() != 0) || !TextUtils.isEmpty(tile)) {
                        this.mPromptDialog.showLoading("正在提交");
                        // With photos, the upload chain ends in pushImageCircle; without photos,
                        // the request is submitted straight away.
                        if (this.intentData != null && this.intentData.size() > 0) {
                            uploadImages();
                        } else {
                            pushImageCircle();
                        }
                        break;
                    }
                    // With no reason chosen, a toast asks for one, worded to match the order
                    // state.
                    if (!TextUtils.isEmpty(this.order_state)) {
                        if (this.order_state.equals("20")) {
                            ToastUtils.showToast(DuiPinApplication.getContext(), "请输入退款原因");
                        } else if (this.order_state.equals("30")) {
                            ToastUtils.showToast(DuiPinApplication.getContext(), "请选择退货原因");
                        } else {
                            ToastUtils.showToast(DuiPinApplication.getContext(), "请选择退货原因");
                        }
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.relayout_pop:
                // The reason list is fetched again on each tap, and only when a network connection
                // is reported.
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(DuiPinApplication.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    OkGo.<ReturnReasonBean>get("http://pd.refundshop.example/?r=order/refund-reason-list").execute(new DialogCallback<ReturnReasonBean>(this, ReturnReasonBean.class) {
                        @Override
                        public void onSuccess(Response<ReturnReasonBean> response) {
                            ReturnReasonBean returnReasonBean = response.body();
                            final List<TieBean> datas2 = new ArrayList<>();
                            // Each reason becomes a TieBean holding its text and id, so the tapped
                            // position can recover the id.
                            if (returnReasonBean.isStatus()) {
                                List<ReturnReasonBean.DataBean> returnReasonBeanData = returnReasonBean.getData();
                                if (returnReasonBeanData != null && returnReasonBeanData.size() > 0) {
                                    for (int i = 0; i < returnReasonBeanData.size(); i++) {
                                        datas2.add(new TieBean(returnReasonBeanData.get(i).getReason_info(), returnReasonBeanData.get(i).getReason_id()));
                                    }
                                }
                                TieAdapter adapter = new TieAdapter(ApplyRefundActivity.this, datas2, true);
                                BuildBean buildBean = DialogUIUtils.showMdBottomSheet(ApplyRefundActivity.this, true, "", datas2, 0, new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        if (!TextUtils.isEmpty(text)) {
                                            ApplyRefundActivity.this.returnLiyout.setText(text);
                                            // The shown text and the id are updated together; the
                                            // id is sent later as reason_id.
                                            ApplyRefundActivity.this.id = datas2.get(position).getId();
                                        }
                                    }
                                });
                                // Attaches a TieAdapter built over the same list before showing
                                // the sheet.
                                buildBean.mAdapter = adapter;
                                buildBean.show();
                                return;
                            }
                            // A false status shows a request-failed toast and no sheet.
                            Toast.makeText(DuiPinApplication.getContext(), "数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Adds a watcher that trims the message to MAX_NUM characters after each edit and updates the
     * counter.
     */
    private void MerChanAttribule() {
        this.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX_NUM) {
                    // Deleting inside afterTextChanged fires the watcher again; on that second
                    // pass the length is exactly 150, so nothing more is deleted. Pasting 160
                    // characters leaves 150.
                    s.delete(MAX_NUM, s.length());
                }
                // num is the number of characters left, so MAX_NUM - num is the current length: 40
                // typed characters show "40/150".
                int num = MAX_NUM - s.length();
                ApplyRefundActivity.this.tvNumber.setText(String.valueOf(MAX_NUM - num) + "/150");
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the message box can scroll, the parent is told not to intercept, so drags scroll
        // the text rather than the page. This is released on ACTION_UP.
        if (view.getId() == R.id.et_message && canVerticalScroll(this.etMessage)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself, for example focus and
        // cursor placement.
        return false;
    }

    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // scrollRange is the height of the laid-out text, and scrollExtent is the visible height
        // inside the compound padding.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = (editText.getHeight() - editText.getCompoundPaddingTop()) - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Layout 300 and visible 200 give a difference of 100; at scrollY 0, 0 < 99 holds, so it
        // returns true. Text shorter than the box gives a negative difference such as -50; then 0
        // < -51 fails, so it returns false.
        if (scrollDifference != 0 && (scrollY > 0 || scrollY < scrollDifference - 1)) {
            return true;
        }
        return false;
    }
}
