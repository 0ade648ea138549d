// Part of the stand-in for the shop's server (test scope): the routes of offline orders and store reviews.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of an in-store pick-up order made from a store's local cart and its payment
 * (which never answers paid), the member's offline orders by state (cancel, delete, confirm
 * pick-up) and a review of the store. State "offline_orders": {order_id, member_id, member_mobile,
 * store_id, store_name, create_time, create_ts (seconds), order_state ("10" unpaid, "20" to pick
 * up, "40" picked up, "50" reviewed, "0" cancelled), goods_amount, order_amount, voucher_price,
 * order_pointscount, pay_type, contacts_phone, consignee_mobile, shipping_time, order_message,
 * goods [{id (SKU goods_id), num, trait, good_info}], deleted}. An unpaid order is cancelled 30
 * minutes after it was made. Reviews go into "offline_reviews"; a picked-up order allows one.
 */
final class AreaOrderRoutes {

    private static final long PAY_SECONDS = 30 * 60;

    private AreaOrderRoutes() {
    }

    static void install(ShopServer server) {
        // IntergerPriceBean (no ?r=): the points the member may use on this store's bill, the
        // part of money above the store's point_discount, at most the member's offline points.
        server.route("fypayapp/getzhekou", (params, state) -> {
            JsonObject store = Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("store_id"));
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", params.get("member_mobile"));
            if (store == null) {
                return ShopServer.fail("店铺不存在");
            }
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            return Shop.ok(discount(store, user, decimal(params.get("money"))).doubleValue());
        });
        server.route("sqpayapp/getpayinfo", AreaOrderRoutes::payInfo);
        server.route("store-new/store-order", AreaOrderRoutes::orderList);
        // BaseBean: the member cancels an unpaid order.
        server.route("store-new/order-off", (params, state) -> {
            JsonObject order = ownOrder(params, state);
            if (order == null) {
                return ShopServer.fail("订单不存在");
            }
            if (!"10".equals(str(order, "order_state"))) {
                return ShopServer.fail("订单不能取消");
            }
            order.addProperty("order_state", "0");
            return Shop.ok();
        });
        // BaseBean: the member deletes an order that is over (cancelled, picked up or reviewed).
        server.route("store-new/order-del", (params, state) -> {
            JsonObject order = ownOrder(params, state);
            if (order == null) {
                return ShopServer.fail("订单不存在");
            }
            String orderState = str(order, "order_state");
            if ("10".equals(orderState) || "20".equals(orderState)) {
                return ShopServer.fail("订单进行中，不能删除");
            }
            order.addProperty("deleted", true);
            return Shop.ok();
        });
        // BaseBean: the pick-up of a paid order is confirmed (the app sends only its id).
        server.route("store-new/quhuo", (params, state) -> {
            JsonObject order = Shop.find(Shop.array(state, "offline_orders"), "order_id", params.get("order_id"));
            if (order == null || order.has("deleted")) {
                return ShopServer.fail("订单不存在");
            }
            if (!"20".equals(str(order, "order_state"))) {
                return ShopServer.fail("订单不是待取货状态");
            }
            order.addProperty("order_state", "40");
            return Shop.ok();
        });
        server.route("evaluate/store-add", AreaOrderRoutes::storeAdd);
    }

    /**
     * OffLinePayBean: data holds WeChat PayReq fields (paytype 1) or the Alipay order string
     * (paytype 2) for an unpaid order: the one named by order_id (pay again), else a new one made
     * from goods ([{id, num, trait}], SKUs of the store), which must have a pick-up phone.
     */
    private static Object payInfo(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", params.get("member_mobile"));
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        String payType = params.get("paytype");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return ShopServer.fail("请选择支付方式");
        }
        JsonObject order;
        String orderId = given(params.get("order_id"));
        if (orderId != null) {
            order = Shop.find(Shop.array(state, "offline_orders"), "order_id", orderId);
            if (order == null || order.has("deleted") || !str(order, "member_id").equals(str(user, "member_id"))) {
                return ShopServer.fail("订单不存在");
            }
            expire(order);
            if (!"10".equals(str(order, "order_state"))) {
                return ShopServer.fail("订单已取消或已支付");
            }
        } else {
            Object made = makeOrder(params, state, user);
            if (!(made instanceof JsonObject)) {
                return made;
            }
            order = (JsonObject) made;
        }
        order.addProperty("pay_type", payType);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(payType)) {
            String prepayId = "wx" + order.get("order_id").getAsString() + now;
            data.put("appid", "wx5a1c2e3f4b6d7e80");
            data.put("partnerid", "1500000001");
            data.put("prepayid", prepayId);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", Integer.toHexString(prepayId.hashCode()));
            data.put("timestamp", String.valueOf(now));
            data.put("sign", Integer.toHexString(("appid" + prepayId + now).hashCode()).toUpperCase());
            data.put("alipay", "");
        } else {
            data.put("alipay", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + str(order, "order_id")
                    + "\",\"total_amount\":\"" + str(order, "order_amount") + "\",\"subject\":\"" + str(order, "store_name")
                    + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now + "&version=1.0");
        }
        return Shop.ok(data);
    }

    /** The new unpaid order, or the failure that keeps it from being made. */
    private static Object makeOrder(ShopServer.Params params, JsonObject state, JsonObject user) {
        JsonObject store = Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("storeid"));
        if (store == null) {
            return ShopServer.fail("店铺不存在");
        }
        if (!"1".equals(str(store, "pay_online"))) {
            return ShopServer.fail("该店铺暂不支持线上支付");
        }
        if (given(params.get("consignee_mobile")) == null) {
            return ShopServer.fail("自取电话不能为空");
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(params.get("goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            return ShopServer.fail("请选择商品");
        }
        if (sent.size() == 0) {
            return ShopServer.fail("请选择商品");
        }
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject line = element.getAsJsonObject();
            String skuId = str(line, "id");
            int num = (int) decimal(str(line, "num"));
            JsonObject model = null;
            JsonObject sku = null;
            for (JsonElement g : Shop.array(state, "offline_goods")) {
                JsonObject found = Shop.find(g.getAsJsonObject().getAsJsonArray("skus"), "goods_id", skuId);
                if (found != null && str(g.getAsJsonObject(), "store_id").equals(str(store, "store_id"))) {
                    model = g.getAsJsonObject();
                    sku = found;
                }
            }
            if (sku == null || !"1".equals(str(model, "is_on_sale")) || "1".equals(str(model, "is_delete"))) {
                return ShopServer.fail("商品已下架");
            }
            if (num < 1 || num > sku.get("goods_num").getAsInt()) {
                return ShopServer.fail(str(model, "goods_title") + "库存不足");
            }
            BigDecimal price = new BigDecimal(str(sku, "goods_price"));
            amount = amount.add(price.multiply(new BigDecimal(num)));
            JsonObject info = new JsonObject();
            info.addProperty("goods_title", str(model, "goods_title"));
            info.addProperty("goods_image", str(model, "goods_image"));
            info.addProperty("goods_price", price.doubleValue());
            info.addProperty("goods_market_price", str(sku, "goods_market_price"));
            JsonObject row = new JsonObject();
            row.addProperty("id", skuId);
            row.addProperty("num", String.valueOf(num));
            row.add("trait", line.has("trait") ? line.get("trait") : new JsonArray());
            row.add("good_info", info);
            goods.add(row);
        }
        BigDecimal points = "1".equals(params.get("zhekou")) ? discount(store, user, amount.doubleValue()) : BigDecimal.ZERO;
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", Shop.nextId(state, "offline_order"));
        order.addProperty("member_id", str(user, "member_id"));
        order.addProperty("member_mobile", str(user, "member_mobile"));
        order.addProperty("store_id", str(store, "store_id"));
        order.addProperty("store_name", str(store, "store_name"));
        order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000)));
        order.addProperty("create_ts", now);
        order.addProperty("order_state", "10");
        order.addProperty("goods_amount", amount.doubleValue());
        order.addProperty("order_amount", amount.subtract(points).doubleValue());
        order.addProperty("voucher_price", points.setScale(0, RoundingMode.UP).intValue());
        order.addProperty("order_pointscount", points.toPlainString());
        order.addProperty("contacts_phone", str(store, "contacts_phone"));
        order.addProperty("consignee_mobile", params.get("consignee_mobile").trim());
        order.addProperty("shipping_time", str(params.get("shipping_time")));
        order.addProperty("order_message", str(params.get("order_message")));
        order.add("goods", goods);
        Shop.array(state, "offline_orders").add(order);
        return order;
    }

    /**
     * OfflineOrderBean: data : {tongji : {zonghe}, list : [...]}, the member's orders (by
     * member_mobile) in order_state (0: every state), made today (istoday 1) or before, newest
     * first, paged by page and pagesize; zonghe sums their order_amount.
     */
    private static Object orderList(ShopServer.Params params, JsonObject state) {
        String wanted = given(params.get("order_state"));
        boolean today = "1".equals(params.get("istoday"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "offline_orders")) {
            JsonObject order = e.getAsJsonObject();
            expire(order);
            if (order.has("deleted") || !str(order, "member_mobile").equals(params.get("member_mobile"))
                    || (wanted != null && !"0".equals(wanted) && !wanted.equals(str(order, "order_state")))
                    || today != str(order, "create_time").startsWith(day)) {
                continue;
            }
            found.add(0, order);
        }
        int page = Math.max(1, (int) decimal(params.get("page")));
        int size = Math.max(1, (int) decimal(params.get("pagesize")));
        BigDecimal total = BigDecimal.ZERO;
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject order = found.get(i);
            total = total.add(new BigDecimal(str(order, "order_amount")));
            Map<String, Object> row = new LinkedHashMap<>();
            for (String name : new String[]{"order_id", "order_state", "store_id", "store_name", "create_time",
                    "shipping_time", "pay_type", "contacts_phone", "consignee_mobile", "order_message", "order_pointscount"}) {
                row.put(name, str(order, name));
            }
            row.put("payment_time", "");
            row.put("goods_amount", order.get("goods_amount").getAsDouble());
            row.put("order_amount", order.get("order_amount").getAsDouble());
            row.put("voucher_price", order.get("voucher_price").getAsInt());
            Map<String, Object> offtime = new LinkedHashMap<>();
            if ("10".equals(str(order, "order_state"))) {
                offtime.put("status", 1);
                offtime.put("msg", String.valueOf(order.get("create_ts").getAsLong() + PAY_SECONDS - System.currentTimeMillis() / 1000));
            } else {
                offtime.put("status", 0);
                offtime.put("msg", "");
            }
            row.put("offtime", offtime);
            row.put("goods", order.get("goods"));
            rows.add(row);
        }
        Map<String, Object> tongji = new LinkedHashMap<>();
        tongji.put("zonghe", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tongji", tongji);
        data.put("list", rows);
        return Shop.ok(data);
    }

    /**
     * evaluate/store-add: sent with an empty desccredit it asks whether the member may review
     * the store (CanAssessBean data.code: -90 without a picked-up order there that is not yet
     * reviewed, else 1); with one it adds the review (GoSuccess), which marks that order (the one
     * named by order_id, else the oldest) reviewed.
     */
    private static Object storeAdd(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        JsonObject store = Shop.find(Shop.array(state, "offline_stores"), "store_id", params.get("store_id"));
        if (store == null) {
            return ShopServer.fail("店铺不存在");
        }
        JsonObject order = null;
        for (JsonElement e : Shop.array(state, "offline_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (order == null && str(o, "member_id").equals(str(user, "member_id"))
                    && str(o, "store_id").equals(str(store, "store_id")) && "40".equals(str(o, "order_state"))
                    && (given(params.get("order_id")) == null || str(o, "order_id").equals(params.get("order_id")))) {
                order = o;
            }
        }
        if (given(params.get("desccredit")) == null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", order == null ? -90 : 1);
            return Shop.ok(data);
        }
        if (order == null) {
            return ShopServer.fail("未获取您的商家消费记录，暂不支持评论");
        }
        String content = str(params.get("seval_content")).trim();
        if (content.isEmpty()) {
            return ShopServer.fail("请填写评价内容");
        }
        JsonObject review = new JsonObject();
        review.addProperty("seval_id", Shop.nextId(state, "offline_review"));
        review.addProperty("seval_storeid", str(store, "store_id"));
        review.addProperty("seval_orderid", str(order, "order_id"));
        review.addProperty("seval_memberid", str(user, "member_id"));
        review.addProperty("seval_membername", str(user, "member_name"));
        review.addProperty("member_mobile", str(user, "member_mobile"));
        review.addProperty("member_avatar", str(user, "member_avatar"));
        review.addProperty("seval_content", content);
        review.addProperty("seval_img", str(params.get("seval_img")));
        review.addProperty("seval_desccredit", params.get("desccredit"));
        review.addProperty("seval_comment", str(params.get("seval_comment")));
        review.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        review.add("zan", new JsonArray());
        Shop.array(state, "offline_reviews").add(review);
        order.addProperty("order_state", "50");
        return Shop.ok();
    }

    /** The signed-in member's order named by order_id, or null. */
    private static JsonObject ownOrder(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        JsonObject order = Shop.find(Shop.array(state, "offline_orders"), "order_id", params.get("order_id"));
        if (order == null || order.has("deleted") || !str(order, "member_id").equals(str(user, "member_id"))) {
            return null;
        }
        expire(order);
        return order;
    }

    /** An unpaid order is cancelled once its 30 minutes to pay are over. */
    private static void expire(JsonObject order) {
        if ("10".equals(str(order, "order_state"))
                && order.get("create_ts").getAsLong() + PAY_SECONDS <= System.currentTimeMillis() / 1000) {
            order.addProperty("order_state", "0");
        }
    }

    /** The points usable on money at this store: money above point_discount, at most points2. */
    private static BigDecimal discount(JsonObject store, JsonObject user, double money) {
        BigDecimal rate = BigDecimal.ONE.subtract(new BigDecimal(decimal(str(store, "point_discount")) > 0
                ? str(store, "point_discount") : "1"));
        BigDecimal usable = new BigDecimal(money).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal points = new BigDecimal(decimal(str(user, "points2"))).setScale(2, RoundingMode.HALF_UP);
        return usable.min(points);
    }

    private static String str(JsonObject o, String name) {
        JsonElement value = o == null ? null : o.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String str(String value) {
        return value == null ? "" : value;
    }

    /** The value, or null when it is missing, empty or the text "null". */
    private static String given(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null") ? null : value.trim();
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
