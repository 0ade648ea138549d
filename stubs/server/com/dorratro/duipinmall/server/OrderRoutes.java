// Part of the stand-in for the shop's server (test scope): the routes of orders, logistics, refunds and reviews.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the member's mall orders by state and what a buyer does to them (cancel an
 * unpaid one, confirm receipt of a shipped one and get its reward, delete a closed one), one
 * order's detail, the parcel tracking, refunds (ask, list, follow, take back), reviews with
 * photos, and the goods suggested after a receipt or a refund.
 * <p>
 * State: "orders" (made by CartRoutes; this group moves order_state and refund_state and adds
 * delete_state and evalseller_state), "refunds", "refund_reasons", "logistics", "receipt_reward",
 * and it writes "goods_comments", "wallet_records", "point_records", the users' points and the
 * SKUs' stock; the seed's "_about" describes each.
 */
final class OrderRoutes {

    private static final int CANCELLED = 0;
    private static final int UNPAID = 10;
    private static final int PAID = 20;
    private static final int SHIPPED = 30;
    private static final int RECEIVED = 40;
    private static final int REVIEWED = 50;
    /** The order/order-list state that asks for the refunds instead of the orders. */
    private static final String REFUND_LIST = "100";
    private static final String REFUND_NONE = "0";
    private static final String REFUND_ASKED = "1";
    private static final String REFUND_DONE = "3";
    private static final String REFUND_TAKEN_BACK = "4";

    private OrderRoutes() {
    }

    static void install(ShopServer server) {
        server.route("order/order-list", OrderRoutes::orderList);
        server.route("order/order-info", OrderRoutes::orderInfo);
        server.route("order/cancel-order", OrderRoutes::cancelOrder);
        server.route("order/del-order", OrderRoutes::deleteOrder);
        server.route("order/receive", OrderRoutes::receive);
        server.route("logistics/get-logistics", OrderRoutes::logistics);
        server.route("order/refund-reason-list", (params, state) -> Shop.ok(Shop.array(state, "refund_reasons")));
        server.route("order/refund", OrderRoutes::refund);
        server.route("order/refunddel", OrderRoutes::takeBackRefund);
        server.route("order/refund-order", OrderRoutes::refundProgress);
        server.route("evaluate/add", OrderRoutes::evaluate);
        server.route("up-load/comment-img", OrderRoutes::uploadCommentImage);
        server.route("goods/xcx-goods", OrderRoutes::recommendedGoods);
        // Also the older cart's suggestions: kept when a group installed before this one has it.
        if (server.routeOf("index/guess-goods") == null) {
            server.route("index/guess-goods", OrderRoutes::guessGoods);
        }
    }

    // ---- orders by state ----

    /**
     * MyOrder: data : {totalPages, list : [orders]}, the member's orders not deleted, of order_state
     * state (all when it is empty), newest first, page (from 1) of pageSize (8). With state 100 it
     * is the refund list instead (RefundAfterBean).
     */
    private static Object orderList(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        String wanted = params.get("state") == null ? "" : params.get("state").trim();
        if (REFUND_LIST.equals(wanted)) {
            return refundList(params, state, member);
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : ordersOf(state, member)) {
            if (wanted.isEmpty() || wanted.equals(str(order, "order_state"))) {
                orders.add(order);
            }
        }
        Collections.sort(orders, newestFirst("create_time"));
        List<Object> list = new ArrayList<>();
        for (JsonObject order : page(orders, params)) {
            list.add(orderView(state, order, false));
        }
        return Shop.ok(pageData(orders.size(), params, list));
    }

