package com.dorratro.duipinmall;

import android.os.SystemClock;

import com.dorratro.duipinmall.host.AppHost;
import com.dorratro.duipinmall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AreaJobsTest {

    private ShopServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new ShopServer();
        System.setProperty("shop.server", mServer.start());
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        mServer.stop();
    }

    @Test
    public void probe() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.launch();
        System.out.println("PROBE launch " + SystemClock.uptimeMillis());
        host.tap("main_tab_area");
        System.out.println("PROBE area " + SystemClock.uptimeMillis());
        host.tap("lin1_goods");
        System.out.println("PROBE store " + SystemClock.uptimeMillis());
        android.support.v4.view.ViewPager pager = host.current().findViewById(R.id.viewpager);
        host.tap("评论");
        System.out.println("PROBE comment " + SystemClock.uptimeMillis() + " item " + pager.getCurrentItem() + " scroll " + pager.getScrollX() + " w " + pager.getWidth());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        
        System.out.println("PROBE comment2 " + SystemClock.uptimeMillis() + " item " + pager.getCurrentItem() + " scroll " + pager.getScrollX());
        host.back();
        System.out.println("PROBE back " + SystemClock.uptimeMillis());
    }
}
