// Part of the stand-in for the shop's server (test scope): the routes of account and session.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes of account and session: logging in (by phone and password, or by a bound
 * WeChat unionid / Alipay id), SMS codes, registering, resetting a password, and the app's text
 * pages. No SMS goes out: the code sent to a phone is kept in the state's "sms_codes" (phone →
 * code) and printed as "SMS code for PHONE: CODE". A code is derived from the phone and how many
 * codes that phone has had, so the same steps get the same code on every run.
 */
final class AccountRoutes {

    private static final String USER = "1";
    private static final String PROVIDER = "2";

    private AccountRoutes() {
    }

    static void install(ShopServer server) {
        // index/login: member_mobile, member_password, login_type → LoginUser; opens a session.
        // A unionid or alpay_id sent with it (binding a WeChat or Alipay sign-in to an existing
        // account) is stored on the account.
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
            for (String id : new String[]{"unionid", "alpay_id"}) {
                if (!isEmpty(params.get(id))) {
                    user.addProperty(id, params.get(id));
                }
            }
            return Shop.ok(session(state, user));
        });

        // member/login: unionid (WeChat) or alpay_id (Alipay) → LoginUser of the account bound to it.
        server.route("member/login", (params, state) -> {
            JsonObject user = null;
            for (String id : new String[]{"unionid", "alpay_id"}) {
                if (user == null && !isEmpty(params.get(id))) {
                    user = Shop.find(Shop.array(state, "users"), id, params.get(id));
                }
            }
            if (user == null) {
                return ShopServer.fail("该账号未绑定手机号");
            }
            return Shop.ok(session(state, user));
        });

        // sms/user-register: phone → Msmbean; a code to register that phone (not yet registered).
        server.route("sms/user-register", (params, state) -> {
            String phone = params.get("phone");
            if (isEmpty(phone)) {
                return ShopServer.fail("手机号不能为空");
            }
            if (Shop.find(Shop.array(state, "users"), "member_mobile", phone) != null) {
                return ShopServer.fail("该手机号码已被注册");
            }
            return sendCode(state, phone);
        });

        // sms/reset-password: phone → Msmbean; a code to reset the password of that user.
        server.route("sms/reset-password", (params, state) ->
                account(state, params.get("phone"), USER) == null
                        ? ShopServer.fail("该手机号未注册")
                        : sendCode(state, params.get("phone")));

        // sms/manage-reset-password: login_type, phone → Msmbean; the same for a service provider.
        server.route("sms/manage-reset-password", (params, state) ->
                account(state, params.get("phone"), PROVIDER) == null
                        ? ShopServer.fail("该服务商账号不存在")
                        : sendCode(state, params.get("phone")));

        // member/register: code, member_mobile, member_password (and, after a WeChat or Alipay
        // sign-in, member_avatar, member_name, unionid or alpay_id) → RegisteredBean; stores a user.
        server.route("member/register", (params, state) -> {
            String mobile = params.get("member_mobile");
            String password = params.get("member_password");
            if (isEmpty(mobile) || isEmpty(password)) {
                return ShopServer.fail("手机号和密码不能为空");
            }
            if (Shop.find(Shop.array(state, "users"), "member_mobile", mobile) != null) {
                return ShopServer.fail("该手机号码已被注册");
            }
            if (!Shop.useCode(state, mobile, params.get("code"))) {
                return ShopServer.fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("member_id", Shop.nextId(state, "member"));
            user.addProperty("member_mobile", mobile);
            user.addProperty("member_password", password);
            String name = params.get("member_name");
            user.addProperty("member_name", isEmpty(name) ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name);
            String avatar = params.get("member_avatar");
            user.addProperty("member_avatar", avatar == null ? "" : avatar);
            user.addProperty("login_type", 1);
            user.addProperty("hxpw", UUID.randomUUID().toString().substring(0, 8));
            for (String id : new String[]{"unionid", "alpay_id"}) {
                if (!isEmpty(params.get(id))) {
                    user.addProperty(id, params.get(id));
                }
            }
            Shop.array(state, "users").add(user);
            return Shop.message("注册成功");
        });

        // member/reset-password: code, member_mobile, member_password → UserPaeewordbean.
        server.route("member/reset-password", (params, state) ->
                resetPassword(state, params.get("member_mobile"), USER, params.get("code"), params.get("member_password")));

        // manage/reset-password: code, manage_mobile, manage_password → Msmbean (service provider).
        server.route("manage/reset-password", (params, state) ->
                resetPassword(state, params.get("manage_mobile"), PROVIDER, params.get("code"), params.get("manage_password")));

        // alipay2/pay-torsa → ZfbLoginBean: the signed authorisation string for the Alipay SDK.
        server.route("alipay2/pay-torsa", (params, state) -> {
            String info = "apiname=com.alipay.account.auth&app_id=2088000000000000&app_name=mc"
                    + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                    + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                    + "&target_id=" + Shop.nextId(state, "alipay_auth");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.getBytes(StandardCharsets.UTF_8));
            return Shop.ok(info + "&sign=" + Base64.getEncoder().encodeToString(digest));
        });

        // appinfo/get-one: info_type (1 user agreement, 2 company, 3 about) → WebBean.
        server.route("appinfo/get-one", (params, state) -> {
            List<Map<String, Object>> pages = new ArrayList<>();
            for (JsonElement item : Shop.array(state, "app_info")) {
                JsonObject page = item.getAsJsonObject();
                if (page.get("info_type").getAsString().equals(params.get("info_type"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("content", page.get("content").getAsString());
                    pages.add(data);
                }
            }
            return pages.isEmpty() ? ShopServer.fail("暂无内容") : Shop.ok(pages);
        });
    }

    /** Opens a session for the user: the LoginUser data with a new token. */
    static Map<String, Object> session(JsonObject state, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Shop.object(state, "sessions").addProperty(token, user.get("member_id").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        for (String field : new String[]{"member_name", "member_mobile", "member_avatar", "login_type", "hxpw"}) {
            JsonElement value = user.get(field);
            data.put(field, value == null ? null : value.getAsString());
        }
        data.put("kefu", "kefu");
        return data;
    }

    /** The account of this kind (login_type) with this phone, or null. */
    private static JsonObject account(JsonObject state, String phone, String loginType) {
        JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", phone);
        return user != null && user.get("login_type").getAsString().equals(loginType) ? user : null;
    }

    /** Sends the phone its next code (Shop.sendCode) and says so. */
    private static Map<String, Object> sendCode(JsonObject state, String phone) {
        Shop.sendCode(state, phone);
        return Shop.message("验证码已发送");
    }

    private static Map<String, Object> resetPassword(JsonObject state, String mobile, String loginType,
                                                     String code, String password) {
        JsonObject user = account(state, mobile, loginType);
        if (user == null) {
            return ShopServer.fail("该手机号未注册");
        }
        if (isEmpty(password)) {
            return ShopServer.fail("密码不能为空");
        }
        if (!Shop.useCode(state, mobile, code)) {
            return ShopServer.fail("验证码错误");
        }
        user.addProperty("member_password", password);
        return Shop.message("密码修改成功");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
