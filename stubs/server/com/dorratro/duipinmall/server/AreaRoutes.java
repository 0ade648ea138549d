// Part of the stand-in for the shop's server (test scope): the routes of the business district and offline stores.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the business district and offline stores: the 商圈 home's banners, promoted
 * stores and category icons, the stores near a point (by category, tags or keyword), the goods
 * found by keyword, one store's information, goods by category and a goods model's SKUs, and the
 * store's reviews with their likes. The seed keys they read: "offline_categories" (id, name, img,
 * tags), "offline_stores", "offline_goods" (one goods model each, with its store, category, traits
 * and SKUs), "offline_reviews" and "area_banners" (position "slide" for the slide show, else the
 * business-banner position).
 * <p>
 * store/info, store/search and goods/infox are shared with the online mall: what names no offline
 * store or goods (or asks is_online=1) goes on to the route installed before, if any.
 */
final class AreaRoutes {

    private AreaRoutes() {
    }

    static void install(ShopServer server) {
        // GoodsdWheelBean: data : [{image, title, type, url}]
        server.route("index/slide-show3", (params, state) -> {
            List<Object> slides = new ArrayList<>();
            for (JsonObject banner : objects(state, "area_banners")) {
                if ("slide".equals(str(banner, "position"))) {
                    slides.add(pick(banner, "image", "title", "type", "url"));
                }
            }
            return Shop.ok(slides);
        });
        // SeckillBean: data : [{title, image, url}], the first listRows banners of the position.
        server.route("index/business-banner", (params, state) -> {
            int rows = number(params.get("listRows"), 5);
            List<Object> banners = new ArrayList<>();
            for (JsonObject banner : objects(state, "area_banners")) {
                if (str(banner, "position").equals(params.get("position")) && banners.size() < rows) {
                    banners.add(pick(banner, "title", "image", "url"));
                }
            }
            return Shop.ok(banners);
        });
        // GoodHomeBean: data : [{name, img, url, type, position}]; each category is an entrance
        // icon (type 4) whose url is the category id.
        server.route("index/guide-icon", (params, state) -> {
            List<Object> icons = new ArrayList<>();
            for (JsonObject category : objects(state, "offline_categories")) {
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("name", str(category, "name"));
                icon.put("img", str(category, "img"));
                icon.put("url", str(category, "id"));
                icon.put("type", "4");
                icon.put("position", "1");
                icons.add(icon);
            }
            return Shop.ok(icons);
        });
        server.route("store/offline-list", AreaRoutes::offlineList);
        server.route("store/offline-list2", AreaRoutes::offlineList);
        // BaseBean: keeps the signed-in user's position.
        server.route("member/set-lng-lat", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            user.addProperty("lat", params.get("lat"));
            user.addProperty("lng", params.get("lng"));
            return Shop.ok();
        });
        // OfflineCatetoreBean: data : [{name, num}], the tags of category pid (all categories when
        // none is sent), num counting the stores that carry the tag.
        server.route("store/gettag-list", (params, state) -> {
            String pid = given(params.get("pid"));
            List<Object> tags = new ArrayList<>();
            for (JsonObject category : objects(state, "offline_categories")) {
                if (pid != null && !pid.equals(str(category, "id"))) {
                    continue;
                }
                for (JsonElement tag : category.getAsJsonArray("tags")) {
                    int num = 0;
                    for (JsonObject store : objects(state, "offline_stores")) {
                        if (tag.getAsString().equals(str(store, "store_tag"))) {
                            num++;
                        }
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", tag.getAsString());
                    row.put("num", num);
                    tags.add(row);
                }
            }
            return Shop.ok(tags);
        });
        final ShopServer.Route onlineSearch = server.routeOf("store/search");
        server.route("store/search", (params, state) -> {
            if ("1".equals(params.get("is_online")) && onlineSearch != null) {
                return onlineSearch.answer(params, state);
            }
            return storeSearch(params, state);
        });
        server.route("store/search-goods", AreaRoutes::goodsSearch);
        final ShopServer.Route onlineStore = server.routeOf("store/info");
        server.route("store/info", (params, state) -> {
            JsonObject store = Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("id"));
            if (store == null) {
                return onlineStore != null ? onlineStore.answer(params, state) : ShopServer.fail("店铺不存在");
            }
            return Shop.ok(storeInfo(store));
        });
        server.route("store-new/cat-goods", AreaRoutes::catGoods);
        final ShopServer.Route onlineGoods = server.routeOf("goods/infox");
        server.route("goods/infox", (params, state) -> {
            JsonObject goods = Shop.find(Shop.array(state, "offline_goods"), "model_id", params.get("id"));
            if (goods == null || "1".equals(params.get("is_online"))) {
                return onlineGoods != null ? onlineGoods.answer(params, state) : ShopServer.fail("商品不存在");
            }
            return Shop.ok(goodsDetail(state, goods));
        });
        server.route("evaluate/comment-list", AreaRoutes::commentList);
        // BaseBean: the signed-in user likes a review, once.
        final ShopServer.Route onlineLike = server.routeOf("evaluate/ct-zan");
        server.route("evaluate/ct-zan", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            JsonObject review = Shop.find(Shop.array(state, "offline_reviews"), "seval_id", params.get("seval_id"));
            if (review == null) {
                // Not an offline store's review: the mall's goods reviews answer it.
                return onlineLike.answer(params, state);
            }
            JsonArray zan = likes(review);
            JsonPrimitive me = new JsonPrimitive(user.get("member_id").getAsString());
            if (zan.contains(me)) {
                return ShopServer.fail("您已点过赞");
            }
            zan.add(me);
            return Shop.ok();
        });
        // BaseStringBean: the store poster's mini-program code image (scene is the store id).
        server.route("miniappnew/miniappcode", (params, state) -> {
            if (Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("scene")) == null) {
                return ShopServer.fail("店铺不存在");
            }
            return Shop.ok("miniappcode/" + params.get("scene") + ".png");
        });
    }

    /**
     * ShopListBean: data : {storeList : [...]}, the stores nearest the point ("lng,lat") first,
     * of category pid and (offline-list2) with one of the comma-separated tags, one page of
     * pagesize. A page with no store fails with 暂无店铺, as the lists check.
     */
    private static Object offlineList(ShopServer.Params params, JsonObject state) {
        double[] point = point(params.get("point"));
        String pid = given(params.get("pid"));
        String tag = given(params.get("tag"));
        List<String> tags = tag == null ? null : Arrays.asList(tag.split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : objects(state, "offline_stores")) {
            if ((pid == null || pid.equals(str(store, "category_id")))
                    && (tags == null || tags.contains(str(store, "store_tag")))) {
                found.add(store);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject store : page(nearestFirst(found, point[1], point[0]), params.get("page"), params.get("pagesize"))) {
            rows.add(storeRow(store, point[1], point[0]));
        }
        if (rows.isEmpty()) {
            return ShopServer.fail("暂无店铺");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("storeList", rows);
        return Shop.ok(data);
    }

    /**
     * SearchShopListBean: data : {list : [...]}, the stores whose name, tag or category has the
     * keyword, nearest (store_lat, store_lng) first, paged by page and listRows. None fails with
     * 没有找到相关店铺.
     */
    private static Object storeSearch(ShopServer.Params params, JsonObject state) {
        String keyword = params.get("keyword") == null ? "" : params.get("keyword").trim();
        double lat = decimal(params.get("store_lat"));
        double lng = decimal(params.get("store_lng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : objects(state, "offline_stores")) {
            JsonObject category = Shop.find(Shop.array(state, "offline_categories"), "id", str(store, "category_id"));
            if (!keyword.isEmpty() && (str(store, "store_name").contains(keyword) || str(store, "store_tag").contains(keyword)
                    || (category != null && str(category, "name").contains(keyword)))) {
                found.add(store);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject store : page(nearestFirst(found, lat, lng), params.get("page"), params.get("listRows"))) {
            rows.add(storeRow(store, lat, lng));
        }
        if (rows.isEmpty()) {
            return ShopServer.fail("没有找到相关店铺");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return Shop.ok(data);
    }

    /**
     * StordGoodsBean: data : {goodsList : [{goods_title, goods_image, goods_price, store_id,
     * store_name}]}, the offline goods whose title has the keywords, sorted by sort
     * ("sale_num:1" most sold first, "goods_price:1" dearest first, ":0" the other way; none keeps
     * the nearest store first), paged by page and pagesize. None fails with 没有找到商品.
     */
    private static Object goodsSearch(ShopServer.Params params, JsonObject state) {
        String keywords = params.get("keywords") == null ? "" : params.get("keywords").trim();
        final double lat = decimal(params.get("store_lat"));
        final double lng = decimal(params.get("store_lng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : objects(state, "offline_goods")) {
            if (!keywords.isEmpty() && str(goods, "goods_title").contains(keywords) && !"1".equals(str(goods, "is_delete"))) {
                found.add(goods);
            }
        }
        String sort = params.get("sort") == null ? "" : params.get("sort");
        Comparator<JsonObject> order;
        if (sort.startsWith("sale_num:")) {
            order = Comparator.comparingDouble(goods -> decimal(str(goods, "sale_num")));
        } else if (sort.startsWith("goods_price:")) {
            order = Comparator.comparingDouble(goods -> price(goods));
        } else {
            order = Comparator.comparingDouble(goods -> distance(store(state, goods), lat, lng));
        }
        if (sort.endsWith(":1")) {
            order = order.reversed();
        }
        Collections.sort(found, order);
        List<Object> rows = new ArrayList<>();
        for (JsonObject goods : page(found, params.get("page"), params.get("pagesize"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goods_title", str(goods, "goods_title"));
            row.put("goods_image", str(goods, "goods_image"));
            row.put("goods_price", String.valueOf(price(goods)));
            row.put("store_id", str(goods, "store_id"));
            row.put("store_name", str(store(state, goods), "store_name"));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return ShopServer.fail("没有找到商品");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", rows);
        return Shop.ok(data);
    }

    /**
     * OfflineGoodDataBean: data : {cat : [{store_category_id, store_category_name, desc, goods}],
     * nocat : [...]}, the store's goods on sale grouped by their category, in seed order.
     */
    private static Object catGoods(ShopServer.Params params, JsonObject state) {
        if (Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("store_id")) == null) {
            return ShopServer.fail("店铺不存在");
        }
        Map<String, Map<String, Object>> cats = new LinkedHashMap<>();
        List<Object> nocat = new ArrayList<>();
        for (JsonObject goods : objects(state, "offline_goods")) {
            if (!str(goods, "store_id").equals(params.get("store_id"))
                    || !"1".equals(str(goods, "is_on_sale")) || "1".equals(str(goods, "is_delete"))) {
                continue;
            }
            String categoryId = str(goods, "store_category_id");
            if (categoryId.isEmpty()) {
                nocat.add(goodsRow(goods));
                continue;
            }
            Map<String, Object> cat = cats.get(categoryId);
            if (cat == null) {
                cat = new LinkedHashMap<>();
                cat.put("store_category_id", categoryId);
                cat.put("store_category_name", str(goods, "store_category_name"));
                cat.put("desc", str(goods, "desc"));
                cat.put("goods", new ArrayList<Object>());
                cats.put(categoryId, cat);
            }
            ((List<Object>) cat.get("goods")).add(goodsRow(goods));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cat", new ArrayList<>(cats.values()));
        data.put("nocat", nocat);
        return Shop.ok(data);
    }

    /**
     * ShopComments: data : {total, avg_score, total_pages, comment_score : {low, mid, high},
     * page_data : [...]}, the store's reviews, newest first; seval_comment 5 keeps the good ones
     * (score 5), 1 the others. iszan tells whether the signed-in user liked one.
     */
    private static Object commentList(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.user(params, state);
        String filter = params.get("seval_comment");
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> shown = new ArrayList<>();
        int high = 0;
        double sum = 0;
        for (JsonObject review : objects(state, "offline_reviews")) {
            if (!str(review, "seval_storeid").equals(params.get("store_id"))) {
                continue;
            }
            all.add(review);
            boolean good = "5".equals(str(review, "seval_desccredit"));
            high += good ? 1 : 0;
            sum += decimal(str(review, "seval_desccredit"));
            if (filter == null || ("5".equals(filter) == good)) {
                shown.add(0, review);
            }
        }
        int perPage = number(params.get("per_page"), 10);
        List<Object> rows = new ArrayList<>();
        for (JsonObject review : page(shown, params.get("page"), String.valueOf(perPage))) {
            Map<String, Object> row = pick(review, "seval_id", "seval_storeid", "seval_memberid", "seval_membername",
                    "member_mobile", "member_avatar", "seval_content", "seval_img", "seval_desccredit", "addtime");
            row.put("seval_addtime", str(review, "addtime"));
            row.put("zannum", String.valueOf(likes(review).size()));
            row.put("iszan", user != null && likes(review).contains(new JsonPrimitive(user.get("member_id").getAsString())) ? "1" : "0");
            row.put("is_blacklist", "0");
            rows.add(row);
        }
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("low", all.size() - high);
        score.put("mid", 0);
        score.put("high", String.valueOf(high));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", String.valueOf(shown.size()));
        data.put("avg_score", all.isEmpty() ? 0 : sum / all.size());
        data.put("total_pages", (shown.size() + perPage - 1) / perPage);
        data.put("comment_score", score);
        data.put("page_data", rows);
        return Shop.ok(data);
    }

    /** A store row of the lists (ShopListBean.StoreListBean, SearchShopListBean.ListBean). */
    private static Map<String, Object> storeRow(JsonObject store, double lat, double lng) {
        Map<String, Object> row = pick(store, "store_id", "store_name", "store_heard", "store_tag", "store_actives",
                "store_sales", "store_lat", "store_lng", "point_discount", "pay_online", "haoping", "rejun",
                "store_free_price", "store_address", "store_company_name", "contacts_phone");
        row.put("distance", Math.round(distance(store, lat, lng) * 100) / 100.0);
        return row;
    }

    /** StoreInfo.DataBean, with the store's position in BD-09 as the Baidu map wants it. */
    private static Map<String, Object> storeInfo(JsonObject store) {
        Map<String, Object> data = pick(store, "store_id", "store_name", "store_logo", "store_heard", "store_tag",
                "store_actives", "pay_online", "address_info", "store_address", "store_lat", "store_lng",
                "contacts_phone", "contacts_phones", "store_description", "store_workingtime", "store_environment",
                "store_licence", "store_tax");
        data.put("goods_count", "0");
        data.put("is_fav", "0");
        double lat = decimal(str(store, "store_lat"));
        double lng = decimal(str(store, "store_lng"));
        // GCJ-02 to BD-09, the usual offset of the two Chinese map datums
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
        Map<String, Object> baidu = new LinkedHashMap<>();
        baidu.put("bd_lat", z * Math.sin(theta) + 0.006);
        baidu.put("bd_lng", z * Math.cos(theta) + 0.0065);
        data.put("baidu_09", baidu);
        return data;
    }

    /** GoodItemListBean: a goods model as the store's goods list shows it (its first SKU's prices). */
    private static Map<String, Object> goodsRow(JsonObject goods) {
        Map<String, Object> row = pick(goods, "model_id", "goods_title", "goods_image", "sale_num", "haoping", "unit",
                "is_store_recommend");
        JsonObject first = goods.getAsJsonArray("skus").get(0).getAsJsonObject();
        row.put("goods_price", price(goods));
        row.put("goods_points", 0);
        row.put("goods_market_price", (int) Math.round(decimal(str(first, "goods_market_price"))));
        row.put("point_discount", "0");
        return row;
    }

    /** NewGoodDeatail.DataBean: the model with its traits and SKUs (all bought without points). */
    private static Map<String, Object> goodsDetail(JsonObject state, JsonObject goods) {
        JsonObject store = store(state, goods);
        JsonArray skus = goods.getAsJsonArray("skus");
        JsonObject first = skus.get(0).getAsJsonObject();
        int stock = 0;
        for (JsonElement sku : skus) {
            stock += sku.getAsJsonObject().get("goods_num").getAsInt();
        }
        Map<String, Object> data = pick(goods, "model_id", "goods_title", "goods_image", "sale_num", "unit",
                "is_on_sale", "is_delete", "store_id", "trait");
        data.put("goods_spec_image", str(first, "goods_spec_image"));
        data.put("goods_album", new ArrayList<>());
        data.put("goods_desc", "");
        data.put("goods_price", price(goods));
        data.put("goods_market_price", str(first, "goods_market_price"));
        data.put("goods_points", 0);
        data.put("goods_num", String.valueOf(stock));
        data.put("goods_numss", String.valueOf(stock));
        data.put("is_real", "1");
        data.put("is_serven", "0");
        data.put("is_fav", "0");
        data.put("isfav", "0");
        data.put("store_name", str(store, "store_name"));
        data.put("store_logo", str(store, "store_logo"));
        data.put("contacts_phone", str(store, "contacts_phone"));
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("nopoint", skus);
        lists.put("point", new ArrayList<>());
        data.put("skus", lists);
        return data;
    }

    private static JsonObject store(JsonObject state, JsonObject goods) {
        return Shop.find(Shop.array(state, "offline_stores"), "store_id", str(goods, "store_id"));
    }

    /** The model's price: its first SKU's. */
    private static double price(JsonObject goods) {
        return goods.getAsJsonArray("skus").get(0).getAsJsonObject().get("goods_price").getAsDouble();
    }

    private static JsonArray likes(JsonObject review) {
        if (!review.has("zan")) {
            review.add("zan", new JsonArray());
        }
        return review.getAsJsonArray("zan");
    }

    private static List<JsonObject> nearestFirst(List<JsonObject> stores, final double lat, final double lng) {
        List<JsonObject> sorted = new ArrayList<>(stores);
        Collections.sort(sorted, Comparator.comparingDouble(store -> distance(store, lat, lng)));
        return sorted;
    }

    /** Great-circle distance in km from (lat, lng) to the store. */
    private static double distance(JsonObject store, double lat, double lng) {
        double a = Math.toRadians(lat);
        double b = Math.toRadians(decimal(str(store, "store_lat")));
        double d = Math.toRadians(decimal(str(store, "store_lng")) - lng);
        double cos = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(d);
        return Math.acos(Math.max(-1, Math.min(1, cos))) * 6371;
    }

    /** "lng,lat" as {lng, lat}; 0,0 when missing. */
    private static double[] point(String point) {
        String[] parts = point == null ? new String[0] : point.split(",");
        return new double[]{parts.length > 0 ? decimal(parts[0]) : 0, parts.length > 1 ? decimal(parts[1]) : 0};
    }

    private static <T> List<T> page(List<T> list, String page, String size) {
        int n = Math.max(1, number(page, 1));
        int rows = Math.max(1, number(size, 10));
        int from = Math.min(list.size(), (n - 1) * rows);
        return list.subList(from, Math.min(list.size(), from + rows));
    }

    private static Map<String, Object> pick(JsonObject record, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : names) {
            JsonElement value = record.get(name);
            row.put(name, value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value);
        }
        return row;
    }

    private static List<JsonObject> objects(JsonObject state, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Shop.array(state, name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String name) {
        JsonElement value = o == null ? null : o.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The value, or null when it is missing, empty or the text "null" (as the app sends an unset id). */
    private static String given(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null") ? null : value.trim();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
