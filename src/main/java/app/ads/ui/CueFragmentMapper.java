package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.core.screens.content.cues.CueListFragment;

import h.a.j0.g_2;

/**
 * Casts to CueListFragment; apply CueFragmentPredicate first or the cast throws.
 */
public final class CueFragmentMapper implements g_2 {
    @Override
    public final Object apply(final Object value) {
        return (CueListFragment) ((Fragment) value);
    }

    public static final CueFragmentMapper INSTANCE = new CueFragmentMapper();
}
