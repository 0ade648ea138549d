/*
 * A RelativeLayout used as a tab bar of six TextView tabs, of which at most one is selected at a
 * time. Once inflated, it registers itself as the click handler for every tab and simulates a
 * click on image_hone, so that tab starts selected. Clicking a tab other than the current one
 * records its id, clears all six, reports the id to the listener if one is set, and then selects
 * the clicked tab. Clicking the current tab again does nothing.
 */
package com.dorratro.duipinmall.ui.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.controller.IButtitemClickListener;

public class UIBarColumn extends RelativeLayout implements View.OnClickListener {

    private TextView image_message;
    private TextView image_hone;
    private TextView image_fenclass;
    private TextView image_messages;
    private TextView image_hones;
    private TextView image_fenclasss;

    private IButtitemClickListener mitemClickListener;

    /**
     * View.NO_ID never equals a tab id, so the first click is always handled.
     */
    private int mCurrnTabId = View.NO_ID;

    public UIBarColumn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUI();
        // This runs during inflation, before any caller can call setIButtitemClickListener, so no
        // listener hears about this first selection; mCurrnTabId becomes image_hone's id.
        findViewById(R.id.image_hone).performClick();

    }

    private void initUI() {


        findViewById(R.id.image_message).setOnClickListener(this);
        findViewById(R.id.image_hone).setOnClickListener(this);
        findViewById(R.id.image_fenclass).setOnClickListener(this);
        findViewById(R.id.image_messages).setOnClickListener(this);
        findViewById(R.id.image_hones).setOnClickListener(this);
        findViewById(R.id.image_fenclasss).setOnClickListener(this);

        image_message = (TextView) findViewById(R.id.image_message);
        image_hone = (TextView) findViewById(R.id.image_hone);
        image_fenclass = (TextView) findViewById(R.id.image_fenclass);
        image_messages = (TextView) findViewById(R.id.image_messages);
        image_hones = (TextView) findViewById(R.id.image_hones);
        image_fenclasss = (TextView) findViewById(R.id.image_fenclasss);

    }

    @Override
    public void onClick(View view) {
        // Repeat clicks on the current tab are ignored, so the listener only hears about actual
        // changes of tab.
        if (mCurrnTabId != view.getId()) {
            Log.i("520it", "我到这里了吗");
            mCurrnTabId = view.getId();

            // All six are cleared first so that the switch below leaves exactly one tab selected.
            defaults();
            if (mitemClickListener != null) {
                // The listener runs before the new tab is marked selected.
                mitemClickListener.setItemClicked(view.getId());
            }

            switch (view.getId()) {
                case R.id.image_hone:
                    image_hone.setSelected(true);
                    break;
                case R.id.image_fenclass:
                    image_fenclass.setSelected(true);
                    break;
                case R.id.image_message:
                    image_message.setSelected(true);
                    break;
                case R.id.image_hones:
                    image_hones.setSelected(true);
                    break;
                case R.id.image_fenclasss:
                    image_fenclasss.setSelected(true);
                    break;
                case R.id.image_messages:
                    image_messages.setSelected(true);
                    break;

            }

        }


    }


    private void defaults() {
        image_message.setSelected(false);
        image_hone.setSelected(false);
        image_fenclass.setSelected(false);
        image_messages.setSelected(false);
        image_hones.setSelected(false);
        image_fenclasss.setSelected(false);
    }


    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setIButtitemClickListener(IButtitemClickListener in) {
        mitemClickListener = in;

    }
}
