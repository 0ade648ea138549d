/*
 * Shows a paged list of goods comments for the model id in the host activity's intent, filtered by
 * the "type" argument. getAsses sends the query with the current pageIndex and an optional token,
 * and on success it replaces or extends mDatas and calls setData, which builds the adapter once
 * and then only refreshes it. pageIndex is shared state: refresh resets it to 1, and it rises
 * after each non-empty page. Each row can open a chat with its reviewer through zixun, which reads
 * the host's mNewGoodDetail, and can send a like through clickZan, which then updates that row in
 * place.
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
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 评价  动态刷新
 */

public class AssessChildNotLimitFragment extends BaseFragment {

    private RecyclerView mRecycleView;
    /**
     * Created on the first setData call and backed by mDatas itself, so later data changes need
     * only a notify call.
     */
    private BaseQuickAdapter<GoodComment.DataBean.GoodsListBean, BaseViewHolder> mAdapter;
    /**
     * Shared row list: getAsses clears it or appends to it, and clickZan edits entries in it by
     * adapter position.
     */
    List<GoodComment.DataBean.GoodsListBean> mDatas;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The page the next request asks for. It starts at 1 and rises only after a response page
     * holds at least one item, so a load-more after an empty page asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Read from the fragment arguments with a default of 0; it picks the geval_scores filter in
     * getAsses, and 0 or any other unmapped value sends no filter.
     */
    private int type;
    private String modelId;
    /**
     * Optional; when set, it receives the allzan totals from every successful response that
     * carries them.
     */
    private SizeDataListener mSizeDataLisener;
    private NewGoodsDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a NewGoodsDetailActivity; zixun
        // later needs its mNewGoodDetail and the toasts use it as their context.
        activity = (NewGoodsDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assess_child_all;
    }

    @Override
    public void initViews() {
        // getArguments() returns null when no bundle was set, so the fragment must be created with
        // arguments or this line fails.
        type = getArguments().getInt("type", 0);
        // Kept as the goods id for the chat bean in zixun; getAsses reads the same extra again on
        // each request.
        modelId = getActivity().getIntent().getStringExtra("model_id");
        mDatas = new ArrayList<>();
        mRecycleView = (RecyclerView) findView(R.id.recycleview);
        CustomLayoutManager linearLayoutManager = new CustomLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_layout);
        //刷新
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No reset here: pageIndex already points at the next unread page after the last
                // successful response.
                getAsses();

