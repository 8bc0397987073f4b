/*
 * Limits reads and skips after mark to the read limit given, so that a later reset stays valid.
 * mark sets the limit, each read or skip subtracts what it consumed, and reset clears the limit.
 * With no mark set, calls pass straight through.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An {@link InputStream} that enforces the mark / reset contract. */
public class MarkLimitInputStream extends FilterInputStream {

    private static final int UNSET = Integer.MIN_VALUE;
    public int limit = UNSET;

    public MarkLimitInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Returns the request capped to the bytes left before the limit, or -1 once none are left.
     * Example: after mark(10) and four reads the limit is 6, so a request for 100 becomes 6, and
     * after those bytes the next request gets -1.
     */
    public final long clampToLimit(long minimum) {
        if (limit == 0) {
            return -1;
        }

        if (limit != UNSET && minimum > limit) {
            return limit;
        }

        return minimum;
    }

    @Override
    public int available() throws IOException {
        if (limit == UNSET) {
            return super.available();
        }

        return Math.min(limit, super.available());
    }

    public final void consumeLimit(long bytesConsumed) {
        // A count of -1 means end of stream and consumes nothing.
        if (limit == UNSET || bytesConsumed == -1) {
            return;
        }

        limit -= bytesConsumed;
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }

        int result = super.read();
        consumeLimit(1 /*bytesConsumed*/);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = UNSET;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long clampedCount = clampToLimit(byteCount);
        if (clampedCount == -1) {
            // Skip reports zero bytes rather than -1 once the limit is used up.
            return 0;
        }

        long skipped = super.skip(clampedCount);
        consumeLimit(skipped);
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int clampedCount = (int) clampToLimit(byteCount);
        if (clampedCount == -1) {
            return -1;
        }

        final int read = super.read(buffer, offset, clampedCount);
        consumeLimit(read);

        return read;
    }
}
