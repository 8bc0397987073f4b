package app.ads.truex;

/**
 * Tells the tracker's listener that the ad finished, and whether it was watched in full.
 */
public final class PlayStateNotifier implements Runnable {
    public final BaseAdTracker tracker;
    public final boolean fullyViewed;

    public PlayStateNotifier(BaseAdTracker tracker, boolean fullyViewed) {
        this.tracker = tracker;
        this.fullyViewed = fullyViewed;
    }

    @Override
    public void run() {
        BaseAdTracker.Listener listener = tracker.listener.a;
        // The listener may be gone by the time this runs; then no one is told.
        if (listener != null) {
            listener.onAdFinished(fullyViewed);
        }
    }
}
