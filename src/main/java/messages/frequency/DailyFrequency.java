package messages.frequency;

import app.share.Filter;

/**
 * Shared stateless filter. test returns true when the message may fire again.
 */
public final class DailyFrequency
implements Filter<Long>
{

    public static final DailyFrequency INSTANCE = new DailyFrequency();

    @Override
    public final boolean test(Long lastFired)
    {
        // Compared against the difference between now and lastFired in currentTimeMillis units.
        long ONE_DAY_SECS = 86400L;
        return System.currentTimeMillis() - lastFired > ONE_DAY_SECS;
    }
}
