/*
 * Drives the 我的 pages of the running app through mHost taps and typing, and checks both the shown
 * texts and the server state that mServer holds as JSON. Tests that sign in call signInToMe first,
 * so every later tap starts from the 我的 tab of a signed-in member. Some tests change that JSON
 * before the pages load, such as the added orders, and others read it afterwards: users' points,
 * withdrawals, maker applications. The server state is therefore shared between the app's requests
 * and the assertions. The helpers at the end count orders, find users, check badges and turn
 * pagers without their scroll animation.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorratro.duipinmall.activity.CouponDetailActiviy;
import com.dorratro.duipinmall.activity.EncouragingRulesActivity;
import com.dorratro.duipinmall.activity.MyAccountDetailActivity;
import com.dorratro.duipinmall.activity.user.EnvelopeDetails;
import com.dorratro.duipinmall.activity.user.NewUserEncourageActivity;
import com.dorratro.duipinmall.activity.user.record.RecordActavity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.UserInfo;
import com.dorratro.duipinmall.host.RunningApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

/**
 * The user's own pages on 我的: the profile summary, points, red packets, wallet, bills,
 * coupons and invitations. Each test starts the app and, but for the first, signs in as
 * 13800000001 and opens 我的.
 */
public class MeJobsTest extends RunningApp {

    /**
     * Must run before any tap on a 我的 page: it signs in and only then opens the tab, so the
     * profile loads for the signed-in member.
     */
    private void signInToMe() {
        signIn();
        mHost.tap("main_tab_me");
    }


    @Test
    public void signedOutTheTabShowsNoMemberAndTheAssetsAskToSignIn() {
        // Opens the tab without signing in, so the profile shows the signed-out nick and a zero
        // balance.
        mHost.tap("main_tab_me");
        assertEquals("未登录", mHost.text("me_tv_nick"));
        assertEquals("0", mHost.text("me_apply_laiendou"));
        // Clears earlier toasts, so the latest toast read below can only come from the tap on
        // 我的资产.
        ShadowToast.reset();
        mHost.tap("我的资产");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the app on MainActivity instead of opening the assets page.
        assertEquals(MainActivity.class, mHost.current().getClass());
    }

    @Test
    public void profileShowsPointsAixinUsableCouponsAndBadgesCountingTheMembersOrders() {
        // Gson's getAsJsonArray gives null for an absent member, so the list is made here before
        // the counting helpers walk it.
        if (!mServer.state().has("orders")) {
            mServer.state().add("orders", new JsonArray());
        }
        // Counts are taken before the orders below are added, so the badge checks hold whatever
        // the seed already contains.
        int toPay = orders("1", "10");
        int toReceive = orders("1", "30");
        int refunding = refunding("1");
        JsonArray orders = mServer.state().getAsJsonArray("orders");
        orders.add(order("1", "10"));
        orders.add(order("1", "10"));
        orders.add(order("1", "30"));
        // Belongs to member 2, so it must raise no badge of member 1.
        orders.add(order("2", "10")); // another member's
        JsonObject asked = order("1", "20");
        asked.addProperty("refund_state", "1");
        orders.add(asked);
        // refunding() skips refund state 3, just as it skips an absent state read as 0, while
        // state 1 above is counted.
        JsonObject refunded = order("1", "20");
        refunded.addProperty("refund_state", "3"); // done: no longer after-sale
        orders.add(refunded);
        signInToMe();

        assertEquals("测试用户", mHost.text("me_tv_nick"));
        assertEquals("1250.5", mHost.text("me_apply_laiendou"));
        assertEquals("12.5", mHost.text("me_canUse_laiendou"));
        assertEquals("2", mHost.text("my_coupons")); // one coupon used, one expired
        // Worked through: two added state-10 orders give toPay + 2, one state-30 order gives
        // toReceive + 1, and only the refund-state-1 order gives refunding + 1; the badges are
        // read from the user info the app keeps after signing in.
        UserInfo.DataBean.OrderNumsBean badges = DuiPinApplication.userInfo.getData().getOrder_nums();
        assertEquals(toPay + 2, badges.get_$10());
        assertEquals(toReceive + 1, badges.get_$30());
        assertEquals(refunding + 1, badges.get_$100());
        assertTrue(badged("me_ll_waitPay"));
        assertTrue(badged("me_ll_waitGet"));
    }


