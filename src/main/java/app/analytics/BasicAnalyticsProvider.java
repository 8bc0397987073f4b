package app.analytics;

import app.tracking.Tracked;

/**
 * Only logs on creation; it adds no behaviour of its own.
 */
public final class BasicAnalyticsProvider implements Tracked {
    public BasicAnalyticsProvider() {
        o.a.a.d.f("Initialized", new Object[0]);
    }
}
