/*
 * Presenter for the friend-circle screen: it passes each user action to a CircleModel request with
 * an anonymous IDataRequestListener, and the callbacks forward the result to the
 * CircleContract.View through its update2… methods. The view is shared mutable state that
 * recycle() sets to null, so the callbacks check it before use and results that arrive after
 * recycling are dropped. addComment also builds a CIrcleNotifationBean and sends it as a chat
 * message through EMClient to the post owner and, for replies, to the replied-to user. uploadImage
 * chains two requests: the image upload first, then a background update using the URL the upload
 * returned.
 */
package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.CIrcleNotifationBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.AddCommontBean;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleFirendBean;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentConfig;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.FavortItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.User;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.contract.CircleContract;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.listener.IDataRequestListener;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.modle.CircleModel;
import com.dorratro.duipinmall.activity.chat.circlefirends.utils.DatasUtil;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.BaseBean;
import com.dorratro.duipinmall.bean.UploadResultBean;
import com.dorratro.duipinmall.utils.SPUtils;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {
    /**
     * Created by this presenter in its constructor; every server request goes through it.
     */
    private CircleModel circleModel;
    /**
     * Target for all results; null after recycle(), after which callbacks skip the view updates.
     */
    private CircleContract.View view;
    /**
     * Used for toasts and passed to every model call, so it must outlive the pending requests.
     */
    private Context mContext;

    public CirclePresenter(CircleContract.View viewHolder, Context context) {
        this.mContext = context;
        this.circleModel = new CircleModel();
        this.view = viewHolder;
    }

    @Override
    public void loadData(final int loadType, final int pageIndex, final String friend) {
        DatasUtil.createCircleDatas();
        circleModel.loadData(new IDataRequestListener<CircleFirendBean>() {
            @Override
            public void loadSuccess(CircleFirendBean object) {
                // The request is asynchronous, so the view may have been released by recycle()
                // before this runs.
                if (view != null) {
                    List<CircleItem> data = object.getData();
                    String background = object.getBackground();
                    // loadType and pageIndex are echoed back unchanged from the call, so the view
                    // receives the same values it asked with.
                    view.update2loadData(loadType, data, pageIndex, background);
                }
            }

            @Override
            public void loadFaied(String str) {
                // The toast uses mContext rather than the view, so it still appears after
                // recycle().
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                if (view != null) {
                    view.update2loadDataFailed(str);
                }
            }
        }, mContext, pageIndex, friend);
    }

    @Override
    public void loadDataSingle(final int loadType,  String dynamic_id,String friendPhone) {
        DatasUtil.createCircleDatas();
        circleModel.loadDataSingle(new IDataRequestListener<CircleFirendBean>() {
            @Override
            public void loadSuccess(CircleFirendBean object) {
                if (view != null) {
                    List<CircleItem> data = object.getData();
                    String background = object.getBackground();
                    // The single-post load always reports loadType 0 and pageIndex 0 to the view,
                    // whatever loadType was passed in.
                    view.update2loadData(0, data, 0, background);
                }
            }
            @Override
            public void loadFaied(String str) {
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                if (view != null) {
                    view.update2loadDataFailed(str);
                }
            }
        }, mContext, dynamic_id,friendPhone);

    }

    @Override
    public void deleteCircle(final String circleId) {
        circleModel.deleteCircle(new IDataRequestListener<BaseBean>() {
            @Override
            public void loadSuccess(BaseBean object) {
                if(view != null) {
                    // The view is given the id captured from the call, not anything read from the
                    // response.
                    view.update2DeleteCircle(circleId);
                }
            }

            @Override
            public void loadFaied(String str) {
               if(view != null) {
                   view.update2DeleteCircleFailed(str);
               }
            }
        }, mContext, circleId);
    }

    @Override
    public void uploadHeadImage(View views) {
        // Calls the view without a null check, so this must not be called after recycle().
        view.updateHeadImageD(views);
    }

    @Override
    public void clickHeadAdvter(User user,int type) {
        view.clickHeadAdvter(user, type);
    }

    @Override
    public void addFavort(final int circlePosition) {
        // The model gets no post id or position; on success the added item is built locally by
        // DatasUtil.createCurUserFavortItem rather than read from the response.
        circleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                FavortItem favortItem = DatasUtil.createCurUserFavortItem();
                if(view != null) {
                    view.update2AddFavorite(circlePosition, favortItem);
                }
            }

            @Override
            public void loadFaied(String str) {
                if(view != null) {
                    view.update2AddFavoriteFailed(str);
                }
            }
        },mContext);
    }

    @Override
    public void deleteFavort(final int circlePosition, final String favortId, final int type) {
        circleModel.deleteFavort(new IDataRequestListener<BaseBean>() {
            @Override
            public void loadSuccess(BaseBean object) {
                if(type == 1 && view != null) {
                    view.update2DeleteFavort(circlePosition, favortId,type );
                }

                if(type == 2 && view != null){
                    view.update2DeleteComment(circlePosition,favortId);

                    CIrcleNotifationBean bean = new CIrcleNotifationBean();
                    bean.setCircleId("");
                    bean.setCircleUerId("");
                    bean.setReplayId("");
                    bean.setReplayImg("");
                    bean.setType("3");
                    bean.setCircleImg("");
                    bean.setCircleTextContent("");
                    bean.setTime("");
                    bean.setReplayNickName("");
                    bean.setReplayedId("");
                    bean.setReplayContent("");
                }
            }

            @Override
            public void loadFaied(String str) {
                if(view != null) {
                    view.update2DeleteFavortFailed(str,type);
                }
            }
        }, mContext, favortId);
    }

    /**
     * type 1 adds a like and type 2 a comment, both through the same model call; with a null
     * config no request is made and nothing is reported.
     */
    public void addComment(final String content, final CommentConfig config, final String dynamic_id,
                           final String reply_id, final String replyed_id,final int type,
                           final String circleUserID, final String circleContent, final String image){
        if(config!= null) {
            circleModel.addComment(new IDataRequestListener<AddCommontBean>() {
                @Override
                public void loadSuccess(AddCommontBean bean) {
                    // With a null bean or null data neither success nor failure reaches the view.
                    if(bean == null){
                        return;
                    }
                    if(bean.getData() != null){
                        // The current user is read from SPUtils, and the stored mobile number
                        // serves as the user id that is compared with circleUserID below.
                        String userName = SPUtils.getString("member_mobile", "");
                        String nickName = SPUtils.getString("member_name", "");
                        String headUrl = SPUtils.getString("headImage", "");
                        User user = new User(userName, nickName, headUrl);

                        // Fields shared by likes and comments are set here; ReplayedId and
                        // ReplayContent are filled only in the comment branches.
                        CIrcleNotifationBean notification = new CIrcleNotifationBean();
                        notification.setCircleId("" + dynamic_id);
                        notification.setCircleUerId("" + circleUserID);
                        notification.setReplayId(userName);
                        notification.setReplayImg(headUrl);
                        notification.setType(""+type);
                        notification.setCircleImg(image);
                        notification.setCircleTextContent(circleContent);
                        notification.setTime("" + bean.getData().getTime());
                        notification.setReplayNickName("" + nickName);

                        if(type == 1){
                            FavortItem favortItem = new FavortItem();
                            // The like's id comes from the server's comment_id, so a later delete
                            // can refer to it.
                            favortItem.setId(bean.getData().getComment_id());
                            favortItem.setUser(user);
                            if(view != null){
                                view.update2AddFavorite(config.circlePosition, favortItem);
                            }

                            // No notification is sent when users like their own post; circleUserID
                            // must be non-null here.
                            if(!circleUserID.equals(userName)) {
                                EMMessage message = EaseCommonUtils.createCircleMessage(circleUserID, notification, DuiPinApplication.getContext());
                                EMClient.getInstance().chatManager().sendMessage(message);
                            }
                        }

                        if(type == 2){

                            CommentItem commentItem = new CommentItem();

                            // A public comment names the post owner as the replied-to user.
                            if(config.commentType == CommentConfig.Type.PUBLIC ){
                                commentItem.setId(String.valueOf(bean.getData().getComment_id()));
                                commentItem.setContent(content);
                                commentItem.setUser(user);

                                notification.setReplayedId(circleUserID);
                                notification.setReplayContent(content);
                                if(!circleUserID.equals(userName)) {
                                    EMMessage message = EaseCommonUtils.createCircleMessage(circleUserID, notification, DuiPinApplication.getContext());
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                }
                            }else if(config.commentType == CommentConfig.Type.REPLY){
                                commentItem.setId(String.valueOf(bean.getData().getComment_id()));
                                commentItem.setContent(content);
                                commentItem.setUser(user);
                                commentItem.setToReplyUser(config.replyUser);

                                notification.setReplayedId(config.replyUser.getId());
                                notification.setReplayContent(content);
                                if(!circleUserID.equals(userName)) {
                                    EMMessage message = EaseCommonUtils.createCircleMessage(circleUserID, notification, DuiPinApplication.getContext());
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                }
                                if(!config.replyUser.getId().equals(userName) && !config.replyUser.getId().equals(circleUserID)) {
                                    EMMessage message = EaseCommonUtils.createCircleMessage(config.replyUser.getId(), notification, DuiPinApplication.getContext());
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                }
                            }
                            if(view != null) {
                                view.update2AddComment(config.circlePosition, commentItem);
                            }
                        }
                    }
                }

                @Override
                public void loadFaied(String str) {
                    // Failure is routed by type, so a failed like reaches the like handler and not
                    // the comment one.
                    if(type == 2 && view != null) {
                        view.update2AddCommentFailed(str);
                    }
                    if(type == 1 && view != null){
                        view.update2AddFavoriteFailed(str);
                    }
                }
            }, mContext, dynamic_id, content, reply_id, replyed_id, type);
        }
    }

    @Override
    public void deleteComment(final int circlePosition,final String commentId) {
        // Only the view update uses circlePosition and commentId; the model call receives just the
        // listener and context.
        circleModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if(view != null) {
                    view.update2DeleteComment(circlePosition, commentId);
                }
            }

            @Override
            public void loadFaied(String str) {
                // On failure only a toast is shown; the view is not told.
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }
        },mContext);
    }

    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            // Shows the comment input; the config carries the target position and comment type for
            // the later addComment call.
            view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }

    /**
     * Detaches the view so pending callbacks stop updating it; call when the screen is destroyed.
     */
    public void recycle() {
        view = null;
    }

    @Override
    public void uploadImage(String headImageUrl) {
        circleModel.uploadImages(headImageUrl, mContext, new IDataRequestListener<UploadResultBean.DataBean>() {
            @Override
            public void loadSuccess(UploadResultBean.DataBean object) {
                // The upload result carries the stored image URL, which is then sent as the new
                // circle background.
                final String dynamic_imgs = object.getDynamic_imgs();
                // If the URL is empty no update request is made and the view gets no callback.
                if(!TextUtils.isEmpty(dynamic_imgs)) {
                    circleModel.updateCircleBg(new IDataRequestListener<BaseBean>() {
                        @Override
                        public void loadSuccess(BaseBean object) {
                            if(view != null) {
                                // Both outcomes hand the URL to the view so it can show or roll
                                // back the new background.
                                view.updateHeadImageToServiceSuccess(dynamic_imgs);
                            }
                        }

                        @Override
                        public void loadFaied(String str) {
                            if(view != null) {
                                view.updateHeadImageToServiceFailed(dynamic_imgs);
                            }
                        }
                    }, mContext, dynamic_imgs);
                }
            }

            @Override
            public void loadFaied(String str) {

            }
        });
    }
}
