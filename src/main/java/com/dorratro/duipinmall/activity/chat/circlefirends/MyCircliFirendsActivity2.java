/*
 * Shows a paged feed of circle posts in a RecyclerView, with a header that holds the cover and the
 * notifications link, and acts as CircleContract's View for CirclePresenter. Taps go to the
 * presenter (loadData, addComment, deleteFavort, deleteCircle, uploadHeadImage, uploadImage). Its
 * answers come back through the update2… callbacks, which edit the shared mDatas list in place and
 * redraw the adapter. mFriend decides whose posts are loaded, and mPage keeps the last page that
 * brought posts. mCommentConfig carries which post the open comment box belongs to, until the send
 * button uses it. A new cover is picked in updateHeadImageD, reaches takeSuccess and is uploaded
 * through the presenter.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.activity.chat.BaseUploadImageActivity;
import com.dorratro.duipinmall.activity.chat.PublishFirendsCircleActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentConfig;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.FavortItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.PhotoInfo;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.User;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.contract.CircleContract;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.presenter.CirclePresenter;
import com.dorratro.duipinmall.bean.CodeBean;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.pop.CircleDeletePopup;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageView;
import com.hyphenate.easeui.adapter.nineimage.LQRNineGridImageViewAdapter;
import com.hyphenate.easeui.ui.SaveImagePop;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈: the friends' posts (huanxin/friends), or one friend's (huanxin/my-friends) when
 * "isPresenter" is 1 with the friend's mobile in "firendName" and name in "nickName". Posts can
 * be liked, commented on, and deleted by their author. The own feed links to publishing and to the
 * circle notifications (MyCirclrMessageActivity), and its cover changes when tapped (a picture
 * from the camera or the album, uploaded, then set with huanxin/up-back).
 */
public class MyCircliFirendsActivity2 extends BaseUploadImageActivity implements CircleContract.View {

    /**
     * update2loadData clears the list for anything but TYPE_LOADMORE, and appends for
     * TYPE_LOADMORE.
     */
    protected static final int TYPE_REFRESH = 0;
    protected static final int TYPE_LOADMORE = 1;
    /**
     * Request code for the publish screen; only a RESULT_OK answer with this code reloads page 1.
     */
    private static final int REQUEST_PUBLISH = 1;

    private ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ImageView mIvBackground;
    private TextView mTvCircleMessage;
    private LinearLayout mLltComment;
    private EditText mEdtComment;
    private TextView mTvSendComment;

