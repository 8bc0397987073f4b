package app.ads.truex;

import timber.log.Timber;

/**
 * Posted on the main thread when the ad reaches its first quartile.
 */
public final class FirstQuartileReporter implements Runnable {
    public static final FirstQuartileReporter INSTANCE = new FirstQuartileReporter();

    @Override
    public void run() {
        // Only writes a debug log line; nothing else happens at this point.
        Timber.d("ad reached the first quartile");
    }
}
