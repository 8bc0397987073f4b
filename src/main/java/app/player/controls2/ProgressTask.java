package app.player.controls2;

import e.j.b.c.l1;

import h.a.i0.a;

/**
 * Samples player.getCurrentPosition() when run, not when created, and hands it to
 * progressCallback.
 */
public final class ProgressTask implements Runnable {
    public final a progressCallback;
    public final l1 player;

    public ProgressTask(a progressCallback, l1 player) {
        this.progressCallback = progressCallback;
        this.player = player;
    }

    @Override
    public void run() {
        progressCallback.d(player.getCurrentPosition());
    }
}