    @Test
    public void pointsTransferGivesTheFriendNinetyFivePercentAndShowsInTheRecords() {
        signInToMe();
        mHost.tap("我的资产");
        assertEquals("1250.5", mHost.text("property_tv_integral"));
        mHost.tap("我的积分");
        mHost.tap("积分转赠");
        // Sends 200 online points to a registered friend.
        mHost.type("trans_et_phone", "13900000002");
        mHost.type("trans_et_size", "200");
        mHost.tap("线上积分");
        mHost.tap("trans_btn_submit");

        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // The balance drops by exactly the 200 sent: 1250.5 - 200 = 1050.5, and the label keeps
        // its /20 suffix.
        assertEquals("现有线上积分：1050.5/20", mHost.text("trans_tv_integral_online"));
        assertEquals(1050.5, user("13800000001").get("points").getAsDouble(), 0);
        // The friend's total is asserted at 190, the 95% of 200 that the test's name speaks of.
        assertEquals(190, user("13900000002").get("points").getAsDouble(), 0);

        // Three backs lead from the transfer page to 我的 before the points record is opened.
        mHost.back();
        mHost.back();
        mHost.back();
        mHost.tap("积分记录");
        assertEquals("1050.5", mHost.text("tv_integerals"));
        assertEquals("449.5", mHost.text("tv_yong"));
        // The newest record is the transfer, listed first as a debit of the full 200.
        assertEquals("-200积分", mHost.texts("tv_jiaqian").get(0));
        assertEquals("转赠给13900000002", mHost.texts("tv_sm").get(0));
    }

    @Test
    public void pointsTransferChecksTheHundredsTheBalanceAndThePhone() {
        signInToMe();
        mHost.tap("我的资产");
        mHost.tap("我的积分");
        mHost.tap("积分转赠");
        mHost.type("trans_et_phone", "13900000002");
        // 150 is not a multiple of 100, so the first submit is refused before the balance or the
        // phone is checked.
        mHost.type("trans_et_size", "150");
        mHost.tap("trans_btn_submit");
        assertEquals("鼓励金数量必须为100的整数倍", ShadowToast.getTextOfLatestToast());

        mHost.type("trans_et_size", "100");
        // The frozen offline pool holds 50 points, fewer than the 100 asked, so the second submit
        // fails on the balance.
        mHost.tap("线下冻结积分"); // 50 of them
        mHost.tap("trans_btn_submit");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        // An unregistered number with the offline pool picked fails on the phone.
        mHost.type("trans_et_phone", "13800000009");
        mHost.tap("线下积分");
        mHost.tap("trans_btn_submit");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // None of the three refused transfers moved points: the offline and frozen pools keep
        // their seeded 300 and 50.
        assertEquals(300, user("13800000001").get("points2").getAsDouble(), 0);
        assertEquals(50, user("13800000001").get("points_freeze").getAsDouble(), 0);
    }


