/*
 * For a presenter in TV layout, animates the header to its sectionWidth and shows the drawer view,
 * undoing VisibilityHider; others are left untouched.
 */
package app.ui.rows2;

import android.view.View;

import app.ui.avatar.TvDrawerPresenter;

public final class VisibilityShower implements h.a.j0.d_2<TvDrawerPresenter> {

    public static final VisibilityShower instance = new VisibilityShower();

    @Override
    public final void accept(TvDrawerPresenter tvDrawerPresenter) {
        if (tvDrawerPresenter.isTvLayout) {
            tvDrawerPresenter.animateHeader(tvDrawerPresenter.sectionWidth);
            tvDrawerPresenter.drawerView.setVisibility(View.VISIBLE);
        }
    }
}
