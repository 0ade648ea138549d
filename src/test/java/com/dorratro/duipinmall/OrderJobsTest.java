/*
 * Drives the app's order pages through mHost and checks each step against the JSON that mServer
 * holds: order states, refunds, comments, wallet records, stock and points. The @Before method
 * signs in and opens 我的 before every test, so each test taps from there. Most tests read a value
 * from the server state first and compare the state after the action with it, so they hold
 * whatever the seed holds. The helpers at the end look up orders, the member, SKUs and the newest
 * element of a list.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratro.duipinmall.activity.PinDuiEnvelopesActivity;
import com.dorratro.duipinmall.activity.RefundSuccessActivity;
import com.dorratro.duipinmall.activity.user.order.OrderDetailActivity;
import com.dorratro.duipinmall.activity.user.tools.ReturnRMBActivity;
import com.dorratro.duipinmall.activity.welcome.ConsumptionRedenveloActivity;
import com.dorratro.duipinmall.bean.OrderItemDateBean;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.tabviewpager.LogisticsActivity;
import com.dorratro.duipinmall.tabviewpager.VpgActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The mall orders after the purchase: the lists by state and what a buyer does to an
 * order, its detail, the parcel tracking, refunds and returns, reviews and the red packet of a
 * receipt. Each test signs in as 13800000001 and starts from 我的; the seeded orders are 1 (待付款),
 * 2 and 7 and 8 (paid; 7 with a refund asked, 8 refunded), 3 and 9 and 11 (shipped; 11 with a
 * return agreed), 4 and 10 (received), 5 (closed) and 6 (reviewed).
 */
@Config(qualifiers = "w360dp-h1600dp") // tall, so the lists lay out all their rows
public class OrderJobsTest extends RunningApp {

    /**
     * JUnit runs this before each test, so no test signs in itself.
     */
    @Before
    public void signInToMe() {
        signIn();
        mHost.tap("main_tab_me");
    }


    @Test
    public void cancellingTheUnpaidOrderGivesBackStockAndPointsAndTheClosedOrderCanBeDeleted() {
        // Stock and points are read first; cancelling order 1 must give back its 2 units and its
        // 10 points.
        int stock = sku("1021").get("goods_num").getAsInt();
        double points = user().get("points").getAsDouble();
        mHost.tap("me_tv_allOrder");
        mHost.tap("取消订单");
        mHost.tap("确定");

        // State 0 is the closed order, whose row then reads 交易关闭.
        assertEquals(0, order("1").get("order_state").getAsInt());
        assertEquals(stock + 2, sku("1021").get("goods_num").getAsInt());
        assertEquals(points + 10, user().get("points").getAsDouble(), 0.001);
        assertTrue(mHost.texts("tv_order_tv_pay_state").contains("交易关闭"));

        // Deleting marks the closed order with delete_state 1; the order stays in the server list,
        // as the lookup below shows.
        mHost.tap("删除订单");
        mHost.tap("确定");
        assertEquals("1", order("1").get("delete_state").getAsString());
        // The list is refreshed without it: the paid order 2 now comes second.
        assertEquals("等待卖家发货", mHost.texts("tv_order_tv_pay_state").get(1));
    }

    @Test
    public void theNextPageOfAListIsTheSecondAgainAfterTurningToAnotherTabAndBack() {
        mHost.tap("me_tv_allOrder");
        // Page 1 holds 8 orders; pulling up loads page 2 with the remaining 3 of 11.
        pullUp(); // page 2: the 3 oldest of the 11 orders
        assertEquals(11, shownOrders());
        mHost.tap("待付款");
        // Switching tabs resets the list to its first page, so the next pull must load page 2
        // again, not page 3.
        mHost.tap("全部"); // page 1 again
        assertEquals(8, shownOrders());
        pullUp();
        assertEquals(11, shownOrders());
    }


