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
        tracker.timerStarted = true;
        long durationMillis = tracker.getDurationMillis();
        while (tracker.timerStarted) {
            if (tracker.playing && durationMillis > 0) {
                long remainingMillis = Math.max(0L, tracker.getRemainingSeconds() * 1000L);
                tracker.progress = remainingMillis / 1000.0d;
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
