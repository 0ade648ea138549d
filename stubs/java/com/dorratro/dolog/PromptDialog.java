// Stand-in for the dolog prompt library (com.dorratro.dolog), written for this project from its callers; not the library's code.
package com.dorratro.dolog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A loading prompt over an activity: a turning icon above a message, until {@link #dismiss()}.
 */
public class PromptDialog {

    private final Activity mActivity;
    private Dialog mDialog;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    public void showLoading(int iconRes, String text) {
        dismiss();
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xCC000000);
        shape.setCornerRadius(8 * density);
        panel.setBackground(shape);

        ImageView icon = new ImageView(mActivity);
        icon.setImageResource(iconRes);
        panel.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView message = new TextView(mActivity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, padding / 2, 0, 0);
        panel.addView(message);

        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        icon.startAnimation(turn);

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(panel);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
