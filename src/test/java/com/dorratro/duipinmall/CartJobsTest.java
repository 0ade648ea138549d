/*
 * Drives the cart, settlement and payment screens through mHost and checks the outcome in
 * mServer.state(), the JSON the server answers from. Some tests first edit that JSON (stock,
 * points, on-sale flags, order state) to steer the app into its refusal paths. The private helpers
 * look up users, cart rows, orders, goods and SKUs by one string field through find. newOrders
 * relies on seeded order ids staying below 1000, and last reads the newest entry of a list such as
 * pay_requests, which records what the app asked to pay.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.CheckBox;

import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity2;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart, settling and paying a new order, paying an existing unpaid order. Each test
 * signs in as 13800000001, whose seeded cart holds the pink mouse (1062, 79.00), the laptop bought
 * with points (21031, 4599.00 + 200 points) and two black T-shirts (1043, 69.00 each), and whose
 * wallet leaves 73.50 of red-packet money (78.50 less the 5.00 that order 2 holds).
 */
public class CartJobsTest extends RunningApp {

    @Before
    public void signInFirst() {
        signIn();
    }


    @Test
    public void cartChangesCountsTotalsTheTickedLinesAndDeletesThem() {
        mHost.tap("main_tab_cart");
        // The store headers come in cart order: the store of the mouse and the laptop first, then
        // the T-shirt store.
        assertEquals("[数码优选旗舰店, 衣尚服饰店]", mHost.texts("tv_item_shopcart_store_name").toString());
        assertEquals("[¥79.00, ¥4599.00+200积分, ¥69.00]", mHost.texts("tv_item_shopcart_good_price").toString());

        // The first plus button belongs to the mouse row, so the server's cart row goes from 1 to
        // 2.
        mHost.tap("tv_item_shopcart_good_plus"); // the mouse: 2
        assertEquals(2, cartRow("1062").get("goods_num").getAsInt());
        mHost.tap("cb_item_shopcart_store"); // the mouse and the laptop's cash
        // 2 × 79.00 + 4599.00 = 4757.00; the laptop's 200 points stay out of the cash total.
        assertEquals("¥4757.00", mHost.text("tv_shopcart_totalprice"));

        mHost.tap("tv_shop_car_edit");
        mHost.tap("tv_shopcart_delete");
        mHost.tap("确定");
        // Delete in edit mode removes every ticked row from the server cart, so both SKUs of the
        // first store are gone. Only the T-shirt row, with its count of 2, is left.
        assertEquals(null, cartRow("1062"));
        assertEquals(null, cartRow("21031"));
        assertEquals("[衣尚服饰店]", mHost.texts("tv_item_shopcart_store_name").toString());
        assertEquals("[2]", mHost.texts("tv_item_shopcart_good_num").toString());
        mHost.tap("tv_shop_car_edit"); // 完成: the total of what is left ticked
        assertEquals("¥0", mHost.text("tv_shopcart_totalprice"));
        mHost.tap("tv_shop_car_edit");

        mHost.tap("cbx_shopcart_addselect");
        mHost.tap("tv_shopcart_delete");
        mHost.tap("确定");
        assertEquals(0, mine("carts").size());
        mHost.tap("暂无数据"); // the empty cart leads back to the mall, and the app stays open
        // The empty-cart view switches MainActivity to its mall tab instead of finishing the
        // activity, so the same activity class is still current.
        assertEquals(MainActivity.class, mHost.current().getClass());
        assertTrue(mHost.current().findViewById(R.id.main_tab_mall).isSelected());
    }

    @Test
    public void deletingFromTheMallsCartIconClearsTheTotal() {
        mHost.tap("iv_cart");
        mHost.tap("cb_item_shopcart_store");
        // Ticking the first store counts the mouse once and the laptop's cash: 79.00 + 4599.00 =
        // 4678.00.
        assertEquals("¥4678.00", mHost.text("tv_shopcart_totalprice"));
        mHost.tap("tv_shop_car_edit");
        mHost.tap("tv_shopcart_delete");
        mHost.tap("确定");
        mHost.tap("tv_shop_car_edit");
        // Once its lines are deleted and edit mode is left, the total falls back to ¥0 instead of
        // keeping the old sum.
        assertEquals("¥0", mHost.text("tv_shopcart_totalprice"));
    }

