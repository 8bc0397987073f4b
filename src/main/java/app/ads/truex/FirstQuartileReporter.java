package app.ads.truex;

/**
 * Posted on the main thread when the ad reaches its first quartile.
 */
public final class FirstQuartileReporter implements Runnable {
    public static final FirstQuartileReporter INSTANCE = new FirstQuartileReporter();

    @Override
    public void run() {
        o.a.a.d.a("ad reached the first quartile");
    }
}
