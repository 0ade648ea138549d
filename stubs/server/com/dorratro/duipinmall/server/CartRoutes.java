// Part of the stand-in for the shop's server (test scope): the routes of cart, settlement and payment.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of cart, settlement and payment: the cart that cart/add (GoodsRoutes) fills,
 * listed by store, its quantities and deletions; the goods check of the settlement screens, the
 * pay ways, the red-packet money an order may use, creating the orders of a purchase (one per
 * store, one pay_sn) and asking WeChat Pay or Alipay to pay them. Payment never answers paid: the
 * pay routes only build what the pay SDKs are handed, and note each request in "pay_requests".
 * <p>
 * State: "carts" (rows of GoodsRoutes' shape), "orders" (owned here), "pay_tools", "pay_requests",
 * and it reads "goods", "stores", "addresses", "wallet_records", "withdrawals" and the users'
 * points (with "point_records"); the seed's "_about" describes each.
 */
final class CartRoutes {

    private static final int UNPAID = 10;
    private static final int CANCELLED = 0;
    private static final String WECHAT_APP_ID = "wx5a1c2e3f4b6d7e80";
    private static final String WECHAT_MCH_ID = "1500000001";
    private static final String ALIPAY_APP_ID = "2021000100000001";

    private CartRoutes() {
    }

    static void install(ShopServer server) {
        server.route("cart/list", CartRoutes::cartList);
        server.route("cart/update", CartRoutes::cartUpdate);
        server.route("cart/del", CartRoutes::cartDelete);
        server.route("order/check-goods", CartRoutes::checkGoods);
        server.route("order/get-pay-tools", CartRoutes::payTools);
        server.route("member/get-member-excitation", CartRoutes::redPacketMoney);
        server.route("order/create-order", CartRoutes::createOrder);
        server.route("wechat-pay/pay-to-all", (params, state) -> wechatPay(state, ordersOfPaySn(state, params.get("pay_sn")),
                "pay_sn", params.get("pay_sn")));
        server.route("wechat-pay/pay-to-one", (params, state) -> wechatPay(state, orderById(state, params.get("orderid")),
                "order_id", params.get("orderid")));
        server.route("alipay2/pay-to-all", (params, state) -> alipay(params, state, ordersOfPaySn(state, params.get("pay_sn")),
                "pay_sn", params.get("pay_sn"), error()));
        // The app compares the whole body of this one with -10.
        server.route("alipay2/pay-to-one", (params, state) -> alipay(params, state, orderById(state, params.get("orderid")),
                "order_id", params.get("orderid"), -10));
    }

    // ---- cart ----

    /**
     * NewShopCarBean: data : {canuse : [{store_id, store_name, list : [lines]}], nouse : [lines]},
     * the signed-in member's cart rows by store in the order they were first added; rows whose goods
     * is no longer listed, or whose SKU has no stock, are in nouse.
     */
    private static Object cartList(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
        List<Object> nouse = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "carts")) {
            JsonObject row = e.getAsJsonObject();
            if (!member.equals(str(row, "member_id"))) {
                continue;
            }
            Item item = item(state, str(row, "goods_id"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goods_id", str(row, "goods_id"));
            line.put("goods_name", item == null ? "" : str(item.goods, "goods_title"));
            line.put("goods_image", item == null ? "" : image(item));
            line.put("goods_price", item == null ? "0.00" : money(item.cash()));
            line.put("spec1_name", item == null ? "" : spec(item, 0, "key"));
            line.put("spec1_value", item == null ? "" : spec(item, 0, "value"));
            if (item == null || !listed(state, item.goods) || item.sku.get("goods_num").getAsInt() < 1) {
                nouse.add(line);
                continue;
            }
            line.put("goods_num", String.valueOf(row.get("goods_num").getAsInt()));
            line.put("goods_points", String.valueOf(item.points()));
            String storeId = str(item.goods, "store_id");
            Map<String, Object> store = stores.get(storeId);
            if (store == null) {
                store = new LinkedHashMap<>();
                store.put("store_id", storeId);
                store.put("store_name", storeName(state, storeId));
                store.put("list", new ArrayList<Object>());
                stores.put(storeId, store);
            }
            @SuppressWarnings("unchecked")
            List<Object> lines = (List<Object>) store.get("list");
            lines.add(line);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canuse", new ArrayList<>(stores.values()));
        data.put("nouse", nouse);
        return Shop.ok(data);
    }

    /** CartOrder (status, msg): the row of SKU id gets num, from 1 up to the SKU's stock. */
    private static Object cartUpdate(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject row = cartRow(state, member, params.get("id"));
        if (row == null) {
            return ShopServer.fail("商品不在购物车中");
        }
        int num = toInt(params.get("num"));
        if (num < 1) {
            return ShopServer.fail("商品数量不能小于1");
        }
        Item item = item(state, params.get("id"));
        if (item == null || !listed(state, item.goods)) {
            return ShopServer.fail("商品已下架");
        }
        if (num > item.sku.get("goods_num").getAsInt()) {
            return ShopServer.fail("商品数量超出库存");
        }
        row.addProperty("goods_num", num);
        return Shop.ok();
    }

    /** AddressDelete (status, msg): the member's rows of the SKU ids in id ("a,b,...") go. */
    private static Object cartDelete(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        List<String> ids = new ArrayList<>();
        for (String id : (params.get("id") == null ? "" : params.get("id")).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (removeCartRows(state, member, ids) == 0) {
            return ShopServer.fail("商品不在购物车中");
        }
        return Shop.ok();
    }

    // ---- settlement ----

    /**
     * SettleGood (read by hand): data : {total, num, total_points, total_goods, orderList :
     * {store_id : {store_id, store_name, user_id, user_name, num, total, goods_list : [SettleGood]}}}
     * for goodsinfo "sku:num[:points],...": what the goods cost now, or why they can't be bought.
     */
    private static Object checkGoods(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        Purchase purchase = new Purchase();
        String wrong = purchase.read(state, user, params.get("goodsinfo"));
        if (wrong != null) {
            return ShopServer.fail(wrong);
        }
        Map<String, Object> orderList = new LinkedHashMap<>();
        for (Map.Entry<String, List<Line>> store : purchase.stores.entrySet()) {
            List<Object> goodsList = new ArrayList<>();
            int num = 0;
            BigDecimal total = BigDecimal.ZERO;
            for (Line line : store.getValue()) {
                Map<String, Object> good = new LinkedHashMap<>();
                good.put("model_id", str(line.item.goods, "model_id"));
                good.put("goods_title", str(line.item.goods, "goods_title"));
                good.put("goods_image", image(line.item));
                good.put("goods_price", money(line.item.cash()));
                good.put("goods_points", line.item.points());
                good.put("buy_num", String.valueOf(line.num));
                good.put("spec1_value", spec(line.item, 0, "value"));
                good.put("spec2_value", spec(line.item, 1, "value"));
                good.put("qg_price", 0.0);
                goodsList.add(good);
                num += line.num;
                total = total.add(line.cash());
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("store_id", store.getKey());
            group.put("store_name", storeName(state, store.getKey()));
            group.put("user_id", str(user, "member_id"));
            group.put("user_name", str(user, "member_name"));
            group.put("num", num);
            group.put("total", total.doubleValue());
            group.put("goods_list", goodsList);
            orderList.put(store.getKey(), group);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", purchase.cash().doubleValue());
        data.put("num", purchase.num());
        data.put("total_points", purchase.points());
        data.put("total_goods", purchase.cash().doubleValue());
        data.put("orderList", orderList);
        return Shop.ok(data);
    }

    /** PayMethod: data : the pay ways offered ("pay_tools"). */
    private static Object payTools(ShopServer.Params params, JsonObject state) {
        Shop.needUser(params, state);
        return Shop.ok(Shop.array(state, "pay_tools"));
    }

    /** RedenvelopesBean: data : {cash_amount}, the wallet money the member's next order may use. */
    private static Object redPacketMoney(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cash_amount", redPacketMoney(state, str(user, "member_id")).doubleValue());
        return Shop.ok(data);
    }

    /**
     * IsStatusBean / CreateOrderBean: data : {pay_sn}. Makes one unpaid order per store of goodsinfo
     * to the member's address addressid, paid by payway, using hongbao of the member's red-packet
     * money (spread over the orders by their cash); takes the SKUs' stock and the points, and with
     * iscart "true" takes the bought SKUs out of the cart.
     */
    private static Object createOrder(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        String member = str(user, "member_id");
        Purchase purchase = new Purchase();
        String wrong = purchase.read(state, user, params.get("goodsinfo"));
        if (wrong != null) {
            return ShopServer.fail(wrong);
        }
        JsonObject address = Shop.find(Shop.array(state, "addresses"), "address_id", params.get("addressid"));
        if (address == null || !member.equals(str(address, "member_id"))) {
            return ShopServer.fail("请选择收货地址");
        }
        String payway = params.get("payway");
        if (payway == null || Shop.find(Shop.array(state, "pay_tools"), "pay_type", payway) == null) {
            return ShopServer.fail("请选择支付方式");
        }
        BigDecimal hongbao;
        try {
            hongbao = new BigDecimal(params.get("hongbao") == null ? "0" : params.get("hongbao").trim())
                    .setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return ShopServer.fail("红包金额有误");
        }
        if (hongbao.signum() < 0 || hongbao.compareTo(redPacketMoney(state, member)) > 0) {
            return ShopServer.fail("红包余额不足");
        }
        if (hongbao.compareTo(purchase.cash()) >= 0) {
            return ShopServer.fail("红包抵扣不能超过订单金额");
        }
        String message = params.get("orderMsg") == null ? "" : params.get("orderMsg").trim();
        if (message.length() > 100) {
            return ShopServer.fail("留言不能超过100字");
        }

        long now = System.currentTimeMillis() / 1000;
        String paySn = "52" + String.format("%016d", Long.parseLong(Shop.nextId(state, "pay_sn")));
        BigDecimal hongbaoLeft = hongbao;
        int storesLeft = purchase.stores.size();
        List<String> bought = new ArrayList<>();
        for (Map.Entry<String, List<Line>> store : purchase.stores.entrySet()) {
            String orderId = Shop.nextId(state, "order");
            BigDecimal goodsAmount = BigDecimal.ZERO;
            int num = 0;
            int points = 0;
            JsonArray goodsList = new JsonArray();
            for (Line line : store.getValue()) {
                JsonObject good = new JsonObject();
                good.addProperty("order_goods_id", Shop.nextId(state, "order_goods"));
                good.addProperty("order_id", orderId);
                good.addProperty("goods_id", line.skuId);
                good.addProperty("model_id", str(line.item.goods, "model_id"));
                good.addProperty("store_id", store.getKey());
                good.addProperty("member_id", member);
                good.addProperty("goods_name", str(line.item.goods, "goods_title"));
                good.addProperty("goods_image", image(line.item));
                good.addProperty("goods_num", line.num);
                good.addProperty("goods_price", line.item.cash().doubleValue());
                good.addProperty("goods_pay_price", money(line.cash()));
                good.addProperty("goods_point", line.item.points());
                good.addProperty("spec1_name", spec(line.item, 0, "key"));
                good.addProperty("spec1_value", spec(line.item, 0, "value"));
                good.addProperty("spec2_name", spec(line.item, 1, "key"));
                good.addProperty("spec2_value", spec(line.item, 1, "value"));
                good.addProperty("refund_state", "0");
                good.addProperty("create_time", now);
                goodsList.add(good);
                goodsAmount = goodsAmount.add(line.cash());
                num += line.num;
                points += line.item.points() * line.num;
                line.item.sku.addProperty("goods_num", line.item.sku.get("goods_num").getAsInt() - line.num);
                bought.add(line.skuId);
            }
            // The last order takes what is left, so the parts add up to hongbao.
            BigDecimal part = --storesLeft == 0 ? hongbaoLeft
                    : hongbao.multiply(goodsAmount).divide(purchase.cash(), 2, RoundingMode.HALF_UP).min(hongbaoLeft);
            hongbaoLeft = hongbaoLeft.subtract(part);

            JsonObject order = new JsonObject();
            order.addProperty("order_id", orderId);
            order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000))
                    + String.format("%09d", Long.parseLong(orderId)));
            order.addProperty("pay_sn", paySn);
            order.addProperty("member_id", member);
            order.addProperty("store_id", store.getKey());
            order.addProperty("store_name", storeName(state, store.getKey()));
            order.addProperty("order_state", UNPAID);
            order.addProperty("refund_state", "0");
            order.addProperty("evalseller_state", "0");
            order.addProperty("goods_all_num", num);
            order.addProperty("goods_amount", goodsAmount.doubleValue());
            order.addProperty("shipping_fee", "0.00");
            order.addProperty("hongbao", part.doubleValue());
            order.addProperty("order_amount", goodsAmount.subtract(part).doubleValue());
            order.addProperty("order_point", points);
            order.addProperty("payment_code", payway);
            order.addProperty("order_message", message);
            order.addProperty("address_id", str(address, "address_id"));
            order.addProperty("consignee_name", str(address, "consignee"));
            order.addProperty("consignee_mobile", str(address, "mobile"));
            order.addProperty("pca_info", str(address, "pca_info"));
            order.addProperty("address", str(address, "address"));
            order.addProperty("shipping_code", "");
            order.addProperty("shipping_express_id", "0");
            order.addProperty("shipping_express_name", "");
            order.addProperty("create_time", now);
            order.addProperty("payment_time", 0);
            order.addProperty("delivery_time", 0);
            order.addProperty("finished_time", 0);
            order.add("goodsList", goodsList);
            Shop.array(state, "orders").add(order);

            if (points > 0) {
                user.addProperty("points", number(user, "points").subtract(new BigDecimal(points)));
                JsonObject record = new JsonObject();
                record.addProperty("member_id", member);
                record.addProperty("order_from", "积分抵扣");
                record.addProperty("symbol", "-");
                record.addProperty("points", String.valueOf(points));
                record.addProperty("order_store", storeName(state, store.getKey()));
                record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000)));
                Shop.array(state, "point_records").add(record);
            }
        }
        if ("true".equals(params.get("iscart"))) {
            removeCartRows(state, member, bought);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay_sn", paySn);
        return Shop.ok(data);
    }

    // ---- payment ----

    /**
     * WeiXinPayBean: the signed PayReq fields for the WeChat SDK when every order asked for is
     * unpaid; else code -10 (pay one by one).
     */
    private static Object wechatPay(JsonObject state, List<JsonObject> orders, String by, String id) throws Exception {
        if (orders.isEmpty() || !allUnpaid(orders)) {
            return error();
        }
        JsonObject request = payRequest(state, orders, "wxpay", by, id);
        long timestamp = request.get("time").getAsLong();
        // The prepay id is made up here from the request's id and time, unlike WeChat Pay, where
        // the app's prepay id comes from WeChat's own order API, so the SDK cannot complete a real
        // payment with this one.
        String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date(timestamp * 1000))
                + hex(digest("MD5", request.get("request_id").getAsString() + id)).substring(0, 24);
        String nonce = hex(digest("MD5", prepayId)).substring(0, 16);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appid", WECHAT_APP_ID);
        data.put("partnerid", WECHAT_MCH_ID);
        data.put("prepayid", prepayId);
        data.put("package", "Sign=WXPay");
        data.put("noncestr", nonce);
        data.put("timestamp", String.valueOf(timestamp));
        // In this stub the MD5 sign covers only the six PayReq fields, unlike WeChat Pay's MD5
        // signing, which also appends the merchant's API key before hashing.
        data.put("sign", hex(digest("MD5", "appid=" + WECHAT_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WECHAT_MCH_ID + "&prepayid=" + prepayId + "&timestamp=" + timestamp)).toUpperCase());
        data.put("code", "0");
        return data;
    }

    /**
     * String: the signed order string for the Alipay SDK when every order asked for is the
     * member's and unpaid; else the given error.
     */
    private static Object alipay(ShopServer.Params params, JsonObject state, List<JsonObject> orders, String by, String id,
                                 Object error) throws Exception {
        String member = str(Shop.needUser(params, state), "member_id");
        if (orders.isEmpty() || !allUnpaid(orders)) {
            return error;
        }
        for (JsonObject order : orders) {
            if (!member.equals(str(order, "member_id"))) {
                return error;
            }
        }
        JsonObject request = payRequest(state, orders, "alipay2", by, id);
        String info = "app_id=" + ALIPAY_APP_ID + "&biz_content={\"out_trade_no\":\"" + id + "\",\"total_amount\":\""
                + request.get("amount").getAsString() + "\",\"subject\":\"" + str(orders.get(0), "store_name")
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(request.get("time").getAsLong() * 1000)) + "&version=1.0";
        // Although sign_type says RSA2, the sign here is only the Base64 of a plain SHA-256 digest
        // of info, with no key; Alipay's RSA2 signs that string with the merchant's RSA private
        // key (SHA256withRSA).
        return info + "&sign=" + Base64.getEncoder().encodeToString(digest("SHA-256", info));
    }

    /** Notes a payment asked for: its way, the orders' pay_sn or order_id and the cash to pay. */
    private static JsonObject payRequest(JsonObject state, List<JsonObject> orders, String payway, String by, String id) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            amount = amount.add(number(order, "order_amount"));
            order.addProperty("payment_code", payway);
        }
        JsonObject request = new JsonObject();
        request.addProperty("request_id", Shop.nextId(state, "pay_request"));
        request.addProperty("payway", payway);
        request.addProperty(by, id);
        request.addProperty("amount", money(amount));
        request.addProperty("time", System.currentTimeMillis() / 1000);
        Shop.array(state, "pay_requests").add(request);
        return request;
    }

    private static Map<String, Object> error() {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", "-10");
        error.put("msg", "订单状态已改变，请逐单支付");
        return error;
    }

    private static boolean allUnpaid(List<JsonObject> orders) {
        for (JsonObject order : orders) {
            if (order.get("order_state").getAsInt() != UNPAID) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> ordersOfPaySn(JsonObject state, String paySn) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "orders")) {
            if (paySn != null && paySn.equals(str(e.getAsJsonObject(), "pay_sn"))) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    private static List<JsonObject> orderById(JsonObject state, String orderId) {
        List<JsonObject> orders = new ArrayList<>();
        JsonObject order = Shop.find(Shop.array(state, "orders"), "order_id", orderId);
        if (order != null) {
            orders.add(order);
        }
        return orders;
    }

    // ---- shared ----

    /** The goods of one goodsinfo, by store, checked against the catalogue and the member's points. */
    private static final class Purchase {
        final Map<String, List<Line>> stores = new LinkedHashMap<>();
        private final List<Line> lines = new ArrayList<>();

        /** Reads "sku:num[:points],..."; the answer is why it can't be bought, or null. */
        String read(JsonObject state, JsonObject user, String goodsinfo) {
            for (String part : (goodsinfo == null ? "" : goodsinfo).split(",")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                String[] fields = part.trim().split(":");
                Item item = item(state, fields[0]);
                if (item == null) {
                    return "商品不存在";
                }
                String title = str(item.goods, "goods_title");
                if (!listed(state, item.goods)) {
                    return title + "已下架";
                }
                int num = fields.length > 1 ? toInt(fields[1]) : 0;
                if (num < 1) {
                    return "请选择购买数量";
                }
                int wanted = num;
                for (Line line : lines) {
                    if (line.item.sku == item.sku) {
                        wanted += line.num;
                    }
                }
                if (wanted > item.sku.get("goods_num").getAsInt()) {
                    return title + "库存不足";
                }
                Line line = new Line(fields[0], item, num);
                lines.add(line);
                String storeId = str(item.goods, "store_id");
                if (!stores.containsKey(storeId)) {
                    stores.put(storeId, new ArrayList<Line>());
                }
                stores.get(storeId).add(line);
            }
            if (lines.isEmpty()) {
                return "请选择商品";
            }
            if (number(user, "points").compareTo(new BigDecimal(points())) < 0) {
                return "积分不足";
            }
            return null;
        }

        BigDecimal cash() {
            BigDecimal cash = BigDecimal.ZERO;
            for (Line line : lines) {
                cash = cash.add(line.cash());
            }
            return cash;
        }

        int points() {
            int points = 0;
            for (Line line : lines) {
                points += line.item.points() * line.num;
            }
            return points;
        }

        int num() {
            int num = 0;
            for (Line line : lines) {
                num += line.num;
            }
            return num;
        }
    }

    /** num of one SKU, as bought by its id. */
    private static final class Line {
        final String skuId;
        final Item item;
        final int num;

        Line(String skuId, Item item, int num) {
            this.skuId = skuId;
            this.item = item;
            this.num = num;
        }

        BigDecimal cash() {
            return item.cash().multiply(new BigDecimal(num));
        }
    }

    /**
     * A goods model's SKU as bought by an id: its goods_id costs goods_price + goods_points in cash,
     * its point_goods_id (集分购) goods_price cash plus goods_points points.
     */
    private static final class Item {
        final JsonObject goods;
        final JsonObject sku;
        final boolean byPoints;

        Item(JsonObject goods, JsonObject sku, boolean byPoints) {
            this.goods = goods;
            this.sku = sku;
            this.byPoints = byPoints;
        }

        BigDecimal cash() {
            int price = sku.get("goods_price").getAsInt();
            return new BigDecimal(byPoints ? price : price + sku.get("goods_points").getAsInt());
        }

        int points() {
            return byPoints ? sku.get("goods_points").getAsInt() : 0;
        }
    }

    private static Item item(JsonObject state, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement g : Shop.array(state, "goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skus")) {
                JsonObject sku = s.getAsJsonObject();
                if (id.equals(str(sku, "goods_id")) || id.equals(str(sku, "point_goods_id"))) {
                    return new Item(g.getAsJsonObject(), sku, id.equals(str(sku, "point_goods_id")));
                }
            }
        }
        return null;
    }

    /** On sale, not deleted, and its store sells online. */
    private static boolean listed(JsonObject state, JsonObject goods) {
        JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", str(goods, "store_id"));
        return "1".equals(str(goods, "is_on_sale")) && !"1".equals(str(goods, "is_delete"))
                && store != null && "1".equals(str(store, "is_online"));
    }

    private static String storeName(JsonObject state, String storeId) {
        JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", storeId);
        return store == null ? "" : str(store, "store_name");
    }

    /** The SKU's image, else the model's. */
    private static String image(Item item) {
        String image = str(item.sku, "goods_spec_image");
        return image.isEmpty() ? str(item.goods, "goods_image") : image;
    }

    /** The key or value of the SKU's attribute at, or "". */
    private static String spec(Item item, int at, String field) {
        JsonArray attributes = item.sku.has("attributes") ? item.sku.getAsJsonArray("attributes") : new JsonArray();
        return at < attributes.size() ? str(attributes.get(at).getAsJsonObject(), field) : "";
    }

    private static JsonObject cartRow(JsonObject state, String member, String skuId) {
        for (JsonElement e : Shop.array(state, "carts")) {
            JsonObject row = e.getAsJsonObject();
            if (member.equals(str(row, "member_id")) && str(row, "goods_id").equals(skuId)) {
                return row;
            }
        }
        return null;
    }

    private static int removeCartRows(JsonObject state, String member, List<String> skuIds) {
        int removed = 0;
        for (Iterator<JsonElement> it = Shop.array(state, "carts").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (member.equals(str(row, "member_id")) && skuIds.contains(str(row, "goods_id"))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /**
     * The wallet's balance (the money credited less the withdrawals not rejected) less the hongbao
     * that the member's orders not cancelled hold.
     */
    private static BigDecimal redPacketMoney(JsonObject state, String member) {
        BigDecimal money = BigDecimal.ZERO;
        for (JsonElement e : Shop.array(state, "wallet_records")) {
            if (member.equals(str(e.getAsJsonObject(), "member_id"))) {
                money = money.add(number(e.getAsJsonObject(), "amount"));
            }
        }
        for (JsonElement e : Shop.array(state, "withdrawals")) {
            JsonObject withdrawal = e.getAsJsonObject();
            if (member.equals(str(withdrawal, "withdraw_member_id")) && !"-1".equals(str(withdrawal, "withdraw_payment_state"))) {
                money = money.subtract(number(withdrawal, "withdraw_amount"));
            }
        }
        for (JsonElement e : Shop.array(state, "orders")) {
            JsonObject order = e.getAsJsonObject();
            if (member.equals(str(order, "member_id")) && order.get("order_state").getAsInt() != CANCELLED) {
                money = money.subtract(number(order, "hongbao"));
            }
        }
        return money.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static BigDecimal number(JsonObject object, String field) {
        String value = str(object, field);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
