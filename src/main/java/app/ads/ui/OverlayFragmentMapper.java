package app.ads.ui;

import androidx.fragment.app.Fragment;

import h.a.j0.g_2;

/**
 * Casts to OverlayFragment; run OverlayFragmentPredicate first.
 */
public final class OverlayFragmentMapper implements g_2 {
    @Override
    public final Object apply(final Object value) {
        return (OverlayFragment) ((Fragment) value);
    }

    public static final OverlayFragmentMapper INSTANCE = new OverlayFragmentMapper();
}
