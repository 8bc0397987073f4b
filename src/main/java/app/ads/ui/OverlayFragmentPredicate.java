package app.ads.ui;

import androidx.fragment.app.Fragment;

/**
 * Keeps only OverlayFragment instances so OverlayFragmentMapper's cast holds.
 */
public final class OverlayFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof OverlayFragment;
    }

    public static final OverlayFragmentPredicate INSTANCE = new OverlayFragmentPredicate();
}
