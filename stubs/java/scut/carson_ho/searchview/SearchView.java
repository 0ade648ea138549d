// Stand-in for Carson_Ho SearchView (scut.carson_ho.searchview), written for this project from its callers; not the library's code.
package scut.carson_ho.searchview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A back button and a search box in a row. The keyboard's search (or enter) key hands the box's
 * text to the {@link ICallBack}; the back button calls the {@link bCallBack}. No search history
 * is kept.
 */
public class SearchView extends LinearLayout {

    private final EditText mSearchEdit;
    private ICallBack mCallBack;
    private bCallBack mBackCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to LinearLayout; the library's own search attributes, such as hint, text
     * size and colours, are not read here, so setting them in layout XML has no effect.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackCallBack != null) {
                    mBackCallBack.BackAciton();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSearchEdit = new EditText(context);
        mSearchEdit.setHint("搜索");
        mSearchEdit.setSingleLine();
        mSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (mCallBack != null) {
                        mCallBack.SearchAciton(mSearchEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.rightMargin = padding;
        addView(mSearchEdit, editParams);
    }

    public void setOnClickSearch(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        mBackCallBack = callBack;
    }
}
