// Part of the stand-in for the shop's server (test scope): helpers the routes share.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The answers' common shapes, the session's user, the state's lists and ids, SMS codes and pages. */
final class Shop {

    private Shop() {
    }

    /** status : true with this msg. */
    static Map<String, Object> message(String msg) {
        Map<String, Object> answer = ok();
        answer.put("msg", msg);
        return answer;
    }

    /** status : true, msg : success */
    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", true);
        answer.put("msg", "success");
        return answer;
    }

    /** status : true, msg : success, data : ... */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = ok();
        answer.put("data", data);
        return answer;
    }

    /** The user whose session the request's token names, or null. */
    static JsonObject user(ShopServer.Params params, JsonObject state) {
        String token = params.get("token");
        JsonElement memberId = token == null ? null : object(state, "sessions").get(token);
        if (memberId == null) {
            return null;
        }
        for (JsonElement user : array(state, "users")) {
            if (user.getAsJsonObject().get("member_id").getAsString().equals(memberId.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user; a request without a valid session fails with 请先登录. */
    static JsonObject needUser(ShopServer.Params params, JsonObject state) {
        JsonObject user = user(params, state);
        if (user == null) {
            throw new IllegalStateException("请先登录");
        }
        return user;
    }

    /** The state's list under this name, made empty when missing. */
    static JsonArray array(JsonObject state, String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The state's object under this name, made empty when missing. */
    static JsonObject object(JsonObject state, String name) {
        if (!state.has(name)) {
            state.add(name, new JsonObject());
        }
        return state.getAsJsonObject(name);
    }

    /** The next id of this kind, counting on from the state's "ids" (seeded ids stay below it). */
    static String nextId(JsonObject state, String kind) {
        JsonObject ids = object(state, "ids");
        int next = ids.has(kind) ? ids.get(kind).getAsInt() + 1 : 1000;
        ids.addProperty(kind, next);
        return String.valueOf(next);
    }

    /** Makes the phone's next code, keeps it (the one before no longer counts) and "sends" it. */
    static void sendCode(JsonObject state, String phone) {
        JsonObject sent = object(state, "sms_sent");
        int count = sent.has(phone) ? sent.get(phone).getAsInt() + 1 : 1;
        sent.addProperty(phone, count);
        String code = String.format("%06d", Math.floorMod((phone + "#" + count).hashCode(), 1000000));
        object(state, "sms_codes").addProperty(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** True when the code is the one last sent to the phone; a code counts once. */
    static boolean useCode(JsonObject state, String phone, String code) {
        JsonObject codes = object(state, "sms_codes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** Items of the page (from 1) of this size. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The item of the list whose field has this value, or null. */
    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement item : list) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
