/*
 * Shows up to two product reviews inside the goods detail screen, taking them from the hosting
 * NewGoodsDetailActivity's goodsList. Each row binds the reviewer's avatar, name, time and text, a
 * like/dislike label, a grid of up to four thumbnails and a like counter. Tapping a thumbnail
 * opens ImagePagerActivity with all of that review's images. Tapping the consult controls starts a
 * chat with the reviewer through zixun, and tapping the like icon calls clickZan. clickZan updates
 * the review object shared with the host and redraws its row, and both layout managers defined at
 * the end are switched to non-scrolling by the fragment.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.domain.LineChatBean;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.GoodComment;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:评论
 */

public class AssessChildFragment extends BaseFragment {
    /**
     * The host's goodsList itself, not a copy, so changes clickZan makes to its items are also
     * seen by the activity.
     */
    List<GoodComment.DataBean.GoodsListBean> mDatas;
    /**
     * Holds at most the first two reviews; when there are more it is a subList view backed by
     * mDatas, so a row's index is also its index in mDatas.
     */
    List<GoodComment.DataBean.GoodsListBean> mDatasLimit;
    private BaseQuickAdapter<GoodComment.DataBean.GoodsListBean, BaseViewHolder> mAdapter;
    private RecyclerView mRecycleView;
    private NewGoodsDetailActivity activity;
    /**
     * Keys for the extras that startImagePagerActivity puts into its intent.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be hosted by NewGoodsDetailActivity; with any other host this cast
        // throws ClassCastException.
        activity = (NewGoodsDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assess_child;
    }

    @Override
    public void initViews() {
        mDatasLimit = new ArrayList<>();
        mRecycleView = (RecyclerView) findView(R.id.recycleview);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Nothing is bound when the host has no goodsList yet, so the host must set it before this
        // fragment's views are created; mAdapter then stays null, which clickZan checks.
        if (activity.goodsList != null) {
            mDatas = activity.goodsList;
            mDatasLimit.clear();
            // Example: five reviews give a two-item view over indexes 0 and 1; two or fewer
            // reviews are used as they are.
            if (mDatas.size() > 2) {
                mDatasLimit = mDatas.subList(0, 2);
            } else {
                mDatasLimit = mDatas;
            }
            mAdapter = new BaseQuickAdapter<GoodComment.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_chid_assess, mDatasLimit) {


                @Override
                protected void convert(final BaseViewHolder helper, final GoodComment.DataBean.GoodsListBean item) {
                    // Every row hides the assess header inside the row layout and shows the bottom
                    // divider.
                    View view = helper.getView(R.id.view_buttom);
                    view.setVisibility(View.VISIBLE);
                    helper.getView(R.id.rlt_assest).setVisibility(View.GONE);
                    // The first row gets no top spacer, so it sits directly under the section.
                    if (helper.getAdapterPosition() == 0) {
                        helper.getView(R.id.view_space).setVisibility(View.GONE);

                    } else {
                        helper.getView(R.id.view_space).setVisibility(View.VISIBLE);
                    }
                    ImageView mIvUser = helper.getView(R.id.iv_assess_user);
                    TextView mTvUserName = helper.getView(R.id.tv_user_name);
                    TextView mTvTime = helper.getView(R.id.tv_time);
                    TextView mTvZan = helper.getView(R.id.tv_good_z);
                    ImageView mIvZan = helper.getView(R.id.iv_zan);
                    TextView mTvContent = helper.getView(R.id.tv_content);
                    RecyclerView imageRecleView = helper.getView(R.id.recycleview);
                    // Four thumbnails per row, and the grid itself never scrolls.
                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext, 4);
                    gridLayoutManager.setScrollEnabled(false);
                    imageRecleView.setLayoutManager(gridLayoutManager);
                    String geval_scores = item.getGeval_scores();//是否赞了该商品 1是  踩了
                    // A value of 1 shows the dislike text in grey; any other number, a non-numeric
                    // value or an empty one shows the like text in red.
                    if (!TextUtils.isEmpty(geval_scores)) {
                        try {
                            Integer integer = Integer.valueOf(geval_scores);
                            if (integer == 1) {
                                mTvZan.setTextColor(getResources().getColor(R.color.color_999999));
                                mTvZan.setText("踩了该商品");
                            } else {
                                mTvZan.setText("赞了该商品");
                                mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                            }
                        } catch (Exception e) {
                            mTvZan.setText("赞了该商品");
                            mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                        }
                    } else {
                        mTvZan.setText("赞了该商品");
                        mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                    }
                    //用户头像
                    String member_avatar = item.getMember_avatar();
                    if (!TextUtils.isEmpty(member_avatar)) {
                        // Avatar paths without "http" are treated as relative and prefixed with
                        // the image host; a failed load falls back to the default user icon.
                        Glide.with(getActivity()).load(!member_avatar.contains("http") ? "http://img.shop.example/" + member_avatar : member_avatar).error(R.mipmap.icon_user_defaut).into(mIvUser);
                    } else {
                        Glide.with(getActivity()).load(R.mipmap.icon_user_defaut).into(mIvUser);
                    }
                    //用户名称
                    String geval_frommembername = item.getGeval_frommembername();
                    if (TextUtils.isEmpty(geval_frommembername)) {
                        mTvUserName.setText("匿名用户");
                    } else {
                        mTvUserName.setText(geval_frommembername);
                    }

                    //时间
                    mTvTime.setText(TextUtils.isEmpty(item.getGeval_addtime()) ? "" : item.getGeval_addtime());
                    //评价内容
                    String geval_content = item.getGeval_content();
                    if (TextUtils.isEmpty(geval_content)) {
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setText(geval_content + "");
                    }
                    //图片
                    String geval_image = item.getGeval_image();
                    // Doubled commas are collapsed before splitting, so "a.jpg,,b.jpg" becomes
                    // "a.jpg,b.jpg" and yields two entries; a null field becomes empty and hides
                    // the grid.
                    geval_image = geval_image == null ? "" : geval_image.replaceAll(",,", ",");
                    if (!TextUtils.isEmpty(geval_image)) {
                        imageRecleView.setVisibility(View.VISIBLE);
                        String[] split = geval_image.split(",");
                        List list = Arrays.asList(split);
                        // 大图浏览使用全部图片，列表最多显示4张
                        List fullList = list;
                        // Example: six images keep fullList at six entries, while the grid binds
                        // only indexes 0 to 3.
                        if (list.size() > 4) {
                            list = list.subList(0, 4);
                        }
                        imageRecleView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_asses_image, list) {
                            @Override
                            protected void convert(BaseViewHolder helper1, String item1) {
                                ImageView img = helper1.getView(R.id.iv_small_image);
                                // Empty entries, such as the one left by three commas in a row
                                // ("a,,,b" becomes "a,,b"), leave the thumbnail unloaded but still
                                // clickable.
                                if (!TextUtils.isEmpty(item1)) {
                                    Glide.with(mContext).load(!item1.startsWith("http") ? "http://img.shop.example/" + item1 : item1).into(img);
                                }
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The tapped view's measured size is passed along; the
                                        // position is the tapped thumbnail's index, which is also
                                        // its index in fullList because the grid shows the first
                                        // four images in order.
                                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                        List<String> photoUrls = new ArrayList<String>();
                                        for (String photoInfo : (List<String>) fullList) {
                                            photoUrls.add(photoInfo);
                                        }
                                        startImagePagerActivity(mContext, photoUrls, helper1.getAdapterPosition(), imageSize);
                                    }
                                });
                            }

                            @Override
                            protected BaseViewHolder createBaseViewHolder(View view) {
                                AutoUtils.autoSize(view);
                                return super.createBaseViewHolder(view);
                            }
                        });
                    } else {
                        imageRecleView.setVisibility(View.GONE);
                    }
                    //咨询
                    helper.getView(R.id.tv_zixunmaijia).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            zixun(item);
                        }
                    });
                    helper.getView(R.id.iv_zixun).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            zixun(item);
                        }
                    });
                    TextView tvZanSize = helper.getView(R.id.tv_zan_size);
                    String zannum = item.getZannum();
                    // An empty count is shown as 0.
                    if (TextUtils.isEmpty(zannum)) {
                        zannum = "0";
                    }
                    tvZanSize.setText(zannum);
                    // An Iszan of "0" or an empty one shows the plain like icon; any other value
                    // shows the liked icon.
                    if (!TextUtils.isEmpty(item.getIszan())) {
                        if (item.getIszan().equals("0")) {
                            mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);
                        } else {
                            mIvZan.setBackgroundResource(R.mipmap.icon_is_zaned);
                        }
                    } else {
                        mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);
                    }


                    // A like is sent only when a token exists and Iszan is exactly "0"; an empty
                    // Iszan or an already liked review does nothing, and a missing token opens
                    // LoginActivity instead.
                    helper.getView(R.id.iv_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String token = SPUtils.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                if (!TextUtils.isEmpty(item.getIszan())) {
                                    if (item.getIszan().equals("0")) {
                                        // getAdapterPosition indexes mDatasLimit, and for these
                                        // rows that equals the index into mDatas that clickZan
                                        // uses.
                                        clickZan(helper.getAdapterPosition(), item.getGeval_id(), token);
                                    }
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                }

                @Override
                protected BaseViewHolder createBaseViewHolder(View view) {
                    // Each inflated row is scaled by AutoUtils before its holder is created.
                    AutoUtils.autoSize(view);
                    return super.createBaseViewHolder(view);
                }
            };
            mRecycleView.setAdapter(mAdapter);
        }
    }

    //    咨询买家
    public void zixun(GoodComment.DataBean.GoodsListBean item) {
        // Opens a chat keyed by the reviewer's mobile number and attaches a LineChatBean
        // describing the product and this review. Three checks come first, each with its own
        // fallback: no token opens LoginActivity, a host whose goods detail has not loaded yet
        // asks the user to retry, and a reviewer without a mobile number reports that the contact
        // was not found.
        String token = SPUtils.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            if (activity.mNewGoodDetail != null) {
                if (!TextUtils.isEmpty(item.getMember_mobile())) {
                    LineChatBean lineChatBean = new LineChatBean();
                    double goods_price = activity.mNewGoodDetail.getData().getGoods_price();
                    int goods_points = activity.mNewGoodDetail.getData().getGoods_points();
                    lineChatBean.setPoint("" + activity.mNewGoodDetail.getData().getGoods_points());
                    lineChatBean.setBuyPointPrice("" + activity.mNewGoodDetail.getData().getGoods_price());
                    // The buy price is points plus price, computed as a double, so 100 points and
                    // a price of 9.5 give "109.5".
                    lineChatBean.setBuyPrice("" + (goods_points + goods_price));
                    lineChatBean.setGoodId(activity.mNewGoodDetail.getData().getModel_id());
                    lineChatBean.setStoreId(activity.mNewGoodDetail.getData().getStore_id());
                    lineChatBean.setGoodName(activity.mNewGoodDetail.getData().getGoods_title());
                    lineChatBean.setStoreLogo(activity.mNewGoodDetail.getData().getGoods_image());
                    lineChatBean.setSeval_content(item.getGeval_content());
                    lineChatBean.setSeval_img(item.getGeval_image());
                    String nickName = item.getGeval_frommembername();
                    // Reviewers without a name get the same anonymous label in the chat title as
                    // in their row.
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = "匿名用户";
                    }
                    lineChatBean.setType(0);
                    // 进入聊天页面
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("nickName", nickName + "");
                    intent.putExtra("userId", item.getMember_mobile());
                    intent.putExtra("comeFrom", 2);
                    intent.putExtra("bean", lineChatBean);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(DuiPinApplication.getContext(), "未获取到该联系人", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DuiPinApplication.getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    public void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImagePagerActivity.ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // imgUrls is copied into an ArrayList because putStringArrayListExtra takes that type;
        // position and imageSize travel under the INTENT_ keys declared above.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    /***
     * 点赞
     */
    public void clickZan(int position, String seval_id, String token) {


        String url = "http://api.shop.example/?r=evaluate/ct-zan";
        // The review id and token are sent as query parameters, and the request is tagged with
        // this fragment.
        OkGo.<BaseBean>get(url)
                .params("seval_id", seval_id)
                .params("token", token)
                .tag(this)
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean body = response.body();
                        if (body != null) {
                            boolean status = body.isStatus();
                            // On success the row is updated in place instead of being reloaded:
                            // Iszan becomes "1" and the count goes up by one, "7" to "8" or an
                            // empty count to "1". notifyItemChanged then rebinds the row, which
                            // shows the liked icon and stops further like taps from sending
                            // requests.
                            if (status) {
                                Toast.makeText(DuiPinApplication.getContext(), "已点赞", Toast.LENGTH_SHORT).show();
                                if (mAdapter != null) {
                                    mDatas.get(position).setIszan("1");
                                    String zannum = mDatas.get(position).getZannum();
                                    if (TextUtils.isEmpty(zannum)) {
                                        zannum = "0";
                                    }
                                    Integer integer = Integer.valueOf(zannum);
                                    int i = integer + 1;
                                    mDatas.get(position).setZannum(i + "");

                                    mAdapter.notifyItemChanged(position);
                                }
                            } else {
                                // A false status shows the server's message.
                                Toast.makeText(DuiPinApplication.getContext(), body.getMsg() + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Linear layout manager whose vertical scrolling can be turned off; initViews turns it off for
     * the review list.
     */
    public class CustomLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Grid counterpart used for each review's thumbnails; when disabled it blocks scrolling in
     * both directions.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {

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
