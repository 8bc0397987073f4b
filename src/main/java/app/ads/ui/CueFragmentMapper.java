package app.ads.ui;

import androidx.fragment.app.Fragment;

import app.feed.showcase.ShowcaseVideoFragment;

import h.a.j0.g_2;

/**
 * Casts to ShowcaseVideoFragment; apply CueFragmentPredicate first or the cast throws.
 */
public final class CueFragmentMapper implements g_2<Object, ShowcaseVideoFragment> {
    @Override
    public final ShowcaseVideoFragment apply(final Object value) {
        return (ShowcaseVideoFragment) ((Fragment) value);
    }

    public static final CueFragmentMapper INSTANCE = new CueFragmentMapper();
}
