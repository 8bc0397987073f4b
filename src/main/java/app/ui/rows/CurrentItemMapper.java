/*
 * Picks the adapter item at the pager's current position, so the result is right only while the
 * pager is set and shows this same adapter.
 */
package app.ui.rows;

import app.content.model.Content;
import app.video.ItemsPagerAdapter;

import h.a.j0.g_2;

public final class CurrentItemMapper implements g_2 {

    public final FeaturedFragment fragment;

    public CurrentItemMapper(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        int currentItem = this.fragment.pager.getCurrentItem();
        Content item = (Content) ((ItemsPagerAdapter) obj).items.get(currentItem);
        return item;
    }

}
