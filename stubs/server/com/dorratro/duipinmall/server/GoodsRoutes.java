// Part of the stand-in for the shop's server (test scope): the routes of search, goods detail, SKU and online stores.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of search, goods detail, SKU and online stores: hot words and the goods and
 * store searches, a goods model's detail with its cash and points SKUs, its reviews and their
 * likes, favoriting goods and stores, adding an SKU to the cart, and an online store's
 * information, categories and goods. They read the mall's catalogue ("goods", "stores",
 * "categories") and the seed keys "hot_words" and "goods_comments", and keep "favorites",
 * "footprints" and "carts"; the seed's "_about" describes each.
 */
final class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void install(ShopServer server) {
        server.route("index/hot-word", GoodsRoutes::hotWords);
        server.route("goods/search", GoodsRoutes::goodsSearch);
        server.route("store/search", GoodsRoutes::storeSearch);
        server.route("goods/infox", GoodsRoutes::goodsDetail);
        server.route("goods/guess-goods", GoodsRoutes::guessGoods);
        server.route("evaluate/elt-goods-list", GoodsRoutes::reviews);
        server.route("evaluate/ct-zan", GoodsRoutes::likeReview);
        server.route("goods/favorites", GoodsRoutes::favoriteGoods);
        server.route("cart/add", GoodsRoutes::addToCart);
        server.route("store/info", GoodsRoutes::storeInfo);
        server.route("store/category", GoodsRoutes::storeCategories);
        server.route("goods/store-goods-list", GoodsRoutes::storeGoods);
        server.route("store/favorites", GoodsRoutes::favoriteStore);
        server.route("store/info-bussiness-store", GoodsRoutes::storePapers);
    }

    // ---- search ----

    /** HotWord: data : [{keyword}], the words of type (all without one), most searched first. */
    private static Object hotWords(ShopServer.Params params, JsonObject state) {
        String type = params.get("type");
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "hot_words")) {
            if (type == null || type.isEmpty() || str(e.getAsJsonObject(), "type").equals(type)) {
                words.add(e.getAsJsonObject());
            }
        }
        words.sort(Comparator.comparingInt((JsonObject w) -> w.get("hits").getAsInt()).reversed());
        List<Object> data = new ArrayList<>();
        for (JsonObject word : words) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("keyword", str(word, "keyword"));
            data.add(row);
        }
        return Shop.ok(data);
    }

    /**
     * GoodsBeanList: data : {goodsList : [...]}, the listed goods whose title has every word of
     * keywords, of categoryId and store_id when sent, sorted by sort ("sale_num:1",
     * "goods_price:0" or ":1" on the cash-only price), one page of listRows. A page past the end
     * is an empty list. A keyword that is a hot word counts one search of it.
     */
    private static Object goodsSearch(ShopServer.Params params, JsonObject state) {
        String keywords = given(params.get("keywords"));
        String categoryId = given(params.get("categoryId"));
        String storeId = given(params.get("store_id"));
        String[] words = keywords == null ? new String[0] : keywords.toLowerCase().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : listed(state)) {
            String title = str(goods, "goods_title").toLowerCase();
            boolean match = (categoryId == null || has(goods.getAsJsonArray("classify_ids"), categoryId))
                    && (storeId == null || str(goods, "store_id").equals(storeId));
            for (String word : words) {
                match = match && title.contains(word);
            }
            if (match) {
                found.add(goods);
            }
        }
        if (keywords != null) {
            JsonObject word = Shop.find(Shop.array(state, "hot_words"), "keyword", keywords);
            if (word != null) {
                word.addProperty("hits", word.get("hits").getAsInt() + 1);
            }
        }
        sort(found, params.get("sort"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", rows(page(found, params.get("page"), params.get("listRows"))));
        return Shop.ok(data);
    }

    /**
     * StoreBean: data : {list : [{store_id, store_name, store_logo, store_description}]}, the
     * online stores whose name, tag or description has the keyword, one page of listRows.
     */
    private static Object storeSearch(ShopServer.Params params, JsonObject state) {
        String keyword = given(params.get("keyword"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "stores")) {
            JsonObject store = e.getAsJsonObject();
            String text = (str(store, "store_name") + " " + str(store, "store_tag") + " "
                    + str(store, "store_description")).toLowerCase();
            if ("1".equals(str(store, "is_online")) && (keyword == null || text.contains(keyword.toLowerCase()))) {
                found.add(store);
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject store : page(found, params.get("page"), params.get("listRows"))) {
            list.add(pick(store, "store_id", "store_name", "store_logo", "store_description"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Shop.ok(data);
    }

    // ---- goods detail ----

    /**
     * NewGoodDeatail: the model id with its store, stock, favourites (isfav the goods, is_fav its
     * store, for the session's user) and its SKUs: skus.nopoint paid all in cash, skus.point the
     * 集分购 offers (see "_about" sku_point_ids). A signed-in user's look is kept in "footprints".
     * A deleted or unlisted goods still answers (the app shows it as gone or off sale).
     */
    private static Object goodsDetail(ShopServer.Params params, JsonObject state) {
        JsonObject goods = Shop.find(Shop.array(state, "goods"), "model_id", params.get("id"));
        if (goods == null) {
            return ShopServer.fail("商品不存在");
        }
        JsonObject store = store(state, str(goods, "store_id"));
        JsonObject user = Shop.user(params, state);
        String member = user == null ? null : str(user, "member_id");
        int stock = 0;
        List<Object> nopoint = new ArrayList<>();
        List<Object> point = new ArrayList<>();
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            stock += sku.get("goods_num").getAsInt();
            int price = sku.get("goods_price").getAsInt();
            int points = sku.get("goods_points").getAsInt();
            nopoint.add(sku(sku, str(sku, "goods_id"), price + points, 0));
            point.add(sku(sku, str(sku, "point_goods_id"), price, points));
        }
        Map<String, Object> data = pick(goods, "model_id", "goods_title", "goods_image", "goods_desc",
                "goods_market_price", "unit", "is_real", "is_serven", "is_on_sale", "is_delete", "store_id", "trait");
        data.put("goods_spec_image", str(goods, "goods_image"));
        data.put("goods_album", goods.get("goods_album"));
        data.put("goods_price", goods.get("goods_price").getAsInt());
        data.put("goods_points", goods.get("goods_points").getAsInt());
        data.put("goods_num", String.valueOf(stock));
        data.put("goods_numss", String.valueOf(stock));
        data.put("sale_num", str(goods, "sale_num"));
        data.put("isfav", favorite(state, member, "goods", str(goods, "model_id")) == null ? "0" : "1");
        data.put("is_fav", favorite(state, member, "store", str(goods, "store_id")) == null ? "0" : "1");
        data.put("store_name", str(store, "store_name"));
        data.put("store_logo", str(store, "store_logo"));
        data.put("contacts_phone", str(store, "contacts_phone"));
        Map<String, Object> skus = new LinkedHashMap<>();
        skus.put("nopoint", nopoint);
        skus.put("point", point);
        data.put("skus", skus);
        if (member != null) {
            JsonObject look = new JsonObject();
            look.addProperty("member_id", member);
            look.addProperty("model_id", str(goods, "model_id"));
            look.addProperty("time", System.currentTimeMillis() / 1000);
            Shop.array(state, "footprints").add(look);
        }
        return Shop.ok(data);
    }

    private static Map<String, Object> sku(JsonObject sku, String id, int price, int points) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("goods_id", id);
        row.put("goods_price", price);
        row.put("goods_market_price", str(sku, "goods_market_price"));
        row.put("goods_points", String.valueOf(points));
        row.put("goods_num", sku.get("goods_num").getAsInt());
        row.put("goods_spec_image", str(sku, "goods_spec_image"));
        row.put("attributes", sku.get("attributes"));
        return row;
    }

    /**
     * Goods2: data : {goodsList : [...]}, for a gone goods model_id: the listed goods of its
     * third-level category first, then of its top category, then the best sellers; one page.
     */
    private static Object guessGoods(ShopServer.Params params, JsonObject state) {
        JsonObject gone = Shop.find(Shop.array(state, "goods"), "model_id", params.get("model_id"));
        JsonArray categories = gone == null ? new JsonArray() : gone.getAsJsonArray("classify_ids");
        List<JsonObject> listed = listed(state);
        listed.sort(Comparator.comparingInt((JsonObject g) -> g.get("sale_num").getAsInt()).reversed());
        List<String> near = new ArrayList<>();
        if (categories.size() > 0) {
            near.add(categories.get(categories.size() - 1).getAsString());
            near.add(categories.get(0).getAsString());
        }
        near.add(null);
        List<JsonObject> found = new ArrayList<>();
        for (String category : near) {
            for (JsonObject goods : listed) {
                if (!found.contains(goods) && (category == null || has(goods.getAsJsonArray("classify_ids"), category))) {
                    found.add(goods);
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject goods : page(found, params.get("page"), params.get("listRows"))) {
            Map<String, Object> row = pick(goods, "model_id", "goods_title", "goods_image");
            row.put("goods_price", String.format("%.2f", (double) goods.get("goods_price").getAsInt()));
            row.put("goods_points", goods.get("goods_points").getAsInt());
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", rows);
        return Shop.ok(data);
    }

    /**
     * GoodComment: data : {count, allzan : {zan, cai, imgs}, goodsList : [...]}, the reviews of
     * goods id, newest first, of geval_scores when sent ("2" good, "1" bad, "3" those with
     * pictures), one page of pagesize; iszan tells whether the session's user liked each.
     * count and allzan count all the goods' reviews.
     */
    private static Object reviews(ShopServer.Params params, JsonObject state) {
        String modelId = params.get("id");
        if (Shop.find(Shop.array(state, "goods"), "model_id", modelId) == null) {
            return ShopServer.fail("商品不存在");
        }
        JsonObject user = Shop.user(params, state);
        String scores = given(params.get("geval_scores"));
        List<JsonObject> all = new ArrayList<>();
        int zan = 0;
        int cai = 0;
        int imgs = 0;
        for (JsonElement e : Shop.array(state, "goods_comments")) {
            JsonObject review = e.getAsJsonObject();
            if (str(review, "model_id").equals(modelId)) {
                all.add(review);
                zan += "2".equals(str(review, "geval_scores")) ? 1 : 0;
                cai += "1".equals(str(review, "geval_scores")) ? 1 : 0;
                imgs += str(review, "geval_image").isEmpty() ? 0 : 1;
            }
        }
        all.sort(Comparator.comparing((JsonObject r) -> str(r, "geval_addtime")).reversed());
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject review : all) {
            if (scores == null || ("3".equals(scores) ? !str(review, "geval_image").isEmpty()
                    : str(review, "geval_scores").equals(scores))) {
                chosen.add(review);
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject review : page(chosen, params.get("page"), params.get("pagesize"))) {
            JsonObject author = Shop.find(Shop.array(state, "users"), "member_id", str(review, "member_id"));
            Map<String, Object> row = pick(review, "geval_id", "geval_content", "geval_scores", "geval_addtime",
                    "geval_image", "is_blacklist");
            row.put("geval_frommembername", str(author, "member_name"));
            row.put("member_avatar", str(author, "member_avatar"));
            row.put("member_mobile", str(author, "member_mobile"));
            JsonArray likes = review.getAsJsonArray("zan");
            row.put("iszan", user != null && likes.contains(user.get("member_id")) ? "1" : "0");
            row.put("zannum", String.valueOf(likes.size()));
            list.add(row);
        }
        Map<String, Integer> allzan = new LinkedHashMap<>();
        allzan.put("zan", zan);
        allzan.put("cai", cai);
        allzan.put("imgs", imgs);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", String.valueOf(all.size()));
        data.put("allzan", allzan);
        data.put("goodsList", list);
        return Shop.ok(data);
    }

    /** BaseBean: the signed-in user likes the goods review seval_id, once. */
    private static Object likeReview(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        JsonObject review = Shop.find(Shop.array(state, "goods_comments"), "geval_id", params.get("seval_id"));
        if (review == null) {
            return ShopServer.fail("评价不存在");
        }
        JsonArray likes = review.getAsJsonArray("zan");
        JsonPrimitive me = new JsonPrimitive(str(user, "member_id"));
        if (likes.contains(me)) {
            return ShopServer.fail("您已点过赞");
        }
        likes.add(me);
        return Shop.ok();
    }

    /** SimpleBean: the signed-in user's favourite of goods goods_id (a model id) is added or taken away. */
    private static Object favoriteGoods(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        if (Shop.find(Shop.array(state, "goods"), "model_id", params.get("goods_id")) == null) {
            return ShopServer.fail("商品不存在");
        }
        return toggleFavorite(state, str(user, "member_id"), "goods", params.get("goods_id"));
    }

    // ---- cart ----

    /**
     * GoodCart: the signed-in user's cart gets num of the SKU id (a sku's goods_id, or its
     * point_goods_id for 集分购); the same SKU again adds to its row, never above the stock.
     */
    private static Object addToCart(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        String id = params.get("id");
        JsonObject goods = null;
        JsonObject sku = null;
        for (JsonElement g : Shop.array(state, "goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (id != null && (id.equals(str(s.getAsJsonObject(), "goods_id"))
                        || id.equals(str(s.getAsJsonObject(), "point_goods_id")))) {
                    goods = g.getAsJsonObject();
                    sku = s.getAsJsonObject();
                }
            }
        }
        if (sku == null) {
            return ShopServer.fail("商品不存在");
        }
        if (!listed(state).contains(goods)) {
            return ShopServer.fail("商品已下架");
        }
        int num;
        try {
            num = Integer.parseInt(params.get("num").trim());
        } catch (RuntimeException e) {
            num = 0;
        }
        if (num < 1) {
            return ShopServer.fail("请选择购买数量");
        }
        String member = str(user, "member_id");
        JsonArray carts = Shop.array(state, "carts");
        JsonObject row = null;
        for (JsonElement e : carts) {
            JsonObject cart = e.getAsJsonObject();
            if (str(cart, "member_id").equals(member) && str(cart, "goods_id").equals(id)) {
                row = cart;
            }
        }
        int total = num + (row == null ? 0 : row.get("goods_num").getAsInt());
        if (total > sku.get("goods_num").getAsInt()) {
            return ShopServer.fail("商品数量超出库存");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("cart_id", Shop.nextId(state, "cart"));
            row.addProperty("member_id", member);
            row.addProperty("goods_id", id);
            row.addProperty("model_id", str(goods, "model_id"));
            row.addProperty("store_id", str(goods, "store_id"));
            row.addProperty("is_points", id.equals(str(sku, "point_goods_id")) ? "1" : "0");
            carts.add(row);
        }
        row.addProperty("goods_num", total);
        row.addProperty("add_time", System.currentTimeMillis() / 1000);
        return Shop.ok();
    }

    // ---- online store ----

    /** StoreInfo: the online store id, with its listed goods count and is_fav for the session's user. */
    private static Object storeInfo(ShopServer.Params params, JsonObject state) {
        JsonObject store = store(state, params.get("id"));
        if (store == null) {
            return ShopServer.fail("店铺不存在");
        }
        JsonObject user = Shop.user(params, state);
        Map<String, Object> data = pick(store, "store_id", "store_name", "store_logo", "store_heard", "store_tag",
                "address_info", "store_address", "contacts_phone", "store_description", "store_workingtime");
        data.put("goods_count", String.valueOf(storeListed(state, str(store, "store_id"), null).size()));
        data.put("is_fav", favorite(state, user == null ? null : str(user, "member_id"), "store",
                str(store, "store_id")) == null ? "0" : "1");
        return Shop.ok(data);
    }

    /**
     * StoreCateGoryBean: data : [{store_category_id, store_category_name}], the second-level
     * catalogue categories the store's listed goods are in, in catalogue order.
     */
    private static Object storeCategories(ShopServer.Params params, JsonObject state) {
        String storeId = params.get("store_id");
        if (store(state, storeId) == null) {
            return ShopServer.fail("店铺不存在");
        }
        List<Object> data = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonObject parent = Shop.find(Shop.array(state, "categories"), "classify_id", str(category, "parent_id"));
            if (parent != null && "0".equals(str(parent, "parent_id"))
                    && !storeListed(state, storeId, str(category, "classify_id")).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("store_category_id", str(category, "classify_id"));
                row.put("store_category_name", str(category, "classify_name"));
                data.add(row);
            }
        }
        return Shop.ok(data);
    }

    /**
     * StoreGood: data : {goodsList : [...]}, the listed goods of storeId (of categoryId when
     * sent), best sellers first, one page of pageSize.
     */
    private static Object storeGoods(ShopServer.Params params, JsonObject state) {
        String storeId = params.get("storeId");
        if (store(state, storeId) == null) {
            return ShopServer.fail("店铺不存在");
        }
        List<JsonObject> found = storeListed(state, storeId, given(params.get("categoryId")));
        sort(found, "sale_num:1");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", rows(page(found, params.get("page"), params.get("pageSize"))));
        return Shop.ok(data);
    }

    /** SimpleBean: the signed-in user's favourite of store store_id is added (收藏成功) or taken away. */
    private static Object favoriteStore(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        if (store(state, params.get("store_id")) == null) {
            return ShopServer.fail("店铺不存在");
        }
        return toggleFavorite(state, str(user, "member_id"), "store", params.get("store_id"));
    }

    /** ShopDetailBean: the store's description and the images of its business papers ("" when none). */
    private static Object storePapers(ShopServer.Params params, JsonObject state) {
        JsonObject store = store(state, params.get("store_id"));
        if (store == null) {
            return ShopServer.fail("店铺不存在");
        }
        return Shop.ok(pick(store, "store_description", "store_licence", "store_tax", "store_institutions"));
    }

    // ---- shared ----

    private static Object toggleFavorite(JsonObject state, String member, String type, String typeId) {
        JsonArray favorites = Shop.array(state, "favorites");
        JsonObject fav = favorite(state, member, type, typeId);
        Map<String, Object> answer = Shop.ok();
        if (fav != null) {
            favorites.remove(fav);
            answer.put("msg", "取消收藏成功");
        } else {
            fav = new JsonObject();
            fav.addProperty("fav_id", Shop.nextId(state, "favorite"));
            fav.addProperty("member_id", member);
            fav.addProperty("fav_type", type);
            fav.addProperty("type_id", typeId);
            favorites.add(fav);
            answer.put("msg", "收藏成功");
        }
        return answer;
    }

    private static JsonObject favorite(JsonObject state, String member, String type, String typeId) {
        for (JsonElement e : Shop.array(state, "favorites")) {
            JsonObject fav = e.getAsJsonObject();
            if (str(fav, "member_id").equals(member) && str(fav, "fav_type").equals(type)
                    && str(fav, "type_id").equals(typeId)) {
                return fav;
            }
        }
        return null;
    }

    /** The online store with this id, or null. */
    private static JsonObject store(JsonObject state, String id) {
        JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", id);
        return store != null && "1".equals(str(store, "is_online")) ? store : null;
    }

    /** The goods of online stores that are on sale and not deleted, in seed order (as the mall lists them). */
    static List<JsonObject> listed(JsonObject state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (store(state, str(goods, "store_id")) != null && "1".equals(str(goods, "is_on_sale"))
                    && !"1".equals(str(goods, "is_delete"))) {
                list.add(goods);
            }
        }
        return list;
    }

    private static List<JsonObject> storeListed(JsonObject state, String storeId, String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : listed(state)) {
            if (str(goods, "store_id").equals(storeId)
                    && (categoryId == null || has(goods.getAsJsonArray("classify_ids"), categoryId))) {
                list.add(goods);
            }
        }
        return list;
    }

    /** "field:1" sorts high first, "field:0" low first; the price is the cash-only price. */
    static void sort(List<JsonObject> list, String sort) {
        if (sort == null || !sort.contains(":")) {
            return;
        }
        String field = sort.substring(0, sort.indexOf(':'));
        Comparator<JsonObject> order;
        if (field.equals("sale_num")) {
            order = Comparator.comparingInt(g -> g.get("sale_num").getAsInt());
        } else if (field.equals("goods_price")) {
            order = Comparator.comparingInt(g -> g.get("goods_price").getAsInt() + g.get("goods_points").getAsInt());
        } else {
            return;
        }
        Collections.sort(list, sort.endsWith(":1") ? order.reversed() : order);
    }

    /** The page'th run of size items (pages count from 1); all of them without a size. */
    static List<JsonObject> page(List<JsonObject> list, String page, String size) {
        if (given(size) == null) {
            return list;
        }
        int n = Integer.parseInt(size);
        int from = (Math.max(1, given(page) == null ? 1 : Integer.parseInt(page)) - 1) * n;
        return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + n));
    }

    /** The goods list rows: model_id, goods_title, goods_image, goods_price (cash part), goods_points. */
    static List<Object> rows(List<JsonObject> goods) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            Map<String, Object> row = pick(g, "model_id", "goods_title", "goods_image");
            row.put("goods_price", g.get("goods_price").getAsInt());
            row.put("goods_points", g.get("goods_points").getAsInt());
            rows.add(row);
        }
        return rows;
    }

    static boolean has(JsonArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** These fields of the record, "" for those it lacks (JSON arrays and objects as they are). */
    private static Map<String, Object> pick(JsonObject o, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : names) {
            JsonElement v = o.get(name);
            row.put(name, v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v);
        }
        return row;
    }

    /** The trimmed value, or null when it is missing or blank. */
    private static String given(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
