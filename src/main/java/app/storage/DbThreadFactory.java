/*
 * Creates plain threads named db-thread around the given runnable, so every thread it makes shares
 * that name.
 */
package app.storage;

import java.util.concurrent.ThreadFactory;

public final class DbThreadFactory implements ThreadFactory {
    public static final DbThreadFactory INSTANCE = new DbThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "db-thread");
    }
}
