package app.state;

import app.content.model.ContentItem;

/**
 * Mapping function from a period to its start time in milliseconds, 0 when it has none.
 */
public final class StartTimeMapper implements h.a.j0.g_2 {
    public static final StartTimeMapper INSTANCE = new StartTimeMapper();

    @Override
    public Object apply(Object o) {
        // Uses PeriodState's parsing, so a missing or unparsable start gives 0, boxed as a Long.
        return PeriodState.PeriodData.startOf((ContentItem) o);
    }
}
