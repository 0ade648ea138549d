package com.dorratro.duipinmall.activity.good;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dorratro.duipinmall.R;
import com.dorratro.duipinmall.bean.NewGoodDeatail;

/**
 * The SKU chooser (spec, quantity, add to cart / buy now) as a bottom Dialog. It is
 * ProductSkuPop's content and logic in a dialog window: the pop builds and drives the views, and
 * the pop's own dismiss closes this dialog.
 */
public class ProductSkuDialog extends Dialog {

    private final Activity mActivity;
    private final ProductSkuPop mSkuPop;

    public ProductSkuDialog(Activity context) {
        super(context, R.style.CommonBottomDialogStyle);
        mActivity = context;
        mSkuPop = new ProductSkuPop(context) {
            @Override
            public void dismiss() {
                super.dismiss();
                ProductSkuDialog.this.dismiss();
            }
        };
        // Until a caller chooses, it offers the SKUs bought with cash (直购).
        mSkuPop.setBuyType(0, true);
        // The pop dims the activity for itself; the dialog window dims behind it instead.
        restoreActivityAlpha();
        View content = mSkuPop.getContentView();
        mSkuPop.setContentView(null);
        setContentView(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.CommonBottomDialogStyle2);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
    }

    public void setBuyType(int type, boolean isSelectFirst) {
        mSkuPop.setBuyType(type, isSelectFirst);
    }

    public void setData(NewGoodDeatail goodsSku, Callback callback) {
        mSkuPop.setData(goodsSku, callback);
    }

    @Override
    public void dismiss() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private void restoreActivityAlpha() {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 1f;
        mActivity.getWindow().setAttributes(params);
    }

    public interface Callback extends ProductSkuPop.Callback {
    }
}
