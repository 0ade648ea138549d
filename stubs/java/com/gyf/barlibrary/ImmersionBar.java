// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), written for this project from its callers; not the library's code.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar of an activity's (or a dialog's) window transparent, with the content
 * drawn under it, on {@link #init()}. Callers put a view of the status bar's height at the top.
 */
public class ImmersionBar {

    private final Window mWindow;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;

    private ImmersionBar(Window window) {
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    /**
     * For a dialog shown over activity; tag names the dialog in the real library and is not needed
     * here.
     */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return new ImmersionBar(dialog.getWindow());
    }

    /**
     * The view that stands under the status bar. The callers size it themselves and the bar is
     * transparent, so the view is left as it is.
     */
    public ImmersionBar statusBarView(View view) {
        return this;
    }

    /**
     * Dark status bar icons and text. darkAlpha darkens the bar on systems without dark icons;
     * every system this runs on has them.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float darkAlpha) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * Resizes the window for the soft keyboard so that input fields stay visible.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        mWindow.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    public void destroy() {
    }
}
