/*
 * Keeps an accepted revocation list's encoding with its thisUpdate and nextUpdate times. close
 * zeroes the encoding and sets closed, so holders can tell it is spent.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

/**
 * A revocation list that passed its checks: its DER bytes and its update times. close() wipes the
 * bytes.
 */
public final class CrlSnapshot implements AutoCloseable {
    public final byte variant;
    public byte[] encoded;
    public Instant thisUpdate;
    public Instant nextUpdate;
    public boolean closed;

    public CrlSnapshot(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        Arrays.fill(encoded, (byte) 0);
        closed = true;
    }
}
