/*
 * Walks the business district screens from the 商圈 tab and checks lists, toasts, preferences and
 * the stored search history against the seeded stores and the server's JSON state. Several tests
 * first edit mServer.state(), removing banners or copying reviews, to set up a case the seed
 * lacks. The tall screen set by @Config lets each RecyclerView lay out every seeded row at once,
 * so text lookups see whole lists. Helpers drive the search box, the address pop-up, the review
 * list's pull-up and the login that adding goods asks for.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorratro.duipinmall.activity.good.NewClassGoodsActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.db.OfflineDB;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.search.MyStore;
import com.dorratro.duipinmall.search.SearchShang;
import com.dorratro.duipinmall.ui.home.CircleGoodsActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The business district (商圈): its home, stores by category, search with history, a
 * store's page and the store's own cart, through the app's screens against the server stand-in.
 * The seed has four offline stores: 川味火锅店 (301, 美食/火锅), 一杯奶茶 (302, 美食/奶茶, its 柠檬水
 * sold out) and 洁净洗衣 (303, 生活服务/洗衣, no paying in the app) in 福田区 and 罗湖区, where the
 * host's GPS fix is, and 南山影城 (304, 休闲娱乐/电影) in 南山区.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class AreaJobsTest extends RunningApp {

    /**
     * Stores are ordered by distance from the fix, so the 南山区 store comes last; distances under a
     * kilometre show whole metres and longer ones kilometres with two decimals, as 4.43km.
     */
    @Test
    public void areaTabListsTheStoresNearestTheDevicesFixFirst() {
        // The host's GPS fix is in 福田区, next to 川味火锅店.
        mHost.tap("main_tab_area");

        // The location prompt must have closed once the fix arrived.
        assertNoDialogShowing();
        assertEquals("福田区", mHost.text("offline_seller_top_tv_area"));
        // The resolved address is also kept in preferences under Address.
        assertEquals("广东省深圳市福田区", SPUtils.getString("Address", ""));
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶", "洁净洗衣", "南山影城"), mHost.texts("tv_store_name"));
        assertEquals(Arrays.asList("301m", "612m", "4.43km", "12.58km"), mHost.texts("tv_distance_s"));
        assertEquals(Arrays.asList("美食", "休闲娱乐", "生活服务"), mHost.texts("entrance_name"));
        // The first recommended goods tile belongs to the nearest store.
        assertEquals("川味火锅店", mHost.texts("tv_goods_names").get(0));

        // Tapping a store by its name opens its page, whose title shows the same name.
        mHost.tap("洁净洗衣");
        assertTrue(mHost.current() instanceof OfflineShopDetailActivity);
        assertEquals("洁净洗衣", mHost.texts("tv_title").get(0));
    }

    @Test
    public void categoryListsItsStoresAndItsTagsNarrowThem() {
        mHost.tap("main_tab_area");
        mHost.tap("美食");
        assertTrue(mHost.current() instanceof NewClassGoodsActivity);
        // The category screen lists only its two stores, still in distance order.
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶"), mHost.texts("tv_store_name"));

        // No store carries 快餐: the list empties and a toast says so.
        mHost.tap("快餐");
        assertEquals("没有找到符合店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), mHost.texts("tv_store_name"));
        // Another tag after an empty result narrows the stores again, here to the one store
        // carrying it.
        mHost.tap("奶茶");
        assertEquals(Arrays.asList("一杯奶茶"), mHost.texts("tv_store_name"));

        mHost.tap("一杯奶茶");
        assertEquals("一杯奶茶", mHost.texts("tv_title").get(0));
    }

    @Test
    public void searchFindsGoodsAndStoresOrNothingAndKeepsEachKeywordOnce() {
        mHost.tap("main_tab_area");
        mHost.tap("lin_go_sou");
        search("奶茶");
        // A goods search lands on CircleGoodsActivity, and a goods row opens the page of the store
        // that sells it.
        assertTrue(mHost.current() instanceof CircleGoodsActivity);
        assertEquals("珍珠奶茶", mHost.texts("tv_name").get(0));
        mHost.tap("珍珠奶茶");
        assertEquals("一杯奶茶", mHost.texts("tv_title").get(0));
        mHost.back();
        // Two backs leave the store page and the goods results and return to the search screen.
        mHost.back();

        assertTrue(mHost.current() instanceof SearchShang);
        // With the 店铺 tab chosen the same box searches stores and opens MyStore.
        mHost.tap("店铺");
        search("火锅");
        assertTrue(mHost.current() instanceof MyStore);
        assertEquals(Arrays.asList("川味火锅店"), mHost.texts("tv_store_name"));
        mHost.back();
        // The store tab searched again with a keyword already kept: no second record.
        search("奶茶");
        mHost.back();
        // The history lists each keyword once, in the order first searched, though 奶茶 was searched
        // from both tabs.
        assertEquals(Arrays.asList("奶茶", "火锅"), mHost.texts("tv"));

        // No match: the store list and the goods list each show their empty state.
        search("烧烤");
        // A store search without a match shows a toast and the empty-state layout.
        assertEquals("没有找到相关店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mHost.view("relative_layout").getVisibility());
        mHost.back();
        // The goods tab has its own empty state, an image rather than a layout.
        mHost.tap("商品");
        search("烧烤");
        assertEquals("没有找到商品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mHost.view("image_no_goods").getVisibility());
        List<String> kept = new ArrayList<>();
        // Reads the history straight from the app's DAO: 烧烤, searched on both tabs, is kept once,
        // after the earlier two.
        for (OfflineDB record : ((DuiPinApplication) RuntimeEnvironment.getApplication()).getDaoSession()
                .getOfflineDBDao().loadAll()) {
            kept.add(record.getSearchText());
        }
        assertEquals(Arrays.asList("奶茶", "火锅", "烧烤"), kept);
    }

    @Test
    public void storePageShowsGoodsByCategoryItsReviewsAndItsInformation() {
        mHost.tap("main_tab_area");
        // The first promoted store tile, which opens 川味火锅店.
        mHost.tap("lin1_goods");
        assertEquals("川味火锅店", mHost.texts("shop_name").get(0));
        assertEquals("好评数 99%", mHost.texts("tv_goodasses_num").get(0)); // 商家推荐
        // The first three name rows are the goods categories and the next three the goods listed
        // under them.
        assertEquals(Arrays.asList("锅底", "菜品", "其他"), mHost.texts("tv_name").subList(0, 3));
        assertEquals(Arrays.asList("麻辣牛油锅底", "肥牛卷", "酸梅汤"), mHost.texts("tv_name").subList(3, 6));

        mHost.tap("评论");
        // Waits for the tab's reviews to load before reading them; the later tab switches wait the
        // same way.
        mHost.pass(1000);
        assertEquals("全部 2", mHost.texts("tv_all").get(0));
        assertEquals("好评 1", mHost.texts("tv_good").get(0));
        assertEquals(Arrays.asList("排队太久了", "锅底很香，服务也好"), mHost.texts("tv_content"));
        // The bad-review filter keeps only the one negative review of the two.
        mHost.tap("rlt_bad");
        mHost.pass(1000);
        assertEquals(Arrays.asList("排队太久了"), mHost.texts("tv_content"));

        mHost.tap("商家");
        mHost.pass(1000);
        assertEquals("福田区深南大道1001号", mHost.texts("tv_adress2").get(0));
        assertEquals("13800000301", mHost.texts("tv_num").get(0));
        assertEquals("10:00-22:00", mHost.texts("tv_open_time").get(0));
    }

    /**
     * The cart is kept in preferences under a key made of the signed-in mobile and the store id
     * 301, so it survives leaving the store.
     */
    @Test
    public void goodsGoIntoTheStoresCartKeptForTheUserAndStore() {
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");
        // Adding goods as a guest asks for a login, which returns to MainActivity, so the store
        // page must be opened again.
        logInFromStore();
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");

        mHost.tap("iv_add");
        mHost.tap("大份");
        mHost.tap("特辣");
        mHost.tap("btn_submitto");
        // One 大份 with 特辣 costs 68.0.
        assertEquals("¥ 68.0", mHost.texts("tv_pay_num").get(0));
        mHost.tap("iv_add");
        mHost.tap("btn_sku_quantity_plus");
        mHost.tap("btn_submitto");
        // 164.0 is 68.0 plus 96.0 for the second line, whose quantity was raised; removing the 大份
        // line later leaves exactly that 96.0.
        assertEquals("¥ 164.0", mHost.texts("tv_pay_num").get(0));
        String cart = SPUtils.getString("offlineshopcar:13800000001:301", "");
        // The stored cart names both SKU ids and the chosen flavour.
        assertTrue(cart.contains("310101") && cart.contains("310102") && cart.contains("特辣"));

        // The cart comes back with the store.
        mHost.back();
        mHost.tap("lin1_goods");
        // Reopening the store restores the total from the stored cart.
        assertEquals("¥ 164.0", mHost.texts("tv_pay_num").get(0));
        mHost.tap("iv_shop_car");
        mHost.pass(1000);
        // Cart lines show the size in brackets, with any flavour appended after a plus.
        assertEquals(Arrays.asList("(小份)", "(大份)+特辣"), mHost.texts("tv_tedian"));
        mHost.tap("iv_sub #2"); // (大份)+特辣
        assertEquals("¥ 96.0", mHost.texts("tv_pay_num").get(0));
        // Taking away the only unit of a line drops its SKU from the stored cart as well.
        assertFalse(SPUtils.getString("offlineshopcar:13800000001:301", "").contains("310102"));
        mHost.tap("清空");
        assertEquals("¥ 0.00", mHost.texts("tv_pay_num").get(0));
        // Clearing empties both the stored cart and the total, now shown with two decimals.
        assertEquals("", SPUtils.getString("offlineshopcar:13800000001:301", ""));
    }

    @Test
    public void withoutPromotedStoresTheAreaTabStillListsItsStoresAndTheEmptyTileDoesNothing() {
        JsonArray banners = mServer.state().getAsJsonArray("area_banners");
        // Walks backwards so each removal leaves the indexes still to visit unchanged.
        for (int i = banners.size() - 1; i >= 0; i--) {
            if ("8".equals(banners.get(i).getAsJsonObject().get("position").getAsString())) {
                banners.remove(i);
            }
        }
        mHost.tap("main_tab_area");
        // With no position "8" banners the store list still loads in full.
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶", "洁净洗衣", "南山影城"), mHost.texts("tv_store_name"));

        mHost.tap("lin1_goods");
        // The empty promoted tile opens nothing, so the screen stays on MainActivity.
        assertTrue(mHost.current() instanceof MainActivity);
    }

    @Test
    public void choosingADistrictReloadsTheNearbyStoresAroundItsCentre() {
        mHost.tap("main_tab_area");
        chooseDistrict("南山区");

        assertEquals("南山区", mHost.text("offline_seller_top_tv_area"));
        // The chosen district is also kept in preferences under district.
        assertEquals("南山区", SPUtils.getString("district", ""));
        // Distances are now measured from the district's centre, so 南山影城 comes first at 803m and
        // the 福田区 stores follow.
        assertEquals(Arrays.asList("南山影城", "川味火锅店", "一杯奶茶", "洁净洗衣"), mHost.texts("tv_store_name"));
        assertEquals("803m", mHost.texts("tv_distance_s").get(0));
    }

    @Test
    public void withoutLocationPermissionOrStoredPositionTheAreaTabClosesItsPromptAndListsNoStores() {
        // With both location permissions denied and no position stored, no fix ever arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        mHost.tap("main_tab_area");

        assertNoDialogShowing();
        // The area label keeps its 定位 placeholder and no store rows appear, yet the prompt still
        // closes.
        assertEquals("定位", mHost.text("offline_seller_top_tv_area"));
        assertFalse(mHost.shows("tv_store_name"));
    }

    @Test
    public void reviewsPastTheFirstPageLoadAgainAfterTheStorePageIsPulledDown() {
        JsonArray reviews = mServer.state().getAsJsonArray("offline_reviews");
        // Ten copies of the first review, each with a new seval_id, make twelve for the store: one
        // page of ten plus two.
        for (int i = 0; i < 10; i++) {
            JsonObject review = reviews.get(0).getAsJsonObject().deepCopy();
            review.addProperty("seval_id", String.valueOf(100 + i));
            reviews.add(review);
        }
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");
        mHost.tap("评论");
        mHost.pass(1000);
        assertEquals(10, shownReviews());
        // The pull-up loads the second page, adding the remaining two.
        pullUpReviews();
        assertEquals(12, shownReviews());

        ((RecyclerView) mHost.view("recycleview")).scrollToPosition(0);
        mHost.settle();
        mHost.drag(mHost.view("smart_layout"), 0.5f, 0.1f, 0.5f, 0.5f); // the store page's pull-down
        mHost.pass(2000);
        // The pull-down reloads only the first page; a second pull-up must fetch page two again
        // and reach twelve, not stop at ten.
        assertEquals(10, shownReviews());
        pullUpReviews();
        assertEquals(12, shownReviews());
    }

    @Test
    public void signedInUserCannotAddASoldOutSkuLikesAReviewOnceAndFindsNoCartWhereTheStoreTakesNoPayment() {
        mHost.tap("main_tab_area");
        mHost.tap("lin2_goods");
        logInFromStore();
        mHost.tap("main_tab_area");
        mHost.tap("lin2_goods");

        mHost.tap("iv_add #3"); // 柠檬水 (sold out), after the featured goods' and 珍珠奶茶's
        assertEquals("请选择：杯型", mHost.texts("tv_sku_info").get(0));
        // A sold-out SKU leaves the cup size unchosen and the submit button disabled.
        assertFalse(mHost.view("btn_submitto").isEnabled());
        mHost.back();

        mHost.back();
        mHost.tap("lin1_goods");
        mHost.tap("评论");
        mHost.pass(1000);
        mHost.tap("iv_zan #2"); // 锅底很香，服务也好
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        // The liked review is the second row, so its count is read at index 1.
        assertEquals("1", mHost.texts("tv_zan_size").get(1));
        JsonObject review = mServer.state().getAsJsonArray("offline_reviews").get(0).getAsJsonObject();
        // The server records the like as the member id in the review's zan array; "1" is the seed
        // user's id.
        assertEquals("[\"1\"]", review.get("zan").toString());

        mHost.back();
        mHost.tap("生活服务");
        mHost.tap("洁净洗衣");
        // 洁净洗衣 takes no payment in the app, so its page shows no add buttons and hides the
        // checkout bar.
        assertFalse(mHost.shows("iv_add"));
        assertEquals(View.GONE, mHost.current().findViewById(R.id.rlt_jiesuan).getVisibility());
    }

    private int shownReviews() {
        // Counts the adapter's items, not the rows on screen, so every loaded review counts.
        return ((RecyclerView) mHost.view("recycleview")).getAdapter().getItemCount();
    }

    /** Scrolls the shown reviews to their end and pulls them up there, as a finger loads the next page. */
    private void pullUpReviews() {
        RecyclerView list = (RecyclerView) mHost.view("recycleview");
        // Scrolling to the last item first puts the list at its end, where the drag below loads
        // more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        mHost.settle();
        // Drags from half the height up to a tenth, a pull up; the test's pull-down drags the
        // other way.
        mHost.drag(mHost.view("smart_layout"), 0.5f, 0.5f, 0.5f, 0.1f);
        mHost.pass(2000);
    }

    /** In the 商圈 tab's address pop-up: 广东省, 深圳市, the district, 确定. */
    private void chooseDistrict(String district) {
        // Opens the address pop-up; each level is then chosen by its visible name.
        mHost.tap("rl_choose_addressk");
        mHost.tap("广东省");
        mHost.tap("深圳市");
        mHost.tap(district);
        mHost.tap("确定");
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private void search(String keyword) {
        mHost.type("search_edt", keyword);
        mHost.enter("search_edt");
    }

    /** From a store page: adding goods asks for a session, so sign in as the test user. */
    private void logInFromStore() {
        // Must start on a store page: the guest's add tap opens LoginActivity, and after logIn the
        // app is on MainActivity, not the store.
        mHost.tap("iv_add");
        assertTrue(mHost.current() instanceof LoginActivity);
        logIn(USER, PASSWORD);
        assertTrue(mHost.current() instanceof MainActivity);
    }

    private static void assertNoDialogShowing() {
        // Checks every dialog shown so far, since one may have been dismissed since; any still
        // showing fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog is still showing", dialog.isShowing());
        }
    }

    @Test
    public void aTagTappedAgainAfterAllTagsWereClearedStillNarrowsTheStores() {
        mHost.tap("main_tab_area");
        mHost.tap("美食");
        // Choosing a tag narrows the 美食 stores before it is cleared below.
        mHost.tap("奶茶");
        // Clearing the only chosen tag goes back to 全部.
        mHost.tap("奶茶");
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶"), mHost.texts("tv_store_name"));
        // A third tap selects the tag again and narrows the list as on the first tap.
        mHost.tap("奶茶");
        assertEquals(Arrays.asList("一杯奶茶"), mHost.texts("tv_store_name"));
    }

    @Test
    public void aWordSearchedOnTheGoodsTabShowsInTheHistoryOnReturn() {
        mHost.tap("main_tab_area");
        mHost.tap("lin_go_sou");
        search("奶茶");
        assertTrue(mHost.current() instanceof CircleGoodsActivity);
        mHost.back();
        assertTrue(mHost.current() instanceof SearchShang);
        // A goods-tab search records its keyword, which the history lists on return to
        // SearchShang.
        assertEquals(Arrays.asList("奶茶"), mHost.texts("tv"));
    }
}
