// Stand-in for DialogUI (com.dou361.dialogui), written for this project from its callers; not the library's code.
package com.dou361.dialogui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dou361.dialogui.adapter.TieAdapter;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.config.DialogConfig;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Makes the dialogs: each method returns a {@link BuildBean} whose {@code show()} shows it.
 */
public class DialogUIUtils {

    private DialogUIUtils() {
    }

    /** The given view in a dialog placed by gravity. */
    public static BuildBean showCustomAlert(Context context, View contentView, int gravity, boolean cancelable, boolean outsideTouchable) {
        return new BuildBean(newDialog(context, contentView, gravity, cancelable, outsideTouchable));
    }

    /** An iOS-style sheet: one row per item, then the cancel row. */
    public static BuildBean showSheet(Context context, List<TieBean> datas, CharSequence bottomTxt, int gravity, boolean cancelable, boolean outsideTouchable, final DialogUIItemListener listener) {
        LinearLayout panel = panel(context);
        final Dialog dialog = newDialog(context, panel, gravity, cancelable, outsideTouchable);
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final TextView row = row(context, datas.get(i).getTitle(), DialogConfig.iosBtnColor);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onItemClick(row.getText(), position);
                }
            });
            panel.addView(row);
        }
        if (!TextUtils.isEmpty(bottomTxt)) {
            TextView cancel = row(context, bottomTxt, DialogConfig.iosBtnColor);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            panel.addView(cancel);
        }
        return new BuildBean(dialog);
    }

    /** A titled list of choices with the default one checked; picking one closes it. */
    public static BuildBean showSingleChoose(Activity activity, CharSequence title, int defaultChosen, final CharSequence[] words, final DialogUIItemListener listener) {
        LinearLayout panel = panel(activity);
        panel.addView(title(activity, title));
        final Dialog dialog = newDialog(activity, panel, Gravity.CENTER, true, true);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < words.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(words[i]);
            button.setTextColor(DialogConfig.mdBtnColor);
            group.addView(button);
            if (i == defaultChosen) {
                group.check(button.getId());
            }
            final int position = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onItemClick(words[position], position);
                }
            });
        }
        panel.addView(group);
        return new BuildBean(dialog);
    }

    /**
     * A titled date picker starting at the given time; the confirm row reports the day as
     * yyyy-MM-dd with the tag. The stand-in picks days only, whatever the dateType.
     */
    public static BuildBean showDatePick(Context context, int gravity, CharSequence title, long date, int dateType, final int tag, final DialogUIDateTimeSaveListener listener) {
        LinearLayout panel = panel(context);
        panel.addView(title(context, title));
        final Dialog dialog = newDialog(context, panel, gravity, true, true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        final DatePicker picker = new DatePicker(context);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        panel.addView(picker);
        TextView ok = row(context, "确定", DialogConfig.mdBtnColor);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSaveSelectedDate(tag, String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
        });
        panel.addView(ok);
        return new BuildBean(dialog);
    }

    /** A material bottom sheet listing the items through a {@link TieAdapter} (a grid of columnsNum when not vertical). */
    public static BuildBean showMdBottomSheet(Activity activity, boolean isVertical, CharSequence title, List<TieBean> datas, int columnsNum, DialogUIItemListener listener) {
        LinearLayout panel = panel(activity);
        if (!TextUtils.isEmpty(title)) {
            panel.addView(title(activity, title));
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(isVertical ? new LinearLayoutManager(activity) : new GridLayoutManager(activity, Math.max(1, columnsNum)));
        panel.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BuildBean bean = new BuildBean(newDialog(activity, panel, Gravity.BOTTOM, true, true), list, listener);
        bean.mAdapter = new TieAdapter(activity, datas, isVertical);
        return bean;
    }

    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
                continue;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private static Dialog newDialog(Context context, View content, int gravity, boolean cancelable, boolean outsideTouchable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        int width = gravity == Gravity.BOTTOM || gravity == Gravity.TOP
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        return panel;
    }

    private static TextView title(Context context, CharSequence text) {
        TextView title = row(context, text, DialogConfig.titleTxtColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return title;
    }

    private static TextView row(Context context, CharSequence text, int color) {
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
