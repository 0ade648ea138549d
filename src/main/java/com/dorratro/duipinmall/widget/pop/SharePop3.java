/*
 * Shows a bottom share sheet with QQ, Weibo, WeChat friend and WeChat moments buttons plus cancel,
 * and dims the host activity's window while the sheet is alive. Callers build it, call setData to
 * supply the product title, id and logo, and may call setUrl to replace the link prefixes before a
 * button is tapped. Each tap first notifies the optional OnSharedListener, then runs the matching
 * share call and dismisses. The type field picks the link style: 0 appends the product id and
 * sends a WeChat mini program card, while other values share the plain url. For the mini program,
 * the logo is downloaded on a background thread, shrunk if over 128 KB, and the request is sent
 * back on the UI thread.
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

public class SharePop3 extends PopupWindow implements View.OnClickListener {
    /**
     * Used only by initWeibo to send the Weibo message; stays null when the constructor is given
     * null.
     */
    private WbShareHandler shareHandler;
    /**
     * Web link prefix; with type 0 the product id is appended, so id "42" gives url + "42".
     */
    private String url = "https://sp.shop.example/wap5.0/product/product-detail-new-needtem.html?id=";
    /**
     * Mini program page path prefix, completed with mModelId in setXiaocehgnxu.
     */
    private String urlXiaochegnxu = "pages/Commoditydetails/Commoditydetails?goodsId=";
    public Activity context;
    private View view;
    private TextView mTvCancle;

    private String mModelId;
    private String mTitle;
    private String mLogo;
    /**
     * 0 selects product-style sharing: the mini program card for WeChat friends and id-suffixed
     * links for QQ and Weibo; any other value uses url unchanged.
     */
    private int type;

    public SharePop3(Activity mContext, WbShareHandler shareHandler, int type) {
        super(mContext);
        this.context = mContext;
        if (shareHandler != null) {
            this.shareHandler = shareHandler;
        }
        this.type = type;
        // The view is built and the host window dimmed here, at construction time, not when the
        // popup is shown.
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_shared, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the back key and touches outside the popup window
        // close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.CommonBottomDialogStyle2);
        // A background drawable is set so outside touches can dismiss the popup; it is fully
        // transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        view.findViewById(R.id.llt_qq_firends).setOnClickListener(this);
        view.findViewById(R.id.llt_weibo).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.llt_wechat_firend).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Handles touches on the root view: on finger up, if the point lies outside the bounds of
        // ll_pop_main, the sheet closes.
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
                // Returning true consumes every touch that reaches the root view, including ones
                // inside the panel that no child handles.
                return true;
            }
        });

        // 设置背景半透明
        WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        // Dims the activity window to 80% opacity; the dismiss listener below sets it back to 1.
        params.alpha = 0.8f;
        context.getWindow().setAttributes(params);

        // Runs on every dismissal path (cancel, share buttons, outside touch, back), so the
        // activity's full opacity is restored.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context
                        .getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }


    /**
     * Also replaces context, which later share calls use. The share methods read these fields when
     * a button is tapped, so this must be called first.
     */
    public void setData(Activity mContext, String title, String model_id, String goods_logo) {
        this.context = mContext;
        this.mTitle = title;
        this.mModelId = model_id;
        this.mLogo = goods_logo;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.llt_wechat_firend:
                if (mOnSharedListener != null) {
                    mOnSharedListener.shareWechatFirends();
                }
                // Type 0 sends the mini program card; other types go through OnekeyShare to WeChat
                // with the plain url.
                if(type==0){
                    setXiaocehgnxu();
                }else{
                    shareWxFriend();
                }

                dismiss();
                break;
            // This branch only notifies the listener and dismisses; no share call is made here.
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
            default:
                break;
        }
    }


    /**
     * Hooks called before the built-in share for the matching button, one per share button.
     */
    public interface OnSharedListener {
        void shareWechatFirends();

        void shareWechatCircle();

        void shareQQ();

        void sharedWeibo();
    }

    private OnSharedListener mOnSharedListener;

    public void setOnSharedListener(OnSharedListener onSharedListener) {
        mOnSharedListener = onSharedListener;
    }

    /**
     * Builds a mini program message whose webpageUrl is the web fallback and whose path carries
     * the goods id, e.g. mModelId "42" gives urlXiaochegnxu + "42". The thumbnail is fetched on a
     * new thread, since Android forbids network I/O on the main thread, and the request is sent
     * from the UI thread afterwards.
     */
    public void setXiaocehgnxu(){
        final IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url+mModelId; // 兼容低版本的网页链接
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = urlXiaochegnxu+mModelId;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        final WXMediaMessage mediaMessage = new WXMediaMessage(miniProgram);
        mediaMessage.title = mTitle;                    // 小程序消息title
        mediaMessage.description = "this is miniProgram's description";             // 小程序消息desc

        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the download fails this is null, and the request is still sent.
                mediaMessage.thumbData = getHtmlByteArray(mLogo);                    // 设置缩略图
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        req.transaction = "";
                        // WXSceneSession targets a chat with a single friend.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = mediaMessage;
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * 图片转成byte数组
     *
     * @param imageURL
     */
    public byte[] getHtmlByteArray(final String imageURL) {

        // Null or empty input returns null. A value containing "http" anywhere is used as-is;
        // anything else is treated as a path on the image host.
        if (!TextUtils.isEmpty(imageURL)) {
            String url = "";
            if (imageURL.contains("http")) {
                url = imageURL;
            } else {
                url = "http://img.shop.example/" + imageURL;
            }

            InputStream inStream = null;
            HttpURLConnection httpConnection = null;

            try {
                URL htmlUrl = new URL(url);
                URLConnection connection = htmlUrl.openConnection();
                httpConnection = (HttpURLConnection) connection;
                int responseCode = httpConnection.getResponseCode();
                // On any non-200 response inStream stays null, so inputStreamToByte fails on its
                // read, catches the error and returns null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inStream = httpConnection.getInputStream();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The stream and connection, either of which may be null, go to
            // BaseUtils.closeDownload whether conversion returns or throws.
            try {
                return inputStreamToByte(inStream);
            } finally {
                BaseUtils.closeDownload(inStream, httpConnection);
            }

        }

        return null;

    }

    /**
     * Reads the stream one byte at a time into memory. Data larger than maxByte is decoded, scaled
     * to 250x250 and re-encoded as PNG; any exception gives null.
     */
    public byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();

            // The comparison is strict, so exactly 131072 bytes is kept as downloaded.
            if (imgdata.length > maxByte) {
                try {
                    //如果大于maxByte则压缩到250*250
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
                    Bitmap bitmap1 = zoomImage(bitmap, 250, 250);
                    //再转换成byte
                    imgdata = bmpToByteArray(bitmap1, true);
                    // Recycles the decoded original; the scaled copy is already recycled inside
                    // bmpToByteArray because needRecycle is true.
                    bitmap.recycle();
                } catch (Exception e) {
                    // A decode failure, such as data that is not an image, ends here with null.
                    return null;
                }
            }
            return imgdata;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the output.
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

    /**
     * Scales each axis independently, so the aspect ratio is not kept: 1000x500 to 250x250 uses
     * factors 0.25 and 0.5 and yields 250x250.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
    /**
     * 128 * 1024 = 131072 bytes; the limit inputStreamToByte checks before shrinking.
     */
    private int maxByte = 128*1024;//128kb

    /**
     * Replaces both prefixes; with type 0 the product id is still appended to each.
     */
    public void setUrl(String url, String xiaochengxuUrl){
        this.url = url;
        this.urlXiaochegnxu = xiaochengxuUrl;
    }

    /**
     * QQ分享
     */

    public void shareQQ(Context mContext){
        // Targets QQ directly through setPlatform; the image url is passed as given, without the
        // host prefix the other paths add.
        OnekeyShare oks = new OnekeyShare();
// title标题
        oks.setTitle(mTitle);
// text是分享文本
        oks.setText(mTitle);
// titleUrl是标题的网络链接
        if(type==0){
            oks.setTitleUrl(url+mModelId);  //网友点击链接后，可以看到分享的详情
        }else {
            oks.setTitleUrl(url);
        }
        oks.setPlatform(QQ.NAME);
        oks.setImageUrl(mLogo);
// 启动分享GUI
        oks.show(mContext);
    }

    public void shareWx(Context mContext){
    }

    /**
     * 微博分享
     */

    public void initWeibo(){
        // The text is title followed directly by the link, with no separator: title "Tea" and id
        // "42" give "Tea" + url + "42".
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if(type==0){
            textObject.text = getSharedText() + url+mModelId;
        }else {
            textObject.text = getSharedText() + url;
        }

        weiboMessage.textObject = textObject;

        //Glide 加载图片简单用法
        Glide.with(context).load(mLogo.contains("http")?mLogo:"http://img.shop.example/"+mLogo)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                              // 初始化 ImageObject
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

                          @Override
                          public void onLoadFailed(Exception e, Drawable errorDrawable) {
                              // Without a logo the message is shared with text only.
                              shareHandler.shareMessage(weiboMessage, false);
                          }
                      }
                );
    }

    public void shareWxFriend(){
        // Called from onClick only when type is not 0; the shared link is url without the product
        // id.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(url);
// text是分享文本，所有平台都需要这个字段
        oks.setText(mTitle);
        oks.setPlatform(Wechat.NAME);
        oks.setTitle(mTitle);
        oks.setText(mTitle);
// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // Type 0 uses a fixed icon image; other types use mLogo as given.
        if (type == 0) {
            oks.setImageUrl("http://pd.shop.example/icon/mentou.png");
        }else {
            oks.setImageUrl(mLogo);
        }
// 启动分享GUI
        oks.show(context);
    }

    /**
     * Share text for Weibo, currently the title alone.
     */
    private String getSharedText() {
        return mTitle;
    }
}
