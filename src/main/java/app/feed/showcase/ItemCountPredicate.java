/*
 * Tests whether an index falls inside the fragment's adapter, reading the data count on each call.
 * With five items, 4 passes and 5 fails.
 */
package app.feed.showcase;

import app.ui.browse.BaseItemsFragment;

import h.a.j0.n_2;

import java.util.Objects;

public final class ItemCountPredicate implements n_2 {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final boolean a(Object obj) {
        BaseItemsFragment baseItemsFragment = this.fragment;
        Integer num = (Integer) obj;
        Objects.requireNonNull(baseItemsFragment);
        return num.intValue() < baseItemsFragment.adapter.getDataCount();
    }

    public ItemCountPredicate(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }
}
