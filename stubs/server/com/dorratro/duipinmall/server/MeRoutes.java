// Part of the stand-in for the shop's server (test scope): the routes of profile summary, assets, red packets, wallet, coupons, invitations.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of profile summary, assets, red packets, wallet, coupons, invitations.
 * <p>
 * store-new/store-order is the offline orders' list ({@link AreaOrderRoutes}); asked with is_online
 * it is the bills, answered here.
 * <p>
 * State: fields of a "users" record: points (online points, a number), points2 (offline points),
 * points_freeze (frozen offline points), freeze_predeposit (frozen online points), aixin (爱心).
 * The order badges count the member's "orders" (see {@link OrderRoutes}) by order_state, and those
 * with a refund under way. Seed keys of this group:
 * <ul>
 * <li>"point_records": {member_id, order_from, symbol ("+" or "-"), points, order_store,
 * create_time}: the member's online points moves, newest last.</li>
 * <li>"help_center": {title, content (HTML)}: the points help.</li>
 * <li>"redpacks": {member_id, kind ("online" or "offline"), enable_open (packets not opened yet),
 * use (packets opened), price (money of each packet)}.</li>
 * <li>"redpack_logs": {member_id, kind, create_time, event_nums, t_redpack_money (each packet),
 * redpack_money (that opening's total)}.</li>
 * <li>"wallet_records": {id, member_id, type (5 to 11, the kind of reward), from, add_time, amount,
 * order_amount, and the detail: payment_time, pay_sn, order_id, type_name, store_id, store_name,
 * from_user}: money credited to the member's wallet (鼓励金).</li>
 * <li>"wap_pages": {page id: [{article_id, title, content (HTML)}]}: the articles of the app's
 * web pages, such as the wallet's withdrawal rules.</li>
 * <li>"withdrawals": {withdraw_id, withdraw_member_id, withdraw_amount (whole yuan), bank name, number
 * and holder, withdraw_add_time and withdraw_payment_time (seconds), withdraw_payment_state (0 in
 * review, 1 paid, -1 rejected)}. The wallet's balance is always computed: the money credited less
 * every withdrawal that was not rejected. A withdrawal goes to one of the member's "bank_cards"
 * (see {@link ToolsRoutes}).</li>
 * <li>"bills": {order_id, member_id, store_id, store_name, is_online ("0" paid in the store, "1"
 * online), order_state ("20" paid), goods_amount, order_amount, voucher_price (points used, whole),
 * order_pointscount (points got), pay_type, and payment_time (seconds) with create_time, or instead
 * days_ago: paid that many days before the server first lists it}: the member's store bills.</li>
 * <li>"coupons": {member_coupon_id, member_id, add_time and end_time (seconds; end_time "" never
 * expires), used, info {money, discount}, store {store_name, store_heard}}.</li>
 * <li>"invites": {inviter_id, member_name, member_avatar, member_register_time (seconds), reward}:
 * the friends each member brought in and the money it got for them.</li>
 * <li>"maker_applies": {member_id, true_name, member_card, member_mobile, member_address,
 * member_remark, status}.</li>
 * </ul>
 */
final class MeRoutes {

    private static final String[] ORDER_STATES = {"10", "20", "30", "40", "100"};
    private static final String AFTER_SALE = "100";
    private static final String WITHDRAWAL = "1000";
    private static final String REJECTED = "-1";
    private static final String MOBILE = "1[3-9]\\d{9}";

    private MeRoutes() {
    }

    static void install(ShopServer server) {
        installProfile(server);
        installPoints(server);
        installRedPacks(server);
        installWallet(server);
        installBills(server);
        installCoupons(server);
        installInvites(server);
    }

    // ---- profile summary ----

    private static void installProfile(ShopServer server) {
        // member/info: token → UserInfo (also read as UserInfo2); the order badges count the
        // member's orders in each state (10 to pay, 20 to ship, 30 to receive, 40 to review), and
        // under 100 those whose refund is under way.
        server.route("member/info", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("member_id", memberId(user));
            data.put("member_name", text(user, "member_name"));
            data.put("member_avatar", text(user, "member_avatar"));
            data.put("member_mobile", text(user, "member_mobile"));
            data.put("points", number(user, "points"));
            data.put("points2", plain(number(user, "points2")));
            data.put("points_freeze", plain(number(user, "points_freeze")));
            data.put("freeze_predeposit", plain(number(user, "freeze_predeposit")));
            Map<String, Object> orderNums = new LinkedHashMap<>();
            for (String orderState : ORDER_STATES) {
                int count = 0;
                for (JsonObject order : owned(state, "orders", "member_id", memberId(user))) {
                    if (orderState.equals(AFTER_SALE) ? refunding(order) : orderState.equals(text(order, "order_state"))) {
                        count++;
                    }
                }
                orderNums.put(orderState, count);
            }
            data.put("order_nums", orderNums);
            return Shop.ok(data);
        });

        // member/get-aixin: token → Aixin; the member's 爱心.
        server.route("member/get-aixin", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cash_amount", number(user, "aixin"));
            return Shop.ok(data);
        });
    }

    /** A refund of the order is under way: asked and neither done ("3") nor none ("0"). */
    private static boolean refunding(JsonObject order) {
        String refund = text(order, "refund_state");
        return !refund.isEmpty() && !refund.equals("0") && !refund.equals("3");
    }

    // ---- points ----

    private static void installPoints(ShopServer server) {
        // excitation/getpoint1: member_id, page (from 1), pageSize, type → NewIntegralRecordBean;
        // the online points, all points gained and spent, and a page of the moves, newest first.
        server.route("excitation/getpoint1", (params, state) -> {
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_id", params.get("member_id"));
            if (user == null) {
                return ShopServer.fail("用户不存在");
            }
            BigDecimal in = BigDecimal.ZERO;
            BigDecimal out = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject record : owned(state, "point_records", "member_id", memberId(user))) {
                BigDecimal points = new BigDecimal(text(record, "points"));
                if ("+".equals(text(record, "symbol"))) {
                    in = in.add(points);
                } else {
                    out = out.add(points);
                }
                rows.add(fields(record, "order_from", "symbol", "points", "order_store", "create_time"));
            }
            Collections.reverse(rows);
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("points", plain(number(user, "points")));
            amount.put("in_point", plain(in));
            amount.put("out_point", plain(out));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("list", Shop.page(rows, intParam(params, "page", 1), intParam(params, "pageSize", 10)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("detail", detail);
            return Shop.ok(data);
        });

        // give-point/do-give: token, give_type (1 online points, 0 offline points, 2 frozen offline
        // points), give_mobile, give_points (a multiple of 100) → TransEncourageMoneyDonationBean.
        // The friend gets 95% of the points given.
        server.route("give-point/do-give", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String field;
            switch (String.valueOf(params.get("give_type"))) {
                case "1":
                    field = "points";
                    break;
                case "0":
                    field = "points2";
                    break;
                case "2":
                    field = "points_freeze";
                    break;
                default:
                    return ShopServer.fail("请选择积分类型");
            }
            JsonObject friend = Shop.find(Shop.array(state, "users"), "member_mobile", params.get("give_mobile"));
            if (friend == null) {
                return ShopServer.fail("该手机号未注册");
            }
            if (memberId(friend).equals(memberId(user))) {
                return ShopServer.fail("不能转赠给自己");
            }
            int given;
            try {
                given = Integer.parseInt(String.valueOf(params.get("give_points")).trim());
            } catch (NumberFormatException e) {
                given = 0;
            }
            if (given < 100 || given % 100 != 0) {
                return ShopServer.fail("转赠数量必须为100的整数倍");
            }
            BigDecimal points = new BigDecimal(given);
            if (number(user, field).compareTo(points) < 0) {
                return ShopServer.fail("积分不足");
            }
            BigDecimal received = points.multiply(new BigDecimal("0.95"));
            user.addProperty(field, number(user, field).subtract(points));
            friend.addProperty(field, number(friend, field).add(received));
            if (field.equals("points")) {
                addPointRecord(state, user, "转赠给" + text(friend, "member_mobile"), "-", points);
                addPointRecord(state, friend, "来自" + text(user, "member_mobile") + "的转赠", "+", received);
            }
            return Shop.message("赠送成功");
        });

        // help-center/list: token → HelpCenter; the points help, title and content.
        server.route("help-center/list", (params, state) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement item : Shop.array(state, "help_center")) {
                list.add(fields(item.getAsJsonObject(), "title", "content"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Shop.ok(data);
        });
    }

    private static void addPointRecord(JsonObject state, JsonObject user, String from, String symbol, BigDecimal points) {
        JsonObject record = new JsonObject();
        record.addProperty("member_id", memberId(user));
        record.addProperty("order_from", from);
        record.addProperty("symbol", symbol);
        record.addProperty("points", plain(points));
        record.addProperty("order_store", "积分转赠");
        record.addProperty("create_time", time(new Date()));
        Shop.array(state, "point_records").add(record);
    }

    // ---- red packets ----

    private static void installRedPacks(ShopServer server) {
        redPacks(server, "", "online");
        redPacks(server, "-offline", "offline");
    }

    private static void redPacks(ShopServer server, String suffix, String kind) {
        // member/pre-create-redpack[-offline]: token → RedPack; today's date, the packets the member
        // may open and those opened.
        server.route("member/pre-create-redpack" + suffix, (params, state) -> {
            JsonObject packs = redPack(state, Shop.needUser(params, state), kind);
            Map<String, Object> redpacks = new LinkedHashMap<>();
            redpacks.put("current_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            redpacks.put("enable_open", packs == null ? 0 : packs.get("enable_open").getAsInt());
            redpacks.put("use", packs == null ? 0 : packs.get("use").getAsInt());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("redpacks", redpacks);
            return Shop.ok(data);
        });

        // member/open-red-pack[-offline]: token, nums → RedPackResult; opens that many packets:
        // the number opened, each packet's money and their total; logged in "redpack_logs".
        server.route("member/open-red-pack" + suffix, (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            JsonObject packs = redPack(state, user, kind);
            int nums = intParam(params, "nums", 0);
            if (nums <= 0) {
                return ShopServer.fail("请输入开启数量");
            }
            if (packs == null || packs.get("enable_open").getAsInt() < nums) {
                return ShopServer.fail("可开启的红包不足");
            }
            packs.addProperty("enable_open", packs.get("enable_open").getAsInt() - nums);
            packs.addProperty("use", packs.get("use").getAsInt() + nums);
            BigDecimal price = new BigDecimal(text(packs, "price"));
            BigDecimal total = price.multiply(new BigDecimal(nums));
            JsonObject log = new JsonObject();
            log.addProperty("member_id", memberId(user));
            log.addProperty("kind", kind);
            log.addProperty("create_time", time(new Date()));
            log.addProperty("event_nums", String.valueOf(nums));
            log.addProperty("t_redpack_money", money(price));
            log.addProperty("redpack_money", money(total));
            Shop.array(state, "redpack_logs").add(log);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("now_redpack", nums);
            data.put("price", money(price));
            data.put("total_price", money(total));
            return Shop.ok(data);
        });

        // member/red-pack-log[-offline]: token, page (from 1), pageSize → RedPackRecord; the
        // openings, newest first (data null when there are none).
        server.route("member/red-pack-log" + suffix, (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject log : owned(state, "redpack_logs", "member_id", memberId(user))) {
                if (kind.equals(text(log, "kind"))) {
                    rows.add(0, fields(log, "create_time", "event_nums", "t_redpack_money", "redpack_money"));
                }
            }
            if (rows.isEmpty()) {
                Map<String, Object> answer = Shop.ok();
                answer.put("msg", "暂无红包记录");
                answer.put("data", null);
                return answer;
            }
            int size = intParam(params, "pageSize", 10);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPages", (rows.size() + size - 1) / size);
            data.put("list", Shop.page(rows, intParam(params, "page", 1), size));
            return Shop.ok(data);
        });
    }

    private static JsonObject redPack(JsonObject state, JsonObject user, String kind) {
        for (JsonObject packs : owned(state, "redpacks", "member_id", memberId(user))) {
            if (kind.equals(text(packs, "kind"))) {
                return packs;
            }
        }
        return null;
    }

    // ---- wallet (鼓励金) ----

    private static void installWallet(ShopServer server) {
        // member/get-money: token → Money; the wallet's balance.
        server.route("member/get-money", (params, state) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cash_amount", money(balance(state, Shop.needUser(params, state))));
            return Shop.ok(data);
        });

        // excitation/getamount1: member_id, type 1, start_time (yyyy-MM-dd, may be empty: records
        // of that day and later), page (from 1), pagesize → NewEncourageBean; the balance and the
        // money credited and withdrawn (type 1000), newest first.
        server.route("excitation/getamount1", (params, state) -> {
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_id", params.get("member_id"));
            if (user == null) {
                return ShopServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject record : owned(state, "wallet_records", "member_id", memberId(user))) {
                rows.add(fields(record, "id", "type", "from", "add_time", "amount", "order_amount"));
            }
            for (JsonObject withdrawal : owned(state, "withdrawals", "withdraw_member_id", memberId(user))) {
                if (!REJECTED.equals(text(withdrawal, "withdraw_payment_state"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", text(withdrawal, "withdraw_id"));
                    row.put("type", WITHDRAWAL);
                    row.put("from", "提现到" + text(withdrawal, "withdraw_bank_name"));
                    row.put("add_time", time(seconds(withdrawal, "withdraw_add_time")));
                    row.put("amount", money(new BigDecimal(text(withdrawal, "withdraw_amount"))));
                    rows.add(row);
                }
            }
            String start = params.get("start_time");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (start == null || start.isEmpty() || ((String) row.get("add_time")).substring(0, 10).compareTo(start) >= 0) {
                    shown.add(row);
                }
            }
            shown.sort((a, b) -> ((String) b.get("add_time")).compareTo((String) a.get("add_time")));
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("cash_amount", balance(state, user).doubleValue());
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("list", Shop.page(shown, intParam(params, "page", 1), intParam(params, "pagesize", 10)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("detail", detail);
            return Shop.ok(data);
        });

        // waps/wapinfo (asked by its path, without r): id → AgreementBean; the articles of the
        // app's web page with that id, of which the withdrawal rules screen shows its own.
        server.route("waps/wapinfo", (params, state) -> {
            JsonElement articles = Shop.object(state, "wap_pages").get(params.get("id"));
            if (articles == null) {
                return ShopServer.fail("页面不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("activity", articles);
            return Shop.ok(data);
        });

        // excitation/getcashdetail: type, id → WithdrawalBean for a withdrawal (type 1000), else
        // RncourageItensBean for money credited.
        server.route("excitation/getcashdetail", (params, state) -> {
            String id = params.get("id");
            if (WITHDRAWAL.equals(params.get("type"))) {
                JsonObject withdrawal = Shop.find(Shop.array(state, "withdrawals"), "withdraw_id", id);
                if (withdrawal == null) {
                    return ShopServer.fail("记录不存在");
                }
                JsonObject user = Shop.find(Shop.array(state, "users"), "member_id", text(withdrawal, "withdraw_member_id"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("withdraw_amount", money(new BigDecimal(text(withdrawal, "withdraw_amount"))));
                data.put("withdraw_add_time", time(seconds(withdrawal, "withdraw_add_time")));
                String paid = text(withdrawal, "withdraw_payment_time");
                data.put("withdraw_payment_time", paid.isEmpty() ? "" : time(seconds(withdrawal, "withdraw_payment_time")));
                data.put("member_cash", money(balance(state, user)));
                return Shop.ok(data);
            }
            JsonObject record = Shop.find(Shop.array(state, "wallet_records"), "id", id);
            if (record == null || !text(record, "type").equals(params.get("type"))) {
                return ShopServer.fail("记录不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", number(record, "amount"));
            data.put("order_amount", number(record, "order_amount"));
            data.putAll(fields(record, "payment_time", "pay_sn", "order_id", "type_name", "store_id", "store_name", "from_user"));
            return Shop.ok(data);
        });

        // withdraw-cash/add: token, withdraw_amount (whole yuan, at most the balance), bank_id (one
        // of the member's cards) → MyEncourageMoneyBean; a withdrawal in review.
        server.route("withdraw-cash/add", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String bankId = params.get("bank_id");
            if (bankId == null || bankId.isEmpty()) {
                return ShopServer.fail("请选择银行卡");
            }
            JsonObject card = null;
            for (JsonObject mine : owned(state, "bank_cards", "member_id", memberId(user))) {
                if (bankId.equals(text(mine, "bank_id"))) {
                    card = mine;
                }
            }
            if (card == null) {
                return ShopServer.fail("银行卡不存在");
            }
            int amount;
            try {
                amount = Integer.parseInt(String.valueOf(params.get("withdraw_amount")).trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return ShopServer.fail("请输入正确的提现金额");
            }
            if (balance(state, user).compareTo(new BigDecimal(amount)) < 0) {
                return ShopServer.fail("可提现金额不足");
            }
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("withdraw_id", Shop.nextId(state, "withdrawal"));
            withdrawal.addProperty("withdraw_member_id", memberId(user));
            withdrawal.addProperty("withdraw_member_name", text(user, "member_name"));
            withdrawal.addProperty("withdraw_amount", amount);
            withdrawal.addProperty("withdraw_bank_name", text(card, "bank_name"));
            withdrawal.addProperty("withdraw_bank_no", text(card, "bank_no"));
            withdrawal.addProperty("withdraw_bank_user", text(card, "acct_name"));
            withdrawal.addProperty("withdraw_add_time", String.valueOf(System.currentTimeMillis() / 1000));
            withdrawal.addProperty("withdraw_payment_time", "");
            withdrawal.addProperty("withdraw_payment_state", "0");
            Shop.array(state, "withdrawals").add(withdrawal);
            return Shop.message("提现申请已提交，请等待审核");
        });

        // withdraw-cash/list: token, status (0 in review, 1 paid, -1 rejected), page (from 1),
        // pagesize → RecordBean; the member's withdrawals in that state, newest first.
        server.route("withdraw-cash/list", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject withdrawal : owned(state, "withdrawals", "withdraw_member_id", memberId(user))) {
                if (text(withdrawal, "withdraw_payment_state").equals(params.get("status"))) {
                    Map<String, Object> row = fields(withdrawal, "withdraw_id", "withdraw_member_id",
                            "withdraw_member_name", "withdraw_bank_name", "withdraw_bank_no", "withdraw_bank_user",
                            "withdraw_add_time", "withdraw_payment_time", "withdraw_payment_state");
                    row.put("withdraw_amount", withdrawal.get("withdraw_amount").getAsInt());
                    rows.add(0, row);
                }
            }
            int size = intParam(params, "pagesize", 10);
            int page = intParam(params, "page", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", String.valueOf(rows.size()));
            data.put("totalPages", (rows.size() + size - 1) / size);
            data.put("page", page);
            data.put("list", Shop.page(rows, page, size));
            return Shop.ok(data);
        });
    }

    /** The money credited to the member's wallet less every withdrawal that was not rejected. */
    private static BigDecimal balance(JsonObject state, JsonObject user) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject record : owned(state, "wallet_records", "member_id", memberId(user))) {
            balance = balance.add(number(record, "amount"));
        }
        for (JsonObject withdrawal : owned(state, "withdrawals", "withdraw_member_id", memberId(user))) {
            if (!REJECTED.equals(text(withdrawal, "withdraw_payment_state"))) {
                balance = balance.subtract(number(withdrawal, "withdraw_amount"));
            }
        }
        return balance;
    }

    // ---- bills ----

    private static void installBills(ShopServer server) {
        // store-new/store-order with is_online (the bills, 账单): member_mobile, is_online (0 store,
        // 1 online consumption), order_state, start_time and end_time (yyyy-MM-dd, the days paid)
        // → OfflineOrderBean; the member's bills of those days, newest first, and their total.
        // Without is_online it is the offline orders' list of the group before this one.
        final ShopServer.Route orders = server.routeOf("store-new/store-order");
        server.route("store-new/store-order", (params, state) -> {
            if (params.get("is_online") == null) {
                return orders == null ? ShopServer.fail("unknown route: store-new/store-order") : orders.answer(params, state);
            }
            JsonObject user = Shop.find(Shop.array(state, "users"), "member_mobile", params.get("member_mobile"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            String start = params.get("start_time");
            String end = params.get("end_time");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : owned(state, "bills", "member_id", memberId(user))) {
                if (!bill.has("payment_time")) {
                    long paid = System.currentTimeMillis() / 1000 - bill.get("days_ago").getAsLong() * 86400;
                    bill.addProperty("payment_time", String.valueOf(paid));
                    bill.addProperty("create_time", time(new Date(paid * 1000L)));
                }
                String paidOn = day.format(seconds(bill, "payment_time"));
                if (text(bill, "is_online").equals(params.get("is_online"))
                        && text(bill, "order_state").equals(params.get("order_state"))
                        && (start == null || start.isEmpty() || paidOn.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || paidOn.compareTo(end) <= 0)) {
                    bills.add(bill);
                }
            }
            bills.sort((a, b) -> Long.compare(Long.parseLong(text(b, "payment_time")), Long.parseLong(text(a, "payment_time"))));
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject bill : bills) {
                total = total.add(number(bill, "order_amount"));
                Map<String, Object> row = fields(bill, "order_id", "order_state", "store_id", "store_name", "create_time",
                        "payment_time", "order_pointscount", "pay_type");
                row.put("goods_amount", number(bill, "goods_amount"));
                row.put("order_amount", number(bill, "order_amount"));
                row.put("voucher_price", bill.get("voucher_price").getAsInt());
                list.add(row);
            }
            Map<String, Object> tongji = new LinkedHashMap<>();
            tongji.put("zonghe", money(total));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tongji", tongji);
            data.put("list", Shop.page(list, intParam(params, "page", 1), intParam(params, "pagesize", 10)));
            return Shop.ok(data);
        });
    }

    // ---- coupons ----

    private static void installCoupons(ShopServer server) {
        // member/coupon-list: token → CouponListlBean; the member's coupons: usable, used, expired.
        server.route("member/coupon-list", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> usable = new ArrayList<>();
            List<Map<String, Object>> used = new ArrayList<>();
            List<Map<String, Object>> expired = new ArrayList<>();
            for (JsonObject coupon : owned(state, "coupons", "member_id", memberId(user))) {
                String end = text(coupon, "end_time");
                if (coupon.get("used").getAsBoolean()) {
                    used.add(coupon(coupon));
                } else if (!end.isEmpty() && Long.parseLong(end) < now) {
                    expired.add(coupon(coupon));
                } else {
                    usable.add(coupon(coupon));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("keyong", usable);
            data.put("yishiyong", used);
            data.put("guoqi", expired);
            return Shop.ok(data);
        });

        // member/coupon-id: membercouponid → CouponDetailBean; one coupon.
        server.route("member/coupon-id", (params, state) -> {
            JsonObject coupon = Shop.find(Shop.array(state, "coupons"), "member_coupon_id", params.get("membercouponid"));
            if (coupon == null) {
                return ShopServer.fail("优惠券不存在");
            }
            return Shop.ok(coupon(coupon));
        });
    }

    private static Map<String, Object> coupon(JsonObject coupon) {
        Map<String, Object> data = fields(coupon, "member_coupon_id", "add_time", "end_time");
        data.put("info", coupon.get("info"));
        data.put("store", coupon.get("store"));
        return data;
    }

    // ---- invitations ----

    private static void installInvites(ShopServer server) {
        // member/q-r-code: token → InviteQRcode; the sign-up link with the member as inviter.
        server.route("member/q-r-code", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://m.shop.example/?r=index/register&inviter=" + text(user, "member_mobile"));
            return Shop.ok(data);
        });

        // appinfo/get-commend-sort: token → InviteAward; the members who invited friends, most
        // friends first, with the money they got.
        server.route("appinfo/get-commend-sort", (params, state) -> {
            List<Map<String, Object>> ranking = new ArrayList<>();
            for (JsonElement element : Shop.array(state, "users")) {
                JsonObject user = element.getAsJsonObject();
                List<JsonObject> invites = owned(state, "invites", "inviter_id", memberId(user));
                if (invites.isEmpty()) {
                    continue;
                }
                BigDecimal money = BigDecimal.ZERO;
                for (JsonObject invite : invites) {
                    money = money.add(number(invite, "reward"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("member_name", text(user, "member_name"));
                row.put("member_avatar", text(user, "member_avatar"));
                row.put("nums", String.valueOf(invites.size()));
                row.put("money", plain(money));
                ranking.add(row);
            }
            ranking.sort((a, b) -> Integer.parseInt((String) b.get("nums")) - Integer.parseInt((String) a.get("nums")));
            for (int i = 0; i < ranking.size(); i++) {
                ranking.get(i).put("sort", String.valueOf(i + 1));
            }
            return Shop.ok(ranking);
        });

        // /member/new-inviter (so written by the app): token → InviteRecord; the friends the member
        // invited, newest first; status false when there are none.
        server.route("/member/new-inviter", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            List<Map<String, Object>> members = new ArrayList<>();
            for (JsonObject invite : owned(state, "invites", "inviter_id", memberId(user))) {
                members.add(0, fields(invite, "member_name", "member_register_time"));
            }
            if (members.isEmpty()) {
                return ShopServer.fail("暂无邀请记录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("membersList", members);
            return Shop.ok(data);
        });

        // maker/apply-makere: token, true_name, member_card, member_mobile, member_address,
        // member_remark → ResultSimple; one application per member, in review.
        server.route("maker/apply-makere", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            String[] names = {"true_name", "member_card", "member_mobile", "member_address", "member_remark"};
            for (String name : names) {
                if (params.get(name) == null || params.get(name).trim().isEmpty()) {
                    return ShopServer.fail("请完善申请信息");
                }
            }
            if (!params.get("member_mobile").matches(MOBILE)) {
                return ShopServer.fail("手机号格式不正确");
            }
            if (!owned(state, "maker_applies", "member_id", memberId(user)).isEmpty()) {
                return ShopServer.fail("您已提交过申请，请耐心等待");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("member_id", memberId(user));
            for (String name : names) {
                apply.addProperty(name, params.get(name).trim());
            }
            apply.addProperty("status", "0");
            Shop.array(state, "maker_applies").add(apply);
            return Shop.message("提交成功");
        });
    }

    // ---- helpers ----

    private static String memberId(JsonObject user) {
        return user.get("member_id").getAsString();
    }

    /** The records of the state's list whose field is this member's id. */
    private static List<JsonObject> owned(JsonObject state, String list, String field, String member) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : Shop.array(state, list)) {
            JsonObject item = element.getAsJsonObject();
            if (member.equals(text(item, field))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The field as text; "" when missing or null. */
    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The field as a number; 0 when missing or empty. */
    private static BigDecimal number(JsonObject record, String field) {
        String value = text(record, field);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static Map<String, Object> fields(JsonObject record, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : names) {
            JsonElement value = record.get(name);
            row.put(name, value == null || value.isJsonNull() ? null : value.getAsString());
        }
        return row;
    }

    /** A number as short text: 300, 12.5. */
    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Date seconds(JsonObject record, String field) {
        return new Date(Long.parseLong(text(record, field)) * 1000L);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    private static int intParam(ShopServer.Params params, String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
