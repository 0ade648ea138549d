// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written for this project from its callers; not the library's code.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the data position of a tapped banner page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
