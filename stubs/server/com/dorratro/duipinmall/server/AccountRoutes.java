// Part of the stand-in for the shop's server (test scope): the routes of J01-J06 (account and session).
package com.dorratro.duipinmall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Routes of J01-J06 account and session. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(ShopServer server) {
        // index/login: member_mobile, member_password, login_type → LoginUser; opens a session.
        server.route("index/login", (params, state) -> {
            String mobile = params.get("member_mobile");
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", mobile);
            if (user == null || !user.get("member_password").getAsString().equals(params.get("member_password"))) {
                return ShopServer.fail("账号或密码错误");
            }
            String loginType = params.get("login_type");
            if (loginType != null && !loginType.equals(user.get("login_type").getAsString())) {
                return ShopServer.fail("账号类型不符");
            }
            return Shop.ok(session(state, user));
        });
    }

    /** Opens a session for the user: the LoginUser data with a new token. */
    static Map<String, Object> session(JsonObject state, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Shop.object(state, "sessions").addProperty(token, user.get("member_id").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        for (String field : new String[]{"member_name", "member_mobile", "member_avatar", "login_type"}) {
            JsonElement value = user.get(field);
            data.put(field, value == null ? null : value.getAsString());
        }
        data.put("kefu", "kefu");
        return data;
    }
}
