/*
 * Stateless g_2 function that casts a SectionMenu to TvDrawerPresenter; it throws
 * ClassCastException for any other SectionMenu type.
 */
package app.ui.rows2;

import app.ui.avatar.SectionMenu;
import app.ui.avatar.TvDrawerPresenter;

import h.a.j0.g_2;

public final class ResultCaster implements g_2<SectionMenu, TvDrawerPresenter> {
    public static final ResultCaster INSTANCE = new ResultCaster();

    @Override
    public final TvDrawerPresenter apply(SectionMenu t) {
        int defaultIndex = SearchFragment.DEFAULT_INDEX;
        return (TvDrawerPresenter) t;
    }
}
