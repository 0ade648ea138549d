// Part of the stand-in for the shop's server (test scope): the routes of chat, friends and friend circle.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of chat, friends and friend circle. A member's chat user name is their
 * member_mobile. State: "friends" (member_id, friend_id; both ways), "groups" (id, name, owner_id,
 * member_ids), "follows" (member_id, follow_id, concern_time) and "circle" (posts with their
 * comments; a like is a comment of type 1). A member's circle cover is "circle_background" on
 * their user record.
 */
final class ChatRoutes {

    /** Posts per page of a circle feed. */
    private static final int PAGE_SIZE = 10;

    private ChatRoutes() {
    }

    static void install(ShopServer server) {
        // member/friends: token → ConstactBean, each friend in a list of its own.
        server.route("member/friends", (params, state) -> {
            JsonObject me = Shop.needUser(params, state);
            List<Object> data = new ArrayList<>();
            for (JsonObject friend : friendsOf(state, id(me))) {
                List<Object> entry = new ArrayList<>();
                entry.add(member(friend));
                data.add(entry);
            }
            Map<String, Object> answer = Shop.ok(data);
            if (data.isEmpty()) {
                answer.put("msg", "暂无好友");
            }
            return answer;
        });

        // member/groupis: token → GroupListBean, the chat groups the member is in.
        server.route("member/groupis", (params, state) -> {
            JsonObject me = Shop.needUser(params, state);
            List<Object> data = new ArrayList<>();
            for (JsonElement e : Shop.array(state, "groups")) {
                JsonObject group = e.getAsJsonObject();
                if (!contains(group.getAsJsonArray("member_ids"), id(me))) {
                    continue;
                }
                List<Object> affiliations = new ArrayList<>();
                for (JsonElement memberId : group.getAsJsonArray("member_ids")) {
                    JsonObject member = userById(state, memberId.getAsString());
                    if (member != null) {
                        Map<String, Object> avatar = new LinkedHashMap<>();
                        avatar.put("member_avatar", text(member, "member_avatar"));
                        affiliations.add(avatar);
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", text(group, "id"));
                item.put("name", text(group, "name"));
                item.put("affiliations", affiliations);
                data.add(item);
            }
            return Shop.ok(data);
        });

        // huanxin/member-frends: mobiles (joined by ",") → AdressConstactBean, those that are
        // registered members.
        server.route("huanxin/member-frends", (params, state) -> {
            List<Object> yes = new ArrayList<>();
            String mobiles = params.get("mobiles");
            if (mobiles != null) {
                for (String mobile : mobiles.split(",")) {
                    JsonObject member = Shop.find(Shop.array(state, "users"), "member_mobile", mobile.trim());
                    if (member != null && "1".equals(text(member, "login_type"))) {
                        yes.add(member(member));
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("yes", yes);
            return Shop.ok(data);
        });

        // huanxin/concern-list: member (mobile) → FollowFirendsBean, the members they follow.
        server.route("huanxin/concern-list", (params, state) -> {
            JsonObject me = userByMobile(state, params.get("member"));
            if (me == null) {
                return ShopServer.fail("请先登录");
            }
            List<Object> y = new ArrayList<>();
            for (JsonElement e : Shop.array(state, "follows")) {
                JsonObject follow = e.getAsJsonObject();
                JsonObject followed = userById(state, text(follow, "follow_id"));
                if (id(me).equals(text(follow, "member_id")) && followed != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("member", text(followed, "member_mobile"));
                    item.put("member_name", text(followed, "member_name"));
                    item.put("member_avatar", text(followed, "member_avatar"));
                    item.put("member_sex", text(followed, "member_sex"));
                    item.put("concern_time", text(follow, "concern_time"));
                    y.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("y", y);
            return Shop.ok(data);
        });

        // huanxin/friends: token, page → CircleFirendBean, the posts of the member and their
        // friends, newest first, with the member's cover.
        server.route("huanxin/friends", (params, state) -> {
            JsonObject me = Shop.needUser(params, state);
            List<String> authors = new ArrayList<>();
            authors.add(id(me));
            for (JsonObject friend : friendsOf(state, id(me))) {
                authors.add(id(friend));
            }
            return feed(state, authors, page(params), me);
        });

        // huanxin/my-friends: token, page, friend (mobile) → CircleFirendBean, the posts of that
        // member, who must be the member or a friend.
        server.route("huanxin/my-friends", (params, state) -> {
            JsonObject me = Shop.needUser(params, state);
            JsonObject friend = userByMobile(state, params.get("friend"));
            if (friend == null) {
                return ShopServer.fail("该用户不存在");
            }
            List<String> authors = new ArrayList<>();
            if (id(friend).equals(id(me)) || areFriends(state, id(me), id(friend))) {
                authors.add(id(friend));
            }
            return feed(state, authors, page(params), friend);
        });

        // huanxin/one-friend: dynamic_id, friend (the author's mobile) → CircleFirendBean with
        // that one post.
        server.route("huanxin/one-friend", (params, state) -> {
            JsonObject post = Shop.find(Shop.array(state, "circle"), "id", params.get("dynamic_id"));
            JsonObject author = post == null ? null : userById(state, text(post, "member_id"));
            if (author == null || !text(author, "member_mobile").equals(params.get("friend"))) {
                return ShopServer.fail("该动态已删除");
            }
            Map<String, Object> answer = Shop.ok(Collections.singletonList(circleItem(state, post)));
            answer.put("background", text(author, "circle_background"));
            return answer;
        });

        // huanxin/add-dynamic: token, content, imgs (joined by ",") → BaseBean; publishes a post.
        server.route("huanxin/add-dynamic", (params, state) -> {
            JsonObject me = Shop.needUser(params, state);
            String content = params.get("content") == null ? "" : params.get("content").trim();
            JsonArray imgs = new JsonArray();
            if (params.get("imgs") != null) {
                for (String img : params.get("imgs").split(",")) {
                    if (!img.trim().isEmpty()) {
                        imgs.add(img.trim());
                    }
                }
            }
            if (content.isEmpty() && imgs.size() == 0) {
                return ShopServer.fail("请输入内容或选择图片");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", Shop.nextId(state, "circle"));
            post.addProperty("member_id", id(me));
            post.addProperty("content", content);
            post.add("imgs", imgs);
            post.addProperty("time", now());
            post.add("comments", new JsonArray());
            Shop.array(state, "circle").add(post);
            return Shop.ok();
        });

        // huanxin/add-comment: dynamic_id, comment, reply_id (the commenter's mobile), replyed_id
        // (the mobile answered), type (1 like, 2 comment) → AddCommontBean.
        server.route("huanxin/add-comment", (params, state) -> {
            JsonObject post = Shop.find(Shop.array(state, "circle"), "id", params.get("dynamic_id"));
            if (post == null) {
                return ShopServer.fail("该动态已删除");
            }
            JsonObject member = userByMobile(state, params.get("reply_id"));
            if (member == null) {
                return ShopServer.fail("请先登录");
            }
            String type = params.get("type");
            String content = params.get("comment") == null ? "" : params.get("comment").trim();
            JsonArray comments = post.getAsJsonArray("comments");
            if ("1".equals(type)) {
                for (JsonElement e : comments) {
                    JsonObject c = e.getAsJsonObject();
                    if ("1".equals(text(c, "type")) && id(member).equals(text(c, "member_id"))) {
                        return ShopServer.fail("已经赞过了");
                    }
                }
            } else if ("2".equals(type)) {
                if (content.isEmpty()) {
                    return ShopServer.fail("请输入评论内容");
                }
            } else {
                return ShopServer.fail("参数错误");
            }
            long time = now();
            JsonObject comment = new JsonObject();
            comment.addProperty("id", Shop.nextId(state, "circle_comment"));
            comment.addProperty("member_id", id(member));
            comment.addProperty("type", Integer.parseInt(type));
            comment.addProperty("content", content);
            comment.addProperty("replyed_id", params.get("replyed_id") == null ? "" : params.get("replyed_id"));
            comment.addProperty("time", time);
            comments.add(comment);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comment_id", text(comment, "id"));
            data.put("time", String.valueOf(time));
            return Shop.ok(data);
        });

        // huanxin/del-comment: comment_id → BaseBean; takes back a like or removes a comment.
        server.route("huanxin/del-comment", (params, state) -> {
            String commentId = params.get("comment_id");
            for (JsonElement e : Shop.array(state, "circle")) {
                JsonArray comments = e.getAsJsonObject().getAsJsonArray("comments");
                for (int i = 0; i < comments.size(); i++) {
                    if (text(comments.get(i).getAsJsonObject(), "id").equals(commentId)) {
                        comments.remove(i);
                        return Shop.ok();
                    }
                }
            }
            return ShopServer.fail("该评论已删除");
        });

        // huanxin/del-dynamic: dynamic_id → BaseBean; removes the post with its comments.
        server.route("huanxin/del-dynamic", (params, state) -> {
            JsonArray circle = Shop.array(state, "circle");
            for (int i = 0; i < circle.size(); i++) {
                if (text(circle.get(i).getAsJsonObject(), "id").equals(params.get("dynamic_id"))) {
                    circle.remove(i);
                    return Shop.ok();
                }
            }
            return ShopServer.fail("该动态已删除");
        });

        // huanxin/up-back: member_mobile, image → BaseBean; sets the member's circle cover.
        server.route("huanxin/up-back", (params, state) -> {
            JsonObject member = userByMobile(state, params.get("member_mobile"));
            if (member == null) {
                return ShopServer.fail("请先登录");
            }
            if (params.get("image") == null || params.get("image").isEmpty()) {
                return ShopServer.fail("请选择图片");
            }
            member.addProperty("circle_background", params.get("image"));
            return Shop.ok();
        });
    }

    /**
     * One page of the posts of these authors, newest first, with the cover of the member whose
     * circle it is.
     */
    private static Map<String, Object> feed(JsonObject state, List<String> authors, int page, JsonObject owner) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "circle")) {
            if (authors.contains(text(e.getAsJsonObject(), "member_id"))) {
                posts.add(e.getAsJsonObject());
            }
        }
        Collections.sort(posts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
            }
        });
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            data.add(circleItem(state, posts.get(i)));
        }
        Map<String, Object> answer = Shop.ok(data);
        answer.put("background", text(owner, "circle_background"));
        return answer;
    }

    /** A post as CircleItem: id, content, createTime, user, photos, favorters, comments. */
    private static Map<String, Object> circleItem(JsonObject state, JsonObject post) {
        List<Object> photos = new ArrayList<>();
        for (JsonElement img : post.getAsJsonArray("imgs")) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("imgs", img.getAsString());
            photos.add(photo);
        }
        JsonObject author = userById(state, text(post, "member_id"));
        List<Object> favorters = new ArrayList<>();
        List<Object> comments = new ArrayList<>();
        for (JsonElement e : post.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(c, "id"));
            item.put("user", circleUser(userById(state, text(c, "member_id"))));
            if ("1".equals(text(c, "type"))) {
                favorters.add(item);
            } else {
                item.put("content", text(c, "content"));
                // A comment that answers someone other than the author names them.
                String replyed = text(c, "replyed_id");
                if (!replyed.isEmpty() && !replyed.equals(text(author, "member_mobile"))) {
                    item.put("toReplyUser", circleUser(userByMobile(state, replyed)));
                }
                comments.add(item);
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", text(post, "id"));
        item.put("content", text(post, "content"));
        item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(post.get("time").getAsLong() * 1000)));
        item.put("user", circleUser(author));
        item.put("photos", photos);
        item.put("favorters", favorters);
        item.put("comments", comments);
        return item;
    }