    @Test
    public void redPacketsShowWhatEachKindMayOpenAndTheRecordsOfEachKind() {
        signInToMe();
        mHost.tap("我的资产");
        assertEquals("3个", mHost.text("property_tv_red_pack"));
        mHost.tap("我的红包");
        assertEquals("3个", mHost.text("redPack_tv_enable"));
        assertEquals("1个", mHost.text("redPack_tv_use"));
        // Page 1 is the second kind of red packet, with counts of its own.
        page("red_vp_content", 1);
        assertEquals("2个", mHost.text("redPack_tv_enable"));
        assertEquals("0个", mHost.text("redPack_tv_use"));

        mHost.type("redPack_edt_num", "1");
        mHost.tap("redPack_iv_open"); // the app keeps opening switched off
        assertEquals("暂无获取到开启数量", ShadowToast.getTextOfLatestToast());

        mHost.tap("红包记录"); // from the offline tab: the records open on it
        assertTrue(mHost.shows("view_tv_noData"));
        // The offline records are empty; page 0 then shows one record of 1.50 with a count of 1.
        page("redPack_vp_content", 0);
        assertEquals("[1.50]", mHost.texts("record_tv_totalPrice").toString());
        assertEquals("[1]", mHost.texts("record_tv_nums").toString());
    }


    @Test
    public void withdrawalToThePickedCardGoesIntoReviewAndLowersTheBalanceUnderItsRules() {
        signInToMe();
        mHost.tap("钱包");
        // The wallet starts at 78.5.
        assertEquals("78.5", mHost.text("tv_money"));
        mHost.tap("tv_instruction"); // 提现
        // Choosing an amount before a card is picked is refused.
        mHost.tap("20元");
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        mHost.tap("rl_add_bank_car");
        mHost.tap("工商银行");
        // 1000 exceeds the 78.5 balance and is refused, while 50 fits and is submitted.
        mHost.tap("1000元");
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        mHost.tap("50元");

        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(NewUserEncourageActivity.class, mHost.current().getClass());
        // 78.5 - 50 = 28.5: the amount leaves the shown balance as soon as the request is made,
        // while the request itself waits in review.
        assertEquals("28.5", mHost.text("tv_money"));
        assertEquals("提现到工商银行", mHost.texts("tv_sm").get(0));
        assertEquals("50.00元", mHost.texts("tv_tixian").get(0));
        // The newest element of withdrawals is the one just made; its payment state stays 0, and
        // the record page below shows it as 审核中.
        JsonArray withdrawals = mServer.state().getAsJsonArray("withdrawals");
        JsonObject made = withdrawals.get(withdrawals.size() - 1).getAsJsonObject();
        assertEquals(50, made.get("withdraw_amount").getAsInt());
        assertEquals("0", made.get("withdraw_payment_state").getAsString());

        mHost.tap("tv_instruction");
        mHost.tap("提现记录");
        assertEquals(RecordActavity.class, mHost.current().getClass());
        assertEquals("[50]", mHost.texts("tv_rmb_numb").toString());
        assertEquals("[审核中]", mHost.texts("tv_state").toString());
        mHost.rotate(); // the record pages are made again from the saved state
        assertEquals("[审核中]", mHost.texts("tv_state").toString());
        mHost.back();
        mHost.tap("用户鼓励金提现规则");
        assertEquals(EncouragingRulesActivity.class, mHost.current().getClass());
        // The rules page must show the withdrawal article, not the other one that mentions 服务商.
        assertTrue(mHost.text("tv_shop_tiem").contains("提现只能转入本人名下已绑定的银行卡"));
        assertFalse(mHost.text("tv_shop_tiem").contains("服务商")); // the page's other article
    }

    @Test
    public void walletEntriesOpenTheDetailOfARewardAndOfAWithdrawal() {
        signInToMe();
        mHost.tap("钱包");
        mHost.tap("邀请奖励"); // the newest
        assertEquals(EnvelopeDetails.class, mHost.current().getClass());
        // The reward entry opens its detail with amount 10.0 and the invited member's phone, while
        // row C stays empty for this record.
        assertEquals("10.0", mHost.text("tv_amount"));
        assertEquals("[]", mHost.texts("attribute_c").toString()); // type 11 hides row C
        assertEquals("13800000003", mHost.text("phone"));
        mHost.back();
        // A withdrawal entry opens the same detail page, with amounts in two decimals and the
        // whole balance as 78.50.
        mHost.tap("提现到工商银行");
        assertEquals("提现", mHost.text("tv_amount_g"));
        assertEquals("20.00", mHost.text("tv_amount"));
        assertEquals("78.50", mHost.text("all_money"));
    }


