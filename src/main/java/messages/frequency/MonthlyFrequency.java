package messages.frequency;

import app.share.Filter;

/**
 * Shared stateless filter deciding whether a monthly message may fire again.
 */
public final class MonthlyFrequency
implements Filter<Long>
{

    public static final MonthlyFrequency INSTANCE = new MonthlyFrequency();

    @Override
    public final boolean test(Long lastFired)
    {
        // The period is in seconds and the difference between now and lastFired in milliseconds.
        long ONE_MONTH_SECS = 2592000L;
        return System.currentTimeMillis() - lastFired > ONE_MONTH_SECS * 1000L;
    }
}
