/*
 * Shows a QR code page in one of two modes picked by the "type" intent extra: 0 for the signed-in
 * user, and any other value for a group. In user mode the avatar, nickname and user name come from
 * SPUtils under the Constants keys. In group mode the name, id and a list of member image paths
 * come from the intent. Either way a CodeBean is filled, turned into JSON by Gson, and passed to
 * CodeUtils.createImage to make a 400x400 bitmap, which is kept in mBitmap and shown in mCodeImag.
 * The adapter field draws the group avatars from the images field that initViews sets.
 */
package com.dorratro.duipinmall.activity.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageView;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageViewAdapter;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.utils.SPUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

public class CodeDetailActiviy extends BaseActivity {

    private TextView mTvTile;
    private ImageView mCodeImag;
    private Bitmap mBitmap;
    /**
     * Display mode, where 0 means the user's own code. A missing extra also gives 0.
     */
    private int type;
    private LQRNineGridImageView nineImageView;
    private ImageView mIvHeadImg;
    private TextView mTvCodeName;
    private String name;
    private String id;
    private TextView mTvRight;
    /**
     * Group member image paths taken from the intent. This stays null in user mode. The adapter
     * reads it, so it must be set before setImagesData is called.
     */
    private ArrayList<String> images;

    @Override
    public int getLayoutId() {
        return R.layout.activiyt_group_code;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        nineImageView = (LQRNineGridImageView) findViewById(R.id.nine_imageview);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        mTvTile = (TextView) findViewById(R.id.tv_title);
        mCodeImag = (ImageView) findViewById(R.id.iv_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvCodeName = (TextView) findViewById(R.id.tv_code_name);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvHeadImg = (ImageView) findViewById(R.id.iv_head_img);
        mTvRight.setOnClickListener(this);
        if (type == 0) {
            mTvTile.setText("二维码");
            String advter = SPUtils.getString(Constants.AVATAR, "");
            String member_name1 = SPUtils.getString(Constants.NICK_NAME, "");
            mTvCodeName.setText("" + member_name1);
            mIvHeadImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(advter)) {
                // A value that already contains "http" is used as it is. Any other value is
                // treated as a relative path and put after the fixed image host prefix, so
                // "a/b.jpg" becomes prefix + "a/b.jpg".
                String headImagUrl = advter.contains("http") ? advter : "http://img.shop.example/" + advter;
                Glide.with(this).load(headImagUrl).error(R.mipmap.icon_user_defaut).into(mIvHeadImg);
            } else {
                // Only this branch gives no error drawable. It passes the empty avatar string
                // straight to Glide.
                Glide.with(this).load(advter).crossFade().into(mIvHeadImg);
            }
            nineImageView.setVisibility(View.GONE);
            CodeBean codeBean = new CodeBean();

            String member_name = SPUtils.getString(Constants.NICK_NAME, "");
            String userName = SPUtils.getString(Constants.USER_NAME, "");

            // Type 0 in the payload marks a user code. The group branch never calls setType.
            codeBean.setType(0);
            codeBean.setUserName(userName);
            codeBean.setLocation("中国");
            codeBean.setNickName(member_name);
            codeBean.setAdvtar(advter);
            Gson gson = new Gson();
            String jsonBean = gson.toJson(codeBean);
            // The logo resource is passed as the last argument here, while the group code passes
            // null.
            mBitmap = CodeUtils.createImage(jsonBean, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo1));
            mCodeImag.setImageBitmap(mBitmap);
        } else {
            mTvTile.setText("群二维码");
            // Reads the extra again and uses a fixed fallback label when the name is null or
            // empty.
            String name = getIntent().getStringExtra("name");
            if (TextUtils.isEmpty(name)) {
                name = "未命名群组";
            }
            mTvCodeName.setText(name);
            images = getIntent().getStringArrayListExtra("images");
            mIvHeadImg.setVisibility(View.GONE);
            nineImageView.setVisibility(View.VISIBLE);
            mTvCodeName.setText("" + name);
            CodeBean codeBean = new CodeBean();
            codeBean.setUserName(id);
            codeBean.setNickName(name);
            StringBuilder sb = new StringBuilder();
            // Joins the paths with commas, with none after the last, so [a, b, c] gives "a,b,c". A
            // null list skips the loop and leaves the builder empty.
            for (int i = 0; images != null && i < images.size(); i++) {
                if (i == images.size() - 1) {
                    sb.append(images.get(i));
                } else {
                    sb.append(images.get(i)).append(",");
                }
            }
            String s = sb.toString();
            // Advtar is set only when at least one path was joined. With no images the bean never
            // receives the value.
            if (!TextUtils.isEmpty(s)) {
                codeBean.setAdvtar(s);
            }
            Gson gson = new Gson();
            String s1 = gson.toJson(codeBean);
            // The adapter and data are attached only when there are images. Otherwise the grid is
            // made visible but given no data.
            if (images != null && images.size() > 0) {
                nineImageView.setAdapter(adapter);
                nineImageView.setImagesData(images);
            }
            mBitmap = CodeUtils.createImage(s1, 400, 400, null);
            mCodeImag.setImageBitmap(mBitmap);

        }
    }

    /**
     * Draws view v into a new ARGB_4444 bitmap the size of the view. The canvas is shifted by the
     * scroll offsets so the visible area lands at the origin. The view must already be laid out,
     * because a width or height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmap(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(screenshot);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Only the back arrow has a case here, and it finishes the activity.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Nine-grid cell loader for group mode. It also falls back to the default user icon when a
     * load fails.
     */
    public LQRNineGridImageViewAdapter<String> adapter = new LQRNineGridImageViewAdapter<String>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s, int position) {
            // Loads nothing while images is null or empty.
            if (images != null && images.size() > 0) {
                if (!TextUtils.isEmpty(s)) {
                    // This check uses startsWith, unlike the avatar check that uses contains. So
                    // only paths that begin with "http" keep their form; every other path gets the
                    // host prefix.
                    s = s.startsWith("http") ? s : "http://img.shop.example/" + s;
                    Glide.with(context).load(s).error(R.mipmap.icon_user_defaut).into(imageView);
                } else {
                    Glide.with(context).load(R.mipmap.icon_user_defaut).error(R.mipmap.icon_user_defaut).into(imageView);
                }
            }
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };
}
