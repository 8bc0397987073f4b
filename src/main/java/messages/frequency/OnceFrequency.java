package messages.frequency;

import app.share.Filter;

/**
 * Frequency filter that fires only while lastFired is -1, the value FrequencyState holds before
 * any execution is recorded.
 */
public final class OnceFrequency
implements Filter<Long>
{

    public static final OnceFrequency INSTANCE = new OnceFrequency();

    @Override
    public final boolean test(Long lastFired)
    {
        return lastFired == -1L;
    }
}
