/*
 * Holds the early parts of a revocation list while it is checked. variant is a fixed byte set at
 * construction, and close zeroes bytes in place.
 */
package unnamed;

import java.util.Arrays;

/**
 * The parts of a revocation list read before its issuer name: the TBS element (nameTag) and the
 * encoded outer signature algorithm (bytes). close() wipes the bytes.
 */
public final class CrlRequest implements AutoCloseable {
    public final byte variant;
    public Object nameTag;
    public byte[] bytes;

    public CrlRequest(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        Arrays.fill(bytes, (byte) 0);
    }
}
