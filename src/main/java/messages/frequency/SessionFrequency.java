package messages.frequency;

import app.share.Filter;
import app.tracking2.MessageManager;

/**
 * Frequency filter that fires when the last firing is earlier than the session start timestamp
 * held by MessageManager. Unboxing a null lastFired would throw.
 */
public final class SessionFrequency
implements Filter<Long>
{

    public static final SessionFrequency INSTANCE = new SessionFrequency();

    @Override
    public final boolean test(Long lastFired)
    {
        return lastFired < MessageManager.getInstance().getSessionStartTimestamp();
    }
}
