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
        // Compared against the difference between now and lastFired in currentTimeMillis units.
        long ONE_MONTH_SECS = 2592000L;
        return System.currentTimeMillis() - lastFired > ONE_MONTH_SECS;
    }
}
