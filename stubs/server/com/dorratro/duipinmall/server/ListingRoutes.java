// Part of the stand-in for the shop's server (test scope): the routes of complaints, older store homepage and listings.
package com.dorratro.duipinmall.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of complaints about a store, the older store homepage's goods, questions and
 * answers, the shop listings (rent, transfer, sale) with their image upload, and one's own
 * listings.
 * <p>
 * State: "listings" (id, member_id, sort "1" shop notices, type "1" rent / "2" transfer /
 * "3" sale, state "1" shown / "2" taken down with offline_reason, the notice's fields, and
 * lat/lng when its place is known), "complaints", "complaint_types" (the reasons a complaint
 * may give), "store_questions" (questions to a store with their answers). It reads AreaRoutes'
 * "offline_stores", "offline_goods" and "offline_reviews", adds offline stores to "favorites",
 * and wraps two routes installed before it: evaluate/comment-list (AreaRoutes) and
 * store/favorites (GoodsRoutes, online stores).
 */
final class ListingRoutes {

    private static final Gson GSON = new Gson();

    /** Listings one member may keep at a time. */
    private static final int MAX_LISTINGS = 5;

    /** Upper bounds of LeaseOrSellActivity's price choices 1..12 (yuan); 12 is open-ended. */
    private static final double[] PRICE_BOUNDS = {1000, 5000, 10000, 50000, 200000, 1000000,
            1500000, 2000000, 2500000, 3000000, 5000000};
    /** Upper bounds of its area choices 1..6 (㎡); 6 is open-ended. */
    private static final double[] AREA_BOUNDS = {20, 50, 100, 200, 500};

    /** The tags SaidActivity offers a question. */
    private static final List<String> QUESTION_TAGS = Arrays.asList("菜品", "口味", "服务", "环境", "价格", "其他");

    private ListingRoutes() {
    }

