/*
 * Stateless shared mapper casting a Fragment to PortraitVideoHeaderFragment; non-null inputs that
 * ItemFragmentPredicate rejects throw ClassCastException.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.pager.PortraitVideoHeaderFragment;

public final class ItemFragmentMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object value) {
        return (PortraitVideoHeaderFragment) ((Fragment) value);
    }

    public static final ItemFragmentMapper INSTANCE = new ItemFragmentMapper();
}