    @Test
    public void selectAllTappedAfterComingBackToTheCartTicksEveryLine() {
        mHost.tap("main_tab_cart");
        mHost.tap("cbx_shopcart_addselect");
        mHost.tap("tv_shopcart_submit");
        assertEquals(SettlementCenterActivity.class, mHost.current().getClass());
        mHost.back();
        // On return from settlement the total reads ¥0, even though select-all was ticked before
        // leaving.
        assertEquals("¥0", mHost.text("tv_shopcart_totalprice"));

        mHost.tap("cbx_shopcart_addselect");
        assertTrue(((CheckBox) mHost.view("cbx_shopcart_addselect")).isChecked());
        // 79.00 + 4599.00 + 2 × 69.00 = 4816.00, the cash of every line, which shows that
        // select-all ticked each one again.
        assertEquals("¥4816.00", mHost.text("tv_shopcart_totalprice"));
    }


    @Test
    public void settlingMakesOneUnpaidOrderPerStoreForTheChosenGoodsAddressAndPayWay() {
        mHost.tap("main_tab_cart");
        mHost.tap("cbx_shopcart_addselect");
        // Select-all followed by unticking the first good leaves the laptop and the two T-shirts
        // for settlement.
        mHost.tap("cb_item_shopcart_good"); // all but the mouse
        mHost.tap("tv_shopcart_submit");
        assertEquals(SettlementCenterActivity.class, mHost.current().getClass());
        // 4599.0 + 2 × 69.0 = 4737.0 of goods, before the red-packet money is taken off.
        assertEquals("¥ 4737.0", mHost.text("tv_shop_money"));
        assertEquals("- 200.0积分", mHost.text("tv_integral"));
        assertEquals("¥ 4663.5", mHost.text("order_tv_actual_price")); // 73.50 of red packets off

        mHost.tap("ll_address");
        // Picking 李四 from the address list replaces the default address shown on the settlement
        // screen.
        mHost.tap("李四");
        assertEquals("李四  13800000011", mHost.text("tv_address_phome"));
        mHost.type("order_edt_message", "请尽快发货");
        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect"); // 微信支付
        mHost.tap("tv_Confirm");

        // One order is made per store: the laptop's first and the T-shirts' second, in the order
        // they sit in the server's orders list.
        List<JsonObject> made = newOrders();
        assertEquals(2, made.size());
        JsonObject laptop = made.get(0);
        JsonObject shirts = made.get(1);
        // Both orders share one pay_sn, so one payment covers the whole settlement.
        assertEquals(laptop.get("pay_sn").getAsString(), shirts.get("pay_sn").getAsString());
        assertEquals(10, laptop.get("order_state").getAsInt());
        assertEquals("李四", shirts.get("consignee_name").getAsString());
        assertEquals("请尽快发货", shirts.get("order_message").getAsString());
        assertEquals("wxpay", laptop.get("payment_code").getAsString());
        assertEquals(4599.0, laptop.get("goods_amount").getAsDouble(), 0);
        assertEquals(200, laptop.get("order_point").getAsInt());
        // The 73.50 of red-packet money is split across the two orders, so only the sums are
        // checked, not each order's share.
        assertEquals(73.5, laptop.get("hongbao").getAsDouble() + shirts.get("hongbao").getAsDouble(), 0.001);
        assertEquals(4663.5, laptop.get("order_amount").getAsDouble() + shirts.get("order_amount").getAsDouble(), 0.001);
        assertEquals(1050.5, user().get("points").getAsDouble(), 0);
        assertEquals(9, sku("1031").get("goods_num").getAsInt());
        // The settled T-shirt row leaves the cart while the unticked mouse row stays.
        assertEquals(null, cartRow("1043"));
        assertTrue(cartRow("1062") != null);
        JsonObject asked = last("pay_requests");
        assertEquals("wxpay", asked.get("payway").getAsString());
        // The pay request carries the total across both orders as a string with two decimals:
        // 4663.50.
        assertEquals("4663.50", asked.get("amount").getAsString());
    }

    @Test
    public void buyingNowLeavesTheSameGoodsInTheCart() {
        mHost.tap("tv_search");
        mHost.type("search_edt", "鼠标");
        mHost.enter("search_edt");
        mHost.tap("静音无线鼠标");
        mHost.tap("detail_btn_pay");
        mHost.tap("粉色");
        mHost.tap("btn_submitto");
        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect");
        mHost.tap("tv_Confirm");
        assertEquals(1, newOrders().size());
        // Buying the mouse directly makes its own order and leaves the seeded cart row's count at
        // 1.
        assertEquals(1, cartRow("1062").get("goods_num").getAsInt());
    }

