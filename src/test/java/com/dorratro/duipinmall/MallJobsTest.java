package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;

import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.user.invite.ClassificationActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mall home, an activity's goods, the categories, over the seeded catalogue. */
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MallJobsTest extends RunningApp {

    /** The home's sections come from the seed, hot goods by sales, store tabs by category. */
    @Test
    public void mallHomeShowsItsSections() {
        assertEquals(Arrays.asList("手机", "服饰", "新品上市", "清凉一夏", "热销"), mHost.texts("tv_s"));
        assertEquals(Arrays.asList("全部店铺", "数码店铺", "服饰店铺"),
                Arrays.asList(mHost.texts("image_hone").get(0), mHost.texts("image_fenclass").get(0), mHost.texts("image_message").get(0)));
        // the featured column lists the goods tagged "hot"
        assertEquals("精选好物", mHost.texts("tv_huodong").get(0));
        assertEquals(Arrays.asList("畅享智能手机 X1", "20W快充充电器", "纯棉圆领T恤"), mHost.texts("tv_shop_name"));
        // hot goods: most sold first; the price shown is cash + points, then the two parts
        List<String> hot = mHost.texts("tv_instructions");
        assertEquals(Arrays.asList("20W快充充电器", "纯棉圆领T恤", "静音无线鼠标", "畅享智能手机 X1", "法式碎花连衣裙",
                "轻薄笔记本 Air 14"), hot);
        assertEquals("¥59", mHost.texts("tv_goods_price").get(0));
        assertEquals("+10积分", mHost.texts("tv_integral").get(0));
        // the clothes tab shows only the store that sells clothes
        mHost.tap("image_message");
        assertEquals(Arrays.asList("衣尚服饰店"), distinct(mHost.texts("tv_mall_store_name")));
        mHost.tap("image_hone");
        assertEquals(Arrays.asList("数码优选旗舰店", "衣尚服饰店"), sorted(distinct(mHost.texts("tv_mall_store_name"))));
        // an icon of a category lists only that category's goods
        mHost.tap("手机");
        assertEquals(SearchListActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("畅享智能手机 X1", "20W快充充电器"), mHost.texts("tv_instructions"));
    }

    /** Each activity icon opens that activity's goods, in the activity's order. */
    @Test
    public void activityGoodsList() {
        mHost.tap("清凉一夏");
        assertEquals(GoodListActivity.class, mHost.current().getClass());
        assertEquals("清凉一夏", mHost.texts("toolbar_tv_title").get(0));
        assertEquals(Arrays.asList("纯棉圆领T恤", "法式碎花连衣裙", "20W快充充电器"), mHost.texts("tv_instructions"));
        mHost.back();
        mHost.tap("新品上市");
        assertEquals(Arrays.asList("畅享智能手机 X1", "轻薄笔记本 Air 14", "法式碎花连衣裙"), mHost.texts("tv_instructions"));
    }

    /** The left column's category picks the right side's tree; a leaf opens its goods search. */
    @Test
    public void browseCategories() {
        mHost.tap("rela_back");
        assertEquals(ClassificationActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("数码家电", "服饰鞋包"), mHost.texts("classify_left_tv_text"));
        assertEquals(Arrays.asList("手机通讯", "电脑办公"), mHost.texts("classify_gridview_tv"));
        mHost.tap("服饰鞋包");
        assertEquals(Arrays.asList("男装", "女装"), mHost.texts("classify_gridview_tv"));
        assertEquals(Arrays.asList("T恤", "夹克", "连衣裙", "半身裙"), mHost.texts("classify_right_item_tv"));
        mHost.tap("连衣裙");
        assertEquals(SearchListActivity.class, mHost.current().getClass());
        assertEquals("分类", mHost.current().getIntent().getStringExtra("tag"));
        assertEquals("221", mHost.current().getIntent().getStringExtra("categoryId"));
    }

    /** Without a login the cart buttons of the home and of the categories lead to the login page. */
    @Test
    public void cartButtonsNeedALogin() {
        mHost.tap("iv_cart");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        mHost.back();
        mHost.tap("rela_back");
        mHost.tap("home_iv_shopping");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> distinct(List<String> list) {
        List<String> out = new ArrayList<>();
        for (String s : list) {
            if (!out.contains(s)) {
                out.add(s);
            }
        }
        return out;
    }

    private static List<String> sorted(List<String> list) {
        List<String> out = new ArrayList<>(list);
        java.util.Collections.sort(out);
        return out;
    }

    /** A store tab whose category has no open store shows no stores. */
    @Test
    public void storeTabWithNoOpenStoreShowsNone() {
        for (JsonElement store : mServer.state().getAsJsonArray("stores")) {
            if ("衣尚服饰店".equals(store.getAsJsonObject().get("store_name").getAsString())) {
                store.getAsJsonObject().addProperty("is_online", "0");
            }
        }
        mHost.tap("image_message");
        assertEquals(Arrays.asList(), mHost.texts("tv_mall_store_name"));
    }
}