    static void install(ShopServer server) {
        // upimgs/dynamic-up (the image host, no r; also used by refunds and the friend circle, so kept when a group
        // installed before this one has it): multipart dynamic_imgs file, member_id (the mobile),
        // timestamp, key = MD5 of "member_id=...&timestamp=..." in capitals → UploadResultBean.
        if (server.routeOf("upimgs/dynamic-up") == null) {
            server.route("upimgs/dynamic-up", ListingRoutes::upload);
        }

        // pchome/mapp-send: info ("reason:text"), mobile, name, imgs, store_id → BaseBean.
        server.route("pchome/mapp-send", (params, state) -> {
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", params.get("mobile"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            String storeId = params.get("store_id");
            if (empty(storeId) || Shop.find(Shop.array(state, "offline_stores"), "store_id", storeId) == null) {
                return ShopServer.fail("店铺不存在");
            }
            String info = params.get("info") == null ? "" : params.get("info");
            int colon = info.indexOf(':');
            String reason = colon < 0 ? "" : info.substring(0, colon);
            String content = colon < 0 ? info : info.substring(colon + 1);
            if (!contains(Shop.array(state, "complaint_types"), reason)) {
                return ShopServer.fail("请选择投诉原因");
            }
            if (content.trim().isEmpty()) {
                return ShopServer.fail("请填写您要投诉的描述信息");
            }
            if (content.length() > 150) {
                return ShopServer.fail("描述不能超过150字");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("id", Shop.nextId(state, "complaint"));
            complaint.addProperty("store_id", storeId);
            complaint.addProperty("member_id", user.get("member_id").getAsString());
            complaint.addProperty("name", params.get("name"));
            complaint.addProperty("mobile", params.get("mobile"));
            complaint.addProperty("reason", reason);
            complaint.addProperty("content", content);
            complaint.addProperty("imgs", params.get("imgs") == null ? "" : params.get("imgs"));
            complaint.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            Shop.array(state, "complaints").add(complaint);
            return Shop.message("投诉已提交，我们会尽快处理");
        });

        // goods/store-goods-list2: storeId, page, pagesize → ListofGoods; the store's goods on
        // sale, the store's recommended ones first, then the best sellers.
        server.route("goods/store-goods-list2", (params, state) -> {
            JsonObject store = Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("storeId"));
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : Shop.array(state, "offline_goods")) {
                JsonObject goods = item.getAsJsonObject();
                if (str(goods, "store_id").equals(params.get("storeId")) && "1".equals(str(goods, "is_on_sale"))
                        && !"1".equals(str(goods, "is_delete"))) {
                    found.add(goods);
                }
            }
            found.sort(Comparator.comparing((JsonObject g) -> !"1".equals(str(g, "is_store_recommend")))
                    .thenComparing(g -> -Double.parseDouble(str(g, "sale_num"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject goods : page(found, params.get("page"), params.get("pagesize"))) {
                rows.add(goodsRow(goods, store));
            }
            if (rows.isEmpty()) {
                return ShopServer.fail("没有更多商品了");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsList", rows);
            return Shop.ok(data);
        });

        // evaluate/comment-list (AreaRoutes answers it for the store page): the older homepage's review rows
        // (UserEvaluationAdapter) show seval_comment as their stars, so rows without one get the
        // review's grade, or else its stars.
        final ShopServer.Route comments = server.routeOf("evaluate/comment-list");
        if (comments != null) {
            server.route("evaluate/comment-list", (params, state) -> {
                JsonObject answer = GSON.toJsonTree(comments.answer(params, state)).getAsJsonObject();
                JsonElement data = answer.get("data");
                if (data != null && data.isJsonObject() && data.getAsJsonObject().has("page_data")) {
                    for (JsonElement row : data.getAsJsonObject().getAsJsonArray("page_data")) {
                        JsonObject review = row.getAsJsonObject();
                        if (!review.has("seval_comment")) {
                            JsonObject stored = Shop.find(Shop.array(state, "offline_reviews"), "seval_id", str(review, "seval_id"));
                            String grade = stored == null ? "" : str(stored, "seval_comment");
                            review.addProperty("seval_comment", grade.isEmpty() ? str(review, "seval_desccredit") : grade);
                        }
                    }
                }
                return answer;
            });
        }

        // store/favorites: token (query), store_id → CollectionShop. GoodsRoutes answers it for the
        // online stores; an offline store (the older homepage) becomes a favorite of the
        // "favorites" shape once.
        final ShopServer.Route onlineFavorites = server.routeOf("store/favorites");
        server.route("store/favorites", (params, state) -> {
            if (Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("store_id")) == null) {
                return onlineFavorites != null ? onlineFavorites.answer(params, state) : ShopServer.fail("店铺不存在");
            }
            String member = Shop.needUser(params, state).get("member_id").getAsString();
            JsonArray favorites = Shop.array(state, "favorites");
            for (JsonElement item : favorites) {
                JsonObject fav = item.getAsJsonObject();
                if (str(fav, "member_id").equals(member) && str(fav, "fav_type").equals("store")
                        && str(fav, "type_id").equals(params.get("store_id"))) {
                    return ShopServer.fail("您已收藏过该店铺");
                }
            }
            JsonObject fav = new JsonObject();
            fav.addProperty("fav_id", Shop.nextId(state, "favorite"));
            fav.addProperty("member_id", member);
            fav.addProperty("fav_type", "store");
            fav.addProperty("type_id", params.get("store_id"));
            favorites.add(fav);
            return Shop.message("收藏成功");
        });

        // evaluate/answer-list: store_id, page, per_page → AskquestionslistBean; the store's
        // questions, newest first, each with its answers, newest first.
        server.route("evaluate/answer-list", (params, state) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : Shop.array(state, "store_questions")) {
                if (str(item.getAsJsonObject(), "question_storeid").equals(params.get("store_id"))) {
                    found.add(0, item.getAsJsonObject());
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject question : page(found, params.get("page"), params.get("per_page"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"question_id", "question_storeid", "question_title", "tag_name"}) {
                    row.put(field, str(question, field));
                }
                List<JsonElement> answers = new ArrayList<>();
                for (JsonElement answer : question.getAsJsonArray("answer")) {
                    answers.add(0, answer);
                }
                row.put("answer", answers);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", String.valueOf(found.size()));
            data.put("page_data", rows);
            return Shop.ok(data);
        });

        // evaluate/ask: token (query); question_storeid, member_id, member_name, question_title,
        // tag_name → AskquestionsBean.
        server.route("evaluate/ask", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            if (!user.get("member_id").getAsString().equals(params.get("member_id"))) {
                return ShopServer.fail("用户信息不符");
            }
            if (Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("question_storeid")) == null) {
                return ShopServer.fail("店铺不存在");
            }
            String title = params.get("question_title") == null ? "" : params.get("question_title").trim();
            if (title.isEmpty() || title.length() > 25) {
                return ShopServer.fail("问题须为1到25个字");
            }
            if (!QUESTION_TAGS.contains(params.get("tag_name"))) {
                return ShopServer.fail("请选择问题分类");
            }
            JsonObject question = new JsonObject();
            question.addProperty("question_id", Shop.nextId(state, "question"));
            question.addProperty("question_storeid", params.get("question_storeid"));
            question.addProperty("member_id", str(user, "member_id"));
            question.addProperty("member_name", str(user, "member_name"));
            question.addProperty("question_title", title);
            question.addProperty("tag_name", params.get("tag_name"));
            question.addProperty("addtime", now());
            question.add("answer", new JsonArray());
            Shop.array(state, "store_questions").add(question);
            return Shop.ok();
        });

        // evaluate/answer: token (query); answer_storeid, question_id, answer_content → ReplyBean
        // (the app shows "回复" + msg).
        server.route("evaluate/answer", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            JsonObject question = Shop.find(Shop.array(state, "store_questions"), "question_id", params.get("question_id"));
            if (question == null || !str(question, "question_storeid").equals(params.get("answer_storeid"))) {
                return ShopServer.fail("问题不存在");
            }
            String content = params.get("answer_content") == null ? "" : params.get("answer_content").trim();
            if (content.isEmpty() || content.length() > 150) {
                return ShopServer.fail("回答须为1到150个字");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("member_id", str(user, "member_id"));
            answer.addProperty("answer_membername", str(user, "member_name"));
            answer.addProperty("member_avatar", str(user, "member_avatar"));
            answer.addProperty("answer_content", content);
            answer.addProperty("addtime", now());
            question.getAsJsonArray("answer").add(answer);
            return Shop.message("成功");
        });

        // v1/publish/isuser: token → AddressDelete; false when the member may publish no more.
        server.route("v1/publish/isuser", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            if (mine(state, user).size() >= MAX_LISTINGS) {
                return ShopServer.fail("您发布的信息已达" + MAX_LISTINGS + "条，请先删除旧信息");
            }
            return Shop.ok();
        });

