/*
 * Drives the in-store order flows by tapping views through mHost, then checks the JSON records in
 * mServer.state() that those taps changed. A @Before signs in before every test.
 * fillCartAndCheckOut is a shared helper that leaves the app on the checkout screen of the store
 * reached through lin1_goods, with two items in its cart. order looks up an offline order by id.
 * The tests use the seeded orders 801 and 802, and expect the first order made in a test to get id
 * 1000.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorratro.duipinmall.activity.good.EvaluationNewActivity;
import com.dorratro.duipinmall.activity.offline.OfflineOrderActivity;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.tabviewpager.Vpg1Activity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An in-store pick-up order from a store's own cart, the offline orders from 我的 and a
 * review of the store, through the app's screens against the server stand-in. The seed gives the
 * test user two orders at 川味火锅店 (301): 801 picked up (may be reviewed), 802 to pick up.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class AreaOrderJobsTest extends RunningApp {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void checkoutMakesAnUnpaidOrderOfTheCartAndEmptiesTheCart() {
        fillCartAndCheckOut();
        assertEquals("104.4", mHost.text("tv_final_price")); // 116.0 less the store's 11.6 points
        assertEquals("-11.6积分", mHost.text("tv_integral"));
        // The first confirm comes before the pick-up agreement box is ticked, so it is refused
        // with a toast. Only after cbx_get_toshop is ticked does the second confirm open the pay
        // dialog.
        mHost.tap("comfirm_order");
        assertEquals("尚未同意取货协议", ShadowToast.getTextOfLatestToast());
        mHost.tap("cbx_get_toshop");
        mHost.tap("comfirm_order");
        // Confirming with no pay way picked is refused. Only after ivSelect does the second
        // tv_Confirm create the order.
        mHost.tap("tv_Confirm");
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        mHost.tap("ivSelect");
        mHost.tap("tv_Confirm");

        // Order 1000 is the one this test just made: state "10" marks it unpaid, and its amount is
        // the points-reduced 104.4, not 116.0.
        JsonObject order = order("1000");
        assertEquals("10", order.get("order_state").getAsString());
        assertEquals(104.4, order.get("order_amount").getAsDouble(), 0.001);
        assertEquals("13800000001", order.get("consignee_mobile").getAsString());
        assertTrue(order.get("goods").toString().contains("特辣"));
        // The store's cart lives in SPUtils under a key built from the user's mobile and the store
        // id 301, so an empty value shows that checkout cleared it.
        assertEquals("", SPUtils.getString("offlineshopcar:13800000001:301", ""));
    }

    @Test
    public void ordersFromMeCancelTheUnpaidOneConfirmThePickUpAndDeleteByALongPress() {
        fillCartAndCheckOut();
        mHost.tap("cbx_get_toshop");
        mHost.tap("comfirm_order");
        mHost.tap("ivSelect");
        mHost.tap("tv_Confirm");
        // The three backs leave the order screens so that the main tab bar, and main_tab_me with
        // it, can be tapped.
        mHost.back();
        mHost.back();
        mHost.back();
        mHost.tap("main_tab_me");
        mHost.tap("me_ll_waitPay1");
        assertEquals("104.4", mHost.text("tv_price"));
        // Cancelling the unpaid order from the 待付款 list moves its server order_state from "10" to
        // "0".
        mHost.tap("tv_cancle_order");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order("1000").get("order_state").getAsString());

        mHost.back();
        mHost.tap("ll_daishiyong");
        mHost.tap("待使用");
        mHost.tap("rlt_item_main");
        assertTrue(mHost.current() instanceof OfflineOrderActivity);
        // Confirming pick-up of the seeded order 802 sets its state to "40", and the same row's
        // button then offers 立即评价.
        mHost.tap("tv_confirm_get");
        mHost.tap("tv_confirm");
        assertEquals("40", order("802").get("order_state").getAsString());
        assertEquals("立即评价", mHost.text("tv_go_pay"));

        // A long press on the cancelled order, under 退款/售后, deletes it.
        mHost.back();
        mHost.tap("退款/售后");
        // hold is a long press. The cancelled order 1000 is listed under 退款/售后, and deleting it
        // only adds a "deleted" field, so order() still finds the record.
        mHost.hold("rlt_item_main");
        mHost.tap("tv_confirm");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order("1000").has("deleted"));
    }

    @Test
    public void reviewOfAPickedUpOrderGoesToTheStoreAndAnEmptyOneIsRefused() {
        mHost.tap("main_tab_me");
        mHost.tap("me_ll_waitComment1");
        mHost.tap("待评价");
        mHost.pass(1000);
        // tv_assest on the seeded order 801 opens the review screen. The pass(1000) before it lets
        // a second go by, as the other tests do before taps the app may drop.
        mHost.tap("tv_assest");
        // Submitting with empty content must be refused with 请填写评价内容 before any text is typed.
        mHost.tap("tv_submit");
        mHost.tap("tv_commom_submit");
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        mHost.type("et_iup", "锅底很香");
        mHost.tap("image_fenclass"); // 踩（差评）
        mHost.tap("tv_submit");
        mHost.tap("tv_commom_submit");

        // A stored review moves order 801 from its picked-up state to "50".
        assertEquals("50", order("801").get("order_state").getAsString());
        JsonObject review = null;
        // The review is found by its text rather than by position. If several match, the last one
        // wins; if none match, review stays null.
        for (JsonElement e : mServer.state().getAsJsonArray("offline_reviews")) {
            if (e.getAsJsonObject().get("seval_content").getAsString().equals("锅底很香")) {
                review = e.getAsJsonObject();
            }
        }
        assertEquals("301", review.get("seval_storeid").getAsString());
        assertEquals("1", review.get("seval_memberid").getAsString());
        // seval_desccredit "1" is what the 踩 choice made through image_fenclass stores.
        assertEquals("1", review.get("seval_desccredit").getAsString());
    }

    @Test
    public void aReviewedOrderLeavesTheToReviewList() {
        mHost.tap("main_tab_me");
        mHost.tap("me_ll_waitComment1");
        mHost.tap("待评价");
        mHost.pass(1000);
        mHost.tap("tv_assest");
        mHost.type("et_iup", "锅底很香");
        mHost.tap("tv_submit");
        mHost.tap("tv_commom_submit");

        // After submitting, the app is back on Vpg1Activity and the reviewed order no longer
        // offers tv_assest, because it left the 待评价 list.
        assertTrue(mHost.current() instanceof Vpg1Activity);
        assertFalse(mHost.shows("tv_assest"));
    }

    @Test
    public void storePageOpensTheReviewOnlyWhereTheUserHasAPickedUpOrder() {
        // Store 302 has no order of the user's: its page refuses the review.
        mHost.tap("main_tab_area");
        mHost.tap("lin2_goods");
        mHost.tap("评论");
        mHost.pass(1000);
        mHost.tap("add_assess");
        assertEquals("未获取您的商家消费记录，暂不支持评论", ShadowToast.getTextOfLatestToast());
        mHost.back();
        // Store 301 has the picked-up order 801: the review screen opens.
        mHost.tap("lin1_goods");
        mHost.tap("评论");
        mHost.pass(1000);
        mHost.tap("add_assess");
        assertTrue(mHost.current() instanceof EvaluationNewActivity);
    }

    /**
     * iv_add is tapped twice: the first time with 大份 and 特辣 picked, the second with no option
     * picked. Together they give the 116.0 cart that rlt_go_buy takes to checkout.
     */
    private void fillCartAndCheckOut() {
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");
        mHost.tap("iv_add");
        mHost.tap("大份");
        mHost.tap("特辣");
        mHost.tap("btn_submitto");
        mHost.tap("iv_add");
        mHost.tap("btn_submitto");
        mHost.tap("rlt_go_buy");
    }

    /**
     * Scans offline_orders in order and returns the first record whose order_id matches, or null
     * when no order has that id.
     */
    private JsonObject order(String id) {
        for (JsonElement e : mServer.state().getAsJsonArray("offline_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
