package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.CIrcleNotifationBean;

import java.util.List;

/**
 * Helpers shared by the chat screens and the screens that check the network before a request.
 */
public class EaseCommonUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * The class name of the activity on top of this app's task, or "" when it cannot be told.
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    /**
     * The one-line summary of a message for the conversation list. nick is the other party's
     * name, used in the red packet and coupon receipts (attri_type 2 and 4).
     */
    public static String getMessageDigest(EMMessage message, Context context, String nick) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case TXT:
                boolean received = message.direct() == EMMessage.Direct.RECEIVE;
                switch (message.getIntAttribute("attri_type", 0)) {
                    case 1:
                        return "[红包]";
                    case 2:
                        return received ? "[" + nick + "]领取了你的红包" : "你领取了[" + nick + "]的红包";
                    case 3:
                        return "[优惠券]";
                    case 4:
                        return received ? "[" + nick + "]领取了你的优惠券" : "你领取了[" + nick + "]的优惠券";
                    default:
                        return ((EMTextMessageBody) message.getBody()).getMessage();
                }
            default:
                return "";
        }
    }

    /**
     * A text message to toUser telling them of a like (bean type "1") or a comment on their
     * friend-circle post. The bean travels as JSON in the "attri_data" attribute.
     */
    public static EMMessage createCircleMessage(String toUser, CIrcleNotifationBean bean, Context context) {
        String text = "1".equals(bean.getType())
                ? bean.getReplayNickName() + "赞了你的动态"
                : bean.getReplayNickName() + "评论了你的动态：" + bean.getReplayContent();
        EMMessage message = EMMessage.createTxtSendMessage(text, toUser);
        message.setAttribute("attri_data", new Gson().toJson(bean));
        return message;
    }
}