        // v1/publish/add: type, sort, token (query); the notice's fields (form) → BaseBean.
        server.route("v1/publish/add", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String error = checkNew(params);
            if (error != null) {
                return ShopServer.fail(error);
            }
            if (mine(state, user).size() >= MAX_LISTINGS) {
                return ShopServer.fail("您发布的信息已达" + MAX_LISTINGS + "条，请先删除旧信息");
            }
            String type = params.get("type");
            JsonObject listing = new JsonObject();
            listing.addProperty("id", Shop.nextId(state, "listing"));
            listing.addProperty("member_id", user.get("member_id").getAsString());
            listing.addProperty("sort", "1");
            listing.addProperty("type", type);
            listing.addProperty("state", "1");
            listing.addProperty("offline_reason", "");
            listing.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
            JsonArray imgs = new JsonArray();
            for (String img : params.get("imgs").split(",")) {
                if (!img.trim().isEmpty()) {
                    imgs.add(img.trim());
                }
            }
            listing.add("imgs", imgs);
            for (String field : new String[]{"title", "province_name", "city_name", "area_name", "address_info",
                    "area", "rent", "sale_price", "pay_info", "surplus_time", "store_state", "store_contain",
                    "desc", "sex", "contact_name", "contact_mobile"}) {
                String value = params.get(field);
                listing.addProperty(field, value == null ? "" : value.trim());
            }
            listing.addProperty("qrcode", "");
            Shop.array(state, "listings").add(listing);
            return Shop.message("发布成功");
        });

        // v1/publish/getlist: token, page, pageSize, and either action=self [sort] (one's own),
        // or sort=1&type + province_name/city_name/area_name/price/area (filtered), or lat/lang
        // (nearest first) → GetListBean.
        server.route("v1/publish/getlist", (params, state) -> {
            List<JsonObject> found = new ArrayList<>();
            if ("self".equals(params.get("action"))) {
                JsonObject user = Shop.needUser(params, state);
                for (JsonObject listing : mine(state, user)) {
                    if (matches(params.get("sort"), listing, "sort")) {
                        found.add(listing);
                    }
                }
                found.sort(Comparator.comparing((JsonObject l) -> Long.parseLong(str(l, "create_time"))).reversed());
            } else {
                for (JsonElement item : Shop.array(state, "listings")) {
                    JsonObject listing = item.getAsJsonObject();
                    if ("1".equals(str(listing, "state")) && matchesFilters(params, listing)) {
                        found.add(listing);
                    }
                }
                if (!empty(params.get("lat")) && !empty(params.get("lang"))) {
                    double lat = Double.parseDouble(params.get("lat"));
                    double lng = Double.parseDouble(params.get("lang"));
                    found.sort(Comparator.comparingDouble(l -> distance(lat, lng, l)));
                } else {
                    found.sort(Comparator.comparing((JsonObject l) -> Long.parseLong(str(l, "create_time"))).reversed());
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject listing : page(found, params.get("page"), params.get("pageSize"))) {
                rows.add(row(listing));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", rows);
            return Shop.ok(data);
        });

        // v1/publish/getinfo: id, token → GetDetailBean; a taken-down notice only for its owner.
        server.route("v1/publish/getinfo", (params, state) -> {
            JsonObject listing = Shop.find(Shop.array(state, "listings"), "id", params.get("id"));
            JsonObject user = Shop.user(params, state);
            boolean own = listing != null && user != null
                    && str(listing, "member_id").equals(user.get("member_id").getAsString());
            if (listing == null || (!"1".equals(str(listing, "state")) && !own)) {
                return ShopServer.fail("该信息不存在或已下架");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String field : new String[]{"id", "type", "title", "imgs", "create_time", "area", "rent",
                    "sale_price", "pay_info", "surplus_time", "city_name", "area_name", "address_info",
                    "store_state", "store_contain", "desc", "sex", "contact_name", "contact_mobile", "qrcode"}) {
                data.put(field, field.equals("imgs") ? listing.get("imgs") : str(listing, field));
            }
            JsonObject owner = Shop.find(Shop.array(state, "users"), "member_id", str(listing, "member_id"));
            for (String field : new String[]{"member_mobile", "member_name", "member_avatar"}) {
                data.put(field, owner == null ? "" : str(owner, field));
            }
            return Shop.ok(data);
        });

        // v1/publish/changestate: token, id → AddressDelete; the owner deletes the notice.
        server.route("v1/publish/changestate", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            JsonArray listings = Shop.array(state, "listings");
            JsonObject listing = Shop.find(listings, "id", params.get("id"));
            if (listing == null) {
                return ShopServer.fail("该信息不存在");
            }
            if (!str(listing, "member_id").equals(user.get("member_id").getAsString())) {
                return ShopServer.fail("只能删除自己发布的信息");
            }
            listings.remove(listing);
            return Shop.message("删除成功");
        });
    }

    /** An image of a dynamic, a refund, a complaint or a notice: its path on the image host. */
    private static Object upload(ShopServer.Params params, JsonObject state) throws Exception {
        String mobile = params.get("member_id");
        String timestamp = params.get("timestamp");
        if (mobile == null || timestamp == null
                || !md5Capital("member_id=" + mobile + "&timestamp=" + timestamp).equals(params.get("key"))) {
            return ShopServer.fail("签名错误");
        }
        if (Shop.find(Shop.array(state, "users"), "member_mobile", mobile) == null) {
            return ShopServer.fail("用户不存在");
        }
        List<ShopServer.Upload> files = params.files.get("dynamic_imgs");
        if (files == null || files.isEmpty() || files.get(0).size == 0) {
            return ShopServer.fail("请选择图片");
        }
        String name = files.get(0).fileName;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        Map<String, Object> data = new LinkedHashMap<>();
        // The uploaded bytes are never kept: only a path made of a fresh "upload" id and the
        // original file's extension comes back (".jpg" when the name has no dot), so nothing can
        // later be fetched at that path, unlike an image host, which stores the file it was sent.
        data.put("dynamic_imgs", "upload/dynamic/" + Shop.nextId(state, "upload") + ext);
        return Shop.ok(data);
    }

    /** A row of GoodItemListBean: the goods model at its first SKU's prices. */
    private static Map<String, Object> goodsRow(JsonObject goods, JsonObject store) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"model_id", "goods_title", "goods_image", "sale_num", "haoping", "unit",
                "is_store_recommend", "store_category_id"}) {
            row.put(field, str(goods, field));
        }
        JsonObject first = goods.getAsJsonArray("skus").get(0).getAsJsonObject();
        row.put("goods_price", Double.parseDouble(str(first, "goods_price")));
        row.put("goods_points", Double.parseDouble(str(first, "goods_points")));
        row.put("goods_market_price", (int) Math.round(Double.parseDouble(str(first, "goods_market_price"))));
        row.put("point_discount", str(store, "point_discount"));
        return row;
    }

    /** One page (1-based, of size; 10 by default) of the list. */
    private static <T> List<T> page(List<T> list, String page, String size) {
        int n = number(page, 1);
        int per = number(size, 10);
        return list.subList(Math.min(list.size(), (n - 1) * per), Math.min(list.size(), n * per));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The first fault of a new notice's fields, or null. */
    private static String checkNew(ShopServer.Params params) {
        String type = params.get("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return "发布类型错误";
        }
        if (!"1".equals(params.get("sort"))) {
            return "发布类型错误";
        }
        for (String field : new String[]{"title", "province_name", "city_name", "area_name", "address_info",
                "desc", "contact_name", "pay_info", "store_contain"}) {
            if (empty(params.get(field)) && !(field.equals("pay_info") && type.equals("3"))) {
                return "请填写完整的发布信息";
            }
        }
        if (empty(params.get("imgs"))) {
            return "请上传照片";
        }
        if (!"0".equals(params.get("store_state")) && !"1".equals(params.get("store_state"))) {
            return "请选择商铺状态";
        }
        if (!"0".equals(params.get("sex")) && !"1".equals(params.get("sex"))) {
            return "请选择联系人";
        }
        if (params.get("contact_mobile") == null || !params.get("contact_mobile").matches("1\\d{10}")) {
            return "请输入正确的联系电话";
        }
        if (!positive(params.get("area"))) {
            return "建筑面积须为大于0的数字";
        }
        // rent is the monthly rent (rent, transfer) or the expected monthly income (sale);
        // sale_price is the transfer fee (transfer) or the selling price (sale).
        if (!positive(params.get("rent"))) {
            return type.equals("3") ? "预期收益须为大于0的数字" : "租金须为大于0的数字";
        }
        if (!type.equals("1") && !positive(params.get("sale_price"))) {
            return type.equals("2") ? "转让费须为大于0的数字" : "售价须为大于0的数字";
        }
        if (type.equals("2") && empty(params.get("surplus_time"))) {
            return "请输入剩余租期";
        }
        return null;
    }

    /** The filters of LeaseOrSellActivity: sort, type, place names, price and area choices. */
    private static boolean matchesFilters(ShopServer.Params params, JsonObject listing) {
        if (!matches(params.get("sort"), listing, "sort") || !matches(params.get("type"), listing, "type")
                || !matches(params.get("province_name"), listing, "province_name")
                || !matches(params.get("city_name"), listing, "city_name")
                || !matches(params.get("area_name"), listing, "area_name")) {
            return false;
        }
        String price = str(listing, "1".equals(str(listing, "type")) ? "rent" : "sale_price");
        return inRange(params.get("price"), PRICE_BOUNDS, price)
                && inRange(params.get("area"), AREA_BOUNDS, str(listing, "area"));
    }

    /** An unset filter (missing, empty or "null") matches all. */
    private static boolean matches(String filter, JsonObject listing, String field) {
        return empty(filter) || filter.equals(str(listing, field));
    }

    /** Choice n (1-based) is (bounds[n-2], bounds[n-1]]; the last one is open-ended. */
    private static boolean inRange(String choice, double[] bounds, String value) {
        if (empty(choice)) {
            return true;
        }
        int n = Integer.parseInt(choice);
        double v = Double.parseDouble(value);
        double low = n == 1 ? Double.NEGATIVE_INFINITY : bounds[n - 2];
        double high = n > bounds.length ? Double.POSITIVE_INFINITY : bounds[n - 1];
        return v > low && v <= high;
    }

    /** The member's notices, shown or taken down. */
    private static List<JsonObject> mine(JsonObject state, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : Shop.array(state, "listings")) {
            if (str(item.getAsJsonObject(), "member_id").equals(user.get("member_id").getAsString())) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    /** A list row of GetListBean. */
    private static Map<String, Object> row(JsonObject listing) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"id", "sort", "type", "state", "offline_reason", "title", "imgs", "area",
                "rent", "sale_price", "pay_info", "city_name", "area_name", "address_info"}) {
            row.put(field, field.equals("imgs") ? listing.get("imgs") : str(listing, field));
        }
        return row;
    }

    /** Kilometres from the point to the notice's place; notices of unknown place come last. */
    private static double distance(double lat, double lng, JsonObject listing) {
        if (empty(str(listing, "lat")) || empty(str(listing, "lng"))) {
            return Double.MAX_VALUE;
        }
        double lat2 = Math.toRadians(Double.parseDouble(str(listing, "lat")));
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(str(listing, "lng")) - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }

    private static boolean positive(String value) {
        try {
            return value != null && Double.parseDouble(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int number(String value, int orElse) {
        try {
            return value == null ? orElse : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement item : array) {
            if (item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String md5Capital(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.ROOT, "%032X", new BigInteger(1, digest));
    }
}
