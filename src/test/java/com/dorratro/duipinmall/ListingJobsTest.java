package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.good.SaidActivity;
import com.dorratro.duipinmall.activity.good.SearchStoreActivity;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.activity.search.ReplyActivity;
import com.dorratro.duipinmall.host.AppHost;
import com.dorratro.duipinmall.server.ShopServer;
import com.dorratro.duipinmall.ui.home.AddCompliantActivity;
import com.dorratro.duipinmall.ui.home.LeaseOrSellActivity;
import com.dorratro.duipinmall.ui.home.LeaseSellActivity;
import com.dorratro.duipinmall.ui.home.MyReleaseActivity;
import com.dorratro.duipinmall.ui.home.PublishActivity;
import com.dorratro.duipinmall.ui.home.StoreTransferActivity;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import scut.carson_ho.searchview.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * J33-J37: complaints, the older store homepage, and the shop notices (browse, publish, one's
 * own), through the app's screens and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi") // tall enough for the lists' rows to be laid out
public class ListingJobsTest {

    private ShopServer mServer;
    private String mOrigin;
    private AppHost mHost;

    @Before
    public void start() throws Exception {
        mServer = new ShopServer();
        mOrigin = mServer.start();
        System.setProperty("shop.server", mOrigin);
        mHost = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        mHost.launch();
    }

    @After
    public void stop() {
        System.clearProperty("shop.server");
        mServer.stop();
    }

    /** J33: a complaint needs a description; sent with its reason and a photo. */
    @Test
    public void complainsAboutAStore() throws Exception {
        signIn();
        mHost.tap("main_tab_area");
        mHost.tap("川味火锅店");
        showPage(R.id.viewpager, 2);
        mHost.tap("tv_add_complain");
        assertEquals(AddCompliantActivity.class, mHost.current().getClass());
        mHost.tap("服务问题");
        mHost.tap("提交");
        assertEquals("请填写您要投诉的描述信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mServer.state().getAsJsonArray("complaints") == null ? 0
                : mServer.state().getAsJsonArray("complaints").size());

        waitASecond(); // the submit button ignores a second tap within a second
        mHost.type("edt_content", "上菜太慢，等了一个小时");
        assertEquals("11/150", text(R.id.tv_textsize));
        mHost.tap("iv_add");
        mHost.tap("从相册选择");
        mHost.tap("提交");
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject complaint = mServer.state().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals("301", complaint.get("store_id").getAsString());
        assertEquals("1", complaint.get("member_id").getAsString());
        assertEquals("服务问题", complaint.get("reason").getAsString());
        assertEquals("上菜太慢，等了一个小时", complaint.get("content").getAsString());
        assertTrue(complaint.get("imgs").getAsString().startsWith("upload/dynamic/"));
    }

    /**
     * J34: the older store homepage of a store found by keyword: its goods, questions newest
     * first; making it a favorite, asking a question and answering one.
     */
    @Test
    public void storeHomepageShowsGoodsAndTakesQuestionsAndAnswers() throws Exception {
        signIn();
        openStoreHomepage("火锅", "川味火锅店");
        assertEquals("川味火锅店", text(R.id.tv_shop_name));
        assertEquals(Arrays.asList("麻辣牛油锅底", "肥牛卷"), texts(find(R.id.recyclerview_goods), R.id.tv_shop_name));
        assertEquals("会员提问 (2)", text(R.id.tv_total));
        assertEquals(Arrays.asList("晚上几点打烊？", "锅底可以做鸳鸯的吗？"), texts(find(R.id.recyclerview_quiz), R.id.tv_ask_questions));

        mHost.tap("收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JsonObject fav = last(mServer.state().getAsJsonArray("favorites"));
        assertEquals("1", fav.get("member_id").getAsString());
        assertEquals("store", fav.get("fav_type").getAsString());
        assertEquals("301", fav.get("type_id").getAsString());

        mHost.tap("我要提问");
        assertEquals(SaidActivity.class, mHost.current().getClass());
        mHost.tap("服务");
        mHost.type("et_commentss", "门口可以停车吗");
        mHost.tap("bu_comments");
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ShopHomeActivity.class, mHost.current().getClass());
        assertEquals("会员提问 (3)", text(R.id.tv_total));
        JsonObject asked = last(mServer.state().getAsJsonArray("store_questions"));
        assertEquals("门口可以停车吗", asked.get("question_title").getAsString());
        assertEquals("服务", asked.get("tag_name").getAsString());
        assertEquals("1", asked.get("member_id").getAsString());

        // the newest question (the one just asked) comes first; answer it
        mHost.tap("回答");
        assertEquals(ReplyActivity.class, mHost.current().getClass());
        assertEquals("门口可以停车吗", text(R.id.tv_comtext));
        mHost.type("et_comments", "店门口有免费车位");
        mHost.tap("提交回答");
        mHost.tap("确定");
        assertEquals(ShopHomeActivity.class, mHost.current().getClass());
        JsonObject answer = last(last(mServer.state().getAsJsonArray("store_questions")).getAsJsonArray("answer"));
        assertEquals("店门口有免费车位", answer.get("answer_content").getAsString());
        assertEquals("测试用户", answer.get("answer_membername").getAsString());
        assertEquals(Arrays.asList("1个回答", "0个回答"), texts(find(R.id.recyclerview_quiz), R.id.tv_size));
    }

