/*
 * Signs in as member "1" and, from the 我的 tab, exercises the member's own tools. These are
 * addresses, bank cards, favorites, footprint, profile, feedback, chat backgrounds, sharing, the
 * recruitment page, help and about. Each test taps through the screens, then checks toasts,
 * on-screen lists, SPUtils values and the JSON state in mServer. The helpers mine, user and
 * defaults read that state back, filtered to member "1" where that matters. fillCard and smsCode
 * feed the card forms. PickedAddresses is an EventBus subscriber that stands in for the page which
 * receives a picked address.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.dorratro.duipinmall.activity.chat.ActiviyWebview;
import com.dorratro.duipinmall.activity.chat.SettingUserChatActivity;
import com.dorratro.duipinmall.activity.user.tools.about.AboutActivity;
import com.dorratro.duipinmall.activity.user.tools.address.AddressManagerActivity;
import com.dorratro.duipinmall.activity.user.tools.bank.AddBankActivity;
import com.dorratro.duipinmall.activity.user.tools.bank.BankCardActivity;
import com.dorratro.duipinmall.bean.AddressManager;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.ui.me.HelpActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own tools: addresses, bank cards, favorites, footprint, profile, feedback,
 * chat background, sharing, 招募令, help. Each test signs in as 13800000001 and starts from 我的.
 */
public class ToolsJobsTest extends RunningApp {

    @Before
    public void signInToMe() {
        // Runs before each test, so every test starts signed in on the 我的 tab.
        signIn();
        mHost.tap("main_tab_me");
    }


    @Test
    public void addressIsAddedAsTheOnlyDefaultEditedAndDeleted() {
        mHost.tap("my_address");
        mHost.tap("添加新地址");
        mHost.type("addAddress_edt_name", "王五");
        mHost.type("addAddress_edt_tel", "13800000022");
        mHost.tap("所在地区");
        mHost.tap("确定");
        // The postal code is typed after the region is picked, so it replaces the code the region
        // filled in.
        mHost.type("addAddress_edt_postal", "510000"); // over the region's code
        mHost.type("addAddress_edt_address_detail", "天河路100号");
        mHost.tap("checkbox_selector");
        mHost.tap("保存");

        assertEquals(AddressManagerActivity.class, mHost.current().getClass());
        JsonObject added = mine("addresses", "consignee", "王五");
        assertEquals("广东省 深圳市 宝安区", added.get("pca_info").getAsString());
        assertEquals("510000", added.get("zipcode").getAsString());
        // defaults counts every stored address, so 1 here means saving a new default cleared the
        // old one.
        assertEquals(1, defaults());
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals("王五", mHost.texts("address_tv_name").get(0)); // the default comes first

        mHost.tap("imgae_class"); // edit the first: 王五's
        mHost.type("addAddress_edt_address_detail", "天河路200号");
        mHost.tap("保存");
        assertEquals("天河路200号", mine("addresses", "consignee", "王五").get("address").getAsString());
        // The seed holds two addresses, so 3 means the edit changed 王五's record instead of adding
        // another.
        assertEquals(3, mServer.state().getAsJsonArray("addresses").size());

        mHost.tap("tv_add_shanc");
        mHost.tap("确定");
        assertNull(mine("addresses", "consignee", "王五"));
        assertEquals("[张三, 李四]", mHost.texts("address_tv_name").toString());
    }

    @Test
    public void addressFormChecksThePhoneAndTheRegionAndSetDefaultMovesTheDefault() {
        mHost.tap("my_address");
        // The first 设为默认 button belongs to the second address, since the current default is listed
        // first. Afterwards the order flips.
        mHost.tap("设为默认"); // 李四's
        assertEquals(1, defaults());
        assertEquals(1, mine("addresses", "consignee", "李四").get("is_default").getAsInt());
        assertEquals("[李四, 张三]", mHost.texts("address_tv_name").toString());

        mHost.tap("添加新地址");
        mHost.type("addAddress_edt_name", "王五");
        mHost.type("addAddress_edt_tel", "12345");
        mHost.type("addAddress_edt_address_detail", "天河路100号");
        mHost.tap("保存");
        // The phone format is checked before anything else. Once the phone is valid, the missing
        // region gives the general incomplete-form toast.
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        mHost.type("addAddress_edt_tel", "13800000022");
        mHost.tap("保存");
        assertEquals("请检查并完善收货信息！", ShadowToast.getTextOfLatestToast());
        // Neither failed save reached the server; the two seeded addresses remain.
        assertEquals(2, mServer.state().getAsJsonArray("addresses").size());
    }

