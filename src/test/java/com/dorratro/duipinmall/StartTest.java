/*
 * Checks that the app starts in MainActivity with the mall page showing, and that each bottom tab
 * swaps in its own fragment. The helper shown looks for the single visible fragment in the current
 * activity's support fragment manager.
 */
package com.dorratro.duipinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dorratro.duipinmall.host.AppHost;
import com.dorratro.duipinmall.host.RunningApp;
import com.dorratro.duipinmall.mall.ui.MallFragment;
import com.dorratro.duipinmall.ui.cart.NewShopCartFragment;
import com.dorratro.duipinmall.ui.home.ChatListFragment;
import com.dorratro.duipinmall.ui.home.TradingAreaFragment2;
import com.dorratro.duipinmall.ui.me.MeFragment;

import org.junit.Test;

/** The program starts from its manifest to MainActivity, and each tab shows its page. */
public class StartTest extends RunningApp {

    @Test
    public void startsToMainActivityAndEachTabShowsItsPage() {
        AppHost host = mHost;
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(shown(host) instanceof MallFragment);

        host.tap("main_tab_area");
        assertTrue(shown(host) instanceof TradingAreaFragment2);
        host.tap("main_tab_chat");
        assertTrue(shown(host) instanceof ChatListFragment);
        host.tap("main_tab_cart");
        assertTrue(shown(host) instanceof NewShopCartFragment);
        host.tap("main_tab_me");
        assertTrue(shown(host) instanceof MeFragment);
        // Coming back to the mall tab checks that the first page returns after the others were
        // shown.
        host.tap("main_tab_mall");
        assertTrue(shown(host) instanceof MallFragment);
    }

    /**
     * Returns the one visible fragment, or null if none is visible, so the caller's instanceof
     * check fails. A second visible fragment fails the assertion at once, which also proves that
     * each tab hides the page it replaces.
     */
    private static Fragment shown(AppHost host) {
        Fragment visible = null;
        for (Fragment f : ((AppCompatActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab page at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
