/*
 * Chat row that shows an evaluation card parsed from the message's "attri_data" JSON. The card
 * holds an avatar, user name, shop name, text and up to eight images in a four-column grid.
 * onFindViewById caches the views and adds a spacing decoration. onSetUpView then parses the data
 * with Gson and fills the views, building a fresh layout manager and image adapter on each bind.
 * Taps on an image or on the shop name go to the INewAssestListener set through
 * setOnOfflineShopLisitener. That listener is read when the tap happens, so it may be set after
 * binding.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.OfflineChatBean;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EaseChatAssessTop extends EaseChatRowText {

    private ImageView mIvShopHeadImage;
    private TextView mTvShopName;
    private ImageView imageView;
    private TextView mTvGgetPackage;
    private TextView mTvMessage;
    private TextView mTvAssesContent;
    private TextView mTvAssessTime;
    private RecyclerView mRecyclerView;
    /**
     * Bottom gap in pixels for the first grid row, taken from 2dp. It is assigned before the
     * decoration that reads it is attached.
     */
    private int heightOffset;
    private TextView mTvUserName;
    private View spaceView;

    public EaseChatAssessTop(Context context, EMMessage msg, int position, BaseAdapter adapter) {
        super(context, msg, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_item_chid_assess_zan, this);
    }

    @Override
    protected void onFindViewById() {
        spaceView = findViewById(R.id.view_space);
        mIvShopHeadImage = findViewById(R.id.iv_assess_user);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvAssessTime = findViewById(R.id.tv_time);
        mTvAssesContent = findViewById(R.id.tv_content);
        mRecyclerView = findViewById(R.id.recycleview);
        heightOffset = ScreenUtil.dp2px(2, context);
        mTvUserName = findViewById(R.id.tv_user_name);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Positions 0 to 3 form the first row of the four-span grid, so only that row gets
                // the gap; e.g. position 4 starts the second row and gets 0.
                if (position <= 3) {
                    outRect.bottom = heightOffset;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    @Override
    public void onSetUpView() {
        // Empty or missing data skips the whole bind, leaving the views as they were.
        String data = message.getStringAttribute("attri_data","");

        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            try {
                final OfflineChatBean item = gson.fromJson(data, OfflineChatBean.class);
                if (item!=null) {
                    // Four spans match the first-row range used by the decoration above.
                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context,4);
                    gridLayoutManager.setScrollEnabled(true);
                    spaceView.setVisibility(GONE);
                    mRecyclerView.setLayoutManager(gridLayoutManager);

                    //评价用户头像
                    String memberAvatar = item.getMember_avatar();
                    if (!TextUtils.isEmpty(memberAvatar)) {
                        // A value that contains "http" anywhere is used as the URL as is; anything
                        // else is joined to a fixed image host. A failed load shows the default
                        // avatar.
                        Glide.with(activity)
                                .load(memberAvatar.contains("http") ? memberAvatar : ("http://img.host.example/" + memberAvatar))
                                .error(R.drawable.icon_avatar_default).into(mIvShopHeadImage);
                    } else {
                        Glide.with(activity).load(R.drawable.icon_avatar_default).into(mIvShopHeadImage);
                    }

                    //用户名
                    String userName = item.getSeval_membername();
                    if (TextUtils.isEmpty(userName)) {
                        // Anonymous-user label shown when the name is missing.
                        mTvUserName.setText("匿名用户");
                    } else {
                        mTvUserName.setText(userName);
                    }

                    //店铺名称
                    String shopName = item.getStoreName();
                    if (TextUtils.isEmpty(shopName)) {
                        mTvShopName.setText("");
                    } else {
                        mTvShopName.setText(shopName);
                    }


                    //评价内容
                    String geval_content = item.getSeval_content();

                    if (TextUtils.isEmpty(geval_content)) {
                        mTvAssesContent.setVisibility(GONE);
                    } else {
                        mTvAssesContent.setVisibility(VISIBLE);
                        mTvAssesContent.setText(geval_content + "");
                    }

                    //评论图片
                    String geval_image = item.getSeval_img();
                    if (geval_image != null) {
                        // Collapses doubled separators; e.g. "a;;b" becomes "a;b". replaceAll
                        // matches pairs left to right, so ";;;" becomes ";;".
                        geval_image = geval_image.replaceAll(";;",";");
                    }
                    if (!TextUtils.isEmpty(geval_image)) {

                        // split drops trailing empties ("a;b;" gives [a, b]) but keeps a leading
                        // one. Empty entries are skipped when loading in convert below.
                        final String[] images = geval_image.split(";");
                        final List<String> imgs = Arrays.asList(images);
                        final List<String> list;
                        // Only the first eight entries go to the grid; e.g. ten images fill two
                        // rows of four and the last two are not shown. subList is a view over the
                        // split array.
                        if (imgs.size()>8) {
                            list = imgs.subList(0,8);
                        } else {
                            list = imgs;
                        }

                        BaseQuickAdapter<String,BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.ease_item_asses_image, list) {

                            @Override
                            protected BaseViewHolder createBaseViewHolder(View view) {
                                // Scales the item view with AutoUtils before the holder is built,
                                // so image cells follow the screen adaptation.
                                AutoUtils.autoSize(view);
                                return super.createBaseViewHolder(view);
                            }

                            @Override
                            protected void convert(final BaseViewHolder helper, String item) {
                                ImageView img = helper.getView(R.id.iv_small_image);
                                if (!TextUtils.isEmpty(item)) {
                                    // Unlike the avatar load above, only a leading "http" counts as a full URL here.
                                    Glide.with(mContext).load(item.startsWith("http") ? item : "http://img.host.example/" + item).into(img);
                                }

                                img.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (onOfflineShopLisitener != null) {

                                            List<String> photoUrls =new ArrayList<>();
                                            // Passes every split entry, not just the eight shown,
                                            // with the tapped cell's adapter position as the
                                            // index; e.g. tapping the third of ten images sends
                                            // ten entries and index 2. Entries are passed as
                                            // stored, without the host prefix added for loading.
                                            for (String photoInfo : images) {
                                                photoUrls.add(photoInfo);
                                            }
                                            onOfflineShopLisitener.clickItemShopAssessPic(mContext,photoUrls,helper.getAdapterPosition(),view);
                                        }
                                    }
                                });

                            }
                        };

                        mRecyclerView.setAdapter(adapter);
                        mRecyclerView.setVisibility(VISIBLE);
                    } else {
                        // With no images the grid is hidden, so nothing from an earlier bind
                        // remains visible.
                        mRecyclerView.setVisibility(GONE);
                    }
                    mTvShopName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The store id is checked at tap time; an empty id or a missing
                            // listener makes the tap do nothing.
                            String storeId = item.getStoreId();
                            if (!TextUtils.isEmpty(storeId) && onOfflineShopLisitener != null) {
                                onOfflineShopLisitener.clickShopDetail(storeId,item.getStoreName());
                            }
                        }
                    });

                }
            } catch (Exception e) {
                // Any parse or binding failure lands here. Views set before the failure keep their
                // new values, and the rest keep their old ones.
                Log.e("聊天","评论数据解析失败");
            }
        }
    }

    /**
     * 点击事件的监听
     */
    public void setOnOfflineShopLisitener(INewAssestListener onOfflineShopLisitener) {
        this.onOfflineShopLisitener = onOfflineShopLisitener;
    }

    private INewAssestListener onOfflineShopLisitener;

    public class CustomGridLayoutManager extends GridLayoutManager {

        /**
         * Starts enabled. Scrolling in a direction needs both this flag and the base manager's own
         * permission.
         */
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }

        @Override
        public boolean canScrollHorizontally() {
            return isScrollEnabled && super.canScrollHorizontally();
        }
    }
}
