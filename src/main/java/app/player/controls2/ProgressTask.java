/*
 * Runnable that, when run, reads the player's current playback position and passes it to d on the
 * callback supplied at construction.
 */
package app.player.controls2;

import com.google.android.exoplayer2.Player;

import h.a.i0.a;

public final class ProgressTask implements Runnable {
    public final a progressCallback;
    public final Player player;

    public ProgressTask(a progressCallback, Player player) {

        this.progressCallback = progressCallback;
        this.player = player;
    }

    @Override
    public void run() {
        progressCallback.d(player.getCurrentPosition());
    }
}
