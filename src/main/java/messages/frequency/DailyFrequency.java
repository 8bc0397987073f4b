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
        // The period is in seconds and the difference between now and lastFired in milliseconds.
        long ONE_DAY_SECS = 86400L;
        return System.currentTimeMillis() - lastFired > ONE_DAY_SECS * 1000L;
    }
}
