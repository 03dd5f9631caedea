/*
 * Tests StreamUtils on seeded random data. copy must return the byte count and move every byte.
 * toByteArray must assemble data arriving in reads of at most 1000 bytes and return an empty array
 * for an empty stream. A read failure or a null input must reach the caller as an exception.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.junit.Test;

public class StreamUtilsTest {

    private static byte[] data(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes each size's data repeatable between runs.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Hands out at most 1000 bytes a read, as a network stream does. */
    private static InputStream trickle(byte[] bytes) {
        return new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Caps each array read at 1000 bytes, so the helper must loop over many short
                // reads instead of relying on one full read.
                return super.read(b, off, Math.min(len, 1000));
            }
        };
    }

    @Test
    public void copyMovesEveryByteAndCountsThem() {
        byte[] bytes = data(20000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(20000L, StreamUtils.copy(new ByteArrayInputStream(bytes), out));
        assertArrayEquals(bytes, out.toByteArray());
    }

    @Test
    public void toByteArrayJoinsChunksOfShortReads() {
        // 30000 bytes fill the 8192 and 16384 chunks and part of the 32768 one.
        byte[] bytes = data(30000);
        assertArrayEquals(bytes, StreamUtils.toByteArray(trickle(bytes)));
        // An empty stream must give an empty array, not null.
        assertArrayEquals(new byte[0], StreamUtils.toByteArray(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void readFailuresAndMissingStreamsReachTheCaller() {
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                // Every read fails. InputStream's array reads go through read(), so both helpers
                // hit the exception on their first byte.
                throw new IOException("gone");
            }
        };
        assertThrows(IOException.class, () -> StreamUtils.copy(broken, new ByteArrayOutputStream()));
        assertThrows(IOException.class, () -> StreamUtils.toByteArray(broken));
        // A null input must throw rather than count zero bytes.
        assertThrows(NullPointerException.class, () -> StreamUtils.copy(null, new ByteArrayOutputStream()));
    }
}
