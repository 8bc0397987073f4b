/*
 * Stateless shared test that returns true only for PlaybackFragment instances, subclasses
 * included. Null returns false, and a non-Fragment argument throws ClassCastException.
 */
package app.ads.ui;

import androidx.fragment.app.Fragment;

/**
 * Keeps only PlaybackFragment instances so OverlayFragmentMapper's cast holds.
 */
public final class OverlayFragmentPredicate implements h.a.j0.n_2<Object> {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof PlaybackFragment;
    }

    public static final OverlayFragmentPredicate INSTANCE = new OverlayFragmentPredicate();
}