    @Test
    public void confirmingReceiptCreditsTheRedPacketAndThePointsAndShowsThem() {
        // Baselines for the member's points and the count of wallet records.
        double points = user().get("points").getAsDouble();
        int wallet = mServer.state().getAsJsonArray("wallet_records").size();
        mHost.tap("me_tv_allOrder");
        mHost.tap("确认收货"); // the newest shipped order: order 9, ¥138
        mHost.tap("确定");

        assertEquals(40, order("9").get("order_state").getAsInt());
        JsonArray records = mServer.state().getAsJsonArray("wallet_records");
        assertEquals(wallet + 1, records.size());
        // The red packet is 5% of the order: 138 × 0.05 = 6.90, stored as a two-decimal string,
        // while the points rise by the full 138.
        assertEquals("6.90", records.get(wallet).getAsJsonObject().get("amount").getAsString());
        assertEquals(points + 138, user().get("points").getAsDouble(), 0.001);
        assertEquals(PinDuiEnvelopesActivity.class, mHost.current().getClass());
        // The label joins a Java double into the text, so the expected text is built the same way
        // from points + 138.
        assertEquals("您的账户剩余" + (points + 138) + "积分", mHost.text("tv_center"));

        mHost.tap("image_receive_red");
        assertEquals(ConsumptionRedenveloActivity.class, mHost.current().getClass());
        // The packet page shows the same amount without the trailing zero.
        assertEquals("6.9", mHost.text("tv_cons_red_bao"));
        assertEquals("20W快充充电器", mHost.texts("recommend_good_tv_title").get(0)); // the best seller
    }

