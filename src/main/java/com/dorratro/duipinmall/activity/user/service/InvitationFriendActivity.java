/*
 * Fetches an invitation link with the stored token, shows it as a QR image and lets the user share
 * the link to QQ or WeChat. initData sets the title and calls loadData. A successful response
 * stores the link in url and draws the QR bitmap. processClick ignores every share tap until url
 * has been set.
 */
package com.dorratro.duipinmall.activity.user.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.InvitationServiceBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.share.MobShareTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class InvitationFriendActivity extends BaseActivity {
    private RelativeLayout ivBack;
    private TextView mToolbar_tv_title;
    private ImageView ivCode;
    private TextView mTvQQ, mTvWx, mTvFriends;
    /**
     * Invitation link from the last successful load; while it is null or empty, nothing can be
     * shared.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    public void initViews() {
        ivCode = (ImageView) findView(R.id.friend_invited_iv_pic);
        ivBack = (RelativeLayout) findView(R.id.toolbar_iv_back);
        mToolbar_tv_title = (TextView) findView(R.id.toolbar_tv_title);
        mTvQQ = (TextView) findView(R.id.invite_tv_qq);
        mTvWx = (TextView) findView(R.id.invite_tv_wx);
        mTvFriends = (TextView) findView(R.id.invite_tv_friends);
    }

    @Override
    public void initListener() {
        ivCode.setOnClickListener(this);
        setOnClick(mTvQQ);
        setOnClick(mTvWx);
        setOnClick(mTvFriends);
        setOnClick(ivBack);
    }

    @Override
    public void initData() {
        mToolbar_tv_title.setText("邀请会员");
        loadData();
    }

    private void loadData() {
        String token = UserAuthority.getToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            // The request is tagged with this activity so it can be found or cancelled by tag, and
            // the token goes as a query parameter.
            OkGo.<InvitationServiceBean>get("http://shop-api.example/?r=manage/code")
                    .tag(this)
                    .params("token", token)
                    .execute(new DialogCallback<InvitationServiceBean>(getApplicationContext(), InvitationServiceBean.class) {

                        @Override
                        public void onSuccess(Response<InvitationServiceBean> response) {
                            InvitationServiceBean data = response.body();
                            // A true status sets url and draws the code. Otherwise the server's
                            // msg is shown, or a fixed network-error text when msg is empty.
                            if (data.isStatus()) {
                                url = data.getData().getUrl();
                                Log.i("520it", "url：" + url);
                                // The link is encoded as a 400 by 400 pixel QR bitmap, with the
                                // logo1 mipmap passed in as its logo.
                                Bitmap mBitmap = CodeUtils
                                        .createImage(url, 400, 400, BitmapFactory
                                                .decodeResource(getResources(),
                                                        R.mipmap.logo1));
                                ivCode.setImageBitmap(mBitmap);
                            } else {
                                if (!TextUtils.isEmpty(data.getMsg())){
                                    Toast.makeText(InvitationFriendActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(InvitationFriendActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void processClick(View v) {
        // Until a link exists, every tap except back returns here, so the share calls never get an
        // empty url. The QR image has no case of its own and falls to default.
        if (v.getId() != R.id.toolbar_iv_back && TextUtils.isEmpty(url)) {
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_iv_back:
                finish();
                break;
            case R.id.invite_tv_qq:
                MobShareTools.shareQQ(this, url);
                break;
            case R.id.invite_tv_wx:
                MobShareTools.shareWxFriend(this, url);
                break;
            case R.id.invite_tv_friends:
                // This share call also passes a fixed image URL, unlike the QQ and WeChat-friend
                // calls.
                MobShareTools.shareWx(this, url, "https://www.baidu.com/img/superlogo_c4d7df0a003d3db9b65e9ef0fe6da1ec.png");
                break;
            default:
                break;
        }
    }
}
