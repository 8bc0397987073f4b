// Stand-in for the Flurry analytics SDK's FlurryAgent (obfuscated e.h.a.b): hands events to the agent stand-in.
package e.h.a;

import java.util.Collections;
import java.util.Map;

public final class b {
    private b() {
    }

    /** Whether the SDK can run on this device. */
    public static boolean a() {
        return true;
    }

    public static void b(String eventName) {
        c(eventName, Collections.emptyMap());
    }

    public static void c(String eventName, Map<String, String> params) {
        if (!e.h.b.a.i.get()) {
            e.h.b.l1.b(2, "FlurryAgentImpl", "Invalid call to logEvent. Flurry is not initialized");
            return;
        }
        e.h.b.a.m().logEvent(eventName, params);
    }
}
