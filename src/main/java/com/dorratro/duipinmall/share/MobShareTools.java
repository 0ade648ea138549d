/*
 * Wraps ShareSDK's OnekeyShare and the WeChat open SDK to share goods pages and invitation links.
 * Each static method builds a fresh OnekeyShare, fills in title, text, link and image, and
 * optionally fixes the target platform (QQ, WeChat friends or WeChat Moments). It then calls show
 * to open the share UI, and nothing is kept between calls. The instance method shardXiaochengxu
 * sends a WeChat mini-program card to a chat, turning a bundled image into thumbnail bytes through
 * bmpToByteArray.
 */
package com.dorratro.duipinmall.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorratro.duipinmall.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MobShareTools {
    public static void showShare(final Context mContext, String title, String model_id, String goods_logo) {

        // The product link is this base with model_id appended. The same link goes into site,
        // text, url and title url, so it is present whichever of these fields a platform reads.
        String url = "https://sp.storefront.example/wap5.0/product/product-detail-new-needtem.html?id=";
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //关闭sso授权
        oks.setSite(url + model_id);
        oks.setSiteUrl(url + model_id);
        oks.setTitle(title);
        oks.setText(url + model_id);
        oks.setUrl(url + model_id);
        oks.setImageUrl(goods_logo);
        oks.setTitleUrl(url + model_id);
        // 启动分享GUI
        oks.show(mContext);

    }



    /**
     * msg is the invitation link, and QQ receives it only as the title link, while the title, text
     * and icon are fixed.
     */
    public static void shareQQ(Context mContext, String msg) {
        Log.i("520it", "我在QQ这个地方" + msg);
        // msg * ：等于分享的链接
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("送你百元红包，快来领取吧");
        oks.setText("注册既领百元红包，更多好礼等你拿，让生意更容易！");
        oks.setTitleUrl(msg);
        // QQ好友的平台：
        oks.setPlatform(QQ.NAME);

        oks.setImageUrl("http://pd.storefront.example/icon/mentou.png");

        // 启动分享GUI
        oks.show(mContext);




    }

    /**
     * msg is used as both the title link and the page url, and the platform is fixed to WeChat
     * friends so the share targets that platform directly.
     */
    public static void shareWxFriend(final Context mContext, String msg) {
        Log.i("520it", "我在微信好友这个地方msg是："+"msg"+msg);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(msg);
        oks.setText(msg);
        //微信好友的平台：
        oks.setPlatform(Wechat.NAME);
        oks.setTitle("送你百元红包，快来领取吧");
        oks.setText("注册既领百元红包，更多好礼等你拿，让生意更容易！");
        oks.setUrl(msg);
        oks.setImageUrl("http://pd.storefront.example/icon/mentou.png");

        // 启动分享GUI
        oks.show(mContext);
    }


    /**
     * Uses the same fixed invitation content as the friend share, with msg carried only as the
     * url, and the platform fixed to WeChat Moments.
     */
    public static void shareWx(Context mContext, String msg,String imgUrl) {
        Log.i("520it", "我在朋友圈这个地方msg是："+msg+"   imgUrl是："+imgUrl);
        OnekeyShare oks = new OnekeyShare();
        oks.setUrl(msg);
        oks.setTitle("送你百元红包，快来领取吧");
        oks.setText("注册既领百元红包，更多好礼等你拿，让生意更容易！");
        oks.setImageUrl("http://pd.storefront.example/icon/mentou.png");
        //微信朋友圈的平台：
        oks.setPlatform(WechatMoments.NAME);
        oks.show(mContext);
    }





    public void shardXiaochengxu(Context context, String title, String path, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = url;
        // 小程序原始id
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // 小程序页面路径
        miniProgramObj.path = path;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = title;
        msg.description = "this is miniProgram's description";
        //小程序消息缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share_img4);
        byte[] bitmapBytes = bmpToByteArray(bitmap, false);
        int length = bitmapBytes.length;
        msg.thumbData = bitmapBytes;
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //目前只支持会话
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * Encodes bmp as PNG into memory, where the quality argument 0 is ignored because PNG is
     * lossless. When needRecycle is true the bitmap is released, so callers must not draw it
     * afterwards.
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        Bitmap afterBitmap = bmp;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        afterBitmap.compress(compressFormat, 0, output);
        if (needRecycle) {
            bmp.recycle();
            afterBitmap.recycle();
        }

        // The bytes are copied out before close, and closing a ByteArrayOutputStream does not
        // affect the returned array.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }




}
