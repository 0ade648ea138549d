/*
 * A two-tab bar that keeps at most one of its two RelativeLayout children, image_hone and
 * image_fenclass, selected, and reports each tab change to an IButtitemClickListeners. After
 * inflation it wires both children to onClick and clicks the first one, so that tab starts
 * selected. A listener set after inflation is not told about that first click. onClick ignores
 * taps on the tab that is already current, clears both selections, tells the listener the view id,
 * and then selects the tapped child.
 */
package com.dorratro.duipinmall.ui.me;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.callbackinterface.IButtitemClickListeners;

public class UIBarColumns extends LinearLayout implements View.OnClickListener {
	private RelativeLayout image_hone;
	private RelativeLayout image_fenclass;
	/**
	 * View.NO_ID matches no view id, so the first click always takes effect.
	 */
	private int mCurrnTabId = View.NO_ID;
	private IButtitemClickListeners mitemClickListener;

	public UIBarColumns(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {// 重绘基类的方法。在inflate结束后，执行界面渲染
		super.onFinishInflate();
		initUI();
		// Runs after initUI, so onClick already has both fields and the first tab is selected from
		// the start.
		findViewById(R.id.image_hone).performClick();

	}

	private void initUI() {
		findViewById(R.id.image_hone).setOnClickListener(this);
		findViewById(R.id.image_fenclass).setOnClickListener(this);
		image_hone = (RelativeLayout) findViewById(R.id.image_hone);
		image_fenclass = (RelativeLayout) findViewById(R.id.image_fenclass);
	}

	@Override
	public void onClick(View view) {
		// A tap on the tab that is already current does nothing, so the listener hears only real
		// changes.
		if (mCurrnTabId != view.getId()) {
			mCurrnTabId = view.getId();
			// Both tabs are cleared first so that only the tapped one ends up selected.
			defaults();
			if (mitemClickListener != null)
				mitemClickListener.setItemClicked(view.getId());
			switch (view.getId()) {
				case R.id.image_hone:
					image_hone.setSelected(true);
					break;
				case R.id.image_fenclass:
					image_fenclass.setSelected(true);
					break;
			}
		}
	}

	private void defaults() {
		image_hone.setSelected(false);
		image_fenclass.setSelected(false);
	}

	public void setIButtitemClickListener(IButtitemClickListeners itemClickListener) {
		this.mitemClickListener = itemClickListener;
	}
}
