/*
 * Shared instance whose seekTo moves the given ExoPlayer to a window and position, does nothing
 * for null, and returns true in both cases.
 */
package app.player.controls;

import com.google.android.exoplayer2.ExoPlayer;

public final class SeekDispatcher implements PlayerFrame.SeekListener {
    public static final SeekDispatcher INSTANCE;

    static {
        SeekDispatcher dispatcher = new SeekDispatcher();
        INSTANCE = dispatcher;
    }


    public final boolean seekTo(ExoPlayer player, int windowIndex, long positionMs) {
        if (player != null) {
            player.seekTo(windowIndex, positionMs);

        }

        return true;
    }
}
