// Part of the stand-in for the shop's server (test scope): the routes of addresses, bank cards, favorites, footprint, profile, feedback, help.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of addresses, bank cards, favorites, footprint, profile, feedback, help.
 * <p>
 * State (seed keys of this group):
 * <ul>
 * <li>"addresses": {address_id, member_id, consignee, mobile, province, city, area, pca_info,
 * address, zipcode, is_default (1 or 0)}; a member has at most one default address.</li>
 * <li>"bank_cards": {bank_id, member_id, bank_name, bank_no (masked), bank_logo, acct_name,
 * acct_pan, phone_num, bank_owner_no}.</li>
 * <li>"bank_bins": {prefix, bank, logo}: the card number's first digits tell its bank.</li>
 * <li>"captcha": the text the last captcha image shows. As with the SMS codes of
 * {@link AccountRoutes} ("sms_sent" phone → how many codes it has had, "sms_codes" phone → the
 * code that counts), a code comes from a count, so the same steps give the same code on every
 * run, and it is printed ("Captcha: CODE", "SMS code for PHONE: CODE").</li>
 * <li>"favorites": {fav_id, member_id, fav_type ("goods" or "store"), type_id (the goods'
 * model_id or the store's store_id)}; the list shows the name and image from "goods"/"stores".</li>
 * <li>"footprints": {member_id, model_id, time}: goods the member looked at.</li>
 * <li>"feedback": {feedback_id, member_id, feedback_content, time}.</li>
 * </ul>
 */
final class ToolsRoutes {

    private ToolsRoutes() {
    }

    static void install(ShopServer server) {
        installAddresses(server);
        installBankCards(server);
        installFavorites(server);
        installProfile(server);

        // feedback/add: token, feedback_content → SimpleBean.
        server.route("feedback/add", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String content = trim(params.get("feedback_content"));
            if (content.isEmpty()) {
                return ShopServer.fail("请填写反馈内容");
            }
            if (content.length() > 200) {
                return ShopServer.fail("反馈内容不能超过200字");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("feedback_id", Shop.nextId(state, "feedback"));
            feedback.addProperty("member_id", memberId(user));
            feedback.addProperty("feedback_content", content);
            feedback.addProperty("time", System.currentTimeMillis() / 1000);
            Shop.array(state, "feedback").add(feedback);
            return Shop.message("提交成功");
        });
    }

    // ---- addresses ----

    private static final String[] ADDRESS_FIELDS = {"consignee", "mobile", "province", "city", "area",
            "pca_info", "address", "zipcode"};

    private static void installAddresses(ShopServer server) {
        // address/list: token → Address (the member's addresses, the default first).
        server.route("address/list", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            List<JsonObject> mine = owned(Shop.array(state, "addresses"), member);
            JsonArray data = new JsonArray();
            for (JsonObject address : mine) {
                if (address.get("is_default").getAsInt() == 1) {
                    data.add(address);
                }
            }
            for (JsonObject address : mine) {
                if (address.get("is_default").getAsInt() != 1) {
                    data.add(address);
                }
            }
            return Shop.ok(data);
        });

        // address/add2: token, the address fields, is_default → AddAddressBean (data: the new id).
        server.route("address/add2", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            String wrong = checkAddress(params);
            if (wrong != null) {
                return ShopServer.fail(wrong);
            }
            JsonArray addresses = Shop.array(state, "addresses");
            JsonObject address = new JsonObject();
            address.addProperty("address_id", Shop.nextId(state, "address"));
            address.addProperty("member_id", member);
            fillAddress(address, params);
            // The first address of a member is the default one.
            boolean isDefault = "1".equals(params.get("is_default")) || owned(addresses, member).isEmpty();
            setDefault(addresses, member, address, isDefault);
            addresses.add(address);
            return Shop.ok(address.get("address_id").getAsString());
        });

        // address/edit: token, address_id, the address fields, is_default → AddAddressBean.
        server.route("address/edit", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            JsonArray addresses = Shop.array(state, "addresses");
            JsonObject address = ownedOne(addresses, "address_id", params.get("address_id"), member);
            if (address == null) {
                return ShopServer.fail("地址不存在");
            }
            String wrong = checkAddress(params);
            if (wrong != null) {
                return ShopServer.fail(wrong);
            }
            fillAddress(address, params);
            setDefault(addresses, member, address, "1".equals(params.get("is_default")));
            return Shop.ok(address.get("address_id").getAsString());
        });

        // address/del: token, id → AddressDelete.
        server.route("address/del", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            JsonArray addresses = Shop.array(state, "addresses");
            JsonObject address = ownedOne(addresses, "address_id", params.get("id"), member);
            if (address == null) {
                return ShopServer.fail("地址不存在");
            }
            addresses.remove(address);
            return Shop.message("删除成功");
        });
    }

    /** Why the address can't be saved, or null. */
    private static String checkAddress(ShopServer.Params params) {
        if (trim(params.get("consignee")).isEmpty()) {
            return "请填写收货人";
        }
        if (!trim(params.get("mobile")).matches("1[3-9]\\d{9}")) {
            return "手机号格式不正确";
        }
        if (trim(params.get("province")).isEmpty() || trim(params.get("city")).isEmpty()) {
            return "请选择所在地区";
        }
        if (trim(params.get("address")).isEmpty()) {
            return "请填写详细地址";
        }
        return null;
    }

    private static void fillAddress(JsonObject address, ShopServer.Params params) {
        for (String field : ADDRESS_FIELDS) {
            address.addProperty(field, trim(params.get(field)));
        }
    }

    /** Makes the address the member's default (clearing the others') or not. */
    private static void setDefault(JsonArray addresses, String member, JsonObject address, boolean isDefault) {
        if (isDefault) {
            for (JsonObject other : owned(addresses, member)) {
                other.addProperty("is_default", 0);
            }
        }
        address.addProperty("is_default", isDefault ? 1 : 0);
    }

    // ---- bank cards ----

    private static void installBankCards(ShopServer server) {
        // member-bank/list: token → BankCard (data null when the member has no card).
        server.route("member-bank/list", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            JsonArray data = new JsonArray();
            for (JsonObject card : owned(Shop.array(state, "bank_cards"), member)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"bank_id", "bank_name", "bank_no", "bank_logo"}) {
                    item.add(field, card.get(field));
                }
                data.add(item);
            }
            if (data.size() == 0) {
                Map<String, Object> answer = Shop.message("暂无银行卡");
                answer.put("data", null);
                return answer;
            }
            return Shop.ok(data);
        });

        // member-bank/del: token, id → BankDeleteBean (also read as BankCard).
        server.route("member-bank/del", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            JsonArray cards = Shop.array(state, "bank_cards");
            JsonObject card = ownedOne(cards, "bank_id", params.get("id"), member);
            if (card == null) {
                return ShopServer.fail("银行卡不存在");
            }
            cards.remove(card);
            return Shop.message("删除成功");
        });

        // index/get-captcha → Captcha (data.url: a new image; its text becomes the captcha).
        server.route("index/get-captcha", (params, state) -> {
            String number = Shop.nextId(state, "captcha");
            String code = String.format("%04d", Math.floorMod(("captcha#" + number).hashCode(), 10000));
            state.addProperty("captcha", code);
            System.out.println("Captcha: " + code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "captcha/" + number + ".png");
            return Shop.ok(data);
        });

        // sms/user-bank-card: phone, captcha → SmsCodeResult; sends a code to the phone.
        server.route("sms/user-bank-card", (params, state) -> {
            String phone = trim(params.get("phone"));
            if (!phone.matches("1[3-9]\\d{9}")) {
                return smsResult(false, "手机号格式不正确");
            }
            if (!state.has("captcha") || !state.get("captcha").getAsString().equals(trim(params.get("captcha")))) {
                return smsResult(false, "图片验证码错误");
            }
            Shop.sendCode(state, phone);
            return smsResult(true, "验证码已发送");
        });

        // member-bank/get-card-info: token, bankCard → BankInfo (data null for an unknown card).
        server.route("member-bank/get-card-info", (params, state) -> {
            JsonObject bin = bankOf(state, trim(params.get("bankCard")));
            if (bin == null) {
                Map<String, Object> answer = ShopServer.fail("未识别的卡号");
                answer.put("data", null);
                return answer;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bank", bin.get("bank").getAsString());
            data.put("logo", bin.get("logo").getAsString());
            return Shop.ok(data);
        });

        // member-bank/add: token, phone_num, acct_name, acct_pan, code, bank_name, bank_logo,
        // bank_owner_no → SimpleBean2.
        server.route("member-bank/add", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            String pan = trim(params.get("acct_pan")).replace(" ", "");
            String phone = trim(params.get("phone_num"));
            JsonObject bin = bankOf(state, pan);
            if (bin == null) {
                return ShopServer.fail("未识别的卡号");
            }
            if (trim(params.get("acct_name")).isEmpty() || trim(params.get("bank_owner_no")).isEmpty()) {
                return ShopServer.fail("请填写持卡人信息");
            }
            JsonObject codes = Shop.object(state, "sms_codes");
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(trim(params.get("code")))) {
                return ShopServer.fail("短信验证码错误");
            }
            JsonArray cards = Shop.array(state, "bank_cards");
            for (JsonObject card : owned(cards, member)) {
                if (card.get("acct_pan").getAsString().equals(pan)) {
                    return ShopServer.fail("该银行卡已绑定");
                }
            }
            codes.remove(phone); // a code counts once
            JsonObject card = new JsonObject();
            card.addProperty("bank_id", Shop.nextId(state, "bank_card"));
            card.addProperty("member_id", member);
            card.addProperty("bank_name", bin.get("bank").getAsString());
            card.addProperty("bank_no", pan.substring(0, 4) + " **** " + pan.substring(pan.length() - 4));
            card.addProperty("bank_logo", bin.get("logo").getAsString());
            card.addProperty("acct_name", trim(params.get("acct_name")));
            card.addProperty("acct_pan", pan);
            card.addProperty("phone_num", phone);
            card.addProperty("bank_owner_no", trim(params.get("bank_owner_no")));
            cards.add(card);
            return Shop.message("添加成功");
        });
    }

    /** The bank of the card number (by its longest matching prefix), or null. */
    private static JsonObject bankOf(JsonObject state, String pan) {
        JsonObject found = null;
        for (JsonElement element : Shop.array(state, "bank_bins")) {
            JsonObject bin = element.getAsJsonObject();
            String prefix = bin.get("prefix").getAsString();
            if (pan.startsWith(prefix) && (found == null
                    || prefix.length() > found.get("prefix").getAsString().length())) {
                found = bin;
            }
        }
        return found;
    }

    private static Map<String, Object> smsResult(boolean success, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSuccess", success);
        answer.put("msg", msg);
        return answer;
    }

    // ---- favorites, footprint ----

    private static void installFavorites(ShopServer server) {
        // member/my-favorites: token, type ("goods" or "store"; all without it), page, pageSize
        // → Collect (data.list, newest first).
        server.route("member/my-favorites", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            String type = params.get("type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject fav : owned(Shop.array(state, "favorites"), member)) {
                if (type == null || type.isEmpty() || type.equals(fav.get("fav_type").getAsString())) {
                    mine.add(0, fav);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject fav : page(mine, params.get("page"), params.get("pageSize"))) {
                String typeId = fav.get("type_id").getAsString();
                JsonObject item = new JsonObject();
                item.add("fav_id", fav.get("fav_id"));
                item.add("fav_type", fav.get("fav_type"));
                item.addProperty("type_id", typeId);
                if ("goods".equals(fav.get("fav_type").getAsString())) {
                    JsonObject goods = Shop.find(Shop.array(state, "goods"), "model_id", typeId);
                    item.addProperty("type_name", text(goods, "goods_title"));
                    item.addProperty("type_image", text(goods, "goods_image"));
                } else {
                    JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", typeId);
                    item.addProperty("type_name", text(store, "store_name"));
                    item.addProperty("type_image", text(store, "store_logo"));
                    item.addProperty("is_online", text(store, "is_online"));
                }
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Shop.ok(data);
        });

        // member/cancel-favorites: token, fav_id → SimpleBean.
        server.route("member/cancel-favorites", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            JsonArray favorites = Shop.array(state, "favorites");
            JsonObject fav = ownedOne(favorites, "fav_id", params.get("fav_id"), member);
            if (fav == null) {
                return ShopServer.fail("收藏不存在");
            }
            favorites.remove(fav);
            return Shop.message("取消收藏成功");
        });

        // member/browse: token, page, pagesize → FootprintBean (data.list, latest look first,
        // each goods once).
        server.route("member/browse", (params, state) -> {
            String member = memberId(Shop.needUser(params, state));
            List<JsonObject> mine = owned(Shop.array(state, "footprints"), member);
            mine.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            List<String> seen = new ArrayList<>();
            List<JsonObject> looks = new ArrayList<>();
            for (JsonObject look : mine) {
                String modelId = look.get("model_id").getAsString();
                if (!seen.contains(modelId)) {
                    seen.add(modelId);
                    looks.add(look);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject look : page(looks, params.get("page"), params.get("pagesize"))) {
                String modelId = look.get("model_id").getAsString();
                JsonObject goods = Shop.find(Shop.array(state, "goods"), "model_id", modelId);
                JsonObject item = new JsonObject();
                item.addProperty("model_id", modelId);
                item.addProperty("goods_title", text(goods, "goods_title"));
                item.addProperty("goods_image", text(goods, "goods_image"));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Shop.ok(data);
        });
    }

    /** The items of the 1-based page of this size (all of them without a size). */
    private static List<JsonObject> page(List<JsonObject> items, String page, String size) {
        if (size == null || size.isEmpty()) {
            return items;
        }
        int perPage = Integer.parseInt(size);
        int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * perPage;
        return items.subList(Math.min(from, items.size()), Math.min(from + perPage, items.size()));
    }

    // ---- profile ----

    private static void installProfile(ShopServer server) {
        // appinfo/set-membername: token, member_name → NameBean.
        server.route("appinfo/set-membername", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String name = trim(params.get("member_name"));
            if (name.isEmpty()) {
                return ShopServer.fail("请输入昵称");
            }
            if (name.length() > 7) {
                return ShopServer.fail("呢称字数不能超过7个");
            }
            user.addProperty("member_name", name);
            return Shop.message("修改成功");
        });

        // up-load/avatar-up (the image host, no r): multipart avatar, member_id (the member's
        // mobile), timestamp, key = MD5 of "member_id=...&timestamp=..." in capitals
        // → UploadResultBean (data.file: the avatar's path).
        server.route("up-load/avatar-up", (params, state) -> {
            String mobile = trim(params.get("member_id"));
            String timestamp = trim(params.get("timestamp"));
            if (!md5Capital("member_id=" + mobile + "&timestamp=" + timestamp).equals(params.get("key"))) {
                return ShopServer.fail("签名错误");
            }
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", mobile);
            if (user == null) {
                return ShopServer.fail("用户不存在");
            }
            List<ShopServer.Upload> files = params.files.get("avatar");
            if (files == null || files.isEmpty() || files.get(0).size == 0) {
                return ShopServer.fail("请选择图片");
            }
            String name = files.get(0).fileName;
            String file = "avatar/" + memberId(user) + "_" + Shop.nextId(state, "avatar")
                    + name.substring(Math.max(0, name.lastIndexOf('.')));
            user.addProperty("member_avatar", file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file", file);
            Map<String, Object> answer = Shop.message("上传成功");
            answer.put("data", data);
            return answer;
        });
    }

    private static String md5Capital(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // ---- shared ----


    private static String memberId(JsonObject user) {
        return user.get("member_id").getAsString();
    }

    /** The list's records of this member. */
    private static List<JsonObject> owned(JsonArray list, String member) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (member.equals(item.get("member_id").getAsString())) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** The member's record whose field has this value, or null. */
    private static JsonObject ownedOne(JsonArray list, String field, String value, String member) {
        for (JsonObject item : owned(list, member)) {
            if (item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The record's field as text ("" when the record or the field is missing). */
    private static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
