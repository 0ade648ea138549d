// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), written for this project from its callers; not the library's code.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes the {@link Holder} for a page. H is left unbounded because some callers use the raw type
 * and override {@code Object createHolder()}.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
