/*
 * Stateless shared test that returns true only for views that are VISIBLE; INVISIBLE and GONE both
 * fail.
 */
package app.ads.ui;

import android.view.View;

public final class VisibleViewPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object view) {
        return ((View) view).getVisibility() == View.VISIBLE;
    }

    public static final VisibleViewPredicate INSTANCE = new VisibleViewPredicate();
}
