package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.core.screens.content.cues.CueListFragment;

/**
 * Keeps only CueListFragment instances so CueFragmentMapper's cast holds.
 */
public final class CueFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof CueListFragment;
    }

    public static final CueFragmentPredicate INSTANCE = new CueFragmentPredicate();
}
