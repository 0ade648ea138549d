package com.dorratro.duipinmall.host;

import com.dorratro.duipinmall.MainActivity;
import com.dorratro.duipinmall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What the job tests and the start begin with: the server stand-in serving, the app pointed at
 * it (system property shop.server) and launched by the host, which prints its screens into
 * mPrinted (the start prints them to System.out). The server stops after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {

    /** The seeded user's login. */
    protected static final String USER = "13800000001";
    protected static final String PASSWORD = "123456";

    protected final ShopServer mServer = new ShopServer();
    protected final ByteArrayOutputStream mPrinted = new ByteArrayOutputStream();
    protected String mOrigin;
    protected AppHost mHost;

    @Before
    public void startServerAndApp() throws Exception {
        mOrigin = mServer.start();
        System.setProperty("shop.server", mOrigin);
        mHost = new AppHost(printTo());
        mHost.launch();
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        mServer.stop();
    }

    /** Where the host prints the screens. */
    protected PrintStream printTo() throws Exception {
        return new PrintStream(mPrinted, true, "UTF-8");
    }

    /** From the mall home: the cart icon asks a guest to log in; logs in as the seeded user. */
    protected void signIn() {
        mHost.tap("iv_cart");
        logIn(USER, PASSWORD);
        if (!(mHost.current() instanceof MainActivity)) {
            throw new IllegalStateException("signing in ended on " + mHost.current());
        }
    }

    /** Fills in the login screen shown and taps its button. */
    protected void logIn(String phone, String password) {
        mHost.type("login_edt_userName", phone);
        mHost.type("login_edt_userPass", password);
        mHost.tap("login_btn_login");
    }
}
