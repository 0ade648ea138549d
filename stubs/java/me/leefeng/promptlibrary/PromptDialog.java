// Stand-in for promptlibrary (me.leefeng.promptlibrary), written for this project from its callers; not the library's code.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small prompt shown over an activity: a loading message, a success or error message that
 * goes away by itself, an alert with buttons, or a sheet of buttons at the bottom. One prompt
 * is shown at a time; a new one replaces the old.
 */
public class PromptDialog {

    private static final long AUTO_DISMISS_MS = 1500;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;

    public PromptDialog(Activity activity) {
        mActivity = activity;
    }

    public void showLoading(String text) {
        LinearLayout panel = panel(Gravity.CENTER_HORIZONTAL);
        panel.addView(new ProgressBar(mActivity));
        panel.addView(message(text, Color.WHITE));
        show(panel, false, Gravity.CENTER, 0xCC000000);
    }

    public void showSuccess(String text) {
        showTimed("✓", text);
    }

    public void showError(String text) {
        showTimed("✕", text);
    }

    /** An alert with the message and the buttons side by side; a tap closes it, then tells the button's listener. */
    public void showWarnAlert(String text, PromptButton... buttons) {
        LinearLayout panel = panel(Gravity.CENTER_HORIZONTAL);
        panel.addView(message(text, Color.BLACK));
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (PromptButton button : buttons) {
            row.addView(button(button), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(panel, false, Gravity.CENTER, Color.WHITE);
    }

    /** A sheet at the bottom with the title (if any) and one row per button; the first button is the cancel row, shown last. */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        LinearLayout panel = panel(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(title)) {
            panel.addView(message(title, Color.GRAY));
        }
        for (int i = 1; i < buttons.length; i++) {
            panel.addView(button(buttons[i]), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (buttons.length > 0) {
            panel.addView(button(buttons[0]), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        show(panel, cancelable, Gravity.BOTTOM, Color.WHITE);
    }

    public void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void showTimed(String sign, String text) {
        LinearLayout panel = panel(Gravity.CENTER_HORIZONTAL);
        // The success and error marks are text characters in this stub, while the library shows
        // icon images.
        TextView mark = message(sign, Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        panel.addView(mark);
        panel.addView(message(text, Color.WHITE));
        show(panel, true, Gravity.CENTER, 0xCC000000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, AUTO_DISMISS_MS);
    }

    /**
     * In this stub each prompt is its own Dialog window; the library adds its prompt view over the
     * activity's content and animates it in and out.
     */
    private void show(View content, boolean cancelable, int gravity, int background) {
        dismiss();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(dp(8));
        content.setBackground(shape);
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog = dialog;
        dialog.show();
    }

    private LinearLayout panel(int gravity) {
        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(gravity);
        panel.setMinimumWidth(dp(120));
        panel.setPadding(dp(16), dp(16), dp(16), dp(16));
        return panel;
    }

    private TextView message(String text, int color) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    private TextView button(final PromptButton button) {
        TextView view = message(button.getText(), 0xFF1E88E5);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
