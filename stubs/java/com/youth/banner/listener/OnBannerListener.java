// Stand-in for youth Banner 1.4.x (com.youth.banner), written for this project from its callers; not the library's code.
package com.youth.banner.listener;

/**
 * Told the position (in the image list) of a tapped banner page.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
