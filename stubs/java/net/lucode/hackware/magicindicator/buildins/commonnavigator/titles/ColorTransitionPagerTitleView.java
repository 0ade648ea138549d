// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project from its callers; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * As {@link SimplePagerTitleView}; here the colour changes when the page is selected rather than
 * blending while the pager scrolls.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
