// Stand-in for NiceDialog (com.othershe.nicedialog), written for this project from its callers; not the library's code.
package com.othershe.nicedialog;

/**
 * The ready-made {@link BaseNiceDialog}: {@code NiceDialog.init().setLayoutId(..)
 * .setConvertListener(..)...show(fragmentManager)}.
 */
public class NiceDialog extends BaseNiceDialog {

    private int mLayoutId;
    private ViewConvertListener mConvertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public NiceDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    protected int intLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
