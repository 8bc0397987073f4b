/*
 * Maps a PortraitVideoHeaderFragment to the current item of its pager; any other argument throws
 * ClassCastException.
 */
package app.playback.ui;

import app.playback.pager.PortraitVideoHeaderFragment;

public final class CurrentItemMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object item) {
        return ((PortraitVideoHeaderFragment) item).pager.getCurrentItem();
    }

    public static final CurrentItemMapper INSTANCE = new CurrentItemMapper();
}
