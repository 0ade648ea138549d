/*
 * The chat tab's three pages are plain views built once in initViews, kept in mPages and handed to
 * the pager by the inner ChatPagerAdapter, which also adds the local-listing child fragment the
 * first time that page is created. The conversation list is rebuilt from the chat client's
 * in-memory conversations on resume, whenever the tab is unhidden and after a delete. The followed
 * friends are fetched over HTTP each time their page is selected, and a followed friend is removed
 * from the list only after the chat server has confirmed the contact deletion. initListener relies
 * on the adapters and header made in initViews, so initViews must run first; the EventBus
 * registration made there is undone in onDestroy.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.activity.chat.MyFirendsListActivity;
import com.dorratro.duipinmall.activity.chat.ShopPublishActivity;
import com.dorratro.duipinmall.activity.chat.circlefirends.MyCircliFirendsActivity2;
import com.dorratro.duipinmall.activity.chat.circlefirends.SearchFollowActivity;
import com.dorratro.duipinmall.activity.chat.event.AllMessageReadedEvent;
import com.dorratro.duipinmall.adapter.ChatConvertListAdapter;
import com.dorratro.duipinmall.adapter.FollowFirendAdapter;
import com.dorratro.duipinmall.application.DuiPinApplication;
import com.dorratro.duipinmall.base.BaseFragment;
import com.dorratro.duipinmall.bean.FollowFirendsBean;
import com.dorratro.duipinmall.controller.UserAuthority;
import com.dorratro.duipinmall.greendao.ChatConstaacts;
import com.dorratro.duipinmall.okgo.DialogCallback;
import com.dorratro.duipinmall.utils.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat tab (消息) of MainActivity. Its pages: 消息 (the chat client's conversations, newest
 * first), 关注 (the followed friends from huanxin/concern-list, under a search row that opens
 * SearchFollowActivity with them) and 同城 (ChatListFragment2, the local listings near the stored
 * location). The title bar opens the mall announcements, the friend list and the friend circle;
 * a dot on 朋友圈 shows unread circle notifications.
 */
public class ChatListFragment extends BaseFragment {

    /**
     * The order must match mPages, since PAGE_FOLLOW and PAGE_LOCAL index both arrays.
     */
    private static final String[] PAGE_TITLES = {"消息", "关注", "同城"};
    private static final int PAGE_FOLLOW = 1;
    private static final int PAGE_LOCAL = 2;
    /**
     * Lets instantiateItem find a ChatListFragment2 that was already added, so the page gets only
     * one even when the pager creates the page again.
     */
    private static final String TAG_LOCAL = "chat_local";

    private TextView mTvFirends;
    private TextView mTvCircle;
    private View mViewCircleDot;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The same view objects are added and removed by the pager each time and never rebuilt.
     */
    private View[] mPages;
    private View mFollowHeader;
    /**
     * This list object is handed to ChatConvertListAdapter once; refreshConversations clears and
     * refills it in place instead of replacing it.
     */
    private List<EMConversation> mConversations;
    private ChatConvertListAdapter mConvertAdapter;
    /**
     * Filled in place on each successful load and copied into the search screen's intent.
     */
    private List<ChatConstaacts> mFollowFirends;
    private FollowFirendAdapter mFollowAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mTvFirends = findView(R.id.tv_firends);
        mTvCircle = findView(R.id.tv_circle);
        mViewCircleDot = findView(R.id.view_circle_dot);
        mTabLayout = findView(R.id.tab_chat);
        mViewPager = findView(R.id.vp_chat);

        mConversations = new ArrayList<>();
        RecyclerView conversationList = newList();
        mConvertAdapter = new ChatConvertListAdapter(R.layout.item_chat_conversation, mConversations);
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无消息");
        mConvertAdapter.setEmptyView(emptyView);
        conversationList.setAdapter(mConvertAdapter);

