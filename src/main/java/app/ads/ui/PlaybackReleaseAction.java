/*
 * Consumer that casts its argument to PlaybackControls and calls release on it; any other type
 * throws ClassCastException.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

public final class PlaybackReleaseAction implements d_2 {
    public static final PlaybackReleaseAction INSTANCE = new PlaybackReleaseAction();

    public PlaybackReleaseAction()
    {
        super();
    }

    @Override
    public void accept(Object value)
    {
        ((PlaybackControls)value).release();
    }
}
