/*
 * Single-argument action that calls onBind on the PlayerBase it is given;
 * PlaybackSessionManager.notifyActiveSession uses it.
 */
package app.playback;

import app.core.ui.player.PlayerBase;

import h.a.j0.d_2;

public final class PlaybackReleaser implements d_2 {
    public static final PlaybackReleaser INSTANCE = new PlaybackReleaser();

    @Override
    public final void accept(Object obj) {
        ((PlayerBase) obj).onBind();
    }
}
