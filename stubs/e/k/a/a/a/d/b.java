// Stand-in for the IAB Open Measurement SDK (AdSession, obfuscated e.k.a.a.a.d.b): records the views and events it is given.
package e.k.a.a.a.d;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final c_2 configuration;
    public final d_2 context;
    public View adView;
    public boolean started;
    public boolean finished;
    public final List<Object[]> obstructions = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    b(c_2 configuration, d_2 context) {
        this.configuration = configuration;
        this.context = context;
    }

    /** Creates a session. */
    public static b b(c_2 configuration, d_2 context) {
        // Unlike this stub, the OM SDK also throws when it has not been activated.
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("configuration and context are required");
        }
        return new b(configuration, context);
    }

    /** Registers a view that covers the ad without hiding it. */
    public void a(View view, g_2 purpose, String reason) {
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        obstructions.add(new Object[] {view, purpose, reason});
    }

    /** Registers the ad's view. */
    public void c(View view) {
        adView = view;
    }

    /** Starts the session. */
    public void d() {
        started = true;
    }

    /** Finishes the session. */
    public void e() {
        finished = true;
    }

    void event(String name) {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        events.add(name);
    }
}