    @Test
    public void billsListTheLastMonthsPaidOrdersOfEachKindWithTheirTotal() {
        signInToMe();
        mHost.tap("账单");
        assertEquals("[鲜果小铺, 街角面包房]", mHost.texts("store_name").toString()); // newest first
        // The total sums the listed orders of the shown kind: 84.50 on page 0, and 199.00 for the
        // one order on page 1.
        assertEquals("总计: 84.50", mHost.text("tv_heji"));
        page("view_pager", 1);
        assertEquals("[数码优选旗舰店]", mHost.texts("store_name").toString());
        assertEquals("总计: 199.00", mHost.text("tv_heji"));
        page("view_pager", 0);
        // Opening an order shows its price, the points it used and its payment type.
        mHost.tap("鲜果小铺");
        assertEquals(MyAccountDetailActivity.class, mHost.current().getClass());
        assertEquals("54.0元", mHost.text("tv_price"));
        assertEquals("6", mHost.text("tv_integral"));
        assertEquals("积分抵扣", mHost.text("tv_pay_type"));
    }


    @Test
    public void couponsAreSortedIntoUsableUsedAndExpiredAndOpenTheirDetail() {
        signInToMe();
        mHost.tap("优惠券");
        // Page 0 lists the two usable coupons; page 1 holds the used one (20) and page 2 the
        // expired one (15).
        assertEquals("[数码优选旗舰店, 衣尚服饰店]", mHost.texts("tv_shop_name").toString());
        assertEquals("[满100元可用, 满0元可用]", mHost.texts("tv_full_size").toString());
        // The second usable coupon has no time limit.
        assertEquals("无限制", mHost.texts("tv_time").get(1));
        page("vp_coupon", 1);
        assertEquals("[20]", mHost.texts("tv_size").toString());
        page("vp_coupon", 2);
        assertEquals("[15]", mHost.texts("tv_size").toString());
        page("vp_coupon", 0);
        mHost.tap("数码优选旗舰店");
        assertEquals(CouponDetailActiviy.class, mHost.current().getClass());
        assertEquals("10", mHost.text("tv_size"));
        assertEquals("满100元可用", mHost.text("tv_full_size"));
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the QR code's pixels
    public void invitationsListTheFriendsRankTheInvitersAndTakeOneMakerApplication() {
        signInToMe();
        mHost.tap("邀请");
        mHost.tap("邀请好友"); // the QR code carries the logo at its centre
        // Reads the drawn bitmap; the native graphics mode set above is needed for real pixel
        // values.
        Bitmap code = ((BitmapDrawable) ((ImageView) mHost.view("friend_invited_iv_pic")).getDrawable()).getBitmap();
        int centre = code.getPixel(code.getWidth() / 2, code.getHeight() / 2);
        // A centre pixel that is neither pure black nor pure white shows the logo drawn over the
        // code.
        assertTrue(centre != Color.BLACK && centre != Color.WHITE);
        mHost.back();
        mHost.tap("邀请记录");
        assertEquals("[小李, 小王]", mHost.texts("inviteRecord_tv_userName").toString());
        mHost.back();
        mHost.tap("邀请奖励");
        // The first place of the ranking is the signed-in member with two invited friends; the
        // second is a 服务商 account.
        assertEquals("测试用户", mHost.text("headerAward_first_tv_name"));
        assertEquals("邀请2名好友", mHost.text("headerAward_first_tv_size"));
        assertEquals("获10元现金红包", mHost.text("headerAward_first_tv_money"));
        assertEquals("测试服务商", mHost.text("headerAward_second_tv_name"));
        mHost.back();

        mHost.tap("申请创客");
        mHost.type("addBank_edt_name", "测试用户");
        mHost.type("addBank_edt_cardId", "110101199001010015");
        mHost.type("addBank_tv_bank_show", "深圳市南山区");
        // A five-digit phone fails the phone check, so nothing is stored until the full number is
        // typed.
        mHost.type("addBank_edt_id", "12345");
        mHost.type("apply_edt_remark", "想成为创客");
        mHost.tap("apply_btn_submit");
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        mHost.type("addBank_edt_id", "13800000001");
        mHost.tap("apply_btn_submit");
        assertEquals("提交成功，请纳耐心等待", ShadowToast.getTextOfLatestToast());
        // A second submit of the same form must add no application: the list still holds one, with
        // the address typed above.
        mHost.tap("apply_btn_submit"); // a second one is refused
        JsonArray applies = mServer.state().getAsJsonArray("maker_applies");
        assertEquals(1, applies.size());
        assertEquals("深圳市南山区", applies.get(0).getAsJsonObject().get("member_address").getAsString());
    }

    // ---- helpers ----

    private static JsonObject order(String member, String state) {
        // Builds a bare order with only a member and a state, enough for the counting helpers and
        // the profile's badges.
        JsonObject order = new JsonObject();
        order.addProperty("member_id", member);
        order.addProperty("order_state", state);
        return order;
    }

    /** How many orders of the member in this state the server holds. */
    private int orders(String member, String state) {
        int count = 0;
        // Counts the orders whose member and state both match; orders missing either field are
        // skipped. Example: two state-10 orders of member 1 and one of member 2 give 2 for ('1',
        // '10').
        for (JsonElement order : mServer.state().getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            if (o.has("member_id") && member.equals(o.get("member_id").getAsString())
                    && o.has("order_state") && state.equals(o.get("order_state").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** How many orders of the member have a refund under way (neither none nor done). */
    private int refunding(String member) {
        int count = 0;
        for (JsonElement order : mServer.state().getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            // An absent refund state reads as 0, so such orders are never counted. Example: states
            // 1, 3 and absent give a count of 1.
            String refund = o.has("refund_state") ? o.get("refund_state").getAsString() : "0";
            if (o.has("member_id") && member.equals(o.get("member_id").getAsString())
                    && !refund.equals("0") && !refund.equals("3")) {
                count++;
            }
        }
        return count;
    }

    /** True when a shown badge is bound over the view. */
    private boolean badged(String id) {
        // The badge is looked for as a sibling of the view inside its parent; only the first
        // QBadgeView found is checked, and a parent without one gives false.
        ViewGroup container = (ViewGroup) mHost.view(id).getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof QBadgeView) {
                return container.getChildAt(i).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private JsonObject user(String mobile) {
        // Returns the first user with that mobile, or null when none matches; every user must
        // carry member_mobile.
        for (JsonElement user : mServer.state().getAsJsonArray("users")) {
            if (mobile.equals(user.getAsJsonObject().get("member_mobile").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** Shows the page of the pager at once (a tab's tap scrolls it, which takes time). */
    private void page(String pagerId, int page) {
        ((ViewPager) mHost.view(pagerId)).setCurrentItem(page, false);
        // settle lets the newly shown page load and lay out before its texts are read.
        mHost.settle();
    }

    @Test
    public void pointsTransferAsksForTheAmountWhenItIsLeftEmptyAndShowsTheBalancesOnOpening() {
        signInToMe();
        mHost.tap("我的资产");
        mHost.tap("我的积分");
        mHost.tap("积分转赠");
        mHost.type("trans_et_phone", "13900000002");
        mHost.tap("trans_btn_submit");
        // An empty amount is refused with the same message as a non-multiple of 100, and the label
        // still shows the opening 1250.5.
        assertEquals("鼓励金数量必须为100的整数倍", ShadowToast.getTextOfLatestToast());
        assertEquals("现有线上积分：1250.5/20", mHost.text("trans_tv_integral_online"));
    }
}