    @Test
    public void alipayAnswersNotPaidAndTheAppShowsTheUnpaidOrders() {
        mHost.tap("main_tab_cart");
        mHost.tap("cb_item_shopcart_good"); // the mouse
        mHost.tap("tv_shopcart_submit");
        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect #2"); // 支付宝支付
        mHost.tap("tv_Confirm");
        // The Alipay SDK answers on the app's own pay thread, a moment later.
        for (int wait = 0; wait < 50 && !(mHost.current() instanceof VpgActivity); wait++) {
            sleep(100);
            mHost.settle();
        }

        assertEquals("alipay2", last("pay_requests").get("payway").getAsString());
        assertEquals("5.50", last("pay_requests").get("amount").getAsString()); // 79.00 - 73.50
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(VpgActivity.class, mHost.current().getClass());
        // The "current" extra of 1 picks the list VpgActivity opens on, here the unpaid orders the
        // test name refers to.
        assertEquals(1, mHost.current().getIntent().getIntExtra("current", -1));
    }

    @Test
    public void theGoodsCheckRefusesGoodsBeyondStockOrPointsAndLeavesNoOrder() {
        // Lowering goods_num in the server JSON changes what the goods check sees on the next
        // submit, with nothing in the app touched.
        sku("1043").addProperty("goods_num", 1); // the shop sold all but one T-shirt
        mHost.tap("main_tab_cart");
        mHost.tap("cbx_shopcart_addselect");
        mHost.tap("tv_shopcart_submit");
        mHost.tap("order_btn_submit");
        assertEquals(" 纯棉圆领T恤库存不足", ShadowToast.getTextOfLatestToast());

        // Stock goes back to 40 and points drop to 150, so the next refusal comes from the
        // laptop's 200 points rather than from stock.
        mHost.back();
        sku("1043").addProperty("goods_num", 40);
        user().addProperty("points", 150);
        mHost.tap("cb_item_shopcart_store"); // the mouse and the laptop, which wants 200 points
        mHost.tap("tv_shopcart_submit");
        mHost.tap("order_btn_submit");
        assertEquals(" 积分不足", ShadowToast.getTextOfLatestToast());
        // Neither refusal left an order behind, so no order id at or above 1000 exists.
        assertEquals(0, newOrders().size());
    }

    @Test
    public void goodsTakenOffSaleShowAsInvalidAndAreClearedTogether() {
        // Taking model 103 off sale turns the laptop row invalid. It is counted in tv_Invalid_sum,
        // named through tv_item_shopcart_clothname, and dropped from the valid names.
        goods("103").addProperty("is_on_sale", "0");
        mHost.tap("main_tab_cart");
        assertEquals("失效宝贝1件", mHost.text("tv_Invalid_sum"));
        assertEquals("[轻薄笔记本 Air 14]", mHost.texts("tv_item_shopcart_clothname").toString());
        assertEquals("[静音无线鼠标, 纯棉圆领T恤]", mHost.texts("tv_item_shopcart_good_name").toString());

        mHost.tap("tv_item_shopcart_good_plus");
        // Stock of the mouse is set to 2 after the first plus has already reached 2. The next plus
        // asks for 3 and is refused, leaving the row at 2.
        sku("1062").addProperty("goods_num", 2);
        mHost.tap("tv_item_shopcart_good_plus"); // 3 is more than the 2 left
        assertEquals("商品数量超出库存", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartRow("1062").get("goods_num").getAsInt());

        // Clearing the invalid goods deletes only the off-sale laptop row, which leaves the mouse
        // and T-shirt rows for member 1.
        mHost.tap("tv_invalid_empty");
        mHost.tap("确定");
        assertEquals(null, cartRow("21031"));
        assertEquals(2, mine("carts").size());
    }


    @Test
    public void payingAnUnpaidOrderAsksForItsAmountByItsPaySn() {
        payFromTheList(1); // order 1
        // SettlementCenterActivity2 shows the existing order's own amount and points rather than
        // computing them from a cart.
        assertEquals("¥ 187.0", mHost.text("order_tv_actual_price"));
        assertEquals("- 10积分", mHost.text("tv_integral"));
        assertEquals("张三  138****0001", mHost.text("tv_address_phome")); // the order's own address

        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect");
        mHost.tap("tv_Confirm");
        JsonObject asked = last("pay_requests");
        // Paying an existing order sends its pay_sn together with the amount in two decimals, and
        // the order stays in state 10.
        assertEquals("520000000000000001", asked.get("pay_sn").getAsString());
        assertEquals("187.00", asked.get("amount").getAsString());
        assertEquals(10, order("1").get("order_state").getAsInt());
    }

