/*
 * Holds one byte array and zeroes it in place when closed, for example at the end of a
 * try-with-resources block.
 */
package unnamed;

import java.util.Arrays;

/** A signer identified by its encoded issuer-and-serial SEQUENCE; close() wipes it. */
public final class ValidatedPayload implements AutoCloseable {
    public byte[] value;

    @Override
    public void close() {
        Arrays.fill(value, (byte) 0);
    }
}
