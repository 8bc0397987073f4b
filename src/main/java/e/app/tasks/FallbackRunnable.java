package e.app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a prompt that could not be bound to a playback session, until the user signs out.
 */
public final class FallbackRunnable implements Runnable {

    public static final List<Object> pending = new ArrayList<>();

    public final Object target;

    public FallbackRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Each run adds the target again, so running one instance twice leaves two entries.
        pending.add(target);
    }
}
