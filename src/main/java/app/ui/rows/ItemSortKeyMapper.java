/*
 * Computes a width from a ThemeConfig as the tablet slider width plus four edge margins, for
 * example 600 + 4 × 20 = 680.
 */
package app.ui.rows;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ItemSortKeyMapper implements g_2 {

    public static final ItemSortKeyMapper INSTANCE = new ItemSortKeyMapper();

    @Override
    public final Object apply(Object obj) {
        ThemeConfig it = (ThemeConfig) obj;
        int defaultSlot = FeaturedCarouselFragment.DEFAULT_SLOT;
        int width = it.getSliderWidthTablet() + it.getEdgeMargin() * 4;
        return width;
    }

}
