// Part of the stand-in for the shop's server (test scope): the routes of mall home and catalogue.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of mall home and catalogue: the home page's banners, icon slots and the lists
 * behind them, the hot goods, an activity's goods and the category tree. The seed's "_about"
 * describes the catalogue records they read.
 */
final class MallRoutes {

    private MallRoutes() {
    }

    static void install(ShopServer server) {
        // BannerBean / SlideBanner: data : [{image, url, type}]
        server.route("index/index-banner", (params, state) -> Shop.ok(Shop.array(state, "banners")));
        // IconBean: data : [{name, img, position, type, url, classify_id}]
        server.route("shop-new/shop-icon", (params, state) -> Shop.ok(Shop.array(state, "icons")));
        server.route("shop-new/icon-info", MallRoutes::iconInfo);
        server.route("goods/list", MallRoutes::goodsList);
        server.route("index/activity-info", MallRoutes::activityInfo);
        server.route("category/prt-list", MallRoutes::topCategories);
        server.route("category/chd-list", MallRoutes::childCategories);
    }

    /**
     * What one icon slot lists, by its type and url: type 6 the stores that sell in the
     * category url (StoreListBean), else goods (SellingBean, IconDataBean): 3 of the category url,
     * 4 of the store url, 5 of the activity url, 7 with the tag url. Sorted by sort
     * ("sale_num:1", "goods_price:0" or ":1"), paged by page and pagesize when sent.
     */
    private static Object iconInfo(ShopServer.Params params, JsonObject state) {
        String type = params.get("type");
        String url = params.get("url") == null ? "" : params.get("url");
        if ("6".equals(type)) {
            List<Object> stores = new ArrayList<>();
            for (JsonElement e : Shop.array(state, "stores")) {
                JsonObject store = e.getAsJsonObject();
                if (!"1".equals(str(store, "is_online"))) {
                    continue;
                }
                for (JsonObject goods : GoodsRoutes.listed(state)) {
                    if (str(goods, "store_id").equals(str(store, "store_id"))
                            && (url.isEmpty() || inCategory(goods, url))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("store_id", str(store, "store_id"));
                        row.put("store_name", str(store, "store_name"));
                        row.put("store_logo", str(store, "store_logo"));
                        stores.add(row);
                        break;
                    }
                }
            }
            return Shop.ok(stores);
        }
        List<JsonObject> found = new ArrayList<>();
        if ("5".equals(type)) {
            JsonObject activity = Shop.find(Shop.array(state, "activities"), "activity_id", url);
            if (activity == null) {
                return ShopServer.fail("活动不存在");
            }
            found = activityGoods(state, activity);
        } else if ("3".equals(type) || "4".equals(type) || "7".equals(type)) {
            for (JsonObject goods : GoodsRoutes.listed(state)) {
                if ("3".equals(type) ? inCategory(goods, url)
                        : "4".equals(type) ? str(goods, "store_id").equals(url)
                        : GoodsRoutes.has(goods.getAsJsonArray("tags"), url)) {
                    found.add(goods);
                }
            }
        } else {
            return ShopServer.fail("该栏目没有商品");
        }
        GoodsRoutes.sort(found, params.get("sort"));
        return Shop.ok(GoodsRoutes.rows(GoodsRoutes.page(found, params.get("page"), params.get("pagesize"))));
    }

    /** GoodsBeanList / Goods: data : {goodsList : [...]}; cat=hotGoods is every goods by sales, else cat is a category id. */
    private static Object goodsList(ShopServer.Params params, JsonObject state) {
        String cat = params.get("cat");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : GoodsRoutes.listed(state)) {
            if ("hotGoods".equals(cat) || inCategory(goods, cat)) {
                found.add(goods);
            }
        }
        if ("hotGoods".equals(cat)) {
            GoodsRoutes.sort(found, "sale_num:1");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", GoodsRoutes.rows(GoodsRoutes.page(found, params.get("page"), params.get("listRows"))));
        return Shop.ok(data);
    }

    /** GoodsBeanList / RecommendClassify: data : {img, name, goodsList : [...]} of activity Aid. */
    private static Object activityInfo(ShopServer.Params params, JsonObject state) {
        JsonObject activity = Shop.find(Shop.array(state, "activities"), "activity_id", params.get("Aid"));
        if (activity == null) {
            return ShopServer.fail("活动不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img", str(activity, "img"));
        data.put("name", str(activity, "name"));
        data.put("goodsList", GoodsRoutes.rows(GoodsRoutes.page(activityGoods(state, activity), params.get("page"), params.get("listRows"))));
        return Shop.ok(data);
    }

    /** ClassifyLeft: data : [{classify_id, classify_name, img}], the top categories of typeId. */
    private static Object topCategories(ShopServer.Params params, JsonObject state) {
        List<Object> data = new ArrayList<>();
        for (JsonObject category : children(state, "0", params.get("typeId"))) {
            data.add(category(category));
        }
        return Shop.ok(data);
    }

    /** ClassifyRight: data : [{classify_id, classify_name, img, category3 : [...]}], the children of parentId and theirs. */
    private static Object childCategories(ShopServer.Params params, JsonObject state) {
        String parentId = params.get("parentId");
        if (Shop.find(Shop.array(state, "categories"), "classify_id", parentId) == null) {
            return ShopServer.fail("分类不存在");
        }
        List<Object> data = new ArrayList<>();
        for (JsonObject sub : children(state, parentId, params.get("typeId"))) {
            Map<String, Object> row = category(sub);
            List<Object> third = new ArrayList<>();
            for (JsonObject leaf : children(state, str(sub, "classify_id"), params.get("typeId"))) {
                third.add(category(leaf));
            }
            row.put("category3", third);
            data.add(row);
        }
        return Shop.ok(data);
    }

    private static List<JsonObject> children(JsonObject state, String parentId, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "categories")) {
            JsonObject category = e.getAsJsonObject();
            if (str(category, "parent_id").equals(parentId)
                    && (typeId == null || str(category, "type_id").equals(typeId))) {
                list.add(category);
            }
        }
        return list;
    }

    private static Map<String, Object> category(JsonObject category) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("classify_id", str(category, "classify_id"));
        row.put("classify_name", str(category, "classify_name"));
        row.put("img", str(category, "img"));
        return row;
    }

    private static List<JsonObject> activityGoods(JsonObject state, JsonObject activity) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> listed = GoodsRoutes.listed(state);
        for (JsonElement id : activity.getAsJsonArray("model_ids")) {
            for (JsonObject goods : listed) {
                if (str(goods, "model_id").equals(id.getAsString())) {
                    list.add(goods);
                }
            }
        }
        return list;
    }

    private static boolean inCategory(JsonObject goods, String categoryId) {
        return GoodsRoutes.has(goods.getAsJsonArray("classify_ids"), categoryId);
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
