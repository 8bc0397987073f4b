package messages.frequency;

import app.share.Filter;

/**
 * Frequency filter that never allows firing, whatever the timestamp.
 */
public final class NoneFrequency
implements Filter<Long>
{

    public static final NoneFrequency INSTANCE = new NoneFrequency();

    @Override
    public final boolean test(Long obj)
    {
        return false;
    }
}
