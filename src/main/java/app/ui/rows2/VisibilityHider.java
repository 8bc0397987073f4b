/*
 * For a presenter in TV layout, animates the header to 0 and hides the drawer view; other
 * presenters are left untouched.
 */
package app.ui.rows2;

import android.view.View;

import app.ui.avatar.TvDrawerPresenter;

public final class VisibilityHider implements h.a.j0.d_2<TvDrawerPresenter> {

    public static final VisibilityHider instance = new VisibilityHider();

    @Override
    public final void accept(TvDrawerPresenter tvDrawerPresenter) {
        if (tvDrawerPresenter.isTvLayout) {
            tvDrawerPresenter.animateHeader(0);
            tvDrawerPresenter.drawerView.setVisibility(View.GONE);
        }
    }
}
