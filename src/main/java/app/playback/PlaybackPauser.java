/*
 * Single-argument action that calls onPlayPause on the PlayerBase it is given;
 * PlaybackSessionManager.setActiveSession uses it.
 */
package app.playback;

import app.core.ui.player.PlayerBase;

import h.a.j0.d_2;

public final class PlaybackPauser implements d_2 {
    public static final PlaybackPauser INSTANCE = new PlaybackPauser();

    @Override
    public final void accept(Object obj) {
        ((PlayerBase) obj).onPlayPause();
    }
}
