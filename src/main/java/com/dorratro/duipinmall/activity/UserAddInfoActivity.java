/*
 * Shows the profile of a user or a group described by the CodeBean extra, and sets up one action
 * button to match. For a user (type 0), initViews shows the avatar, name and location. It then
 * checks whether the user is already a contact (a key in DemoHelper's contact map) or is the
 * logged-in member (the stored "member_mobile"). A stranger gets the add-friend button and nothing
 * more; a contact or the member gets the send-message button and a horizontal strip of moments
 * images, fetched by requestServer when fewer than three came with the intent. For a group, the
 * comma-separated avatar string feeds the nine-grid view and the button applies to join through
 * the Hyphenate group manager on a background thread. The userType and flag fields set here decide
 * in processClick whether the button opens chat or the add-friend check screen; refreshSend
 * repeats the contact check when its event arrives.
 */
package com.dorratro.duipinmall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageView;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.AddFirendsCheckActivity;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.MyCircliFirendsActivity2;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleFirendBean;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.PhotoInfo;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加朋友
 */

public class UserAddInfoActivity extends BaseActivity {


    private RelativeLayout mRltCircle;
    private TextView mTvTitle;
    private RecyclerView mRecycleView;
    /**
     * Created only in the contact or self branch of initViews; the requestServer callbacks call
     * notifyDataSetChanged on it.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * Backing list of mAdapter, shared by reference: it is filled from the intent when fromType is
     * 1, then cleared and refilled by requestServer's callbacks.
     */
    private ArrayList<String> circleImages;
    private int fromType;
    private CodeBean into;
    /**
     * Starts at 1 and is set to 0 when the profile's user name is a key in the contact map; no
     * code here sets it back to 1.
     */
    private int userType = 1;
    private TextView mTvLocation;
    private TextView mTvNickName;
    private LQRNineGridImageView mNinneImageView;
    /**
     * 0 shows a user profile and any other value a group profile; read again in processClick to
     * pick join versus chat or add.
     */
    private int type;
    private ImageView mIvHead;
    /**
     * True when the profile's user name equals the logged-in member's stored name; set only in
     * initViews.
     */
    boolean flag = false;
    private TextView mTvButtom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_add_info;
    }

    @Override
    public void initViews() {
        circleImages = new ArrayList<>();
        fromType = getIntent().getIntExtra("fromType", 0);//如果是1 说明是朋友圈过来的
        into = (CodeBean) getIntent().getSerializableExtra("code");
        mRltCircle = findViewById(R.id.rlt_circle_firends);
        mRltCircle.setOnClickListener(this);
        mRecycleView = findViewById(R.id.recyclerview);
        // On ACTION_UP the touch is forwarded as a click on the moments row, so tapping the image
        // strip opens moments just like tapping the row. Returning false lets the RecyclerView
        // still handle the event itself, for example for scrolling.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mRecycleView != null) {
                        mRltCircle.performClick();
                    }
                }
                return false;
            }
        });
        mRltCircle.setOnClickListener(this);
        if (fromType == 1) {
            ArrayList<String> images = getIntent().getStringArrayListExtra("circleImages");
            if (images != null) {
                circleImages.addAll(images);
            }
        }
        mTvButtom = findViewById(R.id.tv_add_or_send);
        mTvButtom.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        mTvLocation = findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvTitle.setText("详细资料");
        mNinneImageView = findView(R.id.nine_imageview);
        mIvHead = findViewById(R.id.iv_head_iamge);
        type = getIntent().getIntExtra("type", 0);//0是好友 1是群组
        if (type == 0) {
            if (into != null) {
                if (!TextUtils.isEmpty(into.getAdvtar())) {
                    // Avatar values containing "http" are loaded as full URLs; any other value is
                    // treated as a path under the image host.
                    if (into.getAdvtar().contains("http")) {
                        Glide.with(this)
                                .load(into.getAdvtar())
                                .crossFade()
                                .error(R.mipmap.icon_user_defaut)
                                .into(mIvHead);
                    } else {
                        Glide.with(this)
                                .load("http://img.shop.example/" + into.getAdvtar())
                                .crossFade()
                                .error(R.mipmap.icon_user_defaut)
                                .into(mIvHead);
                    }
                }
                mTvNickName.setText("" + into.getNickName());
                // An empty location falls back to a fixed default place name.
                mTvLocation.setText(TextUtils.isEmpty(into.getLocation()) ?
                        "中国" : "" + into.getLocation());
                mIvHead.setOnClickListener(this);
            }
            // Linear scan of the contact map keys; the first key equal to the profile's user name
            // marks the user as a contact.
            Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
            Iterator<Map.Entry<String, EaseUser>> iterator = m.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> next = iterator.next();
                if (next.getKey().equals(into.getUserName())) {//如果返回true 说明存在于集合内
                    userType = 0;
                    break;
                }
            }
            String myUserName = SPUtils.getString("member_mobile", "");
            if (!TextUtils.isEmpty(myUserName) && !TextUtils.isEmpty(into.getUserName())) {
                if (myUserName.equals(into.getUserName())) {
                    flag = true;
                }
            }
            // A user who is neither a contact nor the member gets the add-friend text, and
            // initViews returns here, so the moments strip and mAdapter are never set up for them.
            // The inner check hides the button when the name matches the member's stored name.
            if (userType != 0 && !flag) {
                String member_mobile = SPUtils.getString("member_mobile", "");
                if (into.getUserName().equals(member_mobile)) {//添加好友 聊天都没了
                    mTvButtom.setVisibility(View.GONE);
                    return;
                }
                mTvButtom.setText("加好友");
                return;
            }
            String member_mobile = SPUtils.getString("member_mobile", "");
            if (into.getUserName().equals(member_mobile)) {
            }
            mTvButtom.setText("发消息");
            // Fewer than three images triggers a page 0 request; it completes asynchronously, so
            // the adapter below is attached first and updated when results arrive.
            if (circleImages == null || circleImages.size() < 3) {//朋友圈小于3个 需要继续请求
                requestServer(this, 0, into.getUserName());
            }
            if (circleImages == null) {
                circleImages = new ArrayList<>();
            }
            mRltCircle.setVisibility(View.VISIBLE);
            mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter is given circleImages itself, so later clear and add calls on that list
            // show up after a notify.
            mRecycleView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_circle, circleImages) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    if (!TextUtils.isEmpty(item)) {
                        ImageView iv = helper.getView(R.id.iv_image);
                        // Items that start with "http" load as they are; other items are prefixed
                        // with the image host.
                        Glide.with(mContext).load(item.startsWith("http") ? item : "http://img.shop.example/" + item).into(iv);
                    }
                }
            });
            mAdapter.notifyDataSetChanged();
        } else {//群组的数据
            mNinneImageView.setVisibility(View.VISIBLE);
            mIvHead.setVisibility(View.GONE);
            mTvTitle.setText("群组资料");
            mTvButtom.setText("加入该群");
            // Group mode: the avatar field is a comma-separated list, e.g. "a.png,b.png" gives two
            // grid images; an empty value leaves split null and the grid gets no data.
            String advtar = into.getAdvtar();
            if (!TextUtils.isEmpty(advtar)) {
                split = advtar.split(",");
            }
            List<String> stringB = split != null ? Arrays.asList(split) : null;
            if (stringB != null && stringB.size() > 0) {
                mNinneImageView.setAdapter(adapter);
                mNinneImageView.setImagesData(stringB);

            }
        }

    }

    /**
     * Recomputes contact and self status and resets the button text, without returning early as
     * initViews does. The self check here uses a local variable, so the flag field that
     * processClick reads keeps the value initViews gave it.
     */
    public void refreshSend() {

        Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
        Iterator<Map.Entry<String, EaseUser>> iterator = m.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, EaseUser> next = iterator.next();
            if (next.getKey().equals(into.getUserName())) {//如果返回true 说明存在于集合内
                userType = 0;
                break;
            }
        }
        boolean flag = false;
        String myUserName = SPUtils.getString("member_mobile", "");
        if (!TextUtils.isEmpty(myUserName) && !TextUtils.isEmpty(into.getUserName())) {
            if (myUserName.equals(into.getUserName())) {
                flag = true;
            }
        }
        if (userType != 0 && !flag) {//好友状态判断
            String member_mobile = SPUtils.getString("member_mobile", "");
            if (into.getUserName().equals(member_mobile)) {//添加好友 聊天都没了
                mTvButtom.setVisibility(View.GONE);
            } else {
                mTvButtom.setText("加好友");
            }
        } else {
            String member_mobile = SPUtils.getString("member_mobile", "");
            if (into.getUserName().equals(member_mobile)) {
            }
            mTvButtom.setText("发消息");
        }
    }

    /**
     * Runs on the main thread and re-evaluates the button through refreshSend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread() {
        refreshSend();
    }


    /**
     * Set only by the group branch of initViews; adapter's onDisplayImage loads nothing while it
     * is null or empty.
     */
    private String[] split;
    /**
     * Nine-grid adapter: image view creation is left to the base class, and each URL is loaded
     * with the default avatar as placeholder.
     */
    public LQRNineGridImageViewAdapter adapter = new LQRNineGridImageViewAdapter<String>() {
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s, int position) {
            if (split != null && split.length > 0) {
                Glide.with(context).load(s).placeholder(R.mipmap.icon_user_defaut).into(imageView);
            }
        }
    };

    @Override
    public void initListener() {
        // The back arrow is wired through BaseActivity's setOnClick, so its tap reaches the
        // iv_back case of processClick.
        setOnClick(findView(R.id.iv_back));
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_iamge:
                ArrayList<String> objects = new ArrayList<>();
                String advtar = into.getAdvtar();
                objects.add(advtar);
                // Opens the image pager on the single raw avatar value at index 0, with a 0x0
                // image size.
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(0, 0);
                ImagePagerActivity.startImagePagerActivity(UserAddInfoActivity.this, objects, 0, imageSize);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the moments screen for this user, passing isPresenter 1 with the user name and
            // nickname.
            case R.id.rlt_circle_firends:
                Intent intent = new Intent();
                intent.setClass(this, MyCircliFirendsActivity2.class);
                intent.putExtra("isPresenter", 1);
                intent.putExtra("firendName", into.getUserName());
                intent.putExtra("nickName", into.getNickName());
                startActivity(intent);
                break;
            case R.id.tv_add_or_send:
                // Group profiles apply to join; contacts or the member's own profile open chat;
                // anyone else goes to the add-friend check screen with name, nickname, avatar URL
                // and type.
                if (type != 0) {//群组聊天
                    joinGroupDetail();
                } else {
                    if (userType == 0 || flag) {//好友状态判断
                        //如果是好友状态，跳入聊天界面
                        startActivity(new Intent(UserAddInfoActivity.this, ChatActivity.class).putExtra("userId", into.getUserName()).putExtra("nickName", into.getNickName()));
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setClass(this, AddFirendsCheckActivity.class);
                        intent1.putExtra("userName", into.getUserName());
                        intent1.putExtra("nickName", into.getNickName());
                        intent1.putExtra("url", into.getAdvtar());
                        intent1.putExtra("type", into.getType());
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    /**
     * 加入群聊
     */
    public void joinGroupDetail() {
        // applyJoinToGroup is a blocking call that can throw HyphenateException, so it runs on a
        // new thread. In group mode the CodeBean's user name is passed as the group id. The
        // outcome toast is posted back with runOnUiThread and uses the application context.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().applyJoinToGroup(into.getUserName(), "申请加入群");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(DuiPinApplication.getContext(), "加入群聊成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DuiPinApplication.getContext(), "加入失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 网络请求方法
     *
     * @param context    上下文依赖
     * @param page       页码
     * @param friendName 好友手机号 请求好友的时候需要
     */
    private void requestServer(Context context, final int page, String friendName) {
        // The request is sent only when a login token is stored; with no token nothing happens and
        // the strip keeps its current images.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("page", page + "");
            String url = "";
            // The URL and the friend parameter are set only when friendName is non-empty.
            if (!TextUtils.isEmpty(friendName)) {
                url = "http://pd.shop.example/?r=huanxin/my-friends";
                map.put("friend", friendName + "");
            }
            OkGo.<CircleFirendBean>get(url)
                    .params(map)
                    .execute(new DialogCallback<CircleFirendBean>(context, CircleFirendBean.class) {
                        @Override
                        public void onSuccess(Response<CircleFirendBean> response) {
                            if (response != null) {
                                CircleFirendBean body = response.body();
                                // The list is replaced, not appended to: it is cleared, then photo
                                // URLs are taken in order across items until three are collected.
                                // For example, items with 2 and 2 photos give both photos of the
                                // first and the first of the second, then notify and return.
                                if (circleImages != null) {
                                    circleImages.clear();
                                }
                                if (body != null) {
                                    if (body.getData() != null && body.getData().size() > 0) {
                                        List<CircleItem> data = body.getData();
                                        for (int i = 0; i < data.size(); i++) {
                                            List<PhotoInfo> photos = data.get(i).getPhotos();
                                            if (photos != null) {
                                                for (int j = 0; j < photos.size(); j++) {
                                                    if (circleImages.size() >= 3) {
                                                        mAdapter.notifyDataSetChanged();
                                                        return;
                                                    }
                                                    circleImages.add(photos.get(j).url);
                                                }
                                            }
                                            // Notifies after each item, so partial results show
                                            // even when the total stays under three.
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<CircleFirendBean> response) {
                            // The cached response is applied the same way, so cached images show
                            // first and a later network success replaces them.
                            super.onCacheSuccess(response);
                            if (response != null) {
                                CircleFirendBean body = response.body();
                                if (circleImages != null) {
                                    circleImages.clear();
                                }
                                if (body != null) {
                                    if (body.getData() != null && body.getData().size() > 0) {
                                        List<CircleItem> data = body.getData();
                                        for (int i = 0; i < data.size(); i++) {
                                            List<PhotoInfo> photos = data.get(i).getPhotos();
                                            if (photos != null) {
                                                for (int j = 0; j < photos.size(); j++) {
                                                    if (circleImages.size() >= 3) {
                                                        mAdapter.notifyDataSetChanged();
                                                        return;
                                                    }
                                                    circleImages.add(photos.get(j).url);
                                                }
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CircleFirendBean> response) {
                            // Errors go only to DialogCallback's default handling; circleImages
                            // keeps its current contents.
                            super.onError(response);
                        }
                    });
        }
    }

}
