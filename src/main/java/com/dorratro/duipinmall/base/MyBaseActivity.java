/*
 * Base activity for screens. onCreate makes the status bar translucent, stores this activity in
 * mActivity, and then runs the empty hooks initViews, initDatas, initTop and initEvents in that
 * order for subclasses to override. The toast and jump helpers use mActivity as their Context.
 */
package com.dorratro.duipinmall.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zhy.autolayout.AutoLayoutActivity;

public class MyBaseActivity extends AutoLayoutActivity {

	// 当前AC
	public Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setImmersionStatus();//沉浸状态栏
		// Set before the hooks run, so overrides can already use mActivity and the helpers.
		mActivity = this;
		initViews();
		initDatas();
		initTop();
		initEvents();
	}

	// 初始化控件
	protected void initViews() {
	}
	// 加载并且数据
	protected void initDatas() {
	}
	// top条
	protected void initTop() {
	}
	// 加载并且初始化一些操作
	protected void initEvents() {
	}

	//设置顶部状态栏
	private void setImmersionStatus() {
		// FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), so older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}



	}
	//土司长
	public void mToastLong(String stLong){
		Toast.makeText(mActivity, stLong, Toast.LENGTH_LONG).show();
	}

	//土司短
	public void mToastShort(String stShort){
		Toast.makeText(mActivity, stShort, Toast.LENGTH_SHORT).show();
	}

	//不传值跳转
	public void JumpActivity(Class<? extends Activity> ac) {
		Intent intent=new Intent(mActivity,ac);
		startActivity(intent);
	}


}
