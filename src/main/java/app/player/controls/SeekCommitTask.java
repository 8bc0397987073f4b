/*
 * Runs after seek input on PlaybackControlView2: while the handler's last touch is under 1.5 s old
 * it only restarts the hide timer; otherwise it commits the seek bar position to the player and
 * ends the seek.
 */
package app.player.controls;

import android.widget.SeekBar;

/**
 * For dispatching seek changes.
 */
public final class SeekCommitTask implements Runnable {

    public final PlaybackControlView2.DpadKeyListener handler;

    public SeekCommitTask(PlaybackControlView2.DpadKeyListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        long elapsed = System.currentTimeMillis() - handler.lastTouchTime;
        // input within the last 1.5 s only restarts the timer
        if (elapsed < 1500L) {
            handler.restartHideTimer();
        } else {
            handler.owner.removeCallbacks(handler.delayedHide);
            PlaybackControlView2 owner2 = handler.owner;
            SeekBar bar = owner2.progressBar;
            if (owner2.player != null) {
                // Progress is turned back into a player position by positionForProgress; with no
                // player the seek is skipped, but seeking still finishes and updates resume.
                long offset = owner2.positionForProgress(bar.getProgress());
                owner2.seekTo(offset);
            }
            owner2.finishSeek();
            owner2.resumeUpdates();
            handler.owner.post(handler.owner.hideRunnable3);
        }
    }

}
