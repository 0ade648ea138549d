package com.dorratro.duipinmall;

import static com.dorratro.duipinmall.host.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorratro.duipinmall.activity.good.SaidActivity;
import com.dorratro.duipinmall.activity.good.SearchStoreActivity;
import com.dorratro.duipinmall.activity.good.ShopHomeActivity;
import com.dorratro.duipinmall.activity.search.ReplyActivity;
import com.dorratro.duipinmall.host.RunningApp;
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

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Complaints, the older store homepage, and the shop notices (browse, publish, one's
 * own), through the app's screens and the server stand-in.
 */
@Config(qualifiers = "w360dp-h1000dp-xhdpi") // tall enough for the lists' rows to be laid out
public class ListingJobsTest extends RunningApp {

    /** A complaint needs a description; sent with its reason and two photos. */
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

        mHost.pass(1000); // the submit button ignores a second tap within a second
        mHost.type("edt_content", "上菜太慢，等了一个小时");
        assertEquals("11/150", mHost.text("tv_textsize"));
        mHost.tap("iv_add");
        mHost.tap("从相册选择");
        mHost.tap("iv_add");
        mHost.tap("从相册选择");
        mHost.tap("提交");
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject complaint = mServer.state().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals("301", complaint.get("store_id").getAsString());
        assertEquals("1", complaint.get("member_id").getAsString());
        assertEquals("服务问题", complaint.get("reason").getAsString());
        assertEquals("上菜太慢，等了一个小时", complaint.get("content").getAsString());
        String[] imgs = complaint.get("imgs").getAsString().split(",");
        assertEquals(2, imgs.length);
        assertTrue(imgs[0].startsWith("upload/dynamic/") && imgs[1].startsWith("upload/dynamic/"));
    }

    /**
     * The older store homepage of a store found by keyword: its goods, questions newest
     * first; making it a favorite, asking a question and answering one.
     */
    @Test
    public void storeHomepageShowsGoodsAndTakesQuestionsAndAnswers() throws Exception {
        signIn();
        openStoreHomepage("火锅", "川味火锅店");
        assertEquals("川味火锅店", mHost.texts("tv_shop_name").get(0));
        assertEquals(Arrays.asList("麻辣牛油锅底", "肥牛卷"), texts(mHost.view("recyclerview_goods"), R.id.tv_shop_name));
        assertEquals("会员提问 (2)", mHost.text("tv_total"));
        assertEquals(Arrays.asList("晚上几点打烊？", "锅底可以做鸳鸯的吗？"), texts(mHost.view("recyclerview_quiz"), R.id.tv_ask_questions));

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
        assertEquals("会员提问 (3)", mHost.text("tv_total"));
        JsonObject asked = last(mServer.state().getAsJsonArray("store_questions"));
        assertEquals("门口可以停车吗", asked.get("question_title").getAsString());
        assertEquals("服务", asked.get("tag_name").getAsString());
        assertEquals("1", asked.get("member_id").getAsString());

        // the newest question (the one just asked) comes first; answer it
        mHost.tap("回答");
        assertEquals(ReplyActivity.class, mHost.current().getClass());
        assertEquals("门口可以停车吗", mHost.text("tv_comtext"));
        mHost.type("et_comments", "店门口有免费车位");
        mHost.tap("提交回答");
        mHost.tap("确定");
        assertEquals(ShopHomeActivity.class, mHost.current().getClass());
        JsonObject answer = last(last(mServer.state().getAsJsonArray("store_questions")).getAsJsonArray("answer"));
        assertEquals("店门口有免费车位", answer.get("answer_content").getAsString());
        assertEquals("测试用户", answer.get("answer_membername").getAsString());
        assertEquals(Arrays.asList("1个回答", "0个回答"), texts(mHost.view("recyclerview_quiz"), R.id.tv_size));
    }

    /** A transfer notice is refused without a photo, then published with one. */
    @Test
    public void publishesATransferNoticeWithItsPhoto() {
        signIn();
        mHost.tap("main_tab_publish");
        mHost.tap("门店转让");
        assertEquals(StoreTransferActivity.class, mHost.current().getClass());
        assertFalse(mHost.shows("ll_tishi"));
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
     * The 同城 page lists the shown notices nearest first; a notice's detail; the 出租/出售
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
                texts(mHost.view("vp_chat"), R.id.tv_title));

        mHost.tap("南山科技园餐饮店转让");
        assertEquals(LeaseSellActivity.class, mHost.current().getClass());
        assertEquals("80000元", mHost.text("tv_qian"));
        assertEquals("转让费", mHost.text("tv_qian1"));
        assertEquals("15000元", mHost.text("tv_yuezujin"));
        assertEquals("3年", mHost.text("tv_shenyuzuqi"));
        assertEquals("李女士", mHost.text("tv_ren"));
        assertEquals("深圳市南山区科技园南路8号", mHost.text("tv_adress"));
        assertFalse(mHost.shows("setting_btn_exit"));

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
        assertEquals(Arrays.asList("天河体育西临街旺铺出租"), texts(mHost.view("open_record_rv"), R.id.tv_title));
        mHost.tap("天河体育西临街旺铺出租");
        assertEquals("天河体育西临街旺铺出租", mHost.text("tv_title"));
        mHost.back();
        mHost.tap("tv_jiage");
        mHost.tap("1000元以下");
        assertTrue(mHost.shows("tv_w"));
        assertFalse(mHost.shows("open_record_rv"));
    }

    /** A notice without photos is listed, opens and can be shared. */
    @Test
    public void aNoticeWithoutPhotosIsListedOpensAndShares() {
        listings().get(1).getAsJsonObject().add("imgs", new JsonArray()); // 南山科技园餐饮店转让
        SPUtils.putDouble("Latitude", 31.23);
        SPUtils.putDouble("Longitude", 121.47);
        mHost.tap("main_tab_chat");
        showPage(R.id.vp_chat, 2);
        mHost.tap("南山科技园餐饮店转让");
        assertEquals(LeaseSellActivity.class, mHost.current().getClass());
        mHost.tap("iv_right2");
        assertTrue(mHost.shows("分享到"));
    }

    /** One's own notices, the taken-down one with its reason; deleting one. */
    @Test
    public void listsOwnNoticesAndDeletesOne() {
        signIn();
        mHost.tap("main_tab_me");
        mHost.tap("ll_my_fabu");
        assertEquals(MyReleaseActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("越秀北京路奶茶店转让", "海珠江南西小铺出租"), texts(mHost.view("view_pager"), R.id.tv_title));
        assertEquals(Arrays.asList("图片与描述不符，请修改后重新发布"), texts(mHost.view("view_pager"), R.id.tv_xiajia));

        mHost.tap("越秀北京路奶茶店转让");
        assertTrue(mHost.shows("setting_btn_exit"));
        mHost.tap("setting_btn_exit");
        mHost.tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyReleaseActivity.class, mHost.current().getClass());
        assertEquals(Arrays.asList("海珠江南西小铺出租"), texts(mHost.view("view_pager"), R.id.tv_title));
        for (JsonElement listing : listings()) {
            assertFalse("105".equals(listing.getAsJsonObject().get("id").getAsString()));
        }
    }

    /** A member who keeps 5 notices sees the hint, and the server refuses a sixth. */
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
        assertTrue(mHost.shows("ll_tishi"));
        fillTransferForm();
        mHost.tap("vp_item_goods_img");
        mHost.tap("从相册选择");
        mHost.tap("bt_informat_payment");
        assertEquals("您发布的信息已达5条，请先删除旧信息", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreTransferActivity.class, mHost.current().getClass());
        assertEquals(8, listings().size());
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

    /**
     * From the 商圈 tab's keyword search to a found store's older homepage. TradingAreaFragment2
     * opens SearchStoreActivity for its ll_buy (去买单) in processClick, but sets no listener on it
     * and its layout has no such view yet: the search screen is opened here as that button does.
     */
    private void openStoreHomepage(String keyword, String store) {
        mHost.tap("main_tab_area");
        mHost.current().startActivity(new Intent(mHost.current(), SearchStoreActivity.class));
        mHost.settle();
        mHost.type("search_view", keyword);
        mHost.enter("search_view");
        mHost.tap(store);
        assertEquals(ShopHomeActivity.class, mHost.current().getClass());
    }

    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** Shows a pager's page as a swipe would (the host's clock does not run smooth scrolls). */
    private void showPage(int pagerId, int page) {
        ((ViewPager) mHost.current().findViewById(pagerId)).setCurrentItem(page, false);
        mHost.settle();
    }

    private JsonArray listings() {
        return mServer.state().getAsJsonArray("listings");
    }

    /** A store whose position was never set still opens its homepage. */
    @Test
    public void storeHomepageOpensForAStoreWithoutCoordinates() {
        for (JsonElement e : mServer.state().getAsJsonArray("offline_stores")) {
            if (e.getAsJsonObject().get("store_id").getAsString().equals("301")) {
                e.getAsJsonObject().addProperty("store_lat", "");
                e.getAsJsonObject().addProperty("store_lng", "");
            }
        }
        openStoreHomepage("火锅", "川味火锅店");
        assertEquals("川味火锅店", mHost.texts("tv_shop_name").get(0));
    }

    /** At a store whose points rate is 1 (洁净洗衣), each goods shows its full price. */
    @Test
    public void storeHomepageShowsTheFullPriceWhereThePointsRateIsOne() {
        signIn();
        openStoreHomepage("洗衣", "洁净洗衣");
        assertEquals(Arrays.asList("¥20.0"), texts(mHost.view("recyclerview_goods"), R.id.tv_integral_price));
    }
}
