/*
 * Shows a store's comments ten per page inside the store detail screen, optionally filtered by the
 * "type" argument. getAssessedData builds the request from type, the host activity's store id and
 * pageIndex. Its callback replaces or appends to mDatas and then calls setData, which binds mDatas
 * through one adapter created on first use. Each row shows the avatar, name, time, text, up to
 * eight thumbnails in a nested grid, a like button that calls clickZan, and two chat buttons that
 * open a chat with the commenter. A RefreshOfflineEvent on EventBus restarts paging from page one.
 * The host must be an OfflineShopDetailActivity, because onAttach casts to it and the code reads
 * its store fields.
 */
package com.dorratro.duipinmall.activity.good.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.OfflineChatBean;
import com.hyphenate.easeui.domain.ShopComments;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.ImagePagerActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.event.RefreshOfflineEvent;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssessChildNotLimitFragment2 extends BaseFragment {

    private RecyclerView mRecycleView;

    /**
     * Rows currently shown. The list is created once in initViews and handed to the adapter as its
     * backing list, so it is cleared and refilled, never reassigned.
     */
    List<ShopComments.DataBean.PageDataBean> mDatas;
    private BaseQuickAdapter<ShopComments.DataBean.PageDataBean, BaseViewHolder> mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Filter taken from the "type" argument. 1 sends seval_comment 5, 2 sends seval_comment 1, and
     * any other value, including the default 0, sends no filter. Only 0 reports the score summary
     * to the listener.
     */
    private int type;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so
     * after pages 1 and 2 have loaded it holds 3.
     */
    private int pageIndex = 1;
    /**
     * Set in onAttach. Requests read mStoreId from it, the chat buttons read mStoreInfo, and it
     * serves as the context for avatar loads and one toast.
     */
    private OfflineShopDetailActivity activity;

    /**
     * Intent extra keys for the image pager: the URL list, the start index and the thumbnail size.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so attaching this fragment to any other activity throws
        // ClassCastException.
        activity = (OfflineShopDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assess_child_all;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy. EventBus rejects a second registration of the
        // same object, so this must run only once per instance.
        EventBus.getDefault().register(this);
        // getArguments must be non-null, so the fragment has to be created with a Bundle. A
        // missing "type" key falls back to 0, the unfiltered list.
        type = getArguments().getInt("type", 0);
        // Created before any request, so the response handler and the adapter always have a list
        // to fill.
        mDatas = new ArrayList<>();
        mRecycleView = (RecyclerView) findView(R.id.recycleview);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(getActivity());
        // Passing true leaves vertical scrolling to LinearLayoutManager's own rule; false would
        // lock the list.
        linearLayoutManager.setScrollEnabled(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_layout);
        // Pull-to-refresh is switched off, so fetches come only from load-more, initData and
        // onRefresh().
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the pageIndex that the previous response already advanced. The
                // indicator is closed after 1500 ms whether or not this response has arrived.
                getAssessedData();
                refreshlayout.finishLoadmore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // This only resets the page and closes the spinner after 1500 ms; it does not
                // fetch. With refresh disabled above, the gesture does not reach it.
                pageIndex = 1;
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) {
                            if (mSmartRefreshLayout.isRefreshing()) {
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        // Loads page 1 for the current type. initViews must have run first, because the response
        // handler uses mDatas and mSmartRefreshLayout.
        getAssessedData();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Restarts from page 1 and re-enables load-more, which an earlier short page may have turned
     * off. The first-page branch of the response then replaces mDatas instead of appending to it.
     */
    public void onRefresh() {
        pageIndex = 1;
        mSmartRefreshLayout.setEnableLoadmore(true);
        getAssessedData();
    }

    /**
     * Copies imgUrls into an ArrayList because putStringArrayListExtra accepts only that type.
     * position is the index in imgUrls where the pager opens.
     */
    public void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImagePagerActivity.ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    /**
     * Optional receiver of the score summary; if it is not set, the summary is dropped.
     */
    private SizeDataListener mSizeDataLisener;

    public void setSizeDataLinstener(SizeDataListener listerner) {
        mSizeDataLisener = listerner;
    }

    /**
     * 获取店铺评价列表
     */
    public void getAssessedData() {
        // per_page is 10, and the response handler compares page sizes against that same 10 to
        // decide that the last page has arrived.
        HashMap<String, String> hashMap = new HashMap<>();
        // Only types 1 and 2 add seval_comment; every other type leaves it out, so the server
        // returns all comments.
        if (type == 1) {//好评
            hashMap.put("seval_comment", 5 + "");
        } else if (type == 2) {//差评
            hashMap.put("seval_comment", 1 + "");
        }
        // Reads the store id from the host at call time, so it must already be set when the first
        // page loads.
        hashMap.put("store_id", activity.mStoreId);
        hashMap.put("page", "" + pageIndex);
        hashMap.put("per_page", "" + 10);

        // The token is appended to the URL query string itself, while the other parameters go
        // through params; an empty saved token still sends the request. The request is tagged with
        // this fragment.
        OkGo.<ShopComments>get("http://pd.shopfront.example/?r=evaluate/comment-list" +
                "&token=" + SPUtils.getString("token", ""))
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<ShopComments>(getActivity(), ShopComments.class) {
                    @Override
                    public void onSuccess(Response<ShopComments> response) {

                        ShopComments mMBody = response.body();
                        if (mMBody != null) {
                            // A false status shows the server's message and a null body shows a
                            // network error. A true status with null data does nothing at all.
                            if (mMBody.isStatus()) {
                                if (mMBody.getData() != null) {
                                    ShopComments.DataBean.CommentScoreBean comment_score = mMBody.getData().getComment_score();
                                    // The summary goes to the listener only for the unfiltered
                                    // list (type 0), so filtered lists never overwrite it.
                                    if (comment_score != null && mSizeDataLisener != null) {
                                        if (type == 0)
                                            mSizeDataLisener.setSizeData(comment_score);
                                    }

                                    if (mMBody.getData() != null ) {
                                        List<ShopComments.DataBean.PageDataBean> assessList = mMBody.getData().getPage_data();
                                        // Page 1 replaces the list and later pages append to it.
                                        // Example: a first response of 10 rows sets mDatas to
                                        // those 10 and pageIndex to 2, with load-more still on. A
                                        // second response of 4 rows appends them (14 in all), sets
                                        // pageIndex to 3 and turns load-more off, because 4 < 10.
                                        if (pageIndex == 1) {//新数据
                                            // An empty first page clears old rows and keeps
                                            // pageIndex at 1; setData then lets the adapter show
                                            // its empty view.
                                            if (assessList == null || assessList.size() == 0) {//说明数据没有，第一页为空
                                                pageIndex = 1;
                                                mDatas.clear();
                                            } else {
                                                if (assessList.size() < 10) {//加载更多隐藏
                                                    mSmartRefreshLayout.setEnableLoadmore(false);
                                                }
                                                pageIndex++;
                                                mDatas.clear();
                                                mDatas.addAll(assessList);
                                            }
                                            // setData runs for every page-1 response, but for
                                            // later pages only when rows were added.
                                            setData();
                                        } else {//加载更多
                                            // An empty later page only shows a toast. pageIndex
                                            // and load-more stay as they are, so the next
                                            // load-more asks for the same page again.
                                            if (assessList == null || assessList.size() == 0) {
                                                Toast.makeText(activity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (assessList.size() < 10) {//加载更多隐藏
                                                    mSmartRefreshLayout.setEnableLoadmore(false);
                                                }
                                                pageIndex++;
                                                mDatas.addAll(assessList);
                                                setData();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(DuiPinApplication.getContext(), mMBody.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<ShopComments> response) {
                        super.onError(response);
                        Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the adapter on the first call, bound to mDatas itself, and afterwards only notifies
     * it. Because the adapter reads that same list, the response handler's clear and addAll must
     * finish before this is called.
     */
    public void setData() {
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<ShopComments.DataBean.PageDataBean, BaseViewHolder>(R.layout.item_chid_assess_zan, mDatas) {

                @Override
                protected void convert(BaseViewHolder helper, ShopComments.DataBean.PageDataBean item) {
                    //设置间隔
                    View view = helper.getView(R.id.view_space);
                    ImageView mIvUser = helper.getView(R.id.iv_assess_user);//头像
                    TextView mTvUserName = helper.getView(R.id.tv_user_name);//用户名字
                    TextView mTvTime = helper.getView(R.id.tv_time);//评论时间
                    TextView mTvZan = helper.getView(R.id.tv_good_z);
                    TextView mTvContent = helper.getView(R.id.tv_content);

                    ImageView mIvZan = helper.getView(R.id.iv_zan);
                    View buttomView = helper.getView(R.id.buttom_view);
                    RecyclerView imageRecleView = helper.getView(R.id.recycleview);
                    // A new 4-column grid manager is built on every bind and attached below,
                    // because each comment has its own thumbnail list.
                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext, 4);
                    gridLayoutManager.setScrollEnabled(true);
                    String geval_scores = item.getSeval_desccredit();
                    // seval_desccredit "5" gives the red label, and any other non-empty value
                    // gives the grey label. An empty value falls back to the red label.
                    if (!TextUtils.isEmpty(geval_scores)) {
                        if (geval_scores.equals("5")) {
                            mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                            mTvZan.setText("赞了该商品");
                        } else {
                            mTvZan.setText("踩了该商品");
                            mTvZan.setTextColor(getResources().getColor(R.color.color_999999));
                        }

                    } else {
                        mTvZan.setText("赞了该商品");
                        mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                    }
                    // The spacer is hidden only on the first row, so the list has no gap at the
                    // top.
                    if (helper.getAdapterPosition() == 0) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    imageRecleView.setLayoutManager(gridLayoutManager);
                    String member_avatar = item.getMember_avatar();
                    if (!TextUtils.isEmpty(member_avatar)) {
                        // An avatar string containing "http" anywhere is loaded as is; anything
                        // else is treated as a path and prefixed with the image host. If loading
                        // fails, the default user icon is shown.
                        Glide.with(activity).load(member_avatar.contains("http") ? member_avatar : "http://img.shopfront.example/" + member_avatar).error(R.mipmap.icon_user_defaut).into(mIvUser);
                    } else {
                        Glide.with(activity).load(R.mipmap.icon_user_defaut).into(mIvUser);
                    }
                    String geval_frommembername = item.getSeval_membername();
                    // An empty member name shows the anonymous placeholder text.
                    if (TextUtils.isEmpty(geval_frommembername)) {
                        mTvUserName.setText("匿名用户");
                    } else {
                        mTvUserName.setText(geval_frommembername);
                    }


                    mTvTime.setText(TextUtils.isEmpty(item.getAddtime()) ? "" : item.getAddtime());

                    String geval_content = item.getSeval_content();
                    if (TextUtils.isEmpty(geval_content)) {
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setText(geval_content + "");
                    }
                    String geval_image1 = item.getSeval_img();
                    // Image paths are separated by ';', and doubled separators are collapsed
                    // first. Example: "a.jpg;;b.jpg;c.jpg;" becomes "a.jpg;b.jpg;c.jpg;", and
                    // split drops the trailing empty piece, giving 3 paths. null becomes "", which
                    // hides the grid.
                    geval_image1 = geval_image1 == null ? "" : geval_image1.replaceAll(";;", ";");
                    if (!TextUtils.isEmpty(geval_image1)) {
                        String[] split = geval_image1.split(";");
                        List<String> list = Arrays.asList(split);
                        // 列表最多显示8张，点击后可查看全部图片
                        List<String> list1 = list;
                        // With 11 paths only indices 0 to 7 are bound. subList is a view of that
                        // prefix, so each thumbnail's position equals its index in the full list.
                        if (list.size() > 8) {
                            list1 = list.subList(0, 8);
                        }

                        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_asses_image, list1) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                ImageView img = helper.getView(R.id.iv_small_image);
                                if (!TextUtils.isEmpty(item)) {
                                    // Here a path is used as is only if it starts with "http".
                                    // Empty entries show the default image.
                                    Glide.with(mContext).load(item.startsWith("http") ? item : "http://img.shopfront.example/" + item).error(R.mipmap.icon_moren).into(img);
                                } else {
                                    Glide.with(mContext).load(R.mipmap.icon_moren).into(img);
                                }
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The pager gets the tapped thumbnail's measured size and
                                        // the full list, not the 8-item prefix. Tapping thumbnail
                                        // 3 of 11 opens the pager at index 3 with all 11 images.
                                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                        List<String> photoUrls = new ArrayList<>();
                                        for (String photoInfo : list) {
                                            photoUrls.add(photoInfo);
                                        }
                                        startImagePagerActivity(mContext, photoUrls, helper.getAdapterPosition(), imageSize);
                                    }
                                });
                            }

                            @Override
                            protected BaseViewHolder createBaseViewHolder(View view) {
                                // Lets AutoLayout rescale the inflated thumbnail view before the
                                // holder is created.
                                AutoUtils.autoSize(view);
                                return super.createBaseViewHolder(view);
                            }
                        };

                        imageRecleView.setAdapter(quickAdapter);
                        imageRecleView.setVisibility(View.VISIBLE);
                    } else {
                        imageRecleView.setVisibility(View.GONE);
                    }


                    Gson gson = new Gson();
                    gson.toJson(item);
                    // Chat with this commenter. No saved token opens login, and a null mStoreInfo
                    // on the host does nothing. A non-empty is_blacklist other than "0" stops with
                    // a toast, as does an empty member_mobile or one equal to the saved
                    // member_mobile. Only then does ChatActivity start, with the commenter's
                    // mobile as userId and an OfflineChatBean describing the store and the
                    // comment.
                    helper.getView(R.id.tv_zixunmaijia).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String token = SPUtils.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                if (activity.mStoreInfo != null) {
                                    String is_blacklist = item.getIs_blacklist();
                                    if (!TextUtils.isEmpty(is_blacklist)) {
                                        if (!is_blacklist.equals("0")) {
                                            Toast.makeText(DuiPinApplication.getContext(), "该用户暂不支持会话", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("chatType", 1);
                                    // String concatenation turns a null member name into the text
                                    // "null" instead of passing null.
                                    intent.putExtra("nickName", item.getSeval_membername() + "" + "");
                                    String member_mobile = item.getMember_mobile();
                                    String userName = SPUtils.getString("member_mobile", "");
                                    if (!TextUtils.isEmpty(member_mobile)) {
                                        if (item.getMember_mobile().equals(userName)) {
                                            Toast.makeText(DuiPinApplication.getContext(), "不能和自己对话", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        intent.putExtra("userId", member_mobile);
                                        intent.putExtra("comeFrom", 1);
                                        String member_avatar = item.getMember_avatar();
                                        intent.putExtra("toUserPic", member_avatar);
                                        // The bean carries the store name and id plus the
                                        // comment's avatar, name, text and images; type 1 is set
                                        // for every chat opened from this list.
                                        OfflineChatBean offlineChatBean = new OfflineChatBean();
                                        offlineChatBean.setStoreName(activity.mStoreInfo.getStore_name());
                                        offlineChatBean.setStoreId(activity.mStoreId);
                                        offlineChatBean.setMember_avatar(item.getMember_avatar());
                                        offlineChatBean.setSeval_content(item.getSeval_content());
                                        offlineChatBean.setSeval_membername(item.getSeval_membername());
                                        offlineChatBean.setSeval_content(item.getSeval_content());
                                        offlineChatBean.setSeval_img(item.getSeval_img());
                                        offlineChatBean.setType(1);
                                        intent.putExtra("bean", offlineChatBean);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), "该评论用户已注销", Toast.LENGTH_SHORT).show();
                                        return;
                                    }


                                }

                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    // Same checks and chat launch as the text button above, bound to the chat
                    // icon.
                    helper.getView(R.id.iv_zixun).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String token = SPUtils.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                if (activity.mStoreInfo != null) {
                                    String is_blacklist = item.getIs_blacklist();
                                    if (!TextUtils.isEmpty(is_blacklist)) {
                                        if (!is_blacklist.equals("0")) {
                                            Toast.makeText(DuiPinApplication.getContext(), "该用户暂不支持会话", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("chatType", 1);
                                    intent.putExtra("nickName", item.getSeval_membername() + "" + "");
                                    String member_mobile = item.getMember_mobile();
                                    String userName = SPUtils.getString("member_mobile", "");
                                    if (!TextUtils.isEmpty(member_mobile)) {
                                        if (item.getMember_mobile().equals(userName)) {
                                            Toast.makeText(DuiPinApplication.getContext(), "不能和自己对话", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        intent.putExtra("userId", member_mobile);
                                        intent.putExtra("comeFrom", 1);
                                        String member_avatar = item.getMember_avatar();
                                        intent.putExtra("toUserPic", member_avatar);
                                        OfflineChatBean offlineChatBean = new OfflineChatBean();
                                        offlineChatBean.setStoreName(activity.mStoreInfo.getStore_name());
                                        offlineChatBean.setStoreId(activity.mStoreId);
                                        offlineChatBean.setMember_avatar(item.getMember_avatar());
                                        offlineChatBean.setSeval_content(item.getSeval_content());
                                        offlineChatBean.setSeval_membername(item.getSeval_membername());
                                        offlineChatBean.setSeval_content(item.getSeval_content());
                                        offlineChatBean.setSeval_img(item.getSeval_img());
                                        offlineChatBean.setType(1);
                                        intent.putExtra("bean", offlineChatBean);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(DuiPinApplication.getContext(), "该评论用户已注销", Toast.LENGTH_SHORT).show();
                                        return;
                                    }


                                }

                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });


                    // iszan "0" or empty shows the not-yet-liked icon; any other value shows the
                    // liked icon.
                    if (!TextUtils.isEmpty(item.getIszan())) {
                        if (item.getIszan().equals("0")) {//没有点过赞
                            mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);

                        } else {
                            mIvZan.setBackgroundResource(R.mipmap.icon_is_zaned);
                        }
                    } else {
                        mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);

                    }
                    helper.getView(R.id.iv_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //判断当前用户是否已经点过赞
                            String token = SPUtils.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                // Only an explicit "0" sends a like. An empty iszan, although
                                // drawn as not liked, ignores the tap, and so does an already
                                // liked row. The adapter position is captured at tap time and used
                                // later to update that row.
                                if (!TextUtils.isEmpty(item.getIszan())) {
                                    if (item.getIszan().equals("0")) {//没有点过赞
                                        clickZan(helper.getAdapterPosition(), item.getSeval_id(), token, item.getSeval_memberid());
                                    }
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    TextView tvZanSize = helper.getView(R.id.tv_zan_size);

                    // An empty count is shown as 0.
                    String zannum = item.getZannum();
                    if (TextUtils.isEmpty(zannum)) {
                        zannum = "0";
                    }
                    tvZanSize.setText(zannum);
                    // The bottom view shows only on the last row, judged against mDatas.size().
                    // After a page is appended, notifyDataSetChanged rebinds the former last row,
                    // so it hides its bottom view again.
                    if (helper.getAdapterPosition() == mDatas.size() - 1) {
                        buttomView.setVisibility(View.VISIBLE);
                    } else {
                        buttomView.setVisibility(View.GONE);

                    }
                }

                @Override
                protected BaseViewHolder createBaseViewHolder(View view) {
                    AutoUtils.autoSize(view);
                    return super.createBaseViewHolder(view);
                }
            };
            // The adapter shows this view while mDatas is empty, for example after an empty first
            // page.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_assest, null, false);
            mAdapter.setEmptyView(emptyView);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Implemented by the owner to receive the score summary of the unfiltered list.
     */
    public interface SizeDataListener {
        public void setSizeData(ShopComments.DataBean.CommentScoreBean data);
    }

    //可控制是否竖直滚动
    public class CustomLayoutManager extends LinearLayoutManager {
        //是否可以竖直滚动
        private boolean isScrollEnabled = true;

        public CustomLayoutManager(Context context) {
            super(context);
        }

        //设置是否可以滚动
        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Scrolls only when both the flag and LinearLayoutManager allow it.
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Grid variant used for each row's thumbnails; the flag gates both directions.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {
        //是否可以滚动
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        //设置是否可以滚动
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription added in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOfflineEvent event) {
        onRefresh();
    }

    /**
     * Sends a like for one comment and, on success, updates the local row instead of reloading.
     * iszan becomes "1" and zannum rises by one, for example "7" to "8", or an empty count to "1".
     * Only that position is rebound.
     */
    public void clickZan(int position, String seval_id, String token, String seval_memberid) {
        OkGo.<BaseBean>get("http://pd.shopfront.example/?r=evaluate/ct-zan")
                .params("seval_id", seval_id)
                .params("token", token)
                .params("seval_memberid", seval_memberid)
                .tag(this)
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean body = response.body();
                        if (body != null) {
                            // A false status shows the server's message; a null body shows
                            // nothing.
                            if (body.isStatus()) {
                                Toast.makeText(DuiPinApplication.getContext(), "已点赞", Toast.LENGTH_SHORT).show();
                                if (mAdapter != null) {
                                    // Runs only once the adapter exists. position must still index
                                    // the same row in mDatas.
                                    mDatas.get(position).setIszan("1");
                                    String zannum = mDatas.get(position).getZannum();
                                    if (TextUtils.isEmpty(zannum)) {
                                        zannum = "0";
                                    }
                                    // zannum must be a decimal integer string; Integer.valueOf
                                    // throws NumberFormatException for anything else.
                                    Integer integer = Integer.valueOf(zannum);
                                    mDatas.get(position).setZannum((integer + 1) + "");
                                    mAdapter.notifyItemChanged(position);
                                }
                            } else {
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

}
