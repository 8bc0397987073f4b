/*
 * Stateless shared mapper that casts a Fragment to PlaybackFragment. Null passes through as null,
 * and any other fragment type throws ClassCastException.
 */
package app.ads.ui;

import androidx.fragment.app.Fragment;

import h.a.j0.g_2;

/**
 * Casts to PlaybackFragment; run OverlayFragmentPredicate first.
 */
public final class OverlayFragmentMapper implements g_2<Object, PlaybackFragment> {
    @Override
    public final PlaybackFragment apply(final Object value) {
        return (PlaybackFragment) ((Fragment) value);
    }

    public static final OverlayFragmentMapper INSTANCE = new OverlayFragmentMapper();
}
