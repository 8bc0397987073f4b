/*
 * Wraps another stream so that it can be reused from a shared pool, and turns IOExceptions from
 * reads and skips into end-of-stream results. The caught exception is kept in the exception field.
 * Callers must check that field after a read returns -1 or a skip returns 0 to tell a failure from
 * a real end.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/** A recyclable {@link InputStream}. */
public class RecyclableInputStream extends InputStream {

    /**
     * Shared by all instances and guarded by locking on the queue itself.
     */
    public static final Queue<RecyclableInputStream> POOL;

    static {
        POOL = new ArrayDeque<>(0);
    }

    public InputStream wrapped;
    public IOException exception;

    /**
     * Clears the wrapped stream and any stored exception before pooling, so this instance must not
     * be used again until a new stream is assigned.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    /**
     * Unlike reads and skips, close, available, mark and reset pass their IOExceptions on to the
     * caller.
     */
    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int result;
        try {
            result = wrapped.read(buffer);
        } catch (IOException ex) {
            this.exception = ex;
            result = -1;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException ex) {
            this.exception = ex;
            result = 0;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException ex) {
            this.exception = ex;
            result = -1;
        }
        return result;
    }

    @Override
    public int read() {
        int result;
        try {
            result = wrapped.read();
        } catch (IOException ex) {
            this.exception = ex;
            result = -1;
        }
        return result;
    }
}
