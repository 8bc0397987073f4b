/*
 * Builds object pools that fall back to a factory when they are empty and that flag pooled objects
 * as released or in use. newPool wraps a fixed-size synchronized pool with a resetter that does
 * nothing. acquire takes a pooled instance or creates one, and release flags the object, resets it
 * and returns it to the pool.
 */
package app.stream.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/** Utility classes for creating and managing a pool of resources. */
public final class FactoryPools {

    public interface Factory<T> { T create(); }
    public interface Resetter<T> { void reset(T object); }
    public interface Poolable { PoolState getPoolState(); }

    public static <T extends Poolable> Pool<T> newPool(int size, Factory<T> factory) {
        return new FactoryPool<>(new SynchronizedPool<T>(size),
                factory, (Resetter) EMPTY_RESETTER);
    }

    public static final Resetter<Object> EMPTY_RESETTER = object -> { };

    public static final class FactoryPool<T> implements Pool<T> {

        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public final Pool<T> pool;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Tracker) ((Poolable) instance).getPoolState()).released = true;
            }

            resetter.reset(instance);
            // Returns the result from the underlying pool, which is false when that pool is
            // already full.
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            if (result instanceof Poolable) {
                ((PoolState.Tracker) ((Poolable) result).getPoolState()).released = false;
            }
            return result;
        }
    }

    private static final String TAG = "FactoryPools";
}
