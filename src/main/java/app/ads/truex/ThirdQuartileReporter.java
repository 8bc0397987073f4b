package app.ads.truex;

import timber.log.Timber;

/**
 * Posted on the main thread when the ad reaches its third quartile.
 */
public final class ThirdQuartileReporter implements Runnable {
    public static final ThirdQuartileReporter INSTANCE = new ThirdQuartileReporter();

    @Override
    public void run() {
        Timber.d("ad reached the third quartile");
    }
}