    /** OrderDetail: data : the order orderid of the member, as the lists show it, times as text. */
    private static Object orderInfo(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("orderid"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        return Shop.ok(orderView(state, order, true));
    }

    /**
     * ReturnGoods: cancels the unpaid order id: order_state 0, the SKUs get their stock back and
     * the member the points paid (its hongbao is free again since cancelled orders hold none).
     */
    private static Object cancelOrder(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        JsonObject order = orderOf(state, str(user, "member_id"), params.get("id"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        if (order.get("order_state").getAsInt() != UNPAID) {
            return ShopServer.fail("该订单不能取消");
        }
        order.addProperty("order_state", CANCELLED);
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = sku(state, str(line, "goods_id"));
            if (sku != null) {
                sku.addProperty("goods_num", sku.get("goods_num").getAsInt() + line.get("goods_num").getAsInt());
            }
        }
        int points = order.get("order_point").getAsInt();
        if (points > 0) {
            addPoints(state, user, new BigDecimal(points), "取消订单退还积分", str(order, "store_name"));
        }
        return Shop.ok();
    }

    /** RevokeGoods: deletes the member's closed (0) or reviewed (50) order order_id from the lists. */
    private static Object deleteOrder(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("order_id"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        int orderState = order.get("order_state").getAsInt();
        if (orderState != CANCELLED && orderState != REVIEWED) {
            return ShopServer.fail("该订单不能删除");
        }
        order.addProperty("delete_state", "1");
        return Shop.ok();
    }

    /**
     * UserEceuvung: confirms receipt of the shipped order orderid (no refund asked): order_state 40;
     * credits the receipt reward (cash to the wallet, points). data : {cash : the money credited,
     * point : the member's points now}.
     */
    private static Object receive(ShopServer.Params params, JsonObject state) {
        JsonObject user = Shop.needUser(params, state);
        JsonObject order = orderOf(state, str(user, "member_id"), params.get("orderid"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        if (order.get("order_state").getAsInt() != SHIPPED) {
            return ShopServer.fail("该订单不能确认收货");
        }
        if (!REFUND_NONE.equals(str(order, "refund_state"))) {
            return ShopServer.fail("订单退货处理中，不能确认收货");
        }
        long now = now();
        order.addProperty("order_state", RECEIVED);
        order.addProperty("finished_time", now);

        JsonObject reward = Shop.object(state, "receipt_reward");
        BigDecimal amount = number(order, "order_amount");
        BigDecimal cash = amount.multiply(number(reward, "cash_rate")).setScale(2, RoundingMode.DOWN);
        BigDecimal points = amount.multiply(number(reward, "points_per_yuan")).setScale(0, RoundingMode.DOWN);
        if (cash.signum() > 0) {
            JsonObject record = new JsonObject();
            record.addProperty("id", "w" + Shop.nextId(state, "wallet_record"));
            record.addProperty("member_id", str(user, "member_id"));
            record.addProperty("type", "5");
            record.addProperty("from", "购物奖励");
            record.addProperty("add_time", time(now, "yyyy-MM-dd HH:mm:ss"));
            record.addProperty("amount", cash.toPlainString());
            record.addProperty("order_amount", money(amount));
            record.addProperty("payment_time", time(order.get("payment_time").getAsLong(), "yyyy-MM-dd HH:mm"));
            record.addProperty("pay_sn", str(order, "pay_sn"));
            record.addProperty("order_id", str(order, "order_id"));
            record.addProperty("type_name", "线上消费");
            record.addProperty("store_id", "");
            record.addProperty("store_name", "");
            record.addProperty("from_user", "");
            Shop.array(state, "wallet_records").add(record);
        }
        if (points.signum() > 0) {
            addPoints(state, user, points, "购物赠送", str(order, "store_name"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cash", cash.doubleValue());
        data.put("point", number(user, "points").doubleValue());
        Map<String, Object> answer = Shop.ok(data);
        answer.put("msg", "收货成功");
        return answer;
    }

    // ---- logistics ----

    /**
     * LogisticsBean: showapi_res_body : {status, expTextName, mailNo, tel, data : [{time, context}]},
     * the parcel of tracking number nu, its steps newest first; an unknown number has status 1 (no
     * record) and no steps.
     */
    private static Object logistics(ShopServer.Params params, JsonObject state) {
        String number = params.get("nu") == null ? "" : params.get("nu").trim();
        JsonObject parcel = number.isEmpty() ? null : Shop.find(Shop.array(state, "logistics"), "shipping_code", number);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", parcel == null ? 1 : parcel.get("status").getAsInt());
        body.put("expTextName", parcel == null ? given(params.get("shipping_express_name")) : str(parcel, "express_name"));
        body.put("mailNo", number);
        body.put("tel", parcel == null ? "" : str(parcel, "tel"));
        body.put("data", parcel == null ? new JsonArray() : parcel.getAsJsonArray("steps"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("showapi_res_body", body);
        return answer;
    }

    // ---- refunds ----

    /**
     * BaseBean / EvaluationBean: asks a refund (refund_type 1) or a return (2) of the member's paid
     * (20) or shipped (30) order order_id, for reason_id with buyer_message and the photos pic_info;
     * the order's refund_state becomes 1 (asked) until the merchant acts or the buyer takes it back.
     */
    private static Object refund(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("order_id"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        int orderState = order.get("order_state").getAsInt();
        if (orderState != PAID && orderState != SHIPPED) {
            return ShopServer.fail("该订单不能申请退款");
        }
        if (!REFUND_NONE.equals(str(order, "refund_state"))) {
            return ShopServer.fail("该订单已申请退款，请勿重复提交");
        }
        String type = given(params.get("refund_type"));
        if (!"1".equals(type) && !"2".equals(type)) {
            return ShopServer.fail("退款类型有误");
        }
        JsonObject reason = Shop.find(Shop.array(state, "refund_reasons"), "reason_id", given(params.get("reason_id")));
        if (reason == null) {
            return ShopServer.fail("1".equals(type) ? "请选择退款原因" : "请选择退货原因");
        }
        String message = given(params.get("buyer_message")).trim();
        if (message.length() > 150) {
            return ShopServer.fail("说明不能超过150字");
        }
        long now = now();
        JsonObject refund = new JsonObject();
        refund.addProperty("refund_id", Shop.nextId(state, "refund"));
        refund.addProperty("order_id", str(order, "order_id"));
        refund.addProperty("member_id", member);
        refund.addProperty("refund_type", type);
        refund.addProperty("reason_id", reason.get("reason_id").getAsInt());
        refund.addProperty("reason_info", str(reason, "reason_info"));
        refund.addProperty("buyer_message", message);
        refund.addProperty("pic_info", given(params.get("pic_info")));
        refund.addProperty("refund_amount", money(number(order, "order_amount")));
        refund.addProperty("refund_state", REFUND_ASKED);
        refund.addProperty("add_time", now);
        JsonArray logs = new JsonArray();
        logs.add(log(("1".equals(type) ? "买家申请退款，原因：" : "买家申请退货，原因：") + str(reason, "reason_info"), now));
        refund.add("logs", logs);
        Shop.array(state, "refunds").add(refund);
        setRefundState(order, REFUND_ASKED);
        return Shop.message("申请已提交，请等待商家处理");
    }

    /** RevokeGoods: the buyer takes back the refund asked for order orderid, while the merchant has not acted. */
    private static Object takeBackRefund(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("orderid"));
        JsonObject refund = order == null ? null : refundOf(state, str(order, "order_id"));
        if (refund == null) {
            return ShopServer.fail("该订单没有退款申请");
        }
        if (!REFUND_ASKED.equals(str(refund, "refund_state"))) {
            return ShopServer.fail("商家已处理，不能撤销");
        }
        refund.addProperty("refund_state", REFUND_TAKEN_BACK);
        refund.getAsJsonArray("logs").add(log("买家撤销了申请", now()));
        setRefundState(order, REFUND_NONE);
        return Shop.message("撤销成功");
    }

    /**
     * RefundProgressBean: data : {buzhou : the steps of the refund of order orderid, newest first,
     * guesslike : four listed goods not in the order, best sellers first}.
     */
    private static Object refundProgress(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("orderid"));
        JsonObject refund = order == null ? null : refundOf(state, str(order, "order_id"));
        if (refund == null) {
            return ShopServer.fail("没有退款记录");
        }
        List<Object> steps = new ArrayList<>();
        for (JsonElement e : refund.getAsJsonArray("logs")) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("content", str(e.getAsJsonObject(), "content"));
            step.put("time", time(e.getAsJsonObject().get("time").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
            steps.add(0, step);
        }
        List<String> bought = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            bought.add(str(e.getAsJsonObject(), "model_id"));
        }
        List<Object> like = new ArrayList<>();
        for (JsonObject goods : listedGoods(state)) {
            if (like.size() < 4 && !bought.contains(str(goods, "model_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("model_id", str(goods, "model_id"));
                row.put("goods_title", str(goods, "goods_title"));
                row.put("goods_image", str(goods, "goods_image"));
                row.put("goods_price", money(number(goods, "goods_price")));
                row.put("price", money(number(goods, "goods_price").add(number(goods, "goods_points"))));
                row.put("goods_points", str(goods, "goods_points"));
                like.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buzhou", steps);
        data.put("guesslike", like);
        return Shop.ok(data);
    }

    /**
     * RefundAfterBean: data : {list : the member's refunds not taken back, newest first, paged, each
     * with its order's store, amounts, pay time and goods}.
     */
    private static Object refundList(ShopServer.Params params, JsonObject state, String member) {
        List<JsonObject> refunds = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "refunds")) {
            JsonObject refund = e.getAsJsonObject();
            if (member.equals(str(refund, "member_id")) && !REFUND_TAKEN_BACK.equals(str(refund, "refund_state"))
                    && Shop.find(Shop.array(state, "orders"), "order_id", str(refund, "order_id")) != null) {
                refunds.add(refund);
            }
        }
        Collections.sort(refunds, newestFirst("add_time"));
        List<Object> list = new ArrayList<>();
        for (JsonObject refund : page(refunds, params)) {
            JsonObject order = Shop.find(Shop.array(state, "orders"), "order_id", str(refund, "order_id"));
            String refundState = str(refund, "refund_state");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", str(order, "order_id"));
            row.put("store_name", str(order, "store_name"));
            row.put("order_amount", number(order, "order_amount").doubleValue());
            row.put("cost_price", money(number(order, "order_amount")));
            row.put("refund_id", str(refund, "refund_id"));
            row.put("refund_amount", str(refund, "refund_amount"));
            row.put("refund_state", refundState);
            row.put("refund_state_name", REFUND_ASKED.equals(refundState) ? "申请中"
                    : REFUND_DONE.equals(refundState) ? "成功" : "处理中");
            row.put("return_type_name", "2".equals(str(refund, "refund_type")) ? "退货" : "退款");
            row.put("reason_info", str(refund, "reason_info"));
            row.put("add_time", time(refund.get("add_time").getAsLong(), "yyyy-MM-dd HH:mm"));
            long paid = order.get("payment_time").getAsLong();
            row.put("pay_time", paid == 0 ? "" : time(paid, "yyyy-MM-dd HH:mm"));
            List<Object> goodsList = new ArrayList<>();
            for (JsonElement e : order.getAsJsonArray("goodsList")) {
                JsonObject line = e.getAsJsonObject();
                Map<String, Object> good = new LinkedHashMap<>();
                for (String field : new String[]{"goods_name", "goods_image", "goods_num", "goods_pay_price",
                        "refund_state", "spec1_name", "spec1_value", "spec2_name", "spec2_value"}) {
                    good.put(field, str(line, field));
                }
                goodsList.add(good);
            }
            row.put("goodsList", goodsList);
            list.add(row);
        }
        return Shop.ok(pageData(refunds.size(), params, list));
    }

    // ---- reviews ----

    /**
     * UserEvaluationBean: reviews each goods line of the member's received order orderid with
     * geval_scores (5 赞, 1 踩), geval_content and the photos geval_image; the order becomes 50.
     */
    private static Object evaluate(ShopServer.Params params, JsonObject state) {
        String member = str(Shop.needUser(params, state), "member_id");
        JsonObject order = orderOf(state, member, params.get("orderid"));
        if (order == null) {
            return ShopServer.fail("订单不存在");
        }
        if (order.get("order_state").getAsInt() != RECEIVED) {
            return ShopServer.fail("该订单不能评价");
        }
        String scores = given(params.get("geval_scores"));
        if (!"5".equals(scores) && !"1".equals(scores)) {
            return ShopServer.fail("请选择评价");
        }
        String content = given(params.get("geval_content")).trim();
        if (content.length() > 150) {
            return ShopServer.fail("评价不能超过150字");
        }
        String addTime = time(now(), "yyyy-MM-dd HH:mm");
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            JsonObject review = new JsonObject();
            review.addProperty("geval_id", Shop.nextId(state, "geval"));
            review.addProperty("model_id", str(e.getAsJsonObject(), "model_id"));
            review.addProperty("member_id", member);
            review.addProperty("geval_scores", "5".equals(scores) ? "2" : "1");
            review.addProperty("geval_content", content);
            review.addProperty("geval_image", given(params.get("geval_image")));
            review.addProperty("geval_addtime", addTime);
            review.addProperty("is_blacklist", "0");
            review.add("zan", new JsonArray());
            review.addProperty("order_id", str(order, "order_id"));
            review.addProperty("is_anonymous", "1".equals(params.get("isanonymous")) ? "1" : "0");
            Shop.array(state, "goods_comments").add(review);
        }
        order.addProperty("order_state", REVIEWED);
        order.addProperty("evalseller_state", "1");
        return Shop.message("评价成功");
    }

    /**
     * ImgUpload: data : {file}, the path given to the base64 image img of member_id, signed by key =
     * MD5 of "member_id=...&timestamp=..." in capitals.
     */
    private static Object uploadCommentImage(ShopServer.Params params, JsonObject state) throws Exception {
        String member = params.get("member_id");
        String timestamp = params.get("timestamp");
        if (member == null || timestamp == null
                || !md5Capital("member_id=" + member + "&timestamp=" + timestamp).equals(params.get("key"))) {
            return ShopServer.fail("签名错误");
        }
        if (Shop.find(Shop.array(state, "users"), "member_id", member) == null) {
            return ShopServer.fail("用户不存在");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(given(params.get("img")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return ShopServer.fail("请选择图片");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file", "comment/" + Shop.nextId(state, "upload") + ".jpg");
        return Shop.ok(data);
    }

    // ---- suggested goods, after a receipt and on the older order screen ----

    /** NewTuijianBean: data : {list : the listed goods, best sellers first}. */
    private static Object recommendedGoods(ShopServer.Params params, JsonObject state) {
        List<Object> list = new ArrayList<>();
        for (JsonObject goods : listedGoods(state)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("model_id", str(goods, "model_id"));
            row.put("goods_title", str(goods, "goods_title"));
            row.put("goods_image", str(goods, "goods_image"));
            row.put("goods_price", number(goods, "goods_price").doubleValue());
            row.put("goods_points", number(goods, "goods_points").intValue());
            row.put("store_id", str(goods, "store_id"));
            JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", str(goods, "store_id"));
            row.put("store_name", store == null ? "" : str(store, "store_name"));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Shop.ok(data);
    }

    /** MemeerLike: data : {goodsList : page (from 1) of listRows (10) listed goods, best sellers first}. */
    private static Object guessGoods(ShopServer.Params params, JsonObject state) {
        List<JsonObject> goods = listedGoods(state);
        int per = toInt(params.get("listRows"), 10);
        int at = (toInt(params.get("page"), 1) - 1) * per;
        List<Object> list = new ArrayList<>();
        for (JsonObject one : goods.subList(Math.min(goods.size(), Math.max(0, at)), Math.min(goods.size(), Math.max(0, at + per)))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("model_id", str(one, "model_id"));
            row.put("goods_title", str(one, "goods_title"));
            row.put("goods_image", str(one, "goods_image"));
            row.put("goods_price", money(number(one, "goods_price")));
            row.put("goods_points", number(one, "goods_points").intValue());
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", list);
        return Shop.ok(data);
    }

    // ---- helpers ----

    /**
     * An order as OrderItemDateBean reads it: the record's fields (less delete_state) with the
     * goods lines' commis_rate (the points of one), and what the detail screen shows: order_name,
     * the member's mobile, the store's contacts_phone, payment_code_name, lastTimevalue (the time
     * of the order's latest step) and delay_time (the parcel's newest step). The lists get
     * create_time in seconds, the detail as text.
     */
    private static JsonObject orderView(JsonObject state, JsonObject order, boolean detail) {
        JsonObject view = order.deepCopy();
        view.remove("delete_state");
        JsonArray goodsList = view.getAsJsonArray("goodsList");
        for (JsonElement e : goodsList) {
            e.getAsJsonObject().addProperty("commis_rate", str(e.getAsJsonObject(), "goods_point"));
        }
        view.addProperty("order_name", goodsList.size() == 0 ? str(order, "store_name")
                : str(goodsList.get(0).getAsJsonObject(), "goods_name"));
        JsonObject user = Shop.find(Shop.array(state, "users"), "member_id", str(order, "member_id"));
        view.addProperty("member_mobile", user == null ? "" : str(user, "member_mobile"));
        JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", str(order, "store_id"));
        view.addProperty("contacts_phone", store == null ? "" : str(store, "contacts_phone"));
        JsonObject payTool = Shop.find(Shop.array(state, "pay_tools"), "pay_type", str(order, "payment_code"));
        view.addProperty("payment_code_name", payTool == null ? "" : str(payTool, "pay_name"));
        view.addProperty("lastTimevalue", lastStep(order));
        JsonObject parcel = Shop.find(Shop.array(state, "logistics"), "shipping_code", str(order, "shipping_code"));
        JsonArray steps = parcel == null || str(order, "shipping_code").isEmpty() ? new JsonArray() : parcel.getAsJsonArray("steps");
        view.addProperty("delay_time", steps.size() == 0 ? "" : str(steps.get(0).getAsJsonObject(), "context"));
        if (detail) {
            view.addProperty("create_time", time(order.get("create_time").getAsLong(), "yyyy-MM-dd HH:mm"));
        }
        return view;
    }

    /** "下单时间：…", "付款时间：…", "发货时间：…" or "收货时间：…", by the order's state. */
    private static String lastStep(JsonObject order) {
        int orderState = order.get("order_state").getAsInt();
        String field = orderState >= RECEIVED ? "finished_time" : orderState == SHIPPED ? "delivery_time"
                : orderState == PAID ? "payment_time" : "create_time";
        String label = orderState >= RECEIVED ? "收货时间：" : orderState == SHIPPED ? "发货时间："
                : orderState == PAID ? "付款时间：" : "下单时间：";
        long at = order.get(field).getAsLong();
        return at == 0 ? "" : label + time(at, "yyyy-MM-dd HH:mm");
    }

    /** The member's orders not deleted. */
    private static List<JsonObject> ordersOf(JsonObject state, String member) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "orders")) {
            JsonObject order = e.getAsJsonObject();
            if (member.equals(str(order, "member_id")) && !"1".equals(str(order, "delete_state"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The member's order of this id (not deleted), or null. */
    private static JsonObject orderOf(JsonObject state, String member, String orderId) {
        for (JsonObject order : ordersOf(state, member)) {
            if (str(order, "order_id").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** The order's latest refund not taken back, or null. */
    private static JsonObject refundOf(JsonObject state, String orderId) {
        JsonObject latest = null;
        for (JsonElement e : Shop.array(state, "refunds")) {
            JsonObject refund = e.getAsJsonObject();
            if (orderId.equals(str(refund, "order_id")) && !REFUND_TAKEN_BACK.equals(str(refund, "refund_state"))) {
                latest = refund;
            }
        }
        return latest;
    }

    private static void setRefundState(JsonObject order, String refundState) {
        order.addProperty("refund_state", refundState);
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            e.getAsJsonObject().addProperty("refund_state", refundState);
        }
    }

    private static JsonObject log(String content, long time) {
        JsonObject log = new JsonObject();
        log.addProperty("content", content);
        log.addProperty("time", time);
        return log;
    }

    /** Adds points to the member with a "+" point_records row. */
    private static void addPoints(JsonObject state, JsonObject user, BigDecimal points, String from, String store) {
        user.addProperty("points", number(user, "points").add(points));
        JsonObject record = new JsonObject();
        record.addProperty("member_id", str(user, "member_id"));
        record.addProperty("order_from", from);
        record.addProperty("symbol", "+");
        record.addProperty("points", points.toPlainString());
        record.addProperty("order_store", store);
        record.addProperty("create_time", time(now(), "yyyy-MM-dd HH:mm:ss"));
        Shop.array(state, "point_records").add(record);
    }

    /** The SKU whose goods_id or point_goods_id (集分购) is this id, or null. */
    private static JsonObject sku(JsonObject state, String skuId) {
        for (JsonElement g : Shop.array(state, "goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skus")) {
                JsonObject sku = s.getAsJsonObject();
                if (skuId.equals(str(sku, "goods_id")) || skuId.equals(str(sku, "point_goods_id"))) {
                    return sku;
                }
            }
        }
        return null;
    }

    /** The goods on sale, not deleted, of online stores, best sellers first. */
    private static List<JsonObject> listedGoods(JsonObject state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Shop.array(state, "goods")) {
            JsonObject goods = e.getAsJsonObject();
            JsonObject store = Shop.find(Shop.array(state, "stores"), "store_id", str(goods, "store_id"));
            if ("1".equals(str(goods, "is_on_sale")) && !"1".equals(str(goods, "is_delete"))
                    && store != null && "1".equals(str(store, "is_online"))) {
                list.add(goods);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(toInt(str(b, "sale_num"), 0), toInt(str(a, "sale_num"), 0));
            }
        });
        return list;
    }

    private static Comparator<JsonObject> newestFirst(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong());
            }
        };
    }

    /** The page (from 1) of pageSize (8) the request asks for. */
    private static <T> List<T> page(List<T> list, ShopServer.Params params) {
        int per = Math.max(1, toInt(params.get("pageSize"), 8));
        int at = Math.max(0, (toInt(params.get("page"), 1) - 1) * per);
        return list.subList(Math.min(list.size(), at), Math.min(list.size(), at + per));
    }

    private static Map<String, Object> pageData(int count, ShopServer.Params params, List<Object> list) {
        int per = Math.max(1, toInt(params.get("pageSize"), 8));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPages", (count + per - 1) / per);
        data.put("list", list);
        return data;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String given(String value) {
        return value == null ? "" : value;
    }

    private static BigDecimal number(JsonObject object, String field) {
        String value = str(object, field);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String md5Capital(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
