/*
 * Drives the app through its screens to check the mall announcements, a service provider's sign-in
 * and home, and the provider's withdrawal of encouragement money. Results are read from on-screen
 * texts, toasts, a WebView's loaded data and the JSON state that mServer holds. Every test except
 * the announcements one first calls signInAsProvider, and the money tests then call openMoney, so
 * screens are entered in the order a user would take them. Tests that change data then check the
 * server state, such as the appended withdrawal record or a card count that must stay the same.
 */
package com.dorratro.duipinmall;

import static com.dorratro.duipinmall.host.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.dorratro.duipinmall.activity.chat.ShopPublishActivity;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy;
import com.dorratro.duipinmall.activity.user.service.HomeServiceActivity;
import com.dorratro.duipinmall.activity.user.service.time.WheelView;
import com.dorratro.duipinmall.host.RunningApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The mall announcements, the service provider's home, the provider's encouragement
 * money, through the app's screens and the server stand-in.
 */
public class ProviderJobsTest extends RunningApp {

    @Test
    public void announcementsOpenFromTheChatTabNewestFirstAndShowTheirText() {
        // The announcements are reached from the chat tab. They are listed newest first, as the
        // three titles asserted next show.
        mHost.tap("main_tab_chat");
        mHost.tap("商城公告");
        assertEquals(ShopPublishActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("新商户入驻优惠活动", "商城积分规则调整公告", "端午节物流安排通知"),
                texts(mHost.view("recyclerview"), R.id.tv_title));

        // Tapping a title opens it in WebviewActiviy. The page body is not fetched from a URL; it
        // is checked through Robolectric's WebView shadow, which records the last
        // loadDataWithBaseURL call.
        mHost.tap("商城积分规则调整公告");
        assertEquals(WebviewActiviy.class, mHost.current().getClass());
        WebView page = mHost.current().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("每消费1元累计1积分"));
    }

    @Test
    public void providerSignInOpensItsHomeWithItsStoresAndMembers() {
        // After sign-in a provider lands in HomeServiceActivity rather than the member's main
        // screen.
        signInAsProvider();
        assertEquals(HomeServiceActivity.class, mHost.current().getClass());
        assertEquals("测试服务商", mHost.text("tv_name"));

        mHost.tap("商户详情");
        // The stores are listed in seed order, one row per store, with the day and total member
        // counts in the same row order.
        assertEquals(Arrays.asList("鲜果小铺", "老街面馆"), texts(mHost.view("shop_details_rv"), R.id.shop_details_tv_name));
        // Members who joined at the store today (none in the seed) and in all.
        assertEquals(Arrays.asList("0人", "0人"), texts(mHost.view("shop_details_rv"), R.id.shop_details_tv_day_user));
        assertEquals(Arrays.asList("2人", "1人"), texts(mHost.view("shop_details_rv"), R.id.shop_details_tv_total_user));

        mHost.back();
        mHost.tap("会员中心");
        // The member centre shows two day labels, newest first, and three member names across
        // them.
        assertEquals(Arrays.asList("2018-06-02", "2018-06-01"), texts(mHost.view("recycler"), R.id.tv_riqi));
        assertEquals(Arrays.asList("张强", "李小花", "赵敏"), texts(mHost.view("recycler"), R.id.tv_name));
    }

    @Test
    public void withdrawalGoesIntoReviewAndLowersTheBalance() {
        signInAsProvider();
        openMoney();
        // 1050.50 credited, less the paid 200; the rejected 100 does not count.
        assertEquals("850.50", mHost.text("tv_all_glj"));

        // This opens the withdrawal form, then the card picker, where the seeded card is chosen by
        // its masked number.
        mHost.tap("tv_instruction");
        mHost.tap("recycler_tv_bank");
        mHost.tap("6222 **** **** 0001");
        mHost.type("recycler_edt_money", "300");
        mHost.tap("recycler_btn_ok");
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The new request is appended, so it is the last record of provider_withdrawals. It keeps
        // the amount typed, payment state "0" and the chosen card's masked number.
        JsonObject added = last(mServer.state().getAsJsonArray("provider_withdrawals"));
        assertEquals(300, added.get("withdraw_amount").getAsInt());
        assertEquals("0", added.get("withdraw_payment_state").getAsString());
        assertEquals("6222 **** **** 0001", added.get("withdraw_bank_no").getAsString());

        mHost.back();
        openMoney();
        // A request still under review already counts against the balance: 850.50 - 300 = 550.50.
        assertEquals("550.50", mHost.text("tv_all_glj"));
        assertEquals("300元", texts(mHost.view("recycler"), R.id.tv_tixian).get(0));

        mHost.back();
        mHost.tap("回购记录");
        // The 回购记录 pager shows one record on each page: page 0 the new 300, page 1 the rejected
        // 100 and page 2 the paid 200.
        assertEquals(Arrays.asList("金额：300"), pageTexts(0, R.id.record_tv_price));
        assertEquals(Arrays.asList("金额：100"), pageTexts(1, R.id.record_tv_price));
        assertEquals(Arrays.asList("金额：200"), pageTexts(2, R.id.record_tv_price));
    }

    @Test
    public void withdrawalRulesStopBadAmountsAndAMissingCard() {
        signInAsProvider();
        openMoney();
        mHost.tap("tv_instruction");
        // Each bad attempt below must leave this count unchanged.
        int before = mServer.state().getAsJsonArray("provider_withdrawals").size();

        // The checks run in this order: the minimum of 100, then the remaining balance of 850.50,
        // then the card. 50 fails the first check, 851 fails the second, and 850 passes both and
        // fails only on the missing card.
        mHost.type("recycler_edt_money", "50");
        mHost.tap("recycler_btn_ok");
        assertEquals("输入数额必须大于100或等于100", ShadowToast.getTextOfLatestToast());
        mHost.type("recycler_edt_money", "851");
        mHost.tap("recycler_btn_ok");
        assertEquals("输入数额不能大于剩余鼓励金", ShadowToast.getTextOfLatestToast());
        mHost.type("recycler_edt_money", "850");
        mHost.tap("recycler_btn_ok");
        assertEquals("请选择绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(before, mServer.state().getAsJsonArray("provider_withdrawals").size());
    }

    @Test
    public void aNewCardNeedsTheSmsCodeLastSent() {
        signInAsProvider();
        openMoney();
        mHost.tap("tv_instruction");
        mHost.tap("recycler_tv_bank");
        mHost.tap("toolsBank_add");
        mHost.type("addBank_edt_name", "王服务");
        mHost.type("addBank_edt_id", "110105198001011238");
        mHost.type("addBank_edt_cardId", "6222021234567894");
        mHost.type("addBank_edt_phone", "13900000002");
        mHost.type("addBank_edt_captcha", mServer.state().get("captcha").getAsString());
        mHost.tap("addBank_btn_sendSms");
        String code = mServer.state().getAsJsonObject("sms_codes").get("13900000002").getAsString();

        // The wrong code is picked so that it always differs from the sent one: "111111" when the
        // real code is "000000", otherwise "000000".
        mHost.type("addBank_edt_smsCode", code.equals("000000") ? "111111" : "000000");
        mHost.tap("addBank_btn_submit");
        assertEquals("添加失败：验证码错误", ShadowToast.getTextOfLatestToast());
        // The seed holds one provider card, so a size of 1 means the rejected code added nothing.
        assertEquals(1, mServer.state().getAsJsonArray("provider_banks").size());

        mHost.type("addBank_edt_smsCode", code);
        mHost.tap("addBank_btn_submit");
        // After a correct code the new card is listed second, masked to its first four and last
        // four digits, and tapping it puts it into the withdrawal form.
        assertEquals(Arrays.asList("6222 **** **** 0001", "6222 **** **** 7894"),
                texts(mHost.view("toolsBank_rv"), R.id.bankCard_tv_number));
        mHost.tap("6222 **** **** 7894");
        assertEquals("6222 **** **** 7894", mHost.text("recycler_tv_bank"));
    }

    @Test
    public void theDateRangeKeepsOnlyRecordsOfThoseDays() {
        signInAsProvider();
        openMoney();
        mHost.tap("toolbar_riqi");
        // The start day is set first. tv_double_time_end then switches the same dialog to the end
        // day before the range is confirmed.
        setWheels(2018, 6, 3);
        mHost.tap("tv_double_time_end");
        setWheels(2018, 6, 6);
        mHost.tap("tv_double_time_confirm");
        // 2018-06-05 商城订单返利 and the withdrawal of 2018-06-06; not 2018-06-02.
        assertEquals(Arrays.asList("提现到工商银行", "商城订单返利"), texts(mHost.view("recycler"), R.id.tv_sm));
    }

    private void signInAsProvider() {
        // Without a login the cart button leads to the login page. There the login type is
        // switched to 服务商 before the inherited logIn is called.
        mHost.tap("iv_cart");
        mHost.tap("login_tv_type");
        mHost.tap("服务商");
        logIn("13900000002", PASSWORD);
    }

    /** 金管家, past its notice. */
    private void openMoney() {
        mHost.tap("金管家");
        // 金管家 first shows a notice, and the money page is reached only after it is confirmed.
        mHost.tap("确定");
    }

    /** Moves the date dialog's wheels (year from 2016) to this date, as a user scrolls them. */
    private void setWheels(int year, int month, int day) {
        // The wheels are read from the latest dialog's decor view, so the date dialog must already
        // be open. Each index is counted from zero. For 2018, 6, 3 the year wheel goes to 2018 -
        // 2016 = 2, the month wheel to 5 and the day wheel to 2.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.wv_double_time_year)).setCurrentItem(year - 2016);
        ((WheelView) dialog.findViewById(R.id.wv_double_time_month)).setCurrentItem(month - 1);
        ((WheelView) dialog.findViewById(R.id.wv_double_time_day)).setCurrentItem(day - 1);
        // Lets pending UI work run so the wheel changes reach the dialog before the next tap.
        mHost.settle();
    }

    /** The texts of the views with this id on the page of RecyclerRecordActivity's pager. */
    private List<String> pageTexts(int page, int id) {
        Activity activity = mHost.current();
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // which is how a page is found without a reference to the adapter. A page not yet created
        // gives null.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return texts(fragment.getView(), id);
    }

    private static JsonObject last(JsonArray list) {
        // The last element is the most recently appended record. An empty array has no index size
        // - 1 and fails here.
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
