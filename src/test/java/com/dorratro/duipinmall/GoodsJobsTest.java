package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.good.GoodsNotExitActivity;
import com.dorratro.duipinmall.activity.good.NewGoodsDetailActivity;
import com.dorratro.duipinmall.activity.store.StoreActivity;
import com.dorratro.duipinmall.activity.store.StoreDetailDesActivity;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.order.SettlementCenterActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.bean.db.HomeSearch;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.mall.ui.MyStoreLists;
import com.dorratro.duipinmall.mall.ui.SearchListActivity;
import com.dorratro.duipinmall.mall.ui.SearchNewActivityS;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching the mall, a goods' detail, choosing an SKU to buy, an online store. */
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class GoodsJobsTest extends RunningApp {

    /** A typed keyword finds the goods and is kept in the history; the store tab finds stores. */
    @Test
    public void searchGoodsAndStores() {
        mHost.tap("tv_search");
        assertEquals(Arrays.asList("手机", "T恤", "连衣裙", "鼠标", "服饰"), mHost.texts("tv"));
        search(" 充电器");
        assertEquals(SearchListActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("20W快充充电器"), mHost.texts("tv_instructions"));
        mHost.back();
        // the history keeps the trimmed word once, however often it is searched
        mHost.type("search_edt", ""); // so that a tap on a word finds the word's tag
        mHost.tap("充电器");
        mHost.back();
        assertEquals(Arrays.asList("充电器"), history());
        assertEquals(Arrays.asList("充电器", "手机", "T恤", "连衣裙", "鼠标", "服饰"), mHost.texts("tv"));
        // a long press marks a kept word for deleting; a tap then deletes that word alone
        mHost.tap("鼠标");
        mHost.back();
        mHost.hold("充电器");
        mHost.tap("充电器");
        assertEquals(Arrays.asList("鼠标"), history());
        assertEquals(Arrays.asList("鼠标", "手机", "T恤", "连衣裙", "鼠标", "服饰"), mHost.texts("tv"));
        // 清除 empties the history, kept and shown
        mHost.tap("tv_clier");
        assertEquals(new ArrayList<String>(), history());
        assertEquals(Arrays.asList("手机", "T恤", "连衣裙", "鼠标", "服饰"), mHost.texts("tv"));

        mHost.tap("店铺");
        mHost.tap("服饰");
        assertEquals(MyStoreLists.class, mHost.current().getClass());
        assertEquals(Arrays.asList("衣尚服饰店"), mHost.texts("tv_name"));
        mHost.tap("衣尚服饰店");
        assertEquals(StoreActivity.class, mHost.current().getClass());
        assertEquals("2", mHost.current().getIntent().getStringExtra("id"));
    }

    /** An empty keyword is refused; a word no goods or store has shows the empty page. */
    @Test
    public void searchWithoutResults() {
        mHost.tap("tv_search");
        search("   ");
        assertEquals(SearchNewActivityS.class, mHost.current().getClass());
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), history());

        search("冰箱");
        assertEquals(new ArrayList<String>(), mHost.texts("tv_instructions"));
        assertEquals(View.VISIBLE, mHost.current().findViewById(R.id.image_no_goods).getVisibility());
        mHost.back();
        mHost.tap("店铺");
        mHost.type("search_edt", ""); // so that a tap on a word finds the word's tag
        mHost.tap("冰箱");
        assertEquals(MyStoreLists.class, mHost.current().getClass());
        assertEquals(View.VISIBLE, mHost.current().findViewById(R.id.relative_layout).getVisibility());
        assertEquals(View.GONE, mHost.current().findViewById(R.id.pb_jiazai).getVisibility());
    }

    /** The detail shows the goods, its reviews and its store; favorite and share. */
    @Test
    public void goodsDetail() {
        signIn();
        openGoods("手机", "畅享智能手机 X1");
        assertEquals(Arrays.asList("1999.0"), mHost.texts("tv_buy_price"));
        assertEquals(Arrays.asList("1899.0"), mHost.texts("tv_price"));
        assertEquals(Arrays.asList("100积分"), mHost.texts("tv_integral"));
        assertEquals(Arrays.asList("剩余:65台"), mHost.texts("tv_surplus"));
        assertEquals(Arrays.asList("数码优选旗舰店"), mHost.texts("tv_shop_name"));
        assertEquals(Arrays.asList("全部评价3", "好评2", "差评1", "有图1"),
                Arrays.asList(mHost.texts("tv_assess_all").get(0), mHost.texts("tv_assess_good").get(0),
                        mHost.texts("tv_assess_bad").get(0), mHost.texts("tv_has_imag").get(0)));
        // the preview shows the two newest reviews
        assertEquals(Arrays.asList("性价比高，推荐购买", "发货有点慢"), mHost.texts("tv_content"));
        // the user looked at it
        assertTrue(has("footprints", "member_id", "1", "model_id", "101"));

        // the seeded favorite is taken away, then given again
        assertEquals(Arrays.asList("已收藏"), mHost.texts("detail_tv_star"));
        mHost.tap("detail_tv_star");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("收藏"), mHost.texts("detail_tv_star"));
        assertTrue(!has("favorites", "member_id", "1", "type_id", "101"));
        mHost.tap("detail_tv_star");
        assertEquals(Arrays.asList("已收藏"), mHost.texts("detail_tv_star"));
        assertTrue(has("favorites", "member_id", "1", "type_id", "101"));

        mHost.tap("iv_shared");
        mHost.tap("llt_wechat_circle");
        assertEquals("未安装客户端，分享失败", ShadowToast.getTextOfLatestToast());

        // the 评价 page: the bad reviews and those with pictures
        mHost.tap("tv_assess_bad");
        assertEquals(Arrays.asList("全部3", "好评2", "差评1", "有图1"),
                Arrays.asList(mHost.texts("tv_all").get(0), mHost.texts("tv_good").get(0), mHost.texts("tv_bad").get(0),
                        mHost.texts("tv_has_imag").get(mHost.texts("tv_has_imag").size() - 1)));
        assertEquals(Arrays.asList("发货有点慢"), mHost.texts("tv_content"));
        mHost.tap("rlt_has_iamg");
        assertEquals(Arrays.asList("手机很流畅，电池很耐用"), mHost.texts("tv_content"));
    }

    /** A guest can't favorite; a goods taken off sale can't be bought; a deleted one is gone. */
    @Test
    public void goodsOffSaleOrDeleted() {
        openGoods("T恤", "纯棉圆领T恤");
        mHost.tap("detail_tv_star");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        mHost.back();
        mHost.back();

        goods("104").addProperty("is_on_sale", "0");
        mHost.tap("纯棉圆领T恤");
        assertEquals(Arrays.asList("该商品已下架"), mHost.texts("tv_down_or_delete"));
        assertEquals(View.VISIBLE, mHost.current().findViewById(R.id.view_un_click).getVisibility());
        mHost.back();

        goods("104").addProperty("is_delete", "1");
        mHost.tap("纯棉圆领T恤");
        assertEquals(GoodsNotExitActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("商品过期或不存在"), mHost.texts("tv_title"));
        // its own category's goods first, then the top category's, then the best sellers
        assertEquals(Arrays.asList("法式碎花连衣裙", "20W快充充电器", "静音无线鼠标", "畅享智能手机 X1", "轻薄笔记本 Air 14"),
                mHost.texts("recommend_good_tv_title"));
    }

    /** An SKU of the cash offer goes to the cart; a points SKU is bought now at settlement. */
    @Test
    public void chooseSkuThenAddToCartOrBuyWithPoints() {
        signIn();
        openGoods("手机", "畅享智能手机 X1");
        mHost.tap("detail_btn_pay");
        assertEquals(Arrays.asList("1999.0"), mHost.texts("tv_sku_selling_price"));
        mHost.tap("珍珠白");
        assertEquals(Arrays.asList("库存15件"), mHost.texts("tv_sku_quantity"));
        mHost.tap("btn_sku_quantity_plus");
        int before = cartNum("1013");
        mHost.tap("btn_submit");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = cartRow("1013");
        assertEquals(before + 2, row.get("goods_num").getAsInt());
        assertEquals("0", row.get("is_points").getAsString());
        assertEquals("101", row.get("model_id").getAsString());

        mHost.tap("tv_point_buy");
        assertEquals(Arrays.asList("1899.0"), mHost.texts("tv_sku_selling_price"));
        assertEquals(Arrays.asList("100积分"), mHost.texts("tv_points"));
        mHost.tap("128G");
        mHost.tap("btn_submitto");
        assertEquals(SettlementCenterActivity.class, mHost.current().getClass());
        assertEquals("21012:1", mHost.current().getIntent().getStringExtra("goodsinfo"));
        assertEquals("1", mHost.current().getIntent().getStringExtra("tag"));
    }

    /** The cart's dialog offers cash SKUs; a row never goes above the stock; guests log in first. */
    @Test
    public void addToCartRules() {
        openGoods("T恤", "纯棉圆领T恤");
        mHost.tap("detail_btn_addCart");
        assertEquals(Arrays.asList("直购价"), mHost.texts("tv_buy_type_name"));
        assertEquals(Arrays.asList("69.0"), mHost.texts("tv_sku_selling_price"));
        mHost.tap("btn_submit");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        logIn(USER, PASSWORD);
        assertEquals(MainActivity.class, mHost.current().getClass());
        openGoods("T恤", "纯棉圆领T恤");
        mHost.tap("detail_btn_addCart");
        mHost.tap("L");
        // 白色 L: as many as the stock leaves beside what the cart holds already
        int room = 60 - cartNum("1042");
        mHost.type("et_sku_quantity_input", String.valueOf(room));
        mHost.tap("btn_submit");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(60, cartNum("1042"));
        // one more is refused and the row stays
        mHost.tap("detail_btn_addCart");
        mHost.type("et_sku_quantity_input", "1");
        mHost.tap("btn_submit");
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertEquals(60, cartNum("1042"));
    }

    /** The store's categories list its goods; the details page; favoriting the store. */
    @Test
    public void visitStore() {
        signIn();
        openGoods("手机", "畅享智能手机 X1");
        mHost.tap("tv_go_shop");
        assertEquals(StoreActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("全部商品", "手机通讯", "电脑办公"), tabs());
        assertEquals(Arrays.asList("20W快充充电器", "静音无线鼠标", "畅享智能手机 X1", "轻薄笔记本 Air 14"),
                mHost.texts("good_tv_name"));
        mHost.tap("电脑办公");
        assertEquals(Arrays.asList("静音无线鼠标", "轻薄笔记本 Air 14"), mHost.texts("good_tv_name"));
        assertEquals(Arrays.asList("直购价 ¥79.0", "直购价 ¥4799.0"), mHost.texts("tv_bug_price"));

        mHost.tap("store_iv_star");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("已收藏"), mHost.texts("tv_collection"));
        assertTrue(has("favorites", "member_id", "1", "fav_type", "store", "type_id", "1"));

        mHost.tap("store_iv_logo");
        assertEquals(StoreDetailDesActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("手机、电脑与配件，正品行货"), mHost.texts("tv_store_desc"));
        assertEquals(Arrays.asList("已收藏"), mHost.texts("tv_colloction"));
        mHost.tap("tv_colloction");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("收藏店铺"), mHost.texts("tv_colloction"));
        mHost.back();
        assertEquals(Arrays.asList("收藏店铺"), mHost.texts("tv_collection"));
        assertTrue(!has("favorites", "member_id", "1", "fav_type", "store", "type_id", "1"));
    }

    /** From the mall home: the search page, a hot word, then the goods of that title. */
    private void openGoods(String hotWord, String title) {
        mHost.tap("tv_search");
        mHost.tap(hotWord);
        mHost.tap(title);
        assertEquals(NewGoodsDetailActivity.class, mHost.current().getClass());
    }

    /** Types the keyword into the search page's field and presses the keyboard's search key. */
    private void search(String keyword) {
        mHost.type("search_edt", keyword);
        mHost.enter("search_edt");
    }

    private List<String> history() {
        List<String> words = new ArrayList<>();
        for (HomeSearch search : ((DuiPinApplication) mHost.current().getApplication()).getDaoSession()
                .getHomeSearchDao().loadAll()) {
            words.add(search.getSearchText());
        }
        return words;
    }

    private List<String> tabs() {
        List<String> titles = new ArrayList<>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) mHost.current().findViewById(R.id.tab_strp)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private JsonObject goods(String modelId) {
        for (JsonElement e : mServer.state().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("model_id").getAsString().equals(modelId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no goods " + modelId);
    }

    /** How many of the SKU the test user's cart holds. */
    private int cartNum(String skuId) {
        return has("carts", "member_id", "1", "goods_id", skuId) ? cartRow(skuId).get("goods_num").getAsInt() : 0;
    }

    private JsonObject cartRow(String skuId) {
        for (JsonElement e : mServer.state().getAsJsonArray("carts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("member_id").getAsString().equals("1") && row.get("goods_id").getAsString().equals(skuId)) {
                return row;
            }
        }
        throw new AssertionError("no cart row " + skuId);
    }

    /** Whether the state's list has a record with these field values (name, value, name, value...). */
    private boolean has(String list, String... fieldsAndValues) {
        if (!mServer.state().has(list)) {
            return false;
        }
        for (JsonElement e : mServer.state().getAsJsonArray(list)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                JsonElement v = e.getAsJsonObject().get(fieldsAndValues[i]);
                match &= v != null && v.getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (match) {
                return true;
            }
        }
        return false;
    }
}