                // Fallback stop for the footer animation: the shown callbacks never call
                // finishLoadmore, so after 1500 ms it is ended if it is still running.
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isLoading()) {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Start again from page 1 and turn load-more back on, since a short page may have
                // turned it off; the page-1 branch of the response then clears mDatas before
                // filling it.
                pageIndex = 1;
                mSmartRefreshLayout.setEnableLoadmore(true);
                getAsses();
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
                            mSmartRefreshLayout.finishRefresh();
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

        getAsses();
    }

    @Override
    public void processClick(View v) {

    }


    /**
     * Builds the query from the model id, the score filter, the page size and page, plus the token
     * when logged in, then routes the result to the first-page or next-page branch by pageIndex.
     */
    public void getAsses() {
        String mModel_id = getActivity().getIntent().getStringExtra("model_id");
        HashMap<String,String>hashMap=new HashMap<>();
        hashMap.put("id", mModel_id);
        // Mapping from type to score filter: type 1 sends "2", type 2 sends "1", type 3 sends "3".
        if (type == 1) {
            hashMap.put("geval_scores", "2");
        } else if (type == 2) {
            hashMap.put("geval_scores", "1");
        } else if (type == 3) {
            hashMap.put("geval_scores", "3");
        }
        hashMap.put("id", mModel_id);
        // The page size of 10 must match the "< 10" checks in the response handler, which treat a
        // shorter page as the last one.
        hashMap.put("pagesize", "10");
        hashMap.put("page", "" + pageIndex);

        String token = SPUtils.getString("token", "");
        // The token is added only when one is stored; anonymous users still get the list.
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", "" + token);
        }

        OkGo.<GoodComment>get("http://pd.shopfront.example/?r=evaluate/elt-goods-list")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<GoodComment>(getActivity(), GoodComment.class) {
                    @Override
                    public void onSuccess(Response<GoodComment> response) {
                        GoodComment comment = response.body();
                        if (comment != null) {
                            if (comment.isStatus()) {
                                if (comment.getData() != null) {
                                    GoodComment.DataBean.AllZan allzan = comment.getData().getAllzan();
                                    if (mSizeDataLisener != null && allzan != null) {
                                        mSizeDataLisener.setSizeData(allzan);
                                    }
                                    List<GoodComment.DataBean.GoodsListBean> goodsList = comment.getData().getGoodsList();

                                    // A first-page response replaces the whole list. For example,
                                    // 7 items turn load-more off (7 < 10), move pageIndex to 2 and
                                    // leave mDatas holding those 7.
                                    if (pageIndex == 1) {//初始化
                                        if (goodsList != null && goodsList.size() != 0) {
                                            if (goodsList.size() < 10) {
                                                mSmartRefreshLayout.setEnableLoadmore(false);
                                            }
                                            pageIndex++;//页面加1
                                            mDatas.clear();
                                            mDatas.addAll(goodsList);

                                        } else {
                                            // An empty or missing first page leaves pageIndex at 1
                                            // and an empty mDatas, so setData shows the adapter's
                                            // empty view.
                                            pageIndex = 1;
                                            mDatas.clear();
                                        }

                                        setData();
                                    } else {
                                        // An empty later page only shows a toast; the list and
                                        // pageIndex stay as they are.
                                        if (goodsList == null || goodsList.size() == 0) {
                                            Toast.makeText(activity, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // For example, page 3 returning 4 items turns
                                            // load-more off, sets pageIndex to 4 and appends the 4
                                            // rows.
                                            if (goodsList.size() < 10) {
                                                mSmartRefreshLayout.setEnableLoadmore(false);
                                            }
                                            pageIndex++;
                                            mDatas.addAll(goodsList);
                                            setData();
                                        }

                                    }
                                }else {
                                    // The status is true but the data object is missing; the
                                    // server message is shown instead.
                                    Toast.makeText(activity, comment.getMsg(), Toast.LENGTH_SHORT).show();
                                }



                            } else {
                                Toast.makeText(activity, comment.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<GoodComment> response) {
                        super.onError(response);


                    }
                });

    }


    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    /**
     * Vertical scrolling is allowed only when the flag is set and LinearLayoutManager itself
     * allows it.
     */
    public class CustomLayoutManager extends LinearLayoutManager {
        // 是否可以垂直滚动
        private boolean isScrollEnabled = true;

        public CustomLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Grid version of the same switch; it gates both scroll directions and serves as the 4-column
     * thumbnail grid in each row.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {
        // 是否可以滚动
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int column) {
            super(context, column);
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

    /**
     * The URLs are copied into an ArrayList because putStringArrayListExtra takes only that type;
     * position is the image the pager opens on.
     */
    public void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImagePagerActivity.ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }


    /**
     * The first call builds the adapter, attaches the empty view and sets it on the RecyclerView;
     * later calls only notify, since the adapter already reads from mDatas.
     */
    public void setData() {
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<GoodComment.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_chid_assess, mDatas) {

                @Override
                protected void convert(BaseViewHolder helper, final GoodComment.DataBean.GoodsListBean item) {

                    View view = helper.getView(R.id.view_space);
                    ImageView mIvUser = helper.getView(R.id.iv_assess_user);
                    TextView mTvUserName = helper.getView(R.id.tv_user_name);

                    TextView mTvTime = helper.getView(R.id.tv_time);

                    TextView mTvZan = helper.getView(R.id.tv_good_z);
                    ImageView mIvZan = helper.getView(R.id.iv_zan);

                    TextView mTvContent = helper.getView(R.id.tv_content);
                    RecyclerView imageRecleView = helper.getView(R.id.recycleview);

                    // A new 4-column grid manager is made on each bind, so a recycled row never
                    // keeps the previous row's manager.
                    final CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext, 4);
                    gridLayoutManager.setScrollEnabled(true);
                    String geval_scores = item.getGeval_scores();

                    view.setVisibility(View.VISIBLE);

                    // Score text: a numeric "1" gives the grey wording, and any other number gives
                    // the red wording. A non-numeric value is caught and, like an empty one, falls
                    // back to red.
                    if (!TextUtils.isEmpty(geval_scores)) {
                        try {
                            Integer integer = Integer.valueOf(geval_scores);
                            if (integer == 1) {
                                mTvZan.setText("踩了该商品");
                                mTvZan.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                mTvZan.setText("赞了该商品");
                                mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));

                            }
                        }catch (Exception e){
                            mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                            mTvZan.setText("赞了该商品");
                        }

                    } else {
                        mTvZan.setText("赞了该商品");
                        mTvZan.setTextColor(getResources().getColor(R.color.red_main_color));
                    }
                    imageRecleView.setLayoutManager(gridLayoutManager);

                    //设置头像
                    String member_avatar = item.getMember_avatar();
                    // A path containing "http" anywhere is loaded as is; any other value gets the
                    // image host prefixed. An empty value loads the default icon, which is also
                    // the error image.
                    if (!TextUtils.isEmpty(member_avatar)) {
                        if (member_avatar.contains("http")) {
                            Glide.with(activity).load(member_avatar).error(R.mipmap.icon_user_defaut).into(mIvUser);
                        } else {
                            Glide.with(activity).load("http://img.shopfront.example/" + member_avatar).error(R.mipmap.icon_user_defaut).into(mIvUser);
                        }
                    }else {
                        Glide.with(activity).load( R.mipmap.icon_user_defaut).into(mIvUser);
                    }
                    String geval_frommembername = item.getGeval_frommembername();
                    // An empty reviewer name is shown as the anonymous-user label; zixun uses the
                    // same fallback for the chat nickname.
                    if (TextUtils.isEmpty(geval_frommembername)) {
                        mTvUserName.setText("匿名用户");
                    } else {
                        mTvUserName.setText(geval_frommembername);
                    }

                    mTvTime.setText(TextUtils.isEmpty(item.getGeval_addtime()) ? "" : item.getGeval_addtime());
                    String geval_content = item.getGeval_content();
                    // The content view is hidden when the text is empty and shown again otherwise,
                    // because recycled rows keep their last visibility.
                    if (TextUtils.isEmpty(geval_content)) {
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setText(geval_content + "");
                    }

                    //设置最多四图
                    final String geval_image = item.getGeval_image();
                    // Both the text and the icon open the same chat flow for this row's item.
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
                    // A missing like count is shown as "0"; clickZan applies the same default
                    // before adding one.
                    if (TextUtils.isEmpty(zannum)) {
                        zannum = "0";
                    }
                    tvZanSize.setText(zannum);
                    // iszan of "0" or empty shows the unliked icon; any other value shows the
                    // liked icon.
                    if (!TextUtils.isEmpty(item.getIszan())) {
                        if (item.getIszan().equals("0")) {
                            mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);
                        } else {
                            mIvZan.setBackgroundResource(R.mipmap.icon_is_zaned);
                        }
                    } else {
                        mIvZan.setBackgroundResource(R.mipmap.icon_assess_zan);
                    }
                    // Logged-out users go to login. A logged-in tap sends a like only when iszan
                    // is exactly "0"; a row already liked, or with empty iszan, ignores the tap.
                    helper.getView(R.id.iv_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String token = SPUtils.getString("token", "");
                            if (!TextUtils.isEmpty(token)) {
                                if (!TextUtils.isEmpty(item.getIszan())) {
                                    //未点赞
                                    if (item.getIszan().equals("0")) {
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


                    // Double commas are collapsed before splitting, so "a,,b" becomes [a, b]; a
                    // null value becomes "" and hides the grid.
                    String tempStr = geval_image == null ? "" : geval_image.replaceAll(",,",",");
                    final List<String> list;
                       if(!TextUtils.isEmpty(tempStr)){
                        list = Arrays.asList(tempStr.split(","));
                        List<String> imagList = list;
                        // At most the first 4 thumbnails are shown; with 6 URLs the grid shows 4,
                        // but a tap passes all 6 from list to the pager.
                        if (list.size() > 4) {
                            imagList = list.subList(0, 4);
                        }

                        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_asses_image, imagList) {

                            @Override
                            protected void convert(final BaseViewHolder helper, String item) {

                                ImageView img = helper.getView(R.id.iv_small_image);
                                if (!TextUtils.isEmpty(item)) {
                                    // Like the avatar, a path that does not start with "http" gets
                                    // the image host prefixed; empty entries load nothing.
                                    Glide.with(mContext).load(item.startsWith("http") ? item : "http://img.shopfront.example/" + item).into(img);
                                }
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The measured size of the tapped thumbnail and its
                                        // adapter position are passed along with the full URL list
                                        // from the row.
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
                                // Each inflated thumbnail view is scaled with AutoUtils before its
                                // holder is created; the outer adapter does the same for rows.
                                AutoUtils.autoSize(view);
                                return super.createBaseViewHolder(view);
                            }


                        };
                        imageRecleView.setAdapter(adapter);
                        imageRecleView.setVisibility(View.VISIBLE);
                    } else {
                        imageRecleView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected BaseViewHolder createBaseViewHolder(View view) {
                    AutoUtils.autoSize(view);
                    return super.createBaseViewHolder(view);
                }
            };

            // BaseQuickAdapter shows this view while mDatas is empty, for example after an empty
            // first page.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_assest, null, false);
            mAdapter.setEmptyView(emptyView);
            mRecycleView.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    //设置回掉
    public void setSizeDataLinstener(SizeDataListener listerner) {
        mSizeDataLisener = listerner;
    }

    /**
     * Callback that passes the allzan totals from each response to whoever registered it.
     */
    public interface SizeDataListener {
        void setSizeData(GoodComment.DataBean.AllZan allZan);
    }

    //咨询卖家
    public void zixun(GoodComment.DataBean.GoodsListBean itemData) {
        String token = SPUtils.getString("token", "");
        String userName = SPUtils.getString("member_mobile", "");
        if (!TextUtils.isEmpty(token)) {
            if (activity.mNewGoodDetail != null) {
                if (!TextUtils.isEmpty(itemData.getMember_mobile())) {
                    if (itemData.getMember_mobile().equals(userName)) {
                        Toast.makeText(DuiPinApplication.getContext(), "不能和自己对话", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(itemData.getIs_blacklist()) && !itemData.getIs_blacklist().equals("0")) {
                            Toast.makeText(DuiPinApplication.getContext(), "该联系人暂不支持会话", Toast.LENGTH_SHORT).show();
                        } else {
                            LineChatBean bean = new LineChatBean();
                            // The goods fields for the chat bean come from the host activity's
                            // detail data, which was checked for null above.
                            double goods_price = activity.mNewGoodDetail.getData().getGoods_price();
                            int goods_points = activity.mNewGoodDetail.getData().getGoods_points();
                            bean.setPoint("" + activity.mNewGoodDetail.getData().getGoods_points());
                            bean.setBuyPointPrice("" + activity.mNewGoodDetail.getData().getGoods_price());
                            // The buy price string is points plus price as a double; for example,
                            // 20 points and 9.5 give "29.5".
                            bean.setBuyPrice("" + (goods_points + goods_price));
                            bean.setGoodId(modelId);
                            bean.setStoreId(activity.mNewGoodDetail.getData().getStore_id());
                            bean.setGoodName(activity.mNewGoodDetail.getData().getGoods_title());
                            bean.setStoreLogo(activity.mNewGoodDetail.getData().getGoods_image());
                            bean.setSeval_content(itemData.getGeval_content());
                            bean.setSeval_img(itemData.getGeval_image());
                            String nickName;
                            nickName = itemData.getGeval_frommembername();
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = "匿名用户";

                            }
                            bean.setType(0);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ChatActivity.class);
                            intent.putExtra("chatType", 1);
                            intent.putExtra("nickName", "" + nickName);
                            // The reviewer's mobile number serves as the chat user id, matching
                            // the self-chat check above.
                            intent.putExtra("userId", itemData.getMember_mobile());
                            intent.putExtra("comeFrom", 2);
                            intent.putExtra("toUserPic",itemData.getMember_avatar());
                            intent.putExtra("bean", bean);
                            getActivity().startActivity(intent);
                        }
                    }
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

    //点赞
    public void clickZan(final int position, String seval_id, String token) {
        // Sends a like for one comment id with the user's token. On success it marks the row liked
        // and adds one to its count locally, so the list is not reloaded.
        GetRequest<BaseBean> baseBeanGetRequest = OkGo.<BaseBean>get("http://pd.shopfront.example/?r=evaluate/ct-zan")
                .params("seval_id", seval_id)
                .params("token", token)
                .tag(this);
        baseBeanGetRequest.execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                if (body != null) {
                    if (body.isStatus()) {
                        //点赞成功以后  本地直接加
                        Toast.makeText(DuiPinApplication.getContext(), "已点赞", Toast.LENGTH_SHORT).show();
                        // The row update runs only once the adapter exists, since
                        // notifyItemChanged needs it.
                        if (mAdapter != null) {
                            mDatas.get(position).setIszan("1");
                            String zannum = mDatas.get(position).getZannum();
                            if (TextUtils.isEmpty(zannum)) {
                                zannum = "0";
                            }
                            // The count is parsed and incremented in place; for example, "5"
                            // becomes "6", and an empty count becomes "1".
                            Integer integer = Integer.valueOf(zannum);
                            int i = integer + 1;
                            mDatas.get(position).setZannum(i + "");
                            mAdapter.notifyItemChanged(position);
                        }
                    } else {
                        Toast.makeText(DuiPinApplication.getContext(), "" + body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Network failures show a toast after the DialogCallback's own error handling.
                Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