    /** J36: a transfer notice is refused without a photo, then published with one. */
    @Test
    public void publishesATransferNoticeWithItsPhoto() {
        signIn();
        mHost.tap("main_tab_publish");
        mHost.tap("门店转让");
        assertEquals(StoreTransferActivity.class, mHost.current().getClass());
        assertFalse(shown(R.id.ll_tishi));
        fillTransferForm();
        int before = listings().size();
        mHost.tap("bt_informat_payment");
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, listings().size());

        mHost.tap("vp_item_goods_img");
        mHost.tap("从相册选择");
        mHost.tap("bt_informat_payment");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishActivity.class, mHost.current().getClass());
        JsonObject added = listings().get(listings().size() - 1).getAsJsonObject();
        assertEquals("1", added.get("member_id").getAsString());
        assertEquals("2", added.get("type").getAsString());
        assertEquals("天河北路餐饮旺铺转让", added.get("title").getAsString());
        assertEquals("天河区", added.get("area_name").getAsString());
        assertEquals("30000", added.get("sale_price").getAsString());
        assertEquals("2年", added.get("surplus_time").getAsString());
        assertEquals("1", added.get("store_state").getAsString());
        // the surname and 先生 the form asked for
        assertEquals("陈", added.get("contact_name").getAsString());
        assertEquals("1", added.get("sex").getAsString());
        assertEquals(1, added.getAsJsonArray("imgs").size());
        assertTrue(added.getAsJsonArray("imgs").get(0).getAsString().startsWith("upload/dynamic/"));
    }

    /**
     * J35: the 同城 page lists the shown notices nearest first; a notice's detail; the 出租/出售
     * list filtered by area, type and price, and a choice no notice fits.
     */
    @Test
    public void browsesNoticesNearestFirstAndFiltersThem() {
        SPUtils.putDouble("Latitude", 31.23); // where the 商圈 tab located the phone: Shanghai
        SPUtils.putDouble("Longitude", 121.47);
        mHost.tap("main_tab_chat");
        showPage(R.id.vp_chat, 2);
        // the taken-down notice is not listed
        assertEquals(Arrays.asList("浦东陆家嘴商铺出售", "天河体育西临街旺铺出租", "海珠江南西小铺出租", "南山科技园餐饮店转让"),
                texts(page(R.id.vp_chat), R.id.tv_title));

        mHost.tap("南山科技园餐饮店转让");
        assertEquals(LeaseSellActivity.class, mHost.current().getClass());
        assertEquals("80000元", text(R.id.tv_qian));
        assertEquals("转让费", text(R.id.tv_qian1));
        assertEquals("15000元", text(R.id.tv_yuezujin));
        assertEquals("3年", text(R.id.tv_shenyuzuqi));
        assertEquals("李女士", text(R.id.tv_ren));
        assertEquals("深圳市南山区科技园南路8号", text(R.id.tv_adress));
        assertFalse(shown(R.id.setting_btn_exit));

        mHost.back();
        mHost.tap("出租/出售");
        assertEquals(LeaseOrSellActivity.class, mHost.current().getClass());
        mHost.tap("offline_seller_top_tv_area");
        mHost.tap("广东省");
        mHost.tap("广州市");
        mHost.tap("天河区");
        mHost.tap("确定");
        mHost.tap("tv_document_type");
        mHost.tap("商铺出租");
        mHost.tap("tv_jiage");
        mHost.tap("5001~10000元");
        assertEquals(Arrays.asList("天河体育西临街旺铺出租"), texts(find(R.id.open_record_rv), R.id.tv_title));
        mHost.tap("天河体育西临街旺铺出租");
        assertEquals("天河体育西临街旺铺出租", text(R.id.tv_title));
        mHost.back();
        mHost.tap("tv_jiage");
        mHost.tap("1000元以下");
        assertTrue(shown(R.id.tv_w));
        assertFalse(shown(R.id.open_record_rv));
    }

    /** J37: one's own notices, the taken-down one with its reason; deleting one. */
    @Test
    public void listsOwnNoticesAndDeletesOne() {
        signIn();
        mHost.tap("main_tab_me");
        mHost.tap("ll_my_fabu");
        assertEquals(MyReleaseActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("越秀北京路奶茶店转让", "海珠江南西小铺出租"), texts(page(R.id.view_pager), R.id.tv_title));
        assertEquals(Arrays.asList("图片与描述不符，请修改后重新发布"), texts(page(R.id.view_pager), R.id.tv_xiajia));

        mHost.tap("越秀北京路奶茶店转让");
        assertTrue(shown(R.id.setting_btn_exit));
        mHost.tap("setting_btn_exit");
        mHost.tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyReleaseActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("海珠江南西小铺出租"), texts(page(R.id.view_pager), R.id.tv_title));
        for (JsonElement listing : listings()) {
            assertFalse("105".equals(listing.getAsJsonObject().get("id").getAsString()));
        }
    }

    /** J36: a member who keeps 5 notices sees the hint, and the server refuses a sixth. */
    @Test
    public void refusesASixthNotice() {
        JsonArray listings = listings();
        for (int i = 0; i < 3; i++) {
            JsonObject copy = listings.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("id", "90" + i);
            listings.add(copy);
        }
        signIn();
        mHost.tap("main_tab_publish");
        mHost.tap("门店转让");
        assertTrue(shown(R.id.ll_tishi));
        fillTransferForm();
        mHost.tap("vp_item_goods_img");
        mHost.tap("从相册选择");
        mHost.tap("bt_informat_payment");
        assertEquals("您发布的信息已达5条，请先删除旧信息", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreTransferActivity.class, mHost.current().getClass());
        assertEquals(8, listings().size());
    }

    /**
     * The listing rules the screens cannot reach: only the poster deletes a notice or sees it
     * once taken down; a notice needs a valid phone and positive numbers; an upload needs its
     * signature.
     */
    @Test
    public void serverRulesOfNotices() throws Exception {
        String mine = token("13800000001");
        String other = token("13700000003");
        assertEquals("只能删除自己发布的信息", call("v1/publish/changestate&id=101&token=" + mine, null).get("msg").getAsString());
        assertEquals("该信息不存在或已下架", call("v1/publish/getinfo&id=105&token=" + other, null).get("msg").getAsString());
        assertTrue(call("v1/publish/getinfo&id=105&token=" + mine, null).get("status").getAsBoolean());

        FormBody.Builder form = new FormBody.Builder().add("imgs", "upload/dynamic/1.jpg").add("title", "t")
                .add("province_name", "广东省").add("city_name", "广州市").add("area_name", "天河区")
                .add("address_info", "a").add("desc", "d").add("contact_name", "王").add("store_contain", "c")
                .add("pay_info", "押一付一").add("store_state", "1").add("sex", "1").add("area", "30").add("rent", "2000");
        String add = "v1/publish/add&type=1&sort=1&token=" + mine;
        assertEquals("请输入正确的联系电话", call(add, form.add("contact_mobile", "12345").build()).get("msg").getAsString());
        FormBody.Builder negative = new FormBody.Builder().add("imgs", "x").add("title", "t").add("province_name", "p")
                .add("city_name", "c").add("area_name", "a").add("address_info", "a").add("desc", "d")
                .add("contact_name", "王").add("store_contain", "c").add("pay_info", "p").add("store_state", "0")
                .add("sex", "0").add("contact_mobile", "13800000001").add("area", "30").add("rent", "-5");
        assertEquals("租金须为大于0的数字", call(add, negative.build()).get("msg").getAsString());

        JsonObject upload = call("upimgs/dynamic-up", new FormBody.Builder().add("member_id", "13800000001")
                .add("timestamp", "1").add("key", "WRONG").build(), "/upimgs/dynamic-up");
        assertEquals("签名错误", upload.get("msg").getAsString());
    }

    private void fillTransferForm() {
        mHost.type("cet_title", "天河北路餐饮旺铺转让");
        mHost.tap("tv_informat_province");
        mHost.tap("广东省");
        mHost.tap("广州市");
        mHost.tap("天河区");
        mHost.tap("确定");
        mHost.type("cet_ll_informat_Merchant_address", "天河北路88号");
        mHost.type("cet_spzj", "5000");
        mHost.type("cet_jzmj", "60");
        mHost.tap("经营中");
        mHost.type("cet_fk_typ", "押一付三");
        mHost.type("cet_zrf", "30000");
        mHost.type("cet_zjs", "2年");
        mHost.type("cet_sppt", "水电齐全");
        mHost.type("cet_x", "陈");
        mHost.tap("先生");
        mHost.type("cet_phone", "13800000001");
        mHost.type("cet_informat_Merchant_content", "临街铺面，客流稳定。");
    }

    /** Lets a second of the wall clock (which the fast-click guards read) pass. */
    private static void waitASecond() throws InterruptedException {
        Thread.sleep(1100);
    }

    /**
     * From the 商圈 tab's keyword search (J26) to a found store's older homepage. TradingAreaFragment2
     * opens SearchStoreActivity for its ll_buy (去买单) in processClick, but sets no listener on it
     * and its layout has no such view yet: the search screen is opened here as that button does.
     * The search box (SearchView's) searches on the keyboard's search action.
     */
    private void openStoreHomepage(String keyword, String store) {
        mHost.tap("main_tab_area");
        mHost.current().startActivity(new Intent(mHost.current(), SearchStoreActivity.class));
        mHost.settle();
        SearchView search = (SearchView) find(R.id.search_view);
        EditText box = null;
        for (int i = 0; i < search.getChildCount(); i++) {
            if (search.getChildAt(i) instanceof EditText) {
                box = (EditText) search.getChildAt(i);
            }
        }
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
        mHost.tap(store);
        assertEquals(ShopHomeActivity.class, mHost.current().getClass());
    }

    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** Signs in as the test user through ＋发布, which asks for it; back on MainActivity. */
    private void signIn() {
        mHost.tap("main_tab_publish");
        mHost.tap("门店转让");
        mHost.type("login_edt_userName", "13800000001");
        mHost.type("login_edt_userPass", "123456");
        mHost.tap("login_btn_login");
        assertEquals(MainActivity.class, mHost.current().getClass());
    }

    /** Shows a pager's page as a swipe would (the host's clock does not run smooth scrolls). */
    private void showPage(int pagerId, int page) {
        ((ViewPager) mHost.current().findViewById(pagerId)).setCurrentItem(page, false);
        mHost.settle();
    }

    private JsonArray listings() {
        return mServer.state().getAsJsonArray("listings");
    }

    private String token(String mobile) throws Exception {
        JsonObject answer = call("index/login", new FormBody.Builder().add("member_mobile", mobile)
                .add("member_password", "123456").build());
        return answer.getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject call(String route, FormBody form) throws Exception {
        return call(route, form, "/?r=" + route);
    }

    private JsonObject call(String route, FormBody form, String path) throws Exception {
        Request.Builder request = new Request.Builder().url(mOrigin + path);
        if (form != null) {
            request.post(form);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private String text(int id) {
        return ((TextView) mHost.current().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        View view = mHost.current().findViewById(id);
        return view != null && view.isShown();
    }

    private View find(int id) {
        return mHost.current().findViewById(id);
    }

    /** The page a pager shows now. */
    private View page(int pagerId) {
        ViewPager pager = (ViewPager) find(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The texts of the shown views with this id under the root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
