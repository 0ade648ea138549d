package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;

import com.dorratro.duipinmall.activity.recommend.GoodListActivity;
import com.dorratro.duipinmall.activity.user.invite.ClassificationActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.host.AppHost;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.dorratro.duipinmall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J07-J10: the mall home, an activity's goods, the categories, over the seeded catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MallJobsTest {

    private ShopServer mServer;
    private ByteArrayOutputStream mScreen;
    private AppHost mHost;

    @Before
    public void start() throws Exception {
        mServer = new ShopServer();
        System.setProperty("shop.server", mServer.start());
        mScreen = new ByteArrayOutputStream();
        mHost = new AppHost(new PrintStream(mScreen, true, "UTF-8"));
        mHost.launch();
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        mServer.stop();
    }

    /** J07: the home's sections come from the seed, hot goods by sales, store tabs by category. */
    @Test
    public void mallHomeShowsItsSections() {
        assertEquals(Arrays.asList("手机", "服饰", "新品上市", "清凉一夏", "热销"), texts("tv_s"));
        assertEquals(Arrays.asList("全部店铺", "数码店铺", "服饰店铺"),
                Arrays.asList(texts("image_hone").get(0), texts("image_fenclass").get(0), texts("image_message").get(0)));
        // the featured column lists the goods tagged "hot"
        assertEquals("精选好物", texts("tv_huodong").get(0));
        assertEquals(Arrays.asList("畅享智能手机 X1", "20W快充充电器", "纯棉圆领T恤"), texts("tv_shop_name"));
        // hot goods: most sold first; the price shown is cash + points, then the two parts
        List<String> hot = texts("tv_instructions");
        assertEquals(Arrays.asList("20W快充充电器", "纯棉圆领T恤", "静音无线鼠标", "畅享智能手机 X1", "法式碎花连衣裙",
                "轻薄笔记本 Air 14"), hot);
        assertEquals("¥59", texts("tv_goods_price").get(0));
        assertEquals("+10积分", texts("tv_integral").get(0));
        // the clothes tab shows only the store that sells clothes
        mHost.tap("image_message");
        assertEquals(Arrays.asList("衣尚服饰店"), distinct(texts("tv_mall_store_name")));
        mHost.tap("image_hone");
        assertEquals(Arrays.asList("数码优选旗舰店", "衣尚服饰店"), sorted(distinct(texts("tv_mall_store_name"))));
        // an icon of a category lists only that category's goods
        mHost.tap("手机");
        assertEquals(SearchListActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("畅享智能手机 X1", "20W快充充电器"), texts("tv_instructions"));
    }

    /** J09: each activity icon opens that activity's goods, in the activity's order. */
    @Test
    public void activityGoodsList() {
        mHost.tap("清凉一夏");
        assertEquals(GoodListActivity.class, mHost.current().getClass());
        assertEquals("清凉一夏", texts("toolbar_tv_title").get(0));
        assertEquals(Arrays.asList("纯棉圆领T恤", "法式碎花连衣裙", "20W快充充电器"), texts("tv_instructions"));
        mHost.back();
        mHost.tap("新品上市");
        assertEquals(Arrays.asList("畅享智能手机 X1", "轻薄笔记本 Air 14", "法式碎花连衣裙"), texts("tv_instructions"));
    }

    /** J10: the left column's category picks the right side's tree; a leaf opens its goods search. */
    @Test
    public void browseCategories() {
        mHost.tap("rela_back");
        assertEquals(ClassificationActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("数码家电", "服饰鞋包"), texts("classify_left_tv_text"));
        assertEquals(Arrays.asList("手机通讯", "电脑办公"), texts("classify_gridview_tv"));
        mHost.tap("服饰鞋包");
        assertEquals(Arrays.asList("男装", "女装"), texts("classify_gridview_tv"));
        assertEquals(Arrays.asList("T恤", "夹克", "连衣裙", "半身裙"), texts("classify_right_item_tv"));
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

    /** The texts of the shown views with this id name, in screen order. */
    private List<String> texts(String id) {
        mScreen.reset();
        mHost.printScreen();
        Matcher m = Pattern.compile("(?m)^\\s*" + id + " \\S+ \"(.*)\"$")
                .matcher(new String(mScreen.toByteArray(), StandardCharsets.UTF_8));
        List<String> texts = new ArrayList<>();
        while (m.find()) {
            texts.add(m.group(1));
        }
        return texts;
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
}