        // Exactly one header (the search row): FollowFirendAdapter counts on it for the delete
        // position.
        mFollowFirends = new ArrayList<>();
        RecyclerView followList = newList();
        mFollowAdapter = new FollowFirendAdapter(R.layout.item_follow_firends, mFollowFirends);
        mFollowHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_follow_head, null);
        mFollowAdapter.addHeaderView(mFollowHeader);
        followList.setAdapter(mFollowAdapter);

        // ChatListFragment2 goes into this page when the pager first shows it.
        FrameLayout localPage = new FrameLayout(getActivity());
        // The transaction in instantiateItem targets this id, so the container must carry it and
        // be attached to the pager before the fragment is added.
        localPage.setId(R.id.fl_chat_local);

        mPages = new View[]{conversationList, followList, localPage};
        // setupWithViewPager reads its tab titles from the adapter's getPageTitle, so the adapter
        // has to be set first.
        mViewPager.setAdapter(new ChatPagerAdapter());
        mTabLayout.setupWithViewPager(mViewPager);
        // A tapped tab shows its page at once rather than scrolling to it.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Each list gets its own LinearLayoutManager, because one manager can serve only one
     * RecyclerView.
     */
    private RecyclerView newList() {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return list;
    }

    @Override
    public void initListener() {
        setOnClick(mTvFirends);
        setOnClick(mTvCircle);
        setOnClick(findView(R.id.tv_notice));
        setOnClick(mFollowHeader.findViewById(R.id.tv_search_follow));
        // The adapter has already deleted the conversation from the chat client; the list is
        // read again from there.
        mConvertAdapter.setOnDeleteClickLister(new ChatConvertListAdapter.OnClickDeleteListener() {
            @Override
            public void deleteFriends(int positon, String userId) {
                // The list is read again whether or not the contact deletion succeeded.
                deleteContact(userId);
                refreshConversations();
            }

            @Override
            public void deleteChatHistor(int positon) {
                refreshConversations();
            }
        });
        mFollowAdapter.setOnDeleteClickLister(new FollowFirendAdapter.OnClickDeleteListener() {
            @Override
            public void deleteFriends(int positon, String userId) {
                // The row is removed only after the server accepts the deletion, and the bounds
                // check drops a stale position; with 3 friends, positon 3 is ignored.
                if (deleteContact(userId) && positon >= 0 && positon < mFollowFirends.size()) {
                    mFollowFirends.remove(positon);
                    mFollowAdapter.notifyDataSetChanged();
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The follow list is fetched again on every selection, so going from 同城 back to 关注
                // reloads it.
                if (position == PAGE_FOLLOW) {
                    loadFollowFirends();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The conversations are read in onResume and whenever the tab is shown again; the followed
        // friends when their page is selected.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches messages that arrived while another screen was in front.
        refreshConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // False means the tab has just been shown again in MainActivity.
        if (!hidden) {
            refreshConversations();
        }
    }

    /**
     * Reads the conversations from the chat client, the latest message first (conversations
     * without messages last), and the circle-notification dot.
     */
    private void refreshConversations() {
        // The map's values are copied, so the sort below works on a list of this fragment's own.
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                // The arguments are swapped to sort newest first: with c1 at 100 and c2 at 200,
                // the result is 1, so c2 comes first. A conversation with no messages counts as 0
                // and sorts after all others.
                return Long.compare(lastMessageTime(c2), lastMessageTime(c1));
            }
        });
        mConversations.clear();
        mConversations.addAll(conversations);
        mConvertAdapter.notifyDataSetChanged();
        // The dot's state is read from shared preferences on each refresh.
        mViewCircleDot.setVisibility(SPUtils.getBoolean("hasUnreadCircleNotifation", false) ? View.VISIBLE : View.GONE);
    }

    private static long lastMessageTime(EMConversation conversation) {
        EMMessage message = conversation.getLastMessage();
        return message == null ? 0 : message.getMsgTime();
    }

    /**
     * Ends the friendship with the user on the chat server. False (with a toast) when it fails.
     */
    private boolean deleteContact(String userId) {
        try {
            EMClient.getInstance().contactManager().deleteContact(userId);
            return true;
        } catch (HyphenateException e) {
            // The toast shows the Delete_failed text followed by the exception's message.
            Toast.makeText(DuiPinApplication.getContext(), getString(R.string.Delete_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The friends the signed-in member follows, identified by the stored "member_mobile".
     */
    private void loadFollowFirends() {
        // When signed out, nothing is requested and the list keeps what it showed before.
        if (!UserAuthority.isLogin()) {
            return;
        }
        // The member parameter is the stored mobile number, or an empty string if none is stored.
        OkGo.<FollowFirendsBean>post("http://pd.example/?r=huanxin/concern-list")
                .params("member", SPUtils.getString("member_mobile", ""))
                .tag(this)
                .execute(new DialogCallback<FollowFirendsBean>(getActivity(), FollowFirendsBean.class) {
                    @Override
                    public void onSuccess(Response<FollowFirendsBean> response) {
                        FollowFirendsBean body = response.body();
                        // A body that could not be parsed into a bean is reported as a network
                        // error.
                        if (body == null) {
                            Toast.makeText(DuiPinApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else if (!body.isStatus()) {
                            Toast.makeText(DuiPinApplication.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The list is cleared only on success, so a failed or rejected call
                            // leaves the previous friends visible.
                            mFollowFirends.clear();
                            // A missing data object or list leaves the page empty instead of
                            // failing.
                            if (body.getData() != null && body.getData().getY() != null) {
                                mFollowFirends.addAll(body.getData().getY());
                            }
                            mFollowAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_firends:
                // Both the friend list and the friend circle need a signed-in member; the
                // announcements below do not.
                if (UserAuthority.isLogin()) {
                    startActivity(new Intent(getActivity(), MyFirendsListActivity.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_circle:
                if (UserAuthority.isLogin()) {
                    startActivity(new Intent(getActivity(), MyCircliFirendsActivity2.class));
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_notice:
                startActivity(new Intent(getActivity(), ShopPublishActivity.class));
                break;
            case R.id.tv_search_follow:
                Intent intent = new Intent(getActivity(), SearchFollowActivity.class);
                // A new ArrayList of the current friends is sent; if the follow page has never
                // loaded, it is empty.
                intent.putExtra("bean", new ArrayList<>(mFollowFirends));
                startActivity(intent);
                break;
        }
    }

    /** MyCirclrMessageActivity has marked every circle notification read. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllMessageReadedEvent event) {
        mViewCircleDot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Type 1 and the stored coordinates are passed; a position that was never stored goes as 0.0
     * and 0.0.
     */
    private ChatListFragment2 newLocalPage() {
        ChatListFragment2 fragment = new ChatListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putDouble("latitude", SPUtils.getDouble("Latitude", 0.0));
        bundle.putDouble("longitude", SPUtils.getDouble("Longitude", 0.0));
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The three page views; the 同城 page gets its ChatListFragment2 the first time it is shown. */
    private class ChatPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view, so identity is the match.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // destroyItem has already removed this view from the container, so it can be added
            // again here; a view can have only one parent.
            View page = mPages[position];
            container.addView(page);
            // The tag check stops a second ChatListFragment2 when page 2 is created again after
            // the pager has dropped it, for example after moving back to page 0.
            if (position == PAGE_LOCAL && getChildFragmentManager().findFragmentByTag(TAG_LOCAL) == null) {
                // commitNowAllowingStateLoss adds the fragment at once and does not throw if the
                // state has already been saved.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_chat_local, newLocalPage(), TAG_LOCAL)
                        .commitNowAllowingStateLoss();
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the child fragment stays in the child fragment manager and
            // reappears with the view.
            container.removeView((View) object);
        }
    }
}
