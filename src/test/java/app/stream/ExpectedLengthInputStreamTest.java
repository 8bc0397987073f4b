/*
 * Checks that the stream reads normally when the source holds exactly the expected length, and
 * throws once a shorter source runs out.
 */
package app.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.Test;

public class ExpectedLengthInputStreamTest {

    @Test
    public void fullLengthReadsToEndAndShortStreamFailsAtEnd() throws IOException {
        ExpectedLengthInputStream full = new ExpectedLengthInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3}), 3);
        byte[] buffer = new byte[3];
        assertEquals(3, full.read(buffer));
        assertArrayEquals(new byte[] {1, 2, 3}, buffer);
        assertEquals(-1, full.read());

        ExpectedLengthInputStream shortStream = new ExpectedLengthInputStream(new ByteArrayInputStream(new byte[] {1}), 4);
        assertEquals(1, shortStream.read());
        // Three of the four expected bytes still count as available, although the source is empty.
        assertEquals(3, shortStream.available());
        IOException failure = assertThrows(IOException.class, shortStream::read);
        // The message names both the expected length, 4, and the bytes actually read, 1.
        assertEquals("Failed to read all expected data, expected: 4, but read: 1", failure.getMessage());
    }
}