    @Test
    public void anOrderPicksAnAddressFromTheList() {
        PickedAddresses order = new PickedAddresses();
        // The subscriber is removed in finally, so a failing tap cannot leave it on the default
        // bus for later tests.
        EventBus.getDefault().register(order);
        try {
            // As the settlement page opens it: pick mode
            mHost.current().startActivity(new Intent(mHost.current(), AddressManagerActivity.class)
                    .putExtra("anInt", 1).putExtra("anIntnen", "antn"));
            mHost.settle();
            mHost.tap("李四");
        } finally {
            EventBus.getDefault().unregister(order);
        }
        // Exactly one event was posted, and it carries 李四's address. The list then closed back to
        // MainActivity.
        assertEquals(1, order.picked.size());
        assertEquals("2", order.picked.get(0).getAddress_id());
        assertEquals("北京市 北京市 朝阳区", order.picked.get(0).getPca_info());
        assertEquals(MainActivity.class, mHost.current().getClass());
    }


    @Test
    public void bankCardIsAddedWithTheSmsCodeAndDeleted() {
        mHost.tap("my_bank");
        mHost.tap("toolsBank_add");
        fillCard("621700123456789011");
        // The bank name is shown from the card number alone, before any code is sent.
        assertEquals("建设银行", mHost.text("addBank_tv_bank_show"));
        mHost.type("addBank_edt_captcha", mServer.state().get("captcha").getAsString());
        mHost.tap("获取验证码");
        mHost.type("addBank_edt_smsCode", smsCode());
        mHost.tap("提交");

        assertEquals(BankCardActivity.class, mHost.current().getClass());
        JsonObject card = mine("bank_cards", "acct_pan", "621700123456789011");
        // The stored bank_no keeps only the first four and last four digits; acct_pan keeps the
        // full number.
        assertEquals("6217 **** 9011", card.get("bank_no").getAsString());
        assertEquals("建设银行", card.get("bank_name").getAsString());
        assertEquals("[工商银行, 建设银行]", mHost.texts("bankCard_tv_bankName").toString());

        // Delete is not visible until the row is swiped.
        mHost.swipe("工商银行"); // the first card's menu slides in
        mHost.tap("删除");
        assertNull(mine("bank_cards", "acct_pan", "622202100000000005"));
        assertEquals("[建设银行]", mHost.texts("bankCard_tv_bankName").toString());
    }

    @Test
    public void aMemberWithNoCardAddsOneFromTheEncouragementWithdrawal() {
        // JsonObject.add replaces the existing bank_cards member, so the member has no card. With
        // no card, the withdrawal's card field opens AddBankActivity directly.
        mServer.state().add("bank_cards", new JsonArray());
        mHost.tap("我的资产");
        mHost.tap("我的鼓励金");
        mHost.tap("recycler_tv_bank");
        assertEquals(AddBankActivity.class, mHost.current().getClass());
        fillCard("621700123456789011");
        mHost.type("addBank_edt_captcha", mServer.state().get("captcha").getAsString());
        mHost.tap("获取验证码");
        mHost.type("addBank_edt_smsCode", smsCode());
        mHost.tap("提交");
        assertNotNull(mine("bank_cards", "acct_pan", "621700123456789011"));
    }

