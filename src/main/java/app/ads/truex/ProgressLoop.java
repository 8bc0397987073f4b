package app.ads.truex;

/**
 * The ad's timer thread: every 250 ms while the ad plays it keeps the seconds left in progress and
 * fires the VAST quartile events; it ends when the tracker stops.
 */
public final class ProgressLoop implements Runnable {
    public final BaseAdTracker tracker;

    public ProgressLoop(BaseAdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Set here, so the loop runs until the tracker clears it.
        tracker.timerStarted = true;
        long durationMillis = 0L;
        while (tracker.timerStarted) {
            // The ad's duration is known once its media is ready.
            if (durationMillis <= 0L && tracker.playing) {
                durationMillis = tracker.getDurationMillis();
            }
            if (tracker.playing && durationMillis > 0) {
                // The player is read on its own thread, as getDurationMillis does.
                java.util.concurrent.FutureTask<Integer> remaining = new java.util.concurrent.FutureTask<>(tracker::getRemainingSeconds);
                // Posted to the tracker's handler; this thread blocks in get until the handler has
                // run it.
                tracker.handler.post(remaining);
                long remainingMillis;
                try {
                    remainingMillis = Math.max(0L, remaining.get() * 1000L);
                } catch (java.util.concurrent.ExecutionException | InterruptedException e) {
                    // A failed read or an interrupt ends the loop without clearing timerStarted.
                    return;
                }
                tracker.progress = remainingMillis / 1000.0d;
                // Time played: an ad of 30,000 ms with 20 s left gives 10,000 ms.
                tracker.fireProgressEvents(durationMillis - remainingMillis);
            }
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
