package com.dorratro.duipinmall.activity.chat.circlefirends.mvp.contract;

import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentConfig;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CommentItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.FavortItem;
import com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.User;

import java.util.List;

public interface CircleContract {
    public interface View extends BaseView {

        /**
         * 更新数据
         *
         * @param loadType  加载类型
         * @param circleItems 数据实体
         * @param pageIndex
         */
        void update2loadData(int loadType, List<CircleItem> circleItems, int pageIndex,String background);

        /**
         * 更新数据 错误
         *
         * @param msg 错误信息
         */
        void update2loadDataFailed(String msg);

        /**
         * 删除点赞操作
         *
         * @param circlePosition
         * @param favortId
         */
        void update2DeleteFavort(int circlePosition, String favortId, int position);

        /**
         * 删除点赞失败
         *
         * @param meg
         */
        void update2DeleteFavortFailed(String meg, int circlePosition);

        /**
         * 添加点赞操作
         *
         * @param addItem
         */
        void update2AddFavorite(int circlePosition, FavortItem addItem);

        /**
         * 添加点赞失败
         *
         * @param meg 错误信息
         */
        void update2AddFavoriteFailed(String meg);

        /**
         * 删除评论
         *
         * @param circlePosition
         * @param commentId
         */
        void update2DeleteComment(int circlePosition, String commentId);

        /**
         * 添加评论
         *
         * @param addItem
         */
        void update2AddComment(int circlePosition, CommentItem addItem);

        void update2AddCommentFailed(String msg);

        /**
         * 删除朋友圈
         *
         * @param circleId
         */
        void update2DeleteCircle(String circleId);

        void update2DeleteCircleFailed(String msg);

        /**
         * 更新编辑框显示状态
         *
         * @param visibility
         * @param commentConfig
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void clickHeadAdvter(User userId,int types);

        /**
         * 换背景成功,返回图片url
         */
        void updateHeadImageToServiceSuccess(String url);

        /**
         * 换背景失败
         */
        void updateHeadImageToServiceFailed(String msg);

        void updateHeadImageD(android.view.View view);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 加载数据
         *
         * @param loadType
         * @param friend
         */
        void loadData(int loadType, int pageIndex, String friend);
        /**
         * 加载数据
         *
         * @param loadType
         * @param friend
         */
        void loadDataSingle(int loadType, String dynamicId,String friend);
        /**
         * 添加点赞操作
         *
         * @param circlePosition
         */
        void addFavort(int circlePosition);

        /**
         * 删除点赞操作
         *
         * @param type
         * @param favortId
         * @param circlePosition
         */
        void deleteFavort(int circlePosition, String favortId, int type);

        /**
         * 删除评论
         *
         * @param circlePosition
         * @param commentId
         */
        void deleteComment(int circlePosition, String commentId);

        /**
         * 删除朋友圈
         *
         * @param circleId
         */
        void deleteCircle(String circleId);

        void clickHeadAdvter(User userId, int types);

        void uploadHeadImage(android.view.View view);

        void uploadImage(String compressPath);
    }
}