    protected CirclePresenter mPresenter;
    private BaseQuickAdapter<CircleItem, BaseViewHolder> mAdapter;
    /**
     * The adapter is built on this same list, so the callbacks change it in place and then call
     * notifyDataSetChanged. circlePosition values are indexes into this list.
     */
    private final List<CircleItem> mDatas = new ArrayList<>();
    /**
     * Null on the own feed, and the friend's mobile otherwise; it is passed on every loadData
     * call.
     */
    private String mFriend;
    /**
     * Load-more asks for mPage + 1. The value only moves forward when a page brings posts, so
     * after an empty page the same page number is asked for again.
     */
    private int mPage = 1;
    /**
     * Set in updateEditTextBodyVisible and null while the comment box is closed; the send button
     * does nothing while it is null.
     */
    private CommentConfig mCommentConfig;
    private String mMyMobile;
    /** The member's own feed: the cover can be changed and the notifications opened. */
    protected boolean mOwnCircle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_firends;
    }

    @Override
    public void initViews() {
        // The member's mobile serves as their user id. It is compared with post, like and author
        // ids to find the member's own items, and it is empty when nothing is stored.
        mMyMobile = SPUtils.getString("member_mobile", "");
        // Any value other than 1, including a missing extra, opens the own feed.
        boolean isFriend = getIntent().getIntExtra("isPresenter", 0) == 1;
        mFriend = isFriend ? getIntent().getStringExtra("firendName") : null;
        mOwnCircle = !isFriend;
        String nickName = getIntent().getStringExtra("nickName");

        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        // A nickName of "A" gives the title "A的动态"; a missing nickName gives just "的动态".
        mTvTitle.setText(isFriend ? (TextUtils.isEmpty(nickName) ? "" : nickName) + "的动态" : "朋友圈");
        mTvRight = findView(R.id.tv_right);
        mTvRight.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        mRefreshLayout = findView(R.id.refreshLayout);
        mRecyclerView = findView(R.id.recycleview);
        mLltComment = findView(R.id.llt_comment);
        mEdtComment = findView(R.id.edt_comment);
        mTvSendComment = findView(R.id.tv_send_comment);

        mPresenter = new CirclePresenter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CircleItem, BaseViewHolder>(R.layout.item_circle_firends, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, CircleItem item) {
                bindCircle(helper, item);
            }
        };
        // The cover is added as an adapter header and scrolls with the posts. Row positions used
        // elsewhere come from mDatas.indexOf, not from adapter positions, so the header does not
        // shift them.
        View header = LayoutInflater.from(this).inflate(R.layout.item_head_circle_firend, null);
        mIvBackground = (ImageView) header.findViewById(R.id.iv_big_head);
        mTvCircleMessage = (TextView) header.findViewById(R.id.tv_circle_message);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvRight);
        setOnClick(mTvSendComment);
        // The notification link and the cover tap are wired only on the own feed.
        if (mOwnCircle) {
            mTvCircleMessage.setVisibility(View.VISIBLE);
            setOnClick(mTvCircleMessage);
            setOnClick(mIvBackground);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh always starts again at page 1, and the list is cleared when
                // the answer arrives.
                loadCircles(TYPE_REFRESH, 1);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mPage is not changed here; update2loadData sets it once the page brings posts.
                loadCircles(TYPE_LOADMORE, mPage + 1);
            }
        });
    }

    @Override
    public void initData() {
        loadCircles(TYPE_REFRESH, 1);
    }

    /**
     * Loads a page of posts; the answer comes to update2loadData.
     */
    protected void loadCircles(int loadType, int page) {
        mPresenter.loadData(loadType, page, mFriend);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The screen is started for a result so that a successful publish refreshes the
                // feed in onActivityResult.
                startActivityForResult(new Intent(this, PublishFirendsCircleActivity.class), REQUEST_PUBLISH);
                break;
            case R.id.tv_circle_message:
                startActivity(new Intent(this, MyCirclrMessageActivity.class));
                break;
            case R.id.iv_big_head:
                mPresenter.uploadHeadImage(v);
                break;
            case R.id.tv_send_comment:
                // Input is trimmed, so text made only of spaces counts as empty.
                String content = mEdtComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else if (mCommentConfig != null) {
                    // The post comes from the position recorded when the comment box opened. Type
                    // 2 is sent for a written comment, while the like button sends type 1 with
                    // empty content.
                    CircleItem item = mDatas.get(mCommentConfig.circlePosition);
                    // The author's id is passed twice, in the owner argument and in the later id
                    // argument; it is "" when the post has no user.
                    String ownerId = item.getUser() == null ? "" : item.getUser().getId();
                    mPresenter.addComment(content, mCommentConfig, item.getId(), mMyMobile, ownerId, 2,
                            ownerId, item.getContent(), firstPhoto(item));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If publishing is cancelled, the list stays as it is.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            loadCircles(TYPE_REFRESH, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.recycle();
    }

    /**
     * Binds one post row: author, text, time, photo grid, likes, comments, and the delete, like,
     * comment and avatar actions. Every listener is set again on each bind, so a recycled row does
     * not keep the handlers of an earlier post.
     */
    private void bindCircle(BaseViewHolder helper, final CircleItem item) {
        final User user = item.getUser();
        final String ownerId = user == null ? "" : user.getId();
        loadImage(user == null ? null : user.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, user == null ? "" : user.getName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The URLs are collected once per bind and captured by the grid's click handler, so
        // tapping picture n opens the viewer at n over all the post's pictures.
        final ArrayList<String> photoUrls = new ArrayList<>();
        if (item.getPhotos() != null) {
            for (PhotoInfo photo : item.getPhotos()) {
                photoUrls.add(photo.url);
            }
        }
        LQRNineGridImageView<PhotoInfo> photos = helper.getView(R.id.nine_imageview);
        photos.setAdapter(new LQRNineGridImageViewAdapter<PhotoInfo>() {
            @Override
            protected void onDisplayImage(final Context context, ImageView imageView, PhotoInfo photoInfo, final int position) {
                loadImage(photoInfo.url, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position here is the picture's index within this post's grid, which
                        // matches its index in photoUrls.
                        ImagePagerActivity.startImagePagerActivity(context, photoUrls, position,
                                new ImagePagerActivity.ImageSize(v.getWidth(), v.getHeight()));
                    }
                });
            }
        });
        photos.setImagesData(item.getPhotos());

        StringBuilder favorters = new StringBuilder();
        // findFavort fills favorters with the likers' names and returns the member's own like, or
        // null.
        final FavortItem myFavort = findFavort(item, favorters);
        TextView tvFavorters = helper.getView(R.id.tv_favorters);
        // The line is hidden when nobody has liked the post; two likers A and B show "♥ A，B".
        tvFavorters.setVisibility(favorters.length() == 0 ? View.GONE : View.VISIBLE);
        tvFavorters.setText("♥ " + favorters);
        // The label follows myFavort, so it tells whether a tap will add or remove the member's
        // like.
        helper.setText(R.id.tv_favort, myFavort == null ? "赞" : "取消赞");

        // Each comment becomes one line, "name：text", or "name 回复 target：text" for a reply, and
        // lines are joined with newlines.
        StringBuilder comments = new StringBuilder();
        if (item.getComments() != null) {
            for (CommentItem comment : item.getComments()) {
                if (comments.length() > 0) {
                    comments.append('\n');
                }
                comments.append(comment.getUser() == null ? "" : comment.getUser().getName());
                if (comment.getToReplyUser() != null) {
                    comments.append(" 回复 ").append(comment.getToReplyUser().getName());
                }
                comments.append("：").append(comment.getContent());
            }
        }
        TextView tvComments = helper.getView(R.id.tv_comments);
        tvComments.setVisibility(comments.length() == 0 ? View.GONE : View.VISIBLE);
        tvComments.setText(comments);

        // The delete button shows only when the post's author id equals the stored mobile.
        helper.getView(R.id.tv_delete).setVisibility(ownerId.equals(mMyMobile) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDeletePopup popup = new CircleDeletePopup(MyCircliFirendsActivity2.this);
                popup.setOnConfirmListener(new CircleDeletePopup.OnConfirmListener() {
                    @Override
                    public void onConfimr() {
                        // The removal comes back through update2DeleteCircle, which finds the post
                        // by id.
                        mPresenter.deleteCircle(item.getId());
                    }
                });
                popup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
        helper.getView(R.id.tv_favort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays right even after posts above
                // this one have been removed.
                int position = mDatas.indexOf(item);
                if (myFavort != null) {
                    mPresenter.deleteFavort(position, myFavort.getId(), 1);
                } else {
                    // A like is sent as a type-1 comment with empty content and a public config
                    // for this post.
                    mPresenter.addComment("", publicConfig(position), item.getId(), mMyMobile, ownerId, 1,
                            ownerId, item.getContent(), firstPhoto(item));
                }
            }
        });
        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config marks a public comment on this post. Once updateEditTextBodyVisible
                // stores it, the send button reads it back from mCommentConfig.
                mPresenter.showEditTextBody(publicConfig(mDatas.indexOf(item)));
            }
        });
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Taps on the avatar of a post that has no user are ignored.
                    mPresenter.clickHeadAdvter(user, 0);
                }
            }
        });
    }

    /**
     * Puts the likers' names into names and returns the current user's like, if any.
     */
    private FavortItem findFavort(CircleItem item, StringBuilder names) {
        FavortItem mine = null;
        if (item.getFavorters() != null) {
            for (FavortItem favort : item.getFavorters()) {
                User user = favort.getUser();
                // A like without a user is left out of the names and out of the own-like check.
                if (user == null) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(user.getName());
                // If the member appears more than once, the last matching like is returned.
                if (mMyMobile.equals(user.getId())) {
                    mine = favort;
                }
            }
        }
        return mine;
    }

    /**
     * Builds a CommentConfig for a public comment on the post at that index in mDatas.
     */
    private CommentConfig publicConfig(int position) {
        CommentConfig config = new CommentConfig();
        config.circlePosition = position;
        config.commentType = CommentConfig.Type.PUBLIC;
        return config;
    }

    private String firstPhoto(CircleItem item) {
        // Returns "" when the post has no photos and the first photo's url otherwise; this value
        // goes out with likes and comments.
        return item.getPhotos() == null || item.getPhotos().isEmpty() ? "" : item.getPhotos().get(0).url;
    }

    private void loadImage(String url, ImageView imageView) {
        // A null or empty url shows the default user icon and makes no network request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.icon_user_defaut);
        } else {
            // Any url that contains "http" is loaded as it is; others get the image host in front,
            // so "a.jpg" becomes host + "a.jpg".
            Glide.with(this).load(url.contains("http") ? url : "http://img.shop.example/" + url)
                    .error(R.mipmap.icon_moren).into(imageView);
        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> circleItems, int pageIndex, String phoneNumber) {
        // A refresh clears the list before adding posts, so a refresh that returns no posts leaves
        // the feed empty.
        if (loadType != TYPE_LOADMORE) {
            mDatas.clear();
        }
        // Only a page with posts moves mPage forward; after page 3, an empty load-more answer
        // keeps mPage at 3.
        if (circleItems != null && !circleItems.isEmpty()) {
            mDatas.addAll(circleItems);
            mPage = pageIndex;
        }
        mAdapter.notifyDataSetChanged();
        // The answer's background image comes in as the last argument.
        if (!TextUtils.isEmpty(phoneNumber)) {
            loadImage(phoneNumber, mIvBackground);
        }
        // Both finish calls run whichever kind of load this was, so neither spinner is left
        // running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void update2loadDataFailed(String msg) {
        // The list and mPage are left as they were, and msg is not shown.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId, int position) {
        List<FavortItem> favorters = mDatas.get(circlePosition).getFavorters();
        for (int i = 0; i < favorters.size(); i++) {
            // Only the first like with a matching id is removed, and the loop stops there.
            if (favortId.equals(favorters.get(i).getId())) {
                favorters.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavortFailed(String meg, int circlePosition) {
        Toast.makeText(this, meg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        CircleItem item = mDatas.get(circlePosition);
        // When the post has no favorters list, the new like is not stored and only the redraw
        // happens.
        if (item.getFavorters() != null) {
            item.getFavorters().add(addItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddFavoriteFailed(String meg) {
        Toast.makeText(this, meg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        List<CommentItem> comments = mDatas.get(circlePosition).getComments();
        for (int i = 0; i < comments.size(); i++) {
            // Only the first comment with a matching id is removed.
            if (commentId.equals(comments.get(i).getId())) {
                comments.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        CircleItem item = mDatas.get(circlePosition);
        if (item.getComments() != null) {
            item.getComments().add(addItem);
        }
        mAdapter.notifyDataSetChanged();
        // After a successful comment, the box is emptied and closed, which also sets
        // mCommentConfig back to null.
        mEdtComment.setText("");
        updateEditTextBodyVisible(View.GONE, null);
    }

    @Override
    public void update2AddCommentFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        for (int i = 0; i < mDatas.size(); i++) {
            // The post is found by id, not by position, because the delete was confirmed in a
            // popup and rows above it may have changed meanwhile.
            if (circleId.equals(mDatas.get(i).getId())) {
                mDatas.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteCircleFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Closing with a null config means a later send tap is ignored until the box is opened
        // again.
        mCommentConfig = commentConfig;
        mLltComment.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mEdtComment.requestFocus();
        }
    }

    /**
     * Opens the author's profile card with the photos of their posts shown here.
     */
    @Override
    public void clickHeadAdvter(User userId, int types) {
        // Collects, in feed order, the photos of every loaded post by the tapped user; posts on
        // pages not loaded yet are not included.
        ArrayList<String> images = new ArrayList<>();
        for (CircleItem item : mDatas) {
            if (item.getUser() != null && userId.getId().equals(item.getUser().getId()) && item.getPhotos() != null) {
                for (PhotoInfo photo : item.getPhotos()) {
                    images.add(photo.url);
                }
            }
        }
        CodeBean codeBean = new CodeBean();
        codeBean.setType(0);
        codeBean.setUserName(userId.getId());
        codeBean.setNickName(userId.getName());
        codeBean.setAdvtar(userId.getHeadUrl());
        Intent intent = new Intent(this, UserAddInfoActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("code", codeBean);
        intent.putExtra("fromType", 1);
        intent.putStringArrayListExtra("circleImages", images);
        startActivity(intent);
    }

    @Override
    public void updateHeadImageToServiceSuccess(String url) {
        // The new cover is loaded with the same URL rule as the avatars.
        loadImage(url, mIvBackground);
    }

    @Override
    public void updateHeadImageToServiceFailed(String msg) {
        // A fixed message is shown; the msg received is not.
        Toast.makeText(this, "背景更换失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the camera or the album for a new cover; the picture comes to takeSuccess.
     */
    @Override
    public void updateHeadImageD(View view) {
        SaveImagePop imagePop = new SaveImagePop(this);
        imagePop.setOnUpHeadListener(new SaveImagePop.OnUpHeadListener() {
            @Override
            public void onUpHead(int type) {
                // Compression is set up before either source is used, so camera and album pictures
                // both go through it.
                configCompress(takePhoto, true, true, 1024 * 100, 800, 800, false, false);
                if (type == SaveImagePop.CAMERA) {
                    // Each capture gets a new file name from the current time in the external
                    // cache folder, so earlier shots are not overwritten.
                    File file = new File(getExternalCacheDir(), "circle_" + System.currentTimeMillis() + ".jpg");
                    takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(file), getCropOptions(true, 1024, 500, true, false));
                } else {
                    // The album pick is limited to one picture, cropped with the same options as
                    // the camera.
                    takePhoto.onPickMultipleWithCrop(1, getCropOptions(true, 1024, 500, true, false));
                }
            }
        });
        imagePop.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The new cover, uploaded and then set as the circle's background.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage image = result.getImage();
        if (image != null) {
            // The compressed file is preferred, and the original path is used when compression
            // left no path.
            mPresenter.uploadImage(TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath());
        }
    }

    /**
     * The presenter's loading calls show nothing here; loading shows only through the refresh
     * layout.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
