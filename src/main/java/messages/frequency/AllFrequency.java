/*
 * Frequency filter that allows firing every time, whatever the last-fired timestamp; it is shared
 * as a single INSTANCE.
 */
package messages.frequency;

import app.share.Filter;

public final class AllFrequency
implements Filter<Long>
{

    public static final AllFrequency INSTANCE = new AllFrequency();

    @Override
    public final boolean test(Long obj)
    {
        return true;
    }
}
