package app.ads.truex;

import com.google.android.exoplayer2.Player;

/**
 * Runs on the player's thread and completes the future with the player's duration.
 */
public final class PositionReporter implements Runnable {
    public final h.a.i0.a<Long> subject;
    public final Player player;

    public PositionReporter(h.a.i0.a<Long> subject, Player player) {
        this.subject = subject;
        this.player = player;
    }

    @Override
    public void run() {
        // Hands on the player's duration, not its position. ExoPlayer gives C.TIME_UNSET while the
        // duration is unknown.
        subject.d(player.getDuration());
    }
}
