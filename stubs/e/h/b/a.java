// Stand-in for the Flurry analytics SDK's agent (obfuscated e.h.b.a): records what it is sent.
package e.h.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class a {
    /** Set once the agent has been started with an API key. */
    public static final AtomicBoolean i = new AtomicBoolean(false);
    private static final a INSTANCE = new a();

    public String apiKey;
    public String userId;
    public boolean sessionActive;
    public int sessionCount;
    /** Each logged event: its name and its parameters. */
    public final List<Map.Entry<String, Map<String, String>>> events = Collections.synchronizedList(new ArrayList<>());

    public static a m() {
        return INSTANCE;
    }

    /** Starts the agent with the app's API key; an empty key leaves it stopped. */
    public static void init(Context context, String apiKey) {
        if (apiKey != null && !apiKey.isEmpty()) {
            INSTANCE.apiKey = apiKey;
            i.set(true);
        }
    }

    /** Runs a task of the agent. */
    public void f(Runnable task) {
        task.run();
    }

    /** Ends the current session. */
    public void n(Context context) {
        if (!i.get()) {
            l1.b(2, "FlurryAgentImpl", "Invalid call to onEndSession. Flurry is not initialized");
            return;
        }
        sessionActive = false;
    }

    public void startSession() {
        sessionActive = true;
        sessionCount++;
    }

    public void logEvent(String name, Map<String, String> params) {
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, new LinkedHashMap<>(params)));
    }
}
