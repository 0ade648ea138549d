package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.easeui.R;

/**
 * A message with an OK button, and a cancel button when asked for. The answer goes to the
 * {@link AlertDialogUser} with the bundle given here.
 */
public class EaseAlertDialog extends Dialog {

    private String title;
    private String msg;
    private Bundle bundle;
    private AlertDialogUser user;
    private boolean showCancel;

    /**
     * A null title shows no title line.
     */
    public EaseAlertDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user, boolean showCancel) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.bundle = bundle;
        this.user = user;
        this.showCancel = showCancel;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ease_alert_dialog);
        TextView mTvTitle = (TextView) findViewById(R.id.alert_title);
        TextView mTvMessage = (TextView) findViewById(R.id.alert_message);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        mTvMessage.setText(msg);
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (user != null) {
                    user.onResult(true, bundle);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (user != null) {
                    user.onResult(false, bundle);
                }
            }
        });
    }

    /**
     * Gets true for OK and false for cancel, with the bundle given to the dialog (may be null).
     */
    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }
}
