/*
 * Shows a titled text popup from pop_group_pop in one of two modes, chosen by isCanEdite. In
 * read-only mode it shows only the text. In edit mode it shows a 200-character counter and a
 * confirm button. The constructor stores its arguments, inflates the view, dims the activity
 * window to 0.3 alpha, and ends by calling setEditeData to fill the views and apply the mode. On
 * confirm, the current text goes to the listener and the popup closes; the dismiss listener
 * restores the window alpha.
 */
package com.dorratro.duipinmall.widget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratro.duipinmall.R;

public class GroupDetaillPopup extends PopupWindow implements View.OnClickListener {
    Activity context;
    private String title;
    private String content;
    private int type;
    private boolean isCanEdite;
    private View view;
    private EditText mEdtContent;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private TextView mTvSize;
    private OnConfirmListener listener;
    /**
     * Divider view that is hidden together with the confirm button in read-only mode.
     */
    private View line;

    /**
     * The title and content become the initial texts. When isCanEdite is false, the text is
     * view-only. A type of 3 turns the editor into a single line with no counter.
     */
    public GroupDetaillPopup(Activity context, String title, String content, boolean isCanEdite, int type) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.isCanEdite = isCanEdite;
        this.type = type;
        initViewData();
    }

    private void initViewData() {
        view = View.inflate(context, R.layout.pop_group_pop, null);
        mEdtContent = view.findViewById(R.id.edt_content);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        line = view.findViewById(R.id.line);
        mTvSize = view.findViewById(R.id.tv_size);
        setContentView(view);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否获取焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBelowSkip);
        // 实现背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 设置阴影
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.3f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        mTvConfirm.setOnClickListener(this);
        // This must come after the findViewById calls above, because setEditeData writes to every
        // one of those views.
        setEditeData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (null != listener) {
                    // Sends the text exactly as shown, which is at most 200 characters because the
                    // watcher below trims it.
                    listener.onConfimr(mEdtContent.getText().toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the edited text once per confirm tap, just before the popup closes.
     */
    public interface OnConfirmListener {
        public void onConfimr(String s);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Only the read-only branch exists here. Calling it with true only updates the title and text.
     */
    public void setTitleAndContent(String title, String content, boolean isCanEdite) {
        mTvTitle.setText("" + title);
        mEdtContent.setText("" + content);
        // This tests the parameter, not the field, so the mode chosen at construction stays as it
        // was. The text watcher is neither added nor removed here.
        if (!isCanEdite) {
            mTvConfirm.setVisibility(View.GONE);
            mTvSize.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.GONE);
            mEdtContent.setFocusable(false);
            mEdtContent.setFocusableInTouchMode(false);
        }
    }

    public void setEditeData() {
        // String concatenation turns a null title or content into the visible text "null".
        mTvTitle.setText("" + title);
        mEdtContent.setText("" + content);
        // Read-only mode hides the confirm button, counter and divider, and makes the field
        // unfocusable so the keyboard never opens.
        if (!isCanEdite) {
            mTvConfirm.setVisibility(View.GONE);
            mTvSize.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.GONE);
            mEdtContent.setFocusable(false);
            mEdtContent.setFocusableInTouchMode(false);
        } else {
            // Single-line mode for type 3 hides the counter, although the watcher below still
            // updates its text.
            if (type == 3) {
                mTvSize.setVisibility(View.GONE);
                mEdtContent.setSingleLine(true);
                mEdtContent.setMaxEms(50);
            }
            // Puts the cursor after the existing text and seeds the counter. For example, content
            // "hello" shows "5/200". For empty or null content, the counter keeps whatever text
            // the layout gives it.
            if (!TextUtils.isEmpty(content)) {
                mEdtContent.setSelection(content.length());
                mTvSize.setText(content.length() + "/200");
            }
            // The watcher is attached only in edit mode, and only once, because setEditeData runs
            // once from the constructor.
            mEdtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    mTvSize.setText(editable.length() + "/200");
                    // If pasting makes the text 205 characters long, the counter briefly reads
                    // "205/200". Then the first 200 characters are written back.
                    if (editable.length() > 200) {
                        String s = mEdtContent.getText().toString().substring(0, 200);
                        // setText starts afterTextChanged again with a length of 200. That pass
                        // sets the counter to "200/200" and does not trim again, so the recursion
                        // stops there.
                        mEdtContent.setText(s);
                        //光标置于最末尾
                        mEdtContent.setSelection(s.length());
                    }


                }
            });
        }
    }


}
