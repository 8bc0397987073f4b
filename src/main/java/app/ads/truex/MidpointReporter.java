package app.ads.truex;

/**
 * Posted on the main thread when the ad reaches its midpoint.
 */
public final class MidpointReporter implements Runnable {
    public static final MidpointReporter INSTANCE = new MidpointReporter();

    @Override
    public void run() {
        o.a.a.d.a("ad reached the midpoint");
    }
}