    @Test
    public void anOrderWhosePurchaseChangedIsPaidOnItsOwn() {
        mHost.tap("main_tab_cart");
        mHost.tap("cbx_shopcart_addselect");
        mHost.tap("tv_shopcart_submit");
        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect");
        mHost.tap("tv_Confirm");
        List<JsonObject> made = newOrders();
        assertEquals(2, made.size());
        // The T-shirt order is cancelled directly in the server JSON, so of the two orders sharing
        // the pay_sn only the laptop's is still payable.
        made.get(1).addProperty("order_state", 0); // the T-shirt order was cancelled
        mHost.back();

        payFromTheList(1); // the newest: the laptop's
        mHost.tap("order_btn_submit");
        mHost.tap("ivSelect");
        mHost.pass(1000); // the pay dialog drops a tap within a second of the last
        mHost.tap("tv_Confirm");
        JsonObject asked = last("pay_requests");
        // The request names the laptop's own order_id. compareTo is used because BigDecimal.equals
        // would fail on a different scale, such as "4599.00" against 4599.0.
        assertEquals(made.get(0).get("order_id").getAsString(), asked.get("order_id").getAsString());
        assertEquals(0, new BigDecimal(asked.get("amount").getAsString())
                .compareTo(made.get(0).get("order_amount").getAsBigDecimal()));
    }

    /**
     * An interrupt during the sleep is caught, and the thread's interrupt flag is set again so the
     * interruption is not lost.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** 我的 → 待付款, then 立即付款 of the n-th order listed. */
    private void payFromTheList(int n) {
        mHost.tap("main_tab_me");
        mHost.tap("me_ll_waitPay");
        // The " #n" suffix picks the n-th view carrying that text, as "ivSelect #2" picks the
        // second pay way.
        mHost.tap("立即付款 #" + n);
        assertEquals(SettlementCenterActivity2.class, mHost.current().getClass());
    }

    private JsonObject user() {
        return find(mServer.state().getAsJsonArray("users"), "member_id", "1");
    }

    private JsonObject cartRow(String skuId) {
        return find(mine("carts"), "goods_id", skuId);
    }

    private JsonObject order(String orderId) {
        return find(mServer.state().getAsJsonArray("orders"), "order_id", orderId);
    }

    private JsonObject goods(String modelId) {
        return find(mServer.state().getAsJsonArray("goods"), "model_id", modelId);
    }

    /**
     * SKUs sit in each goods entry's skus array, so every goods entry is searched until one holds
     * the id. Returns null if none does.
     */
    private JsonObject sku(String skuId) {
        for (JsonElement goods : mServer.state().getAsJsonArray("goods")) {
            JsonObject sku = find(goods.getAsJsonObject().getAsJsonArray("skus"), "goods_id", skuId);
            if (sku != null) {
                return sku;
            }
        }
        return null;
    }

    /** The orders made in this test (seeded ids stay below 1000). */
    private List<JsonObject> newOrders() {
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement order : mServer.state().getAsJsonArray("orders")) {
            // Order ids are stored as strings and parsed as ints, so every id in the list must be
            // numeric.
            if (Integer.parseInt(order.getAsJsonObject().get("order_id").getAsString()) >= 1000) {
                made.add(order.getAsJsonObject());
            }
        }
        return made;
    }

    private JsonObject last(String list) {
        JsonArray items = mServer.state().getAsJsonArray(list);
        // Returns the newest entry. An empty list makes get(-1) throw rather than return null.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /**
     * Copies into a new array the rows whose member_id is "1", the signed-in user, so counts such
     * as carts size cover only that user.
     */
    private JsonArray mine(String list) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : mServer.state().getAsJsonArray(list)) {
            if ("1".equals(item.getAsJsonObject().get("member_id").getAsString())) {
                mine.add(item);
            }
        }
        return mine;
    }

    /**
     * Returns the first row whose field equals value, or null. A row without the field makes get
     * return null and getAsString throw.
     */
    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement item : list) {
            if (value.equals(item.getAsJsonObject().get(field).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
