/*
 * Fetches the user's invite link and draws it as a QR code on screen. It then saves that bitmap to
 * a file so the image can be shared along with the link. The share buttons read inviteUrl and
 * imgPath, which are set only in the response callback; before that they are still null, and those
 * nulls are what the share calls receive.
 */
package com.dorratro.duipinmall.activity.user.invite;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.InviteQRcode;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.share.MobShareTools;
import com.dorratro.duipinmall.utils.PicUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InviteFriendActivity extends BaseActivity {
    private TextView mTvTitle;
    private RelativeLayout mIvBack;
    private ImageView mIvPic;
    private TextView mTvQQ;
    private TextView mTvWx;
    private TextView mTvFriends;

    /**
     * Set from the response; the QR code and every share option use it.
     */
    private String inviteUrl;
    /**
     * Path of the saved QR bitmap. Only the third share option passes it.
     */
    private String imgPath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 0, each permission's result is only printed, matched by index between
        // permissions and grantResults. Any other code goes to the superclass.
        switch (requestCode) {
            //请求权限
            case 0:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invite_friend;
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) findView(R.id.toolbar_tv_title);
        mIvBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mIvPic = (ImageView) findView(R.id.friend_invited_iv_pic);
        mTvQQ = (TextView) findView(R.id.invite_tv_qq);
        mTvWx = (TextView) findView(R.id.invite_tv_wx);
        mTvFriends = (TextView) findView(R.id.invite_tv_friends);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvQQ);
        setOnClick(mTvWx);
        setOnClick(mTvFriends);
    }

    @Override
    public void initData() {
        mTvTitle.setText("邀请好友");
        String token = UserAuthority.getToken();
        // Unlike the other screens, the token is joined into the URL here instead of being passed
        // with params.
        OkGo.<InviteQRcode>get("http://shop.example/?r=member/q-r-code&token=" + token)
                .execute(new DialogCallback<InviteQRcode>(this,InviteQRcode.class) {
                    @Override
                    public void onSuccess(Response<InviteQRcode> response) {
                        InviteQRcode qRcode = response.body();
                        inviteUrl = qRcode.getData().getUrl();
//                二维码生成
                        Bitmap mBitmap = CodeUtils.createImage(inviteUrl, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo1));
//                设置二维码
                        mIvPic.setImageBitmap(mBitmap);
                        PicUtils picUtils = new PicUtils();
                        picUtils.saveBitmap(mBitmap);
                        // The path is read after saveBitmap on the same PicUtils instance, so it
                        // refers to the file just written.
                        imgPath = picUtils.getPicUrl();
                    }

                    @Override
                    public void onCacheSuccess(Response<InviteQRcode> response) {
                        super.onCacheSuccess(response);
                        // Sends a cached response through the same code as a network one, so the
                        // QR code and paths are set from the cache too.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<InviteQRcode> response) {
                        super.onError(response);
                    }
                });

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_iv_back:
                onBackPressed();
                break;
            case R.id.invite_tv_qq:
                MobShareTools.shareQQ(this,inviteUrl);
                break;
            case R.id.invite_tv_wx:
                MobShareTools.shareWxFriend(this,inviteUrl);
                break;
            case R.id.invite_tv_friends:
                Log.i("520it", "我被点击了吗");
                // Unlike the QQ and WeChat friend options, this one shares the saved image path
                // along with the link.
                MobShareTools.shareWx(this,inviteUrl,imgPath);
                break;
        }
    }
}
