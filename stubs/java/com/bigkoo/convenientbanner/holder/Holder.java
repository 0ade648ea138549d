// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written for this project from its callers; not the library's code.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills one banner page. The banner makes a new holder for each page, calls
 * {@link #createView} once and then {@link #UpdateUI} with that page's position and data.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
