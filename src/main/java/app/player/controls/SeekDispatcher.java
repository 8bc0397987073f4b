package app.player.controls;

import e.j.b.c.u0;

/**
 * Stateless seek handler shared through a single instance.
 */
public final class SeekDispatcher implements PlayerFrame.SeekListener {
    public static final SeekDispatcher INSTANCE;

    static {
        SeekDispatcher dispatcher = new SeekDispatcher();
        INSTANCE = dispatcher;
    }


    /**
     * A null player is ignored, but true is still returned so the seek counts as handled.
     */
    public final boolean dispatchSeek(u0 player, int windowIndex, long positionMs) {
        if (player != null) {
            player.k(windowIndex, positionMs);
        }

        return true;
    }
}
