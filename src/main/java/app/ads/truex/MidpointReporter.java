package app.ads.truex;

import timber.log.Timber;

/**
 * Posted on the main thread when the ad reaches its midpoint.
 */
public final class MidpointReporter implements Runnable {
    public static final MidpointReporter INSTANCE = new MidpointReporter();

    @Override
    public void run() {
        // Only writes a debug log line; nothing else happens at this point.
        Timber.d("ad reached the midpoint");
    }
}
