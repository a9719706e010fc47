/*
 * Holds a byte array and zeroes it on close, so a try-with-resources block wipes it.
 */
package unnamed;

import java.util.Arrays;

/** A signer identified by its subject key identifier; close() wipes it. */
public final class Sha256Holder implements AutoCloseable {
    public byte[] value;

    @Override
    public void close() {
        // value must be set before close, because Arrays.fill throws on a null array.
        Arrays.fill(value, (byte) 0);
    }
}
