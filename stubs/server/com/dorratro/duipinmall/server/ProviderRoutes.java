// Part of the stand-in for the shop's server (test scope): the routes of announcements, messages and the service provider.
package com.dorratro.duipinmall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of announcements, messages and the service provider.
 * <p>
 * State: "announcements" (type, title, cover_img, create_time in seconds, content as HTML);
 * "providers" (a provider account's member_id, its manage_id and details); its "provider_stores",
 * "provider_members" (members signed up at its stores), "provider_cash" (encouragement money
 * credited to it), "provider_withdrawals" (withdraw_payment_state 0 in review, -1 rejected,
 * 1 paid) and "provider_banks". The balance is always computed: the money credited less every
 * withdrawal that was not rejected.
 * <p>
 * excitation/getamount1, excitation/getcashdetail and member/get-money are shared with the
 * member's own encouragement money (points and wallet): a request that is not a provider's is handed on to
 * the route registered before this group, if any.
 */
final class ProviderRoutes {

    private static final int ARTICLE_PAGE_SIZE = 10;
    private static final String WITHDRAWAL = "1000";
    private static final String REJECTED = "-1";
    private static final int MIN_WITHDRAW = 100;
    private static final int MAX_WITHDRAW = 5000;

    private ProviderRoutes() {
    }

    static void install(ShopServer server) {
        // appinfo/get-article: type, page (from 0) → ShopPublichBean; that type's articles, newest first.
        server.route("appinfo/get-article", (params, state) -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement item : Shop.array(state, "announcements")) {
                if (item.getAsJsonObject().get("type").getAsString().equals(params.get("type"))) {
                    articles.add(item.getAsJsonObject());
                }
            }
            articles.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject article : Shop.page(articles, intParam(params, "page", 0) + 1, ARTICLE_PAGE_SIZE)) {
                data.add(fields(article, "title", "cover_img", "create_time", "content"));
            }
            return Shop.ok(data);
        });

        // manage/infox: token → HomeServiceNewBean; the signed-in provider's details and counts.
        server.route("manage/infox", (params, state) -> {
            JsonObject user = Shop.needUser(params, state);
            JsonObject provider = provider(state, user);
            List<String> storeIds = new ArrayList<>();
            for (JsonObject store : mine(state, "provider_stores", provider)) {
                storeIds.add(store.get("store_id").getAsString());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("manage_id", manageId(provider));
            data.put("mananum", String.valueOf(storeIds.size()));
            data.put("membernum", String.valueOf(mine(state, "provider_members", provider).size()));
            data.put("store_num", String.join(",", storeIds));
            data.put("manage_avatar", text(user, "member_avatar"));
            data.put("manage_name", text(user, "member_name"));
            data.put("manage_truename", text(provider, "manage_truename"));
            data.put("manage_level", provider.get("manage_level").getAsInt());
            data.put("manage_ports", provider.get("manage_ports").getAsInt());
            data.put("cash_am", money(balance(state, provider)));
            return Shop.ok(data);
        });

        // manage/store-list: token → ShopDetailsBean; the provider's stores with how many members
        // signed up at each, in all and today.
        server.route("manage/store-list", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject store : mine(state, "provider_stores", provider)) {
                int total = 0;
                int todays = 0;
                for (JsonObject member : mine(state, "provider_members", provider)) {
                    if (member.get("store_id").getAsString().equals(store.get("store_id").getAsString())) {
                        total++;
                        if (member.get("create_time").getAsString().startsWith(today)) {
                            todays++;
                        }
                    }
                }
                Map<String, Object> row = fields(store, "store_name", "store_heard", "store_creat_time", "address");
                row.put("store_total", String.valueOf(total));
                row.put("store_today", String.valueOf(todays));
                data.add(row);
            }
            return Shop.ok(data);
        });

        // manage/get-my-members: token, page (from 1), pagesize → MembersBean; the provider's
        // members, newest first, the page's members grouped by the day they signed up.
        server.route("manage/get-my-members", (params, state) -> {
            List<JsonObject> members = mine(state, "provider_members", provider(state, Shop.needUser(params, state)));
            members.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
            List<Map<String, Object>> days = new ArrayList<>();
            Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
            for (JsonObject member : Shop.page(members, intParam(params, "page", 1), intParam(params, "pagesize", 10))) {
                String day = member.get("create_time").getAsString().substring(0, 10);
                if (!byDay.containsKey(day)) {
                    byDay.put(day, new ArrayList<>());
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("riqi", day);
                    group.put("data", byDay.get(day));
                    days.add(group);
                }
                Map<String, Object> row = fields(member, "member_name", "member_avatar", "member_sex", "create_time", "point");
                row.put("pay_type", member.get("pay_type").getAsInt());
                byDay.get(day).add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", days);
            Map<String, Object> answer = Shop.ok(data);
            if (days.isEmpty()) {
                answer.put("msg", "暂无更多会员");
            }
            return answer;
        });

        // manage/code1: token → InvitationServiceBean; the link a merchant opens to join under
        // this provider.
        server.route("manage/code1", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://m.shop.example/?r=store/join&manage_id=" + manageId(provider));
            return Shop.ok(data);
        });

        // excitation/getamount1: type 3, member_id (the manage_id), start_time, end_time
        // (yyyy-MM-dd, either may be empty), page (from 1), pagesize → NewGLJBean; the balance
        // and the money credited and withdrawn (type 1000), newest first.
        final ShopServer.Route memberAmount = server.routeOf("excitation/getamount1");
        server.route("excitation/getamount1", (params, state) -> {
            if (!"3".equals(params.get("type"))) {
                return handOn(memberAmount, "excitation/getamount1", params, state);
            }
            JsonObject provider = Shop.find(Shop.array(state, "providers"), "manage_id", params.get("member_id"));
            if (provider == null) {
                return ShopServer.fail("服务商不存在");
            }
            String start = params.get("start_time");
            String end = params.get("end_time");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject cash : mine(state, "provider_cash", provider)) {
                rows.add(fields(cash, "id", "type", "from", "add_time", "amount", "order_amount"));
            }
            for (JsonObject withdrawal : mine(state, "provider_withdrawals", provider)) {
                if (!REJECTED.equals(withdrawal.get("withdraw_payment_state").getAsString())) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", withdrawal.get("withdraw_id").getAsString());
                    row.put("type", WITHDRAWAL);
                    row.put("from", "提现到" + withdrawal.get("withdraw_bank_name").getAsString());
                    row.put("add_time", withdrawal.get("withdraw_add_time").getAsString());
                    row.put("amount", withdrawal.get("withdraw_amount").getAsString());
                    rows.add(row);
                }
            }
            List<Map<String, Object>> inRange = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                String day = ((String) row.get("add_time")).substring(0, 10);
                if ((isEmpty(start) || day.compareTo(start) >= 0) && (isEmpty(end) || day.compareTo(end) <= 0)) {
                    inRange.add(row);
                }
            }
            inRange.sort((a, b) -> ((String) b.get("add_time")).compareTo((String) a.get("add_time")));
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("cash_amount", money(balance(state, provider)));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("list", Shop.page(inRange, intParam(params, "page", 1), intParam(params, "pagesize", 10)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("detail", detail);
            return Shop.ok(data);
        });

        // excitation/getcashdetail: type, id → MoneyType1000 for a withdrawal (type 1000), else
        // MoneyDetailsBean for money credited, of a provider's record.
        final ShopServer.Route memberCashDetail = server.routeOf("excitation/getcashdetail");
        server.route("excitation/getcashdetail", (params, state) -> {
            String id = params.get("id");
            if (WITHDRAWAL.equals(params.get("type"))) {
                JsonObject withdrawal = Shop.find(Shop.array(state, "provider_withdrawals"), "withdraw_id", id);
                if (withdrawal == null) {
                    return handOn(memberCashDetail, "excitation/getcashdetail", params, state);
                }
                JsonObject provider = Shop.find(Shop.array(state, "providers"), "manage_id", manageId(withdrawal));
                Map<String, Object> data = fields(withdrawal, "withdraw_add_time", "withdraw_payment_time");
                data.put("withdraw_amount", withdrawal.get("withdraw_amount").getAsString());
                data.put("member_cash", money(balance(state, provider)));
                return Shop.ok(data);
            }
            JsonObject cash = Shop.find(Shop.array(state, "provider_cash"), "id", id);
            if (cash == null || !cash.get("type").getAsString().equals(params.get("type"))) {
                return handOn(memberCashDetail, "excitation/getcashdetail", params, state);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", "+" + cash.get("amount").getAsString());
            data.put("payment_time", cash.get("add_time").getAsString());
            data.putAll(fields(cash, "pay_sn", "member_id", "member_name"));
            data.put("goods_amount", cash.get("goods_amount").getAsDouble());
            data.put("order_amount", cash.get("order_amount").getAsDouble());
            data.putAll(fields(cash, "type_name", "store_name", "store_id", "order_id"));
            return Shop.ok(data);
        });

        // member/get-money: token → Money; a provider's balance.
        final ShopServer.Route memberMoney = server.routeOf("member/get-money");
        server.route("member/get-money", (params, state) -> {
            JsonObject user = Shop.user(params, state);
            if (user == null || !isProvider(user)) {
                return handOn(memberMoney, "member/get-money", params, state);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cash_amount", money(balance(state, provider(state, user))));
            return Shop.ok(data);
        });

        // manage/withdraw: token, withdraw_amount (whole yuan, 100 to 5000, at most the balance),
        // bank_id (one of the provider's cards) → MyEncourageMoneyBean; a withdrawal in review.
        server.route("manage/withdraw", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            int amount;
            try {
                amount = Integer.parseInt(params.get("withdraw_amount"));
            } catch (NumberFormatException e) {
                return ShopServer.fail("请输入提现金额");
            }
            if (amount < MIN_WITHDRAW || amount > MAX_WITHDRAW) {
                return ShopServer.fail("提现金额须在" + MIN_WITHDRAW + "到" + MAX_WITHDRAW + "元之间");
            }
            if (balance(state, provider).compareTo(BigDecimal.valueOf(amount)) < 0) {
                return ShopServer.fail("可提现鼓励金不足");
            }
            JsonObject bank = Shop.find(Shop.array(state, "provider_banks"), "bank_id", params.get("bank_id"));
            if (bank == null || !manageId(bank).equals(manageId(provider))) {
                return ShopServer.fail("请选择绑定银行卡");
            }
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("withdraw_id", "pw" + Shop.nextId(state, "provider_withdrawal"));
            withdrawal.addProperty("manage_id", manageId(provider));
            withdrawal.addProperty("withdraw_amount", amount);
            withdrawal.addProperty("withdraw_bank_name", bank.get("bank_name").getAsString());
            withdrawal.addProperty("withdraw_bank_no", bank.get("bank_no").getAsString());
            withdrawal.addProperty("withdraw_bank_user", bank.get("acct_name").getAsString());
            withdrawal.addProperty("withdraw_add_time", now());
            withdrawal.add("withdraw_payment_time", null);
            withdrawal.addProperty("withdraw_payment_state", "0");
            withdrawal.addProperty("withdraw_close_info", "");
            Shop.array(state, "provider_withdrawals").add(withdrawal);
            return Shop.message("提现申请已提交，请等待审核");
        });

        // manage/withdraw-list: token, status (0 in review, -1 rejected, 1 paid), page (from 1),
        // pagesize → RecyclerRecord; the provider's withdrawals in that state, newest first.
        server.route("manage/withdraw-list", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject withdrawal : mine(state, "provider_withdrawals", provider)) {
                if (withdrawal.get("withdraw_payment_state").getAsString().equals(params.get("status"))) {
                    found.add(withdrawal);
                }
            }
            found.sort((a, b) -> b.get("withdraw_add_time").getAsString().compareTo(a.get("withdraw_add_time").getAsString()));
            int pageSize = intParam(params, "pagesize", 10);
            int page = intParam(params, "page", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject withdrawal : Shop.page(found, page, pageSize)) {
                Map<String, Object> row = fields(withdrawal, "withdraw_id", "withdraw_bank_name", "withdraw_bank_no",
                        "withdraw_bank_user", "withdraw_add_time", "withdraw_payment_time",
                        "withdraw_payment_state", "withdraw_close_info");
                row.put("withdraw_member_id", text(provider, "member_id"));
                row.put("withdraw_amount", withdrawal.get("withdraw_amount").getAsInt());
                row.put("member_type", "2");
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPages", (found.size() + pageSize - 1) / pageSize);
            data.put("page", page);
            data.put("count", String.valueOf(found.size()));
            data.put("list", list);
            return Shop.ok(data);
        });

        // manage-bank/list: token → ServiceBeanListBean; the provider's bank cards.
        server.route("manage-bank/list", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject bank : mine(state, "provider_banks", provider)) {
                data.add(fields(bank, "bank_id", "bank_name", "bank_no", "bank_logo"));
            }
            return Shop.ok(data);
        });

        // manage-bank/add: token, phone_num, acct_name, acct_pan, code (the SMS code last sent to
        // phone_num), bank_name, bank_logo, bank_owner_no → SimpleBean2; binds a card.
        server.route("manage-bank/add", (params, state) -> {
            JsonObject provider = provider(state, Shop.needUser(params, state));
            String pan = params.get("acct_pan") == null ? "" : params.get("acct_pan").replace(" ", "");
            for (String name : new String[]{"phone_num", "acct_name", "bank_name", "bank_owner_no"}) {
                if (isEmpty(params.get(name))) {
                    return ShopServer.fail("请正确填写信息");
                }
            }
            if (!pan.matches("\\d{15,19}")) {
                return ShopServer.fail("银行卡号不正确");
            }
            for (JsonObject bank : mine(state, "provider_banks", provider)) {
                if (bank.get("acct_pan").getAsString().equals(pan)) {
                    return ShopServer.fail("该银行卡已绑定");
                }
            }
            if (!Shop.useCode(state, params.get("phone_num"), params.get("code"))) {
                return ShopServer.fail("验证码错误");
            }
            JsonObject bank = new JsonObject();
            bank.addProperty("bank_id", "pb" + Shop.nextId(state, "provider_bank"));
            bank.addProperty("manage_id", manageId(provider));
            bank.addProperty("bank_name", params.get("bank_name"));
            bank.addProperty("bank_no", pan.substring(0, 4) + " **** **** " + pan.substring(pan.length() - 4));
            bank.addProperty("bank_logo", params.get("bank_logo") == null ? "" : params.get("bank_logo"));
            bank.addProperty("acct_name", params.get("acct_name"));
            bank.addProperty("acct_pan", pan);
            bank.addProperty("phone_num", params.get("phone_num"));
            bank.addProperty("bank_owner_no", params.get("bank_owner_no"));
            Shop.array(state, "provider_banks").add(bank);
            return Shop.message("添加成功");
        });
    }

    /** The route the group before this one registered, or a failure when there is none. */
    private static Object handOn(ShopServer.Route before, String r, ShopServer.Params params, JsonObject state)
            throws Exception {
        return before == null ? ShopServer.fail("unknown route: " + r) : before.answer(params, state);
    }

    private static boolean isProvider(JsonObject user) {
        return "2".equals(user.get("login_type").getAsString());
    }

    /** The provider record of a signed-in service-provider account; fails for anyone else. */
    private static JsonObject provider(JsonObject state, JsonObject user) {
        JsonObject provider = isProvider(user)
                ? Shop.find(Shop.array(state, "providers"), "member_id", user.get("member_id").getAsString())
                : null;
        if (provider == null) {
            throw new IllegalStateException("请使用服务商账号登录");
        }
        return provider;
    }

    private static String manageId(JsonObject record) {
        return record.get("manage_id").getAsString();
    }

    /** The records of the list that belong to the provider. */
    private static List<JsonObject> mine(JsonObject state, String list, JsonObject provider) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : Shop.array(state, list)) {
            if (manageId(item.getAsJsonObject()).equals(manageId(provider))) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    /** The money credited to the provider less every withdrawal that was not rejected. */
    private static BigDecimal balance(JsonObject state, JsonObject provider) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject cash : mine(state, "provider_cash", provider)) {
            balance = balance.add(new BigDecimal(cash.get("amount").getAsString()));
        }
        for (JsonObject withdrawal : mine(state, "provider_withdrawals", provider)) {
            if (!REJECTED.equals(withdrawal.get("withdraw_payment_state").getAsString())) {
                balance = balance.subtract(new BigDecimal(withdrawal.get("withdraw_amount").getAsString()));
            }
        }
        return balance;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intParam(ShopServer.Params params, String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** These fields of the record as text (null where missing). */
    private static Map<String, Object> fields(JsonObject record, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : names) {
            row.put(name, text(record, name));
        }
        return row;
    }

    private static String text(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