    @Test
    public void eachStateEntryOfMeListsTheOrdersInThatState() {
        mHost.tap("me_ll_waitGet");
        // The 待收货 entry opens the order pager on its page 3.
        assertEquals(3, ((ViewPager) mHost.current().findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("[卖家已发货, 卖家已发货, 退货中...]", mHost.texts("tv_order_tv_pay_state").toString());
        mHost.back();
        mHost.tap("me_ll_waitDeliver");
        // The 待发货 entry lists the paid orders by their states: the refund asked, the one waiting
        // to ship and the one refunded.
        assertEquals("[退款中..., 等待卖家发货, 退款已完成]", mHost.texts("tv_order_tv_pay_state").toString());
        // An unshipped order has no tracking to show.
        mHost.tap("查看物流");
        assertEquals(VpgActivity.class, mHost.current().getClass());
        // The tap stays on VpgActivity and only shows a toast.
        assertEquals("没有物流信息", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void detailShowsTheOrderAndItsTrackingOpensFromThere() {
        mHost.tap("me_ll_waitGet");
        mHost.tap("纯棉圆领T恤"); // order 9
        assertEquals(OrderDetailActivity.class, mHost.current().getClass());
        assertEquals("订单状态：待收货", mHost.text("order_detail_tv_status"));
        // The detail shows the newest tracking step, which the logistics page below lists first.
        assertEquals("【佛山市】快件已发出，下一站【深圳转运中心】", mHost.text("order_detail_good_tv_express_process"));
        assertEquals("¥138.0", mHost.text("tv_total"));
        assertEquals("[确认收货, 查看物流, 联系客服]", Arrays.asList(mHost.text("order_detail_confirm"),
                mHost.text("order_detail_check_logistics"), mHost.text("order_detail_apply_drawback")).toString());

        mHost.tap("order_detail_check_logistics");
        assertEquals(LogisticsActivity.class, mHost.current().getClass());
        assertEquals("在途中", mHost.text("tv_logistics_start"));
        assertEquals("ZT2222222222", mHost.text("tv_logistics_number"));
        assertEquals("[【佛山市】快件已发出，下一站【深圳转运中心】, 【广州市】衣尚服饰店 已揽件]",
                mHost.texts("time_line_tv_content").toString());
    }


    @Test
    public void refundNeedsAReasonAndIsAskedWithTheNoteAndThePhoto() {
        mHost.tap("me_ll_waitDeliver");
        mHost.tap("法式碎花连衣裙"); // order 2, paid
        mHost.tap("bt_refund");
        // Submitting before a reason is picked is refused and leaves the order's refund state at
        // 0.
        mHost.tap("but_go");
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order("2").get("refund_state").getAsString());

        mHost.tap("relayout_pop");
        mHost.tap("不能按时发货");
        mHost.type("et_message", "一周了还没有发货");
        // Adds one photo from the album, which the stored refund's pic_info then points to under
        // upload/dynamic/.
        mHost.tap("iv_add");
        mHost.tap("tv_album");
        mHost.tap("but_go");

        assertEquals(VpgActivity.class, mHost.current().getClass()); // the detail closed too
        // The newest refund is the one just asked: type 1, the picked reason, the typed note and
        // the full 184.00 of order 2, which now has refund state 1.
        JsonObject refund = last("refunds");
        assertEquals("2", refund.get("order_id").getAsString());
        assertEquals("1", refund.get("refund_type").getAsString());
        assertEquals("不能按时发货", refund.get("reason_info").getAsString());
        assertEquals("一周了还没有发货", refund.get("buyer_message").getAsString());
        assertTrue(refund.get("pic_info").getAsString().startsWith("upload/dynamic/"));
        assertEquals("184.00", refund.get("refund_amount").getAsString());
        assertEquals("1", order("2").get("refund_state").getAsString());
    }

    @Test
    public void returnOfAPaidOrderIsAskedWithAFixedReason() {
        // As 待发货's 申请退款 starts it (PaymentFragment), with the order of the row.
        OrderItemDateBean bean = new Gson().fromJson(order("2"), OrderItemDateBean.class);
        Intent intent = new Intent(mHost.current(), ReturnRMBActivity.class);
        intent.putExtra("return_goods", bean);
        intent.putExtra("position", 0);
        mHost.current().startActivity(intent);
        // settle lets the started activity load before its amount is read.
        mHost.settle();
        assertEquals("¥184.0", mHost.text("return_rmb"));

        mHost.tap("relayout_pop");
        mHost.tap("保质期不符合");
        // The reason comes from the fixed list; the stored refund then has type 2 and reason_id 3.
        mHost.tap("but_go");

        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        JsonObject refund = last("refunds");
        assertEquals("2", refund.get("order_id").getAsString());
        assertEquals("2", refund.get("refund_type").getAsString());
        assertEquals(3, refund.get("reason_id").getAsInt());
    }


    @Test
    public void askedRefundIsTakenBackButAnAgreedReturnIsNot() {
        mHost.tap("me_ll_back");
        // The after-sale list shows one row per order with a refund state: the refund asked, the
        // return agreed and the refund done.
        assertEquals("[退款申请中, 退货处理中, 退款成功]", mHost.texts("tv_refund_tuikuan").toString());
        mHost.tap("查看详情"); // order 7's refund
        mHost.tap("order_detail_confirm");
        mHost.tap("确定");

        // The toast text is trimmed before comparing.
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast().trim());
        // Withdrawing resets the refund state to 0, and the refreshed list drops that order.
        assertEquals("0", order("7").get("refund_state").getAsString());
        assertEquals("[退货处理中, 退款成功]", mHost.texts("tv_refund_tuikuan").toString());

        // Order 11 keeps refund state 2: a return the merchant has agreed cannot be taken back.
        mHost.tap("查看详情"); // order 11's return, agreed by the merchant
        mHost.tap("order_detail_confirm");
        mHost.tap("确定");
        assertEquals("商家已处理，不能撤销", ShadowToast.getTextOfLatestToast().trim());
        assertEquals("2", order("11").get("refund_state").getAsString());
    }

    @Test
    public void finishedRefundShowsItsStepsAndItsResult() {
        mHost.tap("me_ll_back");
        mHost.tap("退款查询");
        // The finished refund's steps are listed newest first, from the ¥189.00 paid back down to
        // the buyer's request.
        assertEquals("[退款成功，¥189.00 已退回原支付账户, 商家同意退款, 买家申请退款，原因：效果不好不要了]",
                mHost.texts("time_line_tv_content").toString());
        mHost.back();
        // Tapping the goods of that refund opens the success page with the same amount and reason.
        mHost.tap("法式碎花连衣裙");
        assertEquals(RefundSuccessActivity.class, mHost.current().getClass());
        assertEquals("¥189.00", mHost.text("tv_refund_money"));
        assertEquals("效果不好不要了", mHost.text("order_info_tv_express"));
    }


    @Test
    public void reviewWithPhotosGoesToEachGoodsAndLeavesTheToReviewList() {
        // Comments are counted first, so exactly one new one is expected.
        int reviews = mServer.state().getAsJsonArray("goods_comments").size();
        mHost.tap("me_ll_waitComment");
        mHost.tap("评价"); // order 4: 2 T恤
        mHost.tap("image_fenclass");
        mHost.type("et_iup", "衣服起球");
        mHost.tap("check_select"); // not anonymous
        mHost.tap("iv_add");
        mHost.tap("tv_album");
        mHost.tap("tv_submit");
        mHost.tap("确定");

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // State 50 marks the reviewed order.
        assertEquals(50, order("4").get("order_state").getAsInt());
        JsonArray comments = mServer.state().getAsJsonArray("goods_comments");
        assertEquals(reviews + 1, comments.size());
        JsonObject review = last("goods_comments");
        // The review is stored against model 104 with score 1, the typed text, not anonymous, and
        // an image path under comment/.
        assertEquals("104", review.get("model_id").getAsString());
        assertEquals("1", review.get("geval_scores").getAsString());
        assertEquals("衣服起球", review.get("geval_content").getAsString());
        assertEquals("0", review.get("is_anonymous").getAsString());
        assertTrue(review.get("geval_image").getAsString().startsWith("comment/"));

        mHost.back();
        mHost.tap("me_ll_waitComment");
        // Reopening the to-review list shows only the other waiting order's goods.
        assertEquals("[静音无线鼠标]", mHost.texts("tv_the_order_instructions").toString());
    }

    // ---- helpers ----

    private RecyclerView orderList() {
        // Looks the list up on each call, so it follows the page and tab now shown.
        return (RecyclerView) mHost.view("order_rv_tab");
    }

    private int shownOrders() {
        // Counts the rows the adapter holds, loaded pages included, not only those laid out.
        return ((BaseQuickAdapter<?, ?>) orderList().getAdapter()).getData().size();
    }

    /** Scrolls the shown order list to its end and pulls it up there, as a finger loads the next page. */
    private void pullUp() {
        RecyclerView list = orderList();
        // Scrolls to the last row first, so the drag below starts at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        mHost.settle();
        // Drags on the list's parent from 80% to 20% of its height, an upward pull that loads the
        // next page.
        mHost.drag((View) list.getParent(), 0.5f, 0.8f, 0.5f, 0.2f);
        mHost.settle();
    }

    private JsonObject order(String id) {
        return find("orders", "order_id", id);
    }

    private JsonObject user() {
        return find("users", "member_id", "1");
    }

    private JsonObject sku(String skuId) {
        // Searches each goods' skus list by goods_id, which here names the SKU; gives null when no
        // SKU matches.
        for (JsonElement goods : mServer.state().getAsJsonArray("goods")) {
            for (JsonElement sku : goods.getAsJsonObject().getAsJsonArray("skus")) {
                if (skuId.equals(sku.getAsJsonObject().get("goods_id").getAsString())) {
                    return sku.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : mServer.state().getAsJsonArray(list)) {
            // Returns the first element whose field equals the value, or null; every element must
            // carry the field.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject last(String list) {
        // Gives the newest element; the list must not be empty.
        JsonArray array = mServer.state().getAsJsonArray(list);
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
