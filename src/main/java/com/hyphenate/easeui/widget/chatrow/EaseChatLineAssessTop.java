/*
 * Renders a chat row for a goods review card whose data arrives as a JSON string in the message's
 * "attri_data" attribute. onInflateView builds the layout, onFindViewById caches the child views,
 * and onSetUpView parses the JSON into a LineChatBean and fills in the goods name, prices, points,
 * store logo, review text and a grid of up to four review images. Taps on the go-shop text, the
 * goods detail area and each thumbnail go to the INewAssestListener set through
 * setOnOfflineShopLisitener, with values taken from the parsed bean. An exception while parsing or
 * binding is caught and logged, so a bad payload stops the remaining bindings instead of crashing
 * the list.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.LineChatBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EaseChatLineAssessTop extends EaseChatRowText {

    private TextView mTvAssesContent;
    private RecyclerView mRecyclerView;
    private TextView mTvUserName;
    private TextView mTvGoodsName;
    private TextView mTvZhigou;
    private TextView mTvPrice;
    private TextView mTvPonit;
    private ImageView mIvShopLogo;
    private RelativeLayout mRltGoodDetail;
    private LinearLayout mLLtAssesst;
    private RelativeLayout mRltGoShop;
    private TextView mTvGoShop;
    /**
     * Hidden in both branches of onSetUpView, whatever the card type.
     */
    private View spaceView;


    public EaseChatLineAssessTop(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        View inflate = inflater.inflate(R.layout.ease_item_line_assess_zan_send, this);
        // Hands the inflated root to AutoUtils so its dimensions are scaled before the child views
        // are looked up.
        AutoUtils.auto(inflate);

    }

    @Override
    protected void onFindViewById() {
        spaceView = findViewById(R.id.view_space);
        mTvAssesContent = (TextView) findViewById(R.id.tv_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvZhigou = (TextView) findViewById(R.id.tv_price_zhigou);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvPonit = (TextView) findViewById(R.id.tv_point);
        mIvShopLogo = (ImageView) findViewById(R.id.iv_shop);
        mRltGoodDetail = (RelativeLayout) findViewById(R.id.rlt_goods_detail);
        mLLtAssesst = (LinearLayout) findViewById(R.id.llt_assess);
        mRltGoShop = (RelativeLayout) findViewById(R.id.rlt_go_shop);
        mTvGoShop = (TextView) findViewById(R.id.tv_go_shop);
    }

    @Override
    public void onSetUpView() {
        // The empty default means a message without the attribute skips all binding, and the views
        // keep whatever state they already had.
        String stringAttribute = message.getStringAttribute("attri_data", "");
        if (!TextUtils.isEmpty(stringAttribute)) {
            Gson gson = new Gson();
            try {
                // Gson can still return null here, for example for the JSON literal null, which is
                // why the result is checked before use.
                final LineChatBean item = gson.fromJson(stringAttribute, LineChatBean.class);
                if (item != null) {
                    // Type 1 shows the go-shop bar in place of the review block. Any other type
                    // shows the review block and leaves the go-shop bar as the layout defines it.
                    if (item.getType() == 1) {
                        mLLtAssesst.setVisibility(View.GONE);
                        mRltGoShop.setVisibility(View.VISIBLE);
                        mTvGoShop.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener field is read when the tap happens, not when the
                                // row is bound, so a listener set after onSetUpView still receives
                                // the click.
                                if (onOfflineShopLisitener != null) {
                                    onOfflineShopLisitener.clickLineShop(item.getStoreId());
                                }
                            }
                        });
                        spaceView.setVisibility(GONE);
                    } else {
                        mLLtAssesst.setVisibility(View.VISIBLE);
                        spaceView.setVisibility(GONE);
                    }


                    mRltGoodDetail.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onOfflineShopLisitener != null) {
                                onOfflineShopLisitener.clickGoodDetail(item.getGoodId());
                            }
                        }
                    });

                    // Four columns, so the grid of at most four thumbnails fits on one row.
                    // Passing true keeps the default behaviour of deferring to GridLayoutManager.
                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 4);
                    gridLayoutManager.setScrollEnabled(true);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    // For example, a point value of 10 shows as "+10积分", and each price gets a
                    // yuan sign and a space in front.
                    mTvPonit.setText("+" + item.getPoint() + "积分");
                    mTvPrice.setText("¥ " + item.getBuyPointPrice());
                    mTvZhigou.setText("¥ " + item.getBuyPrice());
                    mTvGoodsName.setText(TextUtils.isEmpty(item.getGoodName()) ? "" : item.getGoodName());

                    String storeLogo = item.getStoreLogo();
                    if (!TextUtils.isEmpty(storeLogo)) {
                        // A logo value without "http" in it is treated as a relative path and gets
                        // the image host prefix. Both a failed load and an empty value show the
                        // default avatar drawable.
                        Glide.with(activity).load(!storeLogo.contains("http") ? "http://img.shop.example/" + storeLogo : storeLogo).error(R.drawable.icon_avatar_default).into(mIvShopLogo);
                    } else {
                        Glide.with(activity).load(R.drawable.icon_avatar_default).into(mIvShopLogo);
                    }

                    String geval_content = item.getSeval_content();

                    if (TextUtils.isEmpty(geval_content)) {
                        mTvAssesContent.setVisibility(View.GONE);
                    } else {
                        mTvAssesContent.setVisibility(View.VISIBLE);
                        String content = "" + geval_content;
                        mTvAssesContent.setText(content);
                    }


                    String geval_image = item.getSeval_img();
                    if (geval_image != null) {
                        // Collapses doubled commas, so "a,,b" becomes "a,b" and no empty entry is
                        // produced between the two names.
                        geval_image = geval_image.replaceAll(",,", ",");
                    }


                    if (!TextUtils.isEmpty(geval_image)) {
                        // String.split drops trailing empty strings, so "a,b," yields two entries.
                        // An empty entry at the start is kept and reaches the adapter as an empty
                        // string.
                        final String[] split = geval_image.split(",");
                        // all images go to the preview; only the first four are shown in the grid
                        final List<String> finalList = Arrays.asList(split);
                        List<String> list = finalList;
                        if (list.size() > 4) {
                            // With "a,b,c,d,e" the grid gets a to d, while finalList still holds
                            // all five for the preview.
                            list = list.subList(0, 4);
                        }
                        BaseQuickAdapter<String, BaseViewHolder> mSmaillImageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.ease_item_asses_image, list) {
                            @Override
                            protected void convert(final BaseViewHolder helper, final String item) {
                                ImageView img = helper.getView(R.id.iv_small_image);
                                // Empty entries skip the image load, so that cell shows whatever
                                // the holder's ImageView already had.
                                if (!TextUtils.isEmpty(item)) {
                                    Glide.with(mContext).load(!item.startsWith("http") ? "http://img.shop.example/" + item : item).into(img);
                                }
                                img.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (onOfflineShopLisitener != null) {
                                            // Copies the fixed-size Arrays.asList result into a
                                            // new ArrayList on each tap, so the listener gets a
                                            // list it can resize without touching the adapter's
                                            // data.
                                            List<String> imageUrls = new ArrayList<String>();

                                            for (String photoInfo : finalList) {
                                                imageUrls.add(photoInfo);
                                            }

                                            // The grid shows the first entries of finalList in the
                                            // same order, so the adapter position 0 to 3 is also
                                            // the index of the tapped image in imageUrls.
                                            onOfflineShopLisitener.clickItemShopAssessPic(mContext, imageUrls, helper.getAdapterPosition(), v);

                                        }
                                    }
                                });
                            }

                            @Override
                            protected BaseViewHolder createBaseViewHolder(View view) {
                                // Scales each cell's views with AutoUtils before the holder caches
                                // them.
                                AutoUtils.autoSize(view);
                                return super.createBaseViewHolder(view);
                            }
                        };

                        mRecyclerView.setAdapter(mSmaillImageAdapter);
                        mRecyclerView.setVisibility(VISIBLE);

                    } else {
                        // Reached when the image field is null or empty, which also leaves the
                        // adapter from an earlier binding in place but hidden.
                        mRecyclerView.setVisibility(GONE);
                    }

                }
            } catch (Exception e) {
                Log.e("聊天", "评论数据解析失败");
            }
        }
    }

    /**
     * A grid layout manager whose scrolling can be switched off. Each direction is allowed only
     * when the flag is true and GridLayoutManager itself would scroll that way.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean isScrollEnabled) {
            this.isScrollEnabled = isScrollEnabled;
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

    public void setOnOfflineShopLisitener(INewAssestListener onOfflineShopLisitener) {
        this.onOfflineShopLisitener = onOfflineShopLisitener;
    }

    /**
     * Stays null until setOnOfflineShopLisitener is called, and every click handler above checks
     * it for null before calling it.
     */
    private INewAssestListener onOfflineShopLisitener;


}
