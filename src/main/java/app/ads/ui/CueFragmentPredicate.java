/*
 * Stateless shared test on fragments. The argument is cast to Fragment first, so a non-Fragment
 * throws ClassCastException, while null gives false.
 */
package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.feed.showcase.ShowcaseVideoFragment;

/**
 * Keeps only ShowcaseVideoFragment instances so CueFragmentMapper's cast holds.
 */
public final class CueFragmentPredicate implements h.a.j0.n_2<Object> {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof ShowcaseVideoFragment;
    }

    public static final CueFragmentPredicate INSTANCE = new CueFragmentPredicate();
}
