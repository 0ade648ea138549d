/*
 * A bottom bar of three TextView tabs that keeps one of them selected. After inflation it wires
 * its click listener and clicks the image_hone tab to make it the default. Each click on a
 * different tab clears all three selection states, reports the view id to the registered listener
 * and then selects the clicked tab. The default click happens during inflation, before
 * setIButtitemClickListener can be called, so no listener hears it.
 */
package com.dorratro.duipinmall.mall.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class UIBarColumns extends RelativeLayout implements View.OnClickListener {

    public UIBarColumns( Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initUI must come before performClick, so the listener is attached and the three TextView
        // fields are set when onClick runs.
        initUI();
        //默认
        findViewById(R.id.image_hone).performClick();

    }

    private void initUI(){
        findViewById(R.id.image_message).setOnClickListener(this);
        findViewById(R.id.image_hone).setOnClickListener(this);
        findViewById(R.id.image_fenclass).setOnClickListener(this);
        image_message = (TextView) findViewById(R.id.image_message);

        image_hone = (TextView) findViewById(R.id.image_hone);

        image_fenclass = (TextView) findViewById(R.id.image_fenclass);


    }
    private TextView image_message,image_hone,image_fenclass;

    /**
     * View.NO_ID matches no view id, so the first click always passes the check.
     */
    private int mCurrnTabId =View.NO_ID;
    @Override
    public void onClick(View v) {
        //如果是相同的id则忽略点击事件
        if(mCurrnTabId!=v.getId()){
            Log.i("520it","我到这里了吗");
            mCurrnTabId = v.getId();
            // All three tabs are deselected first, so exactly one ends up selected after the
            // switch.
            defaults();
            if(mitemClickListener!=null){
                // The listener is called before the clicked tab's selected state is set. It is
                // skipped while none is registered.
                mitemClickListener.setItemClicked(v.getId());
            }
            switch (v.getId()) {
                case R.id.image_hone:
                    image_hone.setSelected(true);
                    break;
                case R.id.image_fenclass://分类
                    image_fenclass.setSelected(true);

                    break;
                case R.id.image_message:
                    image_message.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void defaults(){
        image_message.setSelected(false);
        image_hone.setSelected(false);
        image_fenclass.setSelected(false);

    }



    private IButtitemClickListeners mitemClickListener;

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setIButtitemClickListener(IButtitemClickListeners itemClickListener){
        mitemClickListener = itemClickListener;
    }


}
