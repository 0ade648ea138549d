/*
 * Drives the app's account screens by tapping and typing, then checks the outcome both on screen
 * and in the server's JSON state. Each test starts on the login screen that the @Before step
 * reaches, works through mHost by view id or visible text, and reads back the current activity,
 * the latest toast, UserAuthority and SPUtils. The helpers at the end read the server state:
 * sessionMember maps the current token to a member id, smsCode gives the code sent to a phone, and
 * user finds an account by its mobile. enterPhone and setPassword fill the two forms that
 * registration, binding and both password resets share.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorratro.duipinmall.activity.chat.WebviewAboutActiviy;
import com.dorratro.duipinmall.activity.chat.WebviewActiviy3;
import com.dorratro.duipinmall.activity.user.login.InputPassword;
import com.dorratro.duipinmall.activity.user.login.LoginActivity;
import com.dorratro.duipinmall.activity.user.login.MsmcodeActivity;
import com.dorratro.duipinmall.activity.user.login.PhoneRegisteredActivity;
import com.dorratro.duipinmall.activity.user.service.HomeServiceActivity;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the WeChat sign-in's binding, registering, resetting a password, the legal pages, logging out. */
public class AccountJobsTest extends RunningApp {

    /**
     * A provider account in the seed; the user-type login refuses it and the user password reset
     * does not know it.
     */
    private static final String PROVIDER = "13900000002";
    /**
     * A number with no account in the seed, so registration can create it and a refused
     * registration leaves user() returning null for it.
     */
    private static final String NEW_PHONE = "13512345678";

    @Before
    public void openLogin() {
        // Runs before every test, so each one starts on LoginActivity with no session and the user
        // account type selected.
        mHost.tap("iv_cart"); // a guest's cart icon opens the login screen
    }


    @Test
    public void userLogsInWithPhoneAndPassword() {
        logIn(USER, PASSWORD);

        assertEquals(MainActivity.class, mHost.current().getClass());
        // The new token keys a server session for member "1", the seed user; a provider's session
        // maps to "2" instead.
        assertEquals("1", sessionMember());
        assertEquals(1, UserAuthority.getLoginType());
        assertEquals("测试用户", SPUtils.getString("member_name", ""));
    }

