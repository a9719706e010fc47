package unnamed;

import java.util.Arrays;

/**
 * How a basic OCSP response names its responder: variant 0 holds the SHA-1 key hash, variant 1
 * the encoded Name. close() wipes it.
 */
public final class ResponderId implements AutoCloseable {
    public final byte variant;
    public byte[] value;

    public ResponderId(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        Arrays.fill(value, (byte) 0);
    }
}
