// Stand-in for joker BannerPager (com.joker.pager), written for this project from its callers; not the library's code.
package com.joker.pager.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface ViewHolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
