/*
 * Exercises chat, friends, groups, red packets and the friend circle by tapping through mHost,
 * then reads two sources: the EMClient conversations and the JSON in mServer.state(). There is no
 * @Before. Most tests call signIn themselves, and some first edit the server JSON or act in chat
 * as another user. The chat client outlives each test, so the @After logs it out through
 * DemoHelper and idles the main looper before the next test runs. Helpers open a friend's chat by
 * name, look up conversations by id, read the feed's post ids from its adapter and collect one
 * member's circle comments by type.
 */
package com.dorratro.duipinmall;

import static com.dorratro.duipinmall.host.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.CouponDetailActiviy;
import com.dorratro.duipinmall.activity.UserAddInfoActivity;
import com.dorratro.duipinmall.activity.chat.AddFirendsActiviy;
import com.dorratro.duipinmall.activity.chat.ChatActivity;
import com.dorratro.duipinmall.activity.chat.MyFirendsListActivity;
import com.dorratro.duipinmall.activity.chat.SelectedGroupActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.MyCirclrMessageActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.SIngleCircliFirendsActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.SearchFollowActivity;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.utils.SPUtils;
import com.dorratro.duipinmall.widget.hxchat.DemoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat, friends and groups, adding friends, forwarding, red packets and the friend
 * circle, through the app's screens, the chat client's stand-in and the server stand-in.
 */
public class ChatJobsTest extends RunningApp {

    /** A chat call's callback whose answer the test reads elsewhere. */
    private static final EMCallBack NO_ANSWER = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @After
    public void signOutOfChat() {
        // The chat client lives as long as the process: sign out of it as the app's logout does.
        DemoHelper.getInstance().logout(true, NO_ANSWER);
        // Idling the main looper runs the work the logout posted to the main thread, so the next
        // test starts signed out of chat.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A text and a picture to a friend; the conversation list shows the chat with its latest
     * message, and its history can be deleted there.
     */
    @Test
    public void chatsWithAFriendByTextAndPicture() {
        signIn();
        openFriend("张小明");
        mHost.tap("tv_send");
        // Sending with an empty box is refused with a toast and adds no message, which is why the
        // conversation later holds exactly two.
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        mHost.type("edt_content", "周末一起骑车吗");
        mHost.tap("tv_send");
        mHost.tap("tv_picture");
        // 从相册选择 sends a picture at once. It becomes the second message in the conversation keyed
        // by the friend's mobile, 13700000003.
        mHost.tap("从相册选择");

        List<EMMessage> messages = conversation("13700000003").getAllMessages();
        assertEquals(2, messages.size());
        assertEquals("周末一起骑车吗", ((EMTextMessageBody) messages.get(0).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, messages.get(1).getType());
        // The image message carries the friend's nickname in its toNickName attribute.
        assertEquals("张小明", messages.get(1).getStringAttribute("toNickName", ""));
        assertTrue(texts(mHost.current().getWindow().getDecorView(), 0).contains("周末一起骑车吗"));

        mHost.back();
        mHost.back();
        // The conversation list shows one row named after the friend, with [图片] as the preview
        // because the picture is the latest message.
        assertEquals(Arrays.asList("张小明"), texts(mHost.current().findViewById(R.id.vp_chat), R.id.name));
        assertEquals(Arrays.asList("[图片]"), texts(mHost.current().findViewById(R.id.vp_chat), R.id.message));
        mHost.tap("tv_delete_history");
        // Deleting the history removes the conversation from the chat client, so the lookup
        // returns null and the list shows 暂无消息.
        assertNull(conversation("13700000003"));
        assertTrue(texts(mHost.current().findViewById(R.id.vp_chat), 0).contains("暂无消息"));
    }

    /**
     * The friend list is the member's friends from the server; 群聊 lists only the groups
     * they are in, and a group's chat sends to the group.
     */
    @Test
    public void listsFriendsAndGroupsAndChatsInAGroup() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        assertEquals(MyFirendsListActivity.class, mHost.current().getClass());
        List<String> names = texts(mHost.current().findViewById(R.id.recycleview), R.id.tv_name);
        assertEquals(2, names.size());
        // Only the count and the set of names are checked, not their order.
        assertTrue(names.containsAll(Arrays.asList("张小明", "李小红")));

        mHost.tap("群聊");
        assertEquals(SelectedGroupActivity.class, mHost.current().getClass());
        assertEquals("群聊", mHost.text("tv_title"));
        // Only one group is listed because the member belongs to that one group alone.
        assertEquals(Arrays.asList("周末骑行群"), texts(mHost.current().findViewById(R.id.recycleview), R.id.tv_name));
        assertEquals("1个群聊", mHost.text("tv_group_size"));
        mHost.tap("周末骑行群");
        assertEquals("周末骑行群", mHost.text("tv_title"));
        mHost.type("edt_content", "大家好");
        mHost.tap("tv_send");
        // The group's conversation is keyed by the group id group1001, and both the conversation
        // and its last message are of group type.
        EMConversation group = conversation("group1001");
        assertEquals(EMConversation.EMConversationType.GroupChat, group.getType());
        assertEquals(EMMessage.ChatType.GroupChat, group.getLastMessage().getChatType());
    }

    /**
     * A mobile number nobody registered, one's own, a member who is not a friend (friend
     * request) and a friend (message).
     */
    @Test
    public void findsMembersByMobileAndAddsOrMessagesThem() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        mHost.tap("iv_right");
        assertEquals(AddFirendsActiviy.class, mHost.current().getClass());
        mHost.type("edt_phone", "13799999999");
        mHost.tap("tv_search");
        // An unknown mobile and the member's own mobile are each refused with a toast, and no
        // profile screen opens.
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        mHost.type("edt_phone", "13800000001");
        mHost.tap("tv_search");
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());

