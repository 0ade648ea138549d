/*
 * Builds a shareable store card with a QR code image, store picture, rating, per-person price and
 * tag, then sends a snapshot of it to the WeChat timeline. initViews registers with the WeChat
 * API, fills the views from the extras and forces a measure and layout of the card. A
 * global-layout listener sets isLayout once layout has happened. Tapping the share view turns the
 * card's drawing cache into a bitmap, which shareImage wraps as an image message with a small PNG
 * thumbnail and sends through api.
 */
package com.dorratro.duipinmall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.ShopListBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class SharImageActivity extends BaseActivity  {
    private ImageView mIvCode;
    private String imageStr;
    private TextView tvShared;
    private IWXAPI api;
    private RelativeLayout mRltSharedImag;

    private ImageView mIvStorePic;
    private TextView mTvGoodAssest;
    private TextView mTvRenjun;
    private TextView mTvShopTag;
    private TextView mTvTitle;
    //当布局更新完成时
    private boolean isLayout;

    /**
     * Store data arrives as the serializable "bean" extra. When it is null, the store fields keep
     * their layout defaults.
     */
    public ShopListBean.DataBean.StoreListBean mDataBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_image;
    }

    @Override
    public void initViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        //初始化控件
        mIvStorePic = (ImageView) findView(R.id.iv_store_pic);
        tvShared = (TextView) findViewById(R.id.tv_shared);
        mTvGoodAssest = (TextView) findView(R.id.tv_good_asses);
        mRltSharedImag = (RelativeLayout) findView(R.id.rlt_shared);
        mTvTitle = (TextView)findView(R.id.tv_title);
        mTvTitle.setText("分享");
        mTvRenjun = (TextView) findView(R.id.tv_renjun);
        mTvShopTag = (TextView) findView(R.id.tv_shop_tag);
        // The drawing cache has to be enabled for getViewBitmap to read the rendered card.
        mRltSharedImag.setDrawingCacheEnabled(true);
        //接收商品二维码的字符串
        imageStr = getIntent().getStringExtra("imageStr");
        //店铺的实体
        mDataBean = (ShopListBean.DataBean.StoreListBean)getIntent().getSerializableExtra("bean");

        mIvCode = (ImageView) findView(R.id.iv_code);
        tvShared.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);

        //当布局结束时获取
        ViewTreeObserver vto = mRltSharedImag.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself after its first callback, so isLayout is set once.
                // The branch picks whichever removal method the running API level provides.
                isLayout = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRltSharedImag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRltSharedImag.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        //判断二维码数据是否为空
        if (!TextUtils.isEmpty(imageStr)) {
            // Unlike the start-of-string check used in RefundSuccessActivity, "http" appearing
            // anywhere in the string counts as a full URL here.
            Glide.with(this).load(imageStr.contains("http") ? imageStr : "http://img.shop.example/" + imageStr).into(mIvCode);
        }


        if (mDataBean != null) {
            mTvGoodAssest.setText("好评 "+(TextUtils.isEmpty(mDataBean.getHaoping())?"":mDataBean.getHaoping()));
            mTvRenjun.setText("人均 "+mDataBean.getRejun());
            mTvShopTag.setText(TextUtils.isEmpty(mDataBean.getStore_tag())?"":mDataBean.getStore_tag());
            String store_heard = mDataBean.getStore_heard();
            if (!TextUtils.isEmpty(store_heard)){
                Glide.with(SharImageActivity.this).load(store_heard.contains("http")?store_heard:"http://img.shop.example/"+store_heard).error(R.drawable.img_err).into(mIvStorePic);
            }
        }
        // An UNSPECIFIED spec with size 0 lets the card measure at its natural size, and laying it
        // out at the origin gives it real bounds before it is drawn on screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec =  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRltSharedImag.measure(widthSpec, heightSpec);
        mRltSharedImag.layout(0, 0, mRltSharedImag.getMeasuredWidth(), mRltSharedImag.getMeasuredHeight());
    }
    public Bitmap stringtoBitmap(String string) {
        // Returns null when the string is not valid Base64, since that exception is caught, or
        // when the bytes do not decode as an image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray =
                    Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void initListener() {

    }
    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shared:
                // A tap on share does nothing until the layout listener has fired.
                if (isLayout) {
                    Bitmap viewBitmap = getViewBitmap();
                    shareImage(viewBitmap);
                }
                break;
        }
    }


    private Bitmap getViewBitmap() {
        mRltSharedImag.buildDrawingCache();
        Bitmap cacheBitmap = mRltSharedImag.getDrawingCache();
        // createBitmap returns an immutable bitmap built from the cache contents.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    public void shareImage(Bitmap bitmap) {
        Bitmap mWXShareBitmap = bitmap;
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObject = new WXImageObject(mWXShareBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObject;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mWXShareBitmap, 50, 80, true);
        mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // WXSceneTimeline sends the image to the timeline rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // Example: a type of "img" gives "img" followed by the current millisecond count, and a
        // null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * bitmap转为byte数组
     *
     * @param bmp
     * @param needRecycle
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the pixels into output, so the returned
            // bytes stay valid. bmp must not be used after a call with needRecycle true.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
