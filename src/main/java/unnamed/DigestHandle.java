/*
 * Wraps a digest array for one use: check guards access, close zeroes the array the first time,
 * and later closes do nothing.
 */
package unnamed;

import java.util.Arrays;

/** A digest held for one operation; close() wipes it and check() fails once closed. */
public final class DigestHandle implements AutoCloseable {
    public final byte[] bytes;
    public boolean closed;

    public DigestHandle(byte[] bytes) {
        // Keeps the caller's array itself, so close wipes the caller's array too.
        this.bytes = bytes;
    }

    public void check() {
        if (closed) {
            throw new IllegalStateException("digest handle is closed");
        }
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
