package app.ads.truex;

/**
 * Posted on the main thread when the ad reaches its third quartile.
 */
public final class ThirdQuartileReporter implements Runnable {
    public static final ThirdQuartileReporter INSTANCE = new ThirdQuartileReporter();

    @Override
    public void run() {
        o.a.a.d.a("ad reached the third quartile");
    }
}
