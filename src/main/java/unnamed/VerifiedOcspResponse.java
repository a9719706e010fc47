/*
 * Carries a verified OCSP response's DER bytes and its update times. The variant is fixed at
 * construction, and the other fields are set afterwards.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

/**
 * An OCSP response that verified and gives the certificate good: its DER bytes and its times.
 * close() wipes the bytes.
 */
public final class VerifiedOcspResponse implements AutoCloseable {
    public final byte variant;
    public byte[] encoded;
    public Instant thisUpdate;
    public Instant nextUpdate;
    public Instant producedAt;
    public boolean closed;

    public VerifiedOcspResponse(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        // The flag makes repeat closes do nothing; the first close zeroes encoded in place, so
        // every holder of that same array sees zeros.
        if (!closed) {
            Arrays.fill(encoded, (byte) 0);
            closed = true;
        }
    }
}
