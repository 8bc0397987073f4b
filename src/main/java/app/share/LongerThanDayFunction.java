/*
 * Maps an elapsed time in milliseconds to a Boolean that is true only above one day.
 */
package app.share;

import java.util.concurrent.TimeUnit;

public final class LongerThanDayFunction implements h.a.j0.g_2 {

    public static final LongerThanDayFunction INSTANCE = new LongerThanDayFunction();

    @Override
    public final Object apply(Object obj) {
        Long elapsed = (Long) obj;
        com.google.gson.Gson gson = Prefs.gson;
        // The test is strictly greater: 86,400,000 ms gives false and 86,400,001 gives true. A
        // null input fails on unboxing.
        return elapsed > TimeUnit.DAYS.toMillis(1L);
    }
}