    /** A member as the circle's User: id (the mobile), name, headUrl. */
    private static Map<String, Object> circleUser(JsonObject member) {
        if (member == null) {
            return null;
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", text(member, "member_mobile"));
        user.put("name", text(member, "member_name"));
        user.put("headUrl", text(member, "member_avatar"));
        return user;
    }

    /** A member as the friend lists show them: member_mobile, member_name, member_avatar. */
    private static Map<String, Object> member(JsonObject member) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("member_mobile", text(member, "member_mobile"));
        item.put("member_name", text(member, "member_name"));
        item.put("member_avatar", text(member, "member_avatar"));
        return item;
    }

    /** The member's friends, in the order the friendships were made. */
    private static List<JsonObject> friendsOf(JsonObject state, String memberId) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "friends")) {
            JsonObject pair = e.getAsJsonObject();
            String other = memberId.equals(text(pair, "member_id")) ? text(pair, "friend_id")
                    : memberId.equals(text(pair, "friend_id")) ? text(pair, "member_id") : null;
            JsonObject friend = other == null ? null : userById(state, other);
            if (friend != null) {
                friends.add(friend);
            }
        }
        return friends;
    }

    private static boolean areFriends(JsonObject state, String a, String b) {
        for (JsonObject friend : friendsOf(state, a)) {
            if (id(friend).equals(b)) {
                return true;
            }
        }
        return false;
    }

    private static int page(ShopServer.Params params) {
        try {
            return Math.max(1, Integer.parseInt(params.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonObject userById(JsonObject state, String memberId) {
        return Shop.find(Shop.array(state, "users"), "member_id", memberId);
    }

    private static JsonObject userByMobile(JsonObject state, String mobile) {
        return mobile == null || mobile.isEmpty() ? null : Shop.find(Shop.array(state, "users"), "member_mobile", mobile);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String id(JsonObject member) {
        return text(member, "member_id");
    }

    /** The field as text, "" when absent or null. */
    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
