/*
 * Searches one group conversation held by the Hyphenate chat client for text messages that contain
 * a keyword. initViews reads the conversation id from the "groupId" extra and binds mResults to a
 * quick adapter. Each tap on the search button trims the input and, if it is not blank, calls
 * search, which refills mResults and toggles the empty view. Messages come only from the client's
 * local conversation and database.
 */
package com.dorratro.duipinmall.activity.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.base.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查找聊天记录: the text messages of the conversation "groupId" that contain the typed words.
 */
public class GroupSearchMessageActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEdtSearch;
    private TextView mTvSearch;
    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> mAdapter;
    private final List<EMMessage> mResults = new ArrayList<>();
    private String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_search_message;
    }

    @Override
    public void initViews() {
        groupId = getIntent().getStringExtra("groupId");
        mIvBack = findView(R.id.iv_back);
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText("查找聊天记录");
        mEdtSearch = findView(R.id.edt_search);
        mTvSearch = findView(R.id.tv_search);
        mTvEmpty = findView(R.id.tv_empty);
        mRecyclerView = findView(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_group_search_message, mResults) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                // Own messages show as 我; other messages use the nickName attribute and fall back
                // to the sender id when that attribute is absent.
                String name = item.direct() == EMMessage.Direct.SEND ? "我" : item.getStringAttribute("nickName", item.getFrom());
                helper.setText(R.id.tv_name, name);
                // The cast holds because search only ever adds TXT messages to mResults.
                helper.setText(R.id.tv_content, ((EMTextMessageBody) item.getBody()).getMessage());
                helper.setText(R.id.tv_time, DateUtils.getTimestampString(new Date(item.getMsgTime())));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(mIvBack);
        setOnClick(mTvSearch);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String keyword = mEdtSearch.getText().toString().trim();
                // A blank entry shows a toast and leaves the previous results on screen.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    search(keyword);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only plain text messages (no red packet or coupon data) are searched.
     */
    private void search(String keyword) {
        // Cleared first so a new search never keeps hits from the last one. When the conversation
        // is null, the list stays empty.
        mResults.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            List<EMMessage> loaded = conversation.getAllMessages();
            // getAllMessages holds only what is in memory, so the gap to the stored total is
            // loaded from the database before filtering. Example: 120 stored and 20 in memory
            // gives missing = 100, loaded as the messages before the earliest one in memory.
            int missing = conversation.getAllMsgCount() - loaded.size();
            if (missing > 0) {
                // With nothing in memory there is no starting message, so null is passed as the
                // start id.
                String startMsgId = loaded.isEmpty() ? null : loaded.get(0).getMsgId();
                conversation.loadMoreMsgFromDB(startMsgId, missing);
            }
            // getAllMessages is read again so that the messages just loaded are included.
            for (EMMessage message : conversation.getAllMessages()) {
                // A missing attri_type counts as 0, so plain text is kept and messages carrying a
                // nonzero type are skipped. contains is case-sensitive.
                if (message.getType() == EMMessage.Type.TXT && message.getIntAttribute("attri_type", 0) == 0
                        && ((EMTextMessageBody) message.getBody()).getMessage().contains(keyword)) {
                    mResults.add(message);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty view also appears when the conversation could not be found.
        mTvEmpty.setVisibility(mResults.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
