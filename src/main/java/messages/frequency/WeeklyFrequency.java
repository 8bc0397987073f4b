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
        // The period is in seconds and the difference between now and lastFired in milliseconds.
        long ONE_WEEK_SECS = 604800L;
        return System.currentTimeMillis() - lastFired > ONE_WEEK_SECS * 1000L;
    }
}
