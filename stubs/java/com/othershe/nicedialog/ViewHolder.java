// Stand-in for NiceDialog (com.othershe.nicedialog), written for this project from its callers; not the library's code.
package com.othershe.nicedialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds (and remembers) the views of a dialog's layout.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
