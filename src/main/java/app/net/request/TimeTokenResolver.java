/*
 * Maps a parameter entry to its outgoing value, swapping two placeholder strings for time values
 * fixed at construction; the key is ignored.
 */
package app.net.request;

import java.util.Map;

public final class TimeTokenResolver implements h.a.j0.g_2<Map.Entry<String, String>, String> {
    public final String currentTimeValue;
    public final String elapsedTimeValue;

    public TimeTokenResolver(String currentTimeValue, String elapsedTimeValue) {
        this.currentTimeValue = currentTimeValue;
        this.elapsedTimeValue = elapsedTimeValue;
    }

    @Override
    public String apply(Map.Entry<String, String> entry) {
        String value = entry.getValue();
        // Matching is exact and case-sensitive: a value of "::time_current::" becomes
        // currentTimeValue, while other values, including null, return unchanged.
        if ("::time_current::".equals(value)) {
            value = currentTimeValue;

        } else if ("::time_elapsed::".equals(value)) {
            value = elapsedTimeValue;
        }
        return value;
    }
}
