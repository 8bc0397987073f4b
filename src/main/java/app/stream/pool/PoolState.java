package app.stream.pool;

/**
 * Whether a pooled object is in the pool; a pooled object's state is a Tracker.
 */
public abstract class PoolState {

    public static final class Tracker extends PoolState {
        /**
         * volatile, so a release on one thread is seen by others reading the flag without a lock.
         */
        public volatile boolean released;
    }
}
