/*
 * Hosts the five tab fragments in R.id.main_content, each under the tag "tab" plus its index. A
 * tab's fragment is built on its first selection and after that is only hidden and shown, so
 * mCurrentTab alone ties the tab buttons to the visible fragment. Clicks, EventBus events from
 * other screens and a fresh sign-in all switch tabs through selectTab, while sign-out or sign-in
 * drops every tab fragment through resetTabs. The unread badge reads the chat client's count on
 * resume and whenever the registered message listener fires. Both that listener and the EventBus
 * subscription are added in initViews and removed in onDestroy.
 */
package com.dorratro.duipinmall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dorratro.duipinmall.activity.chat.event.LoginOutEvent;
import com.dorratro.duipinmall.activity.user.service.HomeServiceActivity;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseActivity;
import com.dorratro.duipinmall.bean.GoShopCarEvenBus;
import com.dorratro.duipinmall.bean.GoShopEvenBus;
import com.dorratro.duipinmall.bean.GoShopEvenBus2;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.mall.ui.MallFragment;
import com.dorratro.duipinmall.ui.cart.NewShopCartFragment;
import com.dorratro.duipinmall.ui.home.ChatListFragment;
import com.dorratro.duipinmall.ui.home.PublishActivity;
import com.dorratro.duipinmall.ui.home.TradingAreaFragment2;
import com.dorratro.duipinmall.ui.me.MeFragment;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The launcher and the root of the task: hosts the tabs (商城, 商圈, 消息, 购物车, 我的) and the publish
 * entry; the 消息 tab shows the unread chat-message count. A signed-in service provider
 * (login_type 2) is sent on to HomeServiceActivity.
 */
public class MainActivity extends BaseActivity {

    /**
     * The indices follow the order of mTabs in initViews and the cases of newTab, so a tab button,
     * its fragment tag and its fragment class share one number.
     */
    private static final int TAB_MALL = 0;
    private static final int TAB_AREA = 1;
    private static final int TAB_CHAT = 2;
    private static final int TAB_CART = 3;
    private static final int TAB_ME = 4;

    private TextView[] mTabs;
    private TextView mTvPublish;
    private TextView mTvUnread;
    /**
     * -1 means no tab has been shown yet, or all were just removed, so selectTab has nothing to
     * hide.
     */
    private int mCurrentTab = -1;

    /**
     * Keeps the badge current while this screen is alive; it is registered in initViews and
     * removed in onDestroy.
     */
    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            updateUnreadLabel();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        mTabs = new TextView[]{findView(R.id.main_tab_mall), findView(R.id.main_tab_area),
                findView(R.id.main_tab_chat), findView(R.id.main_tab_cart), findView(R.id.main_tab_me)};
        mTvPublish = findView(R.id.main_tab_publish);
        mTvUnread = findView(R.id.main_tab_unread);
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    public void initListener() {
        for (TextView tab : mTabs) {
            setOnClick(tab);
        }
        setOnClick(mTvPublish);
    }

    @Override
    public void initData() {
        // For a service provider the activity finishes at once and no tab is ever built; otherwise
        // the mall tab is shown first.
        if (!goServiceHome()) {
            selectTab(TAB_MALL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each return, so messages read in a chat lower the badge.
        updateUnreadLabel();
    }

    /**
     * Shows the chat client's unread-message count on the 消息 tab; hidden at 0. Called again when
     * messages arrive, and by ChatConvertListAdapter after it deletes a conversation.
     */
    public void updateUnreadLabel() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            mTvUnread.setText(String.valueOf(count));
            mTvUnread.setVisibility(View.VISIBLE);
        } else {
            mTvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest launch, since this existing instance receives it
        // instead of a new one.
        setIntent(intent);
        if (goServiceHome()) {
            return;
        }
        if ("TWO".equals(intent.getStringExtra("Exitstatus"))) {
            // Just signed in as a user: the tabs are made anew so they load the member's data.
            resetTabs();
        }
    }

    /** A signed-in service provider has its own home screen. */
    private boolean goServiceHome() {
        // Checked both at start and on every new intent, so a provider who signs in while this
        // screen exists is also moved to the provider home.
        if (UserAuthority.isLogin() && UserAuthority.getLoginType() == 2) {
            nextActivity(HomeServiceActivity.class);
            // Finishing removes the tabs screen so that back does not return to it.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void processClick(View v) {
        if (v == mTvPublish) {
            nextActivity(PublishActivity.class);
            return;
        }
        // Matches by view identity; the position in mTabs is the tab index.
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The previous tab is hidden, not removed, so its fragment keeps its views and data for
        // when it is shown again.
        if (mCurrentTab >= 0) {
            Fragment current = manager.findFragmentByTag(tag(mCurrentTab));
            if (current != null) {
                transaction.hide(current);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tag(index));
        if (fragment == null) {
            // First visit to this tab: the fragment is created and tagged, e.g. the cart tab is
            // added as "tab3".
            transaction.add(R.id.main_content, newTab(index), tag(index));
        } else {
            transaction.show(fragment);
        }
        // Committed synchronously so the fragment manager holds the new tag before any later
        // lookup; allowing state loss lets an EventBus switch run even after the activity has
        // saved its state.
        transaction.commitNowAllowingStateLoss();
        mCurrentTab = index;
        for (int i = 0; i < mTabs.length; i++) {
            // Exactly one button, the one at index, is marked selected.
            mTabs[i].setSelected(i == index);
        }
    }

    private void resetTabs() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            Fragment fragment = manager.findFragmentByTag(tag(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Removal must finish before selectTab looks the tags up, else selectTab would find and
        // show the old fragments instead of creating new ones.
        transaction.commitNowAllowingStateLoss();
        // Cleared so that selectTab does not try to hide a fragment that is already gone.
        mCurrentTab = -1;
        selectTab(TAB_MALL);
    }

    private static String tag(int index) {
        return "tab" + index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case TAB_AREA:
                return new TradingAreaFragment2();
            case TAB_CHAT:
                return new ChatListFragment();
            case TAB_CART:
                return new NewShopCartFragment();
            case TAB_ME:
                return new MeFragment();
            // TAB_MALL and any index outside the constants both give the mall.
            default:
                return new MallFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoShopCarEvenBus event) {
        // Other screens post these events to bring the cart tab or the mall tab forward.
        selectTab(TAB_CART);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoShopEvenBus event) {
        selectTab(TAB_MALL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoShopEvenBus2 event) {
        selectTab(TAB_MALL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // The cached member data is dropped before the tabs are rebuilt, so the new fragments do
        // not show the signed-out member.
        DuiPinApplication.userInfo = null;
        resetTabs();
    }

    @Override
    protected void onDestroy() {
        // Both registrations are undone here so the bus and the chat client no longer call into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroy();
    }
}
