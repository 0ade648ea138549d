/*
 * Builds a share card from the title, product image and QR-code image passed in the intent, and
 * posts that card to WeChat Timeline as an image when the share button is tapped. initViews fills
 * the card and forces a measure and layout pass on its container. A one-time global-layout
 * listener then sets isLayout. processClick only captures and shares once isLayout is true. The
 * capture reads the container's drawing cache into a bitmap, and shareImage sends that bitmap with
 * a 50x80 PNG thumbnail through the SDK instance created in initViews.
 */
package com.dorratro.duipinmall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GetDetailBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class SharImageActivitys extends BaseActivity{
    private ImageView iv_img;
    private String title;
    private IWXAPI api;
    private String img0;
    private String erweima;
    private ImageView iv_erweima;
    private ImageView mIvStorePic;
    private TextView mTvGoodAssest;
    private LinearLayout mRltSharedImag;
    private TextView mTvShared;
    private TextView mTvTitle;
    public GetDetailBean mDataBean;
    private TextView mTvRenjun;
    private TextView mTvShopTag;
    /**
     * Becomes true after the card container's first global layout callback, and never goes back to
     * false; processClick ignores share taps until then.
     */
    private boolean isLayout;
    private ImageView mIvCode;
    private ImageView mm1;
    private TextView titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_images;
    }

    @Override
    public void initViews() {
        // The same app id is used to create and register the API object; shareImage sends every
        // request through this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mIvStorePic = findView(R.id.iv_store_pic);
        mTvShared = (TextView) findViewById(R.id.tv_shared);
        mTvGoodAssest = findView(R.id.tv_good_asses);
        mRltSharedImag = findView(R.id.rlt_shared);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("分享");
        mTvRenjun = findView(R.id.tv_renjun);
        mTvShopTag = findView(R.id.tv_shop_tag);
        // The drawing cache must be enabled before getViewBitmap calls buildDrawingCache and
        // getDrawingCache on this container.
        mRltSharedImag.setDrawingCacheEnabled(true);// 启用DrawingCache
        title = getIntent().getStringExtra("title");
        img0 = getIntent().getStringExtra("img0");
        erweima = getIntent().getStringExtra("erweima");
        mIvCode = findView(R.id.iv_code);
        mm1 = findView(R.id.mm1);
        titles = findView(R.id.title);
        titles.setText(title);
        iv_img = findView(R.id.iv_img);
        // Glide loads asynchronously, so a share tapped early captures whatever this ImageView
        // holds at that moment, which may be the error drawable if loading failed.
        Glide.with(this).load(img0).error(R.drawable.img_err).into(iv_img);
        iv_erweima = findView(R.id.iv_erweima);
        Glide.with(this).load(erweima).error(R.drawable.img_err).into(iv_erweima);
        // The logo is decoded from resources and wrapped so that it draws as a circle in mm1.
        RoundedBitmapDrawable roundedBitmapDrawable1 = RoundedBitmapDrawableFactory.
                create(getResources(), BitmapFactory.
                        decodeResource(getResources(), R.mipmap.logo1));
        roundedBitmapDrawable1.setCircular(true);
        mm1.setImageDrawable(roundedBitmapDrawable1);
        mTvShared.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        // The listener removes itself on its first call, so isLayout is set exactly once; API 16
        // and above use the newer removal method, and older versions use the deprecated one.
        mRltSharedImag.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        isLayout = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mRltSharedImag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mRltSharedImag.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        // Measuring with UNSPECIFIED in both directions lets the container take the natural size
        // of its content; layout then places it at 0,0 with that size, so it has dimensions to
        // draw into the cache.
        mRltSharedImag.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        mRltSharedImag.layout(0, 0, mRltSharedImag.getMeasuredWidth(),
                mRltSharedImag.getMeasuredHeight());
    }

    /**
     * Decodes a Base64 string (DEFAULT flags) to bytes and then to a Bitmap; any exception is
     * printed and null is returned, and decodeByteArray itself returns null for bytes that are not
     * an image.
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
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
                // Taps that arrive before the first layout callback do nothing.
                if (isLayout) {
                    Bitmap viewBitmap = getViewBitmap();
                    shareImage(viewBitmap);
                }
                break;
            default:
                break;
        }
    }

    private Bitmap getViewBitmap() {
        mRltSharedImag.buildDrawingCache();
        Bitmap cacheBitmap = mRltSharedImag.getDrawingCache();
        // Builds the returned Bitmap from the container's current drawing cache, which reflects
        // the card as laid out in initViews.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    public void shareImage(Bitmap bitmap) {
        Bitmap mWXShareBitmap = bitmap;
        WXImageObject imgObject = new WXImageObject(mWXShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObject;
        // The thumbnail is always 50x80 whatever the card's aspect ratio, and it is recycled
        // inside bmpToByteArray; the full bitmap stays alive for the image object.
        Bitmap thumpImg = Bitmap.createScaledBitmap(mWXShareBitmap, 50, 80, true);
        msg.thumbData = bmpToByteArray(thumpImg, true);// 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds, so repeated
        // shares get distinct ids.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
        api.sendReq(req);
    }

    /**
     * A null type gives only the millisecond count; otherwise the type is prefixed, e.g. "img"
     * with 12345 ms gives "img12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    public byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression writes the bytes into the stream before any recycle, so recycling right
        // after is allowed; the result is read from the stream afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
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
