/*
 * Tests whether a section menu is a TvDrawerPresenter, the type VisibilityHider and
 * VisibilityShower act on.
 */
package app.ui.rows2;

import app.ui.avatar.SectionMenu;
import app.ui.avatar.TvDrawerPresenter;

public final class RowItemFilter implements h.a.j0.n_2<SectionMenu> {

    public static final RowItemFilter instance = new RowItemFilter();

    @Override
    public final boolean a(SectionMenu item) {
        return item instanceof TvDrawerPresenter;
    }
}
