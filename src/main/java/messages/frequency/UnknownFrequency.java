package messages.frequency;

import app.share.Filter;

/**
 * Filter for unrecognized frequencies that never fires. Frequency.shouldFire parses UNKNOWN names
 * as numeric periods instead of calling it.
 */
public final class UnknownFrequency
implements Filter<Long>
{

    public static final UnknownFrequency INSTANCE = new UnknownFrequency();

    @Override
    public final boolean test(Long obj)
    {
        return false;
    }
}