    @Test
    public void bankCardNeedsAKnownBankTheRightSmsCodeAndANewNumber() {
        mHost.tap("my_bank");
        mHost.tap("toolsBank_add");
        fillCard("6011000000000004");
        mHost.tap("提交");
        // An unrecognised card number is refused before any code is asked for.
        assertEquals("未识别出卡号", ShadowToast.getTextOfLatestToast());

        fillCard("622202100000000005"); // the card already bound
        mHost.type("addBank_edt_captcha", mServer.state().get("captcha").getAsString());
        mHost.tap("获取验证码");
        // The wrong code always differs from the real one. The toasts show that the code is
        // checked before the duplicate card.
        mHost.type("addBank_edt_smsCode", "000000".equals(smsCode()) ? "111111" : "000000");
        mHost.tap("提交");
        assertEquals("添加失败：短信验证码错误", ShadowToast.getTextOfLatestToast());
        mHost.type("addBank_edt_smsCode", smsCode());
        mHost.tap("提交");
        assertEquals("添加失败：该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(AddBankActivity.class, mHost.current().getClass());
        // Only the seeded card remains, and the form stays open after each refusal.
        assertEquals(1, mServer.state().getAsJsonArray("bank_cards").size());
    }


    @Test
    public void favoritesAreListedByTypeAndRemoved() {
        mHost.tap("my_collection");
        assertEquals("[纯棉圆领T恤, 畅享智能手机 X1]", mHost.texts("item_collect_tv_title").toString());

        // The first row is 纯棉圆领T恤, the favorite with fav_id "2", and it is removed only after the
        // dialog is confirmed.
        mHost.tap("item_collect_iv_cancel");
        mHost.tap("确定");
        assertNull(mine("favorites", "fav_id", "2"));
        assertEquals("[畅享智能手机 X1]", mHost.texts("item_collect_tv_title").toString());

        ((ViewPager) mHost.current().findViewById(R.id.collect_vp_content)).setCurrentItem(1, false);
        mHost.settle();
        assertEquals("[衣尚服饰店]", mHost.texts("item_collect_tv_title").toString());
    }


    @Test
    public void footprintListsEachGoodsOnceLatestFirst() {
        mHost.tap("my_footprint");
        // Goods visited more than once appear once, and the most recent visit comes first.
        assertEquals("[20W快充充电器, 法式碎花连衣裙]", mHost.texts("item_collect_tv_title").toString());
    }


    @Test
    public void nicknameAndAvatarAreSaved() {
        mHost.tap("iv_setting");
        mHost.tap("个人信息");
        mHost.tap("昵称");
        mHost.type("et_usename", "兑品商城的老用户");
        mHost.tap("确定");
        // The 8-character name is refused by the 7-character limit, and the 4-character one is
        // saved both on screen and on the server.
        assertEquals("呢称字数不能超过7个", ShadowToast.getTextOfLatestToast());
        mHost.type("et_usename", "兑品小王");
        mHost.tap("确定");
        assertEquals("兑品小王", mHost.text("setting_user_info_tv_nickname"));
        assertEquals("兑品小王", user().get("member_name").getAsString());

        mHost.tap("头像");
        mHost.tap("相册");
        String avatar = user().get("member_avatar").getAsString();
        // The uploaded avatar's path starts with the member id and is also kept locally under
        // "headImage".
        assertTrue(avatar, avatar.startsWith("avatar/1_"));
        assertEquals(avatar, SPUtils.getString("headImage", ""));
    }


    @Test
    public void feedbackIsSentOnlyWithText() {
        mHost.tap("iv_setting");
        mHost.tap("意见反馈");
        mHost.tap("提交");
        // An empty submission is refused and nothing is stored.
        assertEquals("请登录或者检查反馈信息", ShadowToast.getTextOfLatestToast());
        mHost.type("advice_edt_content", "希望增加夜间模式");
        mHost.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = mServer.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", sent.get("feedback_content").getAsString());
        // The feedback record carries the signed-in member's id.
        assertEquals("1", sent.get("member_id").getAsString());
    }


    @Test
    public void chatBackgroundIsKeptForOneChatAndForAllChatsAndShownInTheChat() {
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        mHost.tap("李小红");
        assertNull(chatBackground());
        mHost.tap("tv_right");
        // The chat's peer is read from the intent, so the per-chat key can be built without
        // knowing the peer's id in advance.
        String peer = mHost.current().getIntent().getStringExtra("toChatUserName");
        assertEquals(SettingUserChatActivity.class, mHost.current().getClass());
        mHost.tap("设置当前聊天背景");
        mHost.tap("从相册选择");
        // A chat's own background is stored under the signed-in account, then "to", the peer and
        // "chatBg"; the background for all chats uses the account and "chatBg".
        assertTrue(SPUtils.getString("13800000001to" + peer + "chatBg", "").endsWith(".png"));
        mHost.back();
        assertNotNull(chatBackground());
        mHost.tap("tv_right");
        mHost.tap("设置当前聊天背景");
        mHost.tap("恢复默认背景");
        // Restoring the default stores an empty string instead of removing the key. The default
        // "x" tells the two cases apart.
        assertEquals("", SPUtils.getString("13800000001to" + peer + "chatBg", "x"));
        mHost.back();
        assertNull(chatBackground());
        mHost.back();
        mHost.back();

        mHost.tap("main_tab_me");
        mHost.tap("iv_setting");
        mHost.tap("聊天设置");
        mHost.tap("设置聊天背景");
        mHost.tap("从相册选择");
        assertTrue(SPUtils.getString("13800000001chatBg", "").endsWith(".png"));
        mHost.back();
        mHost.back();
        mHost.tap("main_tab_chat");
        mHost.tap("tv_firends");
        mHost.tap("李小红");
        // The per-chat value is now empty, so this chat shows the background set for all chats.
        assertNotNull(chatBackground());
    }

    /** The picture behind the open chat's messages, or null for the plain background. */
    private Drawable chatBackground() {
        // Reads the background of the message list view of the open chat screen.
        return mHost.current().findViewById(R.id.list_message).getBackground();
    }


    @Test
    public void sharingTheAppNeedsWeChatAndTheMerchantLinkOffersThePanel() {
        mHost.tap("my_friends");
        // Sharing the app stops with a toast when WeChat is missing. The merchant link still opens
        // its share panel, which closes once a choice is tapped.
        assertEquals("该功能仅支持微信分享,您尚未安装", ShadowToast.getTextOfLatestToast());
        mHost.tap("my_tenants");
        assertTrue(mHost.shows("微信好友"));
        mHost.tap("微信好友");
        assertFalse(mHost.shows("微信好友"));
    }


    @Test
    public void recruitmentPageSaysItHasNoAddress() {
        mHost.tap("ll_zhaomuling");
        mHost.tap("招募令二");
        assertEquals(ActiviyWebview.class, mHost.current().getClass());
        assertEquals("招募令", mHost.text("tv_title"));
        // The recruitment page opens with its title, but its web address is empty, so only a toast
        // is shown.
        assertEquals("页面地址为空", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void helpHotlineAndAboutOpen() throws Exception {
        mHost.tap("my_help");
        assertEquals(HelpActivity.class, mHost.current().getClass());
        mHost.back();
        mHost.tap("me_tv_tools");
        mHost.tap("客服热线");
        // The hotline is checked through the text captured in mPrinted, which must include a DIAL
        // intent with a tel: address.
        assertTrue(mPrinted.toString("UTF-8").contains("act=android.intent.action.DIAL dat=tel:"));
        mHost.tap("了解兑品");
        assertEquals(AboutActivity.class, mHost.current().getClass());
    }

    /** Stands for the settlement page, which takes the address picked from the list. */
    public static class PickedAddresses {
        final List<AddressManager> picked = new ArrayList<>();

        @Subscribe
        public void onEvent(AddressManager address) {
            picked.add(address);
        }
    }

    /**
     * Fills the four identity and card fields only; the captcha and SMS code are typed by each
     * test.
     */
    private void fillCard(String number) {
        mHost.type("addBank_edt_name", "张三");
        mHost.type("addBank_edt_id", "110101199001010015");
        mHost.type("addBank_edt_cardId", number);
        mHost.type("addBank_edt_phone", "13800000001");
    }

    /** The SMS code last sent to 13800000001. */
    private String smsCode() {
        // The code is read from the server state after 获取验证码, so it is the one last sent.
        return mServer.state().getAsJsonObject("sms_codes").get("13800000001").getAsString();
    }

    /**
     * Returns member "1"'s record from users, or null if it is absent.
     */
    private JsonObject user() {
        for (JsonElement user : mServer.state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("member_id").getAsString().equals("1")) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The test user's record of this list whose field has this value, or null. */
    private JsonObject mine(String list, String field, String value) {
        for (JsonElement item : mServer.state().getAsJsonArray(list)) {
            JsonObject record = item.getAsJsonObject();
            // Only member "1"'s records match, so rows of other members with the same value are
            // skipped.
            if (record.get("member_id").getAsString().equals("1") && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Sums is_default over every address of every member, so a single default gives 1 and a
     * leftover old default gives 2.
     */
    private int defaults() {
        int count = 0;
        JsonArray addresses = mServer.state().getAsJsonArray("addresses");
        for (JsonElement address : addresses) {
            count += address.getAsJsonObject().get("is_default").getAsInt();
        }
        return count;
    }
}