        mHost.type("edt_phone", "13700000005");
        mHost.tap("tv_search");
        // A registered member who is not a friend gets UserAddInfoActivity offering 加好友. Sending
        // the request here is checked only by its toast.
        assertEquals(UserAddInfoActivity.class, mHost.current().getClass());
        assertEquals("王大力", mHost.text("tv_nick_name"));
        assertEquals("加好友", mHost.text("tv_add_or_send"));
        mHost.tap("tv_add_or_send");
        mHost.tap("tv_send");
        assertEquals("好友申请已发送，请等待对方验证", ShadowToast.getTextOfLatestToast());
        mHost.back();

        mHost.type("edt_phone", "13700000003");
        mHost.tap("tv_search");
        // For an existing friend, the same profile screen offers 发消息 instead and opens the chat.
        assertEquals("发消息", mHost.text("tv_add_or_send"));
        mHost.tap("tv_add_or_send");
        assertEquals(ChatActivity.class, mHost.current().getClass());
        mHost.type("edt_content", "你好");
        mHost.tap("tv_send");
        // The conversation holds exactly one message because this test sent nothing else to that
        // friend.
        assertEquals(1, conversation("13700000003").getAllMsgCount());
    }

    /** 通讯录: a phone contact who is a friend is listed on top, with 发消息 and the friend's picture. */
    @Test
    public void thePhoneBookListsAFriendWithTheFriendsPicture() {
        // Users entry 2 is 张小明 in the seed. His avatar is set before signIn so that the app sees
        // it.
        mServer.state().getAsJsonArray("users").get(2).getAsJsonObject()
                .addProperty("member_avatar", "upload/avatar/3.jpg"); // 张小明
        signIn();
        // The phone book comes from the CONSTACT preference as a JSON array of username and
        // nickname. The one entry here holds 张小明's mobile under the name 小明.
        SPUtils.putString("CONSTACT", "[{\"username\":\"13700000003\",\"nickname\":\"小明\"}]"); // read before
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        mHost.tap("iv_right");
        mHost.tap("rlt_adress_list");
        assertEquals("[小明]", mHost.texts("tvCity2").toString());
        assertEquals("[发消息]", mHost.texts("tv_add_firens").toString());
        // Matching the phone book against the friends stores the merged entries in FINAL_CONSTACT,
        // with the friend's avatar path.
        assertTrue(SPUtils.getString("FINAL_CONSTACT", "").contains("\"avatar\":\"upload/avatar/3.jpg\""));
    }

    /** A text forwarded to a friend, then to a group. */
    @Test
    public void forwardsAMessageToAFriendAndToAGroup() {
        signIn();
        openFriend("张小明");
        mHost.type("edt_content", "明早八点集合");
        mHost.tap("tv_send");

        // Tapping the sent bubble opens its menu, where 转发 starts a forward.
        mHost.tap("明早八点集合");
        mHost.tap("转发");
        mHost.tap("李小红");
        mHost.tap("btn_ok");
        assertEquals("已转发", ShadowToast.getTextOfLatestToast());
        // After btn_ok the app stays in a chat screen, and the text becomes the last message of
        // the conversation with 李小红 (13700000004).
        assertEquals(ChatActivity.class, mHost.current().getClass());
        assertEquals("明早八点集合", lastText(conversation("13700000004")));

        mHost.tap("明早八点集合");
        mHost.tap("转发");
        mHost.tap("选择一个群");
        mHost.tap("周末骑行群");
        mHost.tap("btn_ok");
        assertEquals(ChatActivity.class, mHost.current().getClass());
        assertEquals("明早八点集合", lastText(conversation("group1001")));
        // Forwarding adds nothing to the source conversation, which still holds only the one text
        // sent there.
        assertEquals(1, conversation("13700000003").getAllMsgCount());
        mHost.back();
        mHost.back();
        // Two backs reach the conversation list, which now includes both forward targets.
        assertTrue(mHost.texts("name").containsAll(Arrays.asList("李小红", "周末骑行群")));
    }

    /** A red packet needs an amount; it is sent with its greeting, or the default one. */
    @Test
    public void sendsRedPacketsInAChat() throws Exception {
        signIn();
        openFriend("李小红");
        mHost.tap("tv_red_package");
        mHost.tap("tv_send_package");
        // A red packet without an amount is refused before anything is sent.
        assertEquals("红包金额不能为空", ShadowToast.getTextOfLatestToast());
        mHost.type("edt_redpackage_size", "8.8");
        mHost.type("edt_package_message", "周末快乐");
        mHost.tap("tv_send_package");
        mHost.tap("tv_red_package");
        mHost.type("edt_redpackage_size", "2");
        mHost.tap("tv_send_package");

        assertEquals(ChatActivity.class, mHost.current().getClass());
        // The second packet had no greeting typed, so it shows the default 恭喜发财 大吉大利.
        assertEquals(Arrays.asList("周末快乐", "恭喜发财 大吉大利"),
                texts(mHost.current().findViewById(R.id.list_message), R.id.tv_red_package_message));
        List<EMMessage> messages = conversation("13700000004").getAllMessages();
        // attri_type 1 marks a red packet. attri_data is a JSON string whose money field holds the
        // typed amount: 8.8 for the first, 2 for the second.
        assertEquals(1, messages.get(0).getIntAttribute("attri_type", 0));
        JsonObject data = new JsonParser().parse(messages.get(0).getStringAttribute("attri_data", "")).getAsJsonObject();
        assertEquals(8.8, data.get("money").getAsDouble(), 0);
        assertEquals(2.0, new JsonParser().parse(messages.get(1).getStringAttribute("attri_data", ""))
                .getAsJsonObject().get("money").getAsDouble(), 0);
    }

    /**
     * Between two users: the member's like, comment, text and red packet reach 李小红 when
     * she signs in: the 消息 tab's count, her chat, the 朋友圈 mark and its notices, one of which
     * opens the post; read, the count and the mark go.
     */
    @Test
    public void messagesAndCircleNoticesReachTheOtherUser() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_circle");
        // The like and the comment go on the first post in the feed, which the later notices lead
        // back to.
        mHost.tap("赞");
        mHost.tap("评论");
        mHost.type("edt_comment", "书店在哪里");
        mHost.tap("tv_send_comment");
        mHost.back();
        openFriend("李小红");
        mHost.type("edt_content", "周末去书店吧");
        mHost.tap("tv_send");
        mHost.tap("tv_red_package");
        mHost.type("edt_redpackage_size", "6.6");
        mHost.tap("tv_send_package");
        mHost.back();
        mHost.back();
        mHost.tap("main_tab_me");
        mHost.tap("iv_setting");
        // Logging out through settings and then logging in as 13700000004 with PASSWORD switches
        // to the user who received everything.
        mHost.tap("setting_btn_exit");
        mHost.tap("确定");
        logIn("13700000004", PASSWORD);

        // The unread count of 2 is the text plus the red packet.
        assertEquals("2", mHost.text("main_tab_unread"));
        mHost.tap("main_tab_chat");
        assertTrue(mHost.shows("view_circle_dot"));
        // The chat is listed under the sender's nickname 测试用户, and opening it shows both the text
        // and the red packet's default greeting.
        mHost.tap("测试用户");
        assertTrue(texts(mHost.view("list_message"), 0).containsAll(Arrays.asList("周末去书店吧", "恭喜发财 大吉大利")));
        mHost.back();
        // Reading the chat clears the unread badge on the tab.
        assertFalse(mHost.shows("main_tab_unread"));
        mHost.tap("tv_circle");
        mHost.tap("tv_circle_message");
        // Two notices, the like and the comment, both from 测试用户.
        assertEquals(Arrays.asList("测试用户", "测试用户"), mHost.texts("tv_nickname"));
        // Tapping the comment's notice opens the post it belongs to.
        mHost.tap("书店在哪里");
        assertEquals(SIngleCircliFirendsActivity.class, mHost.current().getClass());
        mHost.back();
        mHost.back();
        mHost.back();
        // Once the notices have been seen, the circle dot on the chat tab is hidden.
        assertFalse(mHost.shows("view_circle_dot"));
    }

    /** The link of a coupon receipt (from the shop's side) opens that coupon. */
    @Test
    public void couponReceiptLinkOpensTheCoupon() {
        // Logs the chat client in as 李小红 directly and sends the member a text with attri_type 4
        // and coupon id 1 in attri_data. The logout that follows lets signIn log the app in as the
        // member.
        EMClient.getInstance().login("13700000004", PASSWORD, NO_ANSWER);
        ShadowLooper.idleMainLooper();
        EMMessage receipt = EMMessage.createTxtSendMessage("[优惠券]", USER);
        receipt.setAttribute("attri_type", 4);
        receipt.setAttribute("attri_data", "{\"id\":\"1\"}");
        EMClient.getInstance().chatManager().sendMessage(receipt);
        EMClient.getInstance().logout(true, NO_ANSWER);
        signIn();
        openFriend("李小红");
        TextView row = (TextView) mHost.view("red_package_message");
        ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
        mHost.settle();
        assertEquals(CouponDetailActiviy.class, mHost.current().getClass());
        assertEquals("数码优选旗舰店", mHost.text("tv_shop_name"));
    }

    /** Right after signing in, a friend's card from the circle offers 发消息 and the album. */
    @Test
    public void friendIsKnownBeforeTheFriendListIsOpened() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_circle");
        // The head picture on the first post opens 李小红's card, which already knows she is a friend
        // although the friend list was never opened.
        mHost.tap("iv_head");
        assertEquals("李小红", mHost.text("tv_nick_name"));
        assertEquals("发消息", mHost.text("tv_add_or_send"));
        assertTrue(mHost.shows("个人相册"));
    }

    /**
     * The feed holds the member's and their friends' posts; like and take it back, comment,
     * publish, delete, change the cover, open the notifications; the followed friends and their
     * search.
     */
    @Test
    public void usesTheFriendCircle() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_circle");
        // The feed shows the member's and friends' posts in the order 2, 1, 4, read from the
        // adapter's data.
        assertEquals(Arrays.asList("2", "1", "4"), postIds());

        mHost.tap("赞");
        // In comments, type 1 is a like and type 2 is a text comment. Taking the like back removes
        // its record from post 2.
        assertEquals(1, comments("2", "1", 1).size());
        mHost.tap("取消赞");
        assertEquals(0, comments("2", "1", 1).size());
        mHost.tap("评论");
        mHost.type("edt_comment", "书店在哪里");
        mHost.tap("tv_send_comment");
        assertEquals("书店在哪里", comments("2", "1", 2).get(0).get("content").getAsString());
        // The comment is shown in the feed as nickname, full-width colon, then content.
        assertTrue(texts(mHost.current().findViewById(R.id.recycleview), R.id.tv_comments).contains("测试用户：书店在哪里"));

        mHost.tap("tv_right");
        mHost.tap("tv_right");
        // The first tv_right opens the publish screen. The second publishes nothing and is
        // refused.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        mHost.type("edt_content", "今天天气真好");
        mHost.tap("tv_right");
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The new post is appended at the end of the server's circle array, yet the feed shows it
        // first.
        JsonObject post = circle().get(circle().size() - 1).getAsJsonObject();
        assertEquals("1", post.get("member_id").getAsString());
        assertEquals(Arrays.asList(post.get("id").getAsString(), "2", "1", "4"), postIds());
        mHost.tap("tv_delete");
        mHost.tap("tv_confirm");
        assertEquals(Arrays.asList("2", "1", "4"), postIds());
        // Deleting the post removes it from the server as well, so the circle array is back to its
        // 4 posts.
        assertEquals(4, circle().size());

        mHost.tap("iv_big_head");
        mHost.tap("从相册选择");
        // Changing the cover uploads the picked image and stores its path, under upload/, on users
        // entry 0, the member.
        assertTrue(mServer.state().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("circle_background").getAsString().startsWith("upload/"));
        mHost.tap("tv_circle_message");
        assertEquals(MyCirclrMessageActivity.class, mHost.current().getClass());
        mHost.back();
        mHost.back();

        mHost.tap("关注");
        // The 关注 tab lists the followed friends in vp_chat, in the order asserted.
        assertEquals(Arrays.asList("张小明", "王大力"), texts(mHost.current().findViewById(R.id.vp_chat), R.id.name));
        mHost.tap("tv_search_follow");
        assertEquals(SearchFollowActivity.class, mHost.current().getClass());
        mHost.type("edt_search", "王");
        // Typing 王 filters the list with no separate search tap, leaving only 王大力.
        assertEquals(Arrays.asList("王大力"), texts(mHost.current().findViewById(R.id.recycleview), R.id.name));
    }

    /**
     * Opens the chat with a friend by tapping their name in the friend list, and checks that the
     * chat title shows that name.
     */
    private void openFriend(String name) {
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        mHost.tap(name);
        assertEquals(ChatActivity.class, mHost.current().getClass());
        assertEquals(name, mHost.text("tv_title"));
    }

    private static EMConversation conversation(String id) {
        // Returns null when the chat client holds no conversation with that id, as after its
        // history is deleted.
        return EMClient.getInstance().chatManager().getAllConversations().get(id);
    }

    private static String lastText(EMConversation conversation) {
        // The last message must be a text message, or the cast throws.
        return ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    private JsonArray circle() {
        return mServer.state().getAsJsonArray("circle");
    }

    /** The comments of this type the member made on the post. */
    private List<JsonObject> comments(String postId, String memberId, int type) {
        // Walks every post with that id and keeps the comments whose member_id and type both
        // match, in stored order.
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement post : circle()) {
            if (post.getAsJsonObject().get("id").getAsString().equals(postId)) {
                for (JsonElement c : post.getAsJsonObject().getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    if (comment.get("member_id").getAsString().equals(memberId) && comment.get("type").getAsInt() == type) {
                        found.add(comment);
                    }
                }
            }
        }
        return found;
    }

    /** The ids of the posts the feed screen holds, in order. */
    @SuppressWarnings("unchecked")
    private List<String> postIds() {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data rather than the views on screen, so posts scrolled out of view
        // still count.
        android.support.v7.widget.RecyclerView list = mHost.current().findViewById(R.id.recycleview);
        com.chad.library.adapter.base.BaseQuickAdapter<com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem, ?>) list.getAdapter();
        for (com.dorratro.duipinmall.activity.chat.circlefirends.mvp.bean.CircleItem item : adapter.getData()) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** A friend deleted from the list with a long press does not come back in its search. */
    @Test
    public void deletedFriendStaysOutOfTheListSearch() {
        signIn();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        // The long press opens the menu with 删除好友. Searching 小 would match both friends, so only
        // 李小红 showing proves the deleted one stays out.
        mHost.hold("张小明");
        mHost.tap("删除好友");
        mHost.type("edt_search", "小");
        assertEquals(Arrays.asList("李小红"), mHost.texts("tv_name"));
    }
}