    @Test
    public void loginRefusesAWrongPasswordAndTheWrongAccountType() {
        // Each refusal shows its own toast; the wrong-type case must not log in even though the
        // phone and password belong to a real provider.
        logIn(USER, "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        logIn(PROVIDER, "123456"); // a provider's phone while the type is still 用户
        assertEquals("账号类型不符", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertFalse(UserAuthority.isLogin());
    }

    // Logging in as a provider, then logging out for providers

    @Test
    public void providerLogsInToTheServiceHomeAndLogsOut() {
        chooseProvider();
        logIn(PROVIDER, "123456");
        assertEquals(HomeServiceActivity.class, mHost.current().getClass());
        assertEquals("2", sessionMember());

        // Exit asks for confirmation, which is tapped by its button text.
        mHost.tap("me_service_btn_exit");
        mHost.tap("确定");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertFalse(UserAuthority.isLogin());
        // Logging out from the provider side resets the login type to 1, the user type, for the
        // next login.
        assertEquals(1, UserAuthority.getLoginType());
    }


    @Test
    public void bindingANewPhoneToAWechatAccountRegistersAndLogsIn() {
        // As LoginActivity does when the server knows no account for the WeChat unionid.
        SPUtils.putString("WXunionid", "wx-union-1");
        // The unionid and nickname must be in preferences before the screen opens; the new account
        // takes both, as the asserts at the end check.
        SPUtils.putString("WXnickname", "微信用户");
        mHost.current().startActivity(new Intent(mHost.current(), PhoneRegisteredActivity.class)
                .putExtra("typeCode", "4"));
        // Lets the started activity come up before its form is filled.
        mHost.settle();

        enterPhone(NEW_PHONE);
        mHost.type("security_code_input", smsCode(NEW_PHONE));
        setPassword("abc123");

        // Binding registers and logs in at once: the session's member is the newly created
        // account.
        assertEquals(MainActivity.class, mHost.current().getClass());
        JsonObject user = user(NEW_PHONE);
        assertEquals("wx-union-1", user.get("unionid").getAsString());
        assertEquals("微信用户", user.get("member_name").getAsString());
        assertEquals(user.get("member_id").getAsString(), sessionMember());
    }


    @Test
    public void registersWithTheSmsCodeThenLogsIn() {
        mHost.tap("toolbar_iv_register");
        enterPhone(NEW_PHONE);
        assertEquals(MsmcodeActivity.class, mHost.current().getClass());
        mHost.type("security_code_input", smsCode(NEW_PHONE));
        setPassword("abc123");

        // Plain registration does not log in; it returns to LoginActivity with the phone and
        // password already filled, so one tap logs in.
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertEquals("abc123", user(NEW_PHONE).get("member_password").getAsString());
        mHost.tap("login_btn_login"); // the form comes filled in
        assertEquals(MainActivity.class, mHost.current().getClass());
        assertEquals(user(NEW_PHONE).get("member_id").getAsString(), sessionMember());
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() {
        mHost.tap("toolbar_iv_register");
        enterPhone(USER);
        // A registered phone is refused with a toast and the screen stays on
        // PhoneRegisteredActivity, so the phone can be retyped there.
        assertEquals("该手机号码已被注册", ShadowToast.getTextOfLatestToast());
        assertEquals(PhoneRegisteredActivity.class, mHost.current().getClass());

        mHost.type("et_phone", NEW_PHONE);
        mHost.tap("login_btn_login");
        String code = smsCode(NEW_PHONE);
        // Picks whichever of two fixed codes differs from the real one, so the typed code can
        // never match by chance.
        mHost.type("security_code_input", code.equals("000000") ? "111111" : "000000");
        setPassword("abc123");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen on InputPassword and the server holds no account for the
        // number.
        assertEquals(InputPassword.class, mHost.current().getClass());
        assertNull(user(NEW_PHONE));
    }


    @Test
    public void userResetsThePasswordAndLogsInWithTheNewOne() {
        mHost.tap("login_tv_reset");
        // The same phone form then takes the user's phone, so the reset goes on from there.
        enterPhone(PROVIDER); // the user reset knows only users
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        mHost.type("et_phone", USER);
        mHost.tap("login_btn_login");
        mHost.type("security_code_input", smsCode(USER));
        setPassword("654321");

        // After the reset the login form comes back filled with the new password, and logging in
        // with it gives the user's session.
        assertEquals(LoginActivity.class, mHost.current().getClass());
        mHost.tap("login_btn_login");
        assertEquals(MainActivity.class, mHost.current().getClass());
        assertEquals("1", sessionMember());
    }

    @Test
    public void providerResetsThePasswordThroughTheManageRoutes() {
        // Choosing the provider type first sends the reset and the later login through the
        // provider's account, which ends on HomeServiceActivity.
        chooseProvider();
        mHost.tap("login_tv_reset");
        enterPhone(PROVIDER);
        mHost.type("security_code_input", smsCode(PROVIDER));
        setPassword("888888");

        assertEquals("888888", user(PROVIDER).get("member_password").getAsString());
        mHost.tap("login_btn_login");
        assertEquals(HomeServiceActivity.class, mHost.current().getClass());
    }

    // The legal pages and logging out, for users

    @Test
    public void settingsShowTheLegalPagesAndLogOut() {
        logIn(USER, PASSWORD);
        mHost.tap("main_tab_me");
        mHost.tap("iv_setting");

        // Each legal page opens its own WebView activity; shownPage finds a phrase from its HTML.
        mHost.tap("setting_tv_userLicense");
        assertEquals(WebviewActiviy3.class, mHost.current().getClass());
        assertTrue(shownPage().contains("注册即表示您同意遵守本协议"));
        mHost.back();
        mHost.tap("setting_tv_company");
        assertEquals(WebviewAboutActiviy.class, mHost.current().getClass());
        assertTrue(shownPage().contains("本公司运营"));
        mHost.back();

        mHost.tap("setting_btn_exit");
        mHost.tap("确定");
        assertEquals(LoginActivity.class, mHost.current().getClass());
        assertFalse(UserAuthority.isLogin());
        // Logging out clears the stored mobile to an empty string.
        assertEquals("", SPUtils.getString("member_mobile", "x"));
    }

    /**
     * Switches the login screen's account type to provider through its type picker.
     */
    private void chooseProvider() {
        mHost.tap("login_tv_type");
        mHost.tap("服务商");
    }

    /** On PhoneRegisteredActivity: the phone, the agreement ticked, then the button. */
    private void enterPhone(String phone) {
        mHost.type("et_phone", phone);
        mHost.tap("cbx_select");
        mHost.tap("login_btn_login");
    }

    /** On InputPassword: the password twice, the agreement ticked, then the button. */
    private void setPassword(String password) {
        mHost.type("et_phone", password);
        mHost.type("et_phonetwo", password);
        mHost.tap("cbx_select");
        mHost.tap("login_btn_login");
    }

    private String sessionMember() {
        // Looks the current token up in the sessions object of the server state; with no matching
        // session the result is null, as after a logout.
        JsonElement member = mServer.state().getAsJsonObject("sessions").get(UserAuthority.getToken());
        return member == null ? null : member.getAsString();
    }

    private String smsCode(String phone) {
        // Throws when no code was recorded for the phone, so call it only after the screen has
        // asked for one.
        return mServer.state().getAsJsonObject("sms_codes").get(phone).getAsString();
    }

    private JsonObject user(String phone) {
        // Returns the first account whose member_mobile equals the phone, or null when none does.
        for (JsonElement user : mServer.state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("member_mobile").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The HTML the current screen's WebView was given. */
    private String shownPage() {
        WebView webView = mHost.current().findViewById(R.id.webview);
        // A page given through loadDataWithBaseURL comes first; otherwise the data of the last
        // plain loadData call is returned.
        if (shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
            return shadowOf(webView).getLastLoadDataWithBaseURL().data;
        }
        return shadowOf(webView).getLastLoadData().data;
    }

    @Test
    public void registersANumberStartingWith19() {
        mHost.tap("toolbar_iv_register");
        // A number beginning with 19 passes the phone check and reaches the SMS code screen.
        enterPhone("19912345678");
        assertEquals(MsmcodeActivity.class, mHost.current().getClass());
    }
}
