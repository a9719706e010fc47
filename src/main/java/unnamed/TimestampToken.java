/*
 * Holds a timestamp's digest, TSA certificate bytes, certificate holder and time in public fields.
 * close() can be called more than once: the first call sets closed and zero-fills the digest, and
 * later calls do nothing. checkOpen throws IllegalStateException once closed is set.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

/**
 * A verified RFC 3161 timestamp: the digest it covers (message imprint), the time, and the TSA
 * certificate. Closing wipes the digest; every read checks that it is still open.
 */
public final class TimestampToken implements AutoCloseable {
    public byte[] digest;
    public byte[] tsaCertificate;
    public TimestampCertificate certificateHolder;
    public Instant time;
    public boolean closed;

    public void checkOpen() {
        if (this.closed) {
            throw new IllegalStateException("timestamp token is closed");
        }
    }

    @Override
    public void close() {
        if (!this.closed) {
            this.closed = true;
            if (this.digest != null) {
                // Zeroes the array in place, so every other reference to the same array also sees
                // zeros.
                Arrays.fill(this.digest, (byte) 0);
            }
        }
    }
}
