package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.good.NewClassGoodsActivity;
import com.dorratro.duipinmall.activity.store.OfflineShopDetailActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.db.OfflineDB;
import com.dorratro.duipinmall.host.AppHost;
import com.dorratro.duipinmall.search.MyStore;
import com.dorratro.duipinmall.search.SearchShang;
import com.dorratro.duipinmall.server.ShopServer;
import com.dorratro.duipinmall.ui.home.CircleGoodsActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * J25-J29, the business district (商圈): its home, stores by category, search with history, a
 * store's page and the store's own cart, through the app's screens against the server stand-in.
 * The seed has three offline stores: 川味火锅店 (301, 美食/火锅), 一杯奶茶 (302, 美食/奶茶, its 柠檬水
 * sold out) and 洁净洗衣 (303, 生活服务/洗衣, no paying in the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AreaJobsTest {

    private ShopServer mServer;
    private AppHost mHost;

    @Before
    public void startServer() throws Exception {
        mServer = new ShopServer();
        System.setProperty("shop.server", mServer.start());
        mHost = new AppHost(new PrintStream(new ByteArrayOutputStream()));
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        mServer.stop();
    }

    @Test
    public void j25AreaTabListsTheStoresNearestTheStoredPositionFirst() {
        // A position stored by an earlier session, next to 一杯奶茶; the device gives none now.
        SPUtils.putDouble("Latitude", 22.5480);
        SPUtils.putDouble("Longitude", 114.0650);
        mHost.launch();
        mHost.tap("main_tab_area");

        assertNoDialogShowing();
        assertEquals(Arrays.asList("一杯奶茶", "川味火锅店", "洁净洗衣"), shown(R.id.tv_store_name));
        assertEquals("0m", shown(R.id.tv_distance_s).get(0));
        assertEquals(Arrays.asList("美食", "休闲娱乐", "生活服务"), shown(R.id.entrance_name));
        assertEquals("川味火锅店", shown(R.id.tv_goods_names).get(0));

        mHost.tap("洁净洗衣");
        assertTrue(mHost.current() instanceof OfflineShopDetailActivity);
        assertEquals("洁净洗衣", shown(R.id.tv_title).get(0));
    }

    @Test
    public void j26CategoryListsItsStoresAndItsTagsNarrowThem() {
        mHost.launch();
        mHost.tap("main_tab_area");
        mHost.tap("美食");
        assertTrue(mHost.current() instanceof NewClassGoodsActivity);
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶"), shown(R.id.tv_store_name));

        // No store carries 快餐: the list stays and a toast says so.
        mHost.tap("快餐");
        assertEquals("没有找到符合店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("川味火锅店", "一杯奶茶"), shown(R.id.tv_store_name));
        mHost.tap("奶茶");
        assertEquals(Arrays.asList("一杯奶茶"), shown(R.id.tv_store_name));

        mHost.tap("一杯奶茶");
        assertEquals("一杯奶茶", shown(R.id.tv_title).get(0));
    }

    @Test
    public void j27SearchFindsGoodsAndStoresOrNothingAndKeepsEachKeywordOnce() {
        mHost.launch();
        mHost.tap("main_tab_area");
        mHost.tap("lin_go_sou");
        search("奶茶");
        assertTrue(mHost.current() instanceof CircleGoodsActivity);
        assertEquals("珍珠奶茶", shown(R.id.tv_name).get(0));
        mHost.tap("珍珠奶茶");
        assertEquals("一杯奶茶", shown(R.id.tv_title).get(0));
        mHost.back();
        mHost.back();

        assertTrue(mHost.current() instanceof SearchShang);
        mHost.tap("店铺");
        search("火锅");
        assertTrue(mHost.current() instanceof MyStore);
        assertEquals(Arrays.asList("川味火锅店"), shown(R.id.tv_store_name));
        mHost.back();
        // The store tab searched again with a keyword already kept: no second record.
        search("奶茶");
        mHost.back();
        assertEquals(Arrays.asList("奶茶", "火锅"), shown(R.id.tv));

        // No match: the store list and the goods list each show their empty state.
        search("烧烤");
        assertEquals("没有找到相关店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, find(R.id.relative_layout).getVisibility());
        mHost.back();
        mHost.tap("商品");
        search("烧烤");
        assertEquals("没有找到商品", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, find(R.id.image_no_goods).getVisibility());
        List<String> kept = new ArrayList<>();
        for (OfflineDB record : ((DuiPinApplication) RuntimeEnvironment.getApplication()).getDaoSession()
                .getOfflineDBDao().loadAll()) {
            kept.add(record.getSearchText());
        }
        assertEquals(Arrays.asList("奶茶", "火锅", "烧烤"), kept);
    }

    @Test
    public void j28StorePageShowsGoodsByCategoryItsReviewsAndItsInformation() {
        mHost.launch();
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");
        assertEquals("川味火锅店", shown(R.id.shop_name).get(0));
        assertEquals(Arrays.asList("锅底", "菜品", "其他"), shown(R.id.tv_name).subList(0, 3));
        assertEquals(Arrays.asList("麻辣牛油锅底", "肥牛卷", "酸梅汤"), shown(R.id.tv_name).subList(3, 6));

        mHost.tap("评论");
        letTimePass();
        assertEquals("全部 2", shown(R.id.tv_all).get(0));
        assertEquals("好评 1", shown(R.id.tv_good).get(0));
        assertEquals(Arrays.asList("排队太久了", "锅底很香，服务也好"), shown(R.id.tv_content));
        mHost.tap("rlt_bad");
        letTimePass();
        assertEquals(Arrays.asList("排队太久了"), shown(R.id.tv_content));

        mHost.tap("商家");
        letTimePass();
        assertEquals("福田区深南大道1001号", shown(R.id.tv_adress2).get(0));
        assertEquals("13800000301", shown(R.id.tv_num).get(0));
        assertEquals("10:00-22:00", shown(R.id.tv_open_time).get(0));
    }

    @Test
    public void j29GoodsGoIntoTheStoresCartKeptForTheUserAndStore() {
        mHost.launch();
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");
        logIn();
        mHost.tap("main_tab_area");
        mHost.tap("lin1_goods");

        mHost.tap("iv_add");
        mHost.tap("大份");
        mHost.tap("特辣");
        mHost.tap("btn_submitto");
        assertEquals("¥ 68.0", shown(R.id.tv_pay_num).get(0));
        mHost.tap("iv_add");
        mHost.tap("btn_submitto");
        assertEquals("¥ 116.0", shown(R.id.tv_pay_num).get(0));
        String cart = SPUtils.getString("offlineshopcar:13800000001:301", "");
        assertTrue(cart.contains("310101") && cart.contains("310102") && cart.contains("特辣"));

        // The cart comes back with the store.
        mHost.back();
        mHost.tap("lin1_goods");
        assertEquals("¥ 116.0", shown(R.id.tv_pay_num).get(0));
        mHost.tap("iv_shop_car");
        letTimePass();
        assertEquals(Arrays.asList("(小份)", "(大份)+特辣"), shown(R.id.tv_tedian));
        clickInRow(R.id.recyclerview_shop_car, "(大份)+特辣", R.id.iv_sub);
        assertEquals("¥ 48.0", shown(R.id.tv_pay_num).get(0));
        assertFalse(SPUtils.getString("offlineshopcar:13800000001:301", "").contains("310102"));
        mHost.tap("清空");
        assertEquals("¥ 0.00", shown(R.id.tv_pay_num).get(0));
        assertEquals("", SPUtils.getString("offlineshopcar:13800000001:301", ""));
    }

    @Test
    public void areaTabWithoutAnyPositionClosesItsPromptAndTakesTheDistrictChosenByHand() {
        mHost.launch();
        mHost.tap("main_tab_area");

        assertNoDialogShowing();
        assertEquals("定位", shown(R.id.offline_seller_top_tv_area).get(0));
        assertTrue(shown(R.id.tv_store_name).isEmpty());
        mHost.tap("rl_choose_addressk");
        mHost.tap("广东省");
        mHost.tap("深圳市");
        mHost.tap("南山区");
        mHost.tap("确定");
        assertEquals("南山区", shown(R.id.offline_seller_top_tv_area).get(0));
        assertEquals("南山区", SPUtils.getString("district", ""));
    }

    @Test
    public void signedInUserCannotAddASoldOutSkuLikesAReviewOnceAndFindsNoCartWhereTheStoreTakesNoPayment() {
        mHost.launch();
        mHost.tap("main_tab_area");
        mHost.tap("lin2_goods");
        logIn();
        mHost.tap("main_tab_area");
        mHost.tap("lin2_goods");

        clickInRow(R.id.recyclerview, "柠檬水", R.id.iv_add);
        assertEquals("请选择：杯型", shown(R.id.tv_sku_info).get(0));
        assertFalse(find(R.id.btn_submitto).isEnabled());
        mHost.back();

        mHost.back();
        mHost.tap("lin1_goods");
        mHost.tap("评论");
        letTimePass();
        clickInRow(R.id.recycleview, "锅底很香，服务也好", R.id.iv_zan);
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shown(R.id.tv_zan_size).get(1));
        JsonObject review = mServer.state().getAsJsonArray("offline_reviews").get(0).getAsJsonObject();
        assertEquals("[\"1\"]", review.get("zan").toString());

        mHost.back();
        mHost.tap("生活服务");
        mHost.tap("洁净洗衣");
        assertTrue(shown(R.id.iv_add).isEmpty());
        assertEquals(View.GONE, mHost.current().findViewById(R.id.rlt_jiesuan).getVisibility());
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private void search(String keyword) {
        mHost.type("search_edt", keyword);
        ((TextView) find(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
    }

    /** From a store page: adding goods asks for a session, so sign in as the test user. */
    private void logIn() {
        mHost.tap("iv_add");
        assertTrue(mHost.current() instanceof LoginActivity);
        mHost.type("login_edt_userName", "13800000001");
        mHost.type("login_edt_userPass", "123456");
        mHost.tap("login_btn_login");
        assertTrue(mHost.current() instanceof MainActivity);
    }

    /** A second passes and the screen is drawn: pages and panels finish their slide. */
    private void letTimePass() {
        for (int frame = 0; frame < 2; frame++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (View root : roots()) {
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
        }
        mHost.settle();
    }

    /** Taps the button of the shown row (of this list) that shows the text. */
    private void clickInRow(int listId, String text, int buttonId) {
        for (View root : roots()) {
            List<View> lists = new ArrayList<>();
            collect(root, listId, lists);
            for (View list : lists) {
                RecyclerView rows = (RecyclerView) list;
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    List<View> labels = new ArrayList<>();
                    collectAll(row, labels);
                    for (View label : labels) {
                        if (label instanceof TextView && text.equals(((TextView) label).getText().toString())) {
                            row.findViewById(buttonId).performClick();
                            mHost.settle();
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no shown row shows " + text);
    }

    private View find(int id) {
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new AssertionError("nothing shown has the id " + id);
    }

    /** The texts of the shown views with this id, in the windows' order. */
    private List<String> shown(int id) {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            for (View view : found) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog is still showing", dialog.isShowing());
        }
    }

    /** The current activity's window, then the windows shown over it. */
    private List<View> roots() {
        Activity activity = mHost.current();
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != roots.get(0) && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
                    && activityOf(root.getContext()) == activity) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The shown views with this id: visible, and not on a pager's other pages. */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                int left = group.getScrollX();
                if (child.getVisibility() == View.VISIBLE && (group.getWidth() == 0
                        || (child.getRight() > left && child.getLeft() < left + group.getWidth()))) {
                    collect(child, id, found);
                }
            }
        }
    }

    private static void collectAll(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
