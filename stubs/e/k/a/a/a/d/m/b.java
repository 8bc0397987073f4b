// Stand-in for the IAB Open Measurement SDK (MediaEvents, obfuscated e.k.a.a.a.d.m.b).
package e.k.a.a.a.d.m;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final e.k.a.a.a.d.b session;
    public final List<String> events = new ArrayList<>();

    b(e.k.a.a.a.d.b session) {
        this.session = session;
    }

    public static b b(e.k.a.a.a.d.b session) {
        return new b(session);
    }

    /** Playback paused. */
    public void a() {
        record("pause");
    }

    /** The player changed state. */
    public void c(c_2 state) {
        record("playerStateChange " + state);
    }

    /** Playback resumed. */
    public void d() {
        record("resume");
    }

    /** Playback started, with the ad's duration in seconds and the player's volume. */
    public void e(float duration, float volume) {
        // The SDK throws for duration ≤ 0 or volume outside 0–1.
        record("start " + duration + " " + volume);
    }

    private void record(String event) {
        if (!session.started) {
            throw new IllegalStateException("AdSession is not started");
        }
        events.add(event);
    }
}
