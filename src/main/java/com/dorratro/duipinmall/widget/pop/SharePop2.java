/*
 * A bottom popup that shares one product to WeChat friends, WeChat Moments, QQ or Weibo, via
 * ShareSDK's OnekeyShare, the WeChat open SDK or the Weibo share handler. Callers construct it,
 * call setData with title, id and logo, optionally call setUrl and register an OnSharedListener,
 * then show it. A tap on a platform row first notifies the listener, then builds and sends that
 * platform's message, then dismisses. The field type selects the link form: 0 appends the product
 * id to url (and uses a WeChat mini-program for friends), any other value uses url as a complete
 * link. Opening dims the host activity window and dismissal restores it.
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
import cn.sharesdk.wechat.moments.WechatMoments;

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

public class SharePop2 extends PopupWindow implements View.OnClickListener {

    /**
     * Optional; each share branch checks it for null before calling it.
     */
    private OnSharedListener mOnSharedListener;

    private TextView mTvCancle;
    public Activity context;
    private String mTitle;
    private String mModelId;
    /**
     * Base link; when type is 0 the product id is appended, so for id 42 the link becomes this
     * prefix followed by 42.
     */
    private String url = "https://sp.shop.example/wap5.0/product/product-detail-new-needtem.html?id=";
    /**
     * Mini-program page path prefix; only the mini-program share reads it, appending the product
     * id.
     */
    private String urlXiaochegnxu = "pages/Commoditydetails/Commoditydetails?goodsId=";
    private String mLogo;
    private View view;
    /**
     * Stays null when the constructor receives null, because the assignment is skipped; the Weibo
     * branch calls it unconditionally.
     */
    private WbShareHandler shareHandler;
    /**
     * 0 means id-based product links; any other value means url is used as given.
     */
    private int type;

    /**
     * Builds the whole view and dims the window at construction time, not at show time.
     */
    public SharePop2(Activity context, WbShareHandler shareHandler, int type) {
        super(context);
        this.context = context;
        if (shareHandler != null) {
            this.shareHandler = shareHandler;
        }
        this.type = type;
        initViewData();
    }

    /**
     * Inflates the layout, wires the five clickable rows to onClick and installs touch and dismiss
     * handling.
     */
    private void initViewData() {
        view = View.inflate(context, R.layout.pop_shared, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);//令响应区域是在PopupWindow以外的部分，默认是在PopupWindow内部
        setAnimationStyle(R.style.CommonBottomDialogStyle2);
        // A fully transparent background drawable, so the popup shows only its layout.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        view.findViewById(R.id.llt_qq_firends).setOnClickListener(this);
        view.findViewById(R.id.llt_weibo).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_firend).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Dismisses on a finger lift outside the ll_pop_main bounds; those bounds come from
        // getTop/getLeft and so are relative to that view's parent, while the event coordinates
        // are relative to the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.ll_pop_main).getTop();
                int bottom = view.findViewById(R.id.ll_pop_main).getBottom();
                int left = view.findViewById(R.id.ll_pop_main).getLeft();
                int right = view.findViewById(R.id.ll_pop_main).getRight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returns true for every event, so this listener consumes all touches that reach
                // the root view.
                return true;
            }
        });

        // Window alpha drops to 0.8 as soon as the popup is constructed; the dismiss listener
        // below sets it back to 1.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);

            }
        });
    }

    //分享的title，商品的id,商品的logo
    public void setData(Activity context, String title, String model_id, String goods_logo) {
        // Also replaces the activity used for sharing; must be called before a platform is tapped,
        // otherwise title, id and logo stay null.
        this.context = context;
        mTitle = title;
        mModelId = model_id;
        mLogo = goods_logo;
    }

    /**
     * For each platform the listener is notified first, then the share is started, then the popup
     * is dismissed; cancel only dismisses.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.llt_wechat_firend:
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareWechatFirends();
                }
                // type为0时分享为小程序，否则分享为微信网页
                if (type == 0) {
                    setXiaocehgnxu();
                } else {
                    shareWxFriend();
                }
                dismiss();
                break;
            case R.id.llt_wechat_circle:
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareWechatCircle();
                }
                shareWx(context);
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
            default:
                break;
        }
    }

    /**
     * Callbacks that let the host react to which platform was chosen; none of them receives share
     * data.
     */
    public interface OnSharedListener {
        void shareWechatFirends();

        void shareWechatCircle();

        void shareQQ();

        void sharedWeibo();

    }

    /**
     * Registers the OnSharedListener; a later call replaces the earlier one.
     */
    public void setOnUpHeadListener(OnSharedListener listener) {
        mOnSharedListener = listener;
    }

    /**
     * Sends a WeChat mini-program card to a chat; webpageUrl is the fallback link for clients that
     * cannot open mini-programs.
     */
    public void setXiaocehgnxu() {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgram.webpageUrl = url + mModelId;
        // 小程序原始id
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        miniProgram.path = urlXiaochegnxu + mModelId;
        // The request and message are final so the background thread and the UI-thread runnable
        // can fill them in; the thumbnail download runs off the main thread because Android
        // forbids network I/O there, and the send is posted back to the UI thread after thumbData
        // is set, which may be null if the download failed.
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 小程序消息type与普通不同
        final WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
        // 小程序消息标题
        mediaMessage.title = mTitle;
        // 小程序消息描述
        mediaMessage.description = "this is miniProgram's description";
        // 小程序消息封面图片，小于128k

        new Thread(new Runnable() {
            @Override
            public void run() {
                //将图片生成byte数组传入
                mediaMessage.thumbData = getHtmlByteArray(mLogo);
                //切回UI线程发送
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 唯一标志
                        req.transaction = "";
                        // 发送到会话
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = mediaMessage;
                        // 发送
                        api.sendReq(req);
                    }
                });

            }
        }).start();
    }

    // 根据已知接口来获取在线图片的字节流[byte]
    private int maxByte = 128 * 1024;

    /**
     * Returns the image bytes at url, or null for an empty url or when fetching or decoding fails.
     */
    public byte[] getHtmlByteArray(final String url) {
        byte[] data = null;
        if (!TextUtils.isEmpty(url)) {
            String Url = url;
            // Values without "http" count as relative paths: "a/b.jpg" becomes the image host
            // followed by a/b.jpg.
            if (!Url.contains("http")) {
                Url = "http://img.shop.example/" + url;
            }
            URL imageUrl = null;
            InputStream inStream = null;
            HttpURLConnection httpConnection = null;
            try {
                imageUrl = new URL(Url);
                final URLConnection connection = imageUrl.openConnection();
                httpConnection = (HttpURLConnection) connection;
                // On any code other than 200, inStream stays null; inputStreamToByte then throws
                // on the null stream inside its own try and returns null.
                final int responseCode = httpConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inStream = httpConnection.getInputStream();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even after a caught exception, with a possibly null stream.
            data = inputStreamToByte(inStream);
            BaseUtils.closeDownload(inStream, httpConnection);
        }

        return data;
    }

    // 将InputStream转换成byte数组
    public byte[] inputStreamToByte(InputStream is) {
        // Reads the stream to its end; images up to maxByte (131072 bytes) are returned unchanged,
        // larger ones are decoded, scaled to 250x250 and re-encoded as PNG.
        try {
            byte[] imgdata = null;
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            // Reads one byte per call until read returns -1 at end of stream.
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            imgdata = bytestream.toByteArray();
            bytestream.close();
            if (imgdata.length <= maxByte) {
                return imgdata;
            }
            try {
                // If decoding fails (for example when the data is not an image, so decodeByteArray
                // returns null), the inner catch returns null instead of the oversized bytes.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
                Bitmap result = zoomImage(bitmap, 250d, 250d);
                // Passing true recycles the scaled bitmap after encoding; the decoded source is
                // recycled on the next line.
                imgdata = bmpToByteArray(result, true);
                bitmap.recycle();
                return imgdata;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 将Bitmap转换成数组
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes bmp as PNG into memory and returns the bytes; when needRecycle is true, bmp must
        // not be used afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored and does not shrink the output.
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

    // Bitmap图片缩放
    public static Bitmap zoomImage(final Bitmap bgimage, final double newWidth,
                                   final double newHeight) {

        // Scales each axis on its own, so the aspect ratio is not kept: a 1000x500 bitmap gets
        // factors 0.25 and 0.5 and becomes 250x250.
        final float width = bgimage.getWidth();
        final float height = bgimage.getHeight();
        final Matrix matrix = new Matrix();
        // The float division yields fractional factors; dimensions are taken as float here so
        // integer division cannot truncate them to 0.
        final float scaleWidth = ((float) newWidth) / width;
        final float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        final Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    // 传入分享的链接
    public void setUrl(String url, String xiaochengxuUrl) {
        // Replaces both link bases; with a type other than 0, url should be a complete link, since
        // no id is appended.
        this.url = url;
        urlXiaochegnxu = xiaochengxuUrl;
    }

    public void shareQQ(Context mContext) {
        // Opens ShareSDK's QQ share with the title as title and text, the logo as image and the
        // product link as title link.
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(mTitle);
        /** text是分享文本，所有平台都需要这个字段 */
        oks.setText(mTitle);
        //分享的网址
        if (type == 0) {
            oks.setTitleUrl(url + mModelId);
        } else {
            oks.setTitleUrl(url);
        }
        oks.setPlatform(QQ.NAME);
        oks.setImageUrl(mLogo);
        oks.show(mContext);
    }

    public void shareWx(Context mContext) {
        // Opens ShareSDK's WeChat Moments share; both branches of the image choice use the product
        // logo.
        OnekeyShare oks = new OnekeyShare();
        //分享的网址
        if (type == 0) {
            oks.setUrl(url + mModelId);
        } else {
            oks.setUrl(url);
        }
        oks.setTitle(mTitle);
        /** text是分享文本，所有平台都需要这个字段 */
        oks.setText(mTitle);
        //分享的图片
        if (type == 0) {
            oks.setImageUrl(mLogo);
        } else {
            oks.setImageUrl(mLogo);
        }

        oks.setPlatform(WechatMoments.NAME);
        oks.show(mContext);
    }

    /**
     * 初始化微博对象并分享
     */
    public void initWeibo() {
        // Builds a Weibo message whose text is the title immediately followed by the link, with no
        // separator between them.
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();

        if (type == 0) {
            textObject.text = getSharedText() + url + mModelId;
        } else {
            textObject.text = getSharedText() + url;
        }
        weiboMessage.textObject = textObject;
        // Loads the logo with Glide, prefixing the image host for relative paths as
        // getHtmlByteArray does, and sends only once the bitmap is ready or has failed.
        Glide.with(context).load(mLogo.contains("http") ? mLogo : "http://img.shop.example/" + mLogo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Posts the send to the UI thread; the image object is attached to the message
                // before shareMessage is called.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(resource);
                        weiboMessage.imageObject = imageObject;
                        shareHandler.shareMessage(weiboMessage, false);
                    }
                });

            }

            // Glide's failure callback, called when the logo cannot be loaded.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Without a logo the message is shared with text only.
                shareHandler.shareMessage(weiboMessage, false);
            }
        });
    }

    /**
     * 分享到微信
     */
    public void shareWxFriend() {
        // Opens ShareSDK's WeChat chat share using url unchanged as both title link and link, with
        // the product id never appended.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(url);
        oks.setText(mTitle);
        oks.setPlatform(Wechat.NAME);
        oks.setTitle(mTitle);
		/** text是分享文本，所有平台都需要这个字段 */
        oks.setText(mTitle);
        //分享的网址
        oks.setUrl(url);
        // type 0 uses a fixed icon instead of the product logo; from onClick this method runs only
        // when type is not 0.
        if (type == 0) {
            oks.setImageUrl("http://pd.shop.example/icon/mentou.png");
        } else {
            oks.setImageUrl(mLogo);
        }

        oks.show(context);

    }

    /**
     * Supplies the text that starts the Weibo message; currently just the title.
     */
    private String getSharedText() {
        return mTitle;
    }
}
