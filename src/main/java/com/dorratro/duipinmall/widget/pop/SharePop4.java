/*
 * Bottom-sheet popup that shares one item to WeChat, QQ or Weibo. The constructor builds the view
 * and dims the host window. setData then supplies the title, id, logo and source tag that the
 * share methods read, and setUrl may replace the default link prefixes. Each button first notifies
 * the optional listener, then starts its platform share and dismisses. The type field picks the
 * form: type 0 sends WeChat friends a mini program card and appends the id to links, while any
 * other type uses ShareSDK shares with url as given.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.utils.BaseUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SharePop4 extends PopupWindow implements View.OnClickListener {

    /**
     * 0 selects the mini program card and id-suffixed links; any other value uses url unchanged.
     */
    private int type;
    private TextView mTvCancle;
    /**
     * Public and reassigned by setData, so the dismiss listener and every share call act on
     * whichever activity it holds at that moment.
     */
    public Activity context;
    private View view;
    private String mTitle;

    /**
     * Link prefix. For type 0 mModelId is appended; for other types it is shared exactly as
     * stored.
     */
    private String url = "https://sp.shop.example/wap5.0/product/product-detail-new-needtem.html?id=";
    /**
     * Mini program page path prefix; setXiaocehgnxu appends the id, then "&form=" and mform.
     */
    private String urlXiaochegnxu = "/subPackagePublish/pages/subPublishDetail/subPublishDetail?publishId=";
    private String mModelId;
    /**
     * Thumbnail size limit, 128 * 1024 = 131072 bytes. Larger downloads are rescaled in
     * inputStreamToByte.
     */
    private int maxByte = 128 * 1024;
    /**
     * Typed as SharePop3's listener interface; each button calls the matching method before its
     * own share starts.
     */
    private SharePop3.OnSharedListener mOnSharedListener;
    private String mLogo;
    /**
     * Stays null when the constructor is given null, yet initWeibo calls it without a check.
     */
    private WbShareHandler shareHandler;
    private String mform;

    public SharePop4(Activity context, WbShareHandler shareHandler, int type) {
        super(context);
        this.context = context;
        if (shareHandler != null)
            this.shareHandler = shareHandler;
        this.type = type;
        // Layout, click and touch listeners, and window dimming are all set up here, before
        // setData has supplied any share data.
        initViewData();

    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_shared, null);
        setContentView(view);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否可以获取焦点
        setFocusable(true);
        //设置是否可以触摸其他区域
        setOutsideTouchable(true);
        //设置动画
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        //设置背景颜色， 背景颜色含有不透明度属性
        ColorDrawable dw = new ColorDrawable(0);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(dw);

        view.findViewById(R.id.llt_qq_firends).setOnClickListener(this);
        view.findViewById(R.id.llt_weibo).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_firend).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);


        // A finger lifted outside ll_pop_main's bounds counts as a tap on the dimmed area and
        // dismisses. Event coordinates are relative to the root view, while the bounds are
        // relative to ll_pop_main's parent. Returning true makes the root consume every touch it
        // receives.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.ll_pop_main).getTop();
                int y = (int) event.getY();
                int buttomY = view.findViewById(R.id.ll_pop_main).getBottom();
                int leftX = view.findViewById(R.id.ll_pop_main).getLeft();
                int rightX = view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > buttomY || x < leftX || x > rightX) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        //控制popWindow背景
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // The host window alpha drops to 0.8 as soon as the popup is constructed, whether or not
        // it is ever shown; only onDismiss restores it.
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1.0f;
                context.getWindow().setAttributes(params);

            }
        });
    }

    /**
     * The share methods read these fields directly. initWeibo needs goods_logo to be non-null,
     * while a null or empty logo only drops the WeChat mini program thumbnail.
     */
    public void setData(Activity context,String title, String model_id, String goods_logo, String form) {
        this.context = context;
        mTitle = title;
        mModelId = model_id;
        mLogo = goods_logo;
        mform = form;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.llt_wechat_firend:

                //微信好友
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareWechatFirends();
                }
                // Type 0 sends a mini program card through the WeChat SDK; other types use
                // ShareSDK's WeChat friend share.
                if (type == 0) {
                    setXiaocehgnxu();
                } else {
                    shareWxFriend();
                }
                // Dismissal does not wait for the share: setXiaocehgnxu finishes on a background
                // thread after the popup is gone.
                dismiss();
                break;
            // The moments button only notifies the listener and dismisses; no share call is made
            // here.
            case R.id.llt_wechat_circle:
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareWechatCircle();
                }
                dismiss();
                break;
            case R.id.llt_qq_firends:
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareQQ();
                }
                shareQQ(context);
                dismiss();
                break;
            case R.id.llt_weibo:
                if (mOnSharedListener != null) {
                    mOnSharedListener.sharedWeibo();
                }
                initWeibo();
                dismiss();
                break;
        }

    }


    public void setOnSharedListener(SharePop3.OnSharedListener onSharedListener) {
        this.mOnSharedListener = onSharedListener;
    }

    /**
     * Four callbacks, one per share button.
     */
    public interface OnSharedListener {
        /**
         * 微信好友
         */
        void shareWechatFirends();

        /**
         * 微信朋友圈
         */
        void shareWechatCircle();

        /**
         * qq分享
         */
        void shareQQ();

        /**
         * 微博分享
         */
        void sharedWeibo();
    }

    /**
     * Sends a WeChat mini program card to a single chat. The thumbnail is downloaded on a new
     * thread because Android forbids network I/O on the main thread, and the request is then sent
     * from the UI thread. Example: mModelId "42" and mform "home" give the path urlXiaochegnxu +
     * "42&form=home" and the web page url + "42".
     */
    public void setXiaocehgnxu() {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url + mModelId;//兼容低版本的网页链接
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = urlXiaochegnxu + mModelId + "&form=" + mform;            //小程序页面路径

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        final WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);

        mediaMessage.title = mTitle;
        mediaMessage.description = "this is miniProgram's description";

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Null when the logo is empty, the download fails or compression throws. The card
                // is still sent, just without thumbData.
                byte[] byteImg = getHtmlByteArray(mLogo);
                mediaMessage.thumbData = byteImg;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        req.transaction = "";
                        // WXSceneSession targets one chat rather than moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = mediaMessage;
                        api.sendReq(req);

                    }
                });

            }
        }).start();


    }


    //给网络地址，返回byte[]格式的流
    public byte[] getHtmlByteArray(final String url) {
        // An empty or null logo means no thumbnail.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String imgUrl = url;
        // Relative paths get the image host prefixed. The check uses contains, not startsWith, so
        // any value holding "http" anywhere is left unchanged.
        if (!imgUrl.contains("http")) {
            imgUrl = "http://img.shop.example/" + imgUrl;
        }

        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        try {
            URL htmlUrl = new URL(imgUrl);
            URLConnection connection = htmlUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            // On any non-200 code or exception, inStream stays null and inputStreamToByte then
            // returns null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // closeDownload runs whether the conversion returns normally or throws.
        try {
            return inputStreamToByte(inStream);
        } finally {
            BaseUtils.closeDownload(inStream, httpConnection);
        }
    }


    /**
     * Reads the whole stream into memory and returns data up to maxByte unchanged. Larger data is
     * decoded, rescaled to 250 by 250 pixels and re-encoded as PNG. A null stream makes read
     * throw, and the catch turns that into null.
     */
    public byte[] inputStreamToByte(InputStream is) {

        byte[] imgdata = null;
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            // Reads one byte per call until read returns -1 at end of stream.
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            imgdata = bytestream.toByteArray();
            bytestream.close();

            // Example: a 100000-byte image is returned as is, while a 200000-byte one goes on to
            // scaling.
            if (imgdata.length <= maxByte) {
                return imgdata;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        //如果图片的字节大于了128kb，就进行压缩操作
        try {
            // decodeByteArray returns null for data it cannot decode. The resulting exception in
            // zoomImage is caught and leaves imgdata null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
            Bitmap scaledBitmap = zoomImage(bitmap, 250, 250);
            // Passing true recycles the scaled bitmap once it is encoded; the next line then frees
            // the source bitmap.
            imgdata = bmpToByteArray(scaledBitmap, true);
            bitmap.recycle();
        } catch (Exception e) {
            imgdata = null;
        }

        return imgdata;
    }


    /**
     * 图片转换成字节数组
     *
     * @param bmp         图片
     * @param needRecycle 是否需要回收
     * @return 字节数组
     */
    public byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 0.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, output);
        if (needRecycle) {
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

    //图片按比例大小压缩方法
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Width and height are scaled independently, so the aspect ratio is not kept. For example,
        // a 1000 x 500 source gives factors 0.25 and 0.5 and a 250 x 250 result.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Applies the matrix to the full source area. The source bitmap is not recycled here and
        // stays the caller's to free.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }


    /**
     * Replaces both prefixes. For types other than 0, url is shared without the id, so it must be
     * the complete link.
     */
    public void setUrl(String url, String xiaochengxuUrl) {
        this.url = url;
        this.urlXiaochegnxu = xiaochengxuUrl;
    }

    /**
     * Shares directly to QQ through ShareSDK, with the title as both title and text and mLogo as
     * the image URL. Type 0 appends mModelId to the title link.
     */
    public void shareQQ(Context mContext) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(mTitle);
        oks.setText(mTitle);
        if (type == 0) {
            oks.setTitleUrl(url + mModelId);
        } else {
            oks.setTitleUrl(url);
        }
        oks.setPlatform(QQ.NAME);
        oks.setImageUrl(mLogo);

        // 启动分享
        oks.show(mContext);

    }

    public void shareWx(Context mContext) {

    }

    /**
     * The share is sent with the image from onResourceReady, or with text only when the image
     * fails to load.
     */
    public void initWeibo() {


        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        // The text is the title followed directly by the link, with no separator; type 0 appends
        // the id.
        if (type == 0) {
            textObject.text = getSharedText() + url + mModelId;
        } else {
            textObject.text = getSharedText() + url;
        }
        weiboMessage.textObject = textObject;

        // Requires mLogo to be non-null, since contains is called on it directly. Relative paths
        // get the same host prefix as in getHtmlByteArray.
        String imgUrl = mLogo;
        if (!mLogo.contains("http")) {
            imgUrl = "http://img.shop.example/" + mLogo;
        }

        // Glide loads asynchronously, so the Weibo share starts after this method returns, after
        // onClick has already dismissed the popup.
        Glide.with(context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(resource);
                        weiboMessage.imageObject = imageObject;

                        // shareHandler must be non-null here and in onLoadFailed.
                        shareHandler.shareMessage(weiboMessage, false);

                    }
                });

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                shareHandler.shareMessage(weiboMessage, false);
            }
        });
    }


    /**
     * 微信好友分享
     */
    public void shareWxFriend() {
        // Shares a link card to one WeChat chat through ShareSDK. mTitle is used as both title and
        // text, and url as both the title link and the target link. onClick calls this only when
        // type is not 0, so from there the card always carries mLogo.
        OnekeyShare oks = new OnekeyShare();
        //填写分享链接
        oks.setTitleUrl(url);
        oks.setText(mTitle);
        //只是微信好友
        oks.setPlatform(Wechat.NAME);
        //标题
        oks.setTitle(mTitle);
        //简介
        oks.setText(mTitle);
        //结果链接
        oks.setUrl(url);

        if (type == 0) {
            // Type 0 uses a fixed icon image instead of the item logo.
            oks.setImageUrl("http://pd.shop.example/icon/mentou.png");
        } else {
            oks.setImageUrl(mLogo);
        }
        //启动分享菜单
        oks.show(context);

    }

    private String getSharedText() {

        return mTitle;
    }
}
