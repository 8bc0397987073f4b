package messages.frequency;

import app.share.Filter;

/**
 * Shared stateless filter deciding whether a weekly message may fire again.
 */
public final class WeeklyFrequency
implements Filter<Long>
{

    public static final WeeklyFrequency INSTANCE = new WeeklyFrequency();

    @Override
    public final boolean test(Long lastFired)
    {
        // Compared against the difference between now and lastFired in currentTimeMillis units.
        long ONE_WEEK_SECS = 604800L;
        return System.currentTimeMillis() - lastFired > ONE_WEEK_SECS;
    }
}
