/*
 * Manages each screen's setup and teardown. onCreate registers the screen with AppManager and
 * creates a shared PromptDialog. It applies the status-bar flags chosen while getLayoutId() runs,
 * then sets the content. The ImmersionBar starts only if a subclass turns it on, and the init
 * hooks run last. onDestroy releases the bar and the AppManager entry.
 */
package com.dorratro.duipinmall.base;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.dorratro.duipinmall.utils.AppManager;
import com.dorratro.duipinmall.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Base screen: sets the layout from getLayoutId(), then runs initViews, initListener and
 * initData in that order, and sends clicks of the views given to setOnClick to processClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected PromptDialog mPromptDialog;
    protected ImmersionBar mImmersionBar;

    /**
     * These are read only once, by setupStatusBar in onCreate, so setting them after getLayoutId()
     * returns has no effect.
     */
    private boolean mImmersion;
    private boolean mDarkStatusText;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Subclasses use mPromptDialog (loading, alerts) without making their own.
        mPromptDialog = new PromptDialog(this);
        // getLayoutId() may call setImerisongBar/setGrent, so the bar is set up after it.
        int layoutId = getLayoutId();
        setupStatusBar();
        // The content is set before initViews, so findView in the subclass hooks finds the
        // layout's views.
        setContentView(layoutId);
        // Off by default; a subclass overrides isImmersionBarEnabled to return true. Otherwise
        // mImmersionBar stays null, which onDestroy checks.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /** Lets the content draw under a translucent status bar. */
    public void setImerisongBar(boolean immersion) {
        mImmersion = immersion;
    }

    /** Dark status bar icons, for screens with a light title bar. */
    public void setGrent(boolean dark) {
        mDarkStatusText = dark;
    }

    private void setupStatusBar() {
        // FLAG_TRANSLUCENT_STATUS needs API 19 and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23.
        // Older devices skip the flag and keep the default bar.
        if (mImmersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mDarkStatusText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the decor view's current flags rather than adding to
            // them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setOnClick(View v) {
        v.setOnClickListener(this);
    }

    public void nextActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimen "status_bar_height" by name. It returns 0 when no such
        // resource exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public boolean isFastClick() {
        return ScreenUtil.isFastClick();
    }

    public boolean isLocServiceEnable() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is enabled, so network-only location
        // counts as on.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
