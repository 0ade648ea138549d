package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

/**
 * One row of the chat message list. The constructor inflates the row ({@link #onInflateView()})
 * and finds its views ({@link #onFindViewById()}); the list then fills it from the message by
 * calling {@link #onSetUpView()}, after a subclass's constructor has set its own fields.
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    /** The activity showing the list; the context the row was made with. */
    protected Activity activity;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    /** The upload progress text of rows that send a file, when their layout has one. */
    protected TextView percentageView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    /**
     * Inflates the row's layout into this view.
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /**
     * Shows the message in the row's views.
     */
    protected abstract void onSetUpView();
}
