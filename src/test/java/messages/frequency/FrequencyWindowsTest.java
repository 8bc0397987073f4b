package messages.frequency;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.testing.AppTestRunner;
import app.tracking2.MessageManager;
import org.junit.Test;
import org.junit.runner.RunWith;

/** When an in-app message may show again, by the frequency it names and when it last showed. */
@RunWith(AppTestRunner.class)
public class FrequencyWindowsTest {
    /**
     * One hour in milliseconds, the unit of lastExecuted and of numeric frequencies.
     */
    private static final long HOUR = 3_600_000L;

    /** once, daily, weekly and monthly wait out their windows; all always shows, none never. */
    @Test
    public void namedWindows() {
        // A lastExecuted of -1 lies far in the past, so only the frequency decides.
        assertTrue(fires("once", -1));
        assertFalse(fires("once", ago(24 * 365 * HOUR)));
        // Each window is checked an hour either side (23 and 25 hours for daily), so the exact
        // boundary is never tested.
        assertFalse(fires("daily", ago(23 * HOUR)));
        assertTrue(fires("daily", ago(25 * HOUR)));
        assertFalse(fires("weekly", ago(6 * 24 * HOUR)));
        assertTrue(fires("weekly", ago(8 * 24 * HOUR)));
        assertFalse(fires("monthly", ago(29 * 24 * HOUR)));
        assertTrue(fires("monthly", ago(31 * 24 * HOUR)));
        assertTrue(fires("all", ago(0)));
        assertFalse(fires("none", -1));
    }

    /** A session message shows again once a new session has begun since it last showed. */
    @Test
    public void sessionWindow() {
        MessageManager.getInstance().resetSessionTimestamp();
        long start = MessageManager.getInstance().getSessionStartTimestamp();
        assertTrue(fires("session", -1));
        // A show one millisecond before the session began belongs to an earlier session. A show at
        // the start itself does not.
        assertTrue(fires("session", start - 1));
        assertFalse(fires("session", start));
    }

    /** A number is a period in milliseconds; a name the app does not know never shows. */
    @Test
    public void periodInMillisecondsAndUnknownNames() {
        assertFalse(fires(String.valueOf(HOUR), ago(HOUR / 2)));
        assertTrue(fires(String.valueOf(HOUR), ago(2 * HOUR)));
        // Names are case sensitive: "Daily" is not "daily".
        assertFalse(fires("Daily", -1));
        assertFalse(fires("sometimes", -1));
    }

    private static long ago(long millis) {
        return System.currentTimeMillis() - millis;
    }

    /**
     * Each call builds a fresh state, so no check affects another.
     */
    private static boolean fires(String frequency, long lastExecuted) {
        Message2.FrequencyState state = new Message2.FrequencyState(frequency);
        state.setLastExecuted(lastExecuted);
        return Message2.Frequency.shouldFire(state);
    }
}
