/*
 * Lets a user request a refund for an order: it shows the order amount, offers a bottom popup of
 * six reasons, takes an optional photo and a message, and submits them. On submit with a photo,
 * the photo is first posted as Base64 to an image endpoint, signed with an MD5 key built from
 * member_id and timestamp. submitRefund then runs whether that upload reported success or not.
 * Without a photo, submitRefund runs directly. The steps share state through fields: mImgpath from
 * the photo callback, imgurl from the upload reply, and returnstate from the popup. A successful
 * refund posts an EventBuss("1") event and closes the screen.
 */
package com.dorratro.duipinmall.activity.user.tools;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.according.UploadImgAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.EvaluationBean;
import com.dorratro.duipinmall.bean.EventBuss;
import com.dorratro.duipinmall.bean.GoodsListBean;
import com.dorratro.duipinmall.bean.ImgUpload;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.Md5Helper;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class ReturnRMBActivity extends BaseActivity {
    /**
     * Order passed in under the extra "return_goods"; initData and both requests dereference it,
     * so the caller must supply it.
     */
    private OrderItemDateBean mDatatag;
    private TextView mReturn_rmb;
    private View mIv_back;
    private RelativeLayout mRelayoutPop;
    private View mViewPop;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private PopupWindow mPopupWindow;
    private int mPosition;
    private EditText mEtMessage;
    private Button mButGo;
    private TextView mTvInstructions;
    private PromptDialog mPromptDialog;
    /**
     * Base64 text of the chosen photo, or "" when submitting without one.
     */
    private String mImageToBase64="";
    /**
     * Sent as reason_id. It defaults to "1", so a refund submitted without opening the popup still
     * carries a reason.
     */
    private String returnstate = "1";
    private TextView mReturnTv;
    private UploadImgAdapter uploadImgAdapter;
    private ImageView mImgPhotograph;
    /**
     * Absolute path of the photo picked through the adapter callback; while it is null, submit
     * skips the upload.
     */
    private String mImgpath;
    /**
     * File value from a successful upload; submitRefund sends "" while it is still null.
     */
    private String imgurl;

    @Override
    public int getLayoutId() {
        return R.layout.return_goods_activity;
    }

    @Override
    public void initViews() {
        mPromptDialog = new PromptDialog(this);
        Intent intent = getIntent();
        if (intent!=null){
            mDatatag = (OrderItemDateBean) intent.getSerializableExtra("return_goods");
            // The cast result is unboxed into an int, so a missing "position" extra throws here;
            // callers must always send it.
            mPosition =(Integer) intent.getSerializableExtra("position");
        }

        mRelayoutPop = (RelativeLayout) findViewById(R.id.relayout_pop);
        mTvInstructions = (TextView) findViewById(R.id.tv_instructions);
        mEtMessage = (EditText) findViewById(R.id.et_message);
        mButGo = (Button) findViewById(R.id.but_go);
        mIv_back = findViewById(R.id.iv_back);
        mReturnTv=(TextView) findViewById(R.id.return_liyou);
        mReturn_rmb=(TextView) findViewById(R.id.return_rmb);
        mImgPhotograph = (ImageView) findViewById(R.id.iv_photograph);

    }

    @Override
    public void initListener() {

        // The activity is the listener for these views and for the popup items, and processClick
        // dispatches all of them by view id.
        mImgPhotograph.setOnClickListener(this);
        mRelayoutPop.setOnClickListener(this);
        mButGo.setOnClickListener(this);
        mIv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        //订单总价
        mReturn_rmb.setText("¥"+ mDatatag.getOrder_amount());
    }

    @Override
    public void processClick(View v) {
        // The adapter is created lazily on the first handled click, and until then
        // onActivityResult forwards nothing. The switch has no case for the photo view, so a click
        // on it only reaches this step.
        if (uploadImgAdapter == null){
            initUploadImgAdapter();
        }

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();break;
            case R.id.relayout_pop:

                //设置展开收起弹窗
                mViewPop = LayoutInflater.from(this).inflate(R.layout.return_rmb_activity_pop, null);
                // Every tap builds a fresh popup view and window and rebinds the six item
                // listeners, so mTv1 to mTv6 and mPopupWindow always refer to the latest popup.
                initViewPop(mViewPop);
                initPopListener();

                mPopupWindow = new PopupWindow(mViewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Setting a background drawable together with outside-touchable lets a touch
                // outside the popup dismiss it.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.showAtLocation(mViewPop, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.but_go:

                // The loading dialog stays up until one of the response paths dismisses it.
                mPromptDialog.showLoading("正在提交");
                if (mImgpath!=null) {
                    mImageToBase64 = imageToBase64(mImgpath);
                    Log.i("520it","imageToBase64:" + mImageToBase64);
                    Log.i("520it","时间戳：" + System.currentTimeMillis());
                    //取出 member_id   timestamp   md5加密  Capital
                    String member_id = mDatatag.getGoodsList().get(0).getMember_id();
                    // Seconds rather than milliseconds, for example 12345678 ms becomes 12345.
                    long timestamp = System.currentTimeMillis() / 1000;
                    Log.i("520it","时间戳是："+ timestamp);
                    // For member 7 this gives "member_id=7&timestamp=12345", which md5Capital
                    // turns into the key sent with the upload.
                    String key = "member_id=" + member_id + "&" + "timestamp=" + timestamp;
                    key = Md5Helper.md5Capital(key);

                    // 上传图片
                    OkGo.<ImgUpload>post("http://img.shop.example/up-load/comment-img")
                            .params("img", mImageToBase64)
                            .params("member_id", member_id)
                            .params("timestamp", timestamp)
                            .params("key", key)
                            .execute(new DialogCallback<ImgUpload>(this, ImgUpload.class) {

                                @Override
                                public void onSuccess(Response<ImgUpload> response) {
                                    ImgUpload mBody = response.body();
                                    Log.i("520it", "11111body" + mBody.getMsg());
                                    // Only a true status stores the returned file in imgurl.
                                    // Either way submitRefund follows, so a failed upload still
                                    // submits the refund with whatever imgurl holds.
                                    if (mBody.isStatus()) {
                                        Log.i("520it", "成功1");
                                        ImgUpload.DataBean data = mBody.getData();
                                        imgurl = data.getFile();
                                        Log.i("520it", "路径是：" + mImageToBase64);
                                  } else {
                                    Log.i("520it","我失败了");
                                    }
                                    Log.i("520it", "11111111111" + mBody.getMsg());
                                    submitRefund();
                                }

                                @Override
                                public void onError(Response<ImgUpload> response) {
                                    super.onError(response);
                                    Log.i("520it", "我报错了");
                                    // A network error ends the flow here with a toast, and no
                                    // refund request is made.
                                    mPromptDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    mImageToBase64="";
                    Log.i("520it","我跑这里了");
                    submitRefund();
                }

                break;
            case R.id.tv1:
                // Each reason item stores its id ("1" to "6") in returnstate, shows its label in
                // return_liyou and closes the popup. These cases only fire after relayout_pop has
                // created mPopupWindow.
                returnstate = "1";
                mReturnTv.setText("效果不好不要了");
                mPopupWindow.dismiss();
                break;
            case R.id.tv2:
                returnstate = "2";
                mReturnTv.setText("商品损毁有污渍");
                mPopupWindow.dismiss();
                break;
            case R.id.tv3:
                returnstate = "3";
                mReturnTv.setText("保质期不符合");
                mPopupWindow.dismiss();
                break;
            case R.id.tv4:
                returnstate = "4";
                mReturnTv.setText("认为是假货");
                mPopupWindow.dismiss();
                break;
            case R.id.tv5:
                returnstate = "5";
                mReturnTv.setText("不能按时发货");
                mPopupWindow.dismiss();
                break;
            case R.id.tv6:
                returnstate = "6";
                mReturnTv.setText("商品差距太大");
                mPopupWindow.dismiss();
                break;

        }
    }

    private void submitRefund() {
        Log.i("520it","imgurl:" +imgurl);
        //如果没有给地址赋值，就赋个空值传给后台
        if (imgurl==null){
            imgurl="";
        }
        //提交申请
        final String token = SPUtils.getString("token","");
        // The stored token, defaulting to "", goes in the query string, while the other fields go
        // as form parameters.
        OkGo.<EvaluationBean>post("http://pd.shop.example/?r=order/refund&"+"token="+ token)
                .params("order_id",mDatatag.getOrder_id() )   //订单id
                .params("pic_info",imgurl)   //图片地址
                .params("reason_id",returnstate)  //退货理由id
                .params("refund_type",2)   //退款方式
                .params("buyer_message",mEtMessage.getText().toString().trim()) //申请理由
                .execute(new DialogCallback<EvaluationBean>(this, EvaluationBean.class) {
                    @Override
                    public void onSuccess(Response<EvaluationBean> response) {
                        EvaluationBean mBody = response.body();
                        Log.i("520it", "body" + mBody.getMsg());

                        if (mBody.isStatus()) {
                            mPromptDialog.dismiss();
                            Log.i("520it", "成功2");
                            Toast.makeText(getApplicationContext(),"成功", Toast.LENGTH_SHORT).show();
                            // Subscribers on the default EventBus get notified before the screen
                            // goes back.
                            EventBuss eb = new EventBuss("1");
                            EventBus.getDefault().post(eb);
                            onBackPressed();
                        } else {
                            // A false status shows the server message and leaves the screen open,
                            // so the user can change the input and submit again.
                            Toast.makeText(getApplicationContext(),mBody.getMsg(), Toast.LENGTH_SHORT).show();
                            Log.i("520it", "我失败了");
                            mPromptDialog.dismiss();

                        }
                        Log.i("520it", "222" + mBody.getMsg());
                    }

                    @Override
                    public void onError(Response<EvaluationBean> response) {
                        super.onError(response);
                        // A network error only dismisses the loading dialog, with no toast.
                        mPromptDialog.dismiss();
                        Log.i("520it", "我报错了");
                    }
                });
    }

    private void initPopListener() {
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
        mTv6.setOnClickListener(this);

    }

    private void initViewPop(View view) {
        mTv1 = (TextView) view.findViewById(R.id.tv1);
        mTv2 = (TextView) view.findViewById(R.id.tv2);
        mTv3 = (TextView) view.findViewById(R.id.tv3);
        mTv4 = (TextView) view.findViewById(R.id.tv4);
        mTv5 = (TextView) view.findViewById(R.id.tv5);
        mTv6 = (TextView) view.findViewById(R.id.tv6);
    }

    private void initUploadImgAdapter() {
        uploadImgAdapter = new UploadImgAdapter(this, new UploadImgAdapter.Action2() {
            @Override
            public void call(File file,int mode) {
                // Only mode 1 is treated as a picked photo. It decodes the whole file for the
                // preview and records the path that submit checks.
                if (mode ==1) {
                    mImgPhotograph.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    mImgpath=file.getAbsolutePath();
                    Log.i("520it","图片位置：" + file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uploadImgAdapter != null) {
            // This forwards picker results so the adapter can hand the chosen file to the callback
            // above.
            uploadImgAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reads the whole file into memory and returns it Base64-encoded with DEFAULT flags, which
     * insert line breaks. It returns null for an empty or null path and when reading throws
     * IOException.
     */
    public static String imageToBase64(String paths) {
        if (TextUtils.isEmpty(paths))
            return null;
        InputStream is = null;
        byte[] data = null;
        String result1 = null;
        try {
            is = new FileInputStream(paths);
            // The buffer is sized from available() and filled by a single read call.
            data = new byte[is.available()];
            is.read(data);
            result1 = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the exception path, and a
            // failure to close is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result1;
    }

}
