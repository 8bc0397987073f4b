/*
 * Counts the bytes that pass through a wrapped stream and throws when the stream ends before the
 * expected length is reached. Every read goes through recordRead, which adds positive counts and
 * checks for a shortfall only at end of stream.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An {@link java.io.InputStream} that can verify it has read the expected number of bytes. */
public final class ExpectedLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream wrapped, long expectedLength) {
        super(wrapped);
        this.expectedLength = expectedLength;
    }

    public final int recordRead(int bytesRead) throws IOException {
        if (bytesRead >= 0) {
            this.bytesRead += bytesRead;
        } else if (expectedLength - this.bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data"
                            + ", expected: "
                            + expectedLength
                            + ", but read: "
                            + this.bytesRead);
        }
        return bytesRead;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports at least the bytes still expected, even when the wrapped stream has fewer ready.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A single-byte read counts as one byte, or else as end of stream.
        recordRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0 /*byteOffset*/, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return recordRead(super.read(buffer, byteOffset, byteCount));
    }
}
